package com.selrorix.homepage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.perference.UserAccountHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.R;
import com.selrorix.homepage.view.ClipPhotoLayout;

import java.io.FileOutputStream;
import java.io.InputStream;

import app.wallpaper.FileUtils;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

/**
 * Crops a photo from the camera or the gallery into the user's portrait ("isPortrait" true) or the
 * personal page background, and saves it as the account's local picture.
 */
public class ClipPhotoFragment extends SelrorixFragment implements View.OnClickListener {

	private static Logger logger = LoggerFactory.getLogger(ClipPhotoFragment.class);

	private static final int REQUEST_TAKE_PHOTO = 1;
	private static final int REQUEST_CHOOSE_PHOTO = 2;

	private ClipPhotoLayout clipLayout;

	private boolean isPortrait() {
		return getBundle() == null || getBundle().getBoolean("isPortrait", true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_clip_photo, container, false);
		clipLayout = (ClipPhotoLayout) view.findViewById(R.id.iv_clip_area);
		view.findViewById(R.id.area_take_photo).setOnClickListener(this);
		view.findViewById(R.id.area_choose_photo).setOnClickListener(this);
		view.findViewById(R.id.area_cancel).setOnClickListener(this);
		view.findViewById(R.id.area_save).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.area_take_photo) {
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
		} else if (id == R.id.area_choose_photo) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, REQUEST_CHOOSE_PHOTO);
		} else if (id == R.id.area_cancel) {
			getActivity().onBackPressed();
		} else if (id == R.id.area_save) {
			save();
		}
	}

	/**
	 * The camera hands back its small picture in the "data" extra; a gallery picture is read from
	 * its URI, shrunk to fit the screen.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		Bitmap bitmap = null;
		if (requestCode == REQUEST_TAKE_PHOTO && data.getExtras() != null) {
			bitmap = (Bitmap) data.getExtras().get("data");
		} else if (requestCode == REQUEST_CHOOSE_PHOTO && data.getData() != null) {
			bitmap = readPicture(data);
		}
		if (bitmap != null) {
			clipLayout.setImageToClip(bitmap);
		} else {
			IntentHelper.makeToast(getActivity(), R.string.photo_edit_error_type).show();
		}
	}

	private Bitmap readPicture(Intent data) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int screenWidth = ProviderRegistry.getStatus().getScreenWidth();
			options.inSampleSize = 1;
			while (options.outWidth / (options.inSampleSize * 2) >= screenWidth) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			in = getActivity().getContentResolver().openInputStream(data.getData());
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (Exception e) {
			logger.warn("readPicture", e);
			return null;
		}
	}

	/**
	 * Writes the clipped picture as a JPEG to the portrait or background file and points the
	 * account at it, then leaves the page.
	 */
	private void save() {
		if (!clipLayout.isImageSetted()) {
			IntentHelper.makeToast(getActivity(), R.string.photo_edit_choice_empty).show();
			return;
		}
		boolean portrait = isPortrait();
		Bitmap bitmap = clipLayout.clip(portrait);
		String path = portrait ? PathHelper.getPhotoPath() : PathHelper.getBgPath();
		try {
			FileUtils.ensureParentDir(path);
			FileOutputStream out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (Exception e) {
			logger.warn("save {}", path, e);
			return;
		}
		if (portrait) {
			UserAccountHelper.getInstance().setPortraitPath(path);
		} else {
			UserAccountHelper.getInstance().setBackgroundPath(path);
		}
		getActivity().onBackPressed();
	}

	@Override
	public boolean backUp() {
		return false;
	}
}
