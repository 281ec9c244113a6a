/*
 * Base class for panel entries: subclasses supply a key and click behaviour, and set icon, title,
 * target and action through the final setters. Selecting an entry sends an asynchronous operate
 * request to the server with operation "1", an item id and a name, and both callback outcomes are
 * only logged. Every entry starts with priority 50 and starts disabled.
 */
package app.wallpaper;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.protocol.PanelOperateProtocol;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

public abstract class PanelItem {

    private Drawable icon;

    private String title;

    private String action;

    private String target;

    private Context context;

    private int priority;

    /**
     * setEnabled stores only 0 for disabled or 1 for enabled.
     */
    private int enabledFlag;

    static Logger log = LoggerFactory.getLogger(PanelItem.class);

    public PanelItem(Context context) {
        priority = 50;
        enabledFlag = 0;
        this.context = context;
    }

    /**
     * Fire-and-forget: an exception while sending is logged as a warning and never reaches the
     * caller, and nothing from the response comes back to the item.
     */
    protected final void commitOperate(String id, String eventName) {
        PanelOperateProtocol panelOperateProtocol = new PanelOperateProtocol();
        panelOperateProtocol.setOperation("1");
        panelOperateProtocol.setItemId(id);
        panelOperateProtocol.setItemName(eventName);
        IProtocolCallBack callback = new IProtocolCallBack() {
            @Override
            public void handleError(ProtocolErrorPackage errorPackage) {
                log.info("commitPanelOperate[handleError]");
            }

            @Override
            public void handleSimpleData(DataStorage data) {
                try {
                    log.info("commitPanelOperate[handleSimpleData]");
                } catch (Exception e) {
                    log.warn("", e);
                }
            }
        };
        try {
            ProviderRegistry.getServer().sendProtocolAsync(panelOperateProtocol, callback);
        } catch (Exception e) {
            log.warn("", e);
        }
    }

    /**
     * Defaults to true; a subclass overrides it when the entry depends on something that may be
     * switched off.
     */
    public boolean isAvailable() {
        return true;
    }

    public abstract void onClick();

    public final Context getContext() {
        return context;
    }

    public abstract String getKey();

    public Drawable getIcon() {
        return icon;
    }

    public final String getTitle() {
        return title;
    }

    public final String getAction() {
        return action;
    }

    /**
     * Returns an empty string by default rather than null.
     */
    public String getHint() {
        return "";
    }

    public final String getTarget() {
        return target;
    }

    public int getPriority() {
        return priority;
    }

    public final boolean isEnabled() {
        // Any value other than 1 counts as disabled, because the default branch falls through to
        // case 0.
        switch (enabledFlag) {
            default:
            case 0: 
                return false;
            case 1: 
                return true;
        }
    }

    public final int getEnabledState() {
        return enabledFlag;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * By default the target is reported as the event name with an empty id; if no target was set,
     * null is passed as the name.
     */
    public void onSelected() {
        commitOperate("", target);
    }
    
    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }
    
    public final void setTitle(String title){
        this.title = title;
    }
    
    public final void setEnabled(boolean enable){
        if(enable){
            enabledFlag = 1;
        }else {
            enabledFlag = 0;
        }
    }
    
    public final void setAction(String action){
        this.action = action;
    }
    
    public final void setTarget(String target){
        this.target = target;
    }
}
