/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a platform status as a theater hands it to its deploy. */
package com.valretix.platform.core;

public interface PlatformStatusListener {
    class StatusBean {
        private final int lifeCode;
        private final String msg;

        public StatusBean(int lifeCode, String msg) {
            this.lifeCode = lifeCode;
            this.msg = msg;
        }

        public int getLifeCode() {
            return lifeCode;
        }

        public String getMsg() {
            return msg;
        }
    }
}
