/*
 * Panel list message in the application namespace, with a raw list of panels and a TipsData; both
 * start non-null, and the getters return the stored objects themselves.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.local.TipsData;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

public class PanelListProtocol extends AbstractSimpleProtocol {
	@FieldName(name = "panelList")
	private List panelList = new ArrayList();
	/**
	 * A null value written through FieldAccessor.setFieldValue is stored as null, so getTipsData
	 * can then return null.
	 */
	@FieldName(name = "tipsData")
	private TipsData tipsData = new TipsData();

	@Override
	public final String getCategory() {
		return "application";
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:application";
	}

	@Override
	public final String getElementName() {
		return "simple:panel:list";
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_panel_protocol;
	}

	@Override
	public final int getPriority() {
		return 1;
	}

	public final TipsData getTipsData() {
		return this.tipsData;
	}

	public final List getPanelList() {
		return this.panelList;
	}
}
