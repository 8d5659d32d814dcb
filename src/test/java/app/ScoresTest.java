/*
 * Starts the score server on port 8765, the port named in AppConfig.scoreServer, then enters names
 * for saved games and reads both score lists. The tests run in letter order and share the server's
 * in-memory list. So b_ sees the two scores that a_ posted, and c_ stops the server before asking
 * again.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import scoreserver.ScoreServer;

import com.sun.net.httpserver.HttpServer;

/** Saving a score with a name, the high-score screen and the online list, in one run of the game. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScoresTest {
	static MainCanvas menu;
	static HttpServer server;

	@BeforeClass
	public static void start() throws Exception {
		server = ScoreServer.start(8765);
		Phone.start(new String[] { "--device", "org/microemu/device/large/device.xml" });
		// PlayTest.menu is set as well, because PlayTest's newGame and solve reach the menu
		// through that field.
		menu = PlayTest.menu = (MainCanvas) Phone.waitFor(MainCanvas.class);
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	/** Plays a saved game to the name box and enters the name. */
	static void submit(int level, int score, String name) throws Exception {
		menu.menu.setState(true, level, score);
		PuzzleCanvas game = PlayTest.newGame(0);
		// Level 20 reaches the name box by being solved. Any other level reaches it through Main
		// Menu and then Yes.
		if (level == 20) {
			PlayTest.solve(game);
			PlayTest.left(); // "You Win.": Yes
		} else {
			PlayTest.right(); // Main Menu: "Share Score."
			PlayTest.left(); // Yes
		}
		TextBox box = (TextBox) Phone.waitFor(TextBox.class);
		box.setString(name);
		// OK saves the name and score locally and posts them to the server on a thread of their
		// own.
		Phone.display().commandAction((Command) Phone.field(Phone.field(game, "scoreRecorder"), "ok"), box);
		Phone.waitFor(MainCanvas.class);
	}

	static ModeScreen highScores() throws Exception {
		Phone.tapButton(menu.menuPanel, 1);
		return (ModeScreen) Phone.waitFor(ModeScreen.class);
	}

	@Test
	public void a_savedNamesStandInTheListByScore() throws Exception {
		submit(6, 2000, "Amy");
		submit(20, 5000, "Zed");
		ModeScreen screen = highScores();
		assertEquals(10, ScoreDatabase.names.length);
		// Zed's solve adds points to the saved 5000, so Zed leads the list, and the empty places
		// of the ten hold 0.
		assertEquals("Zed", ScoreDatabase.names[0]);
		assertTrue(ScoreDatabase.scores[0] > 5000);
		assertEquals("Amy", ScoreDatabase.names[1]);
		assertEquals(2000, ScoreDatabase.scores[1]);
		assertEquals(0, ScoreDatabase.scores[9]);
		Phone.screenshot(); // the list paints
		Phone.tapButton((MenuPanel) Phone.field(screen, "buttons"), 3); // Back
		Phone.waitFor(MainCanvas.class);
	}

	@Test
	public void b_onlineListComesFromTheServer() throws Exception {
		ModeScreen screen = highScores();
		Phone.tapButton((MenuPanel) Phone.field(screen, "buttons"), 1);
		// Button 1 sets changed and starts the read, and waitUntil polls until run clears changed.
		Phone.waitUntil("read the online list", screen, "changed", false);
		assertEquals(1, screen.selection);
		assertEquals("Zed", StatusParser.nameList.elementAt(0));
		assertEquals("2000", StatusParser.valueList.elementAt(1));
		assertEquals(2, StatusParser.nameList.size());
		Phone.screenshot();
		Phone.tapButton((MenuPanel) Phone.field(screen, "buttons"), 3);
		Phone.waitFor(MainCanvas.class);
	}

	@Test
	public void c_serverDownLeavesTheOnlineListEmpty() throws Exception {
		// With the server stopped, the exchange fails and run clears changed, so the test expects
		// no online list and the same screen still shown.
		server.stop(0);
		ModeScreen screen = highScores();
		Phone.tapButton((MenuPanel) Phone.field(screen, "buttons"), 1);
		Phone.waitUntil("gave up on the online list", screen, "changed", false);
		assertEquals(null, StatusParser.nameList);
		assertSame(screen, Phone.current());
	}
}
