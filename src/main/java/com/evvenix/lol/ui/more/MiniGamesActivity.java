/*
 * Shows a mini-games screen whose one entry opens WebPlayActivity on a web game page. The page
 * address is the Umeng online config value lol_guess_pic_url, read in onCreate, with a built-in
 * constant used when that value is null.
 */
package com.evvenix.lol.ui.more;

import android.os.Bundle;
import android.view.View;

import com.evvenix.lol.R;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.video.WebPlayActivity;
import com.umeng.analytics.MobclickAgent;

public class MiniGamesActivity extends BaseActivity implements View.OnClickListener {

    // fallback address when no remote config value is set
    private static final String LOL_GUESS_PIC_URL = "http://guess.example/test/index?id=1&v=2";
    /**
     * Read once in onCreate, so a changed config value takes effect only the next time the
     * activity is created.
     */
    private String guess_pic_url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_game);
        guess_pic_url = MobclickAgent.getConfigParams(this, "lol_guess_pic_url");
        initView();
        // Records an analytics event keyed by the class name each time the screen is created.
        MobclickAgent.onEvent(this, MiniGamesActivity.class.getSimpleName(), "小游戏");
    }

    public void initView(){
        // Passes this activity as a listener to setTitle as well, and onClick handles banner_back
        // alongside lol_guess_pic.
        setTitle("小游戏", this);
        findViewById(R.id.lol_guess_pic).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.banner_back:
                finish();
                break;
            case  R.id.lol_guess_pic:
                Bundle bundle = new Bundle();
                // Prefers the remote config address and falls back to LOL_GUESS_PIC_URL only when
                // that value is null.
                if (guess_pic_url!=null){
                    bundle.putString("url",guess_pic_url);
                }else {
                    bundle.putString("url",LOL_GUESS_PIC_URL);
                }
                bundle.putString("title", "LOL看图猜英雄");
                ActivityNavigator.start(this, WebPlayActivity.class, bundle);
                break;
        }
    }
}
