package com.evvenix.lol.activity;

import android.content.Intent;
import android.os.Bundle;

import com.evvenix.lol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import start.AppTestRunner;

import static com.pelrodex.lol.LolTests.waitFor;
import static org.junit.Assert.assertTrue;

/**
 * Job: a picture of a wallpaper list (opened by class, with the list its callers hand on) is downloaded to the
 * wallpaper folder. (Setting it as the wallpaper cannot run here: this Robolectric's WallpaperManager fails to load.)
 */
@RunWith(AppTestRunner.class)
public class WallSwitcherTest {

    @Test
    public void theShownPictureIsDownloaded() {
        ArrayList<Map<String, Object>> items = new ArrayList<>();
        Map<String, Object> item = new HashMap<>();
        item.put("pic_url", "http://files.example/img/wallpaper/skin_1.png");
        items.add(item);
        Bundle bundle = new Bundle();
        bundle.putSerializable("gridItems", items);
        WallSwitcher switcher = Robolectric.buildActivity(WallSwitcher.class,
                new Intent().putExtras(bundle).putExtra("index", 0)).setup().get();

        switcher.findViewById(R.id.download).performClick();
        waitFor("the answer", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("壁纸已下载到:"));
        String path = ShadowToast.getTextOfLatestToast().substring("壁纸已下载到:".length());
        assertTrue(path, path.endsWith("wallpape_skin_1.png") && new File(path).length() > 0);
    }
}
