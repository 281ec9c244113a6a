package com.selrorix.cashslide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.R;
import com.selrorix.homepage.view.Titlebar;

import app.wallpaper.KeyboardHelper;

/**
 * The cash-slide page (uikey CashSlideFragment): a title bar and the module's list of offers, which
 * asks the server again each time the page shows.
 */
public class CashSlideFragment extends SelrorixFragment {
    private CashSlideProvider module = (CashSlideProvider) ProviderRegistry.getCashSlide();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(getResources().getColor(R.color.setting_fragment_background));
        Titlebar titleBar = new Titlebar(getActivity());
        titleBar.setBackgroundColor(getResources().getColor(R.color.title_bar_background_colcor));
        titleBar.setLeftTitle(R.drawable.icon_return_arrow_p, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardHelper.goBack();
            }
        });
        titleBar.setTitle(getString(R.string.selrorix_cashslide));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.title_bar_height)));
        ListView list = new ListView(getActivity());
        list.setAdapter(module.getAdapter());
        list.setOnItemClickListener(module.getAdapter());
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public boolean backUp() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        module.getAdapter().reload(getActivity());
        module.loadFromServer();
    }
}
