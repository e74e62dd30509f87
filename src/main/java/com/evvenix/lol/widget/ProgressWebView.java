/*
 * A WebView that installs its own chrome client to drive an external ProgressBar from page-load
 * progress. The bar is optional, and progress is ignored until setProgressChangedbar supplies one.
 */
package com.evvenix.lol.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView
{
    private ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setWebChromeClient(new WebChromeClient());
    }

    public void setProgressChangedbar(ProgressBar progressBar)
    {
        this.progressBar = progressBar;
    }

    public class WebChromeClient extends android.webkit.WebChromeClient
    {
        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            if (progressBar != null)
            {
                // At 100 the bar is only hidden, not updated. The next report below 100 makes it
                // visible again before setting its value.
                if (newProgress == 100)
                {
                    progressBar.setVisibility(GONE);
                }
                else
                {
                    if (progressBar.getVisibility() == GONE)
                    {
                        progressBar.setVisibility(VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }

            // The base class still gets every progress report, whether or not a bar is set.
            super.onProgressChanged(view, newProgress);
        }
    }
}
