/*
 * Holds the integer resource identifier for the livewallpaper XML resource.
 */
package com.selrorix.wallpaper.resource.number16;

public final class R$xml {
    public static final int livewallpaper = 2131034112;
}
