/*
 * Login module provider that forwards QQ and Weibo login to their singleton managers and WeChat
 * login to WeixinShare, and routes activity results to the Weibo manager. It keeps a token and a
 * task lifecycle in memory for callers to read back. When running in the lockscreen process, it
 * mirrors login state sent from other modules.
 */
package app.wallpaper;

import android.app.Activity;
import android.content.Intent;

import com.fenrovel.component.provider.IModuleProvider.MODULE_NAME;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.component.provider.impl.TaskLifecycle;

public final class LoginProvider extends AbstractModuleProvider
		implements com.fenrovel.component.provider.LoginProvider {
	private Logger log = LoggerFactory.getLogger(getClass());
	@Override
	public final void loginWithWeixin() {
		WeixinShare.getInstance().setLoginState(true);
		WeixinShare.getInstance().clearLockScreenFlag();
		WeixinShare.getInstance().login();
	}

	@Override
	public final void loginWithWeibo(Activity activity) {
		WeiboLoginManager.getInstance().login(activity);
	}

	@Override
	public final void logoutQq() {
		QqLoginManager.getInstance().logout();
	}

	@Override
	public final void loginWithQq(Activity activity) {
		QqLoginManager.getInstance().login(activity);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		WeiboLoginManager.getInstance().handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final MODULE_NAME moduleName() {
		return MODULE_NAME.login;
	}

	private TaskLifecycle provider;
	@Override
	public final void setTaskLifecycle(TaskLifecycle provider) {
		this.provider = provider;
	}

	@Override
	public final TaskLifecycle getTaskLifecycle() {
		return provider;
	}

	@Override
	public final void receiveSyncModule(Intent intent, String fromModule, String operator) {
		log.debug("receiveSyncModule_operation={}",operator);
		if ("isLogin".equals(operator)
				&& ProviderRegistry.getStatus().getProcessType() == IStatusProvider.PROCESS_TYPE.lockscreen) {
			WeixinShare.getInstance().setLoginState(true);
		} else if ("notLogin".equals(operator)
				&& ProviderRegistry.getStatus().getProcessType() == IStatusProvider.PROCESS_TYPE.lockscreen) {
			WeixinShare.getInstance().setLoginState(false);
		} else {
			super.receiveSyncModule(intent, fromModule, operator);
		}
	}

	private String token;
	@Override
	public final void setToken(String token) {
		this.token = token;
	}

	@Override
	public final String getToken() {
		return token;
	}
}
