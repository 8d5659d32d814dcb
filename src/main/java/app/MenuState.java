package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

// The saved game (game mode, level, score), kept in a RecordStore of one record
public final class MenuState {
	private final String storeName = "pkp002" + AppConfig.storeName;
	// Read by reset(): whether a game is saved, and its level and score
	public static boolean gameMode;
	public static int selectedLevel;
	public static int selectedScore;

	public MenuState(MainCanvas canvas) {
	}

	/** Saves the game. */
	public final void setState(boolean mode, int level, int score) {
		try {
			RecordStore store = RecordStore.openRecordStore(storeName, true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeBoolean(mode);
			dos.writeInt(level);
			dos.writeInt(score);
			byte[] record = baos.toByteArray();
			if (store.getNumRecords() == 0)
				store.addRecord(record, 0, record.length);
			else
				store.setRecord(1, record, 0, record.length);
			store.closeRecordStore();
		} catch (Exception ex) {
			System.out.println("Problem in Write State=" + ex);
		}
	}

	/** Reads the saved game into gameMode, selectedLevel and selectedScore. */
	public final void reset() {
		gameMode = false;
		try {
			RecordStore store = RecordStore.openRecordStore(storeName, true);
			if (store.getNumRecords() > 0) {
				DataInputStream dis = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
				gameMode = dis.readBoolean();
				selectedLevel = dis.readInt();
				selectedScore = dis.readInt();
			}
			store.closeRecordStore();
		} catch (Exception ex) {
			System.out.println("Problem in Read State=" + ex);
		}
	}
}
