/*
 * Holds string constants in the nested class SP; the private constructor prevents instantiating
 * AppConstant.
 */
package com.evvenix.lol.config;

public final class AppConstant {

    private AppConstant() {
    }

    public static class SP {
        public static final String CONFIG_NAME = "AppConstant.SP.CONFIG_NAME";
        public static final String URL_CONFIG = "AppConstant.SP.URL_CONFIG";
    }

}
