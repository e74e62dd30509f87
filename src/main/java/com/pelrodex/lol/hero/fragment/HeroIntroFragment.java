/*
 * Shows one hero's introduction: base stat bars, per-level stats, a skill grid with a detail
 * panel, same-camp heroes, relations and a collapsible background story. onCreateView inflates the
 * layout once, reads the role id from the arguments and starts a background request whose result
 * reaches IntroLoadObserver or ErrorObserver on the main thread. applyIntroduce copies the
 * response into fields, and bindViews reads those fields to fill the views and attach listeners,
 * so the data has to be stored before the views are bound for it to appear. Package-visible fields
 * such as level, expanded, selectedSkill, sameCampHeroes and activity7 are shared with the small
 * listener classes in this package, which read and change them directly.
 */
package com.pelrodex.lol.hero.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.lol.R;
import com.pelrodex.lol.hero.adapter.HeroSampleAdapter;
import com.pelrodex.lol.hero.adapter.RoleRelationAdapter;
import com.pelrodex.lol.hero.entity.HeroIntroduceBean;
import com.pelrodex.lol.hero.entity.HeroSampleBean;
import com.pelrodex.lol.net.LolNetHelper;
import com.pelrodex.view.gridview.NoScrollGridView;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HeroIntroFragment extends BaseFragment {

    /**
     * Loading and error overlay; its retry click reruns loadIntroduce.
     */
    LoadStatusView statusView;
    /**
     * Host activity captured in onAttach; used as the context for the adapters, for Glide image
     * loads and for navigation started by listeners.
     */
    Activity activity7;
    ScrollView rootScrollView;
    /**
     * Holds every request subscription, including each retry, so onDestroy can cancel them
     * together; created in initPresenter before the first request is added.
     */
    private CompositeDisposable disposables;
    /**
     * Inflated once and kept, so a later onCreateView returns the same tree instead of inflating
     * and loading again.
     */
    private View rootView = null;
    private HeroIntroduceBean.BaseAttribute baseAttribute;
    /**
     * Replaced by applyIntroduce; SkillAdapter reads this field on every call rather than keeping
     * its own copy.
     */
    private List<HeroIntroduceBean.Skill> skills = new ArrayList<>();
    private List<HeroIntroduceBean.RoleRelation> roleRelations = new ArrayList<>();
    private SkillAdapter skillAdapter;
    /**
     * Skill whose details the panel shows; set only by selectSkill when an id matches.
     */
    HeroIntroduceBean.Skill selectedSkill;
    private TextView moveSpeedView;
    private TextView attackRangeView;
    private TextView attackPowerView;
    private TextView attackSpeedView;
    private TextView armorView;
    private TextView healPointView;
    private TextView spellResistanceView;
    private TextView spellView;
    private TextView healRecoverView;
    private TextView spellRecoverView;
    /**
     * bindViews hands this list to the grid adapter and SampleItemClickListener indexes it by
     * clicked position, so both must see the same list in the same order.
     */
    List<HeroSampleBean> sameCampHeroes = new ArrayList<>();
    private TextView areaView;
    private String area;
    private ListView otherRelationList;
    /**
     * Zero-based level from 0 to 17, matching the seek bar maximum; the label shows level + 1.
     */
    int level = 0;
    SeekBar levelSeekBar;
    private TextView levelTextView;
    private ImageButton levelMinusButton;
    private ImageButton levelPlusButton;
    private TextView usetipView;
    RoleRelationAdapter roleRelationAdapter;
    TextView backgroundView;
    /**
     * Flag read and flipped by BackgroundToggleListener: while true, the next click raises the
     * background's line limit to 200; while false, the next click sets it back to 6.
     */
    boolean expanded = true;
    TextView showMoreView;
    private ProgressBar magicBar;
    private ProgressBar bloodBar;
    private ProgressBar physicalBar;
    private ProgressBar difficultyBar;
    private View divider2;
    private View divider3;
    private View divider5;
    private View divider6;
    private View divider7;
    private View divider8;
    private View divider13;
    private TextView heading4;
    private TextView heading5;
    private TextView heading7;
    private TextView heading8;
    private TextView heading9;
    private TextView heading26;
    private TextView text10;
    private TextView text11;
    private TextView text12;
    private TextView text13;
    private TextView text14;
    private TextView text15;
    private TextView text16;
    private TextView text17;
    private TextView text18;
    private TextView text19;
    private TextView text20;
    private TextView text21;
    private TextView text22;
    private TextView text23;
    private LinearLayout rootLayout2;
    private LinearLayout rootLayout3;
    private LinearLayout rootLayout5;
    private LinearLayout rootLayout6;
    private LinearLayout rootLayout7;
    private LinearLayout rootLayout10;
    private LinearLayout rootLayout11;
    private LinearLayout rootLayout12;
    /**
     * Empty until initPresenter finds a roleid argument; sent as the key of the introduction
     * request.
     */
    String roleId = "";

    /**
     * Stores the response parts without touching any view; bindViews has to run afterwards for
     * them to show. The area is read from the same base attribute object.
     */
    final void applyIntroduce(HeroIntroduceBean bean) {
        baseAttribute = bean.getBase_attribute();
        skills = bean.getSkill();
        roleRelations = bean.getRole_relation();
        sameCampHeroes = bean.getSame_camp();
        area = bean.getBase_attribute().getArea();
    }

    /**
     * Linear search that compares the argument with each skill's id; the first match becomes
     * selectedSkill and is shown, and later skills with the same id are ignored. With no match,
     * neither the selection nor the panel changes.
     */
    private void selectSkill(String skillName) {
        for(int i = 0; i < skills.size(); i++) {
            if(skills.get(i).getId().equals(skillName)) {
                selectedSkill = skills.get(i);
                showSkillDetail();
                break;
            }
        }
    }

    /**
     * Package-visible entry point, used by SkillClickListener and by bindViews to pick the first
     * skill.
     */
    final void selectSkillById(String id) {
        selectSkill(id);
    }

    /**
     * Needs rootView already inflated, since it looks up the status view there, and must run
     * before loadIntroduce, which adds to disposables.
     */
    private void initPresenter()
    {
        Bundle bundle =getArguments();
        if(bundle!= null)
        {
            // With no arguments or no roleid key, roleId stays an empty string.
            roleId=bundle.getString("roleid","");
        }
        disposables = new CompositeDisposable();
        statusView=(LoadStatusView)rootView.findViewById(R.id.statusView);
        // Retry reruns the whole load, including showing the loading state again.
        statusView.setRetryClickListener(view -> loadIntroduce());
    }

    /**
     * The loading state is shown before the request starts. Results reach IntroLoadObserver
     * or ErrorObserver on the Android main thread.
     */
    private void loadIntroduce() {
        statusView.displayLoading();
        // Each call adds a new subscription, so repeated retries accumulate in disposables until
        // onDestroy disposes all of them.
        disposables.add(LolNetHelper.INSTANCE.getHeroIntroduce(roleId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IntroLoadObserver(this), new ErrorObserver(this)));
    }

    /**
     * Looks up every view, fills it from the fields applyIntroduce set, and wires the click, seek
     * and item listeners; the bars and text views are left untouched when baseAttribute is null.
     */
    final void bindViews() {
        rootView.findViewById(R.id.equip_sim).setOnClickListener(new EquipSimulatorClickListener(this));
        rootView.findViewById(R.id.hero_compare).setOnClickListener(new EquipCompareClickListener(this));
        rootScrollView=(ScrollView)rootView.findViewById(R.id.rootScroll);
        //移动速度
        moveSpeedView = (TextView) rootView.findViewById(R.id.move_speed);
        //攻击范围
        attackRangeView = (TextView) rootView.findViewById(R.id.attack_range);
        //攻击
        attackPowerView = (TextView) rootView.findViewById(R.id.attact_power);
        //攻速
        attackSpeedView = (TextView) rootView.findViewById(R.id.attact_speed);
        //护甲
        armorView = (TextView) rootView.findViewById(R.id.armor);
        //生命值
        healPointView = (TextView) rootView.findViewById(R.id.heal_point);
        //魔抗
        spellResistanceView = (TextView) rootView.findViewById(R.id.spell_resistance);
        //魔法值
        spellView = (TextView) rootView.findViewById(R.id.spell);
        //生命回复
        healRecoverView = (TextView) rootView.findViewById(R.id.heal_recover);
        //魔法回复
        spellRecoverView = (TextView) rootView.findViewById(R.id.spell_recover);
        //技能连招
        usetipView = (TextView) rootView.findViewById(R.id.usetip);
        //英雄背景
        backgroundView = (TextView) rootView.findViewById(R.id.hero_background);
        //魔法
        magicBar = (ProgressBar) rootView.findViewById(R.id.base_magic);
        //生命
        bloodBar = (ProgressBar) rootView.findViewById(R.id.base_blood);
        //物理
        physicalBar = (ProgressBar) rootView.findViewById(R.id.base_physical);
        //上手难度
        difficultyBar = (ProgressBar) rootView.findViewById(R.id.base_difficulty);
        rootLayout2=(LinearLayout)rootView.findViewById(R.id.root_layout2);
        rootLayout3=(LinearLayout)rootView.findViewById(R.id.root_layout3);
        rootLayout5=(LinearLayout)rootView.findViewById(R.id.root_layout5);
        rootLayout6=(LinearLayout)rootView.findViewById(R.id.root_layout6);
        rootLayout7=(LinearLayout)rootView.findViewById(R.id.root_layout7);
        rootLayout10=(LinearLayout)rootView.findViewById(R.id.root_layout10);
        rootLayout11=(LinearLayout)rootView.findViewById(R.id.root_layout11);
        rootLayout12=(LinearLayout)rootView.findViewById(R.id.root_layout12);
        heading4=(TextView) rootView.findViewById(R.id.text4);
        heading5=(TextView) rootView.findViewById(R.id.text5);
        heading7=(TextView) rootView.findViewById(R.id.text7);
        heading8=(TextView) rootView.findViewById(R.id.text8);
        heading9=(TextView) rootView.findViewById(R.id.text9);
        text10=(TextView) rootView.findViewById(R.id.text10);
        text11=(TextView) rootView.findViewById(R.id.text11);
        text12=(TextView) rootView.findViewById(R.id.text12);
        text13=(TextView) rootView.findViewById(R.id.text13);
        text14=(TextView) rootView.findViewById(R.id.text14);
        text15=(TextView) rootView.findViewById(R.id.text15);
        text16=(TextView) rootView.findViewById(R.id.text16);
        text17=(TextView) rootView.findViewById(R.id.text17);
        text18=(TextView) rootView.findViewById(R.id.text18);
        text19=(TextView) rootView.findViewById(R.id.text19);
        text20=(TextView) rootView.findViewById(R.id.text20);
        text21=(TextView) rootView.findViewById(R.id.text21);
        text22=(TextView) rootView.findViewById(R.id.text22);
        text23=(TextView) rootView.findViewById(R.id.text23);
        heading26=(TextView) rootView.findViewById(R.id.text26);
        TextView heading27=(TextView) rootView.findViewById(R.id.titleMoni);
        heading4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        heading5.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        heading7.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        heading8.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        heading9.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        heading26.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        heading27.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        divider2 = rootView.findViewById(R.id.view2);
        divider3 = rootView.findViewById(R.id.view3);
        divider5 = rootView.findViewById(R.id.view5);
        divider6 = rootView.findViewById(R.id.view6);
        divider7 = rootView.findViewById(R.id.view7);
        divider8 = rootView.findViewById(R.id.view8);
        divider13 = rootView.findViewById(R.id.view13);
        //魔法
        if (baseAttribute != null) {
            try {
                int magic = Integer.parseInt(baseAttribute.getBase_magic());
                magicBar.setProgress(magic);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //生命
        if (baseAttribute != null) {
            try {
                int blood = Integer.parseInt(baseAttribute.getBase_blood());
                bloodBar.setProgress(blood);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //物理
        if (baseAttribute != null) {
            try {
                int physical = Integer.parseInt(baseAttribute.getBase_physical());
                physicalBar.setProgress(physical);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //难度
        if (baseAttribute != null) {
            try {
                int difficulty = Integer.parseInt(baseAttribute.getBase_difficulty());
                difficultyBar.setProgress(difficulty);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // These four texts are trimmed copies of the server strings; the eight per-level stats are
        // filled separately by updateLevelStats.
        if (baseAttribute != null) {
            moveSpeedView.setText(baseAttribute.getMoving_speed().trim());
            attackRangeView.setText(baseAttribute.getRange().trim());
            usetipView.setText(baseAttribute.getCombo_skills().trim());
            backgroundView.setText(baseAttribute.getBg().trim());
        }
        //seeker bar
        levelSeekBar = (SeekBar)rootView.findViewById(R.id.level_seekbar);
        // A maximum of 17 gives positions 0 to 17, that is 18 levels; position 17 is labelled as
        // level 18 through level + 1.
        levelSeekBar.setMax(17);
        // The seek bar starts at the current level value, so binding again keeps the chosen level.
        levelSeekBar.setProgress(level);
        levelSeekBar.setOnSeekBarChangeListener(new SkillLevelSeekListener(this));
        levelMinusButton = (ImageButton) rootView.findViewById(R.id.level_minus_button);
        levelPlusButton = (ImageButton) rootView.findViewById(R.id.level_plus_button);
        levelMinusButton.setOnClickListener(new PrevLevelClickListener(this));
        levelPlusButton.setOnClickListener(new NextLevelClickListener(this));
        levelTextView = (TextView) rootView.findViewById(R.id.level_textView);
        // Called only after levelTextView is found, because it writes the level label.
        updateLevelStats();
        // Selecting the first skill fills the detail panel at once and matches the adapter, which
        // marks position 0 as selected.
        if(skills != null) {
            NoScrollGridView heroSkill = (NoScrollGridView) rootView.findViewById(R.id.hero_skill);
            skillAdapter = new SkillAdapter();
            heroSkill.setAdapter(skillAdapter);
            selectSkillById(skills.get(0).getId());
        }
        GridView grid = (NoScrollGridView) rootView.findViewById(R.id.area_hero);
        // The adapter gets the same list that SampleItemClickListener indexes on click.
        grid.setAdapter(new HeroSampleAdapter(sameCampHeroes, activity7));
        grid.setOnItemClickListener(new SampleItemClickListener(this));
        areaView = (TextView) rootView.findViewById(R.id.area_tv);
        // A null or empty area falls back to the no-camp text.
        if(area != null && !area.equals("")){
            areaView.setText("来自："+area);
        }else {
            areaView.setText("暂无阵营信息");
        }
        otherRelationList=(ListView)rootView.findViewById(R.id.otherrelation);
        roleRelationAdapter=new RoleRelationAdapter(roleRelations,activity7);
        otherRelationList.setAdapter(roleRelationAdapter);
        View showMoreLayout = rootView.findViewById(R.id.llshowmorebg);
        showMoreView = (TextView) rootView.findViewById(R.id.showmorebg);
        // Clicks anywhere on the wrapper layout toggle the background's line limit and the prompt
        // text.
        showMoreLayout.setOnClickListener(new BackgroundToggleListener(this));
        rootView.findViewById(R.id.showmorerel).setOnClickListener(new HeroRelationClickListener(this));
        rootView.findViewById(R.id.showmoreareas).setOnClickListener(new HeroAreaClickListener(this));
    }

    /**
     * Fills the detail panel from selectedSkill, hiding each line whose value is blank after
     * trimming; name and description are parsed as HTML, and the other values get a label prefix.
     * The views are looked up again on every call.
     */
    private void showSkillDetail() {
        //get ui reference
        TextView skillNameTv = (TextView) rootView.findViewById(R.id.skill_name);
        TextView skillDescTv = (TextView) rootView.findViewById(R.id.skill_desc);
        TextView skillColdTv = (TextView) rootView.findViewById(R.id.skill_cold);
        TextView skillManaTv = (TextView) rootView.findViewById(R.id.skill_mana);
        TextView skillBloodTv = (TextView) rootView.findViewById(R.id.skill_blood);
        TextView skillEnergyTv = (TextView) rootView.findViewById(R.id.skill_energy);
        TextView skillPlayVideoTv = (TextView) rootView.findViewById(R.id.skill_video);
        //show reference
        try {
            if (!selectedSkill.getName().trim().equals("")) {
                skillNameTv.setVisibility(View.VISIBLE);
                skillNameTv.setText(Html.fromHtml(selectedSkill.getName()));
            } else {
                skillNameTv.setVisibility(View.GONE);
            }
            if (!selectedSkill.getDesc().trim().equals("")) {
                skillDescTv.setVisibility(View.VISIBLE);
                skillDescTv.setText(Html.fromHtml(selectedSkill.getDesc()));
            } else {
                skillDescTv.setVisibility(View.GONE);
            }
            if (!selectedSkill.getCold().trim().equals("")) {
                skillColdTv.setVisibility(View.VISIBLE);
                skillColdTv.setText("冷却：" + selectedSkill.getCold());
            } else {
                skillColdTv.setVisibility(View.GONE);
            }
            if (!selectedSkill.getMana().trim().equals("")) {
                skillManaTv.setVisibility(View.VISIBLE);
                skillManaTv.setText("耗蓝：" + selectedSkill.getMana());
            } else {
                skillManaTv.setVisibility(View.GONE);
            }
            if (!selectedSkill.getBlood().trim().equals("")) {
                skillBloodTv.setVisibility(View.VISIBLE);
                skillBloodTv.setText("耗血：" + selectedSkill.getBlood());
            } else {
                skillBloodTv.setVisibility(View.GONE);
            }
            if (!selectedSkill.getEnergy().trim().equals("")) {
                skillEnergyTv.setVisibility(View.VISIBLE);
                skillEnergyTv.setText("能量消耗：" + selectedSkill.getEnergy());
            } else {
                skillEnergyTv.setVisibility(View.GONE);
            }
            // The video link is hidden when the passive flag is "1" or the video path is empty;
            // unlike the checks above, this path is not trimmed. Otherwise a new PlayVideoListener
            // is attached each time the skill is shown.
            if (selectedSkill.getPassive().equals("1") || selectedSkill.getVideo_path().equals("")) {
                skillPlayVideoTv.setVisibility(View.GONE);
            } else {
                skillPlayVideoTv.setVisibility(View.VISIBLE);
                skillPlayVideoTv.setOnClickListener(new PlayVideoListener(this));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rewrites eight stat views for the current level. Each text is a value followed by a suffix
     * built from that stat's per-level increment; an increment of 80 gives (+80/每级).
     */
    final void updateLevelStats() {
        try {
            String blood = "(+" + baseAttribute.getBlood_inc() + "/每级)";
            String bloodRecovery = "(+" + baseAttribute.getBlood_recovery_inc() + "/每级)/5秒";
            String mana = "(+" + baseAttribute.getMana_inc() + "/每级)";
            String magicRecovery = "(+" + baseAttribute.getMagic_recovery_inc() + "/每级)/5秒";
            String attact = "(+" + baseAttribute.getAttack_inc() + "/每级)";
            String attackSpeedInc = "(+" + baseAttribute.getAttack_speed_inc() + "/每级)";
            String armor = "(+" + baseAttribute.getArmor_inc() + "/每级)";
            String magicResistance = "(+" + baseAttribute.getMagic_resistance_inc() + "/每级)";
            // Level 0 shows the raw base strings, trimmed, with no arithmetic.
            if (level == 0) {
                healPointView.setText(baseAttribute.getBlood_base().trim() + blood);
                healRecoverView.setText(baseAttribute.getBlood_recovery_base().trim() + bloodRecovery);
                spellView.setText(baseAttribute.getMana_base().trim() + mana);
                spellRecoverView.setText(baseAttribute.getMagic_recovery_base().trim() + magicRecovery);
                attackPowerView.setText(baseAttribute.getAttack_base().trim() + attact);
                attackSpeedView.setText(baseAttribute.getAttack_speed_base().trim() + attackSpeedInc);
                armorView.setText(baseAttribute.getArmor_base().trim() + armor);
                spellResistanceView.setText(baseAttribute.getMagic_resistance_base().trim() + magicResistance);
            } else if (level <= 17) {
                DecimalFormat format = new DecimalFormat("#0.##");
                // A stat whose increment is null, empty or "0" is skipped, so its view keeps
                // whatever text it showed before.
                if(baseAttribute.getBlood_inc() != null && !baseAttribute.getBlood_inc().equals("") && !baseAttribute.getBlood_inc().equals("0")) {
                    Float bloodFloat = Float.valueOf(baseAttribute.getBlood_base()) + Float.valueOf(baseAttribute.getBlood_inc()) * level;
                    healPointView.setText(format.format(bloodFloat) + blood);
                }

                if(baseAttribute.getBlood_recovery_inc() != null && !baseAttribute.getBlood_recovery_inc().equals("") && !baseAttribute.getBlood_recovery_inc().equals("0")) {
                    Float bloodRecoveryFloat = Float.valueOf(baseAttribute.getBlood_recovery_base()) + Float.valueOf(baseAttribute.getBlood_recovery_inc()) * level;
                    healRecoverView.setText(format.format(bloodRecoveryFloat) + bloodRecovery);
                }

                if(baseAttribute.getMana_inc() != null && !baseAttribute.getMana_inc().equals("") && !baseAttribute.getMana_inc().equals("0")) {
                    Float manaFloat = Float.valueOf(baseAttribute.getMana_base()) + Float.valueOf(baseAttribute.getMana_inc()) * level;
                    spellView.setText(format.format(manaFloat) + mana);
                }

                if(baseAttribute.getMagic_recovery_inc() != null && !baseAttribute.getMagic_recovery_inc().equals("") && !baseAttribute.getMagic_recovery_inc().equals("0")) {
                    Float magicRecoveryFloat = Float.valueOf(baseAttribute.getMagic_recovery_base()) + Float.valueOf(baseAttribute.getMagic_recovery_inc()) * level;
                    spellRecoverView.setText(format.format(magicRecoveryFloat) + magicRecovery);
                }

                if(baseAttribute.getAttack_inc() != null && !baseAttribute.getAttack_inc().equals("") && !baseAttribute.getAttack_inc().equals("0")) {
                    Float attackFloat = Float.valueOf(baseAttribute.getAttack_base()) + Float.valueOf(baseAttribute.getAttack_inc()) * level;
                    attackPowerView.setText(format.format(attackFloat) + attact);
                }

                if(baseAttribute.getAttack_speed_inc() != null && !baseAttribute.getAttack_speed_inc().equals("") && !baseAttribute.getAttack_speed_inc().equals("0")) {
                    Float attackSpeedFloat = Float.valueOf(baseAttribute.getAttack_speed_base()) + Float.valueOf(baseAttribute.getAttack_speed_inc()) * level;
                    attackSpeedView.setText(format.format(attackSpeedFloat) + attackSpeedInc);
                }

                if(baseAttribute.getArmor_inc() != null && !baseAttribute.getArmor_inc().equals("") && !baseAttribute.getArmor_inc().equals("0")) {
                    Float armorFloat = Float.valueOf(baseAttribute.getArmor_base()) + Float.valueOf(baseAttribute.getArmor_inc()) * level;
                    armorView.setText(format.format(armorFloat) + armor);
                }

                if(baseAttribute.getMagic_resistance_inc() != null && !baseAttribute.getMagic_resistance_inc().equals("") && !baseAttribute.getMagic_resistance_inc().equals("0")) {
                    Float magicResistanceFloat = Float.valueOf(baseAttribute.getMagic_resistance_base()) + Float.valueOf(baseAttribute.getMagic_resistance_inc()) * level;
                    spellResistanceView.setText(format.format(magicResistanceFloat) + magicResistance);
                }
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        // Placed outside the try, so the label follows the level even when a stat fails; level 0
        // is shown as level 1.
        levelTextView.setText((level+1) + "级");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Falls back to getActivity when the context passed in is not an Activity.
        this.activity7 = context instanceof Activity ? (Activity)context : getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, sets up and loads; later calls return the kept tree with
        // whatever it already shows.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.lol_hero_fragment_introduce, container, false);
            initPresenter();
            loadIntroduce();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels every pending request, so neither observer is called after the
        // fragment is destroyed.
        disposables.dispose();
    }

    /**
     * Grid adapter over the fragment's skills field. It records every selection marker it creates,
     * so a click can hide all of them before showing one.
     */
    class SkillAdapter extends BaseAdapter {

        // outer fragment, reached by the skill click listener
        final HeroIntroFragment fragment = HeroIntroFragment.this;

        private List<View> selectViews = new ArrayList<View>();

        private SkillAdapter() {}

        @Override
        public int getCount() {
            return HeroIntroFragment.this.skills.size();
        }

        @Override
        public HeroIntroduceBean.Skill getItem(int position) {
            return HeroIntroFragment.this.skills.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Hides every marker recorded by getView, including those of views no longer shown; it
         * uses INVISIBLE, while getView hides unselected markers with GONE.
         */
        final void clearSelection() {
            for(View view : selectViews) {
                view.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call and convertView is not reused, so every call
            // also adds one more marker to selectViews.
            View view = LayoutInflater.from(HeroIntroFragment.this.activity7).inflate(R.layout.lol_hero_intro_skill_item, null);
            final HeroIntroduceBean.Skill skill = skills.get(position);
            view.setTag(position);
            final RelativeLayout imgRl= (RelativeLayout)view.findViewById(R.id.img_rl);
            // Position 0 starts selected, matching bindViews, which selects the first skill.
            if(position==0) {
                imgRl.setSelected(true);
            }
            else
            {
                imgRl.setSelected(false);
            }
            final View selectSkillView = view.findViewById(R.id.selectSkill);
            if(position == 0) {
                selectSkillView.setVisibility(View.VISIBLE);
            } else {
                selectSkillView.setVisibility(View.GONE);
            }
            selectViews.add(selectSkillView);
            ImageView cellImage = (ImageView) view.findViewById(R.id.cell_img);
            cellImage.setBackgroundResource(R.drawable.lol_global_grid_cell_default);
            TextView cellName = (TextView) view.findViewById(R.id.cell_name);
            TextView skillKey =(TextView)view.findViewById(R.id.skill_key);
            // The listener holds this cell's marker and skill, so a click selects this cell alone.
            cellImage.setOnClickListener(new SkillClickListener(this, selectSkillView, skill));

            if (skill != null) {
                cellName.setText(skill.getName());
                skillKey.setText(skill.getKey());
                // With no key text, the key badge background is removed.
                if(TextUtils.isEmpty(skill.getKey())) {
                    skillKey.setBackgroundResource(0);
                } else {
                    skillKey.setBackgroundResource(R.drawable.lol_bg_hero_skill_key);
                }
                // Glide loads the icon over the default cell background set above.
                Glide.with(activity7).load(skill.getPic_url()).into(cellImage);
            }
            return view;
        }
    }
}
