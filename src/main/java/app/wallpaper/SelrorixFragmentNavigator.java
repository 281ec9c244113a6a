/*
 * Shows fragments, by class name, in one container of an attached root activity. attachActivity
 * sets the activity and container id that every other call reads, and detachActivity clears them
 * only for that same activity. showFragment records the name-to-class mapping, finds or creates
 * the fragment and gives it extras and payload. commitFragment then replaces the container
 * contents in a transaction. cleanToFragment pops the back stack down to a named entry.
 */
package app.wallpaper;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.fenrovel.component.provider.FragmentManagerProvider;
import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.component.provider.impl.TaskParams;
import com.fenrovel.planting.utils.StateFlag;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.planting.utils.SelrorixRootActivity;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SelrorixFragmentNavigator extends AbstractModuleProvider
        implements FragmentManagerProvider {

    private Logger log = null;
    private SelrorixRootActivity activity;
    private int containerId;

    /**
     * Maps a tag to a fragment class name and is filled by showFragment. A ConcurrentHashMap
     * rejects null keys and values, which showFragment checks before it puts.
     */
    private Map<String, String> fragmentClasses = new ConcurrentHashMap<String, String>();

    public SelrorixFragmentNavigator() {
        log = LoggerFactory.getLogger("FragmentManagerProvider");
    }

    /**
     * Needs an attached activity, because activity is used here without a null check. The four
     * ints are animation resources for setCustomAnimations, in enter, exit, pop-enter and pop-exit
     * order.
     */
    private void commitFragment(final SelrorixFragment fragment, final String tag,
                                final boolean addBackToStack, final int actionCode,
                                final int statusCode, final int payType, final int payCode) {
        log.debug("gotoFragment fragment = {}," + "tag = {}," + "addBackToStack = {}",
                fragment, tag, addBackToStack);

        final android.support.v4.app.FragmentManager fragmentManager = activity
                .getSupportFragmentManager();

        android.support.v4.app.Fragment topFragment = fragmentManager
                .findFragmentById(containerId);

        android.support.v4.app.FragmentTransaction transaction = fragmentManager
                .beginTransaction();

        // Animations are set only when at least one resource id is nonzero; otherwise the default
        // transition is kept.
        if (actionCode != 0 || statusCode != 0 || payType != 0 || payCode != 0) {
            transaction.setCustomAnimations(actionCode, statusCode, payType, payCode);
        }
        transaction.replace(containerId, fragment, tag);
        if (addBackToStack) {
            transaction.addToBackStack(tag);
        }

        // Allowing state loss lets the commit go through even after the activity has saved its
        // state, but then the change is not part of that saved state.
        transaction.commitAllowingStateLoss();

    }

    @Override
    public final void popFragment() {
        if (activity == null) {
            log.error("mActivity is null.");
            return;
        }
        activity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public final SelrorixFragment getTopFragment() {
        if (activity == null) {
            return null;
        }

        android.support.v4.app.FragmentManager fragmentManager = activity
                .getSupportFragmentManager();

        // Throws ClassCastException if the container holds a fragment that is not a SelrorixFragment.
        SelrorixFragment topFragment = (SelrorixFragment) fragmentManager
                .findFragmentById(containerId);
        log.debug("[top_fragment]=[{}]", topFragment);

        return topFragment;
    }

    @Override
    public final int getContainerId() {
        return containerId;
    }

    @Override
    public final SelrorixFragment findOrCreateFragment(String tag,
                                                    String fragmentClazz, boolean isCreate) {
        SelrorixFragment fragment = null;
        if (activity == null) {
            log.error("mActivity is null.");
        } else {
            android.support.v4.app.FragmentManager fragmentManager = activity
                    .getSupportFragmentManager();
            // With isCreate false, the manager is searched by tag first, and a new instance is
            // built only when nothing is found.
            if (!isCreate) {
                fragment = (SelrorixFragment) fragmentManager
                        .findFragmentByTag(tag);
            }
            if (fragment == null) {
                // An empty class name falls back to the class registered for the tag. If none is
                // registered, Class.forName gets null, the exception is logged and null is
                // returned.
                if (TextUtils.isEmpty(fragmentClazz)) {
                    fragmentClazz = fragmentClasses.get(tag);
                }
                try {
                    // Needs a public no-argument constructor; any reflection or cast failure
                    // leaves fragment null.
                    Class<?> clazz = Class.forName(fragmentClazz);
                    fragment = (SelrorixFragment) clazz.getConstructor()
                            .newInstance();
                    log.info("fragmentClazz:{},{}", fragmentClazz, fragment);
                } catch (Exception e) {
                    log.error(fragmentClazz, e);
                }
            }

        }
        return fragment;
    }

    @Override
    public final void detachActivity(SelrorixRootActivity rootActivity) {
        // Only the activity that is currently attached can detach itself, so a detach from an old
        // activity after a new attach is ignored.
        if (activity == rootActivity) {
            activity = null;
        }
    }

    @Override
    public final void attachActivity(SelrorixRootActivity rootActivity, int container) {
        activity = rootActivity;
        containerId = container;
    }


    @Override
    public final boolean showFragment(TaskParams params) {
        boolean ret = false;
        int flags = params.getFlags();
        String name = params.getName();
        String url = params.getUrl();
        log.debug("[showFragment][fragmentName={}][fragmentClass={}]", name, url);
        if (name == null || url == null) {
            throw new RuntimeException("fragmentName == null or fragmentClass == null。 when starting fragment.");
        }
        // Recording the class lets findOrCreateFragment rebuild this fragment later from its tag
        // alone.
        fragmentClasses.put(name, url);
        // flag 0x1 allows reusing a fragment already registered under the tag
        SelrorixFragment fragment = findOrCreateFragment(params.getName(), params.getUrl(), (flags & 1) == 0);

        if (fragment != null) {
            if (params.getExtras() != null) {
                fragment.setBundle(params.getExtras());
            }

            if (params.getPayload() != null) {
                fragment.setParameterAttachment(params.getPayload());
            }
            String tag = params.getName();
            // flag 0x10 adds the transaction to the back stack
            boolean addBackToStack = (flags & 0x10) > 0;
            // Type, priority, retry count and timeout are passed on as the four animation resource
            // ids.
            int actionCode = params.getType();
            int statusCode = params.getPriority();
            int payType = params.getRetryCount();
            int payCode = params.getTimeout();
            commitFragment(fragment, tag, addBackToStack, actionCode, statusCode, payType, payCode);
            ret = true;
        }
        return ret;
    }

    @Override
    public final boolean switchFragment(TaskParams params, SelrorixFragment fragment) {
        String tag = params.getName();
        int flags = params.getFlags();
        // Commits a fragment that is already built, using the same flag and animation rules as
        // showFragment but without the activity null check, and always returns true.
        boolean addBackToStack = (flags & 0x10) > 0;
        int actionCode = params.getType();
        int statusCode = params.getPriority();
        int payType = params.getRetryCount();
        int payCode = params.getTimeout();
        commitFragment(fragment, tag, addBackToStack, actionCode, statusCode, payType, payCode);
        return true;
    }

    @Override
    public final boolean isBackStackEmpty() {
        log.debug("[onBackPressed]");
        SelrorixFragment topFragment = getTopFragment();
        // True only when a top fragment exists and its onRequestBack returns true; with no
        // activity or an empty container it is false.
        return topFragment != null && topFragment.onRequestBack();
    }

    @Override
    public final boolean cleanToFragment(String fragmentName) {
        final SelrorixFragment topFragmentObj = getTopFragment();
        log.debug("[cleanToSelrorixFragment]fragmentName={},topFragmentObj={}",
                fragmentName, topFragmentObj);
        boolean result = false;

        if (topFragmentObj != null) {
            log.debug("[doclean]fragmentName={},topFragmentName={}",
                    fragmentName, topFragmentObj.getTag());
            // activity is non-null here, because getTopFragment returns null when there is no
            // activity.
            android.support.v4.app.FragmentManager manager = activity
                    .getSupportFragmentManager();

            // reset the manager's private mStateSaved flag before popping
            try {
                // Clearing the flag keeps the immediate pop from being refused after the state has
                // been saved. A failed lookup or set is only logged, and the pop still runs.
                Field field2 = manager.getClass().getDeclaredField("mStateSaved");
                field2.setAccessible(true);
                field2.set(manager, false);
            } catch (Exception e) {
                log.warn(e);
            }
            // StateFlag is enabled only while the pop runs and is disabled again right after it.
            StateFlag.setEnabled(true);
            // Flag 0 pops the entries above the one named fragmentName and leaves that entry on
            // top. False means nothing was popped, for example when no entry has that name.
            boolean b = manager.popBackStackImmediate(fragmentName, 0);
            log.debug("result = {}", b);
            if (!b) {
                // On failure, the names of all remaining back-stack entries are logged for
                // diagnosis.
                int backStackEntryCount = manager.getBackStackEntryCount();
                StringBuilder sb = new StringBuilder();
                sb.append("[dump_fragment_stack]");
                sb.append("------");
                for (int i = 0; i < backStackEntryCount; i++) {
                    FragmentManager.BackStackEntry backStackEntryAt = manager.getBackStackEntryAt(i);
                    sb.append("[").append(backStackEntryAt.getName()).append("]");
                }
                log.debug(sb.toString());
            }
            StateFlag.setEnabled(false);
            result = b;
        }
        return result;
    }

    @Override
    public final IModuleProvider.MODULE_NAME moduleName() {
        return IModuleProvider.MODULE_NAME.fragmentManager;
    }

}
