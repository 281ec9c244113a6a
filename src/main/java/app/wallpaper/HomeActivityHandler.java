/*
 * Hosts the home activity and passes its lifecycle to up to three plugin fragment handlers (home
 * page, setting, pet), each added only when its provider is enabled. An intent carrying a "uikey"
 * extra is offered to the handlers in list order until one accepts it. The key also sets backTag,
 * the fragment tag at which Back finishes the activity. onNewIntent flags the intent so that the
 * next onResume routes it instead of resuming the handlers. The handler list is static and cleared
 * by every constructor, so all instances share it and each new one replaces its contents.
 */
package app.wallpaper;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.tools.PluginActivityHandler;
import com.fenrovel.planting.utils.BitmapCache;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.planting.utils.ViewCache;
import com.fenrovel.util.function.Product;
import com.selrorix.R;
import com.selrorix.plugin.module.ModuleActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class HomeActivityHandler extends PluginActivityHandler {
	/**
	 * Static, so one list serves every instance; its order decides which handler is offered
	 * intents and Back first.
	 */
	private static ArrayList<FragmentHandler> handlers = new ArrayList<FragmentHandler>();
	private boolean newIntent = false;
	/**
	 * Kept apart from the list so that resetFragment can reset only the home page handler.
	 */
	private FragmentHandler homeHandler;
	public HomeActivityHandler() {
		handlers.clear();
		if (ProviderRegistry.getHomePage().isEnable()) {
			log.debug("init HomePageProvider ElseActivityHandler");
			homeHandler = (FragmentHandler)ProviderRegistry.getHomePage().createHomeDelegate();
			handlers.add(homeHandler);
		}
		if (ProviderRegistry.getSetting().isEnable()) {
			log.debug("init SettingProvider ElseActivityHandler");
			FragmentHandler magCenterHandler = (FragmentHandler)ProviderRegistry.getSetting().getDelegate();
			handlers.add(magCenterHandler);
		}
		if (ProviderRegistry.getPet().isEnable()) {
			log.debug("init SettingProvider ElseActivityHandler");
			// The pet handler is stored like the others; every loop over the list skips null
			// entries.
			FragmentHandler petHandler = (FragmentHandler)ProviderRegistry.getPet().getBackDelegate();
			handlers.add(petHandler);
		}
	}

	@Override
	public final void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
		ProviderRegistry.getLogin().onActivityResult(paramInt1, paramInt2, paramIntent);
	}

	@Override
	public final void onNewIntent(Intent paramIntent) {
		getActivity().setIntent(paramIntent);
		this.newIntent = true;
		// Records whether the activity was started when the intent arrived; onResume reads this
		// value.
		wasShowing = showing;
		super.onNewIntent(paramIntent);
	}

	@Override
	public final void onActivityCreate(Bundle paramBundle) {
		// Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before setContentView.
		getActivity().requestWindowFeature(1);
		if ((Product.oppo.isEnable()) || (Product.vivo.isEnable())) {
			// show the activity over the lock screen
			getActivity().getWindow().addFlags(524288);
		} else {
			ProviderRegistry.getLockscreen().checkLockscreen();
		}
		// The layout must be set before attachActivity, which uses its fragment_container view.
		getActivity().setContentView(R.layout.layout_home);

		super.onActivityCreate(paramBundle);

		log.info("onCreate activity:{}", getActivity());
		for (FragmentHandler handler : handlers) {
			if (handler != null) {
				handler.onCreate(paramBundle, getActivity());
			}
		}
		if (Product.mx.isEnable() && (Build.VERSION.SDK_INT >= 11)) {
			ActionBar localActionBar = getActivity().getActionBar();
			if (localActionBar != null) {
				localActionBar.hide();
			}
		}
		ProviderRegistry.getFragmentManager().attachActivity((ModuleActivity)getActivity(), R.id.fragment_container);

		BitmapCache.init();

		// Runs last, so the handlers are created and the fragment manager is attached before the
		// launch intent is routed.
		handleIntent(getActivity().getIntent());
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// The list may already hold the handlers of a newer host, which stay.
		for (FragmentHandler handler : handlers) {
			if (handler != null && handler.getActivity() == getActivity()) {
				handler.onDestroy();
			}
		}
		ProviderRegistry.getFragmentManager().detachActivity((ModuleActivity)getActivity());
		ViewCache.getInstance().clear();
	}

	private boolean showing;
	private boolean wasShowing;

	@Override
	public final void onStart() {
		super.onStart();
		showing = true;
	}

	@Override
	public final void onResume() {
		// Set by onNewIntent: the new intent is routed here instead of resuming the handlers, so
		// they get no onResume call on this pass.
		if (newIntent) {
			newIntent = false;
			handleIntent(getActivity().getIntent());
			log.info("onResume NewIntent isShowing:{} ", showing);
			// If the activity was already visible, the tag from the new intent is dropped, so Back
			// no longer finishes the activity at that fragment.
			if (wasShowing) {
				backTag = null;
			}
		} else {
			for (FragmentHandler handler : handlers) {
				if (handler != null) {
					handler.onResume();
				}
			}
		}
		super.onResume();
	}

	@Override
	public final void onStop(){
		super.onStop();
		showing = false;
	}

	/**
	 * Returns true only if a handler accepts the intent. Example: uikey "DownloadCenterFragment"
	 * sets backTag to "PersonalPageFragment", so Back finishes the activity once that fragment is
	 * on top. A key that no handler accepts finishes the activity at once. A missing or empty key
	 * resets the home handler and clears backTag.
	 */
	private boolean handleIntent(Intent paramIntent) {
		String keyUi = paramIntent.getStringExtra("uikey");
		boolean canBack = paramIntent.getBooleanExtra("canBack", false);
		log.debug("[handleFragmentByIntent] keyUi:{} canBack:{}", keyUi, canBack);
		if (!StringUtils.isEmpty(keyUi)) {
			if ("DownloadCenterFragment".equals(keyUi)) {
				backTag = "PersonalPageFragment";
			} else if ("DownloadAppCenterFragment".equals(keyUi)) {
				backTag = "DownloadCenterFragment";
			} else {
				backTag = keyUi;
			}
			// resetFragment also clears the backTag just set, so with canBack Back finishes only
			// when no fragment is left on top.
			if (canBack) {
				resetFragment();
			}
			boolean handled = false;
			for (FragmentHandler handler : handlers) {
				if (handler != null && handler.handleIntent(paramIntent)) {
					handled = true;
					break;
				}
			}
			if (!handled) {
				getActivity().finish();
				log.error("this keyUi:{} don't know", keyUi);
				return false;
			}
			return true;
		} else {
			resetFragment();
			return false;
		}
	}

	private void resetFragment() {
		if (homeHandler != null) {
			homeHandler.reset();
		}
		backTag = null;
	}

	private String backTag;

	@Override
	public final boolean onBackPressed() {
		log.debug("[onBackPressed]");
		boolean handled = false;
		for (FragmentHandler handler : handlers) {
			if (handler != null && handler.onBackPressed()) {
				handled = true;
				break;
			}
		}

		if (!handled) {
			boolean needFinish = false;
			SelrorixFragment fragment = ProviderRegistry.getFragmentManager().getTopFragment();
			if (fragment == null) {
				needFinish = true;
			} else {
				String tag = fragment.getTag();
				if (backTag != null && backTag.equals(tag)) {
					needFinish = true;
				}
			}
			if (needFinish) {
				log.info("need finish in fragment:{}", backTag);
				getActivity().finish();
			}
			if (fragment != null) {
				log.info("fragment tag:{} backTag:{}", fragment.getTag(), backTag);
			}
			log.debug("[super.onBackPressed]");
			FragmentManager manager = ((ModuleActivity) getActivity()).getSupportFragmentManager();
			// clear the saved-state flag so later fragment transactions are allowed
			try {
				Field field = manager.getClass().getDeclaredField("mStateSaved");
				field.setAccessible(true);
				field.set(manager, false);
			} catch (NoSuchFieldException e) {
				log.error(e.toString());
			} catch (IllegalAccessException e) {
				log.error(e.toString());
			} catch (IllegalArgumentException e) {
				log.error(e.toString());
			}
			return false;
		}
		return true;
	}

	private Logger log = LoggerFactory.getLogger(HomeActivityHandler.class);
}
