/*
 * A FrameLayout that hosts the view of whichever card ProviderRegistry's plugin currently
 * supplies. bindView records the attach mode and picks a wallpaper id, then hands it to
 * triggerLoad. triggerLoad always tells the render engine to apply that wallpaper, and only in the
 * detached case swaps the plugin's current card view into this container on the UI thread. onPause
 * and onResume forward to the view that the current card returns from its no-argument
 * onCreateView.
 */
package com.fenrovel.livewallpaper.util;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.util.function.WallpaperSetting;
import com.selrorix.plugin.card.impl.ICard;
import com.selrorix.plugin.card.impl.IView;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

public class WallpaperSetCardContainer extends FrameLayout {
    Logger logger = LoggerFactory.getLogger(WallpaperSetCardContainer.class);
    ICard card;
    private boolean attached;

    public WallpaperSetCardContainer(Context context) {
        super(context);
    }

    public WallpaperSetCardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallpaperSetCardContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Posted to the UI thread because it removes and adds child views of this container.
     */
    private void refreshWallpaperData(final String currentId) {
        logger.debug("[refreshWallpaperData()]");
        ThreadHelper.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ICard newCard = ProviderRegistry.getPlugin().getCard();
                // Rebuilds only when the plugin returns a card other than the one already shown,
                // so repeated loads with the same card instance leave the existing view in place.
                if (newCard != null && newCard != card) {
                    if (card != null) {
                        // The previous card's view is cleared first so it does not stay beneath
                        // the new one.
                        removeAllViews();
                    }
                    card = newCard;
                    Bundle requestData = new Bundle();
                    // The lockscreen provider is prepared before the card builds its view, and the
                    // card receives an empty request bundle.
                    ProviderRegistry.getLockscreen().prepare();
                    IView view = card.onCreateView(requestData);
                    View wallpaperView = view.getView();
                    // An Android view can have only one parent, and addView throws
                    // IllegalStateException for a view that still has one, so the card's view is
                    // detached from any earlier parent first.
                    ViewParent parent = wallpaperView.getParent();
                    if (parent != null) {
                        ViewGroup parentGroup = (ViewGroup) parent;
                        parentGroup.removeView(wallpaperView);
                    }
                    addView(wallpaperView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    logger.info("add View {}", wallpaperView);
                }
            }
        });
    }

    public View bindView(boolean attach, String currentId) {
        setAttach(attach);
        // setAttach must run first because triggerLoad reads the attached field. An empty
        // currentId falls back to the id stored by WallpaperSetting.
        triggerLoad(StringUtils.isEmpty(currentId) ? WallpaperSetting.getWallpaper() : currentId);
        return this;
    }

    /**
     * Asks the current card for its view again through the no-argument onCreateView and pauses it.
     * Nothing happens when there is no card or no view.
     */
    public void onPause() {
        ICard newCard = ProviderRegistry.getPlugin().getCard();
        if (newCard != null) {
            IView view = newCard.onCreateView();
            if (view != null) {
                view.pauseModule();
            }
        }
    }

    public void onResume() {
        ICard newCard = ProviderRegistry.getPlugin().getCard();
        if (newCard != null) {
            IView view = newCard.onCreateView();
            if (view != null) {
                view.resumeModule();
            }
        }
    }

    public void setAttach(boolean attach) {
        this.attached = attach;
    }

    public void triggerLoad(String currentId) {
        logger.debug("=========  set currentId {} attach:{}", currentId, attached);
        // The render engine is told on every call, whatever the attach mode. The container's own
        // card view is rebuilt only when it is not attached.
        ProviderRegistry.getRenderEngine().applyWallpaper(currentId, attached, false);
        if (!attached) {
            this.refreshWallpaperData(currentId);
        }

    }

}
