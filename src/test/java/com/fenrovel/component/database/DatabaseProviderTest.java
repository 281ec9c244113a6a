package com.fenrovel.component.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.fenrovel.common.data.simple.local.CommentData;
import com.fenrovel.common.data.simple.local.CommentTopic;
import com.fenrovel.common.data.simple.local.PushMessageData;
import com.fenrovel.common.data.simple.local.TimedContent;
import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.common.data.simple.local.WallpaperDailyData;
import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.common.data.simple.local.WallpaperResourceData;
import com.fenrovel.common.data.simple.local.WallpaperTag;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.VersionInfo;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.wallpaper.ContentItem;
import app.wallpaper.DataRecord;
import app.wallpaper.WallpaperResource;
import app.wallpaper.WallpaperResourceDao;

/**
 * One check per store family, each reached through the database module that the Application
 * registers: what a writer saves is what its reader gets back.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseProviderTest {

    private static com.fenrovel.component.provider.DatabaseProvider database() {
        com.fenrovel.component.provider.DatabaseProvider db = ProviderRegistry.getDatabase();
        assertTrue("the Application registers the database module", db instanceof DatabaseProvider);
        return db;
    }

    private static WallpaperLocalData wallpaper(String id, String tag, String userId) {
        WallpaperLocalData data = new WallpaperLocalData();
        data.setId(id);
        data.setSequence(id);
        data.setEnable("1");
        data.setSearch("|" + tag + "|");
        data.setUserId(userId);
        return data;
    }

    @Test
    public void wallpaperListWrittenByUpdaterIsReadByListLoader() {
        database().getItemStore().saveAll(Arrays.asList(wallpaper("11", "nature", "7"), wallpaper("12", "city", "7")));
        database().getItemStore().notifyChanged();

        Cursor cursor = database().getItemStore().searchCursor("nature");
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("11", database().getItemStore().fromCursor(cursor).getId());
        cursor.close();
        assertEquals(2, database().getItemStore().queryByUserId("7").getCount());
        assertEquals("12", database().getItemStore().findById("12").getId());
    }

    @Test
    public void dailyListIsReadBackWithItsWallpaper() {
        WallpaperDailyData daily = new WallpaperDailyData();
        daily.setDay("20240102");
        daily.setSequence("1");
        daily.setLocalData(wallpaper("21", "daily", "8"));
        database().getDailyWallpaperTable().updateDailyWallpapers(Collections.singletonList(daily), null);

        Cursor cursor = database().getDailyWallpaperTable().queryDaily();
        assertTrue(cursor.moveToFirst());
        WallpaperDailyData read = database().getDailyWallpaperTable().fromCursor(cursor);
        cursor.close();
        assertEquals("20240102", read.getDay());
        assertEquals("21", read.getLocalData().getId());
        assertEquals(20240102, database().getDailyWallpaperTable().getNewestDate());
    }

    @Test
    public void tagsWrittenByUpdaterAreReadByCategoryLoader() {
        WallpaperTag tag = new WallpaperTag();
        tag.setId("31");
        tag.setShow("1");
        tag.setLevel("1");
        tag.setTypes("|wallpaper_live|");
        database().getTagStore().saveAll(Collections.singletonList(tag));

        Cursor cursor = database().getTagStore().queryShowAllTag();
        assertEquals(1, cursor.getCount());
        cursor.close();
        assertEquals("31", database().getTagStore().getById("31").getId());
    }

    @Test
    public void resourceRowsAreSavedOncePerId() {
        WallpaperResourceData resource = new WallpaperResourceData();
        resource.setId("41");
        resource.setType("background");
        database().getResourceStore().saveAll(Collections.singletonList(resource));
        database().getResourceStore().saveAll(Collections.singletonList(resource));

        Cursor cursor = ((WallpaperResourceDao) database().getResourceStore())
                .queryTable("wallpaper_resource", new String[] {"_id"}, "_id=?", new String[] {"41"});
        assertEquals(1, cursor.getCount());
        cursor.close();
    }

    @Test
    public void sequenceHandsOutOneValueAfterAnother() {
        int first = database().getIdGenerator().nextSequenceValueFrom("test_id", 5);
        assertEquals(5, first);
        assertEquals(6, database().getIdGenerator().nextSequenceValue("test_id"));
    }

    @Test
    public void praiseFlagIsKeptPerComment() {
        database().getPraiseStore().setPraised("51", true);
        assertTrue(database().getPraiseStore().isPraised("51"));
        database().getPraiseStore().setPraised("51", false);
        assertFalse(database().getPraiseStore().isPraised("51"));
    }

    @Test
    public void userAccountSavedAtLoginIsReadBack() {
        UserAccountData account = new UserAccountData();
        account.setUserid("61");
        account.setNickname("reader");
        account.setEnable("1");
        assertTrue(database().getUserAccountDao().save(account));
        assertEquals("reader", database().getUserAccountDao().get("61").getNickname());

        UserAccountData followed = new UserAccountData();
        followed.setUserid("62");
        followed.setFollowed("1");
        followed.setEnable("1");
        database().getUserAccountDao().replaceAll(Collections.singletonList(followed));
        Cursor cursor = database().getUserAccountDao().getFollowedCursor();
        assertEquals(1, cursor.getCount());
        cursor.close();

        database().getUserAccountDao().removeAll();
        assertNull(database().getUserAccountDao().get("61"));
    }

    @Test
    public void commentsSavedAreListedBySenderAndClearedOnLogin() {
        CommentData comment = new CommentData();
        comment.setId("71");
        comment.setUid("9");
        comment.setContent("nice");
        CommentTopic topic = new CommentTopic();
        topic.setThumbnail(new WallpaperResource());
        comment.setTopic(topic);
        comment.setPortrait(new WallpaperResource());
        database().getCommentStore().saveComments(Collections.singletonList(comment));

        List sent = database().getCommentStore().querySentComments("9");
        assertEquals(1, sent.size());
        assertEquals("nice", ((CommentData) sent.get(0)).getContent());
        database().getCommentStore().markRead("71");
        assertEquals(1, database().getCommentStore().getCommentFlag("71"));
        database().getCommentStore().clearAll();
        assertEquals(0, database().getCommentStore().querySentComments("9").size());
    }

    @Test
    public void conversationsAreListedAndFoundByRemoteUser() {
        database().getConversationTable().saveAll(Collections.singletonList(new ContentItem("81", "810", "name", new WallpaperResource(), "2")));

        Cursor cursor = database().getConversationTable().queryConversations();
        assertTrue(cursor.moveToFirst());
        assertEquals("810", database().getConversationTable().readConversation(cursor).getTitle());
        cursor.close();
        assertEquals(2, database().getConversationTable().sumUpdateNum());
        assertEquals("810", database().getConversationTable().getConversationId("81"));
    }

    @Test
    public void lettersOfAConversationAreReadBack() {
        DataRecord letter = new DataRecord();
        letter.setKey("91");
        letter.setValue("910");
        letter.setTag("hello");
        letter.setPath("1000");
        database().getLetterDao().saveAll(Collections.singletonList(letter));

        List letters = database().getLetterDao().queryLetters("910");
        assertEquals(1, letters.size());
        assertEquals("hello", ((DataRecord) letters.get(0)).getTag());
    }

    @Test
    public void contentIndexKeepsItsMarks() {
        TimedContent content = new TimedContent();
        content.setId("101");
        content.setContentType("panel");
        content.setEnabled("1");
        database().getContentStore().save(content);

        assertEquals(1, database().getContentStore().queryNewByType("panel").size());
        database().getContentStore().markExisted("101", "panel");
        assertEquals(0, database().getContentStore().queryNewByType("panel").size());
        assertEquals(1, database().getContentStore().queryExistByType("panel").size());
        assertNotNull(database().getContentStore().queryByTypeAndId("panel", "101"));
    }

    @Test
    public void feedbackIsStoredAndTheLatestNoteIdReadBack() {
        long row = database().getStatStore().insertMessage(1000L, "question");
        assertTrue(row > 0);
        database().getStatStore().update(row, "111", "2000");
        assertEquals("111", database().getStatStore().getLatestNoteId());
        assertTrue(database().getStatStore().hasMessage("111"));
    }

    @Test
    public void pushTypesAreRegisteredAndTheirTimesKept() {
        database().getPushVersionTable().syncTypes(new HashSet(Arrays.asList("news")));
        PushMessageData message = new PushMessageData();
        message.setType("news");
        message.setTime("3000");
        database().getPushVersionTable().updateMessage(message);

        List infos = database().getPushVersionTable().queryAll();
        assertEquals(1, infos.size());
        assertEquals(3000L, ((VersionInfo) infos.get(0)).getTime());
    }

    @Test
    public void downloadTaskIsReadBackWithItsState() {
        CustomerDownloadTaskData task = new CustomerDownloadTaskData();
        task.setId("121");
        task.setType("wallpaper");
        task.setStartTime("100");
        task.setRetryCount(String.valueOf(System.currentTimeMillis()));
        task.setErrorMessage("1");
        database().getDownloadTaskStore().insert(task);

        CustomerDownloadTaskData read = database().getDownloadTaskStore().findTask("121");
        assertEquals("100", read.getStartTime());
        assertEquals("1", read.getErrorMessage());
        Cursor cursor = database().getDownloadTaskStore().getTypedCursor(true);
        int found = 0;
        while (cursor.moveToNext()) {
            if ("121".equals(cursor.getString(cursor.getColumnIndex("_id")))) {
                found++;
            }
        }
        assertEquals(1, found);
        cursor.close();
    }
}
