package com.fenrovel.component.provider.impl;

/**
 * The lock screen's unlock steps: unlock by type, the camera, sms and phone targets, and the
 * launch of the prepared unlock intent.
 */
public abstract interface TaskStateChecker
{
  public abstract boolean openCameraActivity();

  public abstract boolean unlock(String paramString);

  public abstract boolean openSmsActivity();

  public abstract boolean openPhoneActivity();

  public abstract boolean dispatchUnlockIntent();
}
