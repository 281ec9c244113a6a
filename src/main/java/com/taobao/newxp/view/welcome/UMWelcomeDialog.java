/*
 * Full-screen, centered dialog whose theme and window animation are looked up by name through
 * ResourceUtils, and which swallows every key press so the back key cannot close it.
 */
package com.taobao.newxp.view.welcome;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.taobao.newxp.common.utils.ResourceUtils;

public class UMWelcomeDialog extends Dialog {

	public UMWelcomeDialog(Context context) {
		super(context, ResourceUtils.getInstance(context).getStyle("taobao_xp_welcome_dialog_style"));
		// set layoutParams
		WindowManager.LayoutParams attr = this.getWindow().getAttributes();
		attr.height = WindowManager.LayoutParams.FILL_PARENT;
		attr.width = WindowManager.LayoutParams.FILL_PARENT;
		attr.gravity = Gravity.CENTER;
		attr.windowAnimations = ResourceUtils.getInstance(context).getStyle("taobao_xp_welcome_dialog_animation");
		this.getWindow().setAttributes(attr);
	}

	/**
	 * Returning true for every key code marks the event handled, so Dialog's default back-key
	 * dismissal never runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// cant be back
		return true;
	}

}
