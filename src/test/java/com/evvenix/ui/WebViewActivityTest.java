/*
 * Starts WebViewActivity with URL and title extras, checks that the URL is loaded and the title
 * set, then reports a load error through the web view's client and waits until the page loads HTML
 * data containing the error text.
 */
package com.evvenix.ui;

import android.content.Intent;
import android.webkit.WebView;

import com.evvenix.support.component.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import start.AppTestRunner;

import static com.pelrodex.lol.LolTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: the app's general web page (opened by class; nothing in the app opens it) shows its error page when a page fails. */
@RunWith(AppTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void aFailedPageShowsTheErrorPage() {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra("VIEWTEMPLET_PARAM_WEBURL", "http://www.app.example/event.html")
                .putExtra("VIEWTEMPLET_PARAM_TITLE", "活动")).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals("http://www.app.example/event.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("活动", page.getTitle().toString());

        // The error is passed as code, description and failing URL; the activity's client answers
        // by loading its error page as data, which the wait below polls for.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", "http://www.app.example/event.html");
        waitFor("the error page", () -> shadowOf(web).getLastLoadData() != null);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("网页加载失败"));
    }
}
