/*
 * Lets a newly registered user pick a nickname and gender, shows any saved portrait, and submits
 * the profile. onCreateView inflates the layout and creates the handler, and onActivityCreated
 * then finds the views through the activity and wires the listeners. Taps on the gender labels
 * flip the male flag and repaint both labels. submit saves the profile to preferences and the
 * local account table, shows a loading dialog and sends an update request. Success, error and
 * dialog cancel all finish the login task and post a return to an earlier page, and the handler
 * being null after onDestroyView tells them to skip UI work.
 */
package com.selrorix.homepage.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.common.data.simple.protocol.UserUpdateProtocol;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.perference.UserAccountHelper;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.LoadingDialog;
import com.fenrovel.component.provider.impl.Startable;
import com.fenrovel.component.provider.impl.TaskLifecycle;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.BitmapUtils;
import com.fenrovel.planting.utils.ChineseLengthFilter;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.R;
import com.selrorix.homepage.FragmentNavigator;
import com.selrorix.homepage.view.Titlebar;

public class RegisterFinishedFragment extends SelrorixFragment implements OnClickListener {
    static Logger log = LoggerFactory.getLogger(RegisterFinishedFragment.class);

    private Titlebar titlebar;

    private EditText userNameEdit;
    private TextView maleText;
    private TextView femaleText;
    private Button finishButton;
    /**
     * Starts false, so female is the selected gender until the user taps the male label; onResume
     * paints that state.
     */
    private boolean male;

    private ImageView portraitView;
    private ImageView portraitSubView;
    /**
     * Loading dialog from the latest submit; it is assigned before the request is sent, so the
     * posted runnables can dismiss it.
     */
    LoadingDialog pendingRequest;
    /**
     * Created in onCreateView and cleared in onDestroyView, so a non-null value means the
     * fragment's view still exists; every callback in submit checks it before touching the UI.
     */
    Handler handler;

    /**
     * Given to the title bar's left button in onActivityCreated.
     */
    private OnClickListener backClickListener = new RegisterFinishedClickListener(this);

    @Override
    public boolean backUp() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up through the activity rather than the inflated view; this works
        // because onActivityCreated runs after onCreateView has attached the layout.
        titlebar = (Titlebar) getActivity().findViewById(R.id.register_fragment_finished_title_bar);
        titlebar.setBackgroundColor(getResources().getColor(R.color.title_bar_background_colcor));
        titlebar.setLeftTitle(R.drawable.icon_return_arrow_p, backClickListener);
        titlebar.setTitle(getResources().getString(R.string.register));

        userNameEdit = (EditText) getActivity().findViewById(R.id.register_user_name_edittext);
        maleText = (TextView) getActivity().findViewById(R.id.register_male_textview);
        femaleText = (TextView) getActivity().findViewById(R.id.register_female_textview);
        finishButton = (Button) getActivity().findViewById(R.id.register_finish_button);
        portraitView = (ImageView) getActivity().findViewById(R.id.register_portrait);
        portraitSubView = (ImageView) getActivity().findViewById(R.id.register_portrait_sub);

        finishButton.setOnClickListener(this);
        maleText.setOnClickListener(this);
        femaleText.setOnClickListener(this);
        portraitView.setOnClickListener(this);
        userNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        InputFilter[] filters = { new ChineseLengthFilter(24, R.string.nickname_length_max_is_12) };
        // setFilters replaces any filters declared in the layout, so the length filter is the only
        // one on the field.
        userNameEdit.setFilters(filters);
    }

    @Override
    public void onClick(View v) {
        // Guards against a null view so that getId is never called on null.
        if (null == v) {
            return;
        }
        int id = v.getId();
        // Logs the tracking event first, so the click counts even when submit rejects an empty
        // nickname.
        if (id == R.id.register_finish_button) {
             UaTracker.log(UaEvent.perfectinfo_click_enterhome, null);
             submit();
        } else if (id == R.id.register_male_textview) {
            male = true;
            updateSexViews();
        } else if (id == R.id.register_female_textview) {
            male = false;
            updateSexViews();
        } else if (id == R.id.register_portrait) {
            // Opens the photo clipping screen; onStart reads the portrait path again whenever this
            // fragment starts, which is how a newly clipped portrait appears.
            FragmentNavigator.getInstance().goToClipPhotoFragment(true);
            UaTracker.log(UaEvent.perfectinfo_click_uploadhead, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log.debug("onCreateView");
        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread for lifecycle callbacks, so posted runnables run on the UI thread.
        handler = new Handler();
        return inflater.inflate(R.layout.layout_register_finished_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that responses arriving after the view is gone skip posting;
        // runnables already queued check the field again.
        handler = null;
        super.onDestroyView();
    }

    @Override
    public boolean onRequestBack() {
        // Going back also submits, so an empty nickname shows the hint toast and nothing is saved.
        submit();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repaints on every resume because the male field outlives a recreated view, whose labels
        // would otherwise show the layout defaults.
        updateSexViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        UserAccountData userAccount = UserAccountHelper.getInstance().getUserAccount();
        log.debug("userAccount = {}", userAccount);
        if (null != userAccount) {
            // The portrait object is used without a null check once an account exists; a null path
            // simply leaves the default image.
            String path = userAccount.getPortrait().getPath();
            log.debug("path = {}", path);
            if (null != path) {
                // decodeFile returns null when the file is missing or cannot be decoded, which
                // keeps the default image and overlay.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (null != bitmap) {
                    log.debug("bitmap != null");
                    // The corner radius is half the bitmap height, so for a bitmap 200 pixels tall
                    // the radius is 100.
                    bitmap = BitmapUtils.getRoundedBitmap(bitmap, bitmap.getHeight() / 2);
                    portraitView.setImageBitmap(bitmap);
                    // Hides the overlay once a real portrait is shown.
                    portraitSubView.setVisibility(View.GONE);
                } else {
                    log.debug("bitmap = null");
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // getActivity or the focus lookup can fail when the fragment is detaching, so any
        // exception is logged rather than thrown.
        try {
            if (this.getActivity().getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard on stop so it does not stay over the next screen;
                // HIDE_NOT_ALWAYS leaves it open if the user explicitly forced it open.
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            log.warn(e);
        }
    }

    final void submit() {
        // Trimming makes whitespace-only input count as empty: "   " becomes "", the hint toast
        // shows, and nothing is saved or sent.
        String nickName = userNameEdit.getText().toString().trim();
        log.debug("nickName = {}", nickName);
        if ("".equals(nickName)) {
            IntentHelper.makeToast(getActivity(), R.string.comment_username_hint).show();
            return;
        }

        // The success toast is queued before the request goes out, so it appears whatever the
        // server later answers.
        ThreadHelper.getInstance().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                IntentHelper.makeToast(getActivity(), R.string.register_success).show();;
            }
        });

        // The nickname and logged-in flag are written locally first and stay set even if the
        // server request fails.
        UserInfoPreferences.getInstance().setUserNickName(nickName);
        UserInfoPreferences.getInstance().setLogined(true);

        String uid = UserInfoPreferences.getInstance().getUid();
        // Loads the stored account for the current uid, or starts a new one holding only the uid;
        // nickname and gender then overwrite whatever it held.
        UserAccountData account = ProviderRegistry.getDatabase().getUserAccountDao().get(uid);
        if (account == null) {
            account = new UserAccountData();
            account.setUserid(uid);
        }
        account.setNickname(nickName);
        // gender code: "1" male, "0" female
        if (male) {
            account.setGender("1");
        } else {
            account.setGender("0");
        }
        ProviderRegistry.getDatabase().getUserAccountDao().save(account);

        UserUpdateProtocol protocol = new UserUpdateProtocol();
        protocol.setNickname(nickName);
        // Uses the same gender codes as the local record, so the server and the database agree.
        if (male) {
            protocol.setGender("1");
        } else {
            protocol.setGender("0");
        }
        // Cancelling the dialog runs the same completion and navigation as a server reply, so the
        // user can leave without waiting for the response.
        pendingRequest = ProviderRegistry.getAlert().showLoading(getActivity(), new Startable() {

            @Override
            public void onCancel() {
                // The login task is completed on whatever thread calls back, while the dialog and
                // navigation work is posted to the handler.
                TaskLifecycle lifecycle = ProviderRegistry.getLogin().getTaskLifecycle();
                if (lifecycle != null) {
                    lifecycle.onComplete();
                }

                if (handler != null) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            // Checked again because the view can be destroyed between posting this
                            // runnable and running it.
                            if (null != handler){
                                if (pendingRequest != null) {
                                    pendingRequest.dismiss();
                                }

                                // The login provider's token is used as the name of the fragment
                                // to return to. If it is null, or cleanToFragment returns false,
                                // the stack is cleared back to PersonalPageFragment instead.
                                String thePageBeforeLogin = ProviderRegistry.getLogin().getToken();
                                log.debug("thePageBeforeLogin = {}", thePageBeforeLogin);
                                boolean result = false;
                                if (null != thePageBeforeLogin) {
                                    result = ProviderRegistry.getFragmentManager().cleanToFragment(thePageBeforeLogin);
                                }
                                log.debug("result = {}", result);
                                if (!result){
                                    result = ProviderRegistry.getFragmentManager().cleanToFragment("PersonalPageFragment");
                                    log.debug("result2 = {}", result);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onButtonClick(int code) {
            }
        });
        pendingRequest.show();

        // Sent after the dialog is shown. Each callback posts its UI work to the handler instead
        // of doing it inline, so that work runs on the handler's thread whichever thread delivers
        // the reply.
        ProviderRegistry.getServer().requestProtocol(protocol, new IProtocolCallBack() {

            @Override
            public void handleError(ProtocolErrorPackage error) {
                // On error the user leaves the page just as on success, and the profile saved
                // locally above is kept.
                TaskLifecycle lifecycle = ProviderRegistry.getLogin().getTaskLifecycle();
                if (lifecycle != null) {
                    lifecycle.onComplete();
                }

                if (handler != null) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (null != handler){
                                if (pendingRequest != null) {
                                    pendingRequest.dismiss();
                                }

                                String thePageBeforeLogin = ProviderRegistry.getLogin().getToken();
                                log.debug("thePageBeforeLogin = {}", thePageBeforeLogin);
                                boolean result = false;
                                if (null != thePageBeforeLogin) {
                                    result = ProviderRegistry.getFragmentManager().cleanToFragment(thePageBeforeLogin);
                                }
                                log.debug("result = {}", result);
                                if (!result){
                                    result = ProviderRegistry.getFragmentManager().cleanToFragment("PersonalPageFragment");
                                    log.debug("result2 = {}", result);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void handleSimpleData(DataStorage data) {
                // On success the dialog is dismissed and the user returns to the earlier page,
                // exactly as on error or cancel.
                TaskLifecycle lifecycle = ProviderRegistry.getLogin().getTaskLifecycle();
                if (lifecycle != null) {
                    lifecycle.onComplete();
                }

                if (handler != null) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (null != handler){
                                if (pendingRequest != null) {
                                    pendingRequest.dismiss();
                                }

                                String thePageBeforeLogin = ProviderRegistry.getLogin().getToken();
                                log.debug("thePageBeforeLogin = {}", thePageBeforeLogin);
                                boolean result = false;
                                if (null != thePageBeforeLogin) {
                                    result = ProviderRegistry.getFragmentManager().cleanToFragment(thePageBeforeLogin);
                                }
                                log.debug("result = {}", result);
                                if (!result){
                                    result = ProviderRegistry.getFragmentManager().cleanToFragment("PersonalPageFragment");
                                    log.debug("result2 = {}", result);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    @SuppressLint("NewApi")
    private void updateSexViews() {
        if (male) {
            maleText.setTextColor(getResources().getColor(R.color.login_button_normal));
            femaleText.setTextColor(getResources().getColor(R.color.register_finished_text_hint));
            if (Build.VERSION.SDK_INT >= 16) {
                femaleText.setBackground(null);
                maleText.setBackground(getResources().getDrawable(R.drawable.register_sex_textview_edge));
            } else {
                femaleText.setBackgroundDrawable(null);
                maleText.setBackgroundDrawable(getResources().getDrawable(R.drawable.register_sex_textview_edge));
            }
        } else {
            maleText.setTextColor(getResources().getColor(R.color.register_finished_text_hint));
            femaleText.setTextColor(getResources().getColor(R.color.login_button_normal));
            if (Build.VERSION.SDK_INT >= 16) {
                maleText.setBackground(null);
                femaleText.setBackground(getResources().getDrawable(R.drawable.register_sex_textview_edge));
            } else {
                maleText.setBackgroundDrawable(null);
                femaleText.setBackgroundDrawable(getResources().getDrawable(R.drawable.register_sex_textview_edge));
            }
        }
    }
}
