package com.fenrovel.component.provider.impl;

/**
 * The wallpaper_daily table as callers and the database provider name it; its members are those of
 * WallpaperDailyRecordStore.
 */
public interface WallpaperDailyStore extends WallpaperDailyRecordStore {
}
