package app;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

// Asks the player's name for a score, keeps both in the high-score list and sends them to the score server
final class ScoreRecorder implements CommandListener, Runnable {
	private PuzzleCanvas game;
	private TextBox nameBox = new TextBox("Your name", "", 16, TextField.ANY);
	private Command ok = new Command("OK", Command.OK, 1);
	private Command cancel = new Command("Cancel", Command.CANCEL, 1);
	private int score;
	private String entry;

	public ScoreRecorder(PuzzleCanvas canvas) {
		game = canvas;
		nameBox.addCommand(ok);
		nameBox.addCommand(cancel);
		nameBox.setCommandListener(this);
	}

	public final void submitScore(int newScore) {
		score = newScore;
		nameBox.setString("");
		game.host.splash.midlet.setCurrent(nameBox);
	}

	public final void commandAction(Command command, Displayable screen) {
		if (command == ok) {
			game.host.scores.saveScore(nameBox.getString(), score);
			entry = score + "\n" + nameBox.getString();
			new Thread(this).start();
		}
		game.host.showMainMenu();
	}

	// Sends the score to the score server, off the event thread
	public final void run() {
		try {
			ModeScreen.exchange(entry);
		} catch (Exception ex) {
			System.out.println("Problem in Send Score=" + ex);
		}
	}
}
