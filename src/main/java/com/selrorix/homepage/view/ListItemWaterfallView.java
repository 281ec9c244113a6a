/*
 * Base wallpaper card for the two-column waterfall list. onFinishInflate finds the child views and
 * sizes the thumbnail to half the usable screen width at a 2:3 width-to-height ratio. bindData
 * fills the name, intro, designer, date and count fields from a WallpaperLocalData. onTouchEvent
 * and performClick together track whether a touch stayed within the touch slop, so that a drag
 * does not count as a click on the item. Subclasses call bindData and onFinishInflate through
 * super, and read getStateObserver and getThumbView.
 */
package com.selrorix.homepage.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.common.phone.util.TimeUtil;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.util.function.Function;
import com.selrorix.R;
import com.selrorix.homepage.list.WallpaperListCallback;

import app.wallpaper.ColorUtils;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

@SuppressLint("ClickableViewAccessibility")
public class ListItemWaterfallView extends RelativeLayout {

    private WaterfallThumbView                   thumbView;
    private WaterfallPhotoThumbView              photoThumbView;
    private TextView                             paperNameView;
    private TextView                             dateView;
    private TextView                             likeNumView;
    private TextView                             authorNameView;
    private TextView                             introView;
    private ImageView                            activeFlagView;

    /**
     * Set from outside through setStateObserver. The subclasses' edit-state code throws if it is
     * still null when data is bound.
     */
    private WallpaperListCallback stateObserver;
    /**
     * This field and the next are only stored by their setters; the listeners attached to views in
     * this class are itemClickListener and designerInfoClickListener.
     */
    com.selrorix.homepage.impl.WallpaperClickListener wallpaperClickListener;
    com.selrorix.homepage.impl.DesignerClickListener designerClickListener;
    private View                                 designerInfoView;
    private String                               defaultDesignerName;
    private TextView                             commentNumView;
    private TextView                             downloadNumView;
    private String                               date;
    private TextView                             idTextView;

    WallpaperLocalData                           data;

    private Logger                               logger          = null;

    private float                                touchDownX;
    private float                                touchDownY;

    /**
     * True from ACTION_DOWN until the finger moves beyond touchSlop. performClick proceeds only
     * while it is true.
     */
    private boolean                              tapPending;

    UaEventProvider                              uaEventGetter;

    private OnClickListener                      itemClickListener       = new WallpaperClickListener(
                                                                                 this);

    private OnClickListener                      designerInfoClickListener = new DesignerClickListener(
                                                                                 this);
    
    /**
     * System touch slop in pixels for this display, read once in the constructor.
     */
    private int touchSlop;

    public ListItemWaterfallView(Context context) {
        this(context, null);
    }

    public ListItemWaterfallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        logger = LoggerFactory
                .getLogger("ListItemWaterfallView");
        
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public ListItemWaterfallView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        logger = LoggerFactory
                .getLogger("ListItemWaterfallView");
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    }

    /**
     * Returns null for empty input, so setText hides the intro view. Turns each literal "<br/>"
     * into a newline.
     */
    private String getIntro(String source) {
        if (StringUtils.isEmpty(source)) {
            return null;
        }

        return source.replaceAll("<br/>", "\n");
    }

    /**
     * Empty input becomes "0". Large counts are shortened with integer division: in a Chinese
     * locale 12345 becomes "1" plus the ten-thousand suffix string, and elsewhere 1999 becomes
     * "1k" while 999 stays "999". Non-numeric text parses to 0, so it is returned unchanged.
     */
    private String getNum(String source) {

        if (StringUtils.isEmpty(source)) {
            source = "0";
            return source;
        }

        int num = StringUtils.parseIntOr(source, 0);

        if ("zh".equals(getResources().getConfiguration().locale.getLanguage())) {
            if (num > 9999) {
                source = new StringBuffer().append(num / 10000)
                        .append(getResources().getString(R.string.ten_thousounds)).toString();
            }
        } else {
            if (num > 999) {
                source = new StringBuffer().append(num / 1000).append("k")
                        .toString();
            }
        }

        return source;
    }

    /**
     * Compares the larger axis distance with the slop. With a slop of 8, a move of (5, -7) stays a
     * tap, while (12, 3) clears tapPending until the next ACTION_DOWN.
     */
    private boolean isClick(float distanceX, float distanceY) {
        if (tapPending) {
            float maxDistance = Math.max(Math.abs(distanceX),
                    Math.abs(distanceY));
            if (maxDistance > touchSlop) {
                tapPending = false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Hides the view for empty text instead of leaving a blank line.
     */
    private void setText(TextView tv, String text) {
        if (StringUtils.isEmpty(text)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        }

    }

    /**
     * The active flag shows for every type other than "static". An empty designer shows the
     * default name with no click listener. A missing or unparseable time falls back to the current
     * time. The log line reads getThumbnail(), so bound data needs a thumbnail.
     */
    public void bindData(final WallpaperLocalData localData) {
        setData(localData);

        if (!"static".equals(localData.getType())) {
            activeFlagView.setVisibility(View.VISIBLE);
        } else {
            activeFlagView.setVisibility(View.GONE);
        }

        // paper.name
        setText(paperNameView, localData.getName());

        // paper.description
        setText(introView, getIntro(localData.getDescription()));

        // 作者名
        designerInfoView.setVisibility(View.VISIBLE);
        if (StringUtils.isEmpty(localData.getDesigner())) {
            authorNameView.setText(defaultDesignerName);
            designerInfoView.setOnClickListener(null);

        } else {
            setText(authorNameView, localData.getDesigner());
            designerInfoView.setOnClickListener(designerInfoClickListener);

        }

        long rawDate = StringUtils.parseLongOr(localData.getTime(),
                System.currentTimeMillis());
        String ds = TimeUtil.formatDate(rawDate);
        logger.info("[bindData] id:{} path:{} time:{}", localData.getId(),
                localData.getThumbnail().getPath(), ds);
        // paper.time 日期
        setText(dateView, ds);

        // 评论数
        commentNumView.setText(getNum(localData.getCommentCount()));

        // 下载数
        downloadNumView.setText(getNum(localData.getDownload()));
        // 点赞数
        likeNumView.setText(getNum(localData.getLiked()));

        // The id overlay is filled only when the feature flag is on and idTextView was found;
        // onFinishInflate looks it up under the same flag. The text colour comes from the data's
        // font colour, with white as the fallback.
        if (!Function.wallpaper_list_id_show.isEnable() || data == null || idTextView == null) {
            return;
        }
        idTextView.setText(data.getId());
        idTextView.setTextColor(ColorUtils.parseColor(data.getFontColor(),
                Color.WHITE));
    }

    /**
     * Resets the card for reuse; bindData makes the designer block visible again.
     */
    public void clearView() {
        thumbView.updateThumbail(null);
        commentNumView.setText("0");
        downloadNumView.setText("0");
        likeNumView.setText("0");
        // author name
        designerInfoView.setVisibility(View.GONE);
    }

    public ImageView getActiveFlagView() {
        return activeFlagView;
    }

    public WallpaperLocalData getData() {
        return data;
    }

    public String getDate() {
        return date;
    }

    public TextView getIdTextView() {
        return idTextView;
    }

    public View.OnClickListener getOnWallpaperclickListener() {
        return itemClickListener;
    }

    public WaterfallPhotoThumbView getPhotoThumbView() {
        return photoThumbView;
    }

    public WallpaperListCallback getStateObserver() {
        return stateObserver;
    }

    public WaterfallThumbView getThumbView() {
        return thumbView;
    }

    public UaEventProvider getUaEventGeter() {
        return uaEventGetter;
    }

    protected void onDraw(Canvas canvas) {
        long t = System.currentTimeMillis();
        super.onDraw(canvas);
        logger.debug("onDraw_usetime={}", System.currentTimeMillis() - t);
    }

    /**
     * Example thumbnail size: a 1080 px screen with a 24 px interval gives 1056 px of usable
     * width, so 528 px per item and a height of 792 px. The child views are looked up before the
     * base inflate runs.
     */
    protected void onFinishInflate() {
        thumbView = (WaterfallThumbView) this
                .findViewById(R.id.waterfall_item_paper_img);
        int screenWidth = ProviderRegistry.getStatus().getScreenWidth();
        int totalWidth = screenWidth
                - getResources().getDimensionPixelSize(
                        R.dimen.xlistview_interval);
        int listItemWidth = totalWidth / 2;
        thumbView.setComputeSize(listItemWidth, (int) (listItemWidth * 1.5));
        thumbView.setIs565(false);

        // Setting a listener also makes the card clickable, which the base touch handling needs
        // before it will perform a click.
        this.setOnClickListener(itemClickListener);

        activeFlagView = (ImageView) findViewById(R.id.id_active_flag);
        paperNameView = (TextView) findViewById(R.id.waterfall_item_paper_name);
        introView = (TextView) findViewById(R.id.waterfall_item_paper_intro);
        authorNameView = (TextView) findViewById(R.id.waterfall_item_author_name);
        dateView = (TextView) findViewById(R.id.waterfall_item_wallpaper_data);
        commentNumView = (TextView) findViewById(R.id.waterfall_comment_num);
        downloadNumView = (TextView) findViewById(R.id.waterfall_download_num);
        likeNumView = (TextView) findViewById(R.id.waterfall_like_num);
        // 设计者头像
        photoThumbView = (WaterfallPhotoThumbView) findViewById(R.id.waterfall_designer_photo);
        photoThumbView.setDefaultImageResource(R.drawable.default_designer_photo);
        int size = getResources().getDimensionPixelSize(
                R.dimen.waterfall_designer_photo);
        photoThumbView.setComputeSize(size, size);

        // 作者名 view
        designerInfoView = findViewById(R.id.waterfall_designer_info);
        defaultDesignerName = ProviderRegistry.getContext().getResources()
                .getString(R.string.default_designer);
        designerInfoView.setOnClickListener(designerInfoClickListener);

        if (Function.wallpaper_list_id_show.isEnable()) {
            idTextView = (TextView) this.findViewById(R.id.id_paper_id);
        }

        super.onFinishInflate();
    }

    /**
     * Always returns true so that the card keeps receiving the rest of the gesture.
     * super.onTouchEvent runs the standard click handling, which ends in performClick; the switch
     * below clears tapPending once a move, up or cancel event lies beyond the slop.
     */
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        switch (event.getAction()) {

        case MotionEvent.ACTION_DOWN:
            tapPending = true;
            touchDownX = event.getX();
            touchDownY = event.getY();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_MOVE:
            float distanceX = touchDownX - event.getX();
            float distanceY = touchDownY - event.getY();
            if (isClick(distanceX, distanceY)) {
                return true;
            }

        }

        return true;
    }

    public boolean performClick() {
        // Swallows the click once the touch has moved beyond the slop, so a scroll that starts on
        // the card does not open the item.
        return tapPending && super.performClick();
    }

    public void setActiveFlagView(ImageView activeFlagView) {
        this.activeFlagView = activeFlagView;
    }

    public void setComputeSize(int width, int height) {
        logger.debug("setComputeSize={},height={}", width, height);
        // Has no effect before onFinishInflate, while thumbView is still null.
        if (null != thumbView) {
            thumbView.setComputeSize(width, height);
        }
    }

    public void setData(WallpaperLocalData data) {
        this.data = data;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDesignerOnclickListener(
            com.selrorix.homepage.impl.DesignerClickListener designerClickListener) {
        this.designerClickListener = designerClickListener;
    }

    public void setIdTextView(TextView idTextView) {
        this.idTextView = idTextView;
    }

    public void setStateObserver(WallpaperListCallback stateObserver) {
        this.stateObserver = stateObserver;
    }

    public void setThumbView(WaterfallThumbView thumbView) {
        this.thumbView = thumbView;
    }

    public void setUaEventGeter(UaEventProvider uaEventGeter) {
        this.uaEventGetter = uaEventGeter;
    }

    public void setWallpaperOnclickListener(
            com.selrorix.homepage.impl.WallpaperClickListener wallpaperClickListener) {
        this.wallpaperClickListener = wallpaperClickListener;
    }
}
