/*
 * Collects a user's configuration as six FieldName-tagged string fields whose tag names match
 * their Java names, filled only through final setters, and reports DATA_NAME.user_config_data as
 * its kind.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

public class UserConfigData extends AnnotatedDataObject {

	@FieldName(name = "id")
	private String id;

	@FieldName(name = "show")
	private String show;

	@FieldName(name = "voice")
	private String voice;

	@FieldName(name = "desktop")
	private String desktop;

	@FieldName(name = "lockscreen")
	private String lockscreen;
	
	@FieldName(name = "app")
	private String app;

	/**
	 * Setters are final, so subclasses cannot intercept assignment, and none of them checks or
	 * trims its argument; a null is stored as given.
	 */
	public final void setId(String id) {
		this.id = id;
	}

	public final void setShow(String show) {
		this.show = show;
	}

	public final void setVoice(String voice) {
		this.voice = voice;
	}

	public final void setDesktop(String desktop) {
		this.desktop = desktop;
	}

	@Override
	public final DATA_NAME getDataName() {
		return com.fenrovel.common.data.simple.util.DATA_NAME.user_config_data;
	}

	public final void setLockscreen(String lockscreen) {
		this.lockscreen = lockscreen;
	}

	public final void setApp(String app) {
		this.app = app;
	}

}
