/*
 * Hosts the view of the current card plugin and asks the render engine to apply or preview a
 * wallpaper. bindView stores the attached flag, falls back to the saved wallpaper id when the
 * given one is empty, and calls triggerLoad. triggerLoad and triggerPreviewLoad both pass the id
 * to the render engine and, only when not attached, swap in the card's view on the UI thread. The
 * attached field is read by every load call, so setAttach must run before a load for the new value
 * to apply.
 */
package com.selrorix.lockscreen.main;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.util.function.WallpaperSetting;
import com.selrorix.plugin.card.impl.ICard;
import com.selrorix.plugin.card.impl.IView;

public class CardContainer extends FrameLayout {
    Logger logger = LoggerFactory.getLogger(CardContainer.class);

    private boolean attached;

    /**
     * Card whose view is currently shown; compared by reference so the same card is not inflated
     * twice.
     */
    ICard currentCard;

    public CardContainer(Context context) {
        super(context);
    }

    public CardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void refreshWallpaperData(String wallpaperId) {
        logger.debug("[refreshWallpaperData()]");

        ThreadHelper.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ICard newCard = ProviderRegistry.getPlugin().getCard();
                // Only a non-null card that is a different instance from the one shown replaces
                // the content; repeated loads that return the same card leave the container
                // untouched.
                if (newCard != null && newCard != currentCard) {
                    // Old children are cleared only when a card was shown before; on the first
                    // load nothing is removed.
                    if (null != currentCard) {
                        CardContainer.this.removeAllViews();
                    }
                    currentCard = newCard;

                    Bundle card_request = new Bundle();
                    ProviderRegistry.getLockscreen().prepare();
                    IView renders = currentCard.onCreateView(card_request);
                    View curView = renders.getView();
                    // An Android view may have only one parent and addView throws if it already
                    // has one, so the card's view is detached from any earlier container first.
                    ViewParent parent = curView.getParent();
                    if(parent != null) {
                        ViewGroup group = (ViewGroup) parent;
                        group.removeView(curView);
                    }
                    addView(curView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    logger.info("add View {}", curView);
                }
            }

        });
    }

    public View bindView(boolean attached, String wallpaperId) {
        setAttach(attached);

        // StringUtils.isEmpty covers both null and empty, so either case loads the wallpaper
        // stored in WallpaperSetting instead.
        if (StringUtils.isEmpty(wallpaperId)) {
            wallpaperId = WallpaperSetting.getWallpaper();
        }

        triggerLoad(wallpaperId);
        return this;
    }

    /**
     * Pauses the view returned by the registry's current card through the no-argument
     * onCreateView, not through currentCard; onResume mirrors this with resumeModule.
     */
    public void onPause() {
        ICard card = ProviderRegistry.getPlugin().getCard();
        if (card != null) {
            IView view = card.onCreateView();
            if (view != null) {
                view.pauseModule();
            }
        }
    }

    public void onResume() {
        ICard card = ProviderRegistry.getPlugin().getCard();
        if (card != null) {
            IView view = card.onCreateView();
            if (view != null) {
                view.resumeModule();
            }
        }
    }

    public void setAttach(boolean isAttach) {
        this.attached = isAttach;
    }

    public void triggerLoad() {
        String wallpaperId = LockscreenWallpaperManager.getInstance().getCurPreviewId();
        triggerLoad(wallpaperId);
    }

    public void triggerLoad(String wallpaperId) {
        logger.debug("=========  set currentId {} attach:{}", wallpaperId, attached);
        ProviderRegistry.getRenderEngine().applyWallpaper(wallpaperId, attached, false);
        // When attached, only the render engine is updated and the card view is not replaced.
        if (!attached) {
            refreshWallpaperData(wallpaperId);
        }
    }

    public void triggerPreviewLoad() {
        String wallpaperId = LockscreenWallpaperManager.getInstance().getCurPreviewId();
        triggerPreviewLoad(wallpaperId);
    }

    public void triggerPreviewLoad(String wallpaperId) {
        logger.debug("=========  set currentPreviewId {} attach:{}", wallpaperId, attached);
        ProviderRegistry.getRenderEngine().setPreviewWallpaper(wallpaperId, attached);
        if (!attached) {
            refreshWallpaperData(wallpaperId);
        }
    }
}
