package app.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.SelrorixFragment;

/**
 * What the back arrow of a page's title bar does: it acts on the activity that shows the top
 * fragment of the fragment manager.
 */
public final class KeyboardHelper {

	private static Logger logger = LoggerFactory.getLogger(KeyboardHelper.class);

	private KeyboardHelper() {
	}

	/**
	 * Null when no fragment is shown or the top one is not attached.
	 */
	private static Activity getTopActivity() {
		SelrorixFragment fragment = ProviderRegistry.getFragmentManager().getTopFragment();
		return fragment == null ? null : fragment.getActivity();
	}

	/**
	 * Closes the soft keyboard, then leaves the page as the back key does.
	 */
	public static void hideKeyboard() {
		Activity activity = getTopActivity();
		if (activity == null) {
			logger.warn("hideKeyboard no activity");
			return;
		}
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		activity.onBackPressed();
	}

	/**
	 * Leaves the page as the back key does.
	 */
	public static void goBack() {
		Activity activity = getTopActivity();
		if (activity == null) {
			logger.warn("goBack no activity");
			return;
		}
		activity.onBackPressed();
	}
}
