package app;

import java.util.TimerTask;

// Timer task that repaints the splash screen, or ticks the game, on every tick
final class RepaintTask extends TimerTask {
	private SplashCanvas canvas;
	private PuzzleCanvas game;

	public RepaintTask(SplashCanvas currentCanvas) {
		canvas = currentCanvas;
	}

	public RepaintTask(PuzzleCanvas currentGame) {
		game = currentGame;
	}

	/**
	 * Each constructor sets only one target. A game is ticked if set; otherwise the splash is
	 * repainted.
	 */
	public final void run() {
		if (game != null)
			game.onTick();
		else
			canvas.repaint();
	}

}
