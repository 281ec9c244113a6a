/*
 * Module provider that owns the control panel view in the lock-screen process and forwards the
 * provider calls to it. initPanelView gets the panel singleton only when the module exists,
 * destroyView releases it, and each forwarding method does nothing while no panel view is held.
 * Touch changes are applied on the UI thread, and a request to enable touch is refused while the
 * module is disabled. The new-notification state passes between processes as sync messages:
 * notifyPanelNotificationChanged sends one of two operation strings, and receiveSyncModule turns
 * them into badge and inform updates on the UI thread.
 */
package app.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.perference.PushMessagePreferences;
import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.PanelProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.component.provider.impl.BitmapProvider;

public class PanelModule extends AbstractModuleProvider implements PanelProvider {

    private  Context context;

    private static Logger log = LoggerFactory.getLogger(PanelModule.class);
    /**
     * Null until initPanelView finds the module present, and null again after destroyView; every
     * forwarding method checks it.
     */
    ControlPanel panelView;

    @Override
    protected void onDestroy() {
        log.debug("onDestroy");
        super.onDestroy();
        // Runs after the base teardown and releases the panel and the stored context.
        destroyView();
    }

    @Override
    public IModuleProvider.MODULE_NAME moduleName() {
        return IModuleProvider.MODULE_NAME.panel;
    }

    @Override
    protected IStatusProvider.PROCESS_TYPE startProcess() {
        return IStatusProvider.PROCESS_TYPE.lockscreen;
    }

    @Override
    protected void onStart(Intent intent) {
        log.debug("onStart");
        super.onStart(intent);
    }

    @Override
    public View initPanelView(Context context) {
        log.debug("initPanelView");
        this.context = context;
        log.debug("initControlPanel[isEnable={}][isExist={}]", isEnable(), isExist());
        View view;
        // When the module does not exist, null is returned and panelView keeps whatever it held
        // before.
        if(!isExist()){
            view = null;
        } else {
            panelView = ControlPanel.getInstance(this.context);
            // The panel is first opened for touch; the setTouchable call below closes it again if
            // the module is disabled.
            panelView.setCanOpen(true);
            view = panelView.getView();
        }

        setTouchable(isEnable());
        return view;
    }

    @Override
	public void setTouchable(final boolean touchable) {
        boolean enbled = isEnable();
		// Disabling touch is always allowed, but enabling it is allowed only while the module is
		// enabled; module disabled with touchable true is the only case refused.
		if (enbled || !touchable) {
			log.debug("setTouchable[sus][isTouchable={}][isEnable()={}]",
                    touchable, isEnable());
			ThreadHelper.getInstance().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (panelView != null) {
						// panelView is read when the runnable runs, so a destroyView before then
						// turns this into a no-op.
						panelView.setCanOpen(touchable);
                        if (!touchable) {
                            panelView.close();
                        }
					}
				}
			});
      } else {
			log.debug("setTouchable[failed][isTouchable={}][isEnable()={}]",
                    touchable, isEnable());
		}
	}

    @Override
    public void destroyView() {
        log.debug("destoryView");
        // After this, every forwarding method does nothing until initPanelView runs again.
        context = null;
        if (panelView != null) {
            panelView.destroy();
            panelView = null;
        }
    }

    @Override
    public boolean handleBack() {
        if(panelView != null){
            return panelView.handleBack();
        }
        // false tells the caller the back press was not handled, because there is no panel.
        return false;
    }

    @Override
    public void closePanel() {
        if(panelView != null){
            panelView.close();
        }
    }

    @Override
    public boolean isPanelShowing() {
        if(panelView != null)
           return panelView.isShowing();
        return false;
    }

    @Override
    public void startFlipAnimation() {
        if(panelView != null){
            panelView.startFlipAnimation();
        }
    }

    @Override
    public void refreshSource() {
        if(panelView != null){
            panelView.refreshSource();
        }
    }

    @Override
    public void notifyHasNewPanelData() {
        log.debug("notifyHasNewPanelData");
        // Only stores the flag in preferences; nothing on screen changes here.
        PushMessagePreferences.getInstance().setPanelHasNew(true);
    }

    @Override
    public void setDataSource(BitmapProvider dataSource) {
        if(panelView != null){
            panelView.setDataSource(dataSource);
        }
    }

    @Override
    public void onPause() {
        log.debug("onPause");
        if(panelView != null){
            // Leaving the screen resets the panel tools and dismisses the inform view.
            panelView.resetTools();
            panelView.dismissInform();
        }
    }

    @Override
    public void onResume() {
        log.debug("onResume[isEnable={}]",isEnable());
        // setCurlEnabled receives the inverse of isCurlMode: curl mode true leads to
        // setCurlEnabled(false), and false leads to true.
        boolean enble = ProviderRegistry.getCurlPage().isCurlMode();
        ProviderRegistry.getCurlPage().setCurlEnabled(!enble);
        if(panelView != null){
            panelView.refreshPanel();
        }
    }

    @Override
    public void notifyPanelNotificationChanged(boolean hasNew) {
        log.debug("notifyPanelNotificationChanged hasNew:{}", hasNew);
        if (hasNew) {
            // These operation strings must match the ones checked in receiveSyncModule; the
            // message is addressed to the lock-screen process.
            sendSyncModule(new Intent(), IModuleProvider.MODULE_METHOD.sync_process, IStatusProvider.PROCESS_TYPE.lockscreen, "panel_noti_has_new");
        } else {
            sendSyncModule(new Intent(), IModuleProvider.MODULE_METHOD.sync_process, IStatusProvider.PROCESS_TYPE.lockscreen, "panel_noti_cancel_new");
        }
    }

    @Override
    public void receiveSyncModule(Intent intent, String module, final String operation) {
        log.debug("receiveSyncModule operation:{}", operation);
        ThreadHelper.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("panel_noti_has_new".equals(operation)) {
                    // Uses the singleton through the registry context rather than panelView, so
                    // these updates do not depend on initPanelView having run in this process.
                    ControlPanel.getInstance(ProviderRegistry.getContext()).showNewInform();
                    ControlPanel.getInstance(ProviderRegistry.getContext()).showBadge();
                    ControlPanel.getInstance(ProviderRegistry.getContext()).flipInforms();
                } else if ("panel_noti_cancel_new".equals(operation)) {
                    ControlPanel.getInstance(ProviderRegistry.getContext()).hideInform();
                    ControlPanel.getInstance(ProviderRegistry.getContext()).hideBadge();
                    ControlPanel.getInstance(ProviderRegistry.getContext()).flipInforms();
                }
            }
        });
        // The base class still receives every operation, including the two handled above.
        super.receiveSyncModule(intent, module, operation);
    }
}
