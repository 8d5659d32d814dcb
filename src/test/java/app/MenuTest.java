/*
 * Drives one emulator run of the game from the splash through the main menu's buttons, and each
 * test starts from the main menu that the one before left shown. NAME_ASCENDING runs the tests in
 * their letter order, so z_exitDestroysTheMidlet comes last. start sets the shared menu and
 * splashMillis once for all tests.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/** The start and the main menu's jobs, in one run of the game. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
	static MainCanvas menu;
	static long splashMillis;

	@BeforeClass
	public static void start() throws Exception {
		// splashMillis runs from before the emulator starts until the main menu shows, so it
		// includes the whole time the splash is up.
		long started = System.currentTimeMillis();
		Phone.start(new String[] { "--device", "org/microemu/device/large/device.xml" });
		Phone.waitFor(SplashCanvas.class);
		menu = (MainCanvas) Phone.waitFor(MainCanvas.class);
		splashMillis = System.currentTimeMillis() - started;
	}

	@Test
	public void a_splashLeadsToTheMainMenuOfSixButtons() throws Exception {
		assertTrue("splash shown for " + splashMillis + " ms", splashMillis > 2500);
		assertEquals(6, menu.menuPanel.buttonY.length);
		// Index 319 * 240 is the first pixel of the bottom row of the 240-pixel-wide screenshot.
		assertEquals(0x102040, Phone.screenshot()[319 * 240]); // the menu's background
	}

	@Test
	public void b_releaseOffEveryButtonDoesNothing() throws Exception {
		Phone.tapButton(menu.menuPanel, 3);
		Phone.waitFor(TextScreen.class);
		Phone.tap(120, 319);
		Phone.waitFor(MainCanvas.class);
		// The press is inside button 3 but the release is at 2,2, outside every button, so
		// buttonAt gives -1. The sleep gives any wrong screen change time to show.
		Phone.display().pointerPressed(menu.menuPanel.buttonX[3] + 3, menu.menuPanel.buttonY[3] + 3);
		Phone.display().pointerReleased(2, 2);
		assertEquals(-1, menu.menuPanel.selectedButton);
		Thread.sleep(300);
		assertSame(menu, Phone.current());
	}

	@Test
	public void c_creditsAndHelpScrollAndGoBack() throws Exception {
		for (int button = 3; button <= 4; button++) {
			Phone.tapButton(menu.menuPanel, button);
			TextScreen screen = (TextScreen) Phone.waitFor(TextScreen.class);
			String[] lines = (String[]) Phone.field(Phone.field(screen, "text"), "lines");
			assertEquals(button == 3 ? "Palindromic Marbles Pro" : "You need to match with the pattern and", lines[1].trim().substring(0, button == 3 ? 23 : 38));
			Phone.key(-2);
			assertEquals(0, ScrollText.scrollPos); // all of it fits: nothing to scroll
			// Three hundred and one words overflow the screen, so the same down key now scrolls to
			// 25 instead of staying at 0.
			StringBuffer tall = new StringBuffer("marbles");
			for (int i = 0; i < 300; i++)
				tall.append(" marbles");
			screen.setText(tall.toString());
			Phone.key(-2);
			assertEquals(25, ScrollText.scrollPos);
			Phone.key(-1);
			assertEquals(0, ScrollText.scrollPos);
			Phone.tap(120, 315);
			Phone.waitFor(MainCanvas.class);
		}
	}

	@Test
	public void d_websiteReachesTheHost() throws Exception {
		final String[] asked = new String[1];
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				asked[0] = text;
			}
		});
		Phone.tapButton(menu.menuPanel, 2);
		// Waits up to five seconds (100 times 50 ms) for the emulator's message about the website.
		for (int i = 0; i < 100 && asked[0] == null; i++)
			Thread.sleep(50);
		assertTrue(asked[0], asked[0].endsWith(AppConfig.url));
	}

	@Test
	public void e_adTimerTicksOnTheMenu() throws Exception {
		int ticks = ((Integer) Phone.field(menu, "repaintCount")).intValue();
		// A larger repaintCount after 6.5 seconds is taken as proof that the ad timer ticked.
		Thread.sleep(6500);
		assertTrue(((Integer) Phone.field(menu, "repaintCount")).intValue() > ticks);
	}

	@Test
	public void z_exitDestroysTheMidlet() throws Exception {
		Phone.tapButton(menu.menuPanel, 5);
		// Polls for up to five seconds until the emulator no longer reports this MIDlet as
		// current.
		for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == Phone.midlet; i++)
			Thread.sleep(50);
		assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
