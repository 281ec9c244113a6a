/*
 * Value holder for one image folder found by MediaUtil.queryImageFolders: its display name, folder
 * path and first image path. Only the folder path can be read back.
 */
package com.fenrovel.planting.utils;

public final class ImageFolderInfo {

    private String displayName;

    private String folderPath;

    private String firstImagePath;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFolderPath() {
        return this.folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

}
