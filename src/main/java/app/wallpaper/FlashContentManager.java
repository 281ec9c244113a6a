/*
 * A single shared handler stores flash content under the "flash" namespace. updateFromServer sends
 * a FlashContentListProtocol carrying the last saved refresh time. On success the callback passes
 * the returned list to processAll and then saves the server's time; on failure it logs a
 * request_list_fail stat. For each item, onTaskStart logs one stat per wallpaper resource, and
 * buildTasks turns those resources into image and thumbnail download entries.
 */
package app.wallpaper;

import android.content.Context;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.AbstractContentData;
import com.fenrovel.common.data.simple.local.FlashContent;
import com.fenrovel.common.data.simple.local.WallpaperResourceData;
import com.fenrovel.common.data.simple.protocol.FlashContentListProtocol;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

import java.util.ArrayList;
import java.util.List;

public class FlashContentManager extends ContentHandler {
	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	private static FlashContentManager instance;
	Logger log2 = LoggerFactory.getLogger(FlashContentManager.class);

	private FlashContentManager() {
		super(new AbstractContentStore() {
			@Override
			protected final String getNamespace() {
				return "flash";
			}

		});
	}

	public static FlashContentManager getInstance() {
		if (instance == null) {
			instance = new FlashContentManager();
		}

		return instance;
	}

	@Override
	protected final void onTaskStart(AbstractContentData item) {
		// If the item or its resource list is null, no stats are logged.
		FlashContent flashContent = (FlashContent) item;
		if (flashContent != null && flashContent.getResourceList() != null) {
			for (WallpaperResourceData wallpapeData : (List<WallpaperResourceData>) flashContent
					.getResourceList()) {
				IUaMap uaMap = UaTracker.creatUaMap().append(
						"id", wallpapeData.getId());
				UaTracker.log(UaEvent.push_get_new_flashprops, uaMap);
			}
		}
	}

	@Override
	public final boolean updateFromServer(Context context, boolean isSync) {
		FlashContentListProtocol protocol = new FlashContentListProtocol();
		// This is the value the callback stored on an earlier run, sent so the request is tied to
		// the previous refresh.
		String time = getPreference("flash_content_refresh_time");
		protocol.setTime(time);

		final Context mContext = context;
		IProtocolCallBack callBack = new IProtocolCallBack() {
			@Override
			public void handleSimpleData(DataStorage dataStorage) {
				try {
					FlashContentListProtocol listProtocol = (FlashContentListProtocol) dataStorage;

					processAll(mContext, listProtocol.getFlashContentList());

					// The time is saved only after processAll returns. If processing throws, the
					// catch skips this line and the next request reuses the old time.
					setPreference("flash_content_refresh_time", listProtocol.getTime());
				} catch (Exception e) {
					log2.warn("", e);
				}
			}

			@Override
			public void handleError(ProtocolErrorPackage error) {
				IUaMap uaMap = UaTracker.creatUaMap();
				uaMap.append("ua_action", "flash_content");
				UaTracker.log(UaEvent.request_list_fail, uaMap);
			}
		};

		try {
			// In sync mode the result reflects whether requestProtocol returned data. In async
			// mode true only means the request was sent, whatever the callback later receives. Any
			// exception gives false.
			if (isSync) {
				DataStorage storage = (DataStorage) ProviderRegistry.getServer().requestProtocol(protocol,
						callBack);
				return storage != null;
			} else {
				ProviderRegistry.getServer().sendProtocolAsync(protocol, callBack);
				return true;
			}

		} catch (Exception e) {
			log2.warn("", e);
		}

		return false;
	}

	@Override
	protected final List buildTasks(AbstractContentData item) {
		FlashContent flashContent = (FlashContent) item;
		// The list grows past its initial size of 2 as needed, taking two entries per resource,
		// image then thumbnail. For example, three resources give six entries.
		List<Object> downloadList = new ArrayList<Object>(
				2);
		for (WallpaperResourceData wallpaperData : (List<WallpaperResourceData>) flashContent
				.getResourceList()) {

			downloadList.add(wallpaperData.getImage());

			downloadList.add(wallpaperData.getThumbnail());
		}
		return downloadList;
	}
}
