// Stand-in for the missing part of the ad SDK: the base of the banner and interstitial views. This
// build serves no ads: binding a slot id or requesting an entity does nothing, so container and
// entity stay null and the views' initSystem never sends a request.
package com.taobao.munion.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.taobao.munion.base.ioc.BeanContainer;
import com.taobao.munion.models.MunionEntity;

public abstract class MunionEntityView extends RelativeLayout {

	protected BeanContainer container;
	protected MunionEntity entity;
	private String td;

	public MunionEntityView(Context context) {
		super(context);
	}

	public MunionEntityView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MunionEntityView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public String getTd() {
		return td;
	}

	public void setTd(String td) {
		this.td = td;
	}

	public void bindMunionId(String slotId, Class entityClass) {
	}

	public void requestEntity(String slotId, Class entityClass) {
	}

	protected abstract void initSystem();
}
