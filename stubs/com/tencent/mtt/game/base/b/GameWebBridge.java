/* Stand-in for the H5 game SDK's host web bridge (not served): opens pages and reports statistics. */
package com.tencent.mtt.game.base.b;

public interface GameWebBridge {
    void openUrl(String url);
    void destroy();

    class StatParam {
        public final String name;
        public final String value;

        public StatParam(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
