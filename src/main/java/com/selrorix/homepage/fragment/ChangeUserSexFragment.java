/*
 * Screen for choosing the account gender from a male row and a female row, each with a check
 * image. onActivityCreated reads the stored account record to set isMale. Clicking a row sets
 * isMale and redraws the images, and the title bar buttons go to listener objects built from this
 * fragment. saveGender writes the choice into the local record and uploadGender sends it to the
 * server. Each runs as its own task on a worker thread, through ChangeSexLocalSaveRunnable and
 * ChangeSexUploadRunnable.
 */
package com.selrorix.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.wallpaper.KeyboardHelper;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.R;
import com.selrorix.homepage.view.Titlebar;

public class ChangeUserSexFragment extends SelrorixFragment implements View.OnClickListener {

	static Logger log = LoggerFactory.getLogger(ChangeUserSexFragment.class);
	private Titlebar titleBar;
	private RelativeLayout maleLayout;
	private RelativeLayout femaleLayout;
	private ImageView maleImage;
	private ImageView femaleImage;
	/**
	 * Defaults to false, so the female image is shown when no record sets it.
	 */
	boolean isMale;

	private View.OnClickListener rightButtonListener = new ChangeSexSaveListener(this);
	private View.OnClickListener leftButtonListener = new ChangeSexClickListener(this);

	/**
	 * Only hides the soft keyboard.
	 */
	static void closePage() {
		KeyboardHelper.hideKeyboard();
	}

	// stores the gender in the local account data
	static void saveGender(ChangeUserSexFragment fragment, String gender) {
		// The uid is read when called; if no record is stored for it, ChangeSexLocalSaveRunnable
		// saves nothing.
		String userId = UserInfoPreferences.getInstance().getUid();
		ThreadHelper.getInstance().execute(new ChangeSexLocalSaveRunnable(fragment, userId, gender));
	}

	// sends the gender to the server
	static void uploadGender(ChangeUserSexFragment fragment, String gender) {
		String userId = UserInfoPreferences.getInstance().getUid();
		log.debug("userId = {}", userId);
		ThreadHelper.getInstance().execute(new ChangeSexUploadRunnable(fragment, userId, gender));
	}

	/**
	 * Exactly one check image is visible, chosen by isMale: true shows male and hides female,
	 * false the reverse.
	 */
	private void updateSexImages() {
		if( this.isMale == true) {
			this.maleImage.setVisibility(ImageView.VISIBLE);
			this.femaleImage.setVisibility(ImageView.GONE);
		} else {

			this.maleImage.setVisibility(View.GONE);
			this.femaleImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean backUp() {
		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		titleBar = (Titlebar) getActivity().findViewById(R.id.change_user_sex_fragment_title_bar);
		titleBar.setBackgroundColor(getResources().getColor(R.color.title_bar_background_colcor));
		titleBar.setLeftTitle(R.drawable.icon_return_arrow_p, null, leftButtonListener);
		titleBar.setTitle(getResources().getString(R.string.sex));
		titleBar.addNewRightButton(R.drawable.icon_list_choose, rightButtonListener);

		this.maleLayout = (RelativeLayout) getActivity().findViewById(R.id.change_user_sex_male);
		this.femaleLayout = (RelativeLayout) getActivity().findViewById(R.id.change_user_sex_female);
		this.maleImage = (ImageView) getActivity().findViewById(R.id.change_user_sex_male_imageview);
		this.femaleImage = (ImageView) getActivity().findViewById(R.id.change_user_sex_female_imageview);

		this.maleLayout.setOnClickListener(this);
		this.femaleLayout.setOnClickListener(this);

		String userId = UserInfoPreferences.getInstance().getUid();
		UserAccountData accountData = ProviderRegistry.getDatabase().getUserAccountDao().get(userId);
		if (accountData != null)
		{
			// A stored gender of "1" selects male; any other value, null included, selects female.
			isMale = "1".equals(accountData.getGender());
		}
		else
		{
			// Without a record isMale keeps its current value, false on a new fragment, so female
			// is shown.
			log.error("accountData = null");
		}

		updateSexImages();
	}

	@Override
	public void onClick(View view) {
		if(view == null) {
			return;
		}
		int id = view.getId();
		// A click from any other view leaves isMale unchanged, but the images are still redrawn.
		if (id == R.id.change_user_sex_male)
		{
			this.isMale = true;
		}
		else if (id == R.id.change_user_sex_female)
		{
			this.isMale = false;
		}
		updateSexImages();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		log.debug("onCreateView");
		View contentView = inflater.inflate(R.layout.layout_change_user_sex_fragment, container, false);
		return contentView;
	}
}
