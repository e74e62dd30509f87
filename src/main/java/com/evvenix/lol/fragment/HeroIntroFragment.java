/*
 * Renders one hero's intro page from data the host HeroUniteActivity already holds.
 * onActivityCreated takes the host's model, lists and database, then initViews fills the stat
 * bars, tips, level slider, skill grid, tab hosts and relation lists and wires their taps. Moving
 * the slider or tapping plus and minus changes level, and updateLevelStats then recomputes the
 * scaled stats as base plus per-level increase. A skill icon tap, or building the grid's first
 * cell, runs loadSkill, fillSkillInfo and showSkillInfo in that order, handing the chosen row to
 * the detail pane through the shared skillInfo map.
 */
package com.evvenix.lol.fragment;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TabHost;
import android.widget.TextView;

import com.evvenix.base.ActivityNavigator;
import com.evvenix.base.DefaultImageCallback;
import com.evvenix.base.ImageLoader;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.activity.EquipSimulatorActivity;
import com.evvenix.lol.activity.HeroCompareActivity;
import com.evvenix.lol.activity.HeroUniteActivity;
import com.evvenix.lol.activity.ShowMoreHeroIntroActivity;
import com.evvenix.lol.common.AreaHeroAdapter;
import com.evvenix.lol.common.BaseRelationAdapter;
import com.evvenix.lol.common.HeroDatabase;
import com.evvenix.lol.common.RelationAdapter;
import com.evvenix.model.HeroDetailModel;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.widget.LOLGridView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one hero's base stats with level scaling, the skill grid and detail pane, the tips tabs
 * and the relation lists. All data comes from the host HeroUniteActivity in onActivityCreated();
 * the empty initial values below are replaced there before any view is filled.
 */
public class HeroIntroFragment extends Fragment {
    /**
     * Set in onCreateView. initViews and showSkillInfo find every view through it, so it must be
     * set before either of them runs.
     */
    private View rootView;
    private Activity activity;
    /**
     * These empty placeholders only live until onActivityCreated assigns the host's own objects.
     * From then on the adapters read the same list instances the host holds.
     */
    private HeroDetailModel.HeroDetailMasterModel heroDetail = new HeroDetailModel.HeroDetailMasterModel();
    private List<Map<String, Object>> skillList = new ArrayList<Map<String, Object>>();
    private List<Map<String, Object>> broList = new ArrayList<Map<String, Object>>();
    private List<Map<String, Object>> sonList = new ArrayList<Map<String, Object>>();
    private List<Map<String, Object>> areaHeroList = new ArrayList<Map<String, Object>>();
    private String areaName;
    private List<Map<String, Object>> otherRelationList = new ArrayList<Map<String, Object>>();
    /**
     * Top value of the level slider. Progress runs from 0 to 17 and updateLevelStats shows it as
     * levels 1 to 18.
     */
    protected static final int maxLevel = 17;
    /**
     * Current slider progress, kept between 0 and maxLevel by the slider and the plus and minus
     * buttons. A value of 0 means the unscaled base values are shown.
     */
    private int level = 0;
    private TextView moveSpeed, attackRange, attackPower, attackSpeed, armor, healPoint, spellResistance, mana, healRecover,
            spellRecover;
    private TextView levelText;
    /**
     * One callback shared by every skill icon load in the grid.
     */
    private ImageLoader.ImageCallback imageCallback = new DefaultImageCallback();
    /**
     * Base path handed to the image loader for related hero pictures.
     */
    private static String picBasePath = "hero/pic/";
    /**
     * Base path handed to the image loader for skill icons.
     */
    private static String skillPicBasePath = "hero/pic/heroskills/";
    /**
     * Holds the fields of the skill last read by fillSkillInfo. It is cleared and refilled on each
     * load and read by showSkillInfo.
     */
    private Map<String, Object> skillInfo = new HashMap<String, Object>();
    private String roleId;
    private SeekBar levelSeekBar;
    private HeroDatabase skillDb;
    /**
     * True while the background text is collapsed, so the first tap on the show-more label expands
     * it.
     */
    private boolean descExpanded = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root takes no layout params from the container.
        View rootView = inflater.inflate(R.layout.hero_inro, null);
        this.rootView = rootView;
        return this.rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The casts below need the host to be a HeroUniteActivity; any other host throws
        // ClassCastException here.
        activity = q();
        // These are plain reference assignments, so the host must have filled its model and lists
        // before this fragment's activity is created.
        heroDetail = ((HeroUniteActivity) activity).heroDetail;
        skillList = ((HeroUniteActivity) activity).skillList;
        broList = ((HeroUniteActivity) activity).broList;
        sonList = ((HeroUniteActivity) activity).sonList;
        areaHeroList = ((HeroUniteActivity) activity).areaHeroList;
        areaName = ((HeroUniteActivity) activity).areaName;
        otherRelationList = ((HeroUniteActivity) activity).otherRelationList;
        skillDb = ((HeroUniteActivity) activity).skillDb;
        roleId = ((HeroUniteActivity) activity).roleId;
        // initViews reads rootView, so onCreateView() must already have inflated the layout.
        initViews();
        // These two buttons are found through the activity rather than rootView, so they may sit
        // anywhere in the activity's window.
        activity.findViewById(R.id.equip_sim).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Both target screens receive the hero id under the key roleid. The compare screen
                // also gets the hero picture url.
                bundle.putString("roleid", roleId);
                ActivityNavigator.startActivity(HeroIntroFragment.this.activity, EquipSimulatorActivity.class, bundle);
            }
        });
        activity.findViewById(R.id.hero_compare).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("roleid", roleId);
                bundle.putString("pic_url", heroDetail.getPic_url());
                ActivityNavigator.startActivity(HeroIntroFragment.this.activity, HeroCompareActivity.class, bundle);
            }
        });
        // Records an analytics event for this page with its label.
        MobclickAgent.onEvent(activity, "HeroAllFragment", "英雄介绍");
    }

    private void initViews() {
        // load hero detail
        moveSpeed = (TextView) rootView.findViewById(R.id.move_speed);
        attackRange = (TextView) rootView.findViewById(R.id.attack_range);
        attackPower = (TextView) rootView.findViewById(R.id.attact_power);
        attackSpeed = (TextView) rootView.findViewById(R.id.attact_speed);
        armor = (TextView) rootView.findViewById(R.id.armor);
        healPoint = (TextView) rootView.findViewById(R.id.heal_point);
        spellResistance = (TextView) rootView.findViewById(R.id.spell_resistance);
        mana = (TextView) rootView.findViewById(R.id.spell);
        healRecover = (TextView) rootView.findViewById(R.id.heal_recover);
        spellRecover = (TextView) rootView.findViewById(R.id.spell_recover);
        final TextView usetipView = (TextView) rootView.findViewById(R.id.usetip);
        final TextView killtipView = (TextView) rootView.findViewById(R.id.killtip);
        final TextView backgroundView = (TextView) rootView.findViewById(R.id.hero_background);
        ProgressBar magicView = (ProgressBar) rootView.findViewById(R.id.base_magic);
        ProgressBar bloodView = (ProgressBar) rootView.findViewById(R.id.base_blood);
        ProgressBar physicalView = (ProgressBar) rootView.findViewById(R.id.base_physical);
        ProgressBar difficultyView = (ProgressBar) rootView.findViewById(R.id.base_difficulty);
        // A bar is set only when its value is non-empty. A non-empty value must parse as an
        // integer or parseInt throws, and a skipped bar keeps its layout progress.
        if (heroDetail.getBase_magic() != null && !heroDetail.getBase_magic().equals("")) {
            magicView.setProgress(Integer.parseInt(heroDetail.getBase_magic()));
        }
        if (heroDetail.getBase_blood() != null && !heroDetail.getBase_blood().equals("")) {
            bloodView.setProgress(Integer.parseInt(heroDetail.getBase_blood()));
        }
        if (heroDetail.getBase_physical() != null && !heroDetail.getBase_physical().equals("")) {
            physicalView.setProgress(Integer.parseInt(heroDetail.getBase_physical()));
        }
        if (heroDetail.getBase_difficulty() != null && !heroDetail.getBase_difficulty().equals("")) {
            difficultyView.setProgress(Integer.parseInt(heroDetail.getBase_difficulty()));
        }
        // Unlike the bars, these strings are trimmed without a null check, so the model must
        // supply non-null values for them.
        moveSpeed.setText(heroDetail.getMoving_speed().trim());
        attackRange.setText(heroDetail.getRange().trim());
        usetipView.setText(heroDetail.getUsetip().trim());
        killtipView.setText(heroDetail.getKilltip().trim());
        backgroundView.setText(heroDetail.getBg().trim());
        // level
        levelSeekBar = (SeekBar) rootView.findViewById(R.id.level_seekbar);
        levelSeekBar.setMax(maxLevel);
        // Starts the slider at the current level, which is 0 on first build.
        levelSeekBar.setProgress(level);
        levelSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change arrives here, whether from a drag or from setProgress in
                // the buttons, so level and the stat texts stay in step.
                level = progress;
                updateLevelStats();
            }
        });
        ImageButton minusButton = (ImageButton) rootView.findViewById(R.id.level_minus_button);
        ImageButton plusButton = (ImageButton) rootView.findViewById(R.id.level_plus_button);
        minusButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button changes level first and then pushes the new value into the slider,
                // whose listener writes it back and refreshes the stats. At 0 a minus tap does
                // nothing, and at maxLevel a plus tap does nothing.
                if (level > 0) {
                    levelSeekBar.setProgress(--level);
                }
            }

        });
        plusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (level < maxLevel) {
                    levelSeekBar.setProgress(++level);
                }
            }
        });
        levelText = (TextView) rootView.findViewById(R.id.level_textView);
        // Called directly so the stats and the level label are filled before the user touches
        // anything.
        updateLevelStats();
        LOLGridView skillGridView = (LOLGridView) rootView.findViewById(R.id.hero_skill);
        // Building this grid's first cell also loads a skill into the detail pane; see
        // SkillGridAdapter.getView.
        skillGridView.setAdapter(new SkillGridAdapter());

        // Each of the two tab hosts gets two tabs built from the same indicator layout. The tag
        // strings repeat across the hosts, and that is fine because each host keeps its own tags.
        TabHost m = (TabHost) rootView.findViewById(R.id.tipstab);
        m.setup();// you must call this before adding your tabs!
        View tab1 = LayoutInflater.from(activity).inflate(R.layout.hero_around_indicator, null);
        TextView label1 = (TextView) tab1.findViewById(R.id.tab_label);
        label1.setText("使用技巧");
        m.addTab(m.newTabSpec("tap0").setIndicator(tab1).setContent(R.id.usetipview));
        View tab2 = LayoutInflater.from(activity).inflate(R.layout.hero_around_indicator, null);
        TextView label2 = (TextView) tab2.findViewById(R.id.tab_label);
        label2.setText("对抗技巧");
        m.addTab(m.newTabSpec("tap1").setIndicator(tab2).setContent(R.id.killtipview));

        TabHost m2 = (TabHost) rootView.findViewById(R.id.relationtab);
        m2.setup();// you must call this before adding your tabs!
        View tab21 = LayoutInflater.from(activity).inflate(R.layout.hero_around_indicator, null);
        TextView label21 = (TextView) tab21.findViewById(R.id.tab_label);
        label21.setText("英雄关系");
        m2.addTab(m2.newTabSpec("tap0").setIndicator(tab21).setContent(R.id.funrelview));
        View tab22 = LayoutInflater.from(activity).inflate(R.layout.hero_around_indicator, null);
        TextView label22 = (TextView) tab22.findViewById(R.id.tab_label);
        label22.setText("同一阵营");
        m2.addTab(m2.newTabSpec("tap1").setIndicator(tab22).setContent(R.id.areaview));
        // The bro and son lists both use RelatedHeroAdapter. The camp grid and the other-relation
        // list use their own adapters, and all of them share the host's static imageLoader.
        ListView broListView = (ListView) rootView.findViewById(R.id.bro);
        BaseRelationAdapter adapter = new RelatedHeroAdapter(activity, broListView, broList, HeroUniteActivity.imageLoader);
        broListView.setAdapter(adapter);
        ListView sonListView = (ListView) rootView.findViewById(R.id.son);
        BaseRelationAdapter adapter1 = new RelatedHeroAdapter(activity, sonListView, sonList, HeroUniteActivity.imageLoader);
        sonListView.setAdapter(adapter1);
        LOLGridView areaHeroListView = (LOLGridView) rootView.findViewById(R.id.area_hero);
        AreaHeroAdapter adapter2 = new AreaHeroAdapter(activity, areaHeroList, areaHeroListView, HeroUniteActivity.imageLoader);
        areaHeroListView.setAdapter(adapter2);
        TextView areaText = (TextView) rootView.findViewById(R.id.area_tv);
        // A null or empty camp name falls back to a placeholder text.
        if (areaName != null && !areaName.equals("")) {
            areaText.setText("来自：" + areaName);
        } else {
            areaText.setText("暂无阵营信息");
        }
        ListView otherRelationListView = (ListView) rootView.findViewById(R.id.otherrelation);
        RelationAdapter adapter3 = new RelationAdapter(activity, otherRelationListView, otherRelationList,
                HeroUniteActivity.imageLoader);
        otherRelationListView.setAdapter(adapter3);

        final TextView label3 = (TextView) rootView.findViewById(R.id.showmorebg);
        label3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switches between 200 lines and 6 lines and updates the label to match. The flag
                // flips each time, so taps alternate.
                if (descExpanded) {
                    backgroundView.setMaxLines(200);
                    descExpanded = false;
                    label3.setText("--点击收起--");
                } else {
                    backgroundView.setMaxLines(6);
                    descExpanded = true;
                    label3.setText("--点击展开更多--");
                }
            }

        });
        // Both show-more links open the same activity and differ only in the type value, rel here
        // and area below.
        rootView.findViewById(R.id.showmorerel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "rel");
                ActivityNavigator.startActivity(activity, ShowMoreHeroIntroActivity.class, bundle);
            }

        });
        rootView.findViewById(R.id.showmoreareas).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "area");
                ActivityNavigator.startActivity(activity, ShowMoreHeroIntroActivity.class, bundle);
            }

        });
    }

    /**
     * Row adapter for the bro and son lists. Each row shows a related hero's picture and short
     * text, and tapping the picture switches the screen to that hero.
     */
    private class RelatedHeroAdapter extends BaseRelationAdapter {

        public RelatedHeroAdapter(Context context, ListView listView, List<Map<String, Object>> list,
                                  ImageLoader mImageLoader) {
            super(context, listView, list, mImageLoader);
        }

        @Override
        public View getView(int index, View cView, ViewGroup parent) {
            // An index past the end, or a null entry, yields a null view instead of a row.
            if (dataList.size() <= index) {
                return null;
            }
            final Map<String, Object> relation = dataList.get(index);
            if (relation == null) {
                return null;
            }
            // A fresh row is inflated on every call; the recycled cView is never reused.
            View convertView = inflater.inflate(R.layout.hero_relation_item, null);
            ImageView imageIcon = (ImageView) convertView.findViewById(R.id.pic);
            TextView shortdescText = (TextView) convertView.findViewById(R.id.desc);
            imageIcon.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("roleid", relation.get("target_role_id").toString());
                    // Opens a new hero screen for target_role_id and then finishes this one, so
                    // back does not return to the previous hero. The id must be present, or
                    // toString throws when the picture is tapped.
                    ActivityNavigator.startActivity(activity, HeroUniteActivity.class, bundle);
                    activity.finish();
                }

            });
            try {
                // The placeholder is set first, so the row shows it until the picture arrives, and
                // keeps it when there is no url.
                imageIcon.setBackgroundResource(R.drawable.cdefault);
                // A missing desc throws here. The catch logs it and the row is returned with only
                // the placeholder image.
                shortdescText.setText(relation.get("desc").toString());
                String url = null;
                // The picture is loaded only for a non-empty url, through the inherited loadImage
                // with picBasePath.
                if (relation.get("target_role_pic_url") != null && !relation.get("target_role_pic_url").equals("")) {
                    url = relation.get("target_role_pic_url").toString();
                    String imageUri = url;
                    loadImage(imageIcon, imageUri, mImageLoader, activity, picBasePath);
                }
            } catch (Exception e) {
                Log.d("数据错误", "有空字符串");
            }
            return convertView;
        }

    }

    /**
     * Grid adapter over skillList. Each cell shows an icon, a formatted name and a key, and
     * tapping the icon shows that skill in the detail pane.
     */
    private class SkillGridAdapter extends BaseAdapter {

        @Override
        public Object getItem(int p) {
            return getSkill(p);
        }

        @Override
        public int getCount() {
            return skillList.size();
        }

        public Map<String, Object> getSkill(int p) {
            return skillList.get(p);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        @Override
        public View getView(final int p, View s, ViewGroup arg2) {
            View gridItem = null;
            // A new cell is inflated on every call, and s is never reused.
            gridItem = LayoutInflater.from(activity).inflate(R.layout.skill_cell, null);
            ImageView iconImageView = null;
            TextView typeTextView = null;
            TextView skillKeyTextView = null;
            if (skillList.size() > p) {
                Map<String, Object> skill = null;
                // Cell p shows skill p-1, and cell 0 shows the last skill. With three skills,
                // cells 0, 1 and 2 show skills 2, 0 and 1. The tag still holds p.
                if (p - 1 >= 0) {
                    skill = skillList.get(p - 1);
                } else {
                    skill = skillList.get(skillList.size() - 1);
                }
                if (skill != null) {
                    gridItem.setTag(p);
                    final Map<String, Object> skillItem = skill;
                    iconImageView = (ImageView) gridItem.findViewById(R.id.cell_img);
                    typeTextView = (TextView) gridItem.findViewById(R.id.cell_name);
                    skillKeyTextView = (TextView) gridItem.findViewById(R.id.skill_key);
                    iconImageView.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The ID entry must be present, or toString throws when the icon is
                            // tapped.
                            loadSkill(skillItem.get("ID").toString());
                        }

                    });
                    if (skill.get("NAME") != null) {
                        // The raw name passes through ActivityNavigator.formatName before it is
                        // shown.
                        typeTextView.setText(ActivityNavigator.formatName(skill.get("NAME").toString()));
                    }
                    if (skill.get("KEY") != null) {
                        skillKeyTextView.setText(skill.get("KEY").toString());
                    }

                    try {
                        ImageLoader.ImageCallback callback = null;
                        String url = null;
                        // The icon is loaded only when PICURL is non-empty, using the shared
                        // callback and the skill base path.
                        if (skill.get("PICURL") != null && !skill.get("PICURL").equals("")) {
                            url = skill.get("PICURL").toString();
                            callback = imageCallback;
                            String imageUri = url;
                            HeroUniteActivity.imageLoader.loadImage(iconImageView, imageUri, callback, activity,
                                    skillPicBasePath);
                        }
                        // Building cell 0 loads its skill, the last entry in skillList, so the
                        // pane is filled without a tap. This runs again each time the grid
                        // rebuilds cell 0.
                        if (p == 0) {// load skill detail for first skill default
                            loadSkill(skill.get("ID").toString());
                        }
                    } catch (Exception e) {
                        Log.d("数据错误", "有空字符串");
                    }
                }
            }
            return gridItem;
        }

    }

    /**
     * Refreshes the eight stat texts and the level label from level and heroDetail.
     */
    private void updateLevelStats() {
        try {
            // at level 0 the plain base values are shown
            if (level == 0) {
                // At level 0 the model's strings are shown as given, trimmed but not reformatted.
                healPoint.setText(heroDetail.getBlood().trim());
                healRecover.setText(heroDetail.getBlood_recovery().trim());
                mana.setText(heroDetail.getMana().trim());
                spellRecover.setText(heroDetail.getMagic_recovery().trim());
                attackPower.setText(heroDetail.getAttack().trim());
                attackSpeed.setText(heroDetail.getAttack_speed().trim());
                armor.setText(heroDetail.getArmor().trim());
                spellResistance.setText(heroDetail.getMagic_resistance().trim());
            } else if (level <= 17) {// higher levels add the per-level increase to the base value
                // The pattern keeps at least one integer digit and drops trailing zeros, so 740.0
                // shows as 740 and 2.75 shows as 2.75.
                DecimalFormat decimalFormat = new DecimalFormat("#0.##");
                // A stat changes only when its increment is non-empty and not "0"; otherwise it
                // keeps the text it had before. With base 500, increment 80 and level 3, the value
                // is 500 + 80 * 3 = 740, shown as 740.
                if (heroDetail.getBlood_inc() != null && !heroDetail.getBlood_inc().equals("")
                        && !heroDetail.getBlood_inc().equals("0")) {
                    Float inc = Float.valueOf(heroDetail.getBlood_base()) + Float.valueOf(heroDetail.getBlood_inc())
                            * level;
                    healPoint.setText(decimalFormat.format(inc));// at most two decimal places
                }
                if (heroDetail.getBlood_recovery_inc() != null && !heroDetail.getBlood_recovery_inc().equals("")
                        && !heroDetail.getBlood_recovery_inc().equals("0")) {
                    Float inc = Float.valueOf(heroDetail.getBlood_recovery_base())
                            + Float.valueOf(heroDetail.getBlood_recovery_inc()) * level;
                    healRecover.setText(decimalFormat.format(inc));
                }
                if (heroDetail.getMana_inc() != null && !heroDetail.getMana_inc().equals("")
                        && !heroDetail.getMana_inc().equals("0")) {
                    Float inc = Float.valueOf(heroDetail.getMana_base()) + Float.valueOf(heroDetail.getMana_inc()) * level;
                    mana.setText(decimalFormat.format(inc));
                }
                if (heroDetail.getMagic_recovery_inc() != null && !heroDetail.getMagic_recovery_inc().equals("")
                        && !heroDetail.getMagic_recovery_inc().equals("0")) {
                    Float inc = Float.valueOf(heroDetail.getMagic_recovery_base())
                            + Float.valueOf(heroDetail.getMagic_recovery_inc()) * level;
                    spellRecover.setText(decimalFormat.format(inc));
                }
                if (heroDetail.getAttack_inc() != null && !heroDetail.getAttack_inc().equals("")
                        && !heroDetail.getAttack_inc().equals("0")) {
                    Float inc = Float.valueOf(heroDetail.getAttack_base()) + Float.valueOf(heroDetail.getAttack_inc())
                            * level;
                    attackPower.setText(decimalFormat.format(inc));
                }
                if (heroDetail.getAttack_speed_inc() != null && !heroDetail.getAttack_speed_inc().equals("")
                        && !heroDetail.getAttack_speed_inc().equals("0")) {
                    Float inc = Float.valueOf(heroDetail.getAttack_speed_base())
                            + Float.valueOf(heroDetail.getAttack_speed_inc()) * level;
                    attackSpeed.setText(decimalFormat.format(inc));
                }
                if (heroDetail.getArmor_inc() != null && !heroDetail.getArmor_inc().equals("")
                        && !heroDetail.getArmor_inc().equals("0")) {
                    Float inc = Float.valueOf(heroDetail.getArmor_base()) + Float.valueOf(heroDetail.getArmor_inc()) * level;
                    armor.setText(decimalFormat.format(inc));
                }
                if (heroDetail.getMagic_resistance_inc() != null && !heroDetail.getMagic_resistance_inc().equals("")
                        && !heroDetail.getMagic_resistance_inc().equals("0")) {
                    Float inc = Float.valueOf(heroDetail.getMagic_resistance_base())
                            + Float.valueOf(heroDetail.getMagic_resistance_inc()) * level;
                    spellResistance.setText(decimalFormat.format(inc));
                }
            }
        } catch (Exception e) {
            // A value that fails Float.valueOf stops the sequence at that point. Stats set before
            // it keep their new text, and later stats keep their old text.
            e.printStackTrace();
        }
        // This sits outside the try, so the label always updates. Progress 0 shows 1级 and progress
        // 17 shows 18级.
        levelText.setText(new StringBuilder(String.valueOf(level + 1)).append("级").toString());
    }

    /**
     * Makes sure the shared skillDb is open and then reads and shows the skill. Nothing happens
     * when the host supplied no database.
     */
    private void loadSkill(String skillId) {
        if (skillDb != null) {
            if (skillDb != null && !skillDb.isOpen()) {
                skillDb.open();
            }
            fillSkillInfo(skillId);
        }
    }

    private void fillSkillInfo(String id) {
        // The query runs through the static HeroDatabase.querySkill. A null or empty cursor shows
        // a toast and leaves the pane as it was.
        Cursor cursor = HeroDatabase.querySkill(id);
        if (null == cursor || cursor.getCount() == 0) {
            ToastUtil.showToast("获取数据出错，请重试！");
            return;
        } else {
            skillInfo.clear();
            // Only the first row is read. Each column is found by name before its string is read.
            cursor.moveToFirst();
            int pos = cursor.getColumnIndex("skill_id");
            String skillId = cursor.getString(pos);
            pos = cursor.getColumnIndex("name");
            String name = cursor.getString(pos);
            pos = cursor.getColumnIndex("desc");
            String desc = cursor.getString(pos);
            pos = cursor.getColumnIndex("cold");
            String cold = cursor.getString(pos);
            pos = cursor.getColumnIndex("mana");
            String mana = cursor.getString(pos);
            pos = cursor.getColumnIndex("blood");
            String blood = cursor.getString(pos);
            pos = cursor.getColumnIndex("energy");
            String energy = cursor.getString(pos);
            pos = cursor.getColumnIndex("pic_url");
            String picUrl = cursor.getString(pos);
            // Null columns are stored as empty strings, so showSkillInfo can call toString and
            // trim without null checks.
            if (skillId != null) {
                skillInfo.put("ID", skillId);
            } else {
                skillInfo.put("ID", "");
            }
            if (name != null) {
                skillInfo.put("NAME", name);
            } else {
                skillInfo.put("NAME", "");
            }
            if (picUrl != null) {
                skillInfo.put("PICURL", picUrl);
            } else {
                skillInfo.put("PICURL", "");
            }
            if (desc != null) {
                skillInfo.put("DESC", desc);
            } else {
                skillInfo.put("DESC", "");
            }
            if (cold != null) {
                skillInfo.put("COLD", cold);
            } else {
                skillInfo.put("COLD", "");
            }
            if (mana != null) {
                skillInfo.put("MANA", mana);
            } else {
                skillInfo.put("MANA", "");
            }
            if (blood != null) {
                skillInfo.put("BLOOD", blood);
            } else {
                skillInfo.put("BLOOD", "");
            }
            if (energy != null) {
                skillInfo.put("ENERGY", energy);
            } else {
                skillInfo.put("ENERGY", "");
            }
            // The pane is filled from skillInfo, so this must follow the puts above.
            showSkillInfo();
            cursor.close();
        }
    }

    /**
     * Each pane field is shown only when its value is non-blank after trimming. Name and
     * description are parsed as HTML, and the other values get a label prefix.
     */
    private void showSkillInfo() {
        TextView nameTv = (TextView) rootView.findViewById(R.id.skill_name);
        TextView descTv = (TextView) rootView.findViewById(R.id.skill_desc);
        TextView coldTv = (TextView) rootView.findViewById(R.id.skill_cold);
        TextView manaTv = (TextView) rootView.findViewById(R.id.skill_mana);
        TextView bloodTv = (TextView) rootView.findViewById(R.id.skill_blood);
        TextView energyTv = (TextView) rootView.findViewById(R.id.skill_energy);
        try {
            // A whitespace-only value counts as blank and hides the field, even though the
            // untrimmed text is what would be shown.
            if (!skillInfo.get("NAME").toString().trim().equals("")) {
                nameTv.setVisibility(View.VISIBLE);
                nameTv.setText(Html.fromHtml(skillInfo.get("NAME").toString()));
            } else {
                nameTv.setVisibility(View.GONE);
            }
            if (!skillInfo.get("DESC").toString().trim().equals("")) {
                descTv.setVisibility(View.VISIBLE);
                descTv.setText(Html.fromHtml(skillInfo.get("DESC").toString()));
            } else {
                descTv.setVisibility(View.GONE);
            }
            if (!skillInfo.get("COLD").toString().trim().equals("")) {
                coldTv.setVisibility(View.VISIBLE);
                coldTv.setText("冷却："+skillInfo.get("COLD").toString());
            } else {
                coldTv.setVisibility(View.GONE);
            }
            if (!skillInfo.get("MANA").toString().trim().equals("")) {
                manaTv.setVisibility(View.VISIBLE);
                manaTv.setText("耗蓝："+skillInfo.get("MANA").toString());
            } else {
                manaTv.setVisibility(View.GONE);
            }
            if (!skillInfo.get("BLOOD").toString().trim().equals("")) {
                bloodTv.setVisibility(View.VISIBLE);
                bloodTv.setText("耗血："+skillInfo.get("BLOOD").toString());
            } else {
                bloodTv.setVisibility(View.GONE);
            }
            if (!skillInfo.get("ENERGY").toString().trim().equals("")) {
                energyTv.setVisibility(View.VISIBLE);
                energyTv.setText("能量消耗："+skillInfo.get("ENERGY").toString());
            } else {
                energyTv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void G() {
        super.G();
        PageTracker.onPageResume(this);
    }

    @Override
    public void H() {
        super.H();
        // Pairs with the onPageResume call above; both pass this fragment to PageTracker.
        PageTracker.onPagePause(this);
    }
}
