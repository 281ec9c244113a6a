/*
 * Routes the app's screens through the shared fragment manager from ProviderRegistry. Each
 * navigation method fills a TaskParams builder with a screen name, the class name to create, four
 * animation resources, the flag value 272 and optional extras or a payload, then passes it to
 * showFragment or, for the wallpaper list, switchFragment. getFragmentClassName turns string keys
 * into class names for the generic entry points, and for some keys it also logs tracking events.
 * Several routes first call cleanToFragment("HomePageFragment") and only then show their screen.
 * Static helpers need no instance; the instance methods are reached through the lazily created
 * singleton, which holds only a logger.
 */
package com.selrorix.homepage;

import android.os.Bundle;

import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.TaskLifecycle;
import com.fenrovel.component.provider.impl.TaskParams;
import com.fenrovel.component.provider.FragmentManagerProvider;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.R;
import com.selrorix.homepage.fragment.AboutSelrorixFragment;
import com.selrorix.homepage.fragment.AdviceFeedbackFragment;
import com.selrorix.homepage.fragment.ChangeUserNickNameFragment;
import com.selrorix.homepage.fragment.ChangeUserPasswordFragment;
import com.selrorix.homepage.fragment.ChangeUserSexFragment;
import com.selrorix.homepage.fragment.ChangeUserSignatureFragment;
import com.selrorix.homepage.fragment.ClipPhotoFragment;
import com.selrorix.homepage.fragment.CopyrightFragment;
import com.selrorix.homepage.fragment.DiscoverDesignerFragment;
import com.selrorix.homepage.fragment.DownloadCenterFragment;
import com.selrorix.homepage.fragment.FansFragment;
import com.selrorix.homepage.fragment.FirstGuideFragment;
import com.selrorix.homepage.fragment.FollowDesignerFragment;
import com.selrorix.homepage.fragment.HomeKeyGuideFragment;
import com.selrorix.homepage.fragment.HomePageFragment;
import com.selrorix.homepage.fragment.LoginFragment;
import com.selrorix.homepage.fragment.MoreSettingFragment;
import com.selrorix.homepage.fragment.OriginalSettingFragment;
import com.selrorix.homepage.fragment.PasswordNumberLoginFragment;
import com.selrorix.homepage.fragment.PasswordPatternLoginFragment;
import com.selrorix.homepage.fragment.PasswordSettingFragment;
import com.selrorix.homepage.fragment.PersonalPageFragment;
import com.selrorix.homepage.fragment.PersonalSettingFragment;
import com.selrorix.homepage.fragment.PreviewFragment;
import com.selrorix.homepage.fragment.PrivateMessageDetailFragment;
import com.selrorix.homepage.fragment.PrivateMessageFragment;
import com.selrorix.homepage.fragment.RegisterByPhoneNumberFragment;
import com.selrorix.homepage.fragment.RegisterFinishedFragment;
import com.selrorix.homepage.fragment.RegisterFragment;
import com.selrorix.homepage.fragment.RemoveAppSettingFragment;
import com.selrorix.homepage.fragment.ResetPasswordFragment;
import com.selrorix.homepage.fragment.ResetPasswordStep1Fragment;
import com.selrorix.homepage.fragment.ResetPasswordStep2ForEmailFragment;
import com.selrorix.homepage.fragment.ResetPasswordStep2ForPhoneFragment;
import com.selrorix.homepage.fragment.ResetPasswordStep3ForEmailFragment;
import com.selrorix.homepage.fragment.ResetPasswordStep3ForPhoneFragment;
import com.selrorix.homepage.fragment.ResetPasswordStep4ForPhoneFragment;
import com.selrorix.homepage.fragment.SecondLevelCategoryFragment;
import com.selrorix.homepage.fragment.SettingFragment;
import com.selrorix.homepage.fragment.ShareSelrorixWallpaperFragment;
import com.selrorix.homepage.fragment.UnlockSoundSettingFragment;
import com.selrorix.homepage.fragment.UserCommentFragment;
import com.selrorix.homepage.fragment.WallpaperListFragment;
import com.selrorix.homepage.fragment.WallpaperUpdateSettingFragment;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

/**
 * Final with a private constructor, so getInstance is the only way to get an instance. Once
 * created, that instance is kept in the static field and returned from then on.
 */
public final class FragmentNavigator {
    /**
     * Stays null until the first getInstance call creates the object.
     */
    private static FragmentNavigator instance = null;
    /**
     * Set once in the constructor and used only by the instance navigation methods for debug and
     * info traces; the static helpers cannot reach it.
     */
    private Logger logger = null;

    private FragmentNavigator() {
        // This tag names the logger in output and differs from the class name, so search logs for
        // this string rather than for FragmentNavigator.
        logger = LoggerFactory.getLogger("SelrorixFragmentManager");
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static FragmentNavigator getInstance() {
        if (instance == null)
            instance = new FragmentNavigator();

        return instance;
    }

    /**
     * Shows the personal page with the given extras and puts loginTask in the payload. Depending
     * on the caller, loginTask is the designer portrait from WallpaperLocalData, a UserAccountData
     * or null. checkLogin is used for nothing but the animation order, and this method makes no
     * login check of its own. true fills the four slots with left_in, left_out, right_in,
     * right_out; false puts the right pair first and the left pair second.
     */
    private static void openPersonalPage(Bundle arguments, boolean checkLogin, Object loginTask) {
        TaskParams params = new TaskParams()
                .setName("PersonalPageFragment")
                .setUrl(getFragmentClassName("PersonalPageFragment"))
                .setFlags(272)
                .setExtras(arguments)
                .setPayload(loginTask);
        if (checkLogin) {
            params.setType(R.anim.setting_fragment_left_in)
                  .setPriority(R.anim.setting_fragment_left_out)
                  .setRetryCount(R.anim.setting_fragment_right_in)
                  .setTimeout(R.anim.setting_fragment_right_out);
        } else {
            // Same four resources with the pairs swapped; in this class only
            // goToMyPersonalPageFragment passes false and reaches this branch.
            params.setType(R.anim.setting_fragment_right_in)
                  .setPriority(R.anim.setting_fragment_right_out)
                  .setRetryCount(R.anim.setting_fragment_left_in)
                  .setTimeout(R.anim.setting_fragment_left_out);
        }
        ProviderRegistry.getFragmentManager().showFragment(params);
    }

    /**
     * Generic entry for any key listed in getFragmentClassName. For an unknown key the URL is null
     * and is still handed to showFragment. A null key throws inside the lookup before anything is
     * shown. Because the lookup runs while the params are built, the tracking events tied to some
     * keys fire on every call here.
     */
    public static void pushFragment(String name, Bundle args) {
        TaskParams params = new TaskParams()
                .setName(name)
                .setUrl(getFragmentClassName(name))
                .setType(R.anim.setting_fragment_left_in)
                .setPriority(R.anim.setting_fragment_left_out)
                .setRetryCount(R.anim.setting_fragment_right_in)
                .setTimeout(R.anim.setting_fragment_right_out)
                .setFlags(272)
                .setExtras(args);
        ProviderRegistry.getFragmentManager().showFragment(params);
    }

    /**
     * Hands showFragment exactly the parameters pushFragment would build for the same name and
     * args, including the flag value and animation order.
     */
    public static void replaceFragment(String name, Bundle args) {
        TaskParams params = new TaskParams()
                .setName(name)
                .setUrl(getFragmentClassName(name))
                .setType(R.anim.setting_fragment_left_in)
                .setPriority(R.anim.setting_fragment_left_out)
                .setRetryCount(R.anim.setting_fragment_right_in)
                .setTimeout(R.anim.setting_fragment_right_out)
                .setFlags(272)
                .setExtras(args);
        ProviderRegistry.getFragmentManager().showFragment(params);
    }

    /**
     * Maps a screen name to the fully qualified class the manager instantiates. It returns null
     * for an unknown name and throws a NullPointerException for a null name. The keys are matched
     * exactly and some differ from their class names, for example "PasswordParttonLoginFragment",
     * "AboutSelrorixSettingFragment", "UpdateSettingFragment" and "designer_fans_fragment". Callers
     * must use these keys exactly as spelled.
     */
    public static String getFragmentClassName(String name) {
        // Starts as null, so a key that matches no branch falls through to the final return and
        // yields null.
        String className = null;
        // The chain compares with equals in order and stops at the first match. The keys are
        // distinct, so their order only changes how many comparisons a lookup takes, not the
        // result.
        if (name.equals("PreviewFragment")) {
            className = PreviewFragment.class.getName();
        } else if (name.equals("SettingFragment")) {
            className = SettingFragment.class.getName();
        } else if (name.equals("DownloadCenterFragment")) {
            className = DownloadCenterFragment.class.getName();
        } else if (name.equals("WallpaperListFragment")) {
            className = WallpaperListFragment.class.getName();
        } else if (name.equals("HomePageFragment")) {
            className = HomePageFragment.class.getName();
        } else if (name.equals("AboutSelrorixSettingFragment")) {
            // Looking up this key has a side effect: every call logs setting_about, whether or not
            // the returned name is then used to show a screen.
            UaTracker.log(UaEvent.setting_about, null);
            className = AboutSelrorixFragment.class.getName();
        } else if (name.equals("UpdateSettingFragment")) {
            // Likewise logs setting_wp_update_open on each lookup of this key.
            UaTracker.log(UaEvent.setting_wp_update_open, null);
            className = WallpaperUpdateSettingFragment.class.getName();
        } else if (name.equals("AdviceFeedbackFragment")) {
            // Likewise logs setting_feedback on each lookup of this key.
            UaTracker.log(UaEvent.setting_feedback, null);
            className = AdviceFeedbackFragment.class.getName();
        } else if (name.equals("CashSlideFragment")) {
            // Resolved at call time from the cash-slide provider's fragment object instead of a
            // fixed class. It needs getCashSlide() to return a provider and getFragment() to
            // return an object; if either is null, a NullPointerException is thrown here.
            className = ProviderRegistry.getCashSlide().getFragment().getClass().getName();
        } else if (name.equals("SecondLevelCategoryFragment")) {
            className = SecondLevelCategoryFragment.class.getName();
        } else if (name.equals("PasswordSettingFragment")) {
            className = PasswordSettingFragment.class.getName();
        } else if (name.equals("UnlockSoundSettingFragment")) {
            className = UnlockSoundSettingFragment.class.getName();
        } else if (name.equals("PasswordParttonLoginFragment")) {
            className = PasswordPatternLoginFragment.class.getName();
        } else if (name.equals("MoreSettingFragment")) {
            className = MoreSettingFragment.class.getName();
        } else if (name.equals("PasswordNumberLoginFragment")) {
            className = PasswordNumberLoginFragment.class.getName();
        } else if (name.equals("RemoveAppSettingFragment")) {
            className = RemoveAppSettingFragment.class.getName();
        } else if (name.equals("OriginalSettingFragment")) {
            className = OriginalSettingFragment.class.getName();
        } else if (name.equals("FirstGuideFragment")) {
            className = FirstGuideFragment.class.getName();
        } else if (name.equals("HomeKeyGuideFragment")) {
            className = HomeKeyGuideFragment.class.getName();
        } else if (name.equals("LoginFragment")) {
            className = LoginFragment.class.getName();
        } else if (name.equals("RegisterFragment")) {
            className = RegisterFragment.class.getName();
        } else if (name.equals("RegisterFinishedFragment")) {
            className = RegisterFinishedFragment.class.getName();
        } else if (name.equals("PersonalPageFragment")) {
            className = PersonalPageFragment.class.getName();
        } else if (name.equals("DiscoverDesignerFragment")) {
            className = DiscoverDesignerFragment.class.getName();
        } else if (name.equals("UserCommentFragment")) {
            className = UserCommentFragment.class.getName();
        } else if (name.equals("ChangeUserPasswordFragment")) {
            className = ChangeUserPasswordFragment.class.getName();
        } else if (name.equals("ChangeUserNickNameFragment")) {
            className = ChangeUserNickNameFragment.class.getName();
        } else if (name.equals("ChangeUserSexFragment")) {
            className = ChangeUserSexFragment.class.getName();
        } else if (name.equals("ChangeUserSignatureFragment")) {
            className = ChangeUserSignatureFragment.class.getName();
        } else if (name.equals("PersonalSettingFragment")) {
            className = PersonalSettingFragment.class.getName();
        } else if (name.equals("CopyrightFragment")) {
            className = CopyrightFragment.class.getName();
        } else if (name.equals("PrivateMessageFragment")) {
            className = PrivateMessageFragment.class.getName();
        } else if (name.equals("PrivateMessageDetailFragment")) {
            className = PrivateMessageDetailFragment.class.getName();
        } else if (name.equals("ClipPhotoFragment")) {
            className = ClipPhotoFragment.class.getName();
        } else if (name.equals("FollowDesignerFragment")) {
            className = FollowDesignerFragment.class.getName();
        } else if (name.equals("designer_fans_fragment")) {
            className = FansFragment.class.getName();
        } else if (name.equals("RegisterByPhoneNumberFragment")) {
            className = RegisterByPhoneNumberFragment.class.getName();
        } else if (name.equals("ShareSelrorixWallpaperFragment")) {
            className = ShareSelrorixWallpaperFragment.class.getName();
        } else if (name.equals("ResetPasswordFragment")) {
            className = ResetPasswordFragment.class.getName();
        } else if (name.equals("ResetPasswordStep1Fragment")) {
            className = ResetPasswordStep1Fragment.class.getName();
        } else if (name.equals("ResetPasswordStep2ForEmailFragment")) {
            className = ResetPasswordStep2ForEmailFragment.class.getName();
        } else if (name.equals("ResetPasswordStep2ForPhoneFragment")) {
            className = ResetPasswordStep2ForPhoneFragment.class.getName();
        } else if (name.equals("ResetPasswordStep3ForEmailFragment")) {
            className = ResetPasswordStep3ForEmailFragment.class.getName();
        } else if (name.equals("ResetPasswordStep3ForPhoneFragment")) {
            className = ResetPasswordStep3ForPhoneFragment.class.getName();
        } else if (name.equals("ResetPasswordStep4ForPhoneFragment")) {
            className = ResetPasswordStep4ForPhoneFragment.class.getName();
        }
        return className;
    }

    /**
     * Returns whatever the manager reports as the top of its stack. This can be null, which
     * callers such as gotoWallpaperListFragment check before using it.
     */
    public static SelrorixFragment getCurrentFragment() {
        return ProviderRegistry.getFragmentManager().getTopFragment();
    }

    /**
     * Always animates, because it delegates with hasAnimation set to true.
     */
    public final void goToPreviewFragment(Bundle bundle) {
        gotoPreviewFragment(bundle, true);
    }

    /**
     * The first two animation slots are 0 and only the last two hold right_in and right_out,
     * unlike the full left/right set used by most routes. The callback travels to the manager as
     * the payload.
     */
    public final void goToSecondCategoryFragment(Bundle bundle, Runnable callback) {
        logger.debug("[goToSecondCategoryFragment] bundle = {}", bundle);
        TaskParams params = new TaskParams()
                .setName("SecondLevelCategoryFragment")
                .setUrl(SecondLevelCategoryFragment.class.getName())
                .setType(0).setPriority(0)
                .setRetryCount(R.anim.setting_fragment_right_in)
                .setTimeout(R.anim.setting_fragment_right_out)
                .setFlags(272)
                .setExtras(bundle)
                .setPayload(callback);
        FragmentManagerProvider fm = ProviderRegistry.getFragmentManager();
        // Called before showFragment, so the cleaning works on the stack as it stood, and the
        // category screen is then added on top of what remains.
        fm.cleanToFragment("HomePageFragment");
        fm.showFragment(params);
    }

    /**
     * Unlike the other routes, this one gets the fragment object itself through
     * findOrCreateFragment, configures it directly, and passes both params and instance to
     * switchFragment. isFromCategory decides three things: whether the stack is first cleaned to
     * HomePageFragment, whether the first two animation slots stay 0, and whether disableDiscovery
     * can be called.
     */
    public final void gotoWallpaperListFragment(Bundle bundle, Runnable callback,
            boolean isFromCategory) {
        logger.info("gotoWallpaperListFragment");
        FragmentManagerProvider fm = ProviderRegistry.getFragmentManager();
        // Without a category origin the stack is left as it is, so the current top, for example a
        // SecondLevelCategoryFragment, is still there for the check further down.
        if (isFromCategory) {
            fm.cleanToFragment("HomePageFragment");
        }

        TaskParams params = new TaskParams()
                .setName("WallpaperListFragment")
                .setUrl(WallpaperListFragment.class.getName())
                .setType(0)
                .setPriority(0)
                .setRetryCount(R.anim.setting_fragment_right_in)
                .setTimeout(R.anim.setting_fragment_right_out)
                .setFlags(272);
        // Example: isFromCategory false gives left_in, left_out, right_in, right_out; true keeps
        // 0, 0, right_in, right_out.
        if (!isFromCategory) {
            params.setType(R.anim.setting_fragment_left_in)
                  .setPriority(R.anim.setting_fragment_left_out);
        }

        // The cast assumes the manager returns an instance of the class it was named; any other
        // type throws ClassCastException. No extras are set on params, so the fragment receives
        // its data only through the setters below.
        WallpaperListFragment fragment = (WallpaperListFragment) fm.findOrCreateFragment(
                "WallpaperListFragment", WallpaperListFragment.class.getName(),
                true);
        // Writes into the caller's own Bundle, so bundle must not be null, and the caller's object
        // now also holds the isFromCategory key.
        bundle.putBoolean("isFromCategory", isFromCategory);
        fragment.setShowAnimation(true);
        fragment.setBundle(bundle);
        fragment.setCallback(callback);
        // disableDiscovery runs only when the top is a SecondLevelCategoryFragment and the call is
        // not from a category. Example: top is a category screen and isFromCategory is false, so
        // it is called. If isFromCategory is true it is never called, whatever the top is.
        if (getCurrentFragment() != null && getCurrentFragment() instanceof SecondLevelCategoryFragment
                && !isFromCategory) {
            fragment.disableDiscovery();
        }

        // switchFragment gets the instance that was just configured, not a class name to create,
        // so the bundle, callback and animation setting set above are what the screen starts with.
        fm.switchFragment(params, fragment);
        logger.info("gotoWallpaperListFragment end");
    }

    /**
     * When hasAnimation is false, none of the four animation slots is set, so they keep the values
     * a new TaskParams starts with.
     */
    public final void gotoPreviewFragment(Bundle bundle, boolean hasAnimation) {
        logger.debug("[gotoPreviewFragment]");

        TaskParams params = new TaskParams()
                .setName("PreviewFragment")
                .setUrl(PreviewFragment.class.getName())
                .setFlags(272)
                .setExtras(bundle);
        if (hasAnimation) {
            params.setType(R.anim.setting_fragment_left_in)
                  .setPriority(R.anim.setting_fragment_left_out)
                  .setRetryCount(R.anim.setting_fragment_right_in)
                  .setTimeout(R.anim.setting_fragment_right_out);
        }
        ProviderRegistry.getFragmentManager().showFragment(params);
    }

    /**
     * Opens a designer's page in guest state. data must not be null, since its getters run first.
     * The param_type value goes with the payload: "param_type_portrait" accompanies the designer
     * portrait here, while goToUserPersonalPageFragment pairs "param_type_user_account_data" with
     * a UserAccountData.
     */
    public final void goToDesignerPersonalPageFragment(WallpaperLocalData data) {
        logger.debug("[goToPersonalPageFragment][uid={}]", data.getUserId());

        Bundle bundle = new Bundle();
        bundle.putString("state", "guest");
        bundle.putString("uid", data.getUserId());
        bundle.putString("designerName", data.getDesigner());
        bundle.putString("param_type", "param_type_portrait");
        openPersonalPage(bundle, true, data.getDesignerPortrait());
    }

    /**
     * Builds the same guest bundle as the designer route but without designerName, and sends the
     * whole account object as the payload; userData must not be null.
     */
    public final void goToUserPersonalPageFragment(UserAccountData userData) {
        logger.debug("[goToPersonalPageFragment][uid={}]", userData.getUserid());

        Bundle bundle = new Bundle();
        bundle.putString("state", "guest");
        bundle.putString("uid", userData.getUserid());
        bundle.putString("param_type", "param_type_user_account_data");
        openPersonalPage(bundle, true, userData);
    }

    /**
     * Registers taskLife with the login provider before calling showFragment, so it is already set
     * when the manager processes the request. The login screen gets no extras.
     */
    public final void goToLoginFragment(TaskLifecycle taskLife) {
        logger.debug("[goToLoginFragment]");

        TaskParams params = new TaskParams()
                .setName("LoginFragment")
                .setType(R.anim.setting_fragment_left_in)
                .setPriority(R.anim.setting_fragment_left_out)
                .setRetryCount(R.anim.setting_fragment_right_in)
                .setTimeout(R.anim.setting_fragment_right_out)
                .setUrl(LoginFragment.class.getName())
                .setFlags(272);
        FragmentManagerProvider fm = ProviderRegistry.getFragmentManager();
        ProviderRegistry.getLogin().setTaskLifecycle(taskLife);
        fm.showFragment(params);
    }

    /**
     * Same parameters as pushFragment without extras, but traced through the instance logger. name
     * follows getFragmentClassName's rules, including the null result for unknown keys and the
     * tracking side effects.
     */
    public final void goToElseSettingFragment(String name) {
        logger.debug("[goToElseSettingFragment]");

        TaskParams params = new TaskParams()
                .setName(name)
                .setUrl(getFragmentClassName(name))
                .setType(R.anim.setting_fragment_left_in)
                .setPriority(R.anim.setting_fragment_left_out)
                .setRetryCount(R.anim.setting_fragment_right_in)
                .setTimeout(R.anim.setting_fragment_right_out)
                .setFlags(272);
        ProviderRegistry.getFragmentManager().showFragment(params);
    }

    /**
     * The bundle is built here rather than by the caller and holds only the isPortrait flag.
     */
    public final void goToClipPhotoFragment(boolean isPortrait) {
        logger.debug("[goToClipPhotoFragment isPortrait:{}]", isPortrait);

        TaskParams params = new TaskParams();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPortrait", isPortrait);
        params.setName("ClipPhotoFragment")
                .setUrl(getFragmentClassName("ClipPhotoFragment"))
                .setType(R.anim.setting_fragment_left_in)
                .setPriority(R.anim.setting_fragment_left_out)
                .setRetryCount(R.anim.setting_fragment_right_in)
                .setTimeout(R.anim.setting_fragment_right_out)
                .setExtras(bundle)
                .setFlags(272);
        ProviderRegistry.getFragmentManager().showFragment(params);
    }

    /**
     * Takes the class name straight from the cash-slide provider's fragment instead of going
     * through getFragmentClassName. Then, like the category route, it cleans the stack to
     * HomePageFragment before showing.
     */
    public final void goToSelrorixCashSlideFragment() {
        logger.debug("[goToSelrorixCashSlideFragment]");

        TaskParams params = new TaskParams()
                .setName("CashSlideFragment")
                .setUrl(ProviderRegistry.getCashSlide().getFragment().getClass().getName())
                .setType(R.anim.setting_fragment_left_in)
                .setPriority(R.anim.setting_fragment_left_out)
                .setRetryCount(R.anim.setting_fragment_right_in)
                .setTimeout(R.anim.setting_fragment_right_out)
                .setFlags(272);
        FragmentManagerProvider fm = ProviderRegistry.getFragmentManager();
        fm.cleanToFragment("HomePageFragment");
        fm.showFragment(params);
    }

    /**
     * Logs getcomment_show on every call, before the request reaches the manager, and passes the
     * caller's bundle through as extras.
     */
    public final void goToUserCommentFragment(Bundle bundle) {
        logger.debug("[goToUserCommentFragment]");

        TaskParams params = new TaskParams()
                .setName("UserCommentFragment")
                .setUrl(getFragmentClassName("UserCommentFragment"))
                .setType(R.anim.setting_fragment_left_in)
                .setPriority(R.anim.setting_fragment_left_out)
                .setRetryCount(R.anim.setting_fragment_right_in)
                .setTimeout(R.anim.setting_fragment_right_out)
                .setFlags(272)
                .setExtras(bundle);
        FragmentManagerProvider fm = ProviderRegistry.getFragmentManager();
        UaTracker.log(UaEvent.getcomment_show, null);
        fm.showFragment(params);
    }

    /**
     * Opens a guest page from a uid alone, with no param_type and a null payload, using the
     * checkLogin true animation order.
     */
    public final void goToPersonalPageFragmentByUid(String uid) {
        logger.debug("[goToPersonalPageFragment][uid={}]", uid);

        Bundle bundle = new Bundle();
        bundle.putString("state", "guest");
        bundle.putString("uid", uid);
        openPersonalPage(bundle, true, null);
    }

    /**
     * The cast makes the null argument's static type Bundle for the setExtras call; the screen is
     * requested with no extras.
     */
    public final void goToSettingFragment() {
        logger.debug("[goToSettingFragment]");

        TaskParams params = new TaskParams()
                .setName("SettingFragment")
                .setUrl(SettingFragment.class.getName())
                .setFlags(272)
                .setExtras((Bundle) null);
        params.setType(R.anim.setting_fragment_left_in)
              .setPriority(R.anim.setting_fragment_left_out)
              .setRetryCount(R.anim.setting_fragment_right_in)
              .setTimeout(R.anim.setting_fragment_right_out);
        ProviderRegistry.getFragmentManager().showFragment(params);
    }

    /**
     * Logs letterlist_show each time, before showFragment, and forwards the caller's bundle as
     * extras.
     */
    public final void goToPrivateMessageFragment(Bundle bundle) {
        logger.debug("[goToPrivateMessageFragment]");

        TaskParams params = new TaskParams()
                .setName("PrivateMessageFragment")
                .setUrl(getFragmentClassName("PrivateMessageFragment"))
                .setType(R.anim.setting_fragment_left_in)
                .setPriority(R.anim.setting_fragment_left_out)
                .setRetryCount(R.anim.setting_fragment_right_in)
                .setTimeout(R.anim.setting_fragment_right_out)
                .setFlags(272)
                .setExtras(bundle);
        FragmentManagerProvider fm = ProviderRegistry.getFragmentManager();
        UaTracker.log(UaEvent.letterlist_show, null);
        fm.showFragment(params);
    }

    /**
     * No extras. The class is named directly rather than looked up with getFragmentClassName, so
     * this route does not depend on the key table.
     */
    public final void goToRegisterFragment() {
        logger.debug("[goToRegisterFragment]");

        TaskParams params = new TaskParams()
                .setName("RegisterFragment")
                .setType(R.anim.setting_fragment_left_in)
                .setPriority(R.anim.setting_fragment_left_out)
                .setRetryCount(R.anim.setting_fragment_right_in)
                .setTimeout(R.anim.setting_fragment_right_out)
                .setUrl(RegisterFragment.class.getName())
                .setFlags(272);
        ProviderRegistry.getFragmentManager().showFragment(params);
    }

    /**
     * Forwards the caller's bundle unchanged as extras; the class name comes from the key table.
     */
    public final void goToPrivateMessageDetailFragment(Bundle bundle) {
        logger.debug("[goToPrivateMessageDetailFragment]");

        TaskParams params = new TaskParams()
                .setName("PrivateMessageDetailFragment")
                .setUrl(getFragmentClassName("PrivateMessageDetailFragment"))
                .setType(R.anim.setting_fragment_left_in)
                .setPriority(R.anim.setting_fragment_left_out)
                .setRetryCount(R.anim.setting_fragment_right_in)
                .setTimeout(R.anim.setting_fragment_right_out)
                .setFlags(272)
                .setExtras(bundle);
        ProviderRegistry.getFragmentManager().showFragment(params);
    }

    /**
     * Names the class directly and sets no extras, like the plain register route.
     */
    public final void goToRegisterByPhoneNumberFragment() {
        logger.debug("[goToRegisterByPhoneNumberFragment]");

        TaskParams params = new TaskParams()
                .setName("RegisterByPhoneNumberFragment")
                .setType(R.anim.setting_fragment_left_in)
                .setPriority(R.anim.setting_fragment_left_out)
                .setRetryCount(R.anim.setting_fragment_right_in)
                .setTimeout(R.anim.setting_fragment_right_out)
                .setUrl(RegisterByPhoneNumberFragment.class.getName())
                .setFlags(272);
        ProviderRegistry.getFragmentManager().showFragment(params);
    }

    /**
     * Names the class directly and sets no extras.
     */
    public final void goToRegisterFinishedFragment() {
        logger.debug("[goToRegisterFinishedFragment]");

        TaskParams params = new TaskParams()
                .setName("RegisterFinishedFragment")
                .setType(R.anim.setting_fragment_left_in)
                .setPriority(R.anim.setting_fragment_left_out)
                .setRetryCount(R.anim.setting_fragment_right_in)
                .setTimeout(R.anim.setting_fragment_right_out)
                .setUrl(RegisterFinishedFragment.class.getName())
                .setFlags(272);
        ProviderRegistry.getFragmentManager().showFragment(params);
    }

    /**
     * The class name comes from the key table and no extras are set.
     */
    public final void goToFirstGuideFragment() {
        logger.debug("[goToFirstGuideFragment]");

        TaskParams params = new TaskParams()
                .setName("FirstGuideFragment")
                .setUrl(getFragmentClassName("FirstGuideFragment"))
                .setType(R.anim.setting_fragment_left_in)
                .setPriority(R.anim.setting_fragment_left_out)
                .setRetryCount(R.anim.setting_fragment_right_in)
                .setTimeout(R.anim.setting_fragment_right_out)
                .setFlags(272);
        ProviderRegistry.getFragmentManager().showFragment(params);
    }

    /**
     * Reads the top fragment before building the params, so the check below sees the stack as it
     * was before this request.
     */
    public final void goToHomeKeyGuideFragment() {
        logger.debug("[goToHomeKeyGuideFragment]");
        TaskParams params = new TaskParams();
        FragmentManagerProvider manager = ProviderRegistry.getFragmentManager();
        SelrorixFragment curFragment = manager.getTopFragment();

        params.setName("HomeKeyGuideFragment")
                .setUrl(getFragmentClassName("HomeKeyGuideFragment"))
                .setType(R.anim.setting_fragment_left_in)
                .setPriority(R.anim.setting_fragment_left_out)
                .setRetryCount(R.anim.setting_fragment_right_in)
                .setTimeout(R.anim.setting_fragment_right_out)
                .setFlags(272);
        // If the top is already a HomeKeyGuideFragment, bit 1 is ORed into the flags: 272 | 1 =
        // 273. Otherwise the flags stay 272.
        if (curFragment != null && curFragment instanceof HomeKeyGuideFragment) {
            params.setFlags(params.getFlags() | 1);
        }
        manager.showFragment(params);
    }

    /**
     * Own page: "master" state, no uid, and the reversed animation order through checkLogin false.
     */
    public final void goToMyPersonalPageFragment() {
        logger.debug("[goToMyPersonalPageFragment]");

        Bundle bundle = new Bundle();
        bundle.putString("state", "master");
        openPersonalPage(bundle, false, null);
    }

    /**
     * Returns the manager's isBackStackEmpty result unchanged and does no navigation itself; true
     * means the manager reports an empty back stack.
     */
    public final boolean handleBackPressed() {
        this.logger.debug("[onBackPressed]");
        return ProviderRegistry.getFragmentManager().isBackStackEmpty();
    }
}
