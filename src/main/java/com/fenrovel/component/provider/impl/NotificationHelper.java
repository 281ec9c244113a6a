package com.fenrovel.component.provider.impl;

import android.app.Notification;

/**
 * Shows or cancels a notification by its int id; use the same id to cancel what was shown.
 */
public abstract interface NotificationHelper
{
  public abstract void cancel(int paramInt);

  public abstract void show(int paramInt, Notification paramNotification);
}
