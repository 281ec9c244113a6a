// Stand-in for the missing part of the ad SDK: the common part of an ad entity (slot, activation
// and runtime values, redirect URL and creative size).
package com.taobao.munion.models;

import java.util.HashMap;
import java.util.Map;

public class MunionEntity {

	private String slotId;
	private Map caParams;
	private Map rtParams;
	private String ru;
	private final Map<String, String> size = new HashMap<String, String>();

	public String getSlotId() {
		return slotId;
	}

	public void setCaParams(Map caParams) {
		this.caParams = caParams;
	}

	public void setRtParams(Map rtParams) {
		this.rtParams = rtParams;
	}

	public void setRu(String ru) {
		this.ru = ru;
	}

	public Map<String, String> getSize() {
		return size;
	}
}
