package app;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** A box of word-wrapped text that can be scrolled vertically. */
final class ScrollText {

	private int scrollBarWidth = 4;
	private int scrollBarHeight = 0;
	/**
	 * scrollOffset and scrollPos are static, so all instances share them and MainCanvas can zero
	 * them before showing new text.
	 */
	public static int scrollOffset = 0;

	private int padding = 1;

	private Font font;
	private int margin = 1;
	private int lineSpacing = 2;

	private int width = 0;
	private int height = 0;
	private int textWidth = 0;
	private int viewHeight = 0;
	public static int scrollPos = 0;
	private int contentHeight = 0;
	private int textOffset = 0;
	private String[] lines = null;

	public ScrollText(String aText, int w, int h) {

		width = w;
		height = h;
		
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		padding = 0;
		textOffset = 0;
		textWidth = w - 5;
		// Two font lines are kept free. For example, h=320 with a font height of 12 gives 296.
		viewHeight = h - (font.getHeight() << 1);
		try{
		lines = wrapText(aText, font, textWidth);
		contentHeight = lines.length * (lineSpacing + font.getHeight());
		// Bar length is the visible share of the content, capped at viewHeight. For example, a
		// view of 296 over content of 592 gives 148.
		scrollBarHeight = Math.min(viewHeight, viewHeight * viewHeight / contentHeight);

		scrollOffset = 0;
		scrollPos = 0;
		}catch(Exception ex){
			System.out.println("Exception in SetText = "+ex);
		}
	}

	/**
	 * scrollPos is clamped to 0..contentHeight-viewHeight, and stays 0 when the content fits.
	 * scrollOffset maps it onto the bar track.
	 */
	private void scroll(int delta) {
		scrollPos += delta;
		if (scrollPos < 0) {
			scrollPos = 0;
		} else if (scrollPos > contentHeight - viewHeight) {
			scrollPos = Math.max(0, contentHeight - viewHeight);
		}
		scrollOffset = viewHeight * scrollPos / contentHeight;
	}

	//////////////////////////////////////////////////////////////////////////////////////

	/** Returns an array of Strings with a wrapping word algorithm applied. */
	private static String[] wrapText(String text, Font font, int width) {
		// Words are split on single spaces, and a ">" word forces a line break.
		Vector lines = new Vector();
		StringBuffer line = new StringBuffer();
		int w = 0;
		int lineWidth = 0;
		int spaceWidth = font.stringWidth(" ");
		int startPos = 0;
		int endPos = text.indexOf(' ');
		String word = null;
		if (endPos == -1)
			endPos = text.length();

		while (endPos != -1) {
			// Get the current word and its width
			word = text.substring(startPos, endPos);
			w = font.stringWidth(word);
			
			// A ">" token forces a line break
			if (word.equals(">")) {
				// The marker is dropped, the current line is flushed, and endPos moves three
				// characters further, so those characters after ">" are skipped.
				word = text.substring(startPos + 1, endPos);
				endPos = endPos + 3;
			
				lines.addElement(line.toString());
				line.delete(0, line.length());
				line.setLength(0);
				lineWidth = 0;
			}
			
			lineWidth += w;
			if (line.length() > 0) {
				// We ask about a space length ahead of time
				lineWidth += spaceWidth;
			}

			// A word wider than the box still goes on a line of its own, because an empty line
			// never breaks.
			if (line.length() > 0 && lineWidth > width) {
				lines.addElement(line.toString());
				line.setLength(0);
				line.append(word);
				lineWidth = w;
			} else {
				if (line.length() > 0)
					line.append(' ');
				line.append(word);
			}

			// Check if we've reached the end
			if (endPos == text.length())
				break;

			startPos = endPos + 1;
			endPos = text.indexOf(' ', startPos);
			if (endPos == -1)
				endPos = text.length();
		}

		if (line.length() > 0)
			lines.addElement(line.toString());

		String[] result = new String[lines.size()];
		lines.copyInto(result);

		return result;
	}
	
	/** Draws the text box, the visible lines and the scroll bar. */
	public final void draw(Graphics g) {
		// Draw the background
		g.setColor(13408512);
		g.fillRect(0, 0, width, height);
		g.setColor(0);

		// Inset the outline box
		g.fillRect(padding, padding, width - 2 * padding, height - 2 * padding);

		// Draw the text, clipping off anything that
		// extends beyond the length of the marquee box
		g.setColor(255,255,255);
		g.setFont(font);
		g.translate(padding + margin, padding + margin);
		// Clipped to the text column, so lines scrolled past the view are hidden. The scroll bar
		// sits to the right at textWidth+5.
		g.setClip(0, 0, textWidth + 5, viewHeight);
		
		int idx = 0;
		
		if (lines != null) {
			for (idx = 0; idx < lines.length; ++idx) {
				// Each line is drawn at its row position minus scrollPos.
				g.drawString(lines[idx], 0, idx * (font.getHeight() + lineSpacing) - scrollPos,
						Graphics.LEFT | Graphics.TOP);
				
			}
		}

		g.setClip(0, 0, width, height);
		g.setColor(3182791);
		g.fillRect(textWidth + 5, scrollOffset, scrollBarWidth, scrollBarHeight);
	
		g.translate(-(padding + margin), -(padding + margin));
	}
	
	protected final void handleKey(int keyCode) {

		switch (keyCode) {
			case -2 : // Down Arrow
				scroll(25);
				break;
			case -1 : // Up Arrow
				scroll(-25);
				break;
		}

	}
}
