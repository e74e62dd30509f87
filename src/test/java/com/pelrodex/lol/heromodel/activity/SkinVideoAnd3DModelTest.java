package com.pelrodex.lol.heromodel.activity;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.evvenix.player.activity.VideoPlayerLocal;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.lol.LolTests;
import com.pelrodex.lol.R;
import com.pelrodex.lol.download.CacheFiles;
import com.pelrodex.lol.hero.activity.HeroTabHostActivity;
import com.pelrodex.lol.hero.activity.HeroTabHostActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import start.AppTestRunner;

import static com.pelrodex.lol.LolTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SkinVideoAnd3DModelTest {

    static View firstSkin(HeroTabHostActivity hero) {
        ((TabHost) hero.findViewById(R.id.hero_tabhost)).setCurrentTab(3);
        waitFor("the skins", () -> HeroTabHostActivityTest.rows(hero, "皮肤") == 2);
        Fragment skins = hero.getSupportFragmentManager().findFragmentByTag("皮肤");
        RecyclerView list = skins.getView().findViewById(R.id.card_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    @Test
    public void skinVideoPlays() {
        HeroTabHostActivity hero = HeroTabHostActivityTest.open("157");
        firstSkin(hero).findViewById(R.id.skin_video_text).performClick();
        VideoPlayerLocal player = LolTests.next(hero);
        assertEquals("http://files.example/video/skin_157_1.mp4", player.getIntent().getStringExtra("url"));
    }

    @Test
    public void threeDModelDownloadsItsTextureAndRenders() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        // the model is already extracted from an earlier download; the texture is not
        String objUrl = "http://files.example/model/157001obj.7z";
        LolTests.storageDirs();
        String[] obj = CacheFiles.getCachePaths(objUrl, 3);
        new File(obj[0]).mkdirs();
        try (FileOutputStream out = new FileOutputStream(obj[0] + "157001obj.7z")) {
            out.write("v 0 0 0\nv 1 0 0\nv 0 1 0\nf 1 2 3\n".getBytes("UTF-8"));
        }
        HeroTabHostActivity hero = HeroTabHostActivityTest.open("157");
        BaseActivity.currentActivity = hero; // TEMP: HomeApplication's lifecycle listener sets it
        firstSkin(hero).findViewById(R.id.skin_3d).performClick();
        Hero3DModelNewActivityLol model = LolTests.next(hero);
        ViewGroup layout = model.findViewById(R.id.modelLayout);
        waitFor("the render view", () -> layout.getChildCount() == 1);
        assertEquals("正在渲染模型...", ((TextView) model.findViewById(R.id.loadingText)).getText().toString());
        assertTrue(new File(CacheFiles.getCachePaths("http://files.example/model/157001tex.png", 0)[1]).length() > 0);
    }
}
