/*
 * Plays levels by touch in one emulator run, and each test picks up the screen and saved game that
 * the one before left. NAME_ASCENDING fixes that order by the letter prefixes. The helpers read
 * the game's private fields through Phone.field, tap cells from the grid's origin, and force a
 * time-out by setting elapsedTicks to one short of timeLimit. transform rebuilds the target
 * pattern on its own, so that f_ can compare it with the game's.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Playing levels, from the main menu, in one run of the game. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest {
	static MainCanvas menu;

	@BeforeClass
	public static void start() throws Exception {
		Phone.start(new String[] { "--device", "org/microemu/device/large/device.xml" });
		menu = (MainCanvas) Phone.waitFor(MainCanvas.class);
	}

	/** New Game, then the given button of the game menu, where a saved game shows that menu. */
	static PuzzleCanvas newGame(int gameMenuButton) throws Exception {
		// A gameMenuButton of -1 means no game menu is expected and the game starts at once.
		// Button 2 is Back, which returns to the main menu, so no PuzzleCanvas is waited for and
		// null is returned.
		Phone.tapButton(menu.menuPanel, 0);
		if (gameMenuButton >= 0) {
			assertSame(Assets.gameMenuIcons, Phone.field(menu.menuPanel, "icons"));
			Phone.tapButton(menu.menuPanel, gameMenuButton);
		}
		return gameMenuButton == 2 ? null : (PuzzleCanvas) Phone.waitFor(PuzzleCanvas.class);
	}

	/** Taps every player cell that the target has a marble in, and waits for the level to be solved. */
	static void solve(PuzzleCanvas game) throws Exception {
		int[][] target = (int[][]) Phone.field(game, "targetPattern");
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 4; j++)
				if (target[i][j] == 1)
					tapCell(game, i, j);
		Phone.waitUntil("solved", game, "solved", true);
	}

	static void tapCell(PuzzleCanvas game, int row, int col) throws Exception {
		// Cells are 35 pixels apart from the play origin, and the extra 15 lands inside the cell.
		// For example, row 1, column 2 is tapped at origin plus (85, 50).
		int x = ((Integer) Phone.field(game, "playOriginX")).intValue() + col * 35 + 15;
		int y = ((Integer) Phone.field(game, "playOriginY")).intValue() + row * 35 + 15;
		Phone.tap(x, y);
	}

	static void timeOut(PuzzleCanvas game) throws Exception {
		// Setting elapsedTicks to one below timeLimit leaves a single tick before the time-out.
		// waitUntil then waits up to ten seconds for timedOut.
		game.elapsedTicks = game.timeLimit - 1;
		Phone.waitUntil("timed out", game, "timedOut", true);
	}

	static void left() throws InterruptedException {
		Phone.tap(60, 315);
	}

	static void right() throws InterruptedException {
		Phone.tap(180, 315);
	}

	@Test
	public void a_newGameStartsLevelOneAndATapTogglesACell() throws Exception {
		PuzzleCanvas game = newGame(-1);
		assertEquals(1, game.level);
		assertEquals(0, game.score);
		int[][] grid = (int[][]) Phone.field(game, "playerGrid");
		// These three cells start empty. The first tap on cell 1,2 sets it and starts an
		// animation, and the second tap clears it again.
		assertEquals(0, grid[0][0] + grid[1][2] + grid[3][3]);
		Thread.sleep(1200);
		assertTrue(game.elapsedTicks > 0);
		assertEquals(0x999999, Phone.screenshot()[100 * 240 + 240 - 10]); // the time bar
		tapCell(game, 1, 2);
		assertEquals(1, grid[1][2]);
		assertTrue(((Boolean) Phone.field(game, "animating")).booleanValue());
		tapCell(game, 1, 2);
		assertEquals(0, grid[1][2]);
	}

	@Test
	public void b_solvedLevelScoresThenPlayNextOrMainMenuSavesTheNextLevel() throws Exception {
		PuzzleCanvas game = (PuzzleCanvas) Phone.current();
		solve(game);
		int elapsed = game.elapsedTicks;
		left(); // Play Next
		assertEquals(2, game.level);
		// The expected score is rebuilt from the ticks the solve took. For example, with elapsed
		// at 4 it is 55 + 160 + 345 = 560.
		assertEquals(55 + (20 - elapsed) * 10 + 345, game.score);
		int score = game.score;
		solve(game);
		elapsed = game.elapsedTicks;
		right(); // Main Menu
		Phone.waitFor(MainCanvas.class);
		// reset reads the saved record back into MenuState's statics. Leaving after level 2 saved
		// level 3 with the summed score, where level 2 adds 2 * 55 and level 1 added 55.
		menu.menu.reset();
		assertTrue(MenuState.gameMode);
		assertEquals(3, MenuState.selectedLevel);
		assertEquals(score + 2 * 55 + (20 - elapsed) * 10 + 345, MenuState.selectedScore);
	}

	@Test
	public void c_savedGameMenuContinuesStartsOrGoesBack() throws Exception {
		newGame(2); // Back
		assertSame(Assets.mainMenuIcons, Phone.field(menu.menuPanel, "icons"));
		PuzzleCanvas game = newGame(0); // Continue
		assertEquals(3, game.level);
		// Continue resumes the saved level and score. Main Menu then raises a prompt: No keeps
		// playing, and Yes after a second Main Menu leaves the game.
		assertEquals(MenuState.selectedScore, game.score);
		right(); // Main Menu
		assertTrue(game.scorePrompt);
		right(); // No
		assertTrue(!game.scorePrompt);
		right();
		left(); // Yes
		Phone.waitFor(MainCanvas.class);
		game = newGame(1); // Start
		assertEquals(1, game.level);
		assertEquals(0, game.score);
		menu.menu.reset();
		assertTrue(!MenuState.gameMode);
	}

	@Test
	public void d_timeOutRetriesForLessOrReturnsToTheMainMenu() throws Exception {
		PuzzleCanvas game = (PuzzleCanvas) Phone.current();
		timeOut(game);
		left(); // Yes
		assertTrue(!game.timedOut);
		assertEquals(1, game.level);
		solve(game);
		int elapsed = game.elapsedTicks;
		left();
		// After the retry, the same solve scores 35 less.
		assertEquals(55 + (20 - elapsed) * 10 + 345 - 35, game.score);
		timeOut(game);
		right(); // No
		Phone.waitFor(MainCanvas.class);
	}

	@Test
	public void e_highScoresGoToTheScoreRecorder() throws Exception {
		menu.menu.setState(true, 6, 2000);
		PuzzleCanvas game = newGame(0);
		timeOut(game);
		right(); // No: "Share Score"
		cancelName(game);

		menu.menu.setState(true, 20, 5000);
		game = newGame(0);
		solve(game);
		left(); // "You Win.": Yes
		cancelName(game);
	}

	static void cancelName(PuzzleCanvas game) throws Exception {
		TextBox box = (TextBox) Phone.waitFor(TextBox.class);
		// Cancel is sent straight to commandAction, so ScoreRecorder saves nothing and only shows
		// the main menu again.
		Phone.display().commandAction((Command) Phone.field(Phone.field(game, "scoreRecorder"), "cancel"), box);
		Phone.waitFor(MainCanvas.class);
	}

	@Test
	public void f_targetIsThePatternUnderThePickedSymbolsInOrder() throws Exception {
		PuzzleCanvas game = (PuzzleCanvas) Phone.field(menu, "gameState");
		SymbolPicker picker = (SymbolPicker) Phone.field(game, "levelPattern");
		for (int round = 0; round < 300; round++) {
			// Walks levels 3 to 20 in turn, 300 times. After each startLevel, the expected target
			// is the base pattern put through each filled symbol slot in order, up to three slots.
			game.level = 3 + round % 18;
			game.startLevel();
			int[][] expected = (int[][]) Phone.field(game, "pattern");
			for (int s = 0; s < 3 && picker.slots[s] != null; s++) {
				int symbol = 0;
				// A slot's symbol number is its index in Assets.convFrames, matched by identity.
				while (Assets.convFrames[symbol] != picker.slots[s])
					symbol++;
				expected = transform(symbol, expected);
			}
			int[][] target = (int[][]) Phone.field(game, "targetPattern");
			for (int i = 0; i < 4; i++)
				for (int j = 0; j < 4; j++)
					assertEquals("level " + game.level + " cell " + i + "," + j, expected[i][j], target[i][j]);
		}
		game.stopTimer();
	}

	/** The transformation each symbol stands for. */
	static int[][] transform(int symbol, int[][] in) {
		int[][] out = new int[4][4];
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 4; j++) {
				if (symbol == 0)
					out[j][3 - i] = in[i][j]; // clockwise
				else if (symbol == 1)
					out[3 - j][i] = in[i][j]; // anticlockwise
				else if (symbol == 2 || symbol >= 5 && symbol <= 6)
					out[3 - i][3 - j] = in[i][j]; // half turn; mirror and half turn below
				else if (symbol <= 4)
					out[3 - i][j] = in[i][j]; // mirror
				else
					out[i][j] = 1 - in[i][j]; // inversion
			}
		// Symbols 5 and 6 take a half turn and then the mirror of symbol 3. For example, symbol 5
		// moves cell 0,0 to 3,3 and then to 0,3.
		return symbol == 5 || symbol == 6 ? transform(3, out) : out;
	}
}
