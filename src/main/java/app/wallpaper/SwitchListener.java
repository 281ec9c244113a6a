/*
 * Push check that requests the switch list from the server, applies each entry to a module or a
 * function, and logs tracking events for changes and failures. The check returns true only when
 * the server returned a result. In that case it also either turns off keep-alive or enables the
 * lockscreen.
 */
package app.wallpaper;

import android.content.Context;

import com.fenrovel.common.data.simple.local.SwitchData;
import com.fenrovel.common.data.simple.local.SwitchData.SwitchType;
import com.fenrovel.common.data.simple.protocol.SwitchPushProtocol;
import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.util.function.Function;
import com.fenrovel.util.function.Product;

import java.util.List;

public class SwitchListener extends PushHandler {
	private static Logger logger =LoggerFactory.getLogger(SwitchListener.class);
	public SwitchListener() {
		super();
	}

	// Fetches the switch list from the server and applies each switch to its function or module
	@Override
	public final boolean check(Context context) {
		// Stays false unless the server returns a result. A false value logs request_list_fail and
		// tells PushHandler not to store the message.
		boolean resultTag = false;
		logger.info("[SwitchListener] running");
		IUaMap map = UaTracker.creatUaMap();
		map.append("ua_action", "switch");
		UaTracker.log(UaEvent.request_list, map);

		SwitchPushProtocol parameters = new SwitchPushProtocol();
		try {
			// Blocks for up to 180000, well beyond the 20000 default.
			SwitchPushProtocol result = (SwitchPushProtocol) ProviderRegistry.getServer().sendProtocol(parameters, null, 180000L);
			if (null != result) {
				List<SwitchData> list = result.getSwitchList();

				for (SwitchData data : list) {
					boolean value = false;
					String eventValue = null;
					try {
						// An unknown type string throws here. The catch below logs a failure, and
						// the loop moves on to the next entry.
						SwitchType type = SwitchType.valueOf(data.getType());
						String name = data.getName();
						boolean enable = data.isEnabled();
						logger.info("[SwitchListener] type:{} name:{} value:{} id={}", type, name, data.getValue(), data.getId());
						IModuleProvider module = ProviderRegistry.getProviderByName(name);

						IUaMap uamap = UaTracker.creatUaMap();
						uamap.append("id", data.getId());
						switch (type) {
						case module_enable: {
							// value holds the state before the refresh, so the change check below
							// compares the old state with the new one.
							value = module.isEnable();
							module.refreshModuleStatus(enable);
							eventValue = "enable";
							break;
						}
						case module_exist: {
							value = module.isExist();
							module.refreshModuleExists(enable);
							eventValue = "exist";
							break;
						}
						// Function switches leave eventValue null, so no change event is logged
						// for them.
						case function_enable: {
							Function.valueOfDefault(name).isEnable();
							Function.valueOfDefault(name).refreshFunctionStatus(enable);
							break;
						}
						default:
						}
						// Example: a module_enable entry with enable true, for a module that was
						// disabled, logs ua_action "enable_true".
						if (eventValue != null && enable != value) {
							uamap.append("ua_action", new StringBuilder(eventValue).append("_").append(enable).toString());
							UaTracker.log(UaEvent.push_get_switch, uamap);
						}
					} catch (Exception e1) {
						logger.error("", e1);
						IUaMap uamap = UaTracker.creatUaMap();
						uamap.append("ua_action", "switch");
						UaTracker.log(UaEvent.request_list_fail, uamap);
					}
				}
				// A non-empty list with either Product flag enabled turns keep-alive off. Any
				// other case, including an empty list, enables the lockscreen.
				if (result.getSwitchList().size() > 0 && (Product.oppo.isEnable() || Product.oppo_new_frame.isEnable())) {
					ProviderRegistry.getSuicideManager().setKeepAlive(false);
				} else {
					ProviderRegistry.getLockscreen().setEnabled(true);
				}
				// Failures in single entries do not change the result.
				resultTag = true;
			}
		} catch (Exception e) {
			logger.error("[SwitchListener] ", e);
		}
		if (!resultTag) {
			IUaMap uamap = UaTracker.creatUaMap();
			uamap.append("ua_action", "switch");
			UaTracker.log(UaEvent.request_list_fail, uamap);
		}
		return resultTag;
	}

}
