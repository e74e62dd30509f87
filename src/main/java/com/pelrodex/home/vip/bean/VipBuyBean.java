/*
 * Response wrapper for a VIP purchase request: BaseBean plus a data field holding a
 * VipBuyDetailBean with the order's pay_info, type, signature and order_id strings.
 */
package com.pelrodex.home.vip.bean;

import com.pelrodex.base.entity.BaseBean;

import java.io.Serializable;

public class VipBuyBean extends BaseBean implements Serializable{
    private VipBuyDetailBean data;

    public VipBuyDetailBean getData() {
        return data;
    }

    public void setData(VipBuyDetailBean data) {
        this.data = data;
    }

    /**
     * Inner, non-static class, so creating one needs an enclosing VipBuyBean. It is the payload
     * type of IVipNetService.buyVip, and its order_id and signature pair with the same-named
     * parameters of checkBuyVipResult.
     */
    public class VipBuyDetailBean {
        private String pay_info;
        private String type;
        private String signature;
        private String order_id;

        public String getOrder_id() {
            return order_id;
        }

        public String getPay_info() {
            return pay_info;
        }

        public String getSignature() {
            return signature;
        }

        public String getType() {
            return type;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setPay_info(String pay_info) {
            this.pay_info = pay_info;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
