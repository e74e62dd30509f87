/*
 * Enum singleton that builds the Retrofit IVipNetService once and exposes one method per VIP
 * operation. Each method supplies the fixed api operation name and converts int codes into the
 * String form fields the interface expects.
 */
package com.pelrodex.home.vip.net;

import com.evvenix.net.Result;
import com.evvenix.net.ApiClient;
import com.pelrodex.home.vip.bean.VipBuyBean;
import com.pelrodex.home.vip.bean.VipBuyStateBean;
import com.pelrodex.home.vip.bean.VipGoodsBean;
import com.pelrodex.home.vip.bean.VipInfoDetailBean;

import io.reactivex.Flowable;

import java.util.List;

public enum VipNetHelper {
    INSTANCE;

    private IVipNetService mVipNetService;

    /**
     * Runs once, when INSTANCE is first initialized, so ApiClient's Retrofit must be ready by
     * then. A failure here makes the enum class fail to initialize.
     */
    VipNetHelper() {
        mVipNetService = ApiClient.getInstance().getRetrofit().create(IVipNetService.class);
    }

    public Flowable<Result<VipInfoDetailBean>> getVipStateInfo() {
        return mVipNetService.getVipStateInfo("vip.info");
    }

    public Flowable<Result<List<VipGoodsBean.VipGoodsDetailBean>>> getVipGoods() {
        return mVipNetService.getVipGoods("vip.productlist");
    }

    public Flowable<Result<VipBuyBean.VipBuyDetailBean>> buyVip(String app_id, String bonus_num,
                                                    String bonus_type, String duration,
                                                    int payment_type, String product_id, String rmb) {
        // payment_type is sent as its decimal text, so 2 becomes "2".
        return mVipNetService.buyVip("vip.buy", app_id, bonus_num, bonus_type, duration,
                String.valueOf(payment_type), product_id, rmb);
    }

    public Flowable<Result<VipBuyStateBean>> checkBuyVipResult(int client_pay_status, String order_id, int payment_type, String signature) {
        // Both int codes become text the same way: client_pay_status 1 and payment_type 2 are
        // posted as "1" and "2".
        return mVipNetService.checkBuyVipResult("vip.query", String.valueOf(client_pay_status), order_id,
                String.valueOf(payment_type), signature);
    }

    public Flowable<Result<String>> enterVipReport() {
        return mVipNetService.enterVipReport("vip.homepv");
    }
}
