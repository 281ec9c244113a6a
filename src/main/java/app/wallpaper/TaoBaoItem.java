/*
 * Panel shop entry whose cell is inflated against the current activity. The activity is wrapped so
 * that the location service is withheld, and a plugin module's content is added into the cell.
 * getItemView rebuilds the cell when the index changes or when no view exists yet, and it
 * refreshes the icon and title on every call. The entry is available only while that plugin module
 * is enabled. Tapping the cell sends the selection report and then runs onClick.
 */
package app.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.R;
import com.selrorix.plugin.module.PluginManager;
import com.selrorix.ui.panel.view.TaoBaoContainer;

public class TaoBaoItem extends BusinessIcon {

    private ViewGroup itemContainer;
    private TaoBaoContainer container;
    private View view;
    static Logger log = LoggerFactory.getLogger(TaoBaoItem.class);

    public TaoBaoItem(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        // Availability follows the plugin module returned by PluginManager.
        return PluginManager.getAlimamaModule().isEnable();
    }

    @Override
    public void onClick() {
        IUaMap map = UaTracker.creatUaMap();
        map.append("id", getPanelData().getId());
        // Every click is logged as a failed business click with the panel data id. The toast text
        // comes from the wrapped activity's resources, while the toast itself is shown with the
        // item context.
        UaTracker.log(UaEvent.panel_icon_business_click_failed, map);
        Context context = getTaobaoContext();
       if (context != null) {
           IntentHelper.makeToast(getContext(), context.getResources().getString(R.string.panel_taobo_sdk_failed), Toast.LENGTH_SHORT).show();
       }
    }

    /**
     * The index of the last build. It starts at 0, but a first call with index 0 still builds
     * because view is null.
     */
    private int index2;

    public final View getItemView(int index) {
        // Rebuilds when asked for a different position or when nothing has been built yet; a call
        // with index 3 after a build for index 3 reuses the cached view.
        if (index2 != index || view == null) {
            log.debug("initItem");
            Context context = getTaobaoContext();
            // With no current activity, view and itemContainer keep their old values; on the first
            // call they are null and an empty placeholder cell is returned instead.
            if (context != null) {
                view = LayoutInflater.from(context).inflate(R.layout.control_panel_shop_item, null);
                container = (TaoBaoContainer) view.findViewById(R.id.rlayout);
                itemContainer = (ViewGroup) view.findViewById(R.id.default_item);
                container.setVisibility(View.VISIBLE);
                itemContainer.setVisibility(View.VISIBLE);
                itemContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selection is reported before onClick runs.
                        onSelected();
                        TaoBaoItem.this.onClick();
                    }
                });

                RelativeLayout rl = (RelativeLayout) container.findViewById(R.id.rlayout);
                // The plugin content gets the wrapped context, so the same location filter applies
                // to it.
                PluginManager.getAlimamaModule().addToLayout(rl, context);

                // Both the cell and its container carry this item as their tag, so either view
                // maps back to this entry.
                view.setTag(this);
                container.setTag(this);
            } else {
                log.error("taobao panel get activity is null");
            }
            log.debug("initItem[end]");
        }
        index2 = index;

        // Icon and title are refreshed on every call, even when the cached view is reused.
        if (itemContainer != null) {
            ImageView iv_drawer = (ImageView) itemContainer
                    .findViewById(R.id.imageview);
            iv_drawer.setImageDrawable(getIcon());

            TextView textview = (TextView) itemContainer
                    .findViewById(R.id.textview);
            textview.setText(getTitle());
        }

        if (view == null) {
            // The grid cannot take a null view; the tag keeps this cell from being reused.
            View empty = new View(getContext());
            empty.setTag(this);
            return empty;
        }
        return view;
    }
    
    private Context getTaobaoContext(){
        // A new wrapper is built on each call around the activity the registry reports as current;
        // with no such activity this returns null, and callers then skip their context work.
        Activity curActivity = ProviderRegistry.getSuicideManager().getCurrentActivity();
        if (null != curActivity) {
            return new NoLocationContext(this, curActivity);
        }
        else {
            log.error("taobao panel get activity is null");
            return null;
        }
    }
}
