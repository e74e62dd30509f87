/*
 * Exercises the shared Retrofit client from ApiClient. Probe declares form posts to "." so the
 * interceptors pick the real host from the urlname header, add the common signed fields, and
 * decrypt answers marked encode:true. Module helpers (HomeNetHelper, NewsNetModel) cover the disk
 * cache and error envelopes. Every call is run with blockingFirst, so a failure anywhere in the
 * chain is thrown here and checked by type. One test sets TimeSync's static state and resets
 * timeOffset in its finally block.
 */
package com.evvenix.net;

import android.content.Context;
import android.net.ConnectivityManager;

import com.evvenix.net.exception.ApiError;
import com.evvenix.net.exception.ApiException;
import com.evvenix.net.exception.NetException;
import com.evvenix.net.sign.TimeSync;
import com.pelrodex.home.main.activity.fragments.fragmentmessage.BeanFragmentMessageTab;
import com.pelrodex.home.net.HomeNetHelper;
import com.pelrodex.news.net.NewsNetModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import start.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: every data request goes through ApiClient's interceptors (host, signature, cache, decryption, errors). */
@RunWith(AppTestRunner.class)
public class ApiClientTest {

    /** Calls in the app's own form for what no module call asks: a chosen host, an encoded answer, an unknown api. */
    interface Probe {
        /**
         * Returning Response rather than the body keeps the raw OkHttp request, so the test can
         * read the URL, headers and form the interceptors actually sent.
         */
        @FormUrlEncoded
        @POST(".")
        Observable<Response<Result<Object>>> at(@Header("urlname") String urlName, @Field("api") String api);

        /**
         * The encode:true header marks the call whose answer the client must decrypt before it is
         * parsed into the map.
         */
        @Headers("encode:true")
        @FormUrlEncoded
        @POST(".")
        Observable<Result<Map<String, Object>>> encoded(@Field("api") String api);
    }

    private static Probe probe() {
        // Each call creates a Probe on the app's single Retrofit, so it goes through the same
        // interceptors as the module calls.
        return ApiClient.getInstance().getRetrofit().create(Probe.class);
    }

    private static List<String> names(Result<List<BeanFragmentMessageTab>> result) {
        // Only tab names are compared, so the online and cached answers are matched on what the
        // test cares about.
        return result.getData().stream().map(BeanFragmentMessageTab::getName).collect(Collectors.toList());
    }

    private static void assertFails(Class<? extends RuntimeException> type, Observable<?> call) {
        // blockingFirst rethrows the stream's error, and RxJava wraps checked exceptions in a
        // RuntimeException. The expected types must therefore be runtime exceptions for isInstance
        // to match.
        try {
            call.blockingFirst();
            // fail throws an AssertionError, which is an Error, so the RuntimeException catch
            // below does not swallow it.
            fail("expected " + type.getSimpleName());
        } catch (RuntimeException e) {
            assertTrue(e.toString(), type.isInstance(e));
        }
    }

    @Test
    public void hostPickedByUrlnameAndFormSignedWithCommonParameters() {
        // Each pair maps a urlname to the host its request should reach; "base" is the same host
        // that an empty urlname keeps.
        String[][] hosts = {{"user", "https://login.example/"}, {"upload", "https://files.example/"}, {"advert", "https://ads.example/"},
                {"gamedata", "https://stats.example/"}, {"base", "https://api.example/"}};
        for (String[] h : hosts) {
            Response<Result<Object>> answer = probe().at(h[0], "device.getdeviceid").blockingFirst();
            // the server checked secretSignature (a wrong one answers 1020)
            assertEquals(200, answer.body().getCode());
            okhttp3.Request sent = answer.raw().request();
            // Only hosts are compared, so the path or a trailing slash in the mapping does not
            // matter.
            assertEquals(HttpUrl.parse(h[1]).host(), sent.url().host());
            assertEquals(h[1].startsWith("https"), sent.isHttps());
            // The urlname header must be gone from the sent request, so the routing hint never
            // reaches the server.
            assertEquals(null, sent.header("urlname"));
            FormBody form = (FormBody) sent.body();
            List<String> fields = new java.util.ArrayList<>();
            for (int i = 0; i < form.size(); i++) fields.add(form.name(i));
            // containsAll ignores order and extra fields; if a name is missing, the message prints
            // the names that were sent.
            assertTrue(fields.toString(), fields.containsAll(java.util.Arrays.asList("api", "apiVersion", "time", "userId", "os",
                    "platform", "secretId", "nonce", "secretSignature")));
        }
    }

    @Test
    public void clockOffsetSavedInAnEarlierSessionIsUsedForTheFirstRequest() throws Exception {
        // an earlier session stored that the server runs an hour ahead; this start has not read it yet
        RuntimeEnvironment.getApplication().getSharedPreferences("SP_NAME_DIFFTIME", Context.MODE_PRIVATE)
                .edit().putLong("SP_KEY_TIME", 3600).commit();
        // The private static flag is set through reflection before the first request. The finally
        // block puts timeOffset back to 0 so later tests sign with the local clock.
        java.lang.reflect.Field initialized = TimeSync.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, true);
        try {
            FormBody form = (FormBody) probe().at("base", "device.getdeviceid").blockingFirst().raw().request().body();
            String time = null;
            for (int i = 0; i < form.size(); i++) if ("time".equals(form.name(i))) time = form.value(i);
            // Expected server time is local seconds plus 3600, with 60 seconds of slack for the
            // request. For example, local 1000 expects 4600, and anything from 4540 to 4660
            // passes.
            assertTrue(time, Math.abs(Long.parseLong(time) - (System.currentTimeMillis() / 1000 + 3600)) <= 60);
        } finally {
            TimeSync.timeOffset = 0;
        }
    }

    @Test
    public void emptyUrlnameKeepsTheBaseHost() {
        // An empty urlname counts as no choice, so the request goes to the base host, as with
        // "base" above.
        Response<Result<Object>> answer = probe().at("", "device.getdeviceid").blockingFirst();
        assertEquals(200, answer.body().getCode());
        assertEquals("api.example", answer.raw().request().url().host());
    }

    @Test
    public void writeAnswersAreCachedAndReadOrOfflineRequestsServedFromDisk() {
        List<String> online = names(HomeNetHelper.INSTANCE.getMessageTabs().blockingFirst());
        assertEquals(java.util.Arrays.asList("推荐", "新闻", "攻略"), online);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so the next calls must be answered
        // from disk.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Both the cache read and the ordinary call return the tabs stored by the online call
        // above. That online call must therefore run first.
        assertEquals(online, names(HomeNetHelper.INSTANCE.getMessageTabsCache().blockingFirst()));
        assertEquals(online, names(HomeNetHelper.INSTANCE.getMessageTabs().blockingFirst()));
        // nothing stored for this key: the read never goes to the network
        assertFails(NetException.class, HomeNetHelper.INSTANCE.getMessageItemTabListCache("tag" + System.nanoTime(), null, "lol"));
        // a request without a cache header needs the network
        assertFails(NetException.class, HomeNetHelper.INSTANCE.getAppFlash());
    }

    @Test
    public void encodedAnswerIsDecryptedWithTheDecodeLibraryKey() {
        // The interceptor decrypts the encoded answer before parsing, so getData is a plain map
        // that holds device_id.
        Result<Map<String, Object>> result = probe().encoded("device.getdeviceid").blockingFirst();
        assertEquals(200, result.getCode());
        assertEquals("stubdevice0000000001", result.getData().get("device_id"));
    }

    @Test
    public void errorEnvelopesBecomeApiExceptions() {
        // Each case pairs a call with the code its error envelope should carry: an unknown api, an
        // empty news id, and a news id that does not exist.
        Object[][] cases = {
                {probe().at("base", "no.such.api"), 404},
                {NewsNetModel.INSTANCE.getNewsDetail("", "lol"), 400},
                {NewsNetModel.INSTANCE.getNewsDetail("999999", "lol"), 404}};
        for (Object[] c : cases) {
            try {
                ((Observable<?>) c[0]).blockingFirst();
                // The AssertionError from fail is not an ApiException, so a call that succeeds
                // ends the test here.
                fail("no error for " + c[1]);
            } catch (ApiException e) {
                assertEquals(c[1], e.getErrorCode());
                // All three codes map to ERROR_OTHER, and each exception carries a non-empty
                // message from its envelope.
                assertEquals(ApiError.ERROR_OTHER, e.getApiError());
                assertFalse(e.getMessage().isEmpty());
            }
        }
    }
}
