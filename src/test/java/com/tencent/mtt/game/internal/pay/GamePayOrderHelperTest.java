/*
 * Checks that the pay order helper refreshes the user's token only once when the server answers
 * iResult 19 twice. A proxy client counts refreshToken calls and answers each one with a fresh
 * token.
 */
package com.tencent.mtt.game.internal.pay;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.base.net.GameHttpsResponse;
import com.tencent.mtt.game.export.gameservice.IGamePlayerDefaultServiceClient;
import com.tencent.mtt.game.export.utils.info.GameUserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import start.AppTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class GamePayOrderHelperTest {

    /** The server answers iResult 19 again after the refreshed resend: the token is refreshed only once. */
    @Test
    public void iResult19RefreshesTheTokenOnlyOnce() throws Exception {
        // An array, so the proxy lambda can count into it.
        final int[] refreshes = {0};
        IGamePlayerDefaultServiceClient client = (IGamePlayerDefaultServiceClient) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{IGamePlayerDefaultServiceClient.class}, (p, m, args) -> {
                    // Answers only the first four refreshes, so a helper that kept refreshing
                    // could not loop forever. The count still goes up on every call.
                    if (m.getName().equals("refreshToken") && ++refreshes[0] < 5) {
                        ((ValueCallback) args[2]).onReceiveValue(new JSONObject("{\"result\":0,\"token\":\"t2\"}"));
                    }
                    // Every other method returns false where the result is boolean and null
                    // otherwise.
                    return m.getReturnType() == boolean.class ? false : null;
                });
        GamePayOrderHelper helper = new GamePayOrderHelper(new PayCallback() {}, RuntimeEnvironment.getApplication(), client, null);
        helper.userInfo = new GameUserInfo();
        helper.userInfo.tencentUin = "1";
        helper.userInfo.tencentToken = "t1";
        // Returns the same iResult 19 body for any name asked for.
        GameHttpsResponse busy = new GameHttpsResponse() {
            @Override
            public Object get(String name) {
                return "{\"iResult\":19,\"sErrMsg\":\"busy\",\"sMdsPayUrl\":\"\"}";
            }
        };
        helper.onHttpsResponse(null, busy);
        // The second 19 arrives after the refreshed resend. A second refresh here would make the
        // count 2.
        helper.onHttpsResponse(null, busy);
        assertEquals(1, refreshes[0]);
    }
}
