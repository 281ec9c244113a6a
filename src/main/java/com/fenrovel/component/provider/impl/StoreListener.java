/*
 * Receives a UserAccountData on change; EntityStore.setListener takes this type.
 */
package com.fenrovel.component.provider.impl;

import com.fenrovel.common.data.simple.local.UserAccountData;

public abstract interface StoreListener
{
  public abstract void onUserAccountChange(UserAccountData paramUserAccountData);
}
