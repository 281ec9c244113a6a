/*
 * Builds the lock screen and drives it through its lifecycle. createView inflates the container
 * layout and puts a CardContainer in slot 4, then after 300 ms fills the settings, cash-slide and
 * panel slots and the password view, and after 500 ms the curl page slots along with its preview
 * and refresh listeners. onPause, onResume, onStop, onNewIntent and destroy coordinate the
 * providers from ProviderRegistry and schedule RefreshTask and ResumeTask, which read this
 * object's logger and lockContainer. The unlocked flag records that the screen was left so the
 * next onNewIntent reloads, and unbound makes destroy run once and blocks reloads after it.
 */
package com.selrorix.lockscreen.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.wallpaper.LockScreenEvent;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.common.phone.util.TimeUtil;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.BitmapProvider;
import com.fenrovel.component.provider.impl.Controller;
import com.fenrovel.component.provider.impl.Holder;
import com.fenrovel.component.provider.impl.TouchFrame;
import com.fenrovel.component.provider.impl.Marker;
import com.fenrovel.component.provider.impl.TaskStateChecker;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.ui.view.PasswordContainer;
import com.fenrovel.ui.view.PasswordResultListener;
import com.fenrovel.util.function.Function;
import com.fenrovel.util.function.Product;
import com.selrorix.R;

public class LockScreenView implements View.OnLongClickListener, TouchFrame {
    /**
     * Package-private because RefreshTask and ResumeTask read lockContainer and logger directly.
     */
    LockContainerViews    lockContainer;
    Logger                logger       = LoggerFactory.getLogger(LockScreenView.class);
    CardContainer         cardContainer;
    private BitmapProvider bitmapProvider;
    private Context         context;
    boolean attached;

    private View personalView;
    View cashSlideView;
    private PasswordContainer passwordContainer;

    /**
     * Single instances are kept so removeCallbacks can cancel an earlier post of the same Runnable
     * before it is posted again.
     */
    private Runnable refreshTask = new RefreshTask(this);
    private Runnable resumeTask = new ResumeTask(this);

    /**
     * Set by onHomePressed, onStop and destroy; cleared by createView and by a reload in
     * onNewIntent.
     */
    private boolean unlocked;
    private boolean unbound;

    public LockScreenView() {

    }

    @SuppressLint("NewApi")
    private void setupPasswordView(final TaskStateChecker checker) {
        // Created lazily and shared: the same provider backs the password background and the panel
        // data source in attachPanel.
        if (bitmapProvider == null) {
            bitmapProvider = new WallpaperBitmapProvider();
        }
        passwordContainer = (PasswordContainer) LayoutInflater.from(ProviderRegistry.getContext()).inflate(
                R.layout.password_pattern_layout, null);
        passwordContainer.setOnPasswordCompleteListener(new PasswordResultListener() {

            @Override
            public void onResult(boolean success) {
                // On success the unlock intent is sent, panel touch is restored and the pad is
                // hidden; on failure only a toast is shown and the pad stays visible.
                if (success) {
                    checker.dispatchUnlockIntent();
                    ProviderRegistry.getPanel().setTouchable(true);
                    hidePassword();
                } else {
                    IntentHelper.makeToast(
                            ProviderRegistry.getContext(),
                            ProviderRegistry.getContext().getResources().getString(R.string.password_error),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Starts hidden in slot 9; showPassword makes it visible and onBackPressed or hidePassword
        // hide it again.
        passwordContainer.setVisibility(View.GONE);
        passwordContainer.setBackgroundProvider(bitmapProvider);
        lockContainer.addView(9, passwordContainer);
    }

    @Override
    @SuppressLint("InflateParams")
    public final synchronized View createView(Context context, boolean isAttached, final String wallpaperId) {
        // Both flags are reset so that destroy, which returns early when unbound is true, can run
        // again after a new bind.
        this.unbound = false;
        this.unlocked = false;

        // The attach value logged here is the one from before this call, since the field is
        // assigned below.
        logger.info("[bindView] attach:{} wallpaperId:{} isLockScreenEnable:{}", this.attached, wallpaperId,
                ProviderRegistry.getLockscreen().isEnable());
        this.context = context;

        this.attached = isAttached;

        // The layout is inflated once per bind; destroy sets lockContainer to null so the next
        // createView inflates a fresh one.
        if (lockContainer == null) {
            lockContainer = new LockContainerViews(context);
        }

        // bindView returns the CardContainer itself, which goes into slot 4, engine_container.
        cardContainer = new CardContainer(context);
        View view = cardContainer.bindView(attached, wallpaperId);
        lockContainer.addView(4, view);

        refreshWallpaperList(wallpaperId);

        // Runs on the main thread 300 ms later; the null check skips all of it if destroy ran in
        // the meantime.
        ThreadHelper.getInstance().postDelayedMain(new Runnable() {
            @Override
            public void run() {
                if (lockContainer != null) {
                    lockContainer.addView(1, ProviderRegistry.getSettingPage().getView());
                    ProviderRegistry.getSettingPage().onResume();
                    cashSlideView = ProviderRegistry.getCashSlide().getView2();
                    if (cashSlideView != null) {
                        LockscreenWallpaperManager.getInstance();
                        ProviderRegistry.getCashSlide().prepareView();
                        lockContainer.addView(6, cashSlideView);
                    }

                    ProviderRegistry.getSpotify();
                    // Passing a null view makes addView return false, so slot 8 stays empty.
                    lockContainer.addView(8, null);

                    attachPanel();

                    // The password view is prebuilt only when this product flag is off; otherwise
                    // showPassword builds it the first time it is needed.
                    if (!Product.oppo_new_frame.isEnable()) {
                        setupPasswordView(ProviderRegistry.getLockscreen().getTaskHelper());
                    }
                }
            }
        }, 300);

        ThreadHelper.getInstance().postDelayedMain(new Runnable() {

            @Override
            public void run() {
                if (lockContainer != null) {
                    // The built curl page goes into slot 2 and its curl view into slot 10;
                    // onResume removes the slot 10 view and ResumeTask adds it back.
                    View myCurlView = ProviderRegistry.getCurlPage().buildFrom(context, attached);
                    lockContainer.addView(2, myCurlView);
                    myCurlView = ProviderRegistry.getCurlPage().getCurlView();
                    lockContainer.addView(10, myCurlView);

                    ProviderRegistry.getCurlPage().setEngineLoader(new Holder() {
                        // Holds the last preview id; the posted Runnable reads this field, so a
                        // null id falls back to the manager's current preview id.
                        String wallpaperId = null;

                        @Override
                        public void onPreviewChanged(String previewId) {
                            this.wallpaperId = previewId;
                            ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (cardContainer != null) {
                                        if (wallpaperId == null) {
                                            cardContainer.triggerPreviewLoad();
                                        } else {
                                            cardContainer.triggerPreviewLoad(wallpaperId);
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void onPreviewDefault() {
                            ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (cardContainer != null) {
                                        cardContainer.triggerPreviewLoad();
                                    }
                                }
                            });
                        }
                    });

                    ProviderRegistry.getCurlPage().addListener(new Controller() {
                        @Override
                        public void onTouchDown() {
                            logger.info("[onCurlStart]");
                        }

                        @Override
                        public void onCurlEnd(boolean isEngineLoaded) {
                            logger.info("[onCurlEnd] isEngineLoaded:{}", isEngineLoaded);
                            // Each curl gesture that ends restarts the panel's flip animation.
                            ProviderRegistry.getPanel().startFlipAnimation();
                        }

                        @Override
                        public void onRefresh() {
                            logger.info("[onLikeWallpaper]");

                            ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (cardContainer != null) {
                                        // Reloads using the manager's current preview id through
                                        // the no-argument triggerLoad.
                                        cardContainer.triggerLoad();
                                    }
                                }
                            });
                        }
                    });

                    TimeUtil.markStartTime();
                }

            }
        }, 500);

        ViewGroup rootView = lockContainer.getRootView();
        // Long clicks reach onLongClick; changeTouchStatus can detach and reattach this listener.
        rootView.setOnLongClickListener(this);
        return rootView;
    }

    @Override
    public final synchronized void destroy() {
        logger.info("unbind");

        // Makes destroy idempotent; a second call only logs.
        if (this.unbound) {
            return;
        }

        this.unbound = true;
        this.unlocked = true;
        // Stops a pending RefreshTask from running after teardown; a pending ResumeTask finds
        // lockContainer null and does nothing.
        ThreadHelper.getInstance().removeCallbacks(refreshTask);
        if (lockContainer != null) {
            View rootView = lockContainer.getRootView();
            if (rootView!=null) {
               rootView.setOnLongClickListener(null);
            }
            // release clears every slot before the reference is dropped, so later delayed posts
            // see null and skip their work.
            lockContainer.release();
            lockContainer = null;
        }

        ProviderRegistry.getCurlPage().returnCurWallpaper();
        ProviderRegistry.getCurlPage().setEngineLoader(null);
        ProviderRegistry.getCurlPage().destroyCurl();

        ProviderRegistry.getSettingPage().hide();
        ProviderRegistry.getPersonal().release();
        ProviderRegistry.getPanel().destroyView();

        bitmapProvider = null;
        cardContainer = null;
        personalView = null;
        cashSlideView = null;
        passwordContainer = null;
    }

    @Override
    public final void showPassword(TaskStateChecker checker, UserInfoPreferences.PasswordModel passwordModel) {
        if (passwordContainer == null) {
            setupPasswordView(checker);
        }
        if (passwordContainer != null) {
            passwordContainer.setPasswordModel(passwordModel);
            if (passwordModel == UserInfoPreferences.PasswordModel.patternPassword) {
                TextView textModle = (TextView) passwordContainer.findViewById(R.id.password_maintouch_title);
                textModle.setText(ProviderRegistry.getContext().getResources().getString(R.string.set_pattern_password));
            } else {
                TextView textModle = (TextView) passwordContainer.findViewById(R.id.password_maintouch_title);
                textModle.setText(ProviderRegistry.getContext().getResources().getString(R.string.set_number_password));
            }
            passwordContainer.setVisibility(View.VISIBLE);
        }
        ProviderRegistry.getPanel().setTouchable(false);
    }

    @Override
    public final void setLockState(boolean disable) {
        // Queues a lock screen event on the cross provider, carrying the given disable flag.
        ProviderRegistry.getCross().addAction(new LockScreenEvent(true, disable));
    }

    @Override
    public final void changeTouchStatus(boolean isTouch, int touchControl) {
        logger.info("[changeTouchStatus] isTouch:{} controlTouch:{}", isTouch, touchControl);
        ViewGroup rootView = lockContainer.getRootView();
        switch (touchControl) {
        case 0:
            ProviderRegistry.getPanel().setTouchable(isTouch);
            if (isTouch) {
                rootView.setOnLongClickListener(this);
            } else {
                rootView.setOnLongClickListener(null);
            }
            ProviderRegistry.getCurlPage().setCurlEnabled(isTouch);
            break;
        case 1:
            ProviderRegistry.getCurlPage().setCurlEnabled(isTouch);
            break;
        case 2:
            if (isTouch) {
                rootView.setOnLongClickListener(this);
            } else {
                rootView.setOnLongClickListener(null);
            }
            break;
        case 3:
            ProviderRegistry.getPanel().setTouchable(isTouch);
            break;
        default:
            break;
        }
    }

    @Override
    public final boolean onNewIntent(String wallpaperId) {
        boolean success = false;
        logger.info("onNewIntent isUnLock：{} isUnbind:{}", unlocked, unbound);

        // A reload happens when the screen was left, or when a non-null id differs from the
        // current wallpaper id. For example, with unlocked false and the same id as the current
        // wallpaper, nothing reloads; with unlocked true, even a null id reloads.
        if ((unlocked) || (wallpaperId != null && !wallpaperId.equals(LockscreenWallpaperManager.getInstance().getCurWallpaperId()))) {
            if (!this.unbound) {
                // Cancels a pending ResumeTask so it cannot re-enable curl before the delayed
                // restart below.
                ThreadHelper.getInstance().removeCallbacks(resumeTask);
                this.unlocked = false;
                logger.info("[refreshLockScreen] wallpaperID：{} ", wallpaperId);
                if (cardContainer != null) {
                    cardContainer.triggerLoad(wallpaperId);
                    final boolean live = refreshWallpaperList(wallpaperId);
                    // Curl stays disabled for 500 ms; then the sub thread starts it with live,
                    // which is true when the lock screen is disabled, and enables it again.
                    ProviderRegistry.getCurlPage().setCurlEnabled(false);
                    ThreadHelper.getInstance().postDelayedSub(new Runnable() {

                        @Override
                        public void run() {
                            ProviderRegistry.getCurlPage().onCurlStart(live);
                            ProviderRegistry.getCurlPage().setCurlEnabled(true);
                        }
                    }, 500);
                }

                // attachPanel does nothing if slot 7 already has a child, so repeated intents add
                // the panel only once.
                attachPanel();
                success = true;
            }
        }
        // This part runs whether or not a reload happened: the cash slide is hidden when the
        // feature is off, or when curl mode is on, in which case the wallpaper is also returned.
        if (!Function.show_cashslide.isEnable()) {
            logger.info("hideCashSlide");
            ProviderRegistry.getCashSlide().hideView();
        } else {
            if (ProviderRegistry.getCurlPage().isCurlMode()) {
                logger.info("hideCashSlide returnCurWallpaper");
                ProviderRegistry.getCashSlide().hideView();
                ProviderRegistry.getCurlPage().returnCurWallpaper();
            }
        }
        ProviderRegistry.getPanel().closePanel();
        ProviderRegistry.getPanel().refreshSource();
        hidePassword();
        return success;
    }

    @Override
    public final void onBackPressed() {
        boolean succeed = true;
        logger.info("[backCurrentView()]");
        if (ProviderRegistry.getPanel().isPanelShowing()) {
            logger.info("[onBackPressed()] Panel");
            ProviderRegistry.getPanel().handleBack();
        } else {
            if (personalView != null) {
                ProviderRegistry.getPersonal().hidePersonal();
            }
            if (!Function.show_cashslide.isEnable() && cashSlideView != null) {
                ProviderRegistry.getCashSlide().isVisible();
            }
            ProviderRegistry.getSettingPage().isReady();
            if (passwordContainer != null && passwordContainer.getVisibility() == View.VISIBLE) {
                passwordContainer.setVisibility(View.GONE);
                ProviderRegistry.getPanel().setTouchable(true);
                ProviderRegistry.getCurlPage().setCurlEnabled(true);
                ProviderRegistry.getPanel().setTouchable(true);
                // 0 is the value of View.VISIBLE.
                ProviderRegistry.getCurlPage().setCurlVisibility(0);
                ProviderRegistry.getCross().addAction(new LockScreenEvent(true, false));
            } else {
                succeed = false;
            }
        }
        if (!succeed) {
            logger.info("[onBackPressed()]");
            if (!ProviderRegistry.getLockscreen().isEnable()) {
                logger.info("[onBackPressed()] isIsolateCurlMode [unlock]");
                ProviderRegistry.getCurlPage().returnCurWallpaper();
                ProviderRegistry.getLockscreen().handleIntent((Intent) null);
            } else {
                logger.info("[onBackPressed()] [returnCurWallpaper]");
                ProviderRegistry.getCurlPage().returnCurWallpaper();
            }
        }
    }

    @Override
    public final void onHomePressed() {
        logger.info("[onHomeDown]");
        // Marks the screen as left so the next onNewIntent reloads even for the same wallpaper id.
        this.unlocked = true;
        ProviderRegistry.getCurlPage().returnCurWallpaper();
        if (personalView != null) {
            ProviderRegistry.getPersonal().hidePersonal();
        }
        ProviderRegistry.getSettingPage().isReady();
    }

    @Override
    public boolean onLongClick(View view) {
        // The long click is consumed only when the setting page reports it is showing.
        return ProviderRegistry.getSettingPage().isShowing();
    }

    @Override
    public final void onScreenOff() {
        ProviderRegistry.getSettingPage().onPause();
    }

    @Override
    public final void onPause() {
        TimeUtil.markStartTime();
        if (lockContainer != null) {
            // Removing before posting keeps a single pending RefreshTask across repeated pauses;
            // onStop, onResume and destroy cancel it, so it runs only after 3000 ms of staying
            // paused.
            ThreadHelper.getInstance().removeCallbacks(refreshTask);
            ThreadHelper.getInstance().postDelayedSub(refreshTask, 3000);

            if (cardContainer != null) {
                cardContainer.onPause();
            }
            logger.info("pause time4:{}", TimeUtil.elapsedSinceMark());
            ProviderRegistry.getSettingPage().show();

            if (ProviderRegistry.getPersonal() instanceof Marker) {
                logger.info("[pause()] [invoke ISwitchablePanel.hide()]");
                ProviderRegistry.getPersonal();
            } else {
                logger.warn("[pause()] [personalProvider is not instance of ISwitchablePanel] [personalView can't hide]");
            }
            logger.info("pause time6:{}", TimeUtil.elapsedSinceMark());
            ProviderRegistry.getCashSlide().pause();
            ProviderRegistry.getCurlPage().pauseCurl();
            ProviderRegistry.getPanel().onPause();
            logger.info("pause time5:{}", TimeUtil.elapsedSinceMark());
        }
    }

    @Override
    public final void onStop() {
        logger.info("onStop");
        unlocked = true;
        ThreadHelper.getInstance().removeCallbacks(refreshTask);
    }

    @Override
    public final void onResume() {
        logger.info("[onResume]");

        // Only logs when called before createView or after destroy.
        if (lockContainer==null) {
            logger.error("[onResume] lockContainer is null");
        } else {
            if (!ProviderRegistry.getPanel().isPanelShowing()) {
                ProviderRegistry.getCurlPage().setCurlVisibility(0);
            }
            ThreadHelper.getInstance().removeCallbacks(refreshTask);
            // The curl view leaves slot 10 now and ResumeTask puts it back 500 ms later, after
            // resuming the curl page.
            lockContainer.removeCurlView(ProviderRegistry.getCurlPage().getCurlView());
            ThreadHelper.getInstance().postDelayedMain(resumeTask, 500);
            if (cardContainer != null) {
                cardContainer.onResume();
            }
            Boolean slideLocked = ProviderRegistry.getCashSlide().isSlideLocked();
            // && binds tighter than ||, so touch is disabled when the slide lock is non-null and
            // true, or when the panel is showing; a null slide lock with the panel hidden leaves
            // touch as it is.
            if (slideLocked != null && slideLocked || ProviderRegistry.getPanel().isPanelShowing()) {
                ProviderRegistry.getRenderEngine().setTouchEnabled(false);
            }
            ProviderRegistry.getCashSlide().hideView();
            ProviderRegistry.getPanel().onResume();

        }
    }

    @Override
    public final void onLockAway() {
        ProviderRegistry.getCross().addAction(new LockScreenEvent(false, false));
    }

    public final void hidePassword() {
        if (passwordContainer != null) {
            passwordContainer.setVisibility(View.GONE);
        }
    }

    final void attachPanel() {
        // Needs the context stored by createView and a live lockContainer; slot 7 gets the panel
        // only while it is empty.
        if ((context != null) && (lockContainer != null)) {
            if (ProviderRegistry.getPanel().isEnable()) {
                ViewGroup panelContainer = lockContainer.getContainer(7);
                if (panelContainer.getChildCount() == 0) {
                    Context context = this.context;
                    View view = ProviderRegistry.getPanel().initPanelView(context);
                    if (view != null) {
                        if (bitmapProvider == null) {
                            bitmapProvider = new WallpaperBitmapProvider();
                        }
                        ProviderRegistry.getPanel().setDataSource(bitmapProvider);
                        ProviderRegistry.getPanel().startFlipAnimation();
                        lockContainer.addView(7, view);
                    }
                }
            }
        }
    }

    /**
     * Errors from updateWallpaperList2 are caught and printed, so the result depends only on
     * isEnable: true when the lock screen is disabled. Callers use it as the live flag for
     * onCurlStart.
     */
    private boolean refreshWallpaperList(String wallpaperId) {
        boolean enable = ProviderRegistry.getLockscreen().isEnable();
        logger.info("[refreshWallpaperList] isLockEnable:{} wallpaperId:{}",enable,wallpaperId);
        boolean rs = false;
        try {
           LockscreenWallpaperManager.getInstance().updateWallpaperList2(wallpaperId, enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rs = !enable;
        return rs;
    }
}
