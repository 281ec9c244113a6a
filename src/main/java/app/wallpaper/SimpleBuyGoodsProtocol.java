package app.wallpaper;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;

/**
 * Goods purchase request under namespace jabber:iq:finance with element simple:buy:goods; it is
 * known by its data name only.
 */
public class SimpleBuyGoodsProtocol extends AbstractSimpleProtocol {

	@Override
	public final int getPriority() {
		return 0;
	}

	@Override
	public final String getCategory() {
		return "finance";
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:finance";
	}

	@Override
	public final String getElementName() {
		return "simple:buy:goods";
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_buy_goods_protocol;
	}
}
