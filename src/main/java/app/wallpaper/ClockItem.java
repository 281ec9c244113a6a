/*
 * Panel tool for the device clock. A click logs a usage event tagged clock and then hands a fixed
 * list of clock package names to PackageUtil.openFirstInstalled. Selection sends the clock operate
 * report through the base class.
 */
package app.wallpaper;

import android.content.Context;

import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.selrorix.R;

public final class ClockItem extends PanelItem {

    @Override
    public String getKey() {
        return "clock";
    }

    @Override
    public void onSelected() {
        // The item id is empty, and the event name is the same string that getKey returns.
        commitOperate("", "clock");
    }

    public ClockItem(Context context) {
        super(context);
        setIcon(context.getResources().getDrawable(R.drawable.panel_icon_clock_selector));
        setTitle(context.getResources().getString(R.string.panel_tool_clock));
    }

    /**
     * The candidates are passed in this order to openFirstInstalled; another clock package is
     * supported by adding it to this array.
     */
    private static final String[] CLOCK_PACKAGES = {
            "com.android.deskclock",
            "com.android.alarmclock",
            "com.sec.android.app.clockpackage",
            "com.htc.android.worldclock",
            "com.lenovo.deskclock",
            "zte.com.cn.alarmclock",
            "com.yulong.android.xtime",
            "com.sonyericsson.organizer",
            "com.android.BBKClock",
            "cn.nubia.deskclock.preset"
    };

    @Override
    public void onClick() {
        // The event is logged before the launch attempt, so the click counts even if none of the
        // listed packages is installed.
        IUaMap map = UaTracker.creatUaMap();
        map.append("ua_action", "clock");
        UaTracker.log(UaEvent.panel_icon_tool_click, map);
        PackageUtil.openFirstInstalled(getContext(), CLOCK_PACKAGES);
    }
}
