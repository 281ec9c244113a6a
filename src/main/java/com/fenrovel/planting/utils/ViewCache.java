/*
 * Singleton store of views keyed by an int, with viewIds keeping the insertion order so that the
 * oldest key is evicted once six are held. Eviction and popView both go through notifyAndRemove,
 * which tells listeners whose hashCode() equals the key before it deletes the entry. reuseView
 * only detaches the view from its parent and leaves it cached. clear drops the singleton, so the
 * next getInstance starts empty and has no listeners.
 */
package com.fenrovel.planting.utils;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 缓存 View，最多保留 6 个，超出时移除最早加入的 View，并通知 hashCode 相同的监听者。
 */
public class ViewCache {
    private Logger logger = LoggerFactory.getLogger(ViewCache.class);

    /**
     * Both are created together on the first addView; the reading methods check viewCache for null
     * first.
     */
    private SparseArray viewCache;
    private List viewIds;
    private static ViewCache instance;
    private List listeners = new ArrayList();

    private ViewCache() {
    }

    public static ViewCache getInstance() {
        if (instance == null) {
            instance = new ViewCache();
        }
        return instance;
    }

    public final void addView(int hashCode, View view) {
        this.logger.info("addCacheView hashCode:{}", hashCode);
        Integer i = null;
        if (viewCache == null) {
            viewCache = new SparseArray();
            viewIds = new LinkedList();
        } else if (viewIds.contains(hashCode)) {
            this.logger.info("is exist");
            viewCache.put(hashCode, view);
            return;
        } else if (viewIds.size() >= 6) {
            this.logger.info("poll");
            i = (Integer) viewIds.get(0);
            notifyAndRemove(i);
        }
        viewCache.put(hashCode, view);
        viewIds.add(Integer.valueOf(hashCode));
    }

    public final void addListener(ViewPolledListener listener) {
        listeners.add(listener);
    }

    public final View getView(int hashCode) {
        View view = null;
        if (viewCache != null) {
            view = (View) viewCache.get(hashCode);
        }
        return view;
    }

    public final void clear() {
        if (viewCache != null) {
            viewCache.clear();
            viewIds.clear();
        }
        instance = null;
    }

    /**
     * 获取view，存在则通知监听者并将其从cache中移除
     */
    public final View popView(int hashCode) {
        this.logger.info("popView hashCode:{}", hashCode);
        View view = null;
        if (viewCache != null) {
            view = this.getView(hashCode);
            if (view != null) {
                notifyAndRemove(hashCode);
            }
        }
        return view;
    }

    /**
     * 
     * @param hashCode
     * @return 有则返回view，并将它从父视图中移除。
     */
    public final View reuseView(int hashCode) {
        this.logger.info("reuseView hashCode:{}", hashCode);
        View view = null;
        if (viewCache != null) {
            view = this.getView(hashCode);
            if (view != null) {
                ViewParent parent = view.getParent();
                if (parent != null) {
                    // The view stays in the cache; only its parent link is cleared, so it can be
                    // added to a new layout.
                    ViewGroup viewGroup = (ViewGroup) parent;
                    viewGroup.removeView(view);
                }
            }
        }
        return view;
    }

    /**
     * The parameter is an Integer, so viewIds.remove matches by value; an int would call
     * remove(int) and delete by position instead.
     */
    private void notifyAndRemove(Integer hashCode) {
        this.logger.info("dispatchListener hashCode:{}", hashCode);
        for (Object obj : listeners) {
            ViewPolledListener listener = (ViewPolledListener) obj;
            if (listener.hashCode() == hashCode) {
                listener.onViewPolled();
            }
        }
        viewIds.remove(hashCode);
        viewCache.remove(hashCode);
    }

    public final void removeListener(ViewPolledListener listener) {
        listeners.remove(listener);
    }
}
