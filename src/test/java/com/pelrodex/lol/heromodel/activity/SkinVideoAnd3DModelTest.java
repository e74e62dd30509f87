/*
 * Tests for a hero's skin tab and for the Downloader behind its 3D model. firstSkin opens Yasuo's
 * skins tab, lays out the list at a fixed size and returns the first row, whose buttons start the
 * video player and the 3D model screen. The three Downloader tests each run a local HttpServer on
 * the loopback address. Its handler sends half of a 20 KB body and then waits on a latch, so a
 * download can be caught midway. They check that a restarted download leaves only the newer
 * content, that a superseded download ending late reports nothing, and that the saved offset
 * counts the bytes written from the start.
 */
package com.pelrodex.lol.heromodel.activity;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.evvenix.player.activity.VideoPlayerLocal;
import com.pelrodex.home.HomeTests;
import com.pelrodex.lol.LolTests;
import com.pelrodex.lol.R;
import com.pelrodex.lol.download.CacheEntry;
import com.pelrodex.lol.download.CacheFiles;
import com.pelrodex.lol.download.DownloadCache;
import com.pelrodex.lol.download.Downloader;
import com.sun.net.httpserver.HttpServer;
import com.pelrodex.lol.hero.activity.HeroTabHostActivity;
import com.pelrodex.lol.hero.activity.HeroTabHostActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import start.AppTestRunner;

import static com.pelrodex.lol.LolTests.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SkinVideoAnd3DModelTest {

    static View firstSkin(HeroTabHostActivity hero) {
        ((TabHost) hero.findViewById(R.id.hero_tabhost)).setCurrentTab(3);
        // rows gives -1 until the tab's list exists, so waiting for 2 covers both the load and the
        // view.
        waitFor("the skins", () -> HeroTabHostActivityTest.rows(hero, "皮肤") == 2);
        Fragment skins = hero.getSupportFragmentManager().findFragmentByTag("皮肤");
        RecyclerView list = skins.getView().findViewById(R.id.card_recycler_view);
        // A measure with spec 0 (unspecified, size 0) and a layout at 1080 by 1920 pixels make the
        // list create its rows, so getChildAt(0) returns the first skin.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    @Test
    public void skinVideoPlays() {
        HeroTabHostActivity hero = HeroTabHostActivityTest.open("157");
        firstSkin(hero).findViewById(R.id.skin_video_text).performClick();
        VideoPlayerLocal player = LolTests.next(hero);
        // The skin's video URL reaches the player as its url extra.
        assertEquals("http://files.example/video/skin_157_1.mp4", player.getIntent().getStringExtra("url"));
    }

    @Test
    public void threeDModelDownloadsUnpacksAndRenders() {
        // Storage permissions and HomeTests.agreed are both set before the hero screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        HomeTests.agreed();
        HeroTabHostActivity hero = HeroTabHostActivityTest.open("157");
        firstSkin(hero).findViewById(R.id.skin_3d).performClick();
        Hero3DModelNewActivityLol model = LolTests.next(hero);
        ViewGroup layout = model.findViewById(R.id.modelLayout);
        // the texture, then the model's 7z archive are downloaded; the archive is unpacked and the model rendered
        waitFor("the render view", () -> layout.getChildCount() == 1);
        assertEquals("正在渲染模型...", ((TextView) model.findViewById(R.id.loadingText)).getText().toString());
        // Element 1 of the cache paths for the texture URL is the file that must be nonempty.
        assertTrue(new File(CacheFiles.getCachePaths("http://files.example/model/157001tex.png", 0)[1]).length() > 0);
        // objPath must name the model file 157001.obj for skin 157001.
        assertEquals("157001.obj", new File(model.objPath).getName());
    }

    @Test
    public void startingAgainEndsTheEarlierDownload() throws Exception {
        // /a sends half its 20 KB of 'a' and holds the rest back; /b sends 20 KB of 'b' at once
        CountDownLatch rest = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, read back later from getAddress. A cached pool
        // lets the blocked /a handler and the /b handler run at the same time.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            boolean slow = exchange.getRequestURI().getPath().equals("/a");
            byte[] half = new byte[10240];
            Arrays.fill(half, (byte) (slow ? 'a' : 'b'));
            // The declared 20480 bytes match the two halves, so a body cut short after the first
            // half is incomplete.
            exchange.sendResponseHeaders(200, 2 * half.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(half);
                body.flush();
                if (slow) {
                    // The handler waits at most 30 seconds, so it still ends if the latch is never
                    // released; the catch below covers a client that closed the connection.
                    rest.await(30, TimeUnit.SECONDS);
                }
                body.write(half);
            } catch (Exception e) {
                // the client went away
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "restarted.bin");
        AtomicInteger progress = new AtomicInteger();
        AtomicInteger completed = new AtomicInteger();
        Downloader downloader = new Downloader(RuntimeEnvironment.getApplication(), new Downloader.Listener2() {
            public void onProgress(String key, float ratio, long length) { progress.incrementAndGet(); }
            public void onLength(String key, int fileLength) { }
            public void onError(String key, String errMessage, int errCode) { }
            public void onComplete(String key) { completed.incrementAndGet(); }
            public void onCancelled(String key) { }
        });
        try {
            // Both starts use the key "restarted" and the same file. The second must end the
            // first, so the file holds 20480 bytes of 'b' and none of the late 'a' half.
            downloader.start2("restarted", base + "/a", file.getPath(), false);
            // Waits until some of /a has arrived, so the restart lands mid-download.
            waitFor("the first half of /a", () -> progress.get() > 0);
            downloader.start2("restarted", base + "/b", file.getPath(), false);
            waitFor("/b", () -> completed.get() == 1);
            // /a is released only after /b completed, so its late half arrives after the restart.
            rest.countDown();
            // Every live thread whose class is Downloader's nested DownloadThread is joined for up
            // to 30 seconds, so the late /a is done before the file is read.
            for (Thread running : Thread.getAllStackTraces().keySet()) {
                if (running.getClass().getName().equals(Downloader.class.getName() + "$DownloadThread")) {
                    running.join(30000);
                }
            }
            // Idling the main looper delivers callbacks the download threads posted, so a late
            // onComplete from /a would be counted before the asserts.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            byte[] all = new byte[20480];
            Arrays.fill(all, (byte) 'b');
            // Exactly 20480 bytes, all 'b': the content of /b alone.
            assertArrayEquals(all, Files.readAllBytes(file.toPath()));
            assertEquals(1, completed.get());
        } finally {
            rest.countDown();
            server.stop(0);
        }
    }

    @Test
    public void anEarlierDownloadEndingLateReportsNothing() throws Exception {
        // /a sends half its 20 KB, then drops the connection once let go; /b sends 20 KB at once
        CountDownLatch drop = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            boolean slow = exchange.getRequestURI().getPath().equals("/a");
            // The body is zeros; the exception thrown below aborts the exchange after 10240 of the
            // declared 20480 bytes.
            exchange.sendResponseHeaders(200, 20480);
            OutputStream body = exchange.getResponseBody();
            body.write(new byte[10240]);
            body.flush();
            if (slow) {
                try {
                    drop.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                }
                throw new RuntimeException("dropped");
            }
            body.write(new byte[10240]);
            body.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dropped.bin");
        AtomicInteger progress = new AtomicInteger();
        AtomicInteger ended = new AtomicInteger();
        Downloader downloader = new Downloader(RuntimeEnvironment.getApplication(), new Downloader.Listener2() {
            public void onProgress(String key, float ratio, long length) { progress.incrementAndGet(); }
            public void onLength(String key, int fileLength) { }
            // onError and onComplete both count into ended, so any final report from either
            // download is caught.
            public void onError(String key, String errMessage, int errCode) { ended.incrementAndGet(); }
            public void onComplete(String key) { ended.incrementAndGet(); }
            public void onCancelled(String key) { }
        });
        try {
            // Different keys, same file: the first download is still running when the second
            // starts.
            downloader.start2("first", base + "/a", file.getPath(), false);
            waitFor("the first half of /a", () -> progress.get() > 0);
            downloader.start2("second", base + "/b", file.getPath(), false);
            // /b completing gives one report; /a failing after the latch is released must not add
            // another.
            waitFor("/b", () -> ended.get() == 1);
            drop.countDown();
            for (Thread running : Thread.getAllStackTraces().keySet()) {
                if (running.getClass().getName().equals(Downloader.class.getName() + "$DownloadThread")) {
                    running.join(30000);
                }
            }
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Still 1 after the threads are joined and the looper is idled, so the earlier
            // download reported neither an error nor completion.
            assertEquals(1, ended.get());
        } finally {
            drop.countDown();
            server.stop(0);
        }
    }

    @Test
    public void aFreshStartRestartsTheSavedOffset() throws Exception {
        // the server sends 10 KB of 20 KB, then holds the rest back
        CountDownLatch rest = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            // One handler serves every path: 10240 zero bytes, then a wait on the latch.
            exchange.sendResponseHeaders(200, 20480);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(new byte[10240]);
                body.flush();
                rest.await(30, TimeUnit.SECONDS);
                body.write(new byte[10240]);
            } catch (Exception e) {
                // the client went away
            }
        });
        server.start();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fresh.bin");
        // The file is created empty, and an earlier cache entry for key "fresh" and index 0 is
        // stored with 5000 as its last value. The download must still start from byte 0.
        file.createNewFile();
        DownloadCache cache = new DownloadCache(RuntimeEnvironment.getApplication());
        cache.insertEntry(new CacheEntry("fresh", 0, 5000));
        float[] ratio = {0};
        Downloader downloader = new Downloader(RuntimeEnvironment.getApplication(), new Downloader.Listener2() {
            public void onProgress(String key, float r, long length) { ratio[0] = r; }
            public void onLength(String key, int fileLength) { }
            public void onError(String key, String errMessage, int errCode) { }
            public void onComplete(String key) { }
            public void onCancelled(String key) { }
        });
        try {
            downloader.start2("fresh", "http://127.0.0.1:" + server.getAddress().getPort() + "/", file.getPath(), false);
            // onProgress's ratio reaches 0.5 once 10240 of the 20480 bytes have arrived.
            waitFor("the first half", () -> ratio[0] >= 0.5f);
            // a later resume would go on from the 10 KB written from the start
            assertEquals(10240, cache.findEntry("fresh", 0).getOffset());
        } finally {
            // Releasing the latch lets the blocked handler finish before the server stops.
            rest.countDown();
            server.stop(0);
        }
    }
}
