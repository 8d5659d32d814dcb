// Stand-in for the ad network's SDK (unnamed.AdManager), which can't be reached here.
// It serves no ad: none is shown, the heights are 0 and nothing is drawn. It keeps the
// area, colour and pressed flags the game hands it.
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AdManager {
	public static boolean primaryAdPressed;
	public static boolean secondaryAdPressed;
	static int width, height, primaryY, secondaryY;
	static int backgroundColor;

	public static void setPrimaryAdPressed(boolean pressed) {
		primaryAdPressed = pressed;
	}

	public static void setSecondaryAdPressed(boolean pressed) {
		secondaryAdPressed = pressed;
	}

	public static void setArea(int w, int h, int primaryTop, int secondaryTop) {
		width = w;
		height = h;
		primaryY = primaryTop;
		secondaryY = secondaryTop;
	}

	public static void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public static boolean isPrimaryAdShown() {
		return false;
	}

	public static boolean isSecondaryAdShown() {
		return false;
	}

	public static int getPrimaryAdHeight() {
		return 0;
	}

	public static int getSecondaryAdHeight() {
		return 0;
	}

	public static void drawPrimaryAd(Graphics g) {
	}

	public static void drawSecondaryAd(Graphics g) {
	}

	public static void openPrimaryAd() {
	}

	public static void openSecondaryAd() {
	}

	public static void requestNewAds() {
	}
}
