/*
 * Panel tool that launches the still-image camera. A click first turns the flashlight off, logs a
 * usage event tagged camera, and then starts the camera intent from the registry context.
 * Selection sends the camera operate report through the base class.
 */
package app.wallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.selrorix.R;
import com.selrorix.ui.panel.function.FlashlightController;

public final class CameraItem extends PanelItem {

    @Override
    public String getKey() {
        return "camera";
    }

    @Override
    public void onSelected() {
        // The item id is empty, and the event name is the same string that getKey returns.
        commitOperate("", "camera");
    }
    
    public CameraItem(Context context) {
        super(context);
        setIcon(context.getResources().getDrawable(R.drawable.panel_icon_camera_selector));
        setTitle(context.getResources().getString(R.string.panel_tool_camera));
    }

    @Override
    @SuppressLint({"InlinedApi"})
    public void onClick() {
        // Runs before the launch, so the flashlight controller's light is off by the time the
        // camera activity starts.
        FlashlightController.getInstance(getContext()).turnOff();
        IUaMap map = UaTracker.creatUaMap();
        map.append("ua_action", "camera");
        // The event is logged before the intent is sent, so it is recorded even if startActivity
        // then throws.
        UaTracker.log(UaEvent.panel_icon_tool_click, map);
        Intent localIntent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
        // Always open a new activity
        localIntent.setFlags(268468224);
        // Started from the registry's context rather than from getContext(), the context this item
        // was built with.
        ProviderRegistry.getContext().startActivity(localIntent);
    }
}
