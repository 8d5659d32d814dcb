package app;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Runs the game from StartMidlet in MicroEmulator's headless host, in this JVM, and plays it by touch. */
class Phone {
	static StartMidlet midlet;

	/** Starts the MIDlet on the large device, or with the given emulator options before the MIDlet's name. */
	static void start(String[] options) {
		// --usesystemclassloader comes first, so the game runs on the tests' own classes and
		// static fields such as ScrollText.scrollPos are shared. The MIDlet's class name must come
		// last.
		String[] args = new String[options.length + 2];
		args[0] = "--usesystemclassloader";
		System.arraycopy(options, 0, args, 1, options.length);
		args[args.length - 1] = "app.StartMidlet";
		Headless.main(args);
		midlet = (StartMidlet) MIDletBridge.getCurrentMIDlet();
	}

	static Displayable current() {
		return Display.getDisplay(midlet).getCurrent();
	}

	/** Waits up to ten seconds for a screen of the given class. */
	static Object waitFor(Class type) throws InterruptedException {
		// 200 × 50 ms gives the ten-second limit.
		for (int i = 0; i < 200 && !type.isInstance(current()); i++)
			Thread.sleep(50);
		if (!type.isInstance(current()))
			throw new AssertionError("expected " + type.getName() + " but " + current() + " is shown");
		return current();
	}

	static void waitUntil(String what, Object owner, String flag, boolean value) throws Exception {
		for (int i = 0; i < 200 && ((Boolean) field(owner, flag)).booleanValue() != value; i++)
			Thread.sleep(50);
		if (((Boolean) field(owner, flag)).booleanValue() != value)
			throw new AssertionError(what);
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	static void tap(int x, int y) throws InterruptedException {
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
		// Settling lets the caller's next check see the effects of the tap.
		settle();
	}

	/** Waits until the events sent so far have been handled. */
	static void settle() throws InterruptedException {
		final boolean[] done = new boolean[1];
		// callSerially runs after the events queued before it. The poll gives up after 2 s without
		// failing.
		Display.getDisplay(midlet).callSerially(new Runnable() {
			public void run() {
				done[0] = true;
			}
		});
		for (int i = 0; i < 200 && !done[0]; i++)
			Thread.sleep(10);
	}

	static void tapButton(MenuPanel panel, int button) throws InterruptedException {
		// The +3 lands just inside the button's top-left corner.
		tap(panel.buttonX[button] + 3, panel.buttonY[button] + 3);
	}

	static void key(int keyCode) throws InterruptedException {
		display().keyPressed(keyCode);
		display().keyReleased(keyCode);
		settle();
	}

	/** What the current screen paints, a colour a pixel, row after row of 240. */
	static int[] screenshot() {
		Image image = Image.createImage(240, 320);
		display().paint(image.getGraphics());
		int[] rgb = new int[240 * 320];
		image.getRGB(rgb, 0, 240, 0, 0, 240, 320);
		for (int i = 0; i < rgb.length; i++)
			rgb[i] &= 0xffffff;
		return rgb;
	}

	/** Reads a field that the game keeps private. */
	static Object field(Object owner, String name) throws Exception {
		// getDeclaredField finds only fields declared on the owner's own class, not on its
		// superclasses.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
