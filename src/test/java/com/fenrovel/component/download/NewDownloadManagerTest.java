package com.fenrovel.component.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.fenrovel.common.phone.util.BaseStatusProvider;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.perference.SelrorixPreferences;
import com.fenrovel.component.provider.DownloadProvider;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractTaskListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.fenrovel.component.provider.tools.DownloadBuilder;
import com.fenrovel.component.provider.tools.FileDataHolder;
import com.fenrovel.component.provider.tools.TaskException;
import com.fenrovel.planting.utils.EnumUtil;
import com.selrorix.stubserver.ReplacementServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.wallpaper.WallpaperResource;

/**
 * The new_download module against the replacement server's file endpoint: a download through the
 * download front, a Range resume of a partial file, pause and resume, cancel, a missing file and
 * a group of files, with the finished state in the download task table.
 */
@RunWith(RobolectricTestRunner.class)
public class NewDownloadManagerTest {

    private static final int BIG = 64 * 1024 * 1024 + 17;

    /** Serves stubs/server/data plus one big file, read only through absolute URLs. */
    private static ReplacementServer server;
    private static File dataDir;
    private static byte[] big;

    private DownloadProvider manager;
    /** The local files the test's downloads write, removed after each test. */
    private final List<File> written = new ArrayList<File>();

    /** What a task's listener was told. */
    static class Events extends AbstractTaskListener {
        final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch finished = new CountDownLatch(1);
        final CountDownLatch cancelled = new CountDownLatch(1);
        final CountDownLatch failed = new CountDownLatch(1);

        @Override
        public boolean onStart(DownloadTask task) {
            seen.add("start");
            return false;
        }

        @Override
        public boolean onRun(DownloadTask task, long total, long current) {
            seen.add("run");
            return false;
        }

        @Override
        public boolean onFinish(DownloadTask task) {
            seen.add("finish");
            finished.countDown();
            return false;
        }

        @Override
        public boolean onCancel(DownloadTask task) {
            seen.add("cancel");
            cancelled.countDown();
            return false;
        }

        @Override
        public boolean onException(DownloadTask task, TaskException exception) {
            seen.add("error");
            failed.countDown();
            return false;
        }
    }

    private Object processName;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            dataDir = Files.createTempDirectory("download-data").toFile();
            copy(new File("stubs/server/data"), dataDir);
            big = new byte[BIG];
            new Random(7).nextBytes(big);
            Files.write(new File(dataDir, "files/zip/big.zip").toPath(), big);
            server = new ReplacementServer(dataDir, null);
            server.start(0);
        }
        SelrorixPreferences.getInstance("server_setting", true)
                .putString2("server_host", "http://127.0.0.1:" + server.getPort());
        // Downloads run in the :main process; the wallpaper process refuses them.
        Field host = BaseStatusProvider.class.getDeclaredField("hostProcessName");
        host.setAccessible(true);
        processName = host.get(ProviderRegistry.getStatus());
        host.set(ProviderRegistry.getStatus(), RuntimeEnvironment.getApplication().getPackageName() + ":main");
        assertEquals(IStatusProvider.PROCESS_TYPE.main_page, ProviderRegistry.getStatus().getProcessType());
        if (!(ProviderRegistry.getNewDownload() instanceof NewDownloadManager)) {
            ProviderRegistry.registerProvider(new NewDownloadManager());
        }
        manager = ProviderRegistry.getNewDownload();
        assertTrue(manager instanceof NewDownloadManager);
        // the test device is on mobile data: the user has allowed downloads there
        manager.allowMobileData();
    }

    @After
    public void removeDownloadedFiles() throws Exception {
        Field host = BaseStatusProvider.class.getDeclaredField("hostProcessName");
        host.setAccessible(true);
        host.set(ProviderRegistry.getStatus(), processName);
        for (File file : written) {
            file.delete();
            new File(file.getPath() + ".apptemp").delete();
        }
    }

    private static void copy(File from, File to) throws Exception {
        if (from.isDirectory()) {
            to.mkdirs();
            for (File child : from.listFiles()) {
                copy(child, new File(to, child.getName()));
            }
        } else {
            Files.copy(from.toPath(), to.toPath());
        }
    }

    private static void await(CountDownLatch latch) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (latch.getCount() > 0 && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            latch.await(20, TimeUnit.MILLISECONDS);
        }
        assertEquals("timed out", 0, latch.getCount());
    }

    private static byte[] served(String path) throws Exception {
        return Files.readAllBytes(new File(dataDir, "files/" + path).toPath());
    }

    private File target(String path) {
        File file = new File(PathHelper.getResourcePath(path));
        written.add(file);
        file.delete();
        new File(file.getPath() + ".apptemp").delete();
        file.getParentFile().mkdirs();
        return file;
    }

    /** A wallpaper download as WallpaperDownloadManager builds it; url null means through the front. */
    private DownloadTask wallpaper(String id, String path, String url) {
        DownloadBuilder builder = new DownloadBuilder();
        builder.setName(id);
        builder.setPath(path);
        builder.setUrl(url);
        builder.setType(EnumUtil.DownloadType.wallpaper);
        builder.setPriority(EnumUtil.DownloadPriority.high);
        builder.setTag("wallpaper " + id);
        CustomerDownloadTaskData data = new CustomerDownloadTaskData();
        data.setId(id);
        data.setName("wallpaper " + id);
        data.setType("wallpaper");
        data.getZipFile().setPath(path);
        builder.setTaskData(data);
        return manager.createTask(builder);
    }

    @Test
    public void aDownloadThroughTheFrontIsSavedAsFinished() throws Exception {
        File file = target("zip/504.zip");
        DownloadTask task = wallpaper("d504", "zip/504.zip", null);
        assertSame(task, manager.findTaskById("d504"));
        assertSame(task, manager.getTask("zip/504.zip"));
        Events events = new Events();
        task.addListener(events);
        task.start();
        await(events.finished);

        assertTrue(task.isSucceeded());
        assertFalse(task.isRunning());
        assertArrayEquals(served("zip/504.zip"), Files.readAllBytes(file.toPath()));
        assertEquals(Long.valueOf(file.length()), task.getProgress().first);
        assertEquals(Long.valueOf(file.length()), task.getProgress().second);
        assertTrue(events.seen.contains("start"));
        assertTrue(events.seen.contains("run"));
        CustomerDownloadTaskData row = ProviderRegistry.getDatabase().getDownloadTaskStore().findTask("d504");
        assertNotNull(row);
        assertEquals("1", row.getErrorMessage());
        assertEquals("100", row.getStartTime());
        assertEquals(String.valueOf(file.length()), row.getTotalLength());
    }

    @Test
    public void aPartialFileIsResumedWithRange() throws Exception {
        File file = target("zip/502.zip");
        byte[] whole = served("zip/502.zip");
        // An earlier run left the first 300 bytes; they are zeros here, so only a Range request
        // can give back exactly zeros followed by the rest of the file.
        Files.write(new File(file.getPath() + ".apptemp").toPath(), new byte[300]);
        DownloadTask task = wallpaper("d502", "zip/502.zip", null);
        Events events = new Events();
        task.addListener(events);
        task.start();
        await(events.finished);

        byte[] expected = whole.clone();
        Arrays.fill(expected, 0, 300, (byte) 0);
        assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
        assertFalse(new File(file.getPath() + ".apptemp").exists());
    }

    @Test
    public void aPausedDownloadGoesOnWhereItStopped() throws Exception {
        File file = target("zip/big.zip");
        DownloadTask task = wallpaper("dbig", "zip/big.zip",
                "http://127.0.0.1:" + server.getPort() + "/download/zip/big.zip");
        Events events = new Events();
        task.addListener(events);
        task.start();
        task.pause();
        await(events.cancelled);

        assertTrue(task.isCancelled());
        assertFalse(task.isRunning());
        assertFalse(task.isSucceeded());
        long part = new File(file.getPath() + ".apptemp").length();
        assertTrue("stopped part way: " + part, part < BIG);
        assertFalse(file.exists());
        CustomerDownloadTaskData row = ProviderRegistry.getDatabase().getDownloadTaskStore().findTask("dbig");
        assertFalse("1".equals(row.getErrorMessage()));

        task.start();
        await(events.finished);
        assertArrayEquals(big, Files.readAllBytes(file.toPath()));
        assertEquals("1", ProviderRegistry.getDatabase().getDownloadTaskStore().findTask("dbig").getErrorMessage());
    }

    @Test
    public void aCancelledTaskIsDroppedAndAMissingFileFails() throws Exception {
        target("zip/503.zip");
        DownloadTask cancelled = wallpaper("d503", "zip/503.zip", null);
        cancelled.cancel();
        assertTrue(cancelled.isCanceled());
        assertNull(manager.getTask("zip/503.zip"));
        assertNull(manager.findTaskById("d503"));

        target("zip/none.zip");
        DownloadTask missing = wallpaper("dnone", "zip/none.zip", null);
        Events events = new Events();
        missing.addListener(events);
        missing.start();
        await(events.failed);
        assertTrue(missing.isFailed());
        assertFalse(new File(PathHelper.getResourcePath("zip/none.zip")).exists());
    }

    @Test
    public void aGroupFinishesWhenEveryFileIsThere() throws Exception {
        List<FileDataHolder> holders = new ArrayList<FileDataHolder>();
        String[] paths = {"thumb/501.png", "thumb/502.png", "zip/501.zip"};
        for (String path : paths) {
            target(path);
            WallpaperResource resource = new WallpaperResource();
            resource.setPath(path);
            FileDataHolder holder = new FileDataHolder();
            holder.setFileData(resource);
            holders.add(holder);
        }
        DownloadTask group = manager.createTask("group-check", holders);
        Events events = new Events();
        group.addListener(events);
        group.start();
        await(events.finished);

        assertTrue(group.isSucceeded());
        assertSame(group, manager.getTask("group-check"));
        assertNotNull(manager.getTask("thumb/502.png"));
        long total = 0;
        for (String path : paths) {
            assertArrayEquals(served(path), Files.readAllBytes(new File(PathHelper.getResourcePath(path)).toPath()));
            total += served(path).length;
        }
        assertEquals(Long.valueOf(total), group.getProgress().second);
    }
}
