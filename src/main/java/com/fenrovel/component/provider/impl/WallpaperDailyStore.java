package com.fenrovel.component.provider.impl;

/**
 * The wallpaper_daily table as callers and the database provider name it; its members are those of
 * RecordStore2.
 */
public interface WallpaperDailyStore extends RecordStore2 {
}
