/*
 * Parses the score server's XML answer with SAX and files the text of each name, value and status
 * element into StatusParser's lists. startElement sets the parser's three flags from the tag name
 * and empties the text buffer, characters gathers text, and endElement adds the gathered text to
 * the list matching the set flag.
 */
package app;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

// Reads the score server's list: the texts of <name>, <value> and <status> go to StatusParser's lists
final class StatusHandler extends DefaultHandler {
	private StatusParser parser;
	private StringBuffer text = new StringBuffer();

	StatusHandler(StatusParser statusParser) {
		parser = statusParser;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		StatusParser.setInName(parser, qName.equals("name"));
		StatusParser.setInValue(parser, qName.equals("value"));
		StatusParser.setInStatus(parser, qName.equals("status"));
		text.setLength(0);
	}

	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String qName) {
		if (StatusParser.getInName(parser))
			StatusParser.nameList.addElement(text.toString());
		else if (StatusParser.getInValue(parser))
			StatusParser.valueList.addElement(text.toString());
		else if (StatusParser.getInStatus(parser))
			StatusParser.itemList.addElement(text.toString());
		// Clearing the flags means the end of an enclosing element adds nothing to the lists.
		StatusParser.setInName(parser, false);
		StatusParser.setInValue(parser, false);
		StatusParser.setInStatus(parser, false);
	}
}
