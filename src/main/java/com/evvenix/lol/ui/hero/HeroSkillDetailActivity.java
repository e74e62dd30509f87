/*
 * Shows one hero's skills as a grid of icons and a detail panel for the selected skill. The hero
 * ("roleid") and the skill to open ("skillid") come from the intent extras, which initViews reads
 * before onCreate loads that hero's skill list. Building a cell selects it when its skill matches
 * skillId, so the panel fills without a tap. Tapping an icon runs findSkill, which stores
 * currentSkill and redraws the panel from it. Page tracking is started on resume and stopped on
 * pause.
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

import com.evvenix.common.PathConfig;
import com.evvenix.lol.HeroRepository;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.manager.UserManager;
import com.evvenix.lol.model.HeroSkillModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.evvenix.lol.ui.BaseActivity;
import com.pelrodex.view.gridview.NoScrollGridView;

import java.util.List;

public class HeroSkillDetailActivity extends BaseActivity {

    /**
     * Skill to preselect; SkillAdapter compares each cell's skill id with it.
     */
    private String skillId;

    private String roleId;

    private List<HeroSkillModel.HeroSkillMasterModel> skills;

    private HeroSkillModel.HeroSkillMasterModel currentSkill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hero_skill_detail);
        initViews();
        // initViews must run first because it sets roleId; with no skills for the hero the screen
        // closes before any adapter is attached.
        skills = HeroRepository.loadSkills(roleId);
        if ( skills==null || skills.size() == 0 ) {
            finish();
            return;
        }
        ((NoScrollGridView) findViewById(R.id.hero_skill)).setAdapter(new SkillAdapter());
    }

    private void initViews() {
        Bundle bundle = getIntent().getExtras();
        skillId = bundle.getString("skillid");
        roleId = bundle.getString("roleid");
        ((TextView) findViewById(R.id.banner_title)).setText("技能详情");
        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void selectSkill(String skillId) {
        findSkill(skillId);
    }

    /**
     * Linear search by id; the first match becomes currentSkill and is shown. An id that matches
     * nothing leaves the panel unchanged.
     */
    private void findSkill(String skillId) {
        for ( int i = 0; i < skills.size(); i++ ) {
            if ( skills.get(i).getId().equals(skillId) ) {
                currentSkill = skills.get(i);
                showSkillDetails();
                break;
            }
        }
    }

    private void showSkillDetails() {
        TextView skill_name = (TextView) findViewById(R.id.skill_name);
        TextView skill_desc = (TextView) findViewById(R.id.skill_desc);
        TextView skill_cold = (TextView) findViewById(R.id.skill_cold);
        TextView skill_mana = (TextView) findViewById(R.id.skill_mana);
        TextView skill_blood = (TextView) findViewById(R.id.skill_blood);
        TextView skill_energy = (TextView) findViewById(R.id.skill_energy);
        TextView skill_video = (TextView) findViewById(R.id.skill_video);

        // Each field is hidden when its value is empty. Name and description are rendered as HTML,
        // and the cost fields get a label prefix. An exception is printed and stops the remaining
        // updates, so later fields keep their previous state.
        try {
            if (!TextUtils.isEmpty(currentSkill.getName())) {
                skill_name.setVisibility(View.VISIBLE);
                skill_name.setText(Html.fromHtml(currentSkill.getName()));
            }else {
                skill_name.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(currentSkill.getDesc())) {
                skill_desc.setVisibility(View.VISIBLE);
                skill_desc.setText(Html.fromHtml(currentSkill.getDesc()));
            }else {
                skill_desc.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(currentSkill.getCold())) {
                skill_cold.setVisibility(View.VISIBLE);
                skill_cold.setText("冷却：" + currentSkill.getCold());
            }else {
                skill_cold.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(currentSkill.getMana())) {
                skill_mana.setVisibility(View.VISIBLE);
                skill_mana.setText("耗蓝：" + currentSkill.getMana());
            }else {
                skill_mana.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(currentSkill.getBlood())) {
                skill_blood.setVisibility(View.VISIBLE);
                skill_blood.setText("耗血：" + currentSkill.getBlood());
            }else {
                skill_blood.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(currentSkill.getEnergy())) {
                skill_energy.setVisibility(View.VISIBLE);
                skill_energy.setText("能量消耗：" + currentSkill.getEnergy());
            }else {
                skill_energy.setVisibility(View.GONE);
            }
            // The video link shows only for skills whose passive flag is not "1" and that have a
            // non-empty video path.
            if(!currentSkill.getPassive().equals("1")&&!currentSkill.getVideo_path().equals("")){
                skill_video.setVisibility(View.VISIBLE);
                skill_video.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Bundle bdle = new Bundle();
                        // The full video address is the configured prefix followed by the skill's
                        // path; the item id is "hero_skill" plus the skill id.
                        bdle.putString("url",UserManager.getConfig("hero_skill_video_prefix_url")+currentSkill.getVideo_path());
                        bdle.putString("title",currentSkill.getName());
                        bdle.putString("itemid","hero_skill"+currentSkill.getId());
                        ActivityNavigator.openWebPage(HeroSkillDetailActivity.this, bdle);
                    }
                });
            }else{
                skill_video.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private class SkillAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getSkill(position);
        }

        @Override
        public int getCount() {
            return skills.size();
        }

        public HeroSkillModel.HeroSkillMasterModel getSkill(int position) {
            return skills.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call; convertView is not reused.
            View view = LayoutInflater.from(HeroSkillDetailActivity.this).inflate(R.layout.global_skill_grid_cell, null);
            if (skills.size() > position) {
                HeroSkillModel.HeroSkillMasterModel sm = null;
                // Cells are shifted by one so the last skill comes first: for skills A, B, C, D
                // the cells read D, A, B, C.
                if (position - 1 >= 0) {
                    sm = skills.get(position - 1);
                } else {
                    sm = skills.get(skills.size() - 1);
                }
                if (sm != null) {
                    view.setTag(Integer.valueOf(position));
                    ImageView skillImageView = (ImageView) view.findViewById(R.id.cell_img);
                    TextView skillName = (TextView) view.findViewById(R.id.cell_name);
                    TextView skillKey = (TextView) view.findViewById(R.id.skill_key);
                    final HeroSkillModel.HeroSkillMasterModel skill = sm;
                    skillImageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            selectSkill(skill.getId());
                        }
                    });
                    skillName.setText(ImageLoader.formatName(sm.getName()));
                    skillKey.setText(sm.getKey());
                    ImageLoader.display(sm.getPic_url(), skillImageView, PathConfig.DEFAULT_PIC);
                    // The matching cell selects its skill whenever it is built, so the detail
                    // panel fills on first layout and again on each rebuild of that cell.
                    if (sm.getId().equals(skillId)) {
                        selectSkill(sm.getId());
                    }
                }
            }
            return view;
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
        PageTracker.onPageStop(this);
    }
}
