package app;

import java.util.TimerTask;

// Timer task that lets the main menu refresh its ads
final class AdTimerTask extends TimerTask {
	private MainCanvas canvas;

	public AdTimerTask(MainCanvas currentCanvas) {
		canvas = currentCanvas;
	}

	public final void run() {
		canvas.onAdTick();
	}
}
