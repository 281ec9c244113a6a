/*
 * Answers sprint poster actions by filling an action map with the cached wallpaper path and the
 * featured songs whose images are already on disk. getActionMap and handleAction both go through
 * fillPosterMap. fillPosterMap reads only saved JSON, never the network, so its output depends on
 * an earlier download by SprintWallpaperHandler.
 */
package com.fenrovel.component.wallpaper.sprint;

import com.fenrovel.common.data.simple.local.SprintSongInfo;
import com.fenrovel.component.provider.impl.ActionProvider;
import com.fenrovel.component.provider.impl.ActionTask;
import com.fenrovel.planting.utils.ActionConverter;
import com.fenrovel.planting.utils.EnumUtil;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionArray;
import com.selrorix.plugin.card.impl.action.IActionMap;

import app.wallpaper.WallpaperResource;

import java.util.List;

public final class SprintPosterAction    implements ActionTask, ActionProvider {
    private SprintApiHandler apiHandler = new SprintApiHandler();

    /**
     * Adds nothing when the wallpaper file is absent; otherwise it puts wallpaper, featured and
     * featured_num, where featured_num counts only songs with a cached image. For example, 5
     * featured songs with 3 images on disk give 3.
     */
    private void fillPosterMap(IActionMap action) {
        int featuredNum = 0;
        WallpaperResource wallpaperRes = this.apiHandler.getWallpaperInfo(false);
        if (SprintApiHandler.isWallpaperCached(wallpaperRes)) {
            action.put("wallpaper", ActionCreator.createStringAction(wallpaperRes.getPath()));
            List<SprintSongInfo> songList = this.apiHandler.getFeaturedSongs();
            IActionArray featured = ActionCreator.createActionArray();
            if (songList != null) {
                for (SprintSongInfo songInfo : songList) {
                    boolean isSongCached = SprintApiHandler.isWallpaperCached(songInfo.getImage());
                    if (isSongCached) {
                        IActionMap songAction = ActionConverter.toActionMap(songInfo);
                        featured.add(songAction);
                        featuredNum++;
                    }
                }
            }
            action.put("featured_num", ActionCreator.createIntegerAction(featuredNum));
            action.put("featured", featured);
        }
    }

    @Override
    public EnumUtil.Event getEvent() {
        return EnumUtil.Event.sprint;
    }

    @Override
    public IAction handleAction(IActionMap action) {
        // Other action names pass through unfilled; the same map instance is returned either way.
        if ("poster".equals(action.getAction())) {
            fillPosterMap(action);
        }
        return action;
    }

    @Override
    public IActionMap getActionMap() {
        IActionMap action = ActionCreator.createActionMap();
        action.setEvent(EnumUtil.Event.sprint.name());
        action.setAction("poster");
        fillPosterMap(action);
        return action;
    }
}
