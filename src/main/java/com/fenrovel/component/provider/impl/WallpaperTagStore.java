package com.fenrovel.component.provider.impl;

/**
 * The wallpapertag table as callers and the database provider name it; its members are those of
 * WallpaperTagRecordStore.
 */
public interface WallpaperTagStore extends WallpaperTagRecordStore {
}
