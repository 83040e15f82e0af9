package MyGame;

import javax.microedition.rms.RecordStore;

/**
 * The levels: how many there are, which are unlocked (1 = open), kept in the record store, and the
 * one being played.
 */
public final class LevelData {
	/**
	 * levelCount must not exceed the length of unlocked, since load and save index it up to
	 * levelCount.
	 */
	public static int levelCount = 5;
	public static int[] unlocked = { 1, 0, 0, 0, 0 };
	public static int current;
	private static String storeName = "levels";

	/**
	 * Reads the unlocks saved in the record store; with none saved, only the first level is open.
	 */
	public static void load() {
		try {
			RecordStore store = RecordStore.openRecordStore(storeName, true);
			if (store.getNumRecords() > 0) {
				// Record IDs start at 1, and save keeps the unlocks in that one record, one byte
				// per level.
				byte[] data = store.getRecord(1);
				for (int i = 0; i < levelCount; i++) {
					unlocked[i] = data[i];
				}
			}
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void select(int level) {
		current = level;
	}

	/**
	 * Unlocks each level whose need, 500 x its index, the score reaches, and saves any change.
	 */
	public static void unlock(int score) {
		boolean changed = false;
		for (int i = 0; i < levelCount; i++) {
			// Level i needs i x 500: index 0 needs 0, and a score of 1000 opens indexes 0 to 2.
			if (unlocked[i] == 0 && score >= i * 500) {
				unlocked[i] = 1;
				changed = true;
			}
		}
		// Runs that open nothing leave the store unwritten.
		if (changed) {
			save();
		}
	}

	private static void save() {
		byte[] data = new byte[levelCount];
		for (int i = 0; i < levelCount; i++) {
			data[i] = (byte) unlocked[i];
		}
		try {
			RecordStore store = RecordStore.openRecordStore(storeName, true);
			if (store.getNumRecords() > 0) {
				store.setRecord(1, data, 0, levelCount);
			} else {
				store.addRecord(data, 0, levelCount);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
