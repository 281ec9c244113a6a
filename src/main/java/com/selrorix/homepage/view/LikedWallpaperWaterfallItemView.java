/*
 * One cell of the liked-wallpaper grid: the base card plus an edit-mode overlay for choosing items
 * to delete. bindData stores the data, tells the list callback about the binding, then sets the
 * overlay from the callback's editing flag and deleting set. clickSelectIcon toggles the item in
 * that set and swaps the icon to match. onFinishInflate looks up the overlay views before the base
 * inflate, and attaches the click listener to the thumbnail after it.
 */
package com.selrorix.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.selrorix.R;
import com.selrorix.homepage.list.WallpaperListCallback;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class LikedWallpaperWaterfallItemView extends ListItemWaterfallView {

    Logger                       logger          = null;
    /**
     * Kept separately from the base class's data field; set in bindData and used for the id in all
     * select and edit calls.
     */
    private WallpaperLocalData   data;
    private View                 centerMask;
    private ImageView            centerIcon;
    private View.OnClickListener clickListener   = new LikedClickListener(this);
    /**
     * Holds the selection state as well as the icon: the "choose" drawable means the item is in
     * the callback's delete set.
     */
    private int                  selectIconResId = R.drawable.icon_wallpaper_notechoose;

    public LikedWallpaperWaterfallItemView(Context context) {
        this(context, null);
    }

    public LikedWallpaperWaterfallItemView(Context context,
            AttributeSet attributeSet) {
        super(context, attributeSet);
        logger = LoggerFactory.getLogger("MyWallpaperListItemGridView");

    }

    public LikedWallpaperWaterfallItemView(Context context,
            AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        logger = LoggerFactory.getLogger("MyWallpaperListItemGridView");
    }

    /**
     * Flips the selection and updates the callback; the icon changes even when no callback is set.
     */
    final void clickSelectIcon() {
        if (selectIconResId == R.drawable.icon_wallpaper_choose) {
            selectIconResId = R.drawable.icon_wallpaper_notechoose;
            unselect();
        } else {
            selectIconResId = R.drawable.icon_wallpaper_choose;
            select();
        }
        centerIcon.setImageResource(selectIconResId);
    }

    /**
     * Throws when no callback is set, so setStateObserver must come before bindData. Unlike the
     * download cell, it has no applied-wallpaper marker: every item is selectable in edit mode.
     * The icon is re-derived from the deleting set so that a reused view shows the right state.
     */
    private void processEditState() {
        logger.debug("processEditState()={},data={}", this.data.getId(), data);
        WallpaperListCallback observer = getStateObserver();
        if (observer == null) {
            throw new RuntimeException("ExternalStateObserver is null.");
        }
        if (observer.isEditing()) {
            centerIcon.setVisibility(View.VISIBLE);
            centerMask.setVisibility(View.VISIBLE);
            if (!observer.containsInDeleting(data.getId())) {
                selectIconResId = R.drawable.icon_wallpaper_notechoose;
            } else {
                selectIconResId = R.drawable.icon_wallpaper_choose;
            }
            centerIcon.setImageResource(selectIconResId);
        } else {
            centerIcon.setVisibility(View.GONE);
            centerMask.setVisibility(View.GONE);
        }
    }

    private void select() {
        logger.debug("select()={},data={}", this.data.getId(), data);
        WallpaperListCallback observer = getStateObserver();
        if (observer != null) {
            observer.addToDelete(data.getId());
        }
    }

    private void unselect() {
        logger.debug("unselect()={},data={}", this.data.getId(), data);
        WallpaperListCallback observer = getStateObserver();
        if (observer != null) {
            observer.removeFromDelete(data.getId());
        }
    }

    /**
     * The base bind fills the shared card fields first. The callback is notified before
     * processEditState, which depends on it being set.
     */
    public void bindData(WallpaperLocalData localData) {
        super.bindData(localData);
        logger.debug("bindData,id={},data={}", localData.getId(),
                localData.hashCode());
        this.data = localData;
        WallpaperListCallback observer = getStateObserver();
        if (observer != null) {
            observer.onBindLocalData(this, data);
        }
        processEditState();
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Overlay views are found before the base inflate; the listener is attached after it, because
     * the base class assigns the thumbnail view there.
     */
    @Override
    protected void onFinishInflate() {
        logger.debug("onFinishInflate()");
        centerIcon = (ImageView) findViewById(R.id.id_wallpaper_center_icon);
        centerMask = findViewById(R.id.id_wallpaper_center_mask);
        super.onFinishInflate();
        getThumbView().setOnClickListener(clickListener);
    }

}
