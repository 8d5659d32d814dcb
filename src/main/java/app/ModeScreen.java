package app;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// The high-score screen: the ten local scores or the score server's list, above the four score buttons
// (local list, online list, reload the online list, back to the main menu)
final class ModeScreen extends Canvas implements Runnable {
	// Set while the online list is to be (re)loaded; StatusParser clears it once read
	public static boolean changed = false;
	// The list shown: 0 the local one, 1 the online one
	public int selection = 0;
	private MainCanvas host;
	private MenuPanel buttons = new MenuPanel();

	public ModeScreen(MainCanvas canvas) {
		host = canvas;
		setFullScreenMode(true);
	}

	/** Lays the score buttons out under the list. */
	public final void show() {
		int listBottom = 24 + 10 * (AppConfig.font.getHeight() + 2);
		buttons.show("", Assets.scoreMenuIcons, 0, getWidth(), listBottom, getHeight() - listBottom);
	}

	/** Drops the online list, so that it is read anew. */
	public final void reset() {
		StatusParser.nameList = null;
		StatusParser.valueList = null;
	}

	protected final void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setFont(AppConfig.font);
		g.setColor(255, 255, 255);
		g.drawString(selection == 0 ? "High Scores" : changed ? "Loading..." : "Online Scores",
				getWidth() / 2, 4, Graphics.HCENTER | Graphics.TOP);

		int count = 0;
		if (selection == 0 && ScoreDatabase.names != null)
			count = ScoreDatabase.names.length;
		else if (selection == 1 && StatusParser.nameList != null)
			count = Math.min(StatusParser.nameList.size(), StatusParser.valueList.size());
		for (int i = 0; i < count && i < 10; i++) {
			if (selection == 0)
				drawRow(g, i, ScoreDatabase.names[i], "" + ScoreDatabase.scores[i]);
			else
				drawRow(g, i, (String) StatusParser.nameList.elementAt(i), (String) StatusParser.valueList.elementAt(i));
		}
		buttons.draw(g);
	}

	private void drawRow(Graphics g, int i, String name, String value) {
		int y = 24 + i * (AppConfig.font.getHeight() + 2);
		g.drawString((i + 1) + ". " + name, 10, y, Graphics.LEFT | Graphics.TOP);
		g.drawString(value, getWidth() - 10, y, Graphics.RIGHT | Graphics.TOP);
	}

	protected final void pointerPressed(int pX, int pY) {
		buttons.handlePress(pX, pY);
		repaint();
	}

	protected final void pointerReleased(int pX, int pY) {
		buttons.handleRelease(pX, pY);
		int button = buttons.selectedButton;
		if (button == 3) {
			host.showMainMenu();
		} else if (button == 0) {
			selection = 0;
		} else if (button > 0) {
			selection = 1;
			if ((button == 2 || StatusParser.nameList == null) && !changed) {
				changed = true;
				new Thread(this).start();
			}
		}
		repaint();
	}

	// Reads the online list, off the event thread
	public final void run() {
		try {
			new StatusParser(this).parse(exchange(null));
		} catch (Exception ex) {
			System.out.println("Problem in Read Online Scores=" + ex);
		}
		changed = false;
		repaint();
	}

	/** Posts the body to the score server, or asks for its list where there is none; returns the answer. */
	static String exchange(String body) throws IOException {
		HttpConnection connection = (HttpConnection) Connector.open(AppConfig.scoreServer);
		try {
			if (body != null) {
				connection.setRequestMethod(HttpConnection.POST);
				OutputStream out = connection.openOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			InputStream in = connection.openInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			for (int b = in.read(); b != -1; b = in.read())
				answer.write(b);
			in.close();
			return new String(answer.toByteArray(), "UTF-8");
		} finally {
			connection.close();
		}
	}
}
