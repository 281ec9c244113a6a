package com.fenrovel.component.provider.impl;

import android.os.Bundle;

/**
 * Builds an ISelrorixTask from a Bundle.
 */
public abstract interface SelrorixTaskFactory
{
  public abstract ISelrorixTask createTask(Bundle paramBundle);
}
