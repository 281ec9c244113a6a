// Stand-in for the missing part of the ad SDK: what the exchange service knows about a slot. The
// module is kept as its name (see ExchangeCodec) and the layout type as its text, e.g.
// "text_marquee".
package com.taobao.newxp.entity;

public class ExchangeEntity {

	public String sid;
	public String psid;
	public String appKey;
	public String slotId;
	public String module;
	public String layoutType;
	/** "WxH" in dp. */
	public String imageSize;
	public int templateType;
	public int resourceType;
	public int iconOption;
}
