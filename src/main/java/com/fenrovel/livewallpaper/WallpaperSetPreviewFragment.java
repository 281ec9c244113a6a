/*
 * Fragment that shows a preview card for one wallpaper and applies it on tap. onCreateView
 * inflates the layout. onActivityCreated then reads wallpaper_id from the bundle, builds the card
 * view through WallpaperSetCardContainer, adds it to the activity's preview layout and resumes the
 * container. The preview text view works as the apply button, and both views are looked up on the
 * activity, so they must exist when onActivityCreated runs.
 */
package com.fenrovel.livewallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.livewallpaper.util.WallpaperSetCardContainer;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.util.function.WallpaperSetting;
import com.selrorix.R;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class WallpaperSetPreviewFragment extends SelrorixFragment {
	private static Logger logger2 = LoggerFactory
			.getLogger(WallpaperSetPreviewFragment.class);
	private RelativeLayout previewLayout;
	private WallpaperSetCardContainer cardContainer;
	private TextView previewTextView;
	/**
	 * Set in onActivityCreated and read by the click listener when the click happens.
	 */
	String wallpaperId;

	@Override
	public boolean backUp() {
		return false;
	}

	@SuppressWarnings("null")
	@SuppressLint("InflateParams")
	private synchronized View createPreviewView(Context context,
			String wallpaperId) {

		// Each call replaces cardContainer, so the field always refers to the container of the
		// most recently built view.
		this.cardContainer = new WallpaperSetCardContainer(context);
		return cardContainer.bindView(false,wallpaperId);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle b=getBundle();
		// getBundle must not return null here; a missing key gives a null id, which is passed on
		// to the container.
		wallpaperId = b.getString("wallpaper_id");
		View view = createPreviewView(ProviderRegistry.getContext(),
				wallpaperId);
		previewLayout = (RelativeLayout) this.getActivity().findViewById(R.id.wallpaper_set_preview_relativelayout);
		previewLayout.addView(view);
		// Resumed only after its view has been added to the layout.
		cardContainer.onResume();
		previewTextView=(TextView)this.getActivity().findViewById(R.id.wallpaper_set_preview_textview);
		previewTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks setting in progress and records the choice, as the other setters do, before
				// asking the render engine to switch, then closes the activity.
				ProviderRegistry.getSuicideManager().setKeepAlive(true);
				WallpaperSetting.setNextTheme(wallpaperId);
				ProviderRegistry.getRenderEngine().applyWallpaper(wallpaperId, true, true);
				getActivity().finish();

			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		logger2.debug("onCreateView...");
		// Inflated with the registry context and no parent, so the container passed in is not
		// used.
		return LayoutInflater.from(ProviderRegistry.getContext()).inflate(
				R.layout.layout_wallpaper_set_preview_fragment, null);
	}

}
