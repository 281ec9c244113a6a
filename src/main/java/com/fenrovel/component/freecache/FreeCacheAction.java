/*
 * Action provider for the free_cache event. "freecache" stops every killable running process.
 * "currentcache" writes the available memory percentage into the map under "percent". The same map
 * is returned in every case.
 */
package com.fenrovel.component.freecache;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ActionProvider;
import com.fenrovel.planting.utils.EnumUtil;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

import java.util.ArrayList;

public final class FreeCacheAction implements ActionProvider {
	/**
	 * Holds the process list from the most recent freecache call; each call replaces it.
	 */
	private ArrayList processes;

	@Override
	public final EnumUtil.Event getEvent() {
		return EnumUtil.Event.free_cache;
	}

	@Override
	public final IAction handleAction(IActionMap actionMap) {
		String action = actionMap.getAction();
		if ("freecache".equals(action)) {
			processes = CacheCleaner.getRunningProcesses(ProviderRegistry.getContext());
			for (ProcessInfo process : (ArrayList<ProcessInfo>) processes) {
				if (CacheCleaner.isKillable(ProviderRegistry.getContext(), process.getPackageName()))
					CacheCleaner.killProcess(ProviderRegistry.getContext(), process);
			}
		} else if ("currentcache".equals(action)) {
			// Stored as a string action; any other action name returns the map unchanged.
			String taskSize = CacheCleaner.getAvailableMemoryPercent();
			actionMap.put("percent", ActionCreator.createStringAction(taskSize));
		}
		return actionMap;
	}
}
