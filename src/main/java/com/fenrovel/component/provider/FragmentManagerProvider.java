package com.fenrovel.component.provider;

import com.fenrovel.component.provider.impl.TaskParams;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.planting.utils.SelrorixRootActivity;

public interface FragmentManagerProvider extends IModuleProvider{

	SelrorixFragment createFragment(String className,String key, boolean isReload);

	void setActivity(SelrorixRootActivity activity);

	void attachActivity(SelrorixRootActivity activity,int status);

	boolean pushTask(TaskParams task);

	boolean pushTask(TaskParams task, SelrorixFragment fragment);

	SelrorixFragment getCurrentFragment();

	boolean isBackStackEmpty();

	boolean containsFragment(String cls);

	int getFragmentCount();

	void clearAll();
}
