/*
 * Drives the first step of password recovery: it shows an account field, a generated
 * four-character verify code rendered as a downloaded image, and a Next button. refreshVerifyCode
 * creates the code locally, keeps it in verifyCode and asks the server for a matching image, which
 * the download listener handles. On Next, onClick checks the account as an 11-digit phone number
 * or an email, compares the typed code with verifyCode, then shows the blocking dialog and sends
 * FindPasswordProtocol asynchronously. onActivityCreated must run before any click, since it binds
 * every view field and produces the first code.
 */
package com.selrorix.homepage.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.common.data.simple.protocol.FindPasswordProtocol;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.common.phone.util.PhoneSystemStatus;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.impl.NetworkTask;
import com.fenrovel.component.provider.tools.DownloadBuilder;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.R;
import com.selrorix.homepage.view.Titlebar;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResetPasswordStep1Fragment extends SelrorixFragment implements
		android.view.View.OnClickListener, android.view.View.OnFocusChangeListener {

	/**
	 * Shared by the helper listener and callback classes, which log through
	 * ResetPasswordStep1Fragment.log.
	 */
	static Logger log = LoggerFactory.getLogger(ResetPasswordStep1Fragment.class);

	private EditText emailOrPhoneEdit;
	private EditText verifyCodeEdit;
	private Button nextButton;
	private Titlebar titleBar;
	private TextView refreshCodeText;

	ImageView codeImage;
	private String codeUrl;

	boolean isEmail;// 输入的帐号是E-mail还是手机号
	/**
	 * Non-cancelable dialog controller created in onActivityCreated and shown while the recovery
	 * request is pending.
	 */
	NetworkTask connectionTask;
	/**
	 * Latest locally generated code; it is sent in the image URL and later compared
	 * case-insensitively with what the user typed.
	 */
	private String verifyCode;

	/**
	 * Hides the soft keyboard only when the activity has a focused view; any exception, such as a
	 * null activity after detach, is logged rather than thrown.
	 */
	final void hideKeyboard() {
		try {
			final Activity activity = getActivity();
			if (activity.getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			ResetPasswordStep1Fragment.log.warn(e); 
		}
	}

	/**
	 * Every call replaces verifyCode and starts a new image download, so the image and the
	 * expected answer always change together.
	 */
	private void refreshVerifyCode() {

		// The timestamp goes into the URL as the t parameter, giving each request a distinct
		// address.
		long t = System.currentTimeMillis();
		IStatusProvider.ReleaseType releaseType = ProviderRegistry.getStatus().getReleaseType();

		String uid = UserInfoPreferences.getInstance().getUid();

		verifyCode = "";

		Random random = new Random();
		int size = 4;

		// Each of the four positions is independently a letter or a digit, so results like "a7Qz"
		// or "4190" are both possible.
		for (int i = 0; i < size; i++) {
			// 输出字母还是数字
			String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";

			if ("char".equalsIgnoreCase(charOrNum)) {
				// 取得大写字母还是小写字母
				int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
				verifyCode += (char) (choice + random.nextInt(26));
			} else if ("num".equalsIgnoreCase(charOrNum)) {
				verifyCode += String.valueOf(random.nextInt(10));
			}
		}
		ResetPasswordStep1Fragment.log.debug("verifyCode = {}", verifyCode);

		// For a release type other than release or stage, codeUrl is left unchanged from its
		// previous value.
		if (releaseType == IStatusProvider.ReleaseType.release) {
			codeUrl = "http://api.wallpaper.example/paper/validatecode.html?userid="
					+ uid
					+ "&t=" + t + "&random=" + verifyCode;
		} else if (releaseType == IStatusProvider.ReleaseType.stage) {
			codeUrl = "http://stage.wallpaper.example/apis/paper/validatecode.html?userid="
					+ uid
					+ "&t=" + t + "&random=" + verifyCode;
		}

		final String url = PhoneSystemStatus.toServerHost(codeUrl);

		final ResetPasswordStep1CodeDownloadListener listener = new ResetPasswordStep1CodeDownloadListener(this);

		ResetPasswordStep1Fragment.log.debug("url = {}", url);
		DownloadBuilder builder = new DownloadBuilder();
		// Fixed name, so each refresh writes to the same file under the verify path.
		builder.setName("13561913");
		builder.setPath(PathHelper.getVerifyPath());
		builder.setUrl(url);
		// Auto start is off so the listener can be attached before start() runs, and no early
		// progress event is missed.
		builder.setAutoStart(false);
		builder.setType(EnumUtil.DownloadType.thumbnail);

		DownloadTask release = ProviderRegistry.getNewDownload().createTask(builder);
		release.addListener(listener);
		release.start();

	}

	/**
	 * Returning false leaves back handling to the caller.
	 */
	@Override
	public boolean backUp() {

		return false;
	}


	/**
	 * Title bar back action, built with a reference to this fragment.
	 */
	private View.OnClickListener backListener = new ResetPasswordStep1Listener(this) ;


	/**
	 * Views are found through the activity, so the inflated layout must already be attached;
	 * refreshVerifyCode runs last, after codeImage exists.
	 */
	@Override  
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		titleBar = (Titlebar) getActivity().findViewById(
				R.id.reset_password_step1_fragment_title_bar);
		titleBar.setBackgroundColor(getResources().getColor(
				R.color.title_bar_background_colcor));
		titleBar.setLeftTitle(R.drawable.icon_return_arrow_p, backListener);
		titleBar.setTitle(getResources().getString(
				R.string.retrieve_password));

		emailOrPhoneEdit = (EditText) getActivity().findViewById(
				R.id.reset_password_step1_email_or_phone_number_edittext);

		verifyCodeEdit = (EditText) getActivity().findViewById(
				R.id.reset_password_step1_verify_code_edittext);

		nextButton = (Button) getActivity().findViewById(
				R.id.reset_password_step1_next_button);

		refreshCodeText = (TextView) getActivity().findViewById(
				R.id.refresh_verify_code_image_textview);

		codeImage = (ImageView) getActivity().findViewById(
				R.id.reset_password_step1_code_imageview);
		
		connectionTask = ProviderRegistry.getAlert().createDialogController(getActivity());
		connectionTask.setCancelable(false);

		emailOrPhoneEdit.setOnFocusChangeListener(this);
		verifyCodeEdit.setOnFocusChangeListener(this);

		nextButton.setOnClickListener(this);
		refreshCodeText.setOnClickListener(this);
		codeImage.setOnClickListener(this);

		refreshVerifyCode();

		// 统计
		UaTracker.log(UaEvent.findcode_show, null);

	}

	@Override
	public void onClick(View v) {
		// Guards against a null view before reading its id.
		if (v == null) {
			return;
		}
		int id = v.getId();// 获取到ID
		if (id == R.id.reset_password_step1_next_button) {


			String emailOrPhone = emailOrPhoneEdit.getText().toString().trim();
			String checkCode = verifyCodeEdit.getText().toString().trim();

			// flag stays true only if every check passes; each failing check shows its own toast
			// and clears it.
			boolean flag = true;
			final String userAccount = emailOrPhone;

			if (TextUtils.isEmpty(userAccount)) {
				flag = false;
				IntentHelper.makeToast(getActivity(),
						R.string.account_cant_be_null).show();
			} else {// 非空
				// An all-digit account counts as a phone number and must be exactly 11 digits:
				// "12345678901" passes, "1234567890" shows the phone-number toast.
				if (userAccount.matches("[0-9]+")) {
					// 说明是全部数字，处理为电话号码
					int length = userAccount.length();

					ResetPasswordStep1Fragment.log.debug("length = {}", length);
					flag = flag & (length == 11 ? true : false);
					if (!flag) {
						IntentHelper
								.makeToast(getActivity(),
										R.string.please_input_currect_phone_number)
								.show();
					} else {
						isEmail = false;
					}

				} else {
					// Accepts a local part of letters, digits, underscore, dash or dot, then
					// either dotted domain labels or a bracketed numeric address, ending in a 2–4
					// letter or 1–3 digit suffix.
					String verify = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
					Pattern emailPattern = Pattern.compile(verify);
					Matcher emailMatcher = emailPattern.matcher(userAccount);

					if (emailMatcher.matches()) {

						String sp[] = userAccount.split(Pattern.quote("@"));
						boolean emailFlag = false;
						ResetPasswordStep1Fragment.log.debug("sp.length = {}",
								sp.length);

						if (sp.length == 2) {
							emailFlag = sp[0].length() <= 18 ? true : false;
							emailFlag = emailFlag
									&& sp[1].length() <= 18 ? true : false;

						} else {
							flag = false;
							ResetPasswordStep1Fragment.log
									.error("how can this happen?");
						}

						flag = flag & emailFlag;
						if (!flag) {
							IntentHelper.makeToast(getActivity(),
									R.string.your_email_format_is_wrong)
									.show();
						} else {
							isEmail = true;
						}

					} else {
						flag = false;
						IntentHelper.makeToast(getActivity(),
								R.string.your_email_format_is_wrong).show();
					}

				}

			}

			// The code check only runs after the account passes; matching ignores case, so "aB3d"
			// accepts "AB3D".
			if (flag) {
				if ("".equals(checkCode)) {
					flag = false;
					IntentHelper.makeToast(getActivity(),
							R.string.verify_code_cant_be_null).show();

				} else if (!verifyCode.equalsIgnoreCase(checkCode)) {
					// 判断验证码是否正确
					ResetPasswordStep1Fragment.log
							.debug("client verifyCode is wrong!");
					flag = false;
					IntentHelper.makeToast(getActivity(),
							R.string.verify_code_is_wrong).show();

				}
			}

			if (flag) {
				// Without a network the method returns before the dialog or timeout is set up.
				if (!ProviderRegistry.getStatus().isNetworkAvailable()) {
					IntentHelper.makeToast(getActivity(),
							R.string.download_file_failed).show();
					return;
				}
				connectionTask.show();
				// 10秒后清除连接
				ThreadHelper.getInstance().postDelayedMain(new ResetPasswordStep1TimeoutRunnable(this), 10 * 1000);
				FindPasswordProtocol p = new FindPasswordProtocol();
				if (isEmail) {
					ResetPasswordStep1Fragment.log.debug("isEmail");
					p.setType("email");
				} else {
					ResetPasswordStep1Fragment.log.debug("isPhoneNumber");
					p.setType("mobile");
				}
				p.setUsername(userAccount);
				p.setValidateCode(checkCode);

				// Keep-alive is switched on just before the asynchronous request is sent.
				ProviderRegistry.getSuicideManager().setKeepAlive(true);

				ResetPasswordStep1Fragment.log.debug(
						"userAccount = {},verifyCode = {}", userAccount,
						checkCode);

				// 发起网络请求
				ProviderRegistry.getServer().sendProtocolAsync(p,
						new ResetPasswordStep1FindPasswordCallback(this, userAccount, checkCode));

			}

		} else if (id == R.id.refresh_verify_code_image_textview) {
			// 刷新验证码 ,修改codeImage
			refreshVerifyCode();
		} else if (id == R.id.reset_password_step1_code_imageview) {
			// 刷新验证码 ,修改codeImage
			refreshVerifyCode();
		}
	}

	/**
	 * Only inflates the layout; it is not attached here, so views are bound later in
	 * onActivityCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		log.debug("onCreateView");

		View view = inflater.inflate(
				R.layout.layout_reset_password_step1_fragment, container, false);

		return view;

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Clearing the hint on focus makes the field look empty; when focus is lost, the hint
		// matching that field is restored.
		if (hasFocus) {
			((EditText) v).setHint(null);
		} else {
			if (v == emailOrPhoneEdit) {
				emailOrPhoneEdit.setHint(getResources().getString(
						R.string.login_email_or_phone_number));
			} else if (v == verifyCodeEdit) {
				verifyCodeEdit.setHint(getResources().getString(
						R.string.please_input_verify_code));

			}
		}

	}

	/**
	 * Hiding the keyboard on stop keeps it from staying open once the fragment is no longer
	 * visible.
	 */
	@Override
	public void onStop() {
		super.onStop();
		hideKeyboard();
	}

}
