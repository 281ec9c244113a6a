/*
 * A business icon for a folder record that draws a 2x2 thumbnail of its children and opens an
 * overlay grid of them when tapped. setPanelData runs the parent's setup, whose updateIcon call
 * reaches the override here, and then builds the child items. onClick needs setFolderView to have
 * been called first and does nothing otherwise.
 */
package app.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.BitmapUtils;
import com.nineoldandroids.animation.ObjectAnimator;
import com.selrorix.R;
import com.selrorix.ui.panel.adapter.FolderAppAdapter;
import com.fenrovel.common.data.simple.local.PanelData;

import java.util.List;

public class FolderIcon extends BusinessIcon {
	private static Logger logger = LoggerFactory.getLogger(FolderIcon.class);
	private FolderView folderView;
	private List folderApps;
	private FolderAppAdapter folderAdapter;

	public FolderIcon(Context context) {
		super(context);
	}

	@Override
	public final String getKey() {
		return super.getKey();
	}

	@Override
	public final void setPanelData(PanelData data) {
		logger.info("setPanelData");
		super.setPanelData(data);
		List appList = data.getList();
		folderApps = PanelAppManager.getInstance().createPanelApplications(
				appList, false);
		// Cleared so the next click builds an adapter over the new folderApps list instead of
		// reusing the old one.
		folderAdapter = null;
	}

	public final void setFolderView(FolderView view) {
		folderView = view;
	}

	@Override
	public final void onClick() {
		if (folderView != null) {
			logger.info("onClick:{}", getTitle());
			// Hides the curl page UI before fading the folder view in.
			ProviderRegistry.getCurlPage().setUiVisibility(8);
			View view = folderView.getFolderView();
			GridView gridView = (GridView) view
					.findViewById(R.id.folder_list_gallery);
			TextView folderNameText = (TextView) view
					.findViewById(R.id.folder_name);
			// The adapter is reused across clicks, and notifyDataSetChanged refreshes the views it
			// has already bound.
			if (folderAdapter == null) {
				folderAdapter = new FolderAppAdapter(getContext(), folderApps);
			} else {
				folderAdapter.notifyDataSetChanged();
			}
			gridView.setAdapter(folderAdapter);

			// Fades the overlay from transparent to opaque over 250 ms as it becomes visible.
			ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0.0F, 1.0F);
			animator.setDuration(250L);
			animator.start();

			view.setVisibility(View.VISIBLE);
			folderNameText.setText(getTitle());

			IUaMap map = UaTracker.creatUaMap();
			map.append("id", getPanelData().getId());
			UaTracker.log(UaEvent.panel_folder_business_click, map);
		}
	}

	@Override
	public final void updateIcon(PanelData data) {
		logger.info("setIcon");

		List list = data.getList();
		logger.info("createIcon size:{}", list.size());

		int folderSize = 4;
		Bitmap bgBmp = BitmapFactory.decodeResource(ProviderRegistry
				.getContext().getResources(), R.drawable.icon_folder_bg);
		Bitmap result = Bitmap.createBitmap(bgBmp.getWidth(),
				bgBmp.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		canvas.drawBitmap(bgBmp, 0.0F, 0.0F, paint);
		int index = 0;
		// Only the first four children with a non-null masked icon are drawn. index counts drawn
		// icons, so a null icon leaves its slot to the next child.
		for (int i = 0; (i < list.size()) && (index < folderSize); i++) {
			PanelData item = (PanelData) list.get(i);
			Drawable icon = BusinessIcon.createIconDrawable(item);
			icon = IconRounder.applyIconMask(icon);
			if (icon != null) {
				Bitmap iconBmp = ((BitmapDrawable) icon).getBitmap();
				// Each child is scaled to 4/11 of the background width and placed at 1/11 or 6/11
				// on each axis. For a width of 110, icons are 40 px at offsets 10 and 60, leaving
				// 10 px margins and a 10 px gap. Both axes use the width.
				iconBmp = BitmapUtils.stretchBitmap(iconBmp, bgBmp.getWidth() * 4 / 11, bgBmp.getWidth() * 4 / 11);
				
				int left = 0, top = 0;
				
				switch (index) {
				case 0: 
					left = bgBmp.getWidth() / 11;
					top = bgBmp.getWidth() / 11;
					break;
				case 1:
					left = bgBmp.getWidth() * 6 / 11;
					top = bgBmp.getWidth() / 11;
					break;
				case 2:
					left = bgBmp.getWidth() / 11;
					top = bgBmp.getWidth() * 6 / 11;
					break;
				case 3: 
					left = bgBmp.getWidth() * 6 / 11;
					top = bgBmp.getWidth() * 6 / 11;
					break;
				}
				canvas.drawBitmap(iconBmp, left, top, paint);
				
				// Each scaled bitmap is recycled once it is drawn onto the canvas, and the
				// background after the loop; only result stays in use.
				iconBmp.recycle();
				index++;
			}
		}
		bgBmp.recycle();
		Drawable resultDrawable = new BitmapDrawable(result);
		super.setIcon(resultDrawable);
	}

	@Override
	public final boolean isAvailable() {
		return true;
	}

	@Override
	public final Drawable getIcon() {
		return super.getIcon();
	}

	/**
	 * Always true, so the parent's getIcon returns the composite folder icon rather than the
	 * generic app icon.
	 */
	@Override
	protected final boolean isApkInstalled() {
		return true;
	}

	/**
	 * Does nothing when no click has built an adapter yet.
	 */
	public final void releaseAdapter() {
		if (folderAdapter != null)
			folderAdapter.release();
	}
}
