/*
 * Shows a progress panel for a wallpaper update, switching among five sub-layouts by an integer
 * status. changeStatus makes exactly one of the query, info, no-update, finish and downloading
 * layouts visible for codes 101 to 105. For the last three codes it also starts a fade that hides
 * the whole panel when it ends. setProgress forces the info layout before writing its text, while
 * the other setters only fill text fields or the close handler.
 */
package com.selrorix.ui.curl.update;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.selrorix.R;

public class DownloadInfo extends RelativeLayout {

	private TextView progressText;
	private TextView sizeText;
	private TextView typeText;
	private ImageView closeButton;
	private View queryLayout;
	private View infoLayout;
	private View notHaveUpdateLayout;
	private View downloadingLayout;
	private View finishLayout;
	private TextView downloadCountText;
	private Animation fadeAnimation;
	/**
	 * Last value passed to changeStatus, and 0 before the first call.
	 */
	private int status;

	public int getStatus() {
		return status;
	}

	public DownloadInfo(final Context context) {
		super(context);
		inflate(context, R.layout.inc_download_wallpaper_progress, this);
		progressText = (TextView) findViewById(R.id.download_progress_text);
		sizeText = (TextView) findViewById(R.id.download_size);
		typeText = (TextView) findViewById(R.id.updating_type);
		closeButton = (ImageView) findViewById(R.id.cancel_download_close);
		this.queryLayout = findViewById(R.id.query_download_layout);
		this.infoLayout = findViewById(R.id.download_info_layout);
		this.notHaveUpdateLayout = findViewById(R.id.not_have_update_layout);
		this.downloadingLayout = findViewById(R.id.is_downloading_update_layout);
		this.finishLayout = findViewById(R.id.updating_finish_layout);
		this.downloadCountText = (TextView) findViewById(R.id.download_count);
		// Goes from opaque to transparent after a 500 ms offset over 500 ms, so the panel vanishes
		// about one second after the start.
		fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeAnimation.setStartOffset(500);
		fadeAnimation.setDuration(500);
		fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Without fillAfter the view returns to full alpha after the animation, so setting
				// GONE is what keeps it hidden.
				setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Any code outside 101 to 105 is still stored in status but changes no layout.
	 */
	public void changeStatus(int status) {
		this.status = status;
		if (status == 101) {
			this.downloadingLayout.setVisibility(View.GONE);
			this.infoLayout.setVisibility(View.GONE);
			this.finishLayout.setVisibility(View.GONE);
			this.notHaveUpdateLayout.setVisibility(View.GONE);
			this.queryLayout.setVisibility(View.VISIBLE);
			// The manual-update event is logged only for 101.
			UaTracker.log(UaEvent.curlpage_update_manual,null);
		} else if (status == 102) {
			this.downloadingLayout.setVisibility(View.GONE);
			this.finishLayout.setVisibility(View.GONE);
			this.notHaveUpdateLayout.setVisibility(View.GONE);
			this.queryLayout.setVisibility(View.GONE);
			// 102 starts no fade, so the info layout stays on screen while progress updates
			// arrive.
			this.infoLayout.setVisibility(View.VISIBLE);
		} else if (status == 103) {
			this.downloadingLayout.setVisibility(View.GONE);
			this.finishLayout.setVisibility(View.GONE);
			this.notHaveUpdateLayout.setVisibility(View.VISIBLE);
			this.queryLayout.setVisibility(View.GONE);
			this.infoLayout.setVisibility(View.GONE);
			this.startAnimation(fadeAnimation);
		} else if (status == 104) {
			this.downloadingLayout.setVisibility(View.GONE);
			this.finishLayout.setVisibility(View.VISIBLE);
			this.notHaveUpdateLayout.setVisibility(View.GONE);
			this.queryLayout.setVisibility(View.GONE);
			this.infoLayout.setVisibility(View.GONE);
			this.startAnimation(fadeAnimation);

		} else if (status == 105) {
			this.downloadingLayout.setVisibility(View.VISIBLE);
			this.finishLayout.setVisibility(View.GONE);
			this.notHaveUpdateLayout.setVisibility(View.GONE);
			this.queryLayout.setVisibility(View.GONE);
			this.infoLayout.setVisibility(View.GONE);
			this.startAnimation(fadeAnimation);

		}
	}

	public void setCloseOnclick(OnClickListener listener) {
		closeButton.setOnClickListener(listener);
	}

	public void setDownloadCount(int count) {
		// Concatenating with an empty string makes text, since an int passed to setText would be
		// read as a resource id.
		this.downloadCountText.setText(count + "");
	}

	public void setProgress(String text) {
		// Switches only when the status is not already 102, so repeated progress ticks skip the
		// visibility changes.
		if (getStatus() != 102) {
			changeStatus(102);
		}
		progressText.setText(text);
	}

	public void setSize(String size) {
		// For a size of "3.5" the text is the in_all string followed by "3.5MB".
		sizeText.setText(getResources().getString(R.string.in_all) + size + "MB");
	}

	public void setType(String text) {
		typeText.setText(text);
	}
}
