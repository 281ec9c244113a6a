/*
 * Builds and sends the wallpaper server requests, and keeps the paging state per
 * 'tags|user_id|type' key that updateWallpaperSimpleList works through. That method asks for a
 * page of 'id,enabled,hash;' entries. Its callback appends the page to texts and records the
 * cursor and the more flag. The method then consumes the text until limit ids need fetching,
 * compares each id with a status map loaded once from the item store, and passes the chosen ids to
 * updateWallpaperLocalData, whose LocalDataCallBack saves the full records. Each other method
 * sends one request, and its callback writes the reply to the database.
 */
package com.fenrovel.component.wallpaper.protocol;

import com.fenrovel.common.data.simple.local.WallpaperSimpleData;
import com.fenrovel.common.data.simple.protocol.QueryWallpaperProtocol;
import com.fenrovel.common.data.simple.protocol.WallpaperDailyProtocol;
import com.fenrovel.common.data.simple.protocol.WallpaperLikeProtocol;
import com.fenrovel.common.data.simple.protocol.WallpaperSimpleListProtocol;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ServerRequester;
import com.fenrovel.xml.protocol.IProtocolCallBack;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

public class WallpaperProtocolHandler implements ServerRequester {

    Logger logger = LoggerFactory.getLogger(WallpaperProtocolHandler.class);

    /**
     * The most ids queued for fetching in one updateWallpaperSimpleList call; each page reply
     * replaces it with its max value when that value parses as an int.
     */
    int limit = 100;// 默认每次取100个

    /**
     * key为 tags|user_id|type，值为服务器返回的壁纸简要文本
     */
    Map texts = new ConcurrentHashMap();

    /**
     * key为 tags|user_id|type，值为分页索引
     */
    Map cursors = new ConcurrentHashMap();

    /**
     * Per key, the more value of the last page reply, or '' when there was none; '1' forces
     * another page request and keeps leftover cached ids from being queued.
     */
    Map updateFlags = new ConcurrentHashMap();

    // 为了加快拉壁纸数据的速度，第一次从数据库到的数据缓存在这
    private Map dbCache = new ConcurrentHashMap();

    /**
     * Returns 1 while unconsumed text remains for the key, and 0 when the text is used up or empty
     * or when any error occurs.
     */
    @Override
    public final int updateWallpaperSimpleList(String tags, String user_id, int type) {
        try {
            // A null tags or user_id appears as 'null' in the key.
            final String key = new StringBuilder(String.valueOf(tags)).append("|").append(user_id).append("|").append(
                    type).toString();

            long startTime = System.currentTimeMillis();
            try {
                logger.debug("WallpaperProtocolHandler updateWallpaperSimpleList tag:{} userid:{} type:{} start", tags,
                        user_id, type);

                // Asks for a page only for a new key or when the last page reported more; the
                // cursor is null on the first request for a key and '' after a reply without an
                // index.
                if (!texts.containsKey(key) || "1".equals(updateFlags.get(key))) {

                    WallpaperSimpleListProtocol sp = new WallpaperSimpleListProtocol();
                    sp.setType(String.valueOf(type));
                    sp.setUserId(user_id);
                    sp.setTags(tags);
                    sp.setIndex((String) cursors.get(key));

                    WallpaperSimpleListCallBack callBack = new WallpaperSimpleListCallBack(this,
                            tags, key);
                    // texts is read right after this call, so the new page is used in this pass
                    // only if the callback has stored it by then.
                    ProviderRegistry.getServer().sendProtocol(sp,
                            callBack, 240000);
                }
            } catch (Throwable e) {
                // Send failures are only logged, and the method goes on with whatever text is
                // cached.
                logger.error("", e);
            } finally {
                logger.debug(
                        "WallpaperProtocolHandler updateWallpaperSimpleList tag:{} userid:{} type:{} end time:{}",
                        tags, user_id, type, System.currentTimeMillis() - startTime);
            }

            String text = (String) texts.get(key);

            logger.debug("WallpaperProtocolHandler start key:{} text:{}", key, text);

            // With no text for the key there is nothing to consume, so 0 is returned.
            if (StringUtils.isEmpty(text)) {
                return 0;
            }

            // 第一次取的时候从本地数据库中取出该tags下所有的数据，然后把服务器过来的数据进行比较，分别处理
            // 去重意味着删除，更新表示更新，不存在的值是新增
            Map map = (Map) dbCache.get(key);
            // An empty cached map is loaded again from the store, so a key whose ids were all
            // consumed queries the database again on the next call.
            if (map == null || map.size() == 0) {
                map = ProviderRegistry.getDatabase().getItemStore().loadStatusMap(tags, user_id, type);
                dbCache.put(key, map);
                logger.debug("WallpaperProtocolHandler query from DB key:{} map:{}", key, map.size());
            }

            logger.debug("WallpaperProtocolHandler key:{} map:{}", key, map.size());

            // Comma-separated ids to request; the counter i drops only when an id is added here,
            // so one call queues at most limit ids while skipped entries cost nothing.
            StringBuilder deletes = new StringBuilder();

            // 只有加入查询的条目才计入数量
            for (int i = limit; i > 0;) {

                // Each entry ends at the next ';'; text with no ';' makes substring throw, and the
                // outer catch turns that into a return of 0.
                int thisTarget = text.indexOf(";");

                String t = text.substring(0, thisTarget);

                String[] temps = t.split(",");

                // Removing the id marks it as seen; ids still in the map once the whole text is
                // consumed are ones the store has but the server did not list.
                WallpaperSimpleData old = (WallpaperSimpleData) map.remove(temps[0]);

                // 客户端已存在的壁纸，仅在类型2、3、4时重新查询
                if (old != null && old.getOrder() == 1) {

                    logger.debug("WallpaperProtocolHandler {} client exist", temps[0]);

                    // For other types an id with order 1 is skipped and not counted.
                    if (type == 2 || type == 3 || type == 4) {
                        deletes.append(temps[0]).append(",");
                        i--;
                    }
                } else if (old == null && "0".equals(temps[1])) {
                    logger.debug("WallpaperProtocolHandler {} not enabled", temps[0]);
                } else {
                    // 服务器过来的数据和本地数据一致则不更新
                    // 不一致则重新查询
                    if (old == null || !temps[1].equals(old.getEnabled()) || !temps[2].equals(old.getHash())) {
                        deletes.append(temps[0]).append(",");
                        i--;
                    }
                }

                // After the last entry the text is emptied; otherwise the rest after ';' is kept
                // for the next pass or call.
                if (thisTarget + 1 >= text.length()) {
                    text = "";
                    break;
                } else {
                    text = text.substring(thisTarget + 1);
                }

            }

            logger.debug("WallpaperProtocolHandler end key:{} size:{} text:{}", key, deletes.toString(), text);

            boolean delete = false;
            int state = 1;
            // Example: limit 100, text 'a,1,h;b,0,h;', empty map: a is queued, b is skipped, the
            // text ends empty, and with no '1' flag the leftover ids are added, the cache for the
            // key is dropped and 0 is returned.
            if (text.length() <= 0 && !"1".equals(updateFlags.get(key))) {

                Iterator it = map.values().iterator();
                while (it.hasNext()) {
                    WallpaperSimpleData data = (WallpaperSimpleData) it.next();
                    deletes.append(data.getId()).append(",");
                }

                dbCache.remove(key);
                map.clear();

                delete = true;
                state = 0;
            }

            // Sent even when the loop stopped at limit; an empty string sends nothing.
            updateWallpaperLocalData(deletes.toString());

            // Keeps the unconsumed rest, so the next call resumes where this one stopped.
            texts.put(key, text);

            // For type 4 a finished pass clears all paging state, so the next call asks for the
            // first page again.
            if (delete && type == 4) {
                texts.remove(key);
                updateFlags.remove(key);
                cursors.remove(key);
            }

            return state;

        } catch (Throwable e) {
            logger.error("", e);
            return 0;
        }

    }

    /**
     * Sends the range as strings; DailyListCallBack saves the reply and forwards it to callback.
     * Send failures are only logged, so callback hears nothing in that case.
     */
    @Override
    public final void updateDailyWallpaperList(int from, int to, IProtocolCallBack callback) {
        long startTime = System.currentTimeMillis();
        logger.debug("WallpaperProtocolHandler updateDailyWallpaperList from:{} to:{}", from, to);
        try {
            WallpaperDailyProtocol protocol = new WallpaperDailyProtocol();
            protocol.setFrom(String.valueOf(from));
            protocol.setTo(String.valueOf(to));

            DailyListCallBack dailyListCallBack = new DailyListCallBack(this,
                    callback);
            ProviderRegistry.getServer().sendProtocol(protocol, dailyListCallBack,
                    240000);
        } catch (Throwable e) {
            logger.error("", e);
        } finally {
            logger.debug("WallpaperProtocolHandler updateDailyWallpaperList end {}", System.currentTimeMillis()
                    - startTime);
        }
    }

    /**
     * Queries full records for a comma-separated id list, as updateWallpaperSimpleList builds it,
     * and LocalDataCallBack saves them; an empty list sends nothing.
     */
    @Override
    public final void updateWallpaperLocalData(String listToString) {

        long startTime = System.currentTimeMillis();
        logger.debug("WallpaperProtocolHandler updateWallpaperLocalData start:{}", listToString);
        try {
            if (StringUtils.isEmpty(listToString)) {
                return;
            }
            QueryWallpaperProtocol protocol = new QueryWallpaperProtocol();
            protocol.setQueryIds(listToString);
            LocalDataCallBack localDataCallBack = new LocalDataCallBack(this);
            ProviderRegistry.getServer().sendProtocol(protocol,
                    localDataCallBack, 240000);
        } catch (Throwable e) {
            logger.error("", e);
        } finally {
            logger.debug("WallpaperProtocolHandler updateWallpaperLocalData end {}", System.currentTimeMillis()
                    - startTime);
        }
    }

    /**
     * Same query, but the reply goes only to the given callback, so nothing is saved to the item
     * store here.
     */
    @Override
    public final void updateWallpaperLocalData(String listToString, IProtocolCallBack callback) {
        long startTime = System.currentTimeMillis();
        logger.debug("WallpaperProtocolHandler updateWallpaperLocalData start:{}", listToString);
        try {
            if (StringUtils.isEmpty(listToString)) {
                return;
            }
            QueryWallpaperProtocol protocol = new QueryWallpaperProtocol();
            protocol.setQueryIds(listToString);
            ProviderRegistry.getServer().sendProtocol(protocol,
                    callback, 240000);
        } catch (Throwable e) {
            logger.error("", e);
        } finally {
            logger.debug("WallpaperProtocolHandler updateWallpaperLocalData end {}", System.currentTimeMillis()
                    - startTime);
        }
    }

    /**
     * update becomes the like flag that LikedListCallBack passes to saveBatch.
     */
    @Override
    public final void updateLikedWallpaperList(String user_id, boolean update, IProtocolCallBack callback) {
        long startTime = System.currentTimeMillis();
        logger.debug("WallpaperProtocolHandler updateLikedWallpaperList userid:{}", user_id);
        try {
            WallpaperLikeProtocol protocol = new WallpaperLikeProtocol();
            protocol.setUserId(user_id);

            LikedListCallBack likedListCallBack = new LikedListCallBack(this,
                    update, callback);
            ProviderRegistry.getServer().sendProtocol(protocol,
                    likedListCallBack, 240000);
        } catch (Throwable e) {
            logger.error("", e);
        } finally {
            logger.debug("WallpaperProtocolHandler updateLikedWallpaperList end {}", System.currentTimeMillis()
                    - startTime);
        }
    }
}
