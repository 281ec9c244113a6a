/*
 * Panel tool for the device calculator. A click logs a usage event tagged calculator and then
 * hands a fixed list of calculator package names to PackageUtil.openFirstInstalled. Selection
 * sends the calculator operate report through the base class.
 */
package app.wallpaper;

import android.annotation.SuppressLint;
import android.content.Context;

import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.selrorix.R;

public final class CalculatorItem extends PanelItem {

    @Override
    public String getKey() {
        return "calculator";
    }

    @Override
    public void onSelected() {
        // The item id is empty, and the event name is the same string that getKey returns.
        commitOperate("", "calculator");
    }
    
    public CalculatorItem(Context context) {
        super(context);
        setIcon(context.getResources().getDrawable(R.drawable.panel_icon_calculator_selector));
        setTitle(context.getResources().getString(R.string.panel_tool_calculator));
    }

    /**
     * The array order is the order handed to openFirstInstalled; support for another calculator
     * package is added here rather than in onClick.
     */
    private static final String[] CALCULATOR_PACKAGES = {
            "com.android.calculator2",
            "com.sec.android.app.popupcalculator",
            "com.htc.calculator",
            "com.lenovo.calculator",
            "com.yunos.calculator",
            "com.android.bbkcalculator",
            "cn.nubia.calculator2.preset"};

    @Override
    @SuppressLint({"InlinedApi"})
    public void onClick() {
        // The event is logged before the launch attempt, so it is recorded whether or not any
        // listed package turns out to be installed.
        IUaMap map = UaTracker.creatUaMap();
        map.append("ua_action", "calculator");
        UaTracker.log(UaEvent.panel_icon_tool_click, map);
        PackageUtil.openFirstInstalled(getContext(), CALCULATOR_PACKAGES);
    }
}
