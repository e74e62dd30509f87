/*
 * Serializable response bean whose nested data object carries one integer subscription status.
 */
package com.pelrodex.user.loltask.bean;

import com.pelrodex.base.entity.BaseBean;

import java.io.Serializable;

public class TaskSubscribe extends BaseBean implements Serializable {

    private SubscribeData data;

    public SubscribeData getData() {
        return data;
    }

    public void setData(SubscribeData data) {
        this.data = data;
    }

    public static class SubscribeData {
        /**
         * The field has no setter, so outside this class it can only be filled by direct field
         * access such as reflection, and it reads 0 until then.
         */
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
