/*
 * Base support-library fragment that logs its lifecycle and keeps its first child view in
 * ViewCache, keyed by hashCode(), so the view can be reused after onDestroyView. The needCreate
 * field and isNeedCreate tell subclasses whether a fresh view must be built: the flag turns false
 * once the fragment resumes or caches a view, and true again when setBundle discards the cache. A
 * state bundle is saved in onSaveInstanceState and handed back through setBundle in onCreate. When
 * the mx product is enabled, the options menu is filled from MenuRegistry. onCreate registers the
 * fragment as a ViewCache listener, and onDestroy drops its cached view and unregisters it.
 */
package com.fenrovel.planting.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.fenrovel.util.function.Product;

import java.util.List;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public abstract class SelrorixFragment extends Fragment implements ViewPolledListener {
    private Bundle bundle;
    private Bundle parameterBundle;
    private Object parameterAttachment;
    private boolean showAnimation = false;
    private Logger logger = LoggerFactory.getLogger(SelrorixFragment.class);
    private boolean needCreate = true;
    private boolean created;

    public void hideFragment(Runnable onComplete) {

    }


    public void replaceFragment(List<SelrorixFragment> toBackStack, List<SelrorixFragment> toForegroundFragment, boolean showAnimation) {

    }

    public View getCacheView() {

        // Fetches the view that onDestroyView stored under this fragment's hashCode.
        return ViewCache.getInstance().reuseView(hashCode());
    }

    public void replaceFragment(android.app.Fragment fragment, int closeAnimation, boolean isAddToBackStack) {

    }


    public void showFragment() {

    }

    public void setShowAnimation(boolean showAnimation) {
        this.showAnimation = showAnimation;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        logger.debug("onActivityCreated={},activity={}", this, getActivity());
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        logger.debug("onAttach()={},activity={}", this, activity);
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        logger.debug("onCreate()={},savedInstanceState={}", this, savedInstanceState);
        ViewCache.getInstance().addListener(SelrorixFragment.this);
        // created is set before setBundle runs, so a non-null saved state goes through onNewIntent
        // and only replaces the bundle, leaving any cached view in place.
        created = true;
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.setBundle(savedInstanceState);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        logger.debug("onCreateAnimation()={},isDisableFragmentAnimations={}", this, StateFlag.isEnabled());
        Animation animation;
        // When StateFlag is enabled, each transition gets an anonymous Animation of zero duration,
        // so fragment transitions finish instantly.
        if (StateFlag.isEnabled()) {
            animation = new Animation() {
            };
            animation.setDuration(0L);
        } else {
            animation = super.onCreateAnimation(transit, enter, nextAnim);
        }
        return animation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logger.debug("onCreateView()={},savedInstanceState={}", this, savedInstanceState);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        logger.debug("onDestroy()={}", this);
        super.onDestroy();
        // Cleanup runs after super.onDestroy: the cached view for this hashCode is removed and the
        // listener added in onCreate is unregistered.
        ViewCache.getInstance().popView(hashCode());
        ViewCache.getInstance().removeListener(SelrorixFragment.this);
    }

    @Override
    public void onDestroyView() {
        logger.debug("onDestroyView={}", this);
        // The root view must be a ViewGroup. Only its first child is cached, and caching it marks
        // the fragment as not needing a fresh view.
        ViewGroup view = (ViewGroup) getView();
        if (view != null && view.getChildCount() > 0) {
            needCreate = false;
            ViewCache.getInstance().addView(hashCode(), view.getChildAt(0));
        }
        super.onDestroyView();
    }

    public void onNewIntent(Bundle b) {
        logger.debug("onNewIntent={},activity={}", this, getActivity());
        // Replaces the stored bundle without touching the cache or needCreate, unlike the first
        // branch of setBundle.
        this.bundle = b;
    }

    @Override
    public void onPause() {
        logger.debug("onPause()={}", this);
        super.onPause();
    }

    @SuppressLint("NewApi")
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Nothing happens when Product.mx is disabled, not even the super call.
        if (Product.mx.isEnable()) {
            super.onPrepareOptionsMenu(menu);
            logger.debug("Ariel onCreateOptionsMenu.");
            List<Integer> resource_ids = MenuRegistry.getInstance().getMenuIds();
            if (resource_ids.size() > 0) {
                for (int i = 0; i < resource_ids.size(); i++) {
                    // Each registered icon id becomes an untitled item whose click is delegated
                    // along with its index i; the registry is cleared after the loop, so the next
                    // pass adds only ids registered again.
                    MenuItem item = menu.add("");
                    item.setIcon(resource_ids.get(i));
                    // setShowAsAction exists only from API 11 (Honeycomb), hence the version
                    // check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                    item.setOnMenuItemClickListener(new MenuItemClickDelegate(this, i));
                    MenuRegistry.getInstance().addMenuItem(item);
                }
            }
            MenuRegistry.getInstance().clear();
        }
    }

    public boolean onRequestBack() {
        logger.debug("[onRequestBack]");
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.debug("onResume()={}", this);
        // Once resumed, the fragment no longer needs a fresh view. A pending showAnimation request
        // runs showFragment once and is then reset.
        needCreate = false;
        if (showAnimation) {
            showFragment();
            showAnimation = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        logger.debug("onSaveInstanceState()={},outState={}", this, outState);
        super.onSaveInstanceState(outState);
        // The stored bundle's entries are merged into outState, and onCreate passes them back
        // through setBundle when the fragment is recreated.
        if (getBundle() != null) {
            outState.putAll(getBundle());
        }
    }

    @Override
    public void onStart() {
        logger.debug("onStart()={}", this);
        super.onStart();
    }

    @Override
    public void onStop() {
        logger.debug("onStop()={}", this);
        super.onStop();
    }

    @Override
    public void onViewPolled() {
    }

    public Object getParameterAttachment() {
        return parameterAttachment;
    }

    public void setParameterAttachment(Object parameterAttachment) {
        this.parameterAttachment = parameterAttachment;
    }

    public Bundle getParameterBundle() {
        return parameterBundle;
    }

    public void setParameterBundle(Bundle parameterBundle) {
        this.parameterBundle = parameterBundle;
    }

    abstract public boolean backUp();

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle b) {
        logger.debug("setBundle={},activity={}", this, getActivity());
        // A null bundle, or a call before onCreate, discards the cached view and forces a rebuild.
        // After onCreate, a non-null bundle is only stored through onNewIntent, so the cached view
        // stays usable.
        if (b == null || !created) {
            needCreate = true;
            ViewCache.getInstance().popView(hashCode());
            this.bundle = b;
        } else {
            onNewIntent(b);
        }
    }

    public boolean isNeedCreate() {
        logger.info("isNeedCreate:{}", needCreate);
        // True if a rebuild was requested or no view is cached under this hashCode. For example,
        // after onDestroyView has cached a view and setBundle has not been called since, it
        // returns false as long as ViewCache still holds that view.
        return needCreate || ViewCache.getInstance().getView(hashCode()) == null;
    }


}
