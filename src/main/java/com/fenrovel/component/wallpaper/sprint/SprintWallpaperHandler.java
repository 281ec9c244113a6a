/*
 * Runs a full refresh from the server: fetches the wallpaper and recommended feeds, gathers the
 * wallpaper and song images into one list, and downloads the missing ones. A lazily created single
 * instance owns one SprintApiHandler, and updateFullscreen delegates to it.
 */
package com.fenrovel.component.wallpaper.sprint;

import com.fenrovel.common.data.simple.local.SprintSongInfo;

import java.util.ArrayList;
import java.util.List;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.WallpaperResource;

public final class SprintWallpaperHandler {
    private static SprintWallpaperHandler instance  = null;
    private static Logger                 log       = LoggerFactory.getLogger(SprintApiHandler.class);
    private SprintApiHandler              apiHandler = new SprintApiHandler();

    public static SprintWallpaperHandler getInstance() {
        if (instance == null) {
            instance = new SprintWallpaperHandler();
        }
        return instance;
    }

    public final void updateFullscreen(){
        apiHandler.updateFullscreen();
    }

    public final void updateFromServer() {
        log.debug("SprintWallpaperHandler getWallpaperInfo start");
        // Must run before getFeaturedSongs, which reads the wallpaper JSON that this call saves.
        WallpaperResource wallpaperRes = apiHandler.getWallpaperInfo(true);
        log.debug("SprintWallpaperHandler getWallpaperInfo end");

        log.debug("SprintWallpaperHandler getFeaturedSongs start");
        List<SprintSongInfo> featuredList = apiHandler.getFeaturedSongs();
        log.debug("SprintWallpaperHandler getFeaturedSongs end");

        log.debug("SprintWallpaperHandler getRecommendedSongs start");
        List<SprintSongInfo> recommendedList = apiHandler
                .getRecommendedSongs();
        log.debug("SprintWallpaperHandler getRecommendedSongs end");

        // Only song images are gathered, not artist images, and null results from failed fetches
        // add nothing; downloadWallpapers then blocks for up to 300 seconds.
        List<WallpaperResource> resList = new ArrayList<WallpaperResource>();
        if (wallpaperRes != null) {
            resList.add(wallpaperRes);
        }
        if (featuredList != null) {
            for (SprintSongInfo song : featuredList) {
                resList.add(song.getImage());
            }
        }
        if (recommendedList != null) {
            for (SprintSongInfo song : recommendedList) {
                resList.add(song.getImage());
            }
        }

        // prefetch resources
        apiHandler.downloadWallpapers(resList);
        log.debug("SprintWallpaperHandler updateFromWeb() end");
    }
}
