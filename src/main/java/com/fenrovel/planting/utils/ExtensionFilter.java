/*
 * Accepts file names whose lowercased extension, dot included, is in the given set; an empty set
 * accepts every name.
 */
package com.fenrovel.planting.utils;

import app.wallpaper.StringUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;
import java.util.Set;

final class ExtensionFilter implements FilenameFilter {

    ExtensionFilter(Set extensions) {
        this.extensions = extensions;
    }

    private final Set extensions;

    @Override
    public boolean accept(File paramFile, String paramString) {

        boolean r = true;
        if (!extensions.isEmpty()) {
            String ext = "";

            if (!StringUtils.isEmpty(paramString)) {
                int index = paramString.toLowerCase(Locale.CHINA).lastIndexOf(".");
                if (index != -1) {
                    // "Photo.JPG" yields ".jpg", so set entries must be lowercase with a leading
                    // dot. A name without a dot yields "" and passes only if the set holds "".
                    ext = paramString.toLowerCase(Locale.CHINA).substring(index);
                }
            }

            r = extensions.contains(ext);
        }

        return r;

    }

}
