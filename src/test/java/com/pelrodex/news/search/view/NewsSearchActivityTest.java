package com.pelrodex.news.search.view;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pelrodex.news.NewsTests;
import com.pelrodex.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import start.AppTestRunner;

import static com.pelrodex.news.NewsTests.findText;
import static com.pelrodex.news.NewsTests.showsText;
import static com.pelrodex.news.NewsTests.waitFor;
import static org.junit.Assert.assertFalse;

/** Job 6: search from the news tab's search button: the category tabs (news, games, moments) and their results. */
@RunWith(AppTestRunner.class)
public class NewsSearchActivityTest {

    @Test
    public void searchesKeywordAndShowsArticles() {
        NewsTests.startApp();
        // the news and featured tabs open the screen by class, without extras
        NewsSearchActivity activity = NewsTests.startNext(RuntimeEnvironment.getApplication().getPackageManager(),
                new Intent(RuntimeEnvironment.getApplication(), NewsSearchActivity.class));
        EditText input = activity.findViewById(R.id.search_key);
        input.setText("英雄");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the category tabs", () -> showsText(activity.getWindow().getDecorView(), "资讯") && showsText(activity.getWindow().getDecorView(), "动态"));
        waitFor("the found news article", () -> showsText(activity.getWindow().getDecorView(), "版本强势英雄盘点"));
        waitFor("the found game article", () -> showsText(activity.getWindow().getDecorView(), "新版本更新公告"));

        // a key that finds nothing shows the empty result; a moment is found under 动态
        input.setText("新皮肤");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the empty result", () -> showsText(activity.getWindow().getDecorView(), "没有搜索到相关内容哦"));
        assertFalse(showsText(activity.getWindow().getDecorView(), "加载失败，点击重试"));
        input.setText("打野");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the found news article", () -> showsText(activity.getWindow().getDecorView(), "打野路线入门"));
        NewsTests.tap(findText(activity.getWindow().getDecorView(), "动态"));
        waitFor("the found moment", () -> showsText(activity.getWindow().getDecorView(), "新版本打野刷野路线分享，三级就能抓上路"));
    }
}
