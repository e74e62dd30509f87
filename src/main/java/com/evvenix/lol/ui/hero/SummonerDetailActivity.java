/*
 * Shows the details of one summoner skill, chosen by the "skillid" extra, from a JSON file bundled
 * in the app's assets. loadSkill sets up the title bar, parses the file into SummonerModel and
 * keeps the first entry whose id matches; only when one is found does it call bindSkill to fill
 * the name, description, cooldown, level and icon views.
 */
package com.evvenix.lol.ui.hero;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.config.PathConfig;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.SeasonUtil;
import com.evvenix.lol.model.SummonerModel;
import com.evvenix.lol.support.component.util.ImageHelper;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.ui.BaseActivity;

import java.util.ArrayList;

/**
 * Desc:召唤师技能详情页面
 */
public class SummonerDetailActivity extends BaseActivity {

    private String skillId;
    private SummonerModel.SummonerMasterModel skill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summoner_detail);
        loadSkill();
    }

    /**
     * 加载某个技能数据
     */
    private void loadSkill() {
        Bundle bundle = getIntent().getExtras();
        skillId = bundle.getString("skillid");

        TextView tipTv = (TextView) findViewById(R.id.banner_title);
        tipTv.setText("召唤师技能详情");
        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Any failure in reading, parsing or matching is printed and leaves skill null, so the
        // detail views stay empty while the title and back button still work.
        try {
            String json = SeasonUtil.readAsset(this, "hero/summoner/summoner_skills.json");
            SummonerModel entity = (SummonerModel) ApiClient.parseJson(json, SummonerModel.class);
            ArrayList<SummonerModel.SummonerMasterModel> list = entity.getData();
            // A linear scan that stops at the first entry whose id equals skillId.
            for (int i = 0; i < list.size(); i++) {
                if (skillId.equals(list.get(i).getId())) {
                    skill = list.get(i);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (skill != null) {
            bindSkill();
        }
    }

    /**
     * 绑定技能数据
     */
    public void bindSkill() {
        ImageView skillIv = (ImageView) findViewById(R.id.skill_iv);
        TextView nameTv = (TextView) findViewById(R.id.skill_name);
        TextView descTv = (TextView) findViewById(R.id.skill_desc);
        TextView coldTv = (TextView) findViewById(R.id.skill_cold);
        TextView levelTv = (TextView) findViewById(R.id.skill_level);
        // Exceptions here are swallowed without a trace, so views set before a failure keep their
        // text and later ones stay empty.
        try {
            nameTv.setText(skill.getName());
            descTv.setText(skill.getDesc());
            coldTv.setText("冷却：" + skill.getCold());
            levelTv.setText("等级：" + skill.getLevel());
            // The icon loads only for a non-empty pic, from ApiClient.imageBaseUrl joined with "/"
            // and the file name; e.g. pic "a.png" gives imageBaseUrl + "/a.png".
            if (skill.getPic() != null && !skill.getPic().equals("")) {
                ImageHelper.displayImage(ApiClient.imageBaseUrl + "/" + skill.getPic(), skillIv, PathConfig.imageOptions);
            }
        } catch (Exception e) {
        }
    }
    /**
     * PageTracker is told of each resume and pause so page visits are paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPagePause(this);
    }
}
