package app.wallpaper;

import com.fenrovel.common.data.simple.local.UserConfigData;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

/**
 * Uploads the user's pet settings under namespace jabber:iq:user with element
 * simple:upload:user:config.
 */
public class UserConfigProtocol extends AbstractSimpleProtocol {

	/**
	 * Created with the protocol, so callers fill it in place.
	 */
	@FieldName(name = "userConfigData")
	private final UserConfigData userConfigData = new UserConfigData();

	public final UserConfigData getUserConfigData() {
		return this.userConfigData;
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	@Override
	public final String getCategory() {
		return "user";
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:user";
	}

	@Override
	public final String getElementName() {
		return "simple:upload:user:config";
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_upload_user_config_protocol;
	}
}
