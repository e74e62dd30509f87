/*
 * Contact-us screen with a titled header. One click listener handles two views: back finishes the
 * activity, and the official-website row opens WebViewActivity with the site address and title
 * from string resources.
 */
package com.pelrodex.user.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.user.R;
import com.pelrodex.view.webview.WebViewActivity;

public class RelationUsActivity extends BaseActivity {

  private ImageView backButton;
  private TextView titleText;
  private LinearLayout officialWebsiteLayout;


  /**
   * Assigned at declaration, so it already exists when initViews attaches it in onCreate.
   */
  private View.OnClickListener clickListener = view -> {
    int id = view.getId();
    if (id == R.id.iv_back) {
      finish();
    } else if (id == R.id.ll_official_website) {
      openOfficialWebsite();
    }
  };// 点击事件监听

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.user_activity_relation_us);
    initViews();
    initExtra();
  }

  private void initExtra() {}

  private void initViews() {
    backButton = findViewById(R.id.iv_back);
    backButton.setOnClickListener(clickListener);
    titleText = findViewById(R.id.tv_title);
    titleText.setText("联系我们");
    officialWebsiteLayout = findViewById(R.id.ll_official_website);
    officialWebsiteLayout.setOnClickListener(clickListener);
  }

  private void openOfficialWebsite() {
    Bundle bundle = new Bundle();
    // The site address and title go in the bundle under the keys url and title.
    bundle.putString("url", getString(R.string.user_official_website));
    bundle.putString("title", getString(R.string.user_official_website_title));
    ActivityUtil.startActivity(this, WebViewActivity.class, bundle);
  }
}
