/*
 * Answers lock_screen actions. An "out" action asks the lockscreen task helper to unlock toward
 * the map's target, "home" by default, and on success posts an "out" LockScreenEvent. A
 * "get_status" action gets a reply map whose status is "in", "out" or "invalid". Any other action
 * returns null.
 */
package app.wallpaper;

import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ActionProvider;
import com.fenrovel.planting.utils.EnumUtil;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

public class LockScreenActionHandler implements ActionProvider {
	private final Logger log = LoggerFactory.getLogger(LockScreenActionHandler.class);

	@Override
	public final EnumUtil.Event getEvent() {
		return EnumUtil.Event.lock_screen;
	}

	private static String toStatusString(boolean lockState){
		return lockState?"in":"out";
	}
	
	@Override
	public final IAction handleAction(IActionMap actionMap) {
		log.info("action:{}", actionMap.getAction());
		IAction rtn = null;
		if("out".equals(actionMap.getAction())){
			log.debug("[receive engine unlock event]");
			if(ProviderRegistry.getLockscreen().getTaskHelper().unlock(actionMap.getString("target", "home"))){
				ProviderRegistry.getCross().addAction(new LockScreenEvent(false,false));
			}
		}
		else if("get_status".equals(actionMap.getAction())){
            IActionMap rtnMap = ActionCreator.createActionMap();
            rtnMap.setEvent(EnumUtil.Event.lock_screen.name());
            rtnMap.setAction("get_status");
            String status = "";			
            Boolean result = null;
            // The status is chosen in order. A known lock state wins. Otherwise, if the lockscreen
            // is enabled and its process is running, the wallpaper is asked, and a null answer
            // means "invalid". A missing process or a disabled lockscreen gives "out".
            if ((result = ProviderRegistry.getLockscreen().getLockState()) != null) {
                status = toStatusString(result);
				log.debug("[notifyLockScreen] [check status] [{}]", status);
            } else if (ProviderRegistry.getLockscreen().isEnable()) {
				// A process id of zero or below counts as no lockscreen process.
				if (ProviderRegistry.getStatus().getProcessId(IStatusProvider.PROCESS_TYPE.lockscreen) > 0) {
					result = ProviderRegistry.getWallpaper().checkLockScreenShow();
					if (result == null) {
						status = "invalid";
					} else {
						status = toStatusString(result);
						log.debug("[notifyLockScreen] [check status] [{}]", status);
					}
				} else {
					status = toStatusString(false);
					log.debug("[notifyLockScreen] [check status] [no lockscreen] [false]");
				}
			} else {
				status = toStatusString(false);
			}
			log.debug("[notifyLockScreen] [check status] [{}]", status);
			rtnMap.put("status", ActionCreator.createStringAction(status));
			rtn = rtnMap;
		}
		
		return rtn;
	}
}
