/*
 * Refreshes wallpaper details in batches as a waterfall list is loaded. doUpdate reads the ids of
 * the next rows from the adapter's cursor and sends them to the server on a background thread. The
 * response comes back to this object as IProtocolCallBack, where the returned records are saved to
 * the item store, the end index is advanced and reset() is called.
 */
package app.wallpaper;

import android.database.Cursor;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.common.data.simple.protocol.QueryWallpaperProtocol;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.homepage.adapter.AbstractWaterfallAdapter;

import java.util.List;

public class WallpaperDetailsUpdater extends WaterfallItemLoader implements IProtocolCallBack {

	private static Logger logger = LoggerFactory.getLogger(WallpaperDetailsUpdater.class);

	public WallpaperDetailsUpdater(AbstractWaterfallAdapter adapter) {
		super(adapter);
	}

	@Override
	protected final boolean doUpdate() {
        logger.info("updateWallpaperList");
        // Returning false means no request was sent; true means one has been handed to the
        // background thread.
        if(getAdapter() == null){
            return false;
        }
        Cursor cursor = getAdapter().getCursor();
        if(cursor == null){
            return false;
        }
        final StringBuilder builder = new StringBuilder();
        int index = getEndUpdateItem();
        // The cursor is shared with the adapter, so its position is saved here and restored after
        // the scan.
        int position = cursor.getPosition();
        // Takes up to 20 rows from getEndUpdateItem(), up to and including the last row; e.g. end 40
        // and count 100 gives rows 40 to 59.
        while (cursor.getCount() > index && index < (getEndUpdateItem() + 20)) {
            cursor.moveToPosition(index);
            WallpaperLocalData data = ProviderRegistry.getDatabase().getItemStore().fromCursor(cursor);
            builder.append(data.getId());
            // Ids are comma-joined with a trailing comma, e.g. "a,b,"; if no rows remain, the
            // empty string is still sent.
            builder.append(",");
            index++;
        }
        cursor.moveToPosition(position);
        ThreadHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ProviderRegistry.getUI().getServerRequester().updateWallpaperLocalData(builder.toString(), WallpaperDetailsUpdater.this);
            }
        });
		return true;
	}

	@Override
	public void handleError(ProtocolErrorPackage pep) {
		// The end index is not advanced on error.
		reset();
		logger.error("error:{}", pep.toString());
	}

	@Override
	public void handleSimpleData(DataStorage dataStorage) {
		QueryWallpaperProtocol protocol = (QueryWallpaperProtocol) dataStorage;
		List<WallpaperLocalData> listData = protocol.getLocalDataList();
		// Advances by the number of records the server returned, not the number requested; e.g. 20
		// ids sent and 18 returned moves the end index on by 18.
		setEndUpdateItem(getEndUpdateItem() + listData.size());
        logger.info("updateWallpaperLocalData size:{}", listData.size());
		    ProviderRegistry.getDatabase().getItemStore().saveAll(listData);
            ProviderRegistry.getDatabase().getItemStore().notifyChanged();

		reset();
		logger.info("endUpdateItem:{} size", getEndUpdateItem(), listData.size());
	}

}
