/*
 * Holds a model whose data field is an IntegralBean, a nested holder of two string values, a_coins
 * and b_coins, each read and written through plain getters and setters; the model adds only that
 * field to BaseModel.
 */
package com.evvenix.lol.ui.task.model;

import com.evvenix.lol.model.BaseModel;

/**
 * @Package:com.evvenix.lol.ui.task.model
 * @ClassName:IntegralModel
 * @Description: 积分model
 */
public class IntegralModel extends BaseModel {

    private IntegralBean data;

    public IntegralBean getData() {
        return data;
    }

    public void setData(IntegralBean data) {
        this.data = data;
    }

    public static class IntegralBean {

        private String a_coins;
        private String b_coins;

        public String getA_coins() {
            return a_coins;
        }

        public void setA_coins(String a_coins) {
            this.a_coins = a_coins;
        }

        public String getB_coins() {
            return b_coins;
        }

        public void setB_coins(String b_coins) {
            this.b_coins = b_coins;
        }
    }
}
