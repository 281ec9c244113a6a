/*
 * Handles the reply to the note fetch that NoteManager starts. On success it saves each returned
 * note whose numeric id is above the latest saved id and not already stored, then passes the new
 * ids to the shared note store. Both paths end by clearing the store's preparing flag.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

import java.util.ArrayList;
import java.util.List;

final class NoteFetchCallback implements IProtocolCallBack {
	final NoteManager manager;

	NoteFetchCallback(NoteManager noteManager) {
		this.manager = noteManager;
	}

	public final void handleError(ProtocolErrorPackage pep) {
		NoteManager.log.error("get message error!");
		NoteManager.noteData.onNotesFetched();
	}

	public final void handleSimpleData(
			DataStorage data) {
		try {
			DataList list = (DataList) data;
			NoteManager.log.info("get message successfully!");
			List<UpdateParams> els = list.getItems();
			List<String> newIds = new ArrayList();
			if (!els.isEmpty()) {
				// Ids that don't parse count as 0. Example: with latest saved 40 and returned ids
				// 39, 41 and 42, the callback saves 41 and 42.
				long maxId = StringUtils.parseLongOr(
						this.manager.provider.getLatestNoteId(), 0L);
				for (int i = 0; i < els.size(); i++) {
					UpdateParams up = (UpdateParams) els.get(i);
					String keyStr = up.getUrl();
					NoteManager.log.info("return packet id : " + keyStr);
					long keyLong = StringUtils.parseLongOr(keyStr, 0L);
					if ((keyLong > maxId)
							&& (!this.manager.provider
									.hasMessage(String.valueOf(keyLong)))) {
						this.manager.provider.save(keyStr, up.getTimestamp(),
								String.valueOf(up.getSavePath()), up.isForced());
						newIds.add(keyStr);
					}
				}
			}
			NoteManager.noteData.addNewNotes(newIds);
		} catch (Exception e) {
			NoteManager.log.warn("", e);
		}
		NoteManager.noteData.onNotesFetched();
	}
}
