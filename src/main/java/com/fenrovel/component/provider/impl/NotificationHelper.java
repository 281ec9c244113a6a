/*
 * Shows an android.app.Notification under an int id and cancels a notification by an int id.
 */
package com.fenrovel.component.provider.impl;

import android.app.Notification;

public abstract interface NotificationHelper
{
  public abstract void cancelNotification(int paramInt);

  public abstract void showNotification(int paramInt, Notification paramNotification);
}
