package app;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

// Timer task that repaints the splash screen on every tick
final class RepaintTask extends TimerTask {
	private SplashCanvas canvas;

	public RepaintTask(SplashCanvas currentCanvas) {
		canvas = currentCanvas;
	}

	public final void run() {
		canvas.repaint();
	}

}
