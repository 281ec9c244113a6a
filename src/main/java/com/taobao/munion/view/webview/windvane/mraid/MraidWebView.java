/*
 * Hosts an MRAID ad in a WindVane web view and carries out the page's expand, resize, close, hide
 * and show commands. The public entry points only pack their arguments into a Message for the
 * handler, which runs the matching handle or do method later on the thread that built the view.
 * Each of those methods checks mViewState (DEFAULT, RESIZED, EXPANDED or HIDDEN) and changes the
 * view tree or layout. It then reports back to the page through MraidEventDispatcher events
 * (stateChange, viewableChange, actionChange, error) and through size changes on the
 * MraidController, and notifies mStateChangeCallBack. Expanding moves the view into an overlay on
 * the content root and leaves a placeholder, which resetContents later swaps back. The first real
 * size seen in onSizeChanged is what closing restores.
 */
package com.taobao.munion.view.webview.windvane.mraid;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taobao.munion.base.Log;
import com.taobao.munion.view.base.MraidView;
import com.taobao.munion.view.webview.windvane.JsCallContext;
import com.taobao.munion.view.webview.windvane.WindVaneWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class MraidWebView extends WindVaneWebView {
    /**
     * Values of Message.what; handleMessage's switch picks the command method from these.
     */
    private static final int MSG_RESIZE = 1000;
    private static final int MSG_CLOSE = 1001;
    private static final int MSG_HIDE = 1002;
    private static final int MSG_SHOW = 1003;
    private static final int MSG_EXPAND = 1004;
    private static final int MSG_1005 = 1005;
    private static final int MSG_1006 = 1006;
    private static final int MSG_1007 = 1007;
    private static final int MSG_1008 = 1008;
    private static final int MSG_1009 = 1009;
    /**
     * View ids given to the overlay pieces so resetContents can find them again from the root
     * view. createExpandedContainer sets the first two as the literals 100 and 101, so those must
     * stay equal to these constants.
     */
    protected static final int PLACEHOLDER_ID = 100;
    protected static final int FRAME_LAYOUT_ID = 101;
    protected static final int RELATIVE_LAYOUT_ID = 102;
    protected static final int CLOSE_BUTTON_ID = 103;
    protected static final int WEB_VIEW_ID = 104;
    /**
     * Bundle keys that resize() writes and handleResize reads back, in pixels.
     */
    private static final String RESIZE_WIDTH_KEY = "resize_width";
    private static final String RESIZE_HEIGHT_KEY = "resize_height";
    private static final int MSG_1009_ALIAS = 1009;
    /**
     * Bundle keys that expand() and show() fill and handleExpand and handleShow read.
     */
    public static final String DIMENSIONS = "expand_dimensions";
    public static final String EXPAND_URL = "expand_url";
    private static final String EXPAND_PROPERTIES_KEY = "expand_properties";
    /**
     * Created in init; the lifecycle callbacks and every command that reports a size use it.
     */
    MraidController mraidController;
    /**
     * Resize is refused unless this is inline, and expand is refused when it is interstitial.
     */
    PlacementType placement = PlacementType.inline;
    MraidView.PageFinishedCallBack pageFinishedCallBack;
    /**
     * Set once, by the first onSizeChanged where both sides exceed 1; savedWidth and savedHeight
     * then hold that first size for restoreSize and the close reports.
     */
    private boolean sizeKnown;

    private int savedHeight;
    private int savedWidth;
    private int initialHeight;
    private int initialWidth;
    /**
     * Index in the original parent where the placeholder went; resetContents puts the view back at
     * this index.
     */
    private int placeholderIndex;
    private String slotId;
    /**
     * Cleared when close runs in DEFAULT state and set again by showAd; handleShow does nothing
     * while it is false.
     */
    public boolean isShowAd = true;
    /**
     * handleShow does nothing until this is true.
     */
    public boolean AdIsReady = false;

    /**
     * Set after the first viewableChange with viewable 1 and not cleared in this class, so a later
     * show after a hide does not send viewable 1 again.
     */
    public boolean isShow = false;

    public boolean mFirstFinish;

    public ViewState mViewState = ViewState.DEFAULT;

    public StateChangeListener mStateChangeCallBack;

    /**
     * Properties from the last show(JsCallContext, ...) call, reused by showAd.
     */
    public ExpandProperties mProperties;

    /**
     * Iframe id of the last MSG_SHOW the handler processed, even one that handleShow refused;
     * showAd sends it again.
     */
    public String iFrameIdShow;
    public String iFrameIdClose;

    // Moves this view into an overlay on the content view, leaving a placeholder at its old position.
    private FrameLayout createExpandedContainer(ExpandDimensions dimensions, ExpandProperties properties) {
        FrameLayout adContainer = null;
        try {
            // The activity's content root; the overlay is added on top of its existing children.
            FrameLayout rootView = (FrameLayout) getRootView().findViewById(android.R.id.content);
            ViewGroup contentView = (ViewGroup) getParent();
            // Sizes the web view to the requested expanded size, centered in the RelativeLayout.
            // With the ExpandDimensions defaults of -1 both sides equal MATCH_PARENT.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dimensions.width, dimensions.height);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            int indexOfParent = 0;
            int nbChildren = contentView.getChildCount();

            // Linear search for this view's index. If it is not found, the loop ends at nbChildren
            // and the placeholder is appended at the end.
            for (indexOfParent = 0; indexOfParent < nbChildren; ++indexOfParent) {
                if (contentView.getChildAt(indexOfParent) == this) {
                    break;
                }
            }

            placeholderIndex = indexOfParent;
            FrameLayout holder = new FrameLayout(this.getContext());
            holder.setId(100);
            // The placeholder keeps the current width and height, so the neighbours in the
            // original layout do not move while the ad is expanded.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(getWidth(), getHeight());
            contentView.addView(holder, indexOfParent, params);
            // The view must leave its old parent before expandLayout.addView below, because a view
            // with a parent cannot be added again.
            contentView.removeView(this);
            adContainer = new FrameLayout(getContext());
            // Consumes every touch, so no touch reaches views under the overlay.
            adContainer.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
			// -1 by -1 is MATCH_PARENT, so the touch-eating container covers the whole content
			// area.
			android.widget.FrameLayout.LayoutParams adContainerParams = new android.widget.FrameLayout.LayoutParams(-1, -1);
            adContainer.setId(101);
			android.widget.FrameLayout.LayoutParams lp2 = new android.widget.FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            lp2.gravity = Gravity.CENTER;
            
            RelativeLayout expandLayout = new RelativeLayout(getContext());
            expandLayout.setId(RELATIVE_LAYOUT_ID);
            // The close button's ALIGN_RIGHT rule refers to this id, which replaces any id the
            // view had before.
            this.setId(WEB_VIEW_ID);
            expandLayout.addView(this, lp);
            if (!properties.hideCloseButton) {
                ImageView close = new ImageView(getContext());
                close.setBackgroundColor(0x4C444444);
                close.setId(CLOSE_BUTTON_ID);
                RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                lp3.addRule(RelativeLayout.ALIGN_RIGHT, WEB_VIEW_ID);
                lp3.setMargins(0, close.getHeight(), close.getWidth(), 0);
                close.setImageResource(android.R.drawable.ic_delete);
                close.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        // close() with no arguments queues MSG_CLOSE with a null iframe id.
                        close();
                    }
                });
                expandLayout.addView(close, lp3);
            }
            adContainer.addView(expandLayout, lp2);
            rootView.addView(adContainer, adContainerParams);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return adContainer;
    }

    /**
     * Expands into an overlay, loads the page's expand URL if it gave one, optionally tints it,
     * and tells the page the state is "expanded" and the new size.
     */
    private void handleExpand(Bundle data, String iFrameId) throws JSONException {
        // properties must not be null: handleExpand reads it without a check after the overlay is
        // already built, and the handler's catch would swallow the exception.
        ExpandDimensions dimensions = (ExpandDimensions) data.getParcelable(DIMENSIONS);
        String url = data.getString(EXPAND_URL);
        ExpandProperties properties = (ExpandProperties) data.getParcelable(EXPAND_PROPERTIES_KEY);
        FrameLayout container = createExpandedContainer(dimensions, properties);
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
        if (properties.hasBackground) {
            // alpha goes into the top byte of the ARGB color
            int alpha = (int) (properties.backgroundAlpha * 255.0F) << 24;
            int backgroundColor = alpha | properties.backgroundColor;
            if (container != null) {
                container.setBackgroundColor(backgroundColor);
            }
        }

        // The page gets stateChange first and then the size change; mViewState and the listener
        // are updated only after both.
        JSONObject stateChangeData = new JSONObject();
        stateChangeData.put("state", "expanded");
        if (!TextUtils.isEmpty(iFrameId)) {
            stateChangeData.put("_iframeId", iFrameId);
        }
        MraidEventDispatcher.getInstance().fireEvent(this, "stateChange", stateChangeData.toString());
        this.mraidController.fireSizeChange(dimensions.width, dimensions.height, iFrameId);
        mViewState = ViewState.EXPANDED;
        if (mStateChangeCallBack != null) {
            mStateChangeCallBack.onStateChanged(mViewState, properties);
        }
    }

    /**
     * Packs the caller's iframe id (null when there is no source) into a message and queues it.
     * The method returns at once, and the command runs when the handler processes the message.
     */
    private void postMessage(JsCallContext source, int what) {
        Message msg = null;
        String iFrameId = null;
        if (source != null) {
            iFrameId = source.iframeId;
        }
        msg = handler.obtainMessage();
        msg.obj = iFrameId;
        msg.what = what;
        handler.sendMessage(msg);
    }

    /**
     * Acts only from HIDDEN or DEFAULT, and only when AdIsReady and isShowAd are both true.
     * Otherwise it returns with no event at all, not even a failed actionChange.
     */
    private void handleShow(String iFrameId, Bundle data) throws JSONException {
        if ((mViewState != ViewState.HIDDEN && mViewState != ViewState.DEFAULT) || !AdIsReady || !isShowAd) {
            return;
        }
        JSONObject stateChangeData = new JSONObject();
        stateChangeData.put("state", "default");
        if (!TextUtils.isEmpty(iFrameId)) {
            stateChangeData.put("_iframeId", iFrameId);
        }
        // A stateChange "default" is sent only when coming back from HIDDEN; a show while already
        // DEFAULT sends none.
        if (mViewState != ViewState.DEFAULT)
            MraidEventDispatcher.getInstance().fireEvent(this, "stateChange", stateChangeData.toString());
        if (!isShow) {
            JSONObject data2 = new JSONObject();
            data2.put("viewable", 1);
            if (!TextUtils.isEmpty(iFrameId)) {
                data2.put("_iframeId", iFrameId);
            }
            MraidEventDispatcher.getInstance().fireEvent(this, "viewableChange", data2.toString());
            isShow = true;
        }
        // Null when show was called with null properties: Message.getData then gives an empty
        // Bundle, so the listener receives null.
        ExpandProperties properties = (ExpandProperties) data.getParcelable(EXPAND_PROPERTIES_KEY);
        ((View) getParent()).setVisibility(View.VISIBLE);
        mViewState = ViewState.DEFAULT;
        if (mStateChangeCallBack != null) {
            mStateChangeCallBack.onStateChanged(mViewState, properties);
        }
    }

    /**
     * Writes the saved first size back into the current layout params, but only once one is known.
     * It then makes the view visible and asks for a new layout.
     */
    private void restoreSize() {
        android.view.ViewGroup.LayoutParams params;
        params = getLayoutParams();
        if (sizeKnown) {
            Log.i("width %s height %s", savedWidth, savedHeight);
            params.height = savedHeight;
            params.width = savedWidth;
        }
        setVisibility(VISIBLE);
        requestLayout();
    }

    /**
     * Undoes a resize: restores the saved size and reports state "default" and that size to the
     * page and the listener.
     */
    private void closeResized(String iFrameId) {
        Log.i("close Resized");
        try {
            restoreSize();
            JSONObject data1 = new JSONObject();
            data1.put("state", "default");
            if (!TextUtils.isEmpty(iFrameId)) {
                data1.put("_iframeId", iFrameId);
            }
            MraidEventDispatcher.getInstance().fireEvent(this, "stateChange", data1.toString());
            mraidController.fireSizeChange(savedWidth, savedHeight, iFrameId);
            mViewState = ViewState.DEFAULT;
            if (mStateChangeCallBack != null) {
                mStateChangeCallBack.onStateChanged(mViewState, null);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Allowed only in DEFAULT or RESIZED state with inline placement. In EXPANDED state it sends
     * an "error" event with no iframe id. Every other refusal, including a DEFAULT view whose
     * placement is not inline, sends a failed actionChange.
     */
    final void handleResize(String iFrameId, final Bundle data) throws JSONException {
        if ((mViewState != ViewState.DEFAULT && mViewState != ViewState.RESIZED) || placement != PlacementType.inline) {
            if (mViewState == ViewState.EXPANDED) {
                JSONObject data1 = new JSONObject();
                data1.put("message", "resize in expanded");
                data1.put("action", "resize");
                MraidEventDispatcher.getInstance().fireEvent(this, "error", data1.toString());
                return;
            } else {
                JSONObject data1 = new JSONObject();
                data1.put("command", "resize");
                data1.put("status", "failed");
                if (!TextUtils.isEmpty(iFrameId)) {
                    data1.put("_iframeId", iFrameId);
                }
                MraidEventDispatcher.getInstance().fireEvent(this, "actionChange", data1.toString());
                return;
            }
        }
        // The scale is the requested size over the current size. For example, 320x50 resized to
        // 320x250 gives scaleW 1.0 and scaleH 5.0. A current size of 0 gives an infinite or NaN
        // float, not an exception.
        float scaleH = (float) data.getInt(RESIZE_HEIGHT_KEY) / (float) getHeight();
        float scaleW = (float) data.getInt(RESIZE_WIDTH_KEY) / (float) getWidth();
        Log.i("width = %s height = %s", scaleW, scaleH);
        // This scales from the top-left corner over 500 ms. The scale is not kept after the
        // animation; the requested size is set on the parent's own params when it ends.
        Animation scaleAnimation = new ScaleAnimation(1f, scaleW, 1f, scaleH);
        scaleAnimation.setDuration(500);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // These are this web view's own layout params, the same object restoreSize writes
                // the saved size back into.
                ViewGroup.LayoutParams params = getLayoutParams();
                params.width = data.getInt(RESIZE_WIDTH_KEY);
                params.height = data.getInt(RESIZE_HEIGHT_KEY);
                setLayoutParams(params);
            }
        });
        this.startAnimation(scaleAnimation);

        JSONObject data2 = new JSONObject();
        data2.put("state", "resized");
        if (!TextUtils.isEmpty(iFrameId)) {
            data2.put("_iframeId", iFrameId);
        }
        // The state and the success events go out at once, before the 500 ms animation ends and
        // before the layout params change.
        mViewState = ViewState.RESIZED;
        MraidEventDispatcher.getInstance().fireEvent(this, "stateChange", data2.toString());
        JSONObject data3 = new JSONObject();
        data3.put("command", "resize");
        data3.put("status", "success");
        if (!TextUtils.isEmpty(iFrameId)) {
            data3.put("_iframeId", iFrameId);
        }
        MraidEventDispatcher.getInstance().fireEvent(this, "actionChange", data3.toString());
        mraidController.fireSizeChange(data.getInt(RESIZE_WIDTH_KEY), data.getInt(RESIZE_HEIGHT_KEY), iFrameId);
        if (mStateChangeCallBack != null) {
            mStateChangeCallBack.onStateChanged(mViewState, null);
        }
    }
    
    public MraidWebView(Context context) {
        super(context);
    }

    public MraidWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MraidWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds the controller and the web client and sets a transparent background so the host
     * layout shows through. Scroll bars and wide viewport are turned off so the page stays at the
     * view's own size.
     */
    @Override
    protected void init() {
        super.init();
        mraidController = new MraidController(this.mContext, this);
        mWebViewClient = new WebClient(this);
        this.setBackgroundColor(Color.TRANSPARENT);
        this.setWebViewClient(mWebViewClient);
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        this.getSettings().setUseWideViewPort(false);
        this.setHorizontalFadingEdgeEnabled(false);
    }

    /**
     * Undoes an expand: resetContents moves the view back from the overlay, then state "default"
     * and the saved size are reported. resetContents catches its own failures, so these reports
     * are sent even if nothing was moved.
     */
    protected synchronized void handleReset(String iFrameId) {
        try {
            resetContents();
            JSONObject data1 = new JSONObject();
            data1.put("state", "default");
            if (!TextUtils.isEmpty(iFrameId)) {
                data1.put("_iframeId", iFrameId);
            }
            MraidEventDispatcher.getInstance().fireEvent(this, "stateChange", data1.toString());
            mraidController.fireSizeChange(savedWidth, savedHeight, iFrameId);
            mViewState = ViewState.DEFAULT;
            if (mStateChangeCallBack != null) {
                mStateChangeCallBack.onStateChanged(mViewState, null);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        };
    }

    public void close(final JsCallContext source) {
        postMessage(source, MSG_CLOSE);
    }

    /**
     * Only the first vararg is used; with none, the message carries a null iframe id.
     */
    public void close(String... iFrameId) {
        Message msg = handler.obtainMessage();
        if (null != iFrameId && iFrameId.length > 0) {
            msg.obj = iFrameId[0];
        }
        msg.what = MSG_CLOSE;
        handler.sendMessage(msg);
    }

    /**
     * Queues a close with no iframe id.
     */
    public void closeAd() {
        close();
    }

    /**
     * Chooses by state. RESIZED restores the size, EXPANDED leaves the overlay, and DEFAULT clears
     * isShowAd and queues a hide, so a later show is refused until showAd. HIDDEN reports failed.
     * In the DEFAULT case this close success goes out before the queued hide's events.
     */
    public void doClose(String iFrameId) throws JSONException {
        JSONObject data3 = new JSONObject();
        data3.put("command", "close");
        data3.put("status", "success");
        if (!TextUtils.isEmpty(iFrameId)) {
            data3.put("_iframeId", iFrameId);
        }
        switch (mViewState) {
            case RESIZED:
                closeResized(iFrameId);
                MraidEventDispatcher.getInstance().fireEvent(this, "actionChange", data3.toString());
                break;
            case EXPANDED:
                handleReset(iFrameId);
                MraidEventDispatcher.getInstance().fireEvent(this, "actionChange", data3.toString());
                break;
            case DEFAULT:
                isShowAd = false;
                hide(iFrameId);
                MraidEventDispatcher.getInstance().fireEvent(this, "actionChange", data3.toString());
                break;
            default:
                // Replaces the "success" put before the switch; this is the HIDDEN state.
                data3.put("status", "failed");
                MraidEventDispatcher.getInstance().fireEvent(this, "actionChange", data3.toString());
        }

    }

    /**
     * Works only from DEFAULT. It hides the parent with INVISIBLE, so its space is kept, then
     * sends stateChange hidden, viewable 0 and hide success in that order. Only then does it set
     * HIDDEN and notify the listener.
     */
    public void doHidden(String iFrameId) throws JSONException {
        JSONObject data3 = new JSONObject();
        if (mViewState != ViewState.DEFAULT) {
            data3.put("command", "hide");
            data3.put("status", "failed");
            if (!TextUtils.isEmpty(iFrameId)) {
                data3.put("_iframeId", iFrameId);
            }
            MraidEventDispatcher.getInstance().fireEvent(this, "actionChange", data3.toString());
            return;
        }
        ((View) getParent()).setVisibility(View.INVISIBLE);
        JSONObject data1 = new JSONObject();
        data1.put("state", "hidden");
        if (!TextUtils.isEmpty(iFrameId)) {
            data1.put("_iframeId", iFrameId);
        }
        MraidEventDispatcher.getInstance().fireEvent(this, "stateChange", data1.toString());
        JSONObject data2 = new JSONObject();
        data2.put("viewable", 0);
        if (!TextUtils.isEmpty(iFrameId)) {
            data2.put("_iframeId", iFrameId);
        }
        MraidEventDispatcher.getInstance().fireEvent(this, "viewableChange", data2.toString());
        JSONObject data4 = new JSONObject();
        data4.put("command", "hide");
        data4.put("status", "success");
        if (!TextUtils.isEmpty(iFrameId)) {
            data4.put("_iframeId", iFrameId);
        }
        MraidEventDispatcher.getInstance().fireEvent(this, "actionChange", data4.toString());
        mViewState = ViewState.HIDDEN;
        if (mStateChangeCallBack != null) {
            mStateChangeCallBack.onStateChanged(mViewState, null);
        }

    }

    /**
     * Only queues the request; the checks for state and placement run in the handler.
     */
    public void expand(ExpandDimensions dimensions, String expandURL, ExpandProperties properties, String iFrameId) {
        Message msg = handler.obtainMessage(MSG_EXPAND);
        Bundle data = new Bundle();
        data.putParcelable(DIMENSIONS, dimensions);
        data.putString(EXPAND_URL, expandURL);
        data.putParcelable(EXPAND_PROPERTIES_KEY, properties);
        msg.setData(data);
        msg.obj = iFrameId;
        handler.sendMessage(msg);
    }

    public MraidController getMraidController() {
        return mraidController;
    }

    public MraidView.PageFinishedCallBack getPageFinishedCallBack() {
        return pageFinishedCallBack;
    }

    /**
     * The enum constant's name, such as "inline".
     */
    public String getPlacement() {
        return placement.toString();
    }

    public StateChangeListener getStateChangeCallBackListener() {
        return mStateChangeCallBack;
    }

    public String getmSlotId() {
        return slotId;
    }

    public void hide(final JsCallContext source) {
        postMessage(source, MSG_HIDE);
    }

    public void hide(String... iFrameId) {
        Message msg = handler.obtainMessage();
        if (null != iFrameId && iFrameId.length > 0) {
            msg.obj = iFrameId[0];
        }
        msg.what = MSG_HIDE;
        handler.sendMessage(msg);
    }

    public void locationControllerEnable(boolean enable) {
        if (enable) {
            mraidController.startLocationUpdates();
        }
        else {
            mraidController.stop();
        }
    }

    /**
     * The controller starts before the superclass attach and stops before the superclass detach,
     * so it runs only while the view is in a window.
     */
    @Override
    protected void onAttachedToWindow() {
        Log.i("onAttachedToWindow");
        mraidController.start();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        Log.i("onDetachedFromWindow");
        mraidController.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        // Only the first size with both sides above 1 is kept. For example, 1x1 and then 320x50
        // saves 320x50, and later resizes or expands do not overwrite it.
        if (false == sizeKnown && w > 1 && h > 1) {
            savedHeight = h;
            savedWidth = w;
            sizeKnown = true;
        }
        super.onSizeChanged(w, h, ow, oh);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Log.i("onWindowFocusChanged in mraid focus = " + hasWindowFocus);
        if (hasWindowFocus) {
            // The dispatcher is activated for this view only when it gains focus. Losing focus, or
            // the window becoming not visible below, deactivates it.
            MraidEventDispatcher.getInstance().activate(this);
        }
        else {
            MraidEventDispatcher.getInstance().deactivate(this);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Log.i("onWindowVisibilityChanged in mraid visibility = " + visibility);
        if (visibility != View.VISIBLE) {
            MraidEventDispatcher.getInstance().deactivate(this);
        }
    }

    /**
     * Finds the overlay parts by id from the root view and takes them apart from the inside out.
     * The view is removed from expandLayout before it is added back, because a view can have only
     * one parent. If there is no overlay, placeHolder is null and the exception is printed with
     * nothing changed.
     */
    public void resetContents() {
        try {
            FrameLayout rootView = (FrameLayout) getRootView().findViewById(android.R.id.content);
			FrameLayout placeHolder = (FrameLayout) getRootView().findViewById(PLACEHOLDER_ID);
			FrameLayout adContainer = (FrameLayout) getRootView().findViewById(FRAME_LAYOUT_ID);
			RelativeLayout expandLayout = (RelativeLayout) getRootView().findViewById(RELATIVE_LAYOUT_ID);
            ImageView close = (ImageView) getRootView().findViewById(CLOSE_BUTTON_ID);
            ViewGroup parent = (ViewGroup) placeHolder.getParent();
            if (close != null) {
                expandLayout.removeView(close);
            }
            expandLayout.removeView(this);
            adContainer.removeView(expandLayout);
            rootView.removeView(adContainer);
            restoreSize();

            // The view is inserted at the placeholder's index, which pushes the placeholder one
            // place down before it is removed. For example, placeholder at 2: the view goes to 2,
            // the placeholder moves to 3 and is removed, and the view ends where it started.
            parent.addView(this, placeholderIndex);
            parent.removeView(placeHolder);
            parent.invalidate();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing width or height becomes 0 through optInt. JSON that cannot be parsed is printed
     * and nothing is queued, so the page gets no actionChange.
     */
    public void resize(JsCallContext source, String resizeProperties) {

        try {
            JSONObject data = new JSONObject(resizeProperties);
            final int resizeWidth = data.optInt("width");
            final int resizeHeight = data.optInt("height");
            Message msg = handler.obtainMessage(MSG_RESIZE);
            if (source != null) {
                msg.obj = source.iframeId;
            }
            Bundle mdata = new Bundle();
            mdata.putInt(RESIZE_WIDTH_KEY, resizeWidth);
            mdata.putInt(RESIZE_HEIGHT_KEY, resizeHeight);
            msg.setData(mdata);
            handler.sendMessage(msg);

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPageFinishedCallBack(MraidView.PageFinishedCallBack pageFinishedCallBack) {
        this.pageFinishedCallBack = pageFinishedCallBack;
    }

    public void setPlacement(PlacementType placement) {
        this.placement = placement;
    }

    private OnTouchListener scrollBlockListener;

    /**
     * When disabled, the listener consumes only ACTION_MOVE, so the web view never sees drags and
     * cannot scroll, while taps still reach it. The listener is created once and reused.
     */
    public void setScrollEnable(boolean enble) {
        if (scrollBlockListener == null) {
            scrollBlockListener = new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return event.getAction() == MotionEvent.ACTION_MOVE;
                }
            };
        }
        if (enble) {
            this.setOnTouchListener(null);
        }
        else {
            this.setOnTouchListener(scrollBlockListener);
        }
    }

    public void setStateChangeCallBackListener(StateChangeListener mStateChangeCallBack) {
        this.mStateChangeCallBack = mStateChangeCallBack;
    }

    public void setmSlotId(String mSlotId) {
        this.slotId = mSlotId;
    }

    /**
     * source must not be null, because its iframe id is read without a check. The properties are
     * also kept for showAd.
     */
    public void show(JsCallContext source, ExpandProperties properties) {
        Message msg = handler.obtainMessage(MSG_SHOW);
        Bundle data = new Bundle();
        mProperties = properties;
        data.putParcelable(EXPAND_PROPERTIES_KEY, properties);
        msg.setData(data);
        msg.obj = source.iframeId;
        handler.sendMessage(msg);
    }

    public void show(ExpandProperties properties, String... iFrameId) {
        Message msg = handler.obtainMessage();
        if (null != iFrameId && iFrameId.length > 0) {
            msg.obj = iFrameId[0];
        }
        msg.what = MSG_SHOW;
        // With null properties no Bundle is set, and handleShow then reads null properties.
        if (properties != null) {
            Bundle data = new Bundle();
            data.putParcelable(EXPAND_PROPERTIES_KEY, properties);
            msg.setData(data);
        }
        handler.sendMessage(msg);
    }

    /**
     * Re-enables showing after a close and repeats the last show with the stored properties and
     * iframe id.
     */
    public void showAd() {
        isShowAd = true;
        show(mProperties, iFrameIdShow);
    }

    // Runs the MRAID commands on the thread that owns the view.
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Bundle data = msg.getData();
                String iFrameId = null;
                // msg.obj is always a String iframe id or null in the messages this class builds.
                if (msg.obj != null)
                    iFrameId = (String) msg.obj;
                switch (msg.what) {
                    case MSG_RESIZE:
                        handleResize(iFrameId, data);
                        break;
                    case MSG_CLOSE:
                        doClose(iFrameId);
                        break;
                    case MSG_HIDE:
                        doHidden(iFrameId);
                        break;
                    case MSG_SHOW:
                        iFrameIdShow = iFrameId;
                        handleShow(iFrameId, data);
                        break;
                    case MSG_EXPAND:
                        JSONObject data1 = new JSONObject();
                        data1.put("command", "expand");
                        data1.put("status", "success");
                        if (!TextUtils.isEmpty(iFrameId)) {
                            data1.put("_iframeId", iFrameId);
                        }
                        // Expanding is allowed only from DEFAULT or RESIZED and never for
                        // interstitial placement; any other case sends a failed actionChange.
                        if (mViewState == ViewState.EXPANDED || mViewState == ViewState.HIDDEN || placement == PlacementType.interstitial) {
                            data1.put("status", "failed");
                            MraidEventDispatcher.getInstance().fireEvent(MraidWebView.this, "actionChange", data1.toString());
                            break;
                        }
                        else {
                            handleExpand(data, iFrameId);
                            // Success is reported whenever handleExpand returns normally,
                            // including when createExpandedContainer caught its own failure.
                            MraidEventDispatcher.getInstance().fireEvent(MraidWebView.this, "actionChange", data1.toString());
                            break;
                        }
                    default:
                        break;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
