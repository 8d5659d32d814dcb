package app;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Loads every shared image into static fields. SplashCanvas builds it before MainCanvas, whose
 * menus read these fields.
 */
public final class Assets {
	// Normal Images
	protected static Image background;
	protected static Image transparent;
	protected static Image menuBar;
	protected static Image menuBarTop;
	protected static Image[] animationFrames;
	protected static Image[] convFrames;
	protected static Image[] mainMenuIcons;
	protected static Image[] gameMenuIcons;
	private static Image[] gameMenuAltIcons;
	protected static Image[] scoreMenuIcons;
	
	protected static Image splashArt;

	/**
	 * A failed load is only printed. Every image after the failing file is skipped and its field
	 * stays null.
	 */
	protected Assets() {
		// Get Normal Images
		try {
			int i = 0;
			// Get the Main Menu Images
			mainMenuIcons = new Image[6];
			for (i = 0; i < mainMenuIcons.length; ++i) {
				mainMenuIcons[i] = Image.createImage("/mainMenu/" + i
						+ ".png");
			}
			// Get the Game Menu Images
			gameMenuIcons = new Image[3];
			gameMenuAltIcons = new Image[3];
			// Get the Game Menu Images		
			gameMenuIcons[0] = Image.createImage("/gameMenu/0.png");
			gameMenuIcons[1] = Image.createImage("/gameMenu/1.png");
			gameMenuIcons[2] = Image.createImage("/gameMenu/2.png");
						
			// Get the alternate Game Menu Images		
			gameMenuAltIcons[0] = Image.createImage("/gameMenu/0.png");
			// The alternate set shares files 0 and 2 with the game menu and differs only in the
			// middle icon.
			gameMenuAltIcons[1] = Image.createImage("/gameMenu/3.png");
			gameMenuAltIcons[2] = Image.createImage("/gameMenu/2.png");
			
			// Get the Score Menu Images
			scoreMenuIcons = new Image[4];
			for (i = 0; i < scoreMenuIcons.length; ++i) {
				scoreMenuIcons[i] = Image.createImage("/scoreMenu/"
						+ i + ".png");
			}
			
			// Menu Bar Top
			menuBarTop = Image.createImage("/menubar1.png");		
			
			// Menu Bar
			menuBar = Image.createImage("/menubar.png");	
			
			
			// Background
			background = Image.createImage("/background.png");
			// Splash Background
			splashArt = Image.createImage("/lskrsk.png");
			
			transparent = Image.createImage("/trans.png");
			
			// Ball	Image		
			Image.createImage("/ball/sball.png");
			
			// Animation Frames
			animationFrames = new Image[10];
			
			// Animation files are named 1 to 10 but stored from index 0. Conv files 0 to 8 map
			// straight to their index, which SymbolPicker selects by pick number.
			convFrames = new Image[9];
			
			// Get Animation Images
			for (i = 1; i <= 10; ++i)
				animationFrames[i - 1] = Image.createImage("/animation/" + i + ".png");
			for (i = 0; i < 9; i++)
				convFrames[i] = Image.createImage("/conv/" + i + ".png");
			
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		catch (Exception ioe) {
			ioe.printStackTrace();
		}
	}

}
