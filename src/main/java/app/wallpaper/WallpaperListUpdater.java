/*
 * Loads the next page of daily wallpapers for a waterfall adapter. doUpdate reads the day of the
 * row at the current end marker, works out the following day in yyyyMMdd form, and asks the server
 * requester on a background thread for the list from that day, with this object as the callback. A
 * reply moves the end marker forward by the number of entries received; both a reply and an error
 * call reset from the parent loader.
 */
package app.wallpaper;

import android.database.Cursor;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.WallpaperDailyData;
import com.fenrovel.common.data.simple.protocol.WallpaperDailyProtocol;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.homepage.adapter.AbstractWaterfallAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 *壁纸列表更新器
 */
public class WallpaperListUpdater extends WaterfallItemLoader implements IProtocolCallBack {

    private static Logger log = LoggerFactory.getLogger(WallpaperListUpdater.class);

    public WallpaperListUpdater(AbstractWaterfallAdapter adapter) {
        super(adapter);
    }

    /**
     * 尝试再请求更新一组数据。
     */
    @Override
    protected final boolean doUpdate() {
        int nextDay = 0;
        log.info("updateWallpaperList");
        Cursor cursor = this.getAdapter().getCursor();
        // A day is read only when the cursor holds more rows than the end marker; otherwise
        // nextDay stays 0 and the request is sent with 0.
        if (cursor != null && cursor.getCount() > getEndUpdateItem()) {
            // The cursor position is saved and restored so that the adapter's cursor is left where
            // it was.
            int position = cursor.getPosition();
            cursor.moveToPosition(getEndUpdateItem());
            WallpaperDailyData daily = ProviderRegistry.getDatabase().getDailyWallpaperTable().fromCursor(cursor);
            cursor.moveToPosition(position);
            if (daily != null) {
                log.info("day:{} name:{} version:{}", daily.getDay(), daily.getLocalData().getId(), WallpaperDailyData.getDataVersion());
                String day = daily.getDay();
                String nextDayStr = null;
                // A day must be exactly 8 characters; anything else leaves nextDayStr null, which
                // is handed to parseIntOr with a default of 0.
                if (day != null && day.length() == 8) {
                    int year = StringUtils.parseIntOr(day.substring(0, 4), 0);
                    int month = StringUtils.parseIntOr(day.substring(4, 6), 0);
                    int date = StringUtils.parseIntOr(day.substring(6, 8), 0);
                    Calendar calendar = Calendar.getInstance();
                    // Calendar months are 0-based, hence month - 1; adding one day rolls over
                    // months and years, so the last day of December becomes 1 January of the next
                    // year.
                    calendar.set(year, month - 1, date);
                    calendar.add(Calendar.DATE, 1);
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                    nextDayStr = formatter.format(calendar.getTime());
                }
                nextDay = StringUtils.parseIntOr(nextDayStr, 0);
                log.info("nextDay:{}", nextDay);
            }
        }
        // finalDay copies nextDay because the anonymous Runnable needs an effectively final value;
        // the network call then runs on ThreadHelper's executor, not on the caller's thread.
        final int finalDay = nextDay;
        ThreadHelper.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                ProviderRegistry.getUI().getServerRequester().updateDailyWallpaperList(0, finalDay, WallpaperListUpdater.this);
            }
        });
        // true is returned as soon as the request is queued, before any reply arrives.
        return true;
    }

    @Override
    public void handleError(ProtocolErrorPackage pep) {
        // On error the end marker is left as it was, so the next doUpdate reads the same row
        // again.
        reset();
        log.error("error:{}", pep.toString());
    }

    @Override
    public void handleSimpleData(DataStorage data) {
        WallpaperDailyProtocol dailyProtocol = (WallpaperDailyProtocol) data;
        List<WallpaperDailyData> dailyList = dailyProtocol.getDailyList();
        // The marker advances by the number received, e.g. from 20 to 30 for a 10-item reply; an
        // empty list leaves it unchanged.
        this.setEndUpdateItem(getEndUpdateItem() + dailyList.size());
        reset();
        log.info("endUpdateItem:{} size", getEndUpdateItem(), dailyList.size());
    }

}
