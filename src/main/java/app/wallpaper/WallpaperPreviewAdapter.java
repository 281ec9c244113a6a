/*
 * Previews a single wallpaper by id, re-querying the cursor by paperId after the base constructor.
 * When that cursor is empty, toLocalData returns null and schedules a worker. The worker asks the
 * UI state holder to update the wallpaper, swaps in a fresh query and rebinds page 0.
 */
package app.wallpaper;

import android.content.Context;
import android.database.Cursor;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;

public class WallpaperPreviewAdapter extends AbstractPreviewAdapter {

	private static Logger log = LoggerFactory
			.getLogger(WallpaperPreviewAdapter.class);

	String paperId;

	public WallpaperPreviewAdapter(Context context, String arg,
			int flipperToWallPaperIndex, String id) {
		super(context, arg, flipperToWallPaperIndex);
		this.paperId = id;
		// Queried again because paperId was still null while the base constructor ran; swapCursor
		// closes any cursor the base held.
		swapCursor(queryCursor());
		log.info("[AbstractPreviewAdapter] cursor size:{} pos:{}",
				this.getCursor().getCount(), this.getCursor().getPosition());
	}

	@Override
	final Cursor queryCursor() {
		log.info("[getNewCursor]");
		return ProviderRegistry.getDatabase()
				.getItemStore().queryCursorById(paperId);
	}

	@Override
	final WallpaperLocalData toLocalData(Cursor cursor) {
		// Always reads the first row, whatever position it is given.
		if (cursor != null)
			cursor.moveToFirst();
		if ((cursor == null) || (cursor.getCount() == 0)) {
			log.info("[getWallpaperLocalData] updateWallpaperLocalData");
			ThreadHelper.getInstance().execute(new Runnable() {

				@Override
				public final void run() {
					ProviderRegistry.getUI().getStateHolder().updateWallpaper(paperId);
					swapCursor(queryCursor());
					refreshFirstPage();
				}
			});
			return null;
		}
		return ProviderRegistry.getDatabase().getItemStore()
				.findById(cursor.getString(0));
	}

	@Override
	public final String getPaperId() {
		return paperId;
	}

	public final void destroy() {
		super.destroy();
		this.closeCursor();
	}
}
