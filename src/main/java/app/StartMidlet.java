package app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

// The MIDlet the phone starts: it shows the splash screen, which leads to the main menu
public final class StartMidlet extends MIDlet {
	private SplashCanvas splash;

	protected final void startApp() {
		if (splash == null) {
			splash = new SplashCanvas(this);
			setCurrent(splash);
		}
	}

	protected final void pauseApp() {
	}

	protected final void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}

	/** Shows the given screen. */
	public final void setCurrent(Displayable screen) {
		Display.getDisplay(this).setCurrent(screen);
	}
}
