/*
 * Panel toggle for the flashlight, whose icon is a level-list drawable: level 1 when
 * FlashlightController reports it on, 0 when off. A click logs an event and toggles the light.
 * getIcon re-reads the state on every call, so the icon follows changes made outside the panel.
 */
package app.wallpaper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;

import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.selrorix.R;
import com.selrorix.ui.panel.function.FlashlightController;

public class FlashlightIcon extends PanelItem {
	private static Logger logger = LoggerFactory
			.getLogger(FlashlightIcon.class);
	private LevelListDrawable flashlightDrawable;

	public FlashlightIcon(Context context) {
		super(context);
		flashlightDrawable = (LevelListDrawable) context.getResources()
				.getDrawable(R.drawable.panel_flashlight_state);
		setIcon(flashlightDrawable);
		setTitle(context.getResources().getString(
				R.string.panel_tool_flashlight));
		refreshState();
	}

	private void refreshState() {
		if (FlashlightController.getInstance(getContext()).isOn()) {
			logger.debug("updateStatus open");
			flashlightDrawable.setLevel(1);
		} else {
			logger.debug("updateStatus close");
			flashlightDrawable.setLevel(0);
		}
	}

	@Override
	public final String getKey() {
		return "flashlight";
	}

	@Override
	public final void onClick() {
		IUaMap map = UaTracker.creatUaMap();
		map.append("ua_action", "flashlight");
		UaTracker.log(UaEvent.panel_icon_tool_click, map);
		// A failed toggle is only logged; refreshState still runs, so the icon matches whatever
		// state the controller reports.
		try {
			FlashlightController.getInstance(getContext()).toggle();
		} catch (Exception e) {
			logger.error("openApplication Exception=" + e);
		}
		refreshState();
	}

	@Override
	public final void onSelected() {
		commitOperate("", "flashlight");
	}

	@Override
	public final Drawable getIcon() {
		refreshState();
		return super.getIcon();
	}

}
