/*
 * Checks that a Script given an empty config body falls back to the network config cached for its
 * ad type.
 */
package com.valretix.core.crew;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import com.valretix.core.bean.AggregationConfigParser;
import com.valretix.core.config.ConfigManager;
import com.valretix.core.crew.bean.Result;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;

import start.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ScriptTest {

    @Test
    public void emptyBodyUsesCachedConfig() {
        AggregationConfigParser.RealConfig cached = new AggregationConfigParser.RealConfig();
        cached.appBlockIdList = new ArrayList<>();
        cached.thirdBlockList = new ArrayList<>();
        cached.serverInfo = new AggregationConfigParser.ServerInfo();
        // Caches the config under ad type 97, the type the Script below reports, so the fallback
        // finds it.
        ConfigManager.get().saveNetworkConfig(cached, 97, false);
        Script script = new Script() {
            @Override
            protected int setADType() {
                return 97;
            }

            @Override
            protected boolean isNeedRefreshOnChild() {
                return false;
            }

            @Override
            protected boolean useCacheOnGetConfigFailed() {
                return true;
            }
        };
        try {
            Result result = script.parseConfig("");
            assertNotEquals(5004, result.getCode());
            // assertSame shows that the script holds the cached ServerInfo object itself, not an
            // equal one.
            assertSame(cached.serverInfo, script.getServerInfo());
        } finally {
            // Clears the cache for type 97 even when an assert fails, so later tests start without
            // it.
            ConfigManager.get().saveNetworkConfig(null, 97, false);
        }
    }
}
