/*
 * Carries a lock_screen event as an action map whose action is the status and which also holds a
 * reload flag. The constructor maps a null lock state to "invalid", true to "in" and false to
 * "out".
 */
package app.wallpaper;

import com.fenrovel.component.provider.impl.ActionTask;
import com.fenrovel.planting.utils.EnumUtil;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IActionMap;

public class LockScreenEvent implements ActionTask {
	private Logger log = LoggerFactory
			.getLogger(LockScreenEvent.class);
	private String status;
	private boolean reload;
	
	public LockScreenEvent(Boolean lockScreenIsOn, boolean reload) {
		log.info("lock:{} reload:{}",lockScreenIsOn,reload);
		// Prints the constructing call stack to standard error every time an event is created.
		new Exception().printStackTrace();
		if(lockScreenIsOn == null){
			status="invalid";
		}
		else if(lockScreenIsOn){
			status="in";
		}else {
			status="out";
		}
		this.reload = reload;
	}

	@Override
	public final EnumUtil.Event getEvent() {
		return EnumUtil.Event.lock_screen;
	}


	@Override
	public final IActionMap getActionMap() {
		IActionMap rtn= ActionCreator.createActionMap();
		rtn.setAction(status);
		rtn.setEvent(EnumUtil.Event.lock_screen.name());
		rtn.put("reload", ActionCreator.createBooleanAction(reload));
		return rtn;
	}

}
