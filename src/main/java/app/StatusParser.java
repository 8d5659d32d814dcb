/*
 * Parses an XML string with SAX, handing the events to a StatusHandler that fills the shared
 * static lists nameList, valueList and itemList. The in-element flags live here, and the handler
 * reaches them through the static getters and setters.
 */
package app;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

final class StatusParser

	{


	private boolean inName = false;
	private boolean inValue = false;
	private boolean inStatus = false;
	public static Vector nameList ;
	public static Vector valueList  ; 	
	public static Vector itemList  ;
	
	private String xmlText; 

	protected StatusParser(ModeScreen engine){
		
	}
	/**
	 * Each call replaces the three static lists, so earlier results are dropped.
	 */
	protected final void parse(String strxmlText){
		System.gc();
		
		nameList = new Vector();
		valueList = new Vector();
		itemList = new Vector();
		
		xmlText=strxmlText;
		runParser();
	}
	
	
	private synchronized void runParser()
	{
			try
			{	
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				
				nameList.removeAllElements();
				valueList.removeAllElements();
				itemList.removeAllElements();
				// The flags are reset so state left by an earlier parse can't carry into this one.
				inName=false; inValue=false; inStatus=false;
				StatusHandler xml = new StatusHandler ( this);
				
				byte[] bytearray = xmlText.getBytes();
				ByteArrayInputStream bais = new ByteArrayInputStream(bytearray);
				InputSource source = new InputSource(bais);
				parser.parse(source, xml );
				// Reached only after a full parse; on an exception ModeScreen.changed keeps its
				// value.
				ModeScreen.changed=false;
			}
			catch (Exception exc)
			{
				System.out.println("Exception in characters Stautus parser "+exc);
				System.out.println(exc.getMessage());
				exc.printStackTrace();
				


			}
	}
	


	//------------------------------------------------------------------
	
	static void setInName(StatusParser pf, boolean bool){
		pf.inName=bool;
	}
	static void setInValue(StatusParser pf, boolean bool){
		pf.inValue=bool;
	}
	static void setInStatus(StatusParser pf, boolean bool){
		pf.inStatus=bool;
	}
	
	static boolean getInName(StatusParser pf){
		return pf.inName;
	}
	static boolean getInValue(StatusParser pf){
		return pf.inValue;
	}
	static boolean getInStatus(StatusParser pf){
		return pf.inStatus;
	}
}
