/*
 * Shows one hero's skills as a grid of icons plus a detail panel for the selected skill. The
 * owning activity supplies the list through setSkills before the fragment is created.
 * onActivityCreated then builds the grid and selects the first skill. Tapping an icon moves the
 * highlight through SkillAdapter and calls selectSkillById. That finds the skill in the list,
 * stores it in selectedSkill and refreshes the detail panel through initPresenter.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activityequipcompare;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.GlideImageLoader;

import com.evvenix.player.activity.VideoPlayerLocal;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.R;
import com.pelrodex.lol.hero.entity.HeroIntroduceBean;
import com.pelrodex.view.gridview.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 对比出装之外的东西的结果
 */
public class HeroOtherCompareFragment extends BaseFragment {

    private View rootView;
    /**
     * Host activity, captured in onActivityCreated. The adapter inflates with it and the video
     * button launches the player from it, so both depend on that callback having run.
     */
    Activity activity2;

    private List<HeroIntroduceBean.Skill> skills = new ArrayList<>();

    /**
     * Skill shown in the detail panel. The video click handler reads this field at tap time, so it
     * plays whichever skill is current then.
     */
    HeroIntroduceBean.Skill selectedSkill;


    /**
     * Linear search by id, where the first match wins and redraws the panel. An id with no match
     * leaves selectedSkill and the panel unchanged.
     */
    private void selectSkill(String skillId) {
        for (int i = 0; i < skills.size(); i++) {
            if (skills.get(i).getId().equals(skillId)) {
                selectedSkill = skills.get(i);
                initPresenter();
                break;
            }
        }
    }


    private void selectSkillById(final String skillId) {
        selectSkill(skillId);
    }


    /**
     * Each text row is hidden when its trimmed value is empty and shown otherwise. Name and
     * description are rendered from HTML, and the cost rows get a fixed label prefix.
     */
    private void initPresenter() {
        TextView skill_name_txt = (TextView) rootView.findViewById(R.id.skill_name);
        TextView skill_desc_txt = (TextView) rootView.findViewById(R.id.skill_desc);
        TextView skill_cold_txt = (TextView) rootView.findViewById(R.id.skill_cold);
        TextView skill_distance_txt = (TextView) rootView.findViewById(R.id.skill_mana);
        TextView skill_distance_blood = (TextView) rootView.findViewById(R.id.skill_blood);
        TextView skill_distance_energy = (TextView) rootView.findViewById(R.id.skill_energy);
        final TextView play_video = (TextView) rootView.findViewById(R.id.skill_video);

        // Any exception, such as from a null field, stops the remaining rows, which keep whatever
        // the previous skill set.
        try {
            if (selectedSkill.getName().trim().equals("")) {
                skill_name_txt.setVisibility(View.GONE);
            } else {
                skill_name_txt.setVisibility(View.VISIBLE);
                skill_name_txt.setText(Html.fromHtml(selectedSkill.getName()));
            }

            if (selectedSkill.getDesc().trim().equals("")) {
                skill_desc_txt.setVisibility(View.GONE);
            } else {
                skill_desc_txt.setVisibility(View.VISIBLE);
                skill_desc_txt.setText(Html.fromHtml(selectedSkill.getDesc()));
            }

            if (selectedSkill.getCold().trim().equals("")) {
                skill_cold_txt.setVisibility(View.GONE);
            } else {
                skill_cold_txt.setVisibility(View.VISIBLE);
                skill_cold_txt.setText("冷却：" + selectedSkill.getCold());
            }

            if (selectedSkill.getMana().trim().equals("")) {
                skill_distance_txt.setVisibility(View.GONE);
            } else {
                skill_distance_txt.setVisibility(View.VISIBLE);
                skill_distance_txt.setText("耗蓝：" + selectedSkill.getMana());
            }

            if (selectedSkill.getBlood().trim().equals("")) {
                skill_distance_blood.setVisibility(View.GONE);
            } else {
                skill_distance_blood.setVisibility(View.VISIBLE);
                skill_distance_blood.setText("耗血：" + selectedSkill.getBlood());
            }

            if (selectedSkill.getEnergy().trim().equals("")) {
                skill_distance_energy.setVisibility(View.GONE);
            } else {
                skill_distance_energy.setVisibility(View.VISIBLE);
                skill_distance_energy.setText("能量消耗：" + selectedSkill.getEnergy());
            }
            // The video button shows only for a skill whose passive flag is not 1 and whose video
            // path is non-empty.
            if (selectedSkill.getPassive().equals("1") || selectedSkill.getVideo_path().equals("")) {
                //如果是被动技能，或者没有视频地址
                play_video.setVisibility(View.GONE);
            } else {
                //注册播放技能视频的事件
                play_video.setVisibility(View.VISIBLE);
                play_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The player gets the same path as both url and mSourceUrl, and an item id
                        // of hero_skill followed by the skill id, e.g. hero_skill12 for id 12.
                        bundle.putString("url", selectedSkill.getVideo_path());
                        bundle.putString("mSourceUrl", selectedSkill.getVideo_path());
                        bundle.putString("title", selectedSkill.getName());
                        bundle.putString("itemid", "hero_skill" + selectedSkill.getId());
                        ActivityUtil.startActivity(activity2, VideoPlayerLocal.class, bundle);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * For a null or empty list, no adapter is attached and no skill is selected, so the panel
     * stays as inflated.
     */
    private void initSkillGrid() {
        //初始化绑定技能
        if (skills != null && skills.size() > 0) {
            NoScrollGridView gridView = (NoScrollGridView) rootView.findViewById(R.id.hero_skill);
            gridView.setAdapter(new SkillAdapter());
            // Selecting the first skill matches the adapter, which highlights position 0 when it
            // builds the views.
            selectSkillById(skills.get(0).getId());
        }
    }


    public void setSkills(List<HeroIntroduceBean.Skill> skills) {
        // Stores the given reference rather than a copy. It must be called before
        // onActivityCreated, which reads it.
        this.skills = skills;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity2 = getActivity();

        // onCreateView has already inflated rootView, and activity2 is set just above;
        // initSkillGrid and the adapter rely on both.
        initSkillGrid();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against the
        // container.
        rootView = inflater.inflate(R.layout.lol_fragment_hero_other_compare, null);

        return rootView;
    }


    /**
     * Keeps every marker and icon frame it produces, so one tap can clear all highlights before
     * setting its own.
     */
    class SkillAdapter extends BaseAdapter {

        private SkillAdapter() {
        }

        private List<View> skillViews = new ArrayList<>();

        private List<View> imgViews = new ArrayList<>();


        /**
         * Markers are hidden with INVISIBLE here, while getView first hides non-first markers with
         * GONE, so a cleared marker keeps its space.
         */
        final void resetSkillHighlight() {
            for (View view : skillViews) {
                view.setVisibility(View.INVISIBLE);
            }
            for (View view : imgViews) {
                view.setSelected(false);
            }
        }


        @Override
        public int getCount() {
            return skills.size();
        }


        @Override
        public HeroIntroduceBean.Skill getItem(int position) {
            return skills.get(position);
        }


        @Override
        public long getItemId(int position) {
            // Every item reports id 0; selection works through positions and skill ids only.
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated on each call and convertView is not reused. Each call also
            // appends to skillViews and imgViews, so those lists can hold views no longer shown,
            // which resetSkillHighlight still updates.
            convertView = LayoutInflater.from(activity2).inflate(R.layout.lol_hero_intro_skill_item, null);
            final HeroIntroduceBean.Skill skill = skills.get(position);
            // A null entry yields a bare item with no listener and no highlight tracking.
            if (skill == null) return convertView;

            convertView.setTag(position);

            final RelativeLayout img_rl = (RelativeLayout) convertView.findViewById(R.id.img_rl);
            final ImageView img = (ImageView) convertView.findViewById(R.id.cell_img);
            // The initial highlight goes to position 0, matching initSkillGrid's selection of the
            // first skill.
            if (position == 0) {
                img_rl.setSelected(true);
            } else {
                img_rl.setSelected(false);
            }

            final View select = convertView.findViewById(R.id.selectSkill);
            if (position == 0) {
                select.setVisibility(View.VISIBLE);
            } else {
                select.setVisibility(View.GONE);
            }
            skillViews.add(select);
            imgViews.add(img_rl);


            TextView name = (TextView) convertView.findViewById(R.id.cell_name);
            TextView key = (TextView) convertView.findViewById(R.id.skill_key);


            // Order matters here: clear all highlights, mark this item, then update the panel for
            // its skill.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetSkillHighlight();
                    img_rl.setSelected(true);
                    select.setVisibility(View.VISIBLE);
                    selectSkillById(skill.getId());
                }
            });


            name.setText(skill.getName());
            key.setText(skill.getKey());

            // An empty key gets no background, so no badge appears behind blank text.
            if (TextUtils.isEmpty(skill.getKey())) {
                key.setBackgroundResource(0);
            } else {
                key.setBackgroundResource(R.drawable.lol_bg_hero_skill_key);
            }

            GlideImageLoader.getInstance().load(img, skill.getPic_url());
            return convertView;
        }
    }
}
