package com.calsator.libs.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.calsator.libs.R;
import com.calsator.libs.display.AdDisplayManager;
import com.calsator.libs.bean.AdvertModel;
import com.calsator.libs.utils.ScreenUtils;

/**
 * Shows an advert prompt as a screen-wide, dialog-style activity, using the AdvertModel passed as
 * the "bean" intent extra. One button hands that advert to AdDisplayManager and then closes the
 * activity; the other button only closes it.
 */
public class DialogActivity extends Activity implements View.OnClickListener
{

    private AdvertModel advert;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qys_dialog_plugin);
        advert = (AdvertModel) getIntent().getSerializableExtra("bean");
        getWindow().setGravity(Gravity.CENTER);
        // Widens the window to the full screen width while keeping it centred.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtils.getWidthPixels();
        getWindow().setAttributes(lp);
        bindViews();
    }

    private void bindViews()
    {
        findViewById(R.id.ad_btn1_tv).setOnClickListener(this);
        findViewById(R.id.ad_btn2_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        // Any other id returns without finishing; both known buttons reach finish.
        if (id == R.id.ad_btn2_tv)
        {
            AdDisplayManager.getInstance().show(advert);
        }
        else if (id != R.id.ad_btn1_tv)
        {
            return;
        }
        finish();
    }
}
