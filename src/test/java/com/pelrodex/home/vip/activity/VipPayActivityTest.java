/*
 * Checks the VIP flow for a logged-in user without VIP. The introduction shows the expired state
 * and opens the pay screen, whose grid lists three products. Both payment options then fail, and
 * the user's VIP flag stays "0". The @Before method logs the user in through UserManager before
 * each test.
 */
package com.pelrodex.home.vip.activity;

import android.content.Intent;
import android.widget.TextView;

import com.pelrodex.home.R;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.user.account.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import start.AppTestRunner;

import static com.pelrodex.home.HomeTests.agreed;
import static com.pelrodex.home.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the VIP introduction, the product list and payment through the pay stand-ins (unpaid). */
@RunWith(AppTestRunner.class)
public class VipPayActivityTest {

    /**
     * Builds a user with is_vip "0" and hands it to the shared UserManager, so screens built
     * afterwards read this account.
     */
    @Before
    public void logIn() {
        agreed();
        UserBean user = new UserBean();
        user.setUser_id("10001");
        user.setToken("token10001");
        user.setNickname("测试玩家");
        user.setIs_vip("0");
        UserManager.getInstance().login(user);
    }

    @Test
    public void introduceThenPayUnpaid() {
        VipIntroduceActivity intro = Robolectric.buildActivity(VipIntroduceActivity.class).setup().get();
        TextView due = intro.findViewById(R.id.user_vip_due);
        String timeout = intro.getString(R.string.user_vip_timeout);
        // The due line is compared with the app's own timeout string resource rather than a
        // literal.
        waitFor("the VIP state", () -> timeout.equals(due.getText().toString()));
        intro.findViewById(R.id.btn_open_vip_bottom).performClick();
        Intent open = shadowOf(intro).getNextStartedActivity();
        assertEquals(VipPayActivity.class.getName(), open.getComponent().getClassName());

        // The pay screen is built from the intent the introduction started, so it runs with that
        // intent's extras.
        VipPayActivity pay = Robolectric.buildActivity(VipPayActivity.class, open).setup().get();
        waitFor("the products", () -> pay.goodsAdapter != null);
        assertEquals(3, pay.goodsAdapter.getCount());
        // Selects the product at position 1, the second of three, before either payment option is
        // tried; null is passed as the item view.
        pay.goodsGrid.performItemClick(null, 1, 1);

        // Alipay answers "not paid": the failure is shown and the user stays without VIP
        pay.findViewById(R.id.vip_pay_alpay_layout).performClick();
        String failed = pay.getString(R.string.user_vip_pay_failed);
        waitFor("the Alipay answer", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // WeChat is not installed
        pay.findViewById(R.id.vip_pay_wexin_layout).performClick();
        waitFor("the WeChat answer", () -> "没有安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        // fromPayResult stays false and the logged-in user's is_vip is still "0", so neither
        // failed payment changed the account.
        assertFalse(pay.fromPayResult);
        assertEquals("0", UserManager.getInstance().getUser().getIs_vip());
    }
}
