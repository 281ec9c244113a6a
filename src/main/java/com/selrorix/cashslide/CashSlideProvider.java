package com.selrorix.cashslide;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.ViewProvider;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.R;

import app.wallpaper.CashSlideHandler;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

/**
 * Module cashSlide: the offers of simple:cashslide:list that CashSlideHandler keeps, as the lock
 * screen's cash-slide view (getView2, shown past the last wallpaper) and as the CashSlideFragment
 * page; both show one list of offers. Being registered makes the push listener, the task factory
 * and the network check ask the server for offers.
 */
public class CashSlideProvider extends AbstractModuleProvider implements ViewProvider {
    private static Logger log = LoggerFactory.getLogger(CashSlideProvider.class);

    private ListView view;
    private final CashSlideAdapter adapter = new CashSlideAdapter();

    @Override
    public IModuleProvider.MODULE_NAME moduleName() {
        return IModuleProvider.MODULE_NAME.cashSlide;
    }

    final CashSlideAdapter getAdapter() {
        return adapter;
    }

    /**
     * Asks the server for its offers and fetches their pictures, as the cashslide push does; each
     * picture that arrives refreshes the list.
     */
    final void loadFromServer() {
        ThreadHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Context context = getContext();
                if (CashSlideHandler.getInstance().updateFromServer(context, true)) {
                    CashSlideHandler.getInstance().downloadAll(context, false);
                }
            }
        });
    }

    @Override
    public View getView2() {
        if (view == null) {
            view = new ListView(getContext());
            view.setBackgroundColor(getContext().getResources().getColor(R.color.setting_fragment_background));
            view.setAdapter(adapter);
            view.setOnItemClickListener(adapter);
            view.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public boolean isVisible() {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showView() {
        log.debug("showView");
        if (view != null) {
            adapter.reload(getContext());
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideView() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The offers changed (a new list, a picture downloaded): called from the worker threads of
     * CashSlideHandler, the list reloads on the UI thread.
     */
    @Override
    public void refresh() {
        log.debug("refresh");
        ThreadHelper.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.reload(getContext());
            }
        });
    }

    @Override
    public void notifyDataChanged() {
        refresh();
    }

    /**
     * Nothing of the list runs while the lock screen is paused.
     */
    @Override
    public void pause() {
    }

    /**
     * The offers don't hold the slide: the engine keeps its touches.
     */
    @Override
    public Boolean isSlideLocked() {
        return Boolean.FALSE;
    }

    @Override
    public void prepareView() {
        adapter.reload(getContext());
    }

    @Override
    public SelrorixFragment getFragment() {
        return new CashSlideFragment();
    }

    @Override
    public void release() {
        view = null;
    }
}
