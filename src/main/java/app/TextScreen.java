/*
 * Full-screen canvas that draws a ScrollText sized to the screen, with a Back label over a bar
 * image at the bottom. setText must run before the first paint or key press, since both use the
 * text. A release on the bar returns to the main menu.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// A full-screen page of scrolling text (Credits, Help) with a Back bar at the bottom
final class TextScreen extends Canvas {
	private MainCanvas host;
	private ScrollText text;

	public TextScreen(MainCanvas canvas) {
		host = canvas;
		setFullScreenMode(true);
	}

	public final void setText(String aText) {
		text = new ScrollText(aText, getWidth(), getHeight());
	}

	protected final void paint(Graphics g) {
		text.draw(g);
		g.drawImage(Assets.menuBar, getWidth() / 2, getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
		g.setFont(AppConfig.font);
		g.setColor(255, 255, 255);
		// Centres the label on the bar: with a 30 px bar and a 14 px font, the top is 22 px above
		// the bottom edge.
		g.drawString("Back", getWidth() / 2, getHeight() - (Assets.menuBar.getHeight() + AppConfig.font.getHeight()) / 2,
				Graphics.HCENTER | Graphics.TOP);
	}

	protected final void keyPressed(int keyCode) {
		text.handleKey(keyCode);
		repaint();
	}

	protected final void pointerReleased(int pX, int pY) {
		// Only releases below the bar's top edge count.
		if (pY > getHeight() - Assets.menuBar.getHeight())
			host.showMainMenu();
	}
}
