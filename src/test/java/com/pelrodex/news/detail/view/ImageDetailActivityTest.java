/*
 * Opens the image article, topic 1020, by the news host's /imageListDetail route with storage
 * permissions granted. It checks the current picture, the caption and the absence of the empty
 * view. It then saves a picture, saves it again to check the file is replaced, switches to the
 * landscape screen, and asks the share listener for share types. openTheImageArticle is the shared
 * start and waits until all three pictures are in the adapter.
 */
package com.pelrodex.news.detail.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.news.NewsTests;
import com.pelrodex.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import start.AppTestRunner;

import static com.pelrodex.news.NewsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: an image article (route news /imageListDetail), saved, then shown in landscape. */
@RunWith(AppTestRunner.class)
public class ImageDetailActivityTest {

    @Test
    public void showsGallerySavesImageAndTurnsToLandscape() {
        ImageDetailActivity activity = openTheImageArticle();
        // The first of the three pictures is current right after loading.
        assertEquals("http://files.example/img/skin_1.png", activity.getCurrentImageUrl());
        assertEquals("三款新皮肤的原画", ((TextView) activity.findViewById(R.id.content)).getText().toString());
        assertFalse("no empty view over the pictures", NewsTests.showsText(activity.getWindow().getDecorView(), "数据为空"));

        NewsTests.tap(activity.findViewById(R.id.fullscreen_save));
        waitFor("the saved picture", () -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // picLiveData holds the saved file's path once the saved toast has appeared; a non-zero
        // length shows bytes were written.
        File saved = new File(activity.imageDetailViewModel.picLiveData.getValue());
        assertTrue(saved.length() > 0);

        NewsTests.tap(activity.findViewById(R.id.tv_switch_screen));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The switch starts an explicit component, checked by class name before startNext builds
        // it.
        assertEquals(ImageDetailLandScapeActivity.class.getName(), next.getComponent().getClassName());
        ImageDetailLandScapeActivity landscape = NewsTests.startNext(activity.getPackageManager(), next);
        // The landscape pager must show the same three pictures.
        waitFor("the pictures in landscape", () -> landscape.pagerAdapter.getCount() == 3);
    }

    @Test
    public void savingAPictureAgainReplacesTheSavedFile() {
        ImageDetailActivity activity = openTheImageArticle();

        NewsTests.tap(activity.findViewById(R.id.fullscreen_save));
        waitFor("the saved picture", () -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(activity.imageDetailViewModel.picLiveData.getValue());
        long size = saved.length();

        // Clears the recorded toasts so the wait below only passes on the second save's toast, not
        // the first one's.
        ShadowToast.reset();
        NewsTests.tap(activity.findViewById(R.id.fullscreen_save));
        waitFor("the picture saved again", () -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // Equal lengths mean the second save overwrote the file; an appended copy would double its
        // length.
        assertEquals("one copy of the picture, not two end to end", size, saved.length());
    }

    @Test
    public void aShareAfterTheMiniProgramShareIsAWebPageAgain() {
        ImageDetailActivity activity = openTheImageArticle();
        assertEquals(android.view.View.VISIBLE, activity.inputLayout.getVisibility());
        // getShareContent chooses the type by platform name. The first name yields the mini
        // program type, and a later call for another platform must fall back to the web page type.
        ImageShareListener listener = new ImageShareListener(activity);
        assertEquals("share_wxminiprogram", listener.getShareContent("微信").getShareType());
        assertEquals("share_webpage", listener.getShareContent("QQ").getShareType());
    }

    /** The image article opened by its route, with the storage permission given and its three pictures loaded. */
    static ImageDetailActivity openTheImageArticle() {
        NewsTests.startApp();
        // Granted before the screen opens, so saving a picture is not held up by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Bundle extras = new Bundle();
        extras.putString("topic_id", "1020");
        extras.putString("game_alias", "lol");
        // news_type_image marks the topic as an image article for the route's screen.
        extras.putBoolean("news_type_image", true);
        ImageDetailActivity activity = NewsTests.openRoute(RouterConfig.routerHostNews, "/imageListDetail", extras);
        waitFor("the pictures", () -> activity.imageAdapter.getCount() == 3);
        return activity;
    }
}
