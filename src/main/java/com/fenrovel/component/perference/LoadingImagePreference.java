/*
 * Stores one path for the loading image under "path" in the "loading_image" store, returning an
 * empty string until one is set.
 */
package com.fenrovel.component.perference;

public class LoadingImagePreference extends PreferenceBase {

    public LoadingImagePreference(){
        // Passing false for syncWrite behaves like the one-argument constructor: no explicit sync
        // after writes.
        super("loading_image", false);
    }
    public static LoadingImagePreference getInstance() {
        return (LoadingImagePreference) instantiate(LoadingImagePreference.class);
    }

    public final void setPath(String path) {
        super.putString("path", path);
    }

    public final String getPath() {
        return super.getString("path", "");
    }
}
