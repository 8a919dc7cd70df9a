package com.belritix.wxb;

import static org.junit.Assert.assertEquals;

import com.belritix.wxb.model.ServerConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** X7: the app sets the push alias and tags at start; a debug build logs each result. */
public class PushTest extends ApiTestBase {

    @Test
    public void aliasAndTagResultsAreLoggedInDebugBuilds() {
        ServerConfig.isDebug = true;
        try {
            ShadowLooper.idleMainLooper();
        } finally {
            ServerConfig.isDebug = false;
        }
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MyApplication.TAG))
            logged.add(item.msg);
        assertEquals(List.of("0", "0"), logged);
    }
}
