/*
 * Panel entry with an empty title and a selector icon, whose click only asks a registered listener
 * to hide the panel.
 */
package app.wallpaper;

import android.content.Context;

import com.selrorix.R;

public final class AddAppItem extends PanelItem {

    private PanelOpenListener listener;

    public AddAppItem(Context context) {
        super(context);
        setTarget("AddAppApplication");
        setTitle("");
        setIcon(context.getResources().getDrawable(R.drawable.panel_set_selector));
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public void onClick() {
        // With no listener set through setListener, the click is silently ignored.
        if (this.listener != null)
            this.listener.animateHide();
    }

    public void setListener(PanelOpenListener listener) {
        this.listener = listener;
    }

    /**
     * Empty override, so selecting this entry sends no operate request, unlike the base version
     * that reports its target.
     */
    @Override
    public void onSelected() {
        
    }
}
