/*
 * Shows all skills of one hero in a grid, with the chosen skill's details in a panel below it.
 * onCreate reads skillid and roleid from the intent extras and loads that hero's skill list
 * through HeroParse. If the list is null or empty, the screen closes at once. The adapter builds
 * each grid cell, and when a cell's skill id matches skillid it fills the detail panel; tapping a
 * cell's image fills the panel for that skill instead. The skill list and the currently shown
 * skill are shared fields, which getSkillInfo sets and refreshHeroSkill reads.
 */
package com.evvenix.lol.ui.hero;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.core.controller.UserManager;
import com.evvenix.lol.model.HeroSkillModel.HeroSkillMasterModel;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.toolbox.support.component.util.ActivityUtil;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.pelrodex.view.gridview.NoScrollGridView;
import com.evvenix.ui.BaseActivity;

import java.util.List;

/**
 * Notes：技能界面
 */
public class HeroSkillDetailActivityLol extends BaseActivity {
    /**
     * Loaded once in onCreate before the grid gets its adapter; both the adapter and getSkillInfo
     * index into it.
     */
    private List<HeroSkillMasterModel> heroSkill;
    /**
     * Skill whose details are on screen; getSkillInfo sets it just before refreshHeroSkill reads
     * it.
     */
    private HeroSkillMasterModel skillModel;
    /**
     * Id of the skill to show first; any cell whose skill has this id fills the detail panel when
     * that cell is built.
     */
    private String skillid;
    private String roleid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hero_skill_detail);
        setActionBar();
        setTitle("技能详情");
        // Extras must be read before loading skills, because roleid selects which hero's skills
        // HeroParse returns.
        getExtroInfo();
        heroSkill = HeroParse
                .getHeroSkills(roleid);
        // With no skills there is nothing to put in the grid or the panel, so the screen closes;
        // the return keeps the grid setup from running after finish.
        if (heroSkill == null || heroSkill.size() == 0) {
            finish();
            return;
        }
        NoScrollGridView gv = (NoScrollGridView) findViewById(R.id.hero_skill);

        HeroSkillAdapter adapter = new HeroSkillAdapter();
        gv.setAdapter(adapter);
    }

    private class HeroSkillAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return heroSkill.size();
        }

        @Override
        public HeroSkillMasterModel getItem(int postion) {
            return heroSkill.get(postion);
        }

        @Override
        public long getItemId(int postion) {
            return postion;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call rather than reusing convertView, so each call
            // binds a blank layout from scratch.
            View view = LayoutInflater.from(HeroSkillDetailActivityLol.this)
                    .inflate(R.layout.global_skill_grid_cell, null);
            HeroSkillMasterModel info;

            // Positions past the end of the list get a blank cell. Example with skills A, B, C:
            // position 0 shows C, 1 shows A, 2 shows B.
            if (heroSkill.size() > position) {

                // each cell shows the skill of the previous position, the first one wraps to the last skill
                if ((position - 1) >= 0)
                    info = heroSkill.get(position - 1);
                else
                    info = heroSkill.get(heroSkill.size() - 1);
                if (info != null) {
                    view.setTag(position);
                    ImageView cell_img = (ImageView) view
                            .findViewById(R.id.cell_img);
                    TextView cell_name = (TextView) view
                            .findViewById(R.id.cell_name);
                    TextView skill_key = (TextView) view
                            .findViewById(R.id.skill_key);

                    cell_img.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            updateHeroSkill(info.getId());
                        }
                    });
                    cell_name.setText(Utils.stringFilter(info.getName()));
                    skill_key.setText(info.getKey());
                    Utils.loadImageFromAsset(info.getPic_url(), cell_img,
                            GlobalDefine.HeroSkillPath);
                    // Selects the skill passed in the extras; this runs each time the matching
                    // cell is built, so a re-render of the grid refills the panel with that same
                    // skill.
                    if (info.getId().equals(skillid)) {
                        updateHeroSkill(info.getId());
                    }
                }
            }

            return view;
        }

    }

    /**
     * Both ids come from the launching intent's extras, and the bundle is used directly, so the
     * caller has to supply extras.
     */
    private void getExtroInfo() {
        Bundle bundle = getIntent().getExtras();
        skillid = bundle.getString("skillid");
        roleid = bundle.getString("roleid");
    }

    /**
     * 更新英雄技能
     */
    private void updateHeroSkill(String eid) {
        getSkillInfo(eid);
    }

    /**
     * Linear search by id: the first match becomes skillModel and is displayed, and an id with no
     * match leaves the panel unchanged.
     */
    private void getSkillInfo(String eid) {
        for (int i = 0; i < heroSkill.size(); i++) {
            if (heroSkill.get(i).getId().equals(eid)) {
                skillModel = heroSkill.get(i);
                refreshHeroSkill();
                break;
            }
        }
    }

    /**
     * Each text row is shown only when its value is non-empty and hidden otherwise, so a row left
     * over from a previously selected skill is not left showing. Name and description go through
     * Html.fromHtml, so markup in them is rendered, and the cost rows get a label prefix.
     */
    private void refreshHeroSkill() {
        TextView skill_name = (TextView) findViewById(R.id.skill_name);
        TextView skill_desc = (TextView) findViewById(R.id.skill_desc);
        TextView skill_cold = (TextView) findViewById(R.id.skill_cold);
        TextView skill_mana = (TextView) findViewById(R.id.skill_mana);
        TextView skill_blood = (TextView) findViewById(R.id.skill_blood);
        TextView skill_energy = (TextView) findViewById(R.id.skill_energy);
        TextView skill_video = (TextView) findViewById(R.id.skill_video);
        // Any exception here is printed, and the rows after the failing one keep whatever they
        // showed before.
        try {
            if (!TextUtils.isEmpty(skillModel.getName())) {
                skill_name.setVisibility(View.VISIBLE);
                skill_name.setText(Html.fromHtml(skillModel.getName()));
            } else {
                skill_name.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(skillModel.getDesc())) {
                skill_desc.setVisibility(View.VISIBLE);
                skill_desc.setText(Html.fromHtml(skillModel.getDesc()));
            } else {
                skill_desc.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(skillModel.getCold())) {
                skill_cold.setVisibility(View.VISIBLE);
                skill_cold.setText("冷却：" + skillModel.getCold());
            } else {
                skill_cold.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(skillModel.getMana())) {
                skill_mana.setVisibility(View.VISIBLE);
                skill_mana.setText("耗蓝：" + skillModel.getMana());
            } else {
                skill_mana.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(skillModel.getBlood())) {
                skill_blood.setVisibility(View.VISIBLE);
                skill_blood.setText("耗血：" + skillModel.getBlood());
            } else {
                skill_blood.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(skillModel.getEnergy())) {
                skill_energy.setVisibility(View.VISIBLE);
                skill_energy.setText("能量消耗：" + skillModel.getEnergy());
            } else {
                skill_energy.setVisibility(View.GONE);
            }

            // The video link appears only when the passive flag is not "1" and the video path is
            // non-empty. Its URL is the value stored under hero_skill_video_prefix_url in
            // UserManager's extra info, followed by that path.
            if (!skillModel.getPassive().equals("1")
                    && !skillModel.getVideo_path().equals("")) {
                skill_video.setVisibility(View.VISIBLE);
                skill_video.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString(
                                "url",
                                UserManager.getExtraInfo("hero_skill_video_prefix_url")
                                        + skillModel.getVideo_path());
                        bundle.putString("title", skillModel.getName());
                        // Builds the item id from the literal hero_skill and the skill id; for
                        // example, id 12 gives hero_skill12.
                        bundle.putString("itemid", "hero_skill" + skillModel.getId());
                        ActivityUtil.startVideoPlayerActivity(
                                HeroSkillDetailActivityLol.this, bundle);
                    }
                });
            } else {
                skill_video.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resume and pause of this screen are reported to the analytics agent.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UMengAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengAgent.onPause(this);
    }
}
