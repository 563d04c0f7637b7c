package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * This class loads and saves settings to record memory.
 */
public class PrefsStore {

	/**
	 * A singleton instance of this class.
	 */
	public static final PrefsStore instance = new PrefsStore();

	/**
	 * The user preferences.
	 */
	public final Settings userPrefs;

	/**
	 * The system preferences.
	 */
	public final Settings systemPrefs;

	/**
	 * Set only at the end of a load that did not throw; the getters and save throw
	 * IllegalStateException until then.
	 */
	public boolean loaded;

	private PrefsStore() {
		userPrefs = new Settings();
		systemPrefs = new Settings();
		loaded = false;
	}

	public synchronized final Settings getUserPrefs() throws IllegalStateException {
		if (loaded)
			return userPrefs;
		else
			throw new IllegalStateException();
	}

	public synchronized final Settings getSystemPrefs() throws IllegalStateException {
		if (loaded)
			return systemPrefs;
		else
			throw new IllegalStateException();
	}

	/**
	 * Loads the user preferences from the record store, falling back to the
	 * bundled defaults, and the system preferences from the bundled resource.
	 * Closes the store afterwards.
	 */
	public synchronized final void load() throws IOException {
		InputStream bin = null;
		RecordStore rs = null;

		try {
			// Opened without create, so a missing store throws and the bundled default user prefs
			// are read instead. Record 1 is the only record that save writes.
			rs = RecordStore.openRecordStore("rsruser", false);
			byte[] data = rs.getRecord(1);
			bin = new ByteArrayInputStream(data);
		}
		catch (RecordStoreException rse) {
			bin = getClass().getResourceAsStream("/prefs/rb_user_prefs.txt");
		}
		finally {
			try {
				if (rs != null) rs.closeRecordStore();
			}
			catch (RecordStoreException rse) {
				/* no operation */
			}
		}

		try {
			userPrefs.load(bin);
			bin.close();
			bin = getClass().getResourceAsStream("/prefs/rb_system_prefs.txt");
			systemPrefs.load(bin);
		}
		finally {
			try {
				bin.close();
			}
			catch (IOException ioe) {
				/* no operation */
			}
		}

		// Reached only after both the user and the system prefs have loaded.
		loaded = true;
	}

	/**
	 * Only user prefs are persisted; system prefs are always read from the bundled resource.
	 */
	public synchronized final void save() throws IOException, IllegalStateException {
		if (!loaded) throw new IllegalStateException();
		
		byte[] bytes;
		ByteArrayOutputStream bout = new ByteArrayOutputStream();

		try {
			userPrefs.save(bout);
			bytes = bout.toByteArray();
		}
		finally {
			try {
				bout.close();
			}
			catch (IOException ioe) {
				/* no operation */
			}
		}
		
		RecordStore rs = null;

		try {
			rs = RecordStore.openRecordStore("rsruser", true);
			// On an empty store the added record takes ID 1; after that, record 1 is overwritten,
			// matching what load reads.
			if (rs.getNumRecords() == 0) {
				rs.addRecord(bytes, 0, bytes.length);
			}
			else {
				rs.setRecord(1, bytes, 0, bytes.length);
			}
		}
		catch (RecordStoreException rse) {
			// The RecordStoreException detail is dropped; callers see only an IOException.
			throw new IOException();
		}
		finally {
			try {
				if (rs != null) rs.closeRecordStore();
			}
			catch (RecordStoreException rse) {
				/* no operation */
			}
		}
	}
}
