/*
 * Fetches the sprint wallpaper and song JSON feeds, saves each response to a local file, and falls
 * back to that file when the network is skipped or fails. It then turns the JSON into
 * WallpaperResource and SprintSongInfo objects whose local paths are derived from ids or URLs.
 * getJsonFromApi is the only source of JSON for every public method, and getJsonString turns
 * missing or null fields into empty strings. getFeaturedSongs reads only the saved wallpaper JSON,
 * so it reflects whatever getWallpaperInfo(true) last stored. downloadWallpapers blocks its
 * caller, and updateFullscreen refreshes a zipped cache guarded by a version field.
 */
package com.fenrovel.component.wallpaper.sprint;

import com.fenrovel.common.data.simple.local.SprintSongInfo;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.perference.PublicPagePreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractTaskListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.FileDataHolder;
import com.fenrovel.component.provider.tools.TaskException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.wallpaper.FileUtils;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;
import app.wallpaper.WallpaperResource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state beyond constant URLs and relative paths; the relative paths are resolved through
 * PathHelper.getResourcePath before any file access.
 */
class SprintApiHandler {
    Logger log                   = LoggerFactory.getLogger(getClass());
    private final String          wallpaperUrl = "https://sprint-live.example/wallpaper.json";
    private final String          recommendedSongsUrl = "https://sprint-live.example/recommended_songs.json";
    private final String          songInfoUrlFormat = "https://sprint-live.example/song_info/%s.json";
    private final String          fullscreenJsonPath = ".cache/json/fullscreen.json.pet";
    private final String          wallpaperJsonPath   = "sprint/api/wallpaper.json.pet";
    private final String          recommendedSongsPath = "sprint/api/recommended_songs.json.pet";
    private static final String   songPathFormat        = "sprint/song/%s.pet";
    private static final String   artistPathFormat      = "sprint/artist/%s.pet";
    private static final String   wallpaperPathFormat   = "sprint/wallpaper/%s.pet";

    SprintApiHandler() {
    }
    /**
     * Builds a song from one JSON entry and returns null when image_url is missing or empty, so
     * callers drop songs with nothing to show; the artist and price blocks are optional and stay
     * unset when absent.
     */
    private SprintSongInfo parseSong(JSONObject rootJS) throws JSONException {
        SprintSongInfo song = new SprintSongInfo();

        song.setUid(this.getJsonString(rootJS, "uid"));
        song.setName(this.getJsonString(rootJS, "name"));
        song.setReleaseDate(this.getJsonString(rootJS, "release_date"));
        song.setMusicLabel(this.getJsonString(rootJS, "music_label"));
        song.getImage().setUrl(this.getJsonString(rootJS, "image_url"));

        if (StringUtils.isEmpty(song.getImage().getUrl())) {
            return null;
        }

        // Colons in the uid become underscores before it is used as a file name, so uid "a:b"
        // gives sprint/song/a_b.jpg.pet before mapPetExtension is applied.
        String filePath = PathHelper.mapPetExtension(String.format(songPathFormat, song.getUid().replace(":", "_") + ".jpg"));
        song.getImage().setPath(filePath);

        if (rootJS.has("artist_info")) {
            // getJSONObject throws JSONException when the value is not an object; the exception
            // leaves parseSong and makes the caller's catch return null for the whole list.
            JSONObject artinstJS = rootJS.getJSONObject("artist_info");
            if (artinstJS != null) {
                song.setArtistId(this.getJsonString(artinstJS, "id"));
                song.setArtistName(this.getJsonString(artinstJS, "artist_name"));
                song.getArtistImage().setUrl(this.getJsonString(artinstJS, "primary_image"));
                if (!StringUtils.isEmpty(song.getArtistImage().getUrl())) {
                    filePath = PathHelper.mapPetExtension(String.format(artistPathFormat, song.getArtistId() + ".jpg"));
                    song.getArtistImage().setPath(filePath);
                }
            }
        }

        if (rootJS.has("song_price")) {
            JSONObject priceJS = rootJS.getJSONObject("song_price");
            if (priceJS != null) {
                song.setPriceId(this.getJsonString(priceJS, "id"));
                song.setPriceCurrency(this.getJsonString(priceJS, "currency"));
                song.setPriceAmount(this.getJsonString(priceJS, "amount"));
                song.setPriceDiscount(this.getJsonString(priceJS, "discount"));
            }
        }

        return song;
    }

    /**
     * Picks the wallpaper image: the loop stops at the first entry whose resolution is 400X650,
     * and when none matches, the last entry's URL is kept. isUpdateFromWeb chooses a network fetch
     * with fallback, or the saved file only. Returns null on a non-success status or any failure.
     */
    WallpaperResource getWallpaperInfo(boolean isUpdateFromWeb) {
        try {
            JSONObject rootJson = getJsonFromApi(wallpaperUrl, wallpaperJsonPath, isUpdateFromWeb);
            if (rootJson != null) {
                String status = rootJson.getString("status");
                if ("success".equalsIgnoreCase(status)
                        && rootJson.has("wallpaper")) {
                    JSONArray subJSONArray = rootJson.getJSONArray("wallpaper");
                    String imageUrl = null;
                    for (int i = 0; i < subJSONArray.length(); ++i) {
                        JSONObject itemJSON = subJSONArray.getJSONObject(i);
                        imageUrl = this.getJsonString(itemJSON, "image");
                        String resolution = this.getJsonString(itemJSON, "resolution");
                        if ("400X650".equalsIgnoreCase(resolution)) {
                            break;
                        }
                    }

                    if (!StringUtils.isEmpty(imageUrl)) {
                        // The file name is the URL's last path segment, so .../img/w1.jpg maps to
                        // sprint/wallpaper/w1.jpg.pet; a URL without a slash uses the whole
                        // string, because lastIndexOf returns -1.
                        String filePath = PathHelper.mapPetExtension(String.format(wallpaperPathFormat, imageUrl.substring(imageUrl.lastIndexOf("/") + 1)));
                        WallpaperResource wallpaperRes = new WallpaperResource();
                        wallpaperRes.setUrl(imageUrl);
                        wallpaperRes.setPath(filePath);
                        return wallpaperRes;
                    }
                }
            }
        } catch (Exception e) {
            log.error("", e);
        }

        return null;
    }

    /**
     * Reads featured_songs from the saved wallpaper JSON only, never the network. A missing
     * featured_songs key throws, so the method returns null rather than an empty list.
     */
    List getFeaturedSongs() {
        try {
            JSONObject rootJson = getJsonFromApi(wallpaperUrl, wallpaperJsonPath, false);
            if (rootJson != null) {
                String status = rootJson.getString("status");
                if ("success".equalsIgnoreCase(status)) {
                    JSONArray songs = rootJson.getJSONArray("featured_songs");
                    int len = songs.length();
                    List<SprintSongInfo> songList = new ArrayList<SprintSongInfo>(
                            len);
                    for (int i = 0; i < len; i++) {
                        JSONObject json = songs.getJSONObject(i);
                        SprintSongInfo song = parseSong(json);
                        // Songs without an image URL come back null from parseSong and are
                        // dropped, so the list can be shorter than the array.
                        if (song != null) {
                            songList.add(song);
                        }
                    }

                    return songList;
                }
            }
        } catch (Exception e) {
            log.error("", e);
        }
        return null;
    }

    /**
     * Always tries a fresh fetch, with the saved copy as fallback; parsing matches
     * getFeaturedSongs.
     */
    List getRecommendedSongs() {
        try {
            JSONObject rootJson = getJsonFromApi(recommendedSongsUrl, recommendedSongsPath, true);
            if (rootJson != null) {
                String status = rootJson.getString("status");
                if ("success".equalsIgnoreCase(status)) {
                    JSONArray songs = rootJson.getJSONArray("recommended_songs");
                    int len = songs.length();
                    List<SprintSongInfo> songList = new ArrayList<SprintSongInfo>(
                            len);
                    for (int i = 0; i < len; i++) {
                        JSONObject json = songs.getJSONObject(i);
                        SprintSongInfo song = parseSong(json);
                        if (song != null) {
                            songList.add(song);
                        }
                    }

                    return songList;
                }
            }

        } catch (Exception e) {
            log.error("", e);
        }
        return null;
    }


    /**
     * Returns an empty string when the key is absent, holds JSON null or cannot be read, so
     * callers test with StringUtils.isEmpty and never get null.
     */
    private String getJsonString(JSONObject json, String key) {
        try {
            if (json.has(key) && !json.isNull(key))
                return json.getString(key);
        } catch (Exception e) {
            log.error("", e);
        }
        return "";
    }

    /**
     * With isUpdateFromWeb, a non-empty response is written to the resolved path and then parsed;
     * an empty response or any exception falls through to reading the saved file. Without the
     * flag, only the saved file is read. Returns null when neither source yields JSON or path is
     * empty.
     */
    private JSONObject getJsonFromApi(String url, String path,
                                      boolean isUpdateFromWeb) {
        log.debug("getJsonFromApi url:{} savePath:{} isUpdateFromWeb:{}", url, path, isUpdateFromWeb);
        if (isUpdateFromWeb) {
            try {
                byte[] jsonData = ProviderRegistry.getServer().getFrontServiceImpl()
                        .getBytes(url);
                if (null != jsonData && jsonData.length > 0) {
                    String jsonString = new String(jsonData);
                    log.debug("getJsonFromApi result:{}", jsonString);
                    if (!StringUtils.isEmpty(path)) {
                        FileUtils.writeBytes(jsonData,
                                PathHelper.getResourcePath(path));
                    }
                    return new JSONObject(jsonString);
                }
            } catch (Exception e) {
                log.error("", e);
            }
        }
        // fall back to the locally saved copy
        try {
            if (!StringUtils.isEmpty(path)) {
                byte[] jsonData = FileUtils.readBytes(PathHelper
                        .getResourcePath(path));
                String jsonString = new String(jsonData);
                return new JSONObject(jsonString);
            }
        } catch (Exception ex) {
            log.error("", ex);
        }
        return null;
    }

    /**
     * Downloads and unzips the fullscreen archive only when the saved and fetched version fields
     * differ (or no saved feed exists) and the archive URL has changed.
     */
    final void updateFullscreen() {

        try {
            // The saved copy must be read before the remote fetch, because that fetch overwrites
            // the same file; swapping the two calls would make both objects hold the new feed.
            JSONObject cacheJson = getJsonFromApi("http://fullscreen.example:3004/download_fullscreen.json", fullscreenJsonPath, false);
            JSONObject remoteJson = getJsonFromApi("http://fullscreen.example:3004/download_fullscreen.json", fullscreenJsonPath, true);

            if (null != remoteJson) {

                if (null != cacheJson) {
                    String remoteV = getJsonString(remoteJson, "version");
                    String localV = getJsonString(cacheJson, "version");

                    // An empty local version never counts as a match, so feeds without a version
                    // always go on to the download checks.
                    if (localV.equals(remoteV) && !StringUtils.isEmpty(localV)) {
                        log.debug("[SprintWallpaperApiHandler] handleFullscreenProtocol version same, no update");
                        return;
                    }

                } else {
                    log.debug("[SprintWallpaperApiHandler] handleFullscreenProtocol cacheJson==null, update");
                }


                String filepath = PathHelper.getResourcePath(".cache/local/");
                String zipPath = filepath + "cache.zip";
                log.debug("[SprintWallpaperApiHandler]  handleFullscreenJson zip filepath : {} ", zipPath);
                File zip = new File(zipPath);
                try {
                    String liveUrl = getJsonString(remoteJson, "live_url");
                    // live_url is stored whenever the version changed, even if the archive URL is
                    // unchanged or empty.
                    PublicPagePreferences.getInstance().setRootUrl(liveUrl);
                    String remoteURL = getJsonString(remoteJson, "fullscreen");
                    if (!StringUtils.isEmpty(remoteURL)) {
                        // An archive URL equal to the saved one means the unpacked files are
                        // current; the finally block still deletes the zip.
                        if (cacheJson != null && !StringUtils.isEmpty(getJsonString(cacheJson, "fullscreen")) && getJsonString(cacheJson, "fullscreen").equals(remoteURL)) {
                            log.debug("[SprintWallpaperApiHandler]  handleFullscreenJson no download zip ");
                            return;
                        }

                        // The whole local cache directory, which also holds the zip, is cleared
                        // before downloading.
                        FileUtils.deleteRecursively(new File(filepath));
                        boolean downloadResult = ProviderRegistry.getServer().getFrontServiceImpl()
                                .downloadFile(remoteURL, zipPath);
                        File file = new File(zipPath);
                        log.debug("[SprintWallpaperApiHandler]   handleFullscreenJson download zip finish : {}", file.exists() + "");
                        if (downloadResult) {

                            FileUtils.unzip(zipPath, ".cache/local/");

                        } else {
                            log.debug("[SprintWallpaperApiHandler]   handleFullscreenJson download zip failed ");
                            // Deleting the saved feed makes the next run find no cached copy and
                            // retry the download.
                            new File(PathHelper.getResourcePath(fullscreenJsonPath)).delete();
                        }
                    }
                    log.debug("[SprintWallpaperApiHandler]  remoteURL ==null ");

                } catch (Exception ex) {
                    log.error("[SprintWallpaperApiHandler]", ex);
                    new File(PathHelper.getResourcePath(fullscreenJsonPath)).delete();
                } finally {
                    // Runs on every exit from the inner try, including the early return, so the
                    // zip is removed after unpacking or failure.
                    zip.delete();
                }
            } else {
                log.debug("[SprintWallpaperApiHandler] handleFullscreenProtocol remoteJson==null, no update");
            }
        } catch (Exception e) {
            log.error("SprintWallpaperApiHandler", e);
        }
    }


    /**
     * True only when wpRes is non-null and its path resolves to an existing file; callers also use
     * it for song images.
     */
    static boolean isWallpaperCached(WallpaperResource wpRes) {
        if (wpRes == null) {
            return false;
        }
        boolean isExist = FileUtils.isFile(PathHelper.getResourcePath(wpRes.getPath()));
        return isExist;
    }

    /**
     * Sends every resource that has both a path and a URL and no file yet as one download task,
     * then blocks for up to 300 seconds. The list must hold WallpaperResource items, or the loop's
     * cast throws ClassCastException.
     */
    final void downloadWallpapers(List wpList) {
        List<FileDataHolder> holderList = new ArrayList<FileDataHolder>();
        for (WallpaperResource wpRes : (List<WallpaperResource>) wpList) {
            if (StringUtils.isEmpty(wpRes.getPath()) || StringUtils.isEmpty(wpRes.getUrl())) {
                continue;
            }
            if (FileUtils.isFile(PathHelper.getResourcePath(wpRes.getPath()))) {
                continue;
            }
            FileDataHolder holder = new FileDataHolder();
            holder.setFileData(wpRes);
            holderList.add(holder);
        }

        if (holderList.size() > 0) {
            // The count is 1, so whichever of onFinish or onException fires first releases the
            // wait; after a timeout the method returns without either signal.
            final CountDownLatch latch = new CountDownLatch(1);
            DownloadTask dlTask = ProviderRegistry.getNewDownload().createTask("sprint", (List<FileDataHolder>) holderList);
            dlTask.addListener(new AbstractTaskListener() {
                @Override
                public boolean onException(DownloadTask arg0, TaskException arg1) {
                    log.error("SprintWallpaperApiHandler download error:{}", arg1);
                    latch.countDown();
                    return false;
                }

                @Override
                public boolean onFinish(DownloadTask arg0) {
                    log.debug("SprintWallpaperApiHandler download success");
                    latch.countDown();
                    return false;
                }

                @Override
                public boolean onRun(DownloadTask arg0, long arg1, long arg2) {
                    return false;
                }
            });
            dlTask.start();
            try {
                latch.await(300L, TimeUnit.SECONDS);
            } catch (Exception e) {
                log.error("", e);
            }
        }
    }
}
