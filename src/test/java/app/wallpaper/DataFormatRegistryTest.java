package app.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.WallpaperDailyData;
import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.common.data.simple.protocol.WallpaperDailyProtocol;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The beans documents of the protocol payloads (XmlBeanCodec through DataFormatRegistry): a reply
 * is read into the classes its bean names pick, and what the app writes reads back the same.
 */
@RunWith(RobolectricTestRunner.class)
public class DataFormatRegistryTest {

    private static final String DAILY = "<beans xmlns=\"http://www.app-config.example/config/beans\" version=\"1.0\">"
            + "<bean name=\"simple_wallpaper_daily_protocol\">"
            + "<property name=\"list\"><list><bean name=\"wallpaper_daily_data\">"
            + "<property name=\"day\" value=\"2024-05-01\"/>"
            + "<property name=\"localData\"><bean name=\"wallpaper_local\">"
            + "<property name=\"id\" value=\"501\"/><property name=\"name\" value=\"Sea\"/>"
            + "<property name=\"thumbnail\"><bean name=\"file\"><property name=\"path\" value=\"thumb/501.png\"/>"
            + "<property name=\"length\" value=\"2048\"/></bean></property>"
            + "</bean></property></bean></list></property>"
            + "<property name=\"deleteDayList\"><list><value>2024-04-01</value></list></property>"
            + "<property name=\"titleMap\"><map><entry key=\"2024-05-01\" value=\"May Day\"/></map></property>"
            + "</bean></beans>";

    private static void assertDaily(DataStorage storage) {
        WallpaperDailyProtocol daily = (WallpaperDailyProtocol) storage;
        assertEquals(1, daily.getDailyList().size());
        WallpaperDailyData day = (WallpaperDailyData) daily.getDailyList().get(0);
        assertEquals("2024-05-01", day.getDay());
        WallpaperLocalData wallpaper = day.getLocalData();
        assertEquals("501", wallpaper.getId());
        assertEquals("Sea", wallpaper.getName());
        assertEquals("thumb/501.png", wallpaper.getThumbnail().getPath());
        assertEquals("2048", wallpaper.getThumbnail().getLength());
        assertEquals(Arrays.asList("2024-04-01"), daily.getDeleteDayList());
        assertEquals("May Day", ((Map) daily.get("titleMap")).get("2024-05-01"));
    }

    @Test
    public void beansReadIntoTheirClassesAndWriteBack() {
        DataFormatRegistry registry = new DataFormatRegistry();
        DataStorage read = registry.openStorage(DAILY);
        assertDaily(read);

        String written = registry.getStoragePath(read);
        assertTrue(written, written.startsWith("<beans xmlns=\"http://www.app-config.example/config/beans\""));
        assertDaily(registry.openStorage(written));
    }
}
