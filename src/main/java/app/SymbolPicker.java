package app;

import java.util.Random;

import javax.microedition.lcdui.Image;

public final class SymbolPicker {
	private PuzzleCanvas gameState;
	private int pick;
	private Random random;
	protected Image[] slots = new Image[3];

	public SymbolPicker(PuzzleCanvas game) {
		gameState = game;
		random = new Random();
	}

	/** Wipes out all target's patterns so it's ready to accept another challenge. */
	public final void reset() {
		gameState.resetTarget();
		for (int i = 0; i < 3; ++i)
			slots[i] = null;
	}

	/** Challenge with one pattern from the bag of patterns. */
	public final void pickOne() {
		pick = random.nextInt(3);
		switch (pick) {
		case 0:
			gameState.rotateClockwise();
			break;
		case 1:
			gameState.rotateAntiClockwise();
			break;
		case 2:
			gameState.rotate180();
			break;
		}

		// The slot image index equals pick: 0-2 are rotations, 3-6 mirrors, and 7 inversion.
		slots[0] = Assets.convFrames[pick];
		slots[1] = null;
		slots[2] = null;

		// pick is reset to -1 after every challenge.
		pick = -1;
	}

	/** Challenge with two patterns from the bag of patterns. */
	public final void pickTwo() {
		int group = 0;

		// After a mirror, nextInt(1) always yields 0, so a rotation follows. After an inversion,
		// the next group is a rotation or a mirror.
		for (int i = 0; i < 2; ++i) {
			// Generate a group and limit it so you don't repeat the same combinations
			if (group == 2)
				group = random.nextInt(2);
			else if (group == 1)
				group = random.nextInt(1);
			else
				group = random.nextInt(3);

			switch (group) {
			case 0:	// Rotations group
				pick = random.nextInt(3);
				switch (pick) {
				case 0:
					gameState.rotateClockwise();
					break;
				case 1:
					gameState.rotateAntiClockwise();
					break;
				case 2:
					gameState.rotate180();
					break;
				}
				break;
			case 1: // Mirror group
				pick = 3 + random.nextInt(4);
				switch (pick) {
				case 3:
					gameState.applyMirror();
					break;
				case 4:
					gameState.mirror();
					break;
				case 5:
					gameState.applyMirrorAndRotate();
					break;
				case 6:
					gameState.applyCombo();
					break;
				}
				break;
			case 2: // Inversion group
				pick = 7;
				gameState.invertPattern();
				break;
			}

			// The target is backed up after each step, so the next transform builds on it.
			slots[i] = Assets.convFrames[pick];

			// BackUp the target to use for the next pick
			gameState.copyTargetToBackup();

		}

		// The third slot is cleared so images from an earlier three-pattern challenge do not show.
		slots[2] = null;

		pick = -1;
	}

	/** Challenge with three patterns from the bag of patterns. */
	public final void pickThree() {
		int group = 0;

		// The only rule here is no two inversions in a row; rotations and mirrors may repeat.
		for (int i = 0; i < 3; ++i) {
			
			// Don't let the group be inversion twice
			if (group == 2)
				group = random.nextInt(2);
			else
				group = random.nextInt(3);

			switch (group) {
			case 0:
				pick = random.nextInt(3);
				switch (pick) {
				case 0:
					gameState.rotateClockwise();
					break;
				case 1:
					gameState.rotateAntiClockwise();
					break;
				case 2:
					gameState.rotate180();
					break;
				}
				break;
			case 1:
				pick = 3 + random.nextInt(4);
				switch (pick) {
				case 3:
					gameState.applyMirror();
					break;
				case 4:
					gameState.mirror();
					break;
				case 5:
					gameState.applyMirrorAndRotate();
					break;
				case 6:
					gameState.applyCombo();
					break;
				}
				break;
			case 2:
				pick = 7;
				gameState.invertPattern();
				break;
			}

			slots[i] = Assets.convFrames[pick];

			gameState.copyTargetToBackup();

		}
		pick = -1;
	}

}
