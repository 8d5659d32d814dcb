/*
 * Keeps a ten-entry high-score table in a record store, each record a UTF name followed by an int
 * score. The constructor seeds ten placeholder names with score 0 when the store is empty.
 * saveScore appends records until there are ten, then overwrites the lowest. loadScores reads the
 * records into the static names and scores arrays and sorts them highest first. Each of these
 * methods reopens the store, and failures are printed, not thrown.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ScoreDatabase {

	private RecordStore store;
	private final String storeName = "pkp001" + AppConfig.storeName; 
	public static int[] scores;
	public static String[] names;
	
	public ScoreDatabase(MainCanvas canvas) {
		try {
			store = RecordStore.openRecordStore(storeName, true);
		} catch (Exception e) {
		}
		// Initialize default scores if no records found
		initDefaults();
	}
	
	private void initDefaults() {
		if (!hasRecords()) {
			for (int i = 1; i <= 10; i++)
				saveScore("*****" + i, 0);
		}
	}
	
	private boolean hasRecords() {

		// Starts at -1 so a failed count reads as no records and the defaults get written.
		int numRecords = -1;
		try {
			numRecords = store.getNumRecords();
		} catch (RecordStoreException e1) {
			System.out.println(e1);
			e1.printStackTrace();
		}
		if (numRecords <= 0)
			return false;
		else
			return true;
	}
	
	
	/** Stores a score; once ten scores are kept, the lowest one is replaced. */
	public final void saveScore(String newName, int score){
		try {
			store = RecordStore.openRecordStore(storeName, true);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		dos.writeUTF(newName);
		dos.writeInt(score);
		dos.flush();

		byte[] record = baos.toByteArray();
		
		// Below ten records a new one is appended; at ten the new entry replaces the lowest,
		// whatever its own score.
		if(store.getNumRecords()<10)
			store.addRecord(record, 0, record.length);
		else
			store.setRecord(findLowestRecordId(), record, 0, record.length);
		
		baos.reset();
		baos.close();
		dos.close();
		store.closeRecordStore();
		
		
		}
		catch(Exception ex)
		{
			System.out.println("Problen in Write Score DB="+ex);
		}
	}
	private int findLowestRecordId()
	{
		// Because of <=, on a tie the last enumerated record is chosen; 0 is returned if nothing
		// is read.
		int recordId=0,tempScore=147483647;
		try {
			// the store is open already: saveScore keeps it open until it is done
			RecordEnumeration re = store.enumerateRecords(null, null, true);
		
		while (re.hasNextElement()) {
			
			
			int nextId = re.nextRecordId();
		
			
			ByteArrayInputStream bais = new ByteArrayInputStream(store.getRecord(nextId));
			DataInputStream dis=new DataInputStream(bais);
			String recUserName=dis.readUTF();
			int recUserScore=dis.readInt();
			
			System.out.println("UserName = " + recUserName);

			
			if (recUserScore <= tempScore) {
				
				tempScore = recUserScore;
				
				recordId = nextId;
			}
		}

	} catch (Exception ex) {
		System.out.println("line no 272"+ex);
		ex.printStackTrace();
	}
	return recordId;
	}

	
	public final void loadScores() {
		try{
			// Open the record store in "open or create" mode
			store = RecordStore.openRecordStore(storeName, true);
		
		// Reusable buffer for reading each record
		byte[] rec = new byte[100];
		ByteArrayInputStream bais = new ByteArrayInputStream(rec);
		DataInputStream dis = new DataInputStream(bais);

		scores = new int[store.getNumRecords()];
		names = new String[store.getNumRecords()];
		
		
		
		// Records are read by ids 1 through the count, which relies on ids being contiguous;
		// bais.reset() rewinds to the start of the shared 100-byte buffer for the next record.
		for (int i = 1; i <= store.getNumRecords(); i++) {
			store.getRecord(i, rec, 0);
			names[i - 1] = dis.readUTF();
			scores[i - 1] = dis.readInt();
			bais.reset(); //<---- Reset the input stream for reading next value 
		}
		
		// Swap sort over ten fixed positions, largest score first; it expects at least ten
		// entries, which the seeded defaults and the ten-record cap supply.
		for (int i = 0; i < 9; i++) {
			for (int j = i + 1; j < 10; j++) {
				if (scores[i] < scores[j]) {
					int tmpScore = scores[i];
					String tmpName = names[i];

					scores[i] = scores[j];
					names[i] = names[j];

					scores[j] = tmpScore;
					names[j] = tmpName;
				}
			}
		}
	
		bais.close();
		dis.close();
		store.closeRecordStore();
		
		
		}
		catch(Exception ex)
		{
			System.out.println("Problen in Read Score DB="+ex);
		}
	}
}
