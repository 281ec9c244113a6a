/*
 * Keeps a persisted count of new feedback notes and guards note fetching with a preparing flag.
 * prepareNotes sets the flag and starts the fetch. NoteFetchCallback then adds the new count
 * through addNewNotes and clears the flag through onNotesFetched. The count accumulates across
 * fetches until resetNoteCount sets it to 0.
 */
package app.wallpaper;

import com.fenrovel.component.perference.PetSysStatusPreference;
import com.fenrovel.util.function.Product;

import java.util.List;

public final class NoteStore {
	private Boolean preparing = Boolean.valueOf(false);
	private PetSysStatusPreference preference = PetSysStatusPreference
			.getInstance();
	private NoteManager noteManager = NoteManager.getInstance();
	private NoteNotifyCallback notifyCallback = null;

	private int readNoteCount() {
		int count = this.preference.getFeedBackNoteCount();
		NoteManager.log.info("read " + count + " notes");
		return count;
	}

	/**
	 * Adds the number of new ids to the stored count; for example, a stored 3 plus 2 new ids
	 * stores 5.
	 */
	final void addNewNotes(List list) {
		NoteManager.log.info("get new " + list.size() + " notes");

		int oldSize = readNoteCount();
		int total = list.size() + oldSize;
		NoteManager.log.info("save " + total + " notes");
		this.preference.setFeedBackNoteCount(total);
		if (this.notifyCallback != null)
			try {
				readNoteCount();
				NoteNotifyCallback callback = this.notifyCallback;
			} catch (Exception e) {
				NoteManager.log.warn("INoteNotifyCallback setNewNoteCount has Exception");
			}
	}

	/**
	 * True from the moment prepareNotes starts a fetch until the reply handler resets the flag.
	 */
	public final boolean isPreparing() {
		synchronized (this.preparing) {
			return this.preparing.booleanValue();
		}
	}

	/**
	 * Returns at once when Product.micromax is enabled. While a fetch is out (until its answer
	 * reaches NoteFetchCallback), a second call logs and returns.
	 */
	public final void prepareNotes() {
		if (Product.micromax.isEnable())
			return;
		synchronized (this.preparing) {
			if ((this.preparing.booleanValue()) || (this.noteManager == null)) {
				NoteManager.log.info("is preparing data,can't run again");
				return;
			}
			NoteManager.log.info("start to prepare note data");
			this.preparing = Boolean.valueOf(true);
			this.noteManager.fetchNewestNote();
		}
	}

	/**
	 * NoteFetchCallback calls this on every reply, success or error, which lets the next
	 * prepareNotes go ahead.
	 */
	final void onNotesFetched() {
		this.preparing = Boolean.valueOf(false);
	}

	public final void clearNotifyCallback() {
		this.notifyCallback = null;
	}

	public final void resetNoteCount() {
		this.preference.setFeedBackNoteCount(0);
	}
}
