/*
 * Handles a push action for the render engine. For a "push_add" action it wraps the "data" map in
 * an array, sends it to the current render engine together with a global push action, and
 * schedules a "push_clean" action with the same array after the "delay" value. Every call,
 * whatever its action, marks the "id" entry read and returns a map with the action and a boolean
 * result.
 */
package app.wallpaper;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ActionTask;
import com.fenrovel.planting.utils.EnumUtil.Event;
import com.fenrovel.planting.utils.TimeoutCallback;
import com.fenrovel.planting.utils.TimeoutScheduler;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionArray;
import com.selrorix.plugin.card.impl.action.IActionMap;
import com.selrorix.plugin.card.impl.action.ILongAction;
import com.selrorix.wallpaper.render.engine.RenderHelper;

public class Cocos2dPusher implements ActionTask {
	private Logger logger = LoggerFactory.getLogger(Cocos2dPusher.class);
	/**
	 * Request map. It is never null after construction, because a null argument is replaced by a
	 * fresh map whose event is push.
	 */
	private IActionMap params;

	public Cocos2dPusher(IActionMap params) {
		super();
		if(null == params){
			this.params = ActionCreator.createActionMap();
			this.params.setEvent(Event.push.name());
		}else{
			this.params = params;
		}
	}

	@Override
	public final Event getEvent() {
		return Event.push;
	}

	@Override
	public final IActionMap getActionMap() {
		boolean success = false;
		final String action=params.getAction();	
		// Defaults to "0" when the map has no id. The value is still passed to markRead below.
		final String flashPropsId = params.getString("id", "0");
		logger.info("Cocos2DPusher push start : {},flashPropsId={}",action,flashPropsId);		
		
        if ("push_add".equals(action)) {	
			final IActionMap data = (IActionMap) params.getValueByKey("data");		
			// Expects a "delay" entry holding a long action. A missing entry throws here, before
			// anything is pushed.
			long delayTime = ((ILongAction) params.getValueByKey("delay")).getLongValue();
			logger.info("Cocos2DPusher push delay : {}",delayTime);
			final IActionArray array = ActionCreator.createActionArray();
			array.add(data);				
			
			IActionMap cocosAction = RenderHelper.createPushGlobalAction(action);
			// This local array hides the params field inside the block. The render engine callback
			// receives the data array and the push action.
			IAction[] params = new IAction[] { array, cocosAction };
			ProviderRegistry.getRenderEngine().callback(params);
			success = true;
			// Removes the pushed content again once the delay has passed
			TimeoutCallback callback = new TimeoutCallback(){
				@Override
				public final void onTimeout() {
					final IActionMap cocosAction = RenderHelper.createPushGlobalAction("push_clean");
					// When no engine is current at timeout, no clean action is sent.
					if (ProviderRegistry.getRenderEngine().getCurrentEngine() != null) {
						IAction[] params = new IAction[] { array, cocosAction };
						ProviderRegistry.getRenderEngine().callback(params);
					}
				}
			};
			// Only the push_add path schedules a clean-up. The callback reuses the same array, so
			// the clean action refers to the pushed data.
			TimeoutScheduler.getInstance().schedule("cocos_pusher", delayTime, callback);
        }
        
        // Stays false for any action other than push_add.
        boolean result = success;
        boolean pushResult = result;
        logger.info("Cocos2DPusher push end : {} {}",action,pushResult);
        FlashContentManager.getInstance().markRead(ProviderRegistry.getContext(), flashPropsId);
        IActionMap returnMap = ActionCreator.createActionMap();
        // Here params is the field again, so the reply echoes the request's action.
        returnMap.setAction(params.getAction());
        returnMap.put("result", ActionCreator.createBooleanAction(result));
        return returnMap;
	}

}
