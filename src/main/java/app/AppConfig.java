package app;

import javax.microedition.lcdui.Font;

// The game's settings
final class AppConfig {
	// The text font of the menus and the game
	static final Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	// The game's website
	static final String url = "http://www.bluepeak.example";
	// Suffix of the score RecordStore's name
	static final String storeName = "marbles";
	// The score server: the stand-in in stubs/scoreserver on this machine
	static final String scoreServer = "http://localhost:8765/scores";
}
