/*
 * Plugin module named "alimama" that initializes the ad exchange library with the given Context
 * and adds an exchange view, backed by a data service for a fixed slot id, to the supplied
 * RelativeLayout.
 */
package app.wallpaper;

import android.content.Context;
import android.widget.RelativeLayout;

import com.taobao.newxp.common.AlimmContext;
import com.taobao.newxp.controller.ExchangeDataService;
import com.taobao.newxp.view.ExchangeViewManager;
import com.selrorix.plugin.module.RelativeLayoutModule;
import com.selrorix.plugin.module.abs.AbstractModule;

public class AlimamaModule extends AbstractModule implements
		RelativeLayoutModule {

	@Override
	public final void addToLayout(RelativeLayout layout, Context context) {
		LoggerFactory.getLogger(AlimamaModule.class).info(
				"add Umeng layout:{} context:{}", layout, context);
		// The library context must be initialized before the data service and the view manager are
		// created.
		AlimmContext.getAliContext().init(context);
		ExchangeDataService exchangeDataService = new ExchangeDataService(
				"YOUR_ALIMAMA_SLOT_ID");
		ExchangeViewManager exchangeViewManager = new ExchangeViewManager(
				context, exchangeDataService);
		exchangeViewManager.addView(7, layout, new Object[0]);
	}

	@Override
	public String module() {
		return "alimama";
	}
}
