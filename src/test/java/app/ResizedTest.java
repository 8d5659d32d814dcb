package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A screen other than 240x320 is not supported: the game says so instead of starting. */
public class ResizedTest {
	@Test
	public void otherScreenSizeShowsNotSupported() throws Exception {
		Phone.start(new String[] { "--resizableDevice", "200", "200" });
		Phone.waitFor(SplashCanvas.class);
		// Five seconds is longer than the splash lasts, so a supported screen would have moved on
		// to the menu by now.
		Thread.sleep(5000);
		Phone.waitFor(SplashCanvas.class);
		int[] shot = Phone.screenshot();
		assertEquals(0x000000, shot[0]); // black, with white text in the middle
		boolean text = false;
		// White text is searched for in rows 70 to 109.
		for (int i = 70 * 240; i < 110 * 240; i++)
			text |= shot[i] == 0xffffff;
		assertTrue(text);
	}
}
