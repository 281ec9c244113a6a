/*
 * Hosts the wallpaper set preview screen inside a plugin activity handler. On create it drops the
 * title bar, inflates the layout through the registry's context and shows it. It then copies the
 * wallpaper_id intent extra into a fresh bundle and puts a WallpaperSetPreviewFragment into the
 * container with a replace transaction.
 */
package com.fenrovel.livewallpaper;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.tools.PluginActivityHandler;
import com.fenrovel.planting.utils.SelrorixRootActivity;
import com.selrorix.R;

public final class WallpaperSetPreviewActivity extends PluginActivityHandler {

    @Override
    public final void onActivityCreate(Bundle bundle) {
        // 1 = no title bar
        getActivity().requestWindowFeature(1);
        // The cast requires the host activity to be a SelrorixRootActivity, since the support
        // fragment manager comes from it.
        SelrorixRootActivity activity = (SelrorixRootActivity) getActivity();
        // The layout is inflated through the registry's context instead of the activity's own, so
        // resources resolve through that context. The null parent means no container supplies
        // layout params.
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(ProviderRegistry.getContext())
                .inflate(R.layout.layout_wallpaper_set_preview_activity, null);
        getActivity().setContentView(contentView);
        String stringExtra = activity.getIntent().getStringExtra("wallpaper_id");
        // If the intent has no wallpaper_id extra, null is stored under the key and handed on to
        // the fragment.
        Bundle bundle2 = new Bundle();
        bundle2.putString("wallpaper_id", stringExtra);
        WallpaperSetPreviewFragment wallpaperSetPreviewFragment = new WallpaperSetPreviewFragment();
        wallpaperSetPreviewFragment.setBundle(bundle2);
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        supportFragmentManager.findFragmentById(R.id.wallpaper_set_preview_activity_container);
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        // replace swaps out any fragment already in the container, so a repeated create still
        // leaves a single preview fragment under this tag.
        beginTransaction.replace(R.id.wallpaper_set_preview_activity_container, wallpaperSetPreviewFragment,
                "WallpaperSetPreviewFragment");
        beginTransaction.commit();
    }
}
