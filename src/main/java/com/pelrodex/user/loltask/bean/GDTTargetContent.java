/*
 * Response bean that holds an integer return code and a nested data object with a click id string
 * and a destination link string, exposed only through plain getters and setters.
 */
package com.pelrodex.user.loltask.bean;

import com.pelrodex.base.entity.BaseBean;

public class GDTTargetContent extends BaseBean {

    private DataBean data;
    /**
     * Return code of the response; being a primitive int, it reads 0 until it is set.
     */
    private int ret;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * Payload of the response: the two link-related strings, each null until set.
     */
    public static class DataBean {

        private String clickid;
        private String dstlink;

        public String getClickid() {
            return clickid;
        }

        public void setClickid(String clickid) {
            this.clickid = clickid;
        }

        public String getDstlink() {
            return dstlink;
        }

        public void setDstlink(String dstlink) {
            this.dstlink = dstlink;
        }
    }
}
