/*
 * Shows an interstitial ad inside a RelativeLayout by driving an MraidView that loads an HTML
 * template and then renders a creative in it. Construction starts the template load, and load(...)
 * either shows an ad that is already ready or requests an entity whose result comes back through
 * onResponse or onErrorResponse. The creative is requested only after both the template page has
 * finished and the entity response has arrived. requestCreative is called from both paths, and the
 * synchronized templateLoaded flag makes the second caller do the work. MRAID state changes add or
 * remove the close button, toggle visibility and are passed to the registered listener as
 * InterstitialState values.
 */
package com.taobao.munion.view.interstitial;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taobao.munion.Munion;
import com.taobao.munion.base.Log;
import com.taobao.munion.base.ResourceManager;
import com.taobao.munion.base.caches.CaCache;
import com.taobao.munion.base.ioc.BeanContainer;
import com.taobao.munion.controller.MunionCallback;
import com.taobao.munion.controller.interstitial.AdBaseInfo;
import com.taobao.munion.controller.interstitial.InterstitialSystem;
import com.taobao.munion.exception.MunionError;
import com.taobao.munion.models.MunionEntity;
import com.taobao.munion.models.interstitial.InterstitialEntity;
import com.taobao.munion.view.base.MraidView;
import com.taobao.munion.view.base.MunionEntityView;
import com.taobao.munion.view.webview.windvane.mraid.ExpandProperties;
import com.taobao.munion.view.webview.windvane.mraid.PlacementType;
import com.taobao.munion.view.webview.windvane.mraid.StateChangeListener;
import com.taobao.munion.view.webview.windvane.mraid.ViewState;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * 插屏的view
 */
public class MunionInterstitialView extends MunionEntityView implements MunionCallback {
    private static final String EQUALS_SIGN = "=";
    /**
     * Joins the key=value pairs of the ctx string built in loadAdInfo and requestCreative.
     */
    private static final String AMPERSAND = "&";

    /**
     * READY comes from the web view's onReady, CLOSE from the MRAID HIDDEN state, and ERROR from
     * an error response, an unusable size or a web view error.
     */
    public enum InterstitialState {
        CLOSE, // 关闭
        READY, // 可以显示
        ERROR; // 出错了
    }

    /**
     * 插屏状态监听者
     */
    public interface OnStateChangeCallBackListener {
        /**
         * @param state 插屏当前的状态
         */
        public void onStateChanged(InterstitialState state);
    }

    /**
     * Each constructor calls init, so the MraidView exists and starts loading the stored template
     * as soon as this view is created.
     */
    public MunionInterstitialView(Context context) {
        super(context);
        init();
    }

    public MunionInterstitialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MunionInterstitialView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected ResourceManager resourceManager;
    /**
     * These ids let the close button be placed with ALIGN_RIGHT and ALIGN_TOP rules against the
     * content view, and let it be found again for removal.
     */
    protected static final int CONTENT_VIEW_ID = 103;
    protected static final int CLOSE_BUTTON_ID = 104;
    /**
     * Stays 0 by 0 until onResponse fills it with the entity size converted to pixels; it is
     * reused for every response.
     */
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
    /**
     * Holds the name of the last ViewState reported by the MraidView; load compares it with
     * "DEFAULT" to close a shown ad before showing or loading again.
     */
    protected String state; // view 的state mraid
    MraidView mraidView; // MraidView用来显示插屏。

    OnStateChangeCallBackListener stateChangeCallBackListener;
    /**
     * Pixels derived from closeSizeDip in onResponse.
     */
    int closeButtonSize; // 关闭按钮尺寸
    private AdBaseInfo adInfo; // 广告信息
    private PlacementType placement = PlacementType.interstitial;

    long loadStartTime;
    /**
     * Nothing in this class assigns it again, so pty is always "video" in the ctx string and in
     * InterstitialSystem.
     */
    private String adType = "video";
    private String pty = "";
    private String title = "";
    private String duration = "";
    private String category = "";
    /**
     * On a screen with density 2 this is 120 px, which gives a 60 px offset and a 60 px close
     * icon.
     */
    private int closeSizeDip = 60;

    // 广告是否已就绪
    boolean ready = false;
    /**
     * The content view is shifted down and left by this amount, and the button is pulled back out
     * by the same amount, so the button straddles the content's top-right corner.
     */
    int closeButtonOffset;

    // 上一次返回的模板url，用来判断是直接请求创意还是重新加载广告
    private String templateUrl = "";
    /**
     * Set to true by every non-heavy load and passed to the MraidView in onResponse.
     */
    private boolean showAd = false;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.i("MunionInterstitialView Size changed. [" + w + " " + h + "] <== [" + oldw + "  " + oldh + "]");
    }

    /**
     * Consumes every touch, so views underneath the interstitial receive none.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }

    public OnStateChangeCallBackListener getOnStateChangeCallBackListener() {
        return stateChangeCallBackListener;
    }

    public void setOnStateChangeCallBackListener(
            OnStateChangeCallBackListener onStateChangeCallBackListener) {
        this.stateChangeCallBackListener = onStateChangeCallBackListener;
    }

    /**
     * Only asks the web view to close; the listener gets CLOSE once the MraidView reports HIDDEN.
     */
    public void close() {
        if (null != mraidView) {
            mraidView.closeAd(true);
            Log.i("close ad");
        }
    }

    /**
     * The argument is used as the slot id. If an ad is ready it is shown, and ready is cleared so
     * the next call loads a new one; otherwise a load starts.
     */
    public void load(String context) {
        if (null != mraidView) {
            if (state == "DEFAULT") {
                mraidView.closeAd(false);
            }
            if (ready) {
                ready = false;
                mraidView.showAd();
                Log.i("show ad");
            } else {
                loadAdFromString(context, false);
            }
        }
    }

    /**
     * Same flow as load(String), but the AdBaseInfo also supplies the title, duration and category
     * that go into ctx.
     */
    public void load(AdBaseInfo info) {
        if (null != mraidView) {
            if (state == "DEFAULT") {
                mraidView.closeAd(false);
            }
            if (ready) {
                ready = false;
                mraidView.showAd();
                Log.i("show ad");
            } else {
                loadAdInfo(info, false);
            }
        }
    }

    /**
     * Hides the view until the MRAID DEFAULT state makes it visible. The heavy path resets the
     * template flag, reloads the template and requests the entity, and requestCreative joins the
     * two results. The light path reuses the loaded template when an earlier response gave a
     * template url; otherwise it requests a new entity.
     */
    private void loadAdInfo(AdBaseInfo info, boolean isHeavyAd) {
        this.setVisibility(View.GONE);
        this.adInfo = info;
        if (isHeavyAd) {
            setTemplateLoaded(false); // 重新加载模版
            removeAllViews();
            this.pty = adType;
            this.title = info.getTitle();
            this.duration = info.getDuration();
            this.category = info.getCategory();

            if (null != mraidView) {
                mraidView.setFirstFinish(false);
                String url = Munion.getTemplateUrl(InterstitialEntity.class, getContext());
                mraidView.loadUrl(url);
            }
            requestEntity(info.getPid(), InterstitialEntity.class);
        } else {

            // With a template already known, the existing web view is asked for a new creative
            // directly, without fetching a new entity.
            showAd = true;
            mraidView.setIsShowAd(true);
            if (!TextUtils.isEmpty(templateUrl)) {
                loadStartTime = System.currentTimeMillis();
                Log.i("begin time ---> " + loadStartTime);
                StringBuilder ctxStr = new StringBuilder();
                // For title "A", duration "30" and category "c", this builds
                // pty=video&tt=A&dur=30&ca=c before URL encoding.
                ctxStr.append("pty=").append(adType).append(AMPERSAND).append("tt=").append(info.getTitle()).append(AMPERSAND)
                        .append("dur=").append(info.getDuration()).append(AMPERSAND).append("ca=").append(info.getCategory());
                Log.i("ctx--->" + ctxStr.toString());
                String ctx = ctxStr.toString();
                try {
                    // Encoding escapes '&' and '=' so that the whole string travels as one value;
                    // if encoding fails, the raw string is sent.
                    ctx = URLEncoder.encode(ctx, "utf-8");
                } catch (Exception e) {
                    // 编码失败时使用原始字符串
                }
                mraidView.creativeReuqest(ctx);
            } else {
                Log.i("load ad");
                loadStartTime = System.currentTimeMillis();
                Log.i("begin time ---> " + loadStartTime);
                // Stored for initSystem, which hands these fields to InterstitialSystem.
                this.pty = adType;
                this.title = info.getTitle();
                this.duration = info.getDuration();
                this.category = info.getCategory();
                requestEntity(info.getPid(), InterstitialEntity.class);
            }
        }
    }

    private void loadAdFromString(String slotId, boolean isHeavyAd) {
        this.setVisibility(View.GONE);

        // Dims the area behind the ad: opaque black whose background alpha is set to 128, about
        // half opacity.
        setBackgroundColor(0xff000000);
        getBackground().setAlpha(128);
        if (isHeavyAd) {
            setTemplateLoaded(false); // 重新加载模版
            removeAllViews();
            if (null != mraidView) {
                mraidView.setFirstFinish(false);
                String url = Munion.getTemplateUrl(InterstitialEntity.class, getContext());
                mraidView.loadUrl(url);
            }
            requestEntity(slotId, InterstitialEntity.class);
        } else {

            showAd = true;
            mraidView.setIsShowAd(true);
            if (!TextUtils.isEmpty(templateUrl)) {
                loadStartTime = System.currentTimeMillis();
                // A slot id carries no title, duration or category, so no ctx is sent.
                mraidView.creativeReuqest(null);
            } else {
                Log.i("load ad");
                loadStartTime = System.currentTimeMillis();
                requestEntity(slotId, InterstitialEntity.class);
            }
        }
    }

    public void locationEnable(boolean flag) {
        if (null != mraidView) {
            mraidView.locationControllerEnable(flag);
        }
    }

    /**
     * Passes the entity and the ad fields to the container's interstitialSystem bean, which loads
     * the interstitial with this view as its MunionCallback.
     */
    @Override
    protected void initSystem() {
        if (null == container || null == this.entity) {
            new IllegalStateException("尚未完成初始化工作.");
        } else {
            InterstitialEntity entity = (InterstitialEntity) this.entity;
            InterstitialSystem interstitialSystem = (InterstitialSystem) container
                    .getBean("interstitialSystem");
            interstitialSystem.setHierarchy(1);
            // View.getAlpha exists only from API level 11.
            if (Build.VERSION.SDK_INT > 11) {
                interstitialSystem.setTransparent(this.getAlpha());
            }
            interstitialSystem.setPty(pty);
            interstitialSystem.setTitle(title);
            interstitialSystem.setDuration(duration);
            interstitialSystem.setCategory(category);
            interstitialSystem.loadInterstitial(entity, this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Reports ERROR and removes all children, the MraidView included; onResponse adds it back
     * because its parent is then null.
     */
    @Override
    public void onErrorResponse(MunionError error) {
        if (stateChangeCallBackListener != null) {
            stateChangeCallBackListener.onStateChanged(InterstitialState.ERROR);
        }
        removeAllViews();
        Log.i("onErrorResponse");
    }

    /**
     * Narrows the entity to InterstitialEntity; an entity of another type fails with a
     * ClassCastException.
     */
    @Override
    public void onResponse(MunionEntity entity) {
        onResponse((InterstitialEntity) entity);
    }

    /**
     * Returns {width, height}, or {0, 0} when either value is empty or the literal "null". For
     * example {"width":"300","height":"250"} gives {300, 250}. Values that are not numbers throw
     * NumberFormatException.
     */
    private int[] parseSize(Map<String, String> size) {
        int[] sizeInt = new int[2];
        String width = size.get("width");
        String height = size.get("height");
        if (!width.equals("null") && !width.equals(null) && !width.isEmpty()
                && !height.equals("null") && !height.equals(null) && !height.isEmpty()) {
            sizeInt[0] = Integer.parseInt(width);
            sizeInt[1] = Integer.parseInt(height);
        }
        return sizeInt;
    }

    /**
     * Configures the MraidView, stores the response data, lays the view out from the entity size,
     * registers the state listener and then attempts the creative request.
     */
    public void onResponse(InterstitialEntity entity) {
        mraidView.setId(CONTENT_VIEW_ID);
        mraidView.setIsShowAd(showAd);
        mraidView.setmSlotId(entity.getSlotId());
        mraidView.setPlacement(placement);
        mraidView.setBackgroundColor(0x00000000);
        // The ca map is copied into the shared CaCache only when it has entries.
        Map<String, String> caMap = Munion.getCa(getContext());
        if (null != caMap && caMap.size() > 0) {
            CaCache.getInstance().setCa(caMap);
        }
        setTd(entity.getTd());

        // 更新本地保存的模板url
        Munion.setTemplateUrl(InterstitialEntity.class, getContext(), entity.getTemplateUrl());
        int[] interstitialViewSize = parseSize(entity.getSize());
        // A 300 by 250 dip size at density 2 gives a 600 by 500 px content view with 60 px top and
        // right margins.
        closeButtonSize = (int) dipToPixels(getContext(), closeSizeDip);
        closeButtonOffset = closeButtonSize / 2;
        if (interstitialViewSize[0] > 0 && interstitialViewSize[1] > 0) {
            layoutParams.width = (int) dipToPixels(getContext(), interstitialViewSize[0]);
            layoutParams.height = (int) dipToPixels(getContext(), interstitialViewSize[1]);
            layoutParams.setMargins(0, closeButtonOffset, closeButtonOffset, 0);
            // Android rejects adding a child that already has a parent, so the MraidView is added
            // only when it is detached.
            if (mraidView.getParent() == null) {
                addView(mraidView, layoutParams);
            }
            // A non-empty value here makes later light loads call creativeReuqest instead of
            // requestEntity.
            templateUrl = entity.getTemplateUrl();

            mraidView.setStateChangeCallBackListener(new StateChangeListener() {
                private boolean readyNotified = false;

                @Override
                public void onReady() { // view完成加载
                    // The next load call shows the ad instead of loading one.
                    ready = true;
                    Log.i("end time ---> " + System.currentTimeMillis());
                    Log.i("time ---> " + (System.currentTimeMillis() - loadStartTime));

                    if (stateChangeCallBackListener != null && !readyNotified) {
                        stateChangeCallBackListener.onStateChanged(InterstitialState.READY);
                    }
                    Log.i("view ready");
                }

                @Override
                public void onStateChanged(final ViewState newViewState, ExpandProperties properties) {
                    state = newViewState.toString();
                    switch (newViewState) {
                    case DEFAULT:

                        // Builds a close area closeButtonSize square, aligned to the content's
                        // top-right corner and pulled outward by the offset, with a centred icon
                        // half its size.
                        if (!properties.hideCloseButton) {
                            final RelativeLayout closeButtonRL = new RelativeLayout(
                                    getContext());
                            closeButtonRL.setId(CLOSE_BUTTON_ID);

                            RelativeLayout.LayoutParams buttonRlLp = new RelativeLayout.LayoutParams(
                                    closeButtonSize, closeButtonSize);
                            buttonRlLp.addRule(RelativeLayout.ALIGN_RIGHT, CONTENT_VIEW_ID);
                            buttonRlLp.addRule(RelativeLayout.ALIGN_TOP, CONTENT_VIEW_ID);
                            buttonRlLp.setMargins(0, -closeButtonOffset, -closeButtonOffset, 0);
                            closeButtonRL.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    mraidView.closeAd(true);
                                }
                            });
                            addView(closeButtonRL, buttonRlLp);
                            // The bean container provides the resource manager that supplies the
                            // close icon drawable.
                            BeanContainer beanContainer = Munion.init(getContext().getApplicationContext());
                            resourceManager = (ResourceManager) beanContainer.getBean("resource");

                            ImageView imageView = new ImageView(getContext());
                            imageView.setImageDrawable((Drawable) resourceManager
                                    .getResource("closebox.png"));
                            RelativeLayout.LayoutParams imageViewLp = new RelativeLayout.LayoutParams(
                                    closeButtonSize / 2, closeButtonSize / 2);
                            imageViewLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                            closeButtonRL.addView(imageView, imageViewLp);

                        } else {
                            // When the creative hides the close button, any button left from an
                            // earlier DEFAULT state is removed.
                            if (findViewById(CLOSE_BUTTON_ID) != null)
                                removeView(findViewById(CLOSE_BUTTON_ID));
                        }
                        setVisibility(View.VISIBLE);
                        break;
                    case HIDDEN:
                        // Hides the view, reports CLOSE and clears ready, so the next load fetches
                        // a new ad.
                        setVisibility(View.GONE);
                        if (stateChangeCallBackListener != null) {
                            stateChangeCallBackListener.onStateChanged(InterstitialState.CLOSE);
                        }
                        ready = false;
                        Log.i("view hidden");
                        break;
                    }
                }

                @Override
                public void onError(String action) {
                    if (stateChangeCallBackListener != null) {
                        stateChangeCallBackListener.onStateChanged(InterstitialState.ERROR);
                    }

                }

            });
            // This is the response side of the handshake; if the template page has already
            // finished, the creative is requested now.
            requestCreative();
            Log.i("onResponse");

        } else {
            if (stateChangeCallBackListener != null) {
                stateChangeCallBackListener.onStateChanged(InterstitialState.ERROR);
            }
            Log.i("size is null");
        }

    }

    /**
     * Called once when the template page finishes and once when the entity response arrives. The
     * first call only sets the flag; the second sends the request. For example, if the page
     * finishes first, the flag becomes true, and onResponse then sends the td data.
     */
    final void requestCreative() {
        // 模板加载完成与广告数据返回都到达后才请求创意
        if (isTemplateLoaded()) {
            try {
                // The td data must be a JSON object; ctx is added only when the ad was loaded
                // through an AdBaseInfo.
                JSONObject jsonObject = new JSONObject(getTd());
                if (adInfo != null) {
                    StringBuilder ctxStr = new StringBuilder();
                    ctxStr.append("pty=").append(adType).append(AMPERSAND).append("tt=").append(adInfo.getTitle()).append(AMPERSAND)
                    .append("dur=").append(adInfo.getDuration()).append(AMPERSAND).append("ca=").append(adInfo.getCategory());
                    jsonObject.put("ctx", URLEncoder.encode(ctxStr.toString(), "utf-8"));
                }
                mraidView.creativeRequestInit(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            setTemplateLoaded(true);
    }

    /**
     * Synchronized on this view, so the page-finished path and the response path see one
     * consistent value of the flag.
     */
    private synchronized void setTemplateLoaded(boolean flag) {
        templateLoaded = flag;
    }

    private synchronized boolean isTemplateLoaded() {

        return templateLoaded;
    }

    private boolean templateLoaded = false; // 是否加载模板

    /**
     * Clears children, creates a fresh MraidView and starts loading the stored template; the
     * page-finished callback is one half of the requestCreative handshake.
     */
    private void init() {
        removeAllViews();
        mraidView = new MraidView(getContext());
        mraidView.setPageFinishedCallBack(new MraidView.PageFinishedCallBack() {
            @Override
            public void onPageFinished() {
                requestCreative();
            }
        });
        mraidView.loadUrl(Munion.getTemplateUrl(InterstitialEntity.class, getContext()));
    }

    /**
     * Converts a value in DIP (Disply-Independent Pixel) units to equivalent
     * pixels.
     * 
     * @param dip DIP Value
     * @return Pixel equivalent
     */
    public static float dipToPixels(Context context, float dip) {
        // Scales by the display density; 60 dip at density 1.5 gives 90 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources()
                .getDisplayMetrics());
    }
}
