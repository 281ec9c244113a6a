/*
 * List adapter for the wallpaper detail page that lays out five kinds of rows, each built by its
 * own controller: preview, designer icons, description, comments and a bottom view. All the
 * controllers share one ShareItem. bindLocalData hands that item to each controller and marks the
 * adapter live, bindSourceData starts loading its source data, and clearData empties it and
 * destroys the controllers. Rows 0 to 2 are fixed, comment rows follow from index 3, and the final
 * row is the bottom view. Scroll callbacks toggle the top bar through the DetailHandler, stop or
 * pause the icon animation, and ask for more comments near the end of the list.
 */
package com.selrorix.homepage.detail;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.selrorix.homepage.impl.HomepageMarker;
import com.selrorix.homepage.impl.HomepageObserver;

import app.wallpaper.CommentItem;
import app.wallpaper.DescriptionController;
import app.wallpaper.DesignerController;
import app.wallpaper.DetailCommentController;
import app.wallpaper.DetailListener;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.MoreCommentController;
import app.wallpaper.PreviewController;
import app.wallpaper.ShareItem;
import app.wallpaper.SourceDataListener;

public class DetailAdapter extends BaseAdapter implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		UpdateListener {

	private LayoutInflater inflater = null;
	private DescriptionController infoHandler;
	private DetailCommentController commentHandler;
	private DetailHandler detailHandler;
	DesignerController iconsHandler;
	private SourceDataListener sourceDataListener;
	Logger logger;

	private PreviewController recommendHandler;

	private MoreCommentController headerHandler;

	private DetailItemHandler bottomHandler;

	private Context context;
	private boolean showing;

	/**
	 * Created once and reused for every wallpaper: bindLocalData refills it and clearData empties
	 * it rather than replacing it, so it is never null here.
	 */
	ShareItem wallpaperData = new ShareItem();
	/**
	 * Binds to the Looper of the constructing thread, so the adapter must be built on a thread
	 * that has one, normally the UI thread. DetailDataListener posts its results here.
	 */
	Handler uiHandler = new Handler();
	/**
	 * True until bindLocalData receives data, and true again after clearData; while it is true,
	 * isTimeOut reports every paper as timed out.
	 */
	private boolean destroyed = true;

	public DetailAdapter(Context context, DetailHandler handler) {
		this.commentHandler = new DetailCommentController(this);

		this.iconsHandler = new DesignerController();

		this.infoHandler = new DescriptionController();

		this.recommendHandler = new PreviewController();

		this.headerHandler = new MoreCommentController();

		this.bottomHandler = new BottomViewHandler(this);

		this.sourceDataListener = new DetailDataListener(this);

		this.logger = LoggerFactory.getLogger(DetailAdapter.class);

		this.context = context;

		logger.info("DetailAdapter start");

		this.inflater = ((LayoutInflater) context.getSystemService("layout_inflater"));
		setDetailHandler(handler);
		this.iconsHandler.setListener(this);

		logger.info("DetailAdapter end");
	}

	private DetailItemHandler getDetailItemHandler(int paramInt) {

		// The cases follow the view types returned by getItemViewType; any other value returns
		// null.
		switch (paramInt) {
		case 0:
			return this.recommendHandler;
		case 1:
			return this.iconsHandler;
		case 2:
			return this.infoHandler;
		case 3:
			return this.commentHandler;
		case 4:
			return this.bottomHandler;
		default:
			new RuntimeException("Not Surpport IDetailItemHandler!! type="
					+ paramInt);
			return null;
		}
	}

	public void bindLocalData(WallpaperLocalData paperLocalData) {
		// A null argument only logs, so the adapter keeps its previous data and its destroyed
		// state.
		if (paperLocalData == null) {
			logger.verbose("[createData()] paperLocalData is null");
		} else {
			logger.verbose("[createData()] paperId:{}", paperLocalData.getId());
			long start = System.currentTimeMillis();

			this.wallpaperData.setSourceDataListener(this.sourceDataListener);
			this.wallpaperData.setLocalData(paperLocalData);
			this.commentHandler.setWallpaperData(this.wallpaperData);
			this.iconsHandler.setWallpaperData(this.wallpaperData);
			this.infoHandler.setWallpaperData(this.wallpaperData);
			this.recommendHandler.setWallpaperData(this.wallpaperData);
			this.headerHandler.setWallpaperData(this.wallpaperData);
			// The adapter is marked live only after all five controllers hold the same ShareItem.
			this.destroyed = false;

			logger.verbose("[createData()] time:{}",
					Long.valueOf(System.currentTimeMillis() - start));
		}
	}

	public void bindSourceData(boolean paramBoolean) {
		if (this.wallpaperData != null) {
			String paperId = this.wallpaperData.getPaperId();
			logger.verbose("[initSourceData] paperId:{}", paperId);
			// With no local data bound, the paper id is null and no load starts.
			if (paperId != null) {
				this.wallpaperData.loadSourceData(paramBoolean);
			}
		} else {
			logger.verbose("[initSourceData] wallpaperData is null");
		}
	}

	public void clearData() {
		// Set first, so results that DetailDataListener has already posted are treated as timed
		// out when they run.
		this.destroyed = true;

		if (this.wallpaperData != null) {
			this.wallpaperData.clear();
		}

		// The bottom handler has no destroy step and keeps its inflated view.
		this.commentHandler.destroy();
		this.iconsHandler.destroy();
		this.infoHandler.destroy();
		this.recommendHandler.destroy();
		this.headerHandler.destroy();
	}

	@Override
	public int getCount() {
		int i;
		// The count is the comment rows plus the preview, icons, description and bottom rows, with
		// at least one comment-type row. So 0 or 1 comments give 5 rows, and 3 comments give 7.
		int j = this.commentHandler.getCount();
		// four fixed rows and the bottom row around the comments
		if (j == 0) {
			i = 5;
		} else {
			i = j + 5 - 1;
		}

		return i;
	}

	public IIconsActionProxy getIconsActionProxy() {
		return this.iconsHandler.getActionProxy();
	}

	@Override
	public Object getItem(int paramInt) {
		return null;
	}

	@Override
	public long getItemId(int paramInt) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Rows 0 to 3 use their own index as the type. Beyond that, the last row is the bottom
		// view and the rest are comments; with 7 rows, row 5 is type 3 and row 6 is type 4.
		if (position >= 4) {
			if (position == -1 + getCount())
				position = 4;
			else
				position = 3;
		}
		return position;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		DetailItemHandler productView = getDetailItemHandler(getItemViewType(paramInt));

		logger.info("getView position:{}", Integer.valueOf(paramInt));

		// Comment rows are renumbered from 0 by subtracting the three fixed rows above them, so
		// row 3 asks for comment 0. convertView is not used, because each controller supplies its
		// own view.
		if ((productView instanceof DetailCommentController)) {
			return ((DetailCommentController) productView).getView(paramInt - 3);
		}

		return productView.getView(paramInt);
	}

	@Override
	public int getViewTypeCount() {
		// Matches the five types 0 to 4 that getItemViewType can return; ListView requires every
		// type to be below this count.
		return 5;
	}

	public ShareItem getwallpaperData() {
		return this.wallpaperData;
	}

	public boolean hasComments() {
		return this.commentHandler.canLoadMore();
	}

	public boolean isCommentBarShow() {
		return this.commentHandler.hasValidId();
	}

	public boolean isTimeOut(String paperId) {
		boolean isTimeOut;
		// A paper is timed out after clearData, before any bindLocalData, or once the shared
		// ShareItem no longer reports it as the current paper.
		if ((this.destroyed) || (!this.wallpaperData.isCurrentPaper(paperId))) {
			isTimeOut = true;
		} else {
			isTimeOut = false;
		}
		logger.verbose(
				"[isTimeOut] isTimeOut:{} paperId:{} curPaperId:{} isDestory:{}",
				new Object[] { Boolean.valueOf(isTimeOut), paperId,
						this.wallpaperData.getPaperId(), Boolean.valueOf(this.destroyed) });
		return isTimeOut;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View paramView,
			int paramInt, long paramLong) {
		// Adding -5 + 2 subtracts 3, the same offset getView uses, so a click on row 3 replies to
		// comment 0. A NullPointerException from the controller is logged instead of propagating.
		if (paramInt < 3) {
			logger.debug("onItemClick position:{} not comment",
					Integer.valueOf(paramInt));
		} else {
			logger.debug("onItemClick position:{} is comment",
					Integer.valueOf(paramInt - 5 + 2));
			try {
				this.commentHandler.replyComment(paramInt - 5 + 2);
			} catch (NullPointerException arg10) {
				logger.error(arg10.toString());
			}

		}
	}

	public void onResume() {
		this.iconsHandler.startIconAnimation();
	}

	public void onScroll(AbsListView paramAbsListView, int paramInt1,
			int paramInt2, int paramInt3) {
		// Ignored while the list is not showing, so neither the top bar nor the icons react to a
		// hidden list.
		if (!this.showing) {
			return;
		}

		if (this.detailHandler != null) {
			// Because && binds tighter than ||, the top bar hides when the first visible row is
			// past 0, or when row 0 is the preview view and its top is not 0. In every other case
			// it shows.
			if ((paramInt1 > 0)
					|| (paramAbsListView.getChildCount() > 0)
					&& (paramAbsListView.getChildAt(0) == this.recommendHandler
							.getView(0))
					&& (paramAbsListView.getChildAt(0).getTop() != 0)) {
				this.detailHandler.setTopVisible(false);
			} else {
				this.detailHandler.setTopVisible(true);
			}
		}

		// Once past the first row the icon animation is stopped; at the top it is only paused.
		if (paramInt1 > 0) {
			this.iconsHandler.stopIconAnimation();
		} else {
			this.iconsHandler.pauseIcons();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView paramAbsListView,
			int paramInt) {
		// Comment loading starts once the last visible row reaches the second-to-last row, for
		// example row 5 of 7, and is not requested once the controller reports that everything is
		// loaded.
		if ((paramAbsListView.getLastVisiblePosition() >= -2 + getCount())
				&& (!this.commentHandler.isLoadAll())) {
			logger.debug("onScrollStateChanged refreshCommentList");
			this.commentHandler.refreshCommentList();
		}
	}

	@Override
	public void onUpdateFinish() {
		// The constructor registers this adapter as the icons controller's listener; when an
		// update finishes, source data is loaded again with true.
		bindSourceData(true);
	}

	public void setCursorChangeListener(HomepageMarker marker) {
	}

	/**
	 * Forwarded to the five controllers that take a handler; the bottom view handler does not get
	 * it.
	 */
	public void setDetailHandler(DetailHandler detailHandler) {
		this.detailHandler = detailHandler;

		this.commentHandler.setDetailHandler(detailHandler);
		this.iconsHandler.setDetailHandler(detailHandler);
		this.infoHandler.setDetailHandler(detailHandler);
		this.recommendHandler.setDetailHandler(detailHandler);
		this.headerHandler.setDetailHandler(detailHandler);
	}

	public void setPreviewListScrollListener(HomepageObserver paramParam) {
	}

	public void setPreviewListStatusListener(DetailListener listener) {
	}

	public  void setShowing(boolean showing) {
		this.showing = showing;
	}

	public void showNewComment(CommentItem item){
		this.commentHandler.addLocalComment(item);
	}

}
