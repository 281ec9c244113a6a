package com.fenrovel.component.provider;

/**
 * Module spotify; nothing calls it beyond the module members.
 */
public interface SpotifyProvider extends IModuleProvider {
}
