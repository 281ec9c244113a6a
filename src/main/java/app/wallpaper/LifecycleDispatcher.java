/*
 * Routes an activity's lifecycle, result, intent and key callbacks to a page delegate that is
 * chosen once, from the launching intent's action, when the activity is created. Each later
 * callback is forwarded only while a delegate exists. For the ad-web action, the page is started
 * through PluginManager and no delegate is kept, so every forwarded callback does nothing and the
 * boolean ones return false. onActivityCreate must run before the other callbacks, since it is the
 * only place the delegate is set.
 */
package app.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fenrovel.component.provider.tools.PluginActivityHandler;
import com.selrorix.cashslide.app.AppDetailActivity;
import com.selrorix.cashslide.util.WebAdActivity;
import com.selrorix.plugin.module.PluginManager;

public final class LifecycleDispatcher extends PluginActivityHandler {

    /**
     * Set only in onActivityCreate, and checked for null by every forwarding method. It is null
     * before creation and after the ad-web action.
     */
    private PluginDelegate delegate;

    /**
     * Picks the delegate: a null intent or any unmatched action gives a WebAdActivity, and the
     * app-detail action gives an AppDetailActivity. The ad-web action starts that page elsewhere
     * and leaves the delegate null. The chosen delegate then gets onCreate with the saved state
     * and the hosting activity.
     */
    @Override
    public final void onActivityCreate(Bundle savedInstanceState) {
        Intent intent = getActivity().getIntent();
        if (intent == null) {
            delegate = new WebAdActivity();
        } else {
            String action = intent.getAction();
            if ("com.selrorix.intent.action.AppDetailActivity".equals(action)) {
                delegate = new AppDetailActivity();
            } else if ("com.selrorix.intent.action.AdWebActivity".equals(action)) {
                PluginManager.startAdWebActivity();
                delegate = null;
            } else {
                delegate = new WebAdActivity();
            }
        }
        if (delegate != null) {
            delegate.onCreate(savedInstanceState, getActivity());
        }
    }

    @Override
    public final void onStart() {
        if (this.delegate != null) {
            this.delegate.onStart();
        }
    }

    @Override
    public final void onRestart() {
        if (this.delegate != null) {
            this.delegate.onRestart();
        }
    }

    @Override
    public final void onResume() {
        if (this.delegate != null) {
            this.delegate.onResume();
        }
    }

    @Override
    public final void onPause() {
        if (delegate != null) {
            this.delegate.onPause();
        }
    }

    @Override
    public final void onStop() {
        if (delegate != null) {
            this.delegate.onStop();
        }
    }

    @Override
    public final void onDestroy() {
        if (delegate != null) {
            this.delegate.onDestroy();
        }
    }

    @Override
    public final void onLowMemory() {
        if (delegate != null) {
            this.delegate.onLowMemory();
        }
    }

    @Override
    public final void onUserLeaveHint() {
        if (delegate != null) {
            this.delegate.onUserLeaveHint();
        }
    }

    /**
     * Returns the delegate's answer, or false when there is no delegate.
     */
    @Override
    public final boolean onSearchRequested() {
        if (this.delegate != null) {
            return this.delegate.onSearchRequested();
        }
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.delegate != null) {
            this.delegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        if (this.delegate != null) {
            this.delegate.onNewIntent(intent);
        }
    }

    /**
     * As in onSearchRequested, the delegate decides whether the key down is consumed.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.delegate != null) {
            return this.delegate.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        if (this.delegate != null) {
            this.delegate.onSaveInstanceState(state);
        }
    }

    /**
     * The delegate is called but its result is not passed on, so false is returned in every case.
     * onKeyLongPress, onKeyShortcut and onKeyMultiple behave the same way.
     */
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (this.delegate != null) {
            this.delegate.onKeyUp(keyCode, event);
        }
        return false;
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        if (this.delegate != null) {
            this.delegate.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public final boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (this.delegate != null) {
            this.delegate.onKeyLongPress(keyCode, event);
        }
        return false;
    }

    @Override
    public final boolean onKeyShortcut(int keyCode, KeyEvent event) {
        if (this.delegate != null) {
            this.delegate.onKeyShortcut(keyCode, event);
        }
        return false;
    }

    @Override
    public final boolean onKeyMultiple(int keyCode, KeyEvent event) {
        if (this.delegate != null) {
            this.delegate.onKeyMultiple(keyCode, event);
        }
        return false;
    }
}
