/*
 * Stores the public page root URL in the public_page_preferences group.
 */
package com.fenrovel.component.perference;

import app.wallpaper.StringUtils;

public class PublicPagePreferences extends PreferenceBase {
    public PublicPagePreferences() {
        super("public_page_preferences", true, true);
    }

    public static PublicPagePreferences getInstance() {
        return (PublicPagePreferences) instantiate(PublicPagePreferences.class);
    }

    public final void setRootUrl(String rootUrl) {
        // An empty URL is ignored, so any root URL stored earlier stays in place.
        if(!StringUtils.isEmpty(rootUrl)) {
            this.putString("key_root_url", rootUrl);
        }
    }
}
