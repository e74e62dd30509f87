/*
 * Shows the details of one summoner skill chosen by the "skillid" intent extra. loadSkill sets the
 * banner and back button, parses the bundled summoner_skills.json asset and keeps the first entry
 * whose id equals the extra. showSkill then fills the name, description, cooldown and level views
 * and loads the icon through the shared image loader. When the asset fails to parse or no entry
 * matches, showSkill is not called and the detail views keep their layout defaults.
 */
package com.evvenix.lol.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.base.ActivityNavigator;
import com.evvenix.base.DefaultImageCallback;
import com.evvenix.base.ImageLoader;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.model.SummonerModel;
import com.evvenix.net.JsonParser;

import java.util.ArrayList;

public class SummonerDetailActivity extends BaseActivity {

    private String skillId;
    private SummonerModel.SummonerMasterModel skill;

    /**
     * Static, so one loader is shared by all instances of this activity.
     */
    public static ImageLoader imageLoader = new ImageLoader();
    /**
     * Cache subdirectory passed to loadImageWithCache for skill icons.
     */
    private static String SKILL_PIC_PATH = "hero/pic/herospells/";
    protected ImageLoader.ImageCallback imageListener = new DefaultImageCallback();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.summoner_detail_page);
        loadSkill();
    }

    private void loadSkill() {
        // Extras must be present. A missing "skillid" makes the comparison below throw inside the
        // try, which leaves skill null.
        Bundle bundle = this.getIntent().getExtras();
        skillId = bundle.getString("skillid");
        ((TextView) findViewById(R.id.cattype)).setText("召唤师技能详情");
        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try {
            String content = ActivityNavigator.readAssetText(this, "hero/summoner/summoner_skills.json");
            SummonerModel model = JsonParser.parse(content, SummonerModel.class);
            ArrayList<SummonerModel.SummonerMasterModel> skills = model.getData();
            for (int i = 0; i < skills.size(); i++) {
                // Calls equals on skillId, so an entry with a null id is simply skipped; the loop
                // stops at the first match.
                if (skillId.equals(skills.get(i).getId())) {
                    skill = skills.get(i);
                    break;
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Without a match the screen shows only the banner and the layout defaults.
        if (skill != null) {
            showSkill();
        }
    }

    public void showSkill() {
        ImageView icon = (ImageView) findViewById(R.id.skill_iv);
        TextView name = (TextView) findViewById(R.id.skill_name);
        TextView summary = (TextView) findViewById(R.id.skill_desc);
        TextView cold = (TextView) findViewById(R.id.skill_cold);
        TextView level = (TextView) findViewById(R.id.skill_level);
        // Any exception while filling the views is swallowed, which can leave some fields set and
        // others empty.
        try {
            name.setText(skill.getName());
            summary.setText(skill.getDesc());
            cold.setText("冷却：" + skill.getCold());
            level.setText("等级：" + skill.getLevel());
            // The icon is loaded only for a non-empty pic name; otherwise the view keeps its
            // layout image.
            if (skill.getPic() != null && !skill.getPic().equals("")) {
                String url = "pic.site.example/" + skill.getPic();
                imageLoader.loadImageWithCache(icon, url, imageListener, this, SKILL_PIC_PATH);
            }
        } catch (Exception e) {

        }

    }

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
