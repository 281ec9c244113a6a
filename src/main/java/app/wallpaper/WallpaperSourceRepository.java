/*
 * Reads wallpaper source data through the XML parser and sends two kinds of asynchronous server
 * request. One is a like commit for a tagged id. The other is a download request, throttled per id
 * by an in-memory map of the last request times.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.local.WallpaperSource;
import com.fenrovel.common.data.simple.protocol.WallpaperDownloadProtocol;
import com.fenrovel.common.data.simple.protocol.WallpaperLikeCommitProtocol;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.LocalItemStore;
import com.fenrovel.util.function.WallpaperXmlParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WallpaperSourceRepository implements LocalItemStore {
  private Logger logger = LoggerFactory.getLogger(getClass());
  /**
   * Maps a wallpaper id to the Long time, in milliseconds, of its last sent download request.
   * Entries are overwritten and never removed here.
   */
  private Map sourceCache = new ConcurrentHashMap();

  public static void reportWallpaperStatus(final String tag, final String id, final boolean isReport) {
    WallpaperLikeCommitProtocol like = new WallpaperLikeCommitProtocol();
    like.setId(id);
    like.setType(tag);

    // isReport true sends like "1", and false sends "0".
    like.setLike(isReport?"1":"0");

    ProviderRegistry.getServer().sendProtocolAsync(like, null);
  }

  @Override
  public final WallpaperSource getWallpaperSource(String id) {
    return WallpaperXmlParser.getWallpaperSourceData(id);
  }

  @Override
  public final WallpaperSource loadWallpaperSource(String id) {
    // Delegates to the same parser call as getWallpaperSource.
    return WallpaperXmlParser.getWallpaperSourceData(id);
  }

  @Override
  public final String addDownload(String wallpaperId) {
    logger.info("addDownload {}", wallpaperId);
    if (!StringUtils.isEmpty(wallpaperId)) {
      Long timestamp = (Long)sourceCache.get(wallpaperId);
      // A request within 180000 ms (three minutes) of the last one for the same id is only logged.
      // Example: sent at t, a call at t+60 s is skipped, while a call at t+200 s is sent and
      // restarts the window.
      if ((timestamp != null) && (System.currentTimeMillis() - timestamp <= 180000L)) {
        logger.info("addDownload id:{} time:{}", wallpaperId, timestamp);
      }
      else {
        sourceCache.put(wallpaperId, System.currentTimeMillis());

        // A non-numeric id is sent as 0.
        long id = StringUtils.parseLongOr(wallpaperId, 0L);

        WallpaperDownloadProtocol protocol = new WallpaperDownloadProtocol();
        protocol.setWallpaperId(id);

        ProviderRegistry.getServer().sendProtocolAsync(protocol, null);
      }
    }
    // The result is always an empty string, including for empty ids, which do nothing.
    return "";
  }
}
