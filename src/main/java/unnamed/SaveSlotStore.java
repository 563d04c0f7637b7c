/*
 * Singleton that keeps saved games as records in the "games" record store; each record holds the
 * board screen's data followed by the board's data. setBoard and setBoardScreen must both be
 * called before save or load. save serialises into memory first and only then opens the store to
 * write. load reads the whole record and closes the store before feeding the bytes back in the
 * same order. delete removes every slot at once, and count reports the number of records.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * This class presents a more convenient interface for saving games.
 */
public class SaveSlotStore {

	public static final SaveSlotStore instance = new SaveSlotStore();

	public Board board;

	public BoardScreen boardScreen;

	/**
	 * Becomes true only once both board and boardScreen are set, in either order; save and load
	 * throw IllegalStateException before that.
	 */
	public volatile boolean ready = false;

	private SaveSlotStore() {

	}

	public synchronized final void setBoard(Board board) {
		if (board == null) throw new NullPointerException();
		this.board = board;
		if (boardScreen != null) {
			ready = true;
		}
	}

	public synchronized final void setBoardScreen(BoardScreen boardScreen) {
		if (boardScreen == null) throw new NullPointerException();
		this.boardScreen = boardScreen;
		if (board != null) {
			ready = true;
		}
	}

	public final void save(int slot) throws IOException {
		if (!ready) throw new IllegalStateException();

		byte[] data;

		ByteArrayOutputStream bout = new ByteArrayOutputStream();

		// Clock times are written before the board, and load reads them back in the same order.
		try {
			boardScreen.save(bout);
			board.save(bout);
			data = bout.toByteArray();
		}
		finally {
			bout.close();
		}

		RecordStore dbase = null;

		try {
			dbase = RecordStore.openRecordStore("games", true);
			// Record ids start at 1. A slot above the current count appends a new record through
			// addRecord rather than writing at that id; otherwise the record with that id is
			// replaced.
			if (slot > dbase.getNumRecords()) {
				dbase.addRecord(data, 0, data.length);
			}
			else {
				dbase.setRecord(slot, data, 0, data.length);
			}
		}
		catch (RecordStoreException rse) {
			// Any record store failure is turned into a plain IOException without the original
			// cause.
			throw new IOException();
		}
		finally {
			try {
				dbase.closeRecordStore();
			}
			catch (Exception any) {}
		}
	}

	public final void load(int slot) throws IOException {
		if (!ready) throw new IllegalStateException();

		byte[] data = null;
		RecordStore dbase = null;

		try {
			dbase = RecordStore.openRecordStore("games", true);
			data = dbase.getRecord(slot);
			if (data == null) throw new IOException();
		}
		catch (RecordStoreException rse) {
			throw new IOException();
		}
		finally {
			try {
				dbase.closeRecordStore();
			}
			catch (Exception any) {}
		}

		// Parsing begins only after the store is closed, so a failure while parsing leaves no
		// store open.
		ByteArrayInputStream bin = new ByteArrayInputStream(data);

		try {
			boardScreen.load(bin);
			board.load(bin);
		}
		finally {
			bin.close();
		}
	}

	public final void delete() throws IOException {
		try {
			RecordStore.deleteRecordStore("games");
		}
		catch (RecordStoreException rse) {
			throw new IOException();
		}
	}

	/**
	 * Opening with create set to true makes an absent store empty, giving 0. Any record store
	 * failure also returns 0.
	 */
	public final int count() {
		try {
			RecordStore dbase = RecordStore.openRecordStore("games", true);
			int n = dbase.getNumRecords();
			dbase.closeRecordStore();
			return n;
		}
		catch (RecordStoreException rse) {
			return 0;
		}
	}
}
