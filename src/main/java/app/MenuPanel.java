package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// A title above a column of icon buttons: it marks the button pressed and keeps the one released on
final class MenuPanel {
	private static final int GAP = 6;

	// The button the last release was on, -1 where there was none
	public int selectedButton = -1;
	private int pressedButton = -1;
	private String title;
	private int titleX;
	private int titleY;
	private Image[] icons;
	int[] buttonX;
	int[] buttonY;

	/** Lays the icons out as a column of buttons under the title, centred in the area given. */
	public final void show(String aTitle, Image[] someIcons, int x, int width, int y, int height) {
		title = aTitle;
		icons = someIcons;
		selectedButton = -1;
		pressedButton = -1;
		titleX = x + width / 2;
		titleY = y + 2;

		int top = titleY + AppConfig.font.getHeight();
		int columnHeight = -GAP;
		for (int i = 0; i < icons.length; i++)
			columnHeight += icons[i].getHeight() + GAP;
		top += (y + height - top - columnHeight) / 2;

		buttonX = new int[icons.length];
		buttonY = new int[icons.length];
		for (int i = 0; i < icons.length; i++) {
			buttonX[i] = x + (width - icons[i].getWidth()) / 2;
			buttonY[i] = top;
			top += icons[i].getHeight() + GAP;
		}
	}

	public final void draw(Graphics g) {
		g.setFont(AppConfig.font);
		g.setColor(255, 255, 255);
		g.drawString(title, titleX, titleY, Graphics.HCENTER | Graphics.TOP);
		for (int i = 0; i < icons.length; i++) {
			g.drawImage(icons[i], buttonX[i], buttonY[i], Graphics.LEFT | Graphics.TOP);
			if (i == pressedButton)
				g.drawRect(buttonX[i] - 2, buttonY[i] - 2, icons[i].getWidth() + 3, icons[i].getHeight() + 3);
		}
	}

	public final void handlePress(int x, int y) {
		pressedButton = buttonAt(x, y);
	}

	public final void handleRelease(int x, int y) {
		pressedButton = -1;
		selectedButton = buttonAt(x, y);
	}

	private int buttonAt(int x, int y) {
		for (int i = 0; i < icons.length; i++) {
			if (x >= buttonX[i] && x < buttonX[i] + icons[i].getWidth()
					&& y >= buttonY[i] && y < buttonY[i] + icons[i].getHeight())
				return i;
		}
		return -1;
	}
}
