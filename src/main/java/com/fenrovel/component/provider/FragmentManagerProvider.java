/*
 * Declares the fragment-manager module from ProviderRegistry.getFragmentManager. An activity is
 * attached with a status and later detached. Fragments are found or created by key and class name,
 * then shown, switched, popped or cleared back to a named one.
 */
package com.fenrovel.component.provider;

import com.fenrovel.component.provider.impl.TaskParams;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.planting.utils.SelrorixRootActivity;

public interface FragmentManagerProvider extends IModuleProvider{

	SelrorixFragment findOrCreateFragment(String key, String className, boolean isReload);

	void detachActivity(SelrorixRootActivity activity);

	void attachActivity(SelrorixRootActivity activity,int status);

	boolean showFragment(TaskParams task);

	boolean switchFragment(TaskParams task, SelrorixFragment fragment);

	SelrorixFragment getTopFragment();

	boolean isBackStackEmpty();

	boolean cleanToFragment(String fragmentName);

	int getContainerId();

	void popFragment();
}
