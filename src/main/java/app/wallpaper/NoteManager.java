/*
 * Lazily created singleton that holds the stat store and a fetch callback. fetchNewestNote asks
 * the server asynchronously for notes after the latest stored id. sendNote posts a message
 * synchronously and returns the server's key-value reply. The shared NoteStore is static, so it
 * exists apart from the singleton instance.
 */
package app.wallpaper;

import android.text.TextUtils;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.StatStore;
import com.fenrovel.component.provider.tools.KeyValueHolder;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.SessionParameters;

public final class NoteManager {
	static Logger log = LoggerFactory.getLogger(NoteManager.class);

	private static NoteManager instance = null;

	static final NoteStore noteData = new NoteStore();
	StatStore provider = ProviderRegistry.getDatabase().getStatStore();
	private IProtocolCallBack callback = new NoteFetchCallback(this);

	public static KeyValueHolder sendNote(String param) {
		SessionParameters request = new SessionParameters("note","jabber:iq:note","send:note");
		request.addParameter("message", param);
		// Blocks on callService and casts the reply to KeyValueHolder.
		KeyValueHolder result = (KeyValueHolder)ProviderRegistry.getServer().callService(request);
		return result;
	}

	public static synchronized NoteManager getInstance() {
		if (instance == null) {
			instance = new NoteManager();
		}
		return instance;
	}

	private NoteManager() {
	}

	public static NoteStore getNoteData() {
		return noteData;
	}

	final void fetchNewestNote() {
		String latestId = provider.getLatestNoteId();
		// When no latest id is stored, no request is sent and the callback never runs.
		if (!TextUtils.isEmpty(latestId)) {
			log.info("get newest massege ,id " + latestId);
			SessionParameters request = new SessionParameters("note","jabber:iq:note","get:note");
			request.addParameter("id", latestId);
			request.setCallback(this.callback);
			ProviderRegistry.getServer().startService(request);
		}
	}
}
