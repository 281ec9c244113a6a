package com.selrorix;

public final class R$xml
{
  /**
   * Resource id of the livewallpaper XML resource.
   */
  public static final int livewallpaper = 2131034112;
}
