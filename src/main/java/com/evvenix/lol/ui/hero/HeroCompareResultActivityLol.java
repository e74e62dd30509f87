/*
 * Shows a side-by-side comparison of two heroes whose role ids, and optionally their equipment
 * plan strings, arrive as intent extras. getExtroInfo loads the hero details and then picks one of
 * two modes. When both plan strings are present, it parses them into equipment lists and places
 * one EquipSimulateResultFragment per hero; otherwise it loads the skills and places one
 * HeroOtherCompareFragment per hero. The left hero always goes into center_frame1 and the right
 * hero into center_frame2. setUpViews then fills the two base-info panels from the loaded details,
 * so it has to run after getExtroInfo.
 */
package com.evvenix.lol.ui.hero;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.model.EquipmentModel.EquipmentMasterModel;
import com.evvenix.lol.model.HeroDetailModel.HeroDetailMasterModel;
import com.evvenix.lol.model.HeroSkillModel.HeroSkillMasterModel;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.toolbox.parser.LOLParse;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.lol.ui.equipment.EquipSimulateResultFragment;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HeroCompareResultActivityLol extends BaseActivity {

    /**
     * These are read from the extras in getExtroInfo. equip_str1 and equip_str2 are null for a
     * basic comparison.
     */
    public String roleid1;
    public String equip_str1;
    public String roleid2;
    public String equip_str2;

    public LoadingProgressUtil loadingProgress;
    /**
     * Fragments placed by this activity, keyed by the tags below.
     */
    private HashMap<String, Fragment> showMap = new HashMap<String, Fragment>();
    private List<EquipmentMasterModel> equip1 = new ArrayList<EquipmentMasterModel>();
    private List<EquipmentMasterModel> equip2 = new ArrayList<EquipmentMasterModel>();

    /**
     * Tags given to the fragments when they are placed into the two frames.
     */
    public static final String TAG_SimulateResultFragment1 = "SimulateResult1";
    public static final String TAG_SimulateResultFragment2 = "SimulateResult2";

    ///英雄基本信息
    public HeroDetailMasterModel heroinfo1 = new HeroDetailMasterModel();
    public HeroDetailMasterModel heroinfo2 = new HeroDetailMasterModel();
    ///英雄技能
    public List<HeroSkillMasterModel> heroSkill1 = new ArrayList<HeroSkillMasterModel>();
    /**
     * Skill lists are filled only in skills mode and stay empty in equipment mode.
     */
    public List<HeroSkillMasterModel> heroSkill2 = new ArrayList<HeroSkillMasterModel>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hero_compare_result);
        setActionBar();
        setTitle("英雄数据对比详情");
        setListeners();
        // getExtroInfo must run before setUpViews, which reads heroinfo1 and heroinfo2.
        getExtroInfo();
        setUpViews();
    }

    private void getExtroInfo() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        roleid1 = bundle.getString("roleid1");
        equip_str1 = bundle.getString("equip_str1");
        roleid2 = bundle.getString("roleid2");
        equip_str2 = bundle.getString("equip_str2");
        // If either role id is missing, nothing is loaded and heroinfo1/heroinfo2 keep their empty
        // initial models.
        if (roleid1 != null && roleid2 != null) {
            heroinfo1 = HeroParse.getHeroDetail(roleid1);
            heroinfo2 = HeroParse.getHeroDetail(roleid2);
            // Both plan strings are needed for equipment mode. If either one is missing, the
            // skills comparison is shown instead, even when one side has a plan.
            if (equip_str1 != null && equip_str2 != null) {
                iniEquipSimulator(equip_str1,equip1,1);
                iniEquipSimulator(equip_str2,equip2,2);
                showResult();
            }else {
                heroSkill1 = HeroParse.getHeroSkills(roleid1);
                heroSkill2 = HeroParse.getHeroSkills(roleid2);
                shwoOtherCompare();
            }
        }

    }

    /**
     * Places one skills fragment per hero. A newly created fragment is never already added, so
     * each replace always runs. commitAllowingStateLoss lets the commit go through even after the
     * activity's state has been saved, at the cost of that change being lost on restore.
     */
    private void shwoOtherCompare() {
        HeroOtherCompareFragment fragment1 = new HeroOtherCompareFragment();
        fragment1.setHeroSkill(heroSkill1);
        if (fragment1 != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = fragmentManager
                    .beginTransaction();

            if (!fragment1.isAdded()) {
                mFragmentTransaction.replace(R.id.center_frame1,
                        fragment1, TAG_SimulateResultFragment1);
                mFragmentTransaction.commitAllowingStateLoss();
            }
            showMap.put(TAG_SimulateResultFragment1,
                    fragment1);
        }
        HeroOtherCompareFragment fragment2 = new HeroOtherCompareFragment();
        fragment2.setHeroSkill(heroSkill2);
        if (fragment2 != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = fragmentManager
                    .beginTransaction();

            if (!fragment2.isAdded()) {
                mFragmentTransaction.replace(R.id.center_frame2,
                        fragment2, TAG_SimulateResultFragment2);
                mFragmentTransaction.commitAllowingStateLoss();
            }
            showMap.put(TAG_SimulateResultFragment2,
                    fragment2);
        }
    }

    /**
     * Uses the same parsing as the compare screen: split on commas, resolve each piece with
     * LOLParse.getEquipItem and keep only those found. For example, "a,b,x" with x unknown gives
     * two items. No blank padding is added here, and the list is refilled in place.
     */
    private void iniEquipSimulator(String equip_str,List<EquipmentMasterModel> list, int type) {
        if (equip_str != null){
            String[] arr = equip_str.split(",");
            if (arr.length > 0){
                list.clear();
                for (int i = 0; i < arr.length; i++) {
                    EquipmentMasterModel equipmentMasterModel = LOLParse.getEquipItem(arr[i]);
                    if (equipmentMasterModel != null) {
                        list.add(equipmentMasterModel);
                    }
                }
            }
        }

    }

    @Override
    public void finish() {
        super.finish();
    }

    public void setListeners() {}
    
    private void setUpViews() {
        // The panels are filled only when both details are non-null.
        if (heroinfo1 != null && heroinfo2 != null) {
            setUpBaseInfo();
        }
    }

    private void setUpBaseInfo() {
        View view1 = findViewById(R.id.base_info1);
        View view2 = findViewById(R.id.base_info2);
        // The left and right panels share one layout and differ only in the model passed in.
        initView(view1, heroinfo1);
        initView(view2, heroinfo2);
    }

    private void initView(View view, HeroDetailMasterModel heroDetailMasterModel) {
        setUpHeader(view, heroDetailMasterModel);
        TextView move_speed = (TextView) view.findViewById(R.id.move_speed);
        TextView attack_range = (TextView) view.findViewById(R.id.attack_range);
        TextView attact_power = (TextView) view.findViewById(R.id.attact_power);
        TextView attact_speed = (TextView) view.findViewById(R.id.attact_speed);
        TextView armor = (TextView) view.findViewById(R.id.armor);
        TextView heal_point = (TextView) view.findViewById(R.id.heal_point);
        TextView spell_resistance = (TextView) view.findViewById(R.id.spell_resistance);
        TextView spell = (TextView) view.findViewById(R.id.spell);
        TextView heal_recover = (TextView) view.findViewById(R.id.heal_recover);
        TextView spell_recover = (TextView) view.findViewById(R.id.spell_recover);
        ProgressBar base_magic = (ProgressBar) view.findViewById(R.id.base_magic);
        ProgressBar base_blood = (ProgressBar) view.findViewById(R.id.base_blood);
        ProgressBar base_physical = (ProgressBar) view.findViewById(R.id.base_physical);
        ProgressBar base_difficulty = (ProgressBar) view.findViewById(R.id.base_difficulty);

        // The four bars share one try block, so a non-numeric value stops the bars after it. For
        // example, a base_blood of "abc" leaves base_physical and base_difficulty unset. A null or
        // empty value just skips its own bar.
        try {
            if (heroDetailMasterModel.getBase_magic() != null && !heroDetailMasterModel.getBase_magic().equals("")) {
                base_magic.setProgress(Integer.parseInt(heroDetailMasterModel.getBase_magic()));
            }
            if (heroDetailMasterModel.getBase_blood() != null && !heroDetailMasterModel.getBase_blood().equals("")) {
                base_blood.setProgress(Integer.parseInt(heroDetailMasterModel.getBase_blood()));
            }
            if (heroDetailMasterModel.getBase_physical() != null && !heroDetailMasterModel.getBase_physical().equals("")) {
                base_physical.setProgress(Integer.parseInt(heroDetailMasterModel.getBase_physical()));
            }
            if (heroDetailMasterModel.getBase_difficulty() != null && !heroDetailMasterModel.getBase_difficulty().equals("")) {
                base_difficulty.setProgress(Integer.parseInt(heroDetailMasterModel.getBase_difficulty()));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Each stat getter here must return non-null, because trim is called directly on the
        // result.
        move_speed.setText(heroDetailMasterModel.getMoving_speed().trim());
        attack_range.setText(heroDetailMasterModel.getRange().trim());
        heal_point.setText(heroDetailMasterModel.getBlood().trim());
        heal_recover.setText(heroDetailMasterModel.getBlood_recovery().trim());
        spell.setText(heroDetailMasterModel.getMana().trim());
        spell_recover.setText(heroDetailMasterModel.getMagic_recovery().trim());
        attact_power.setText(heroDetailMasterModel.getAttack().trim());
        attact_speed.setText(heroDetailMasterModel.getAttack_speed().trim());
        armor.setText(heroDetailMasterModel.getArmor().trim());
        spell_resistance.setText(heroDetailMasterModel.getMagic_resistance().trim());
    }

    private void setUpHeader(View view, HeroDetailMasterModel heroDetailMasterModel) {
        ImageView headimg = (ImageView) view.findViewById(R.id.hero_img);

        // The avatar frame follows the current day or night theme.
        if (ThemeUtil.isNight()) {
            headimg.setBackgroundResource(R.drawable.hero_icon_bg_shape_t7_night);
        } else {
            headimg.setBackgroundResource(R.drawable.hero_icon_bg_shape_t7);
        }
        // An image loading failure is only logged, so the rest of the header is still filled.
        try {
            Utils.loadImageFromAsset(heroDetailMasterModel.getPic_url(), headimg, GlobalDefine.HeroIconPath);
        } catch (Exception e) {
            Log.d("下载图片出错", "空地址");
        }
        view.findViewById(R.id.right).setVisibility(View.INVISIBLE);

        TextView hero_name = (TextView) view.findViewById(R.id.hero_name);
        TextView hero_type = (TextView) view.findViewById(R.id.hero_type);
        TextView hero_price = (TextView) view.findViewById(R.id.hero_price);
        TextView hero_point = (TextView) view.findViewById(R.id.hero_point);

        // Removes the "男性 " and "女性 " prefixes from the filter text, so "男性 X" becomes "X".
        // getFilter must return non-null. The type view is hidden right after this, so the text is
        // set but not shown.
        String filter = heroDetailMasterModel.getFilter();
        filter = filter.replaceAll("男性 ", "");
        filter = filter.replaceAll("女性 ", "");
        hero_name.setText(heroDetailMasterModel.getNickname() + "-" + heroDetailMasterModel.getName());
        hero_type.setText(filter);
        hero_type.setVisibility(View.GONE);
        hero_price.setText("金币：" + heroDetailMasterModel.getMoney());
        hero_point.setText("点券：" + heroDetailMasterModel.getPoint());
        // The right-hand view ends up GONE, which overrides the INVISIBLE set earlier.
        view.findViewById(R.id.right).setVisibility(View.GONE);

    }

    /**
     * Equipment-mode counterpart of shwoOtherCompare. Each fragment receives its hero's parsed
     * equipment list and details before it is placed, using the same tags and frames.
     */
    protected void showResult() {
        EquipSimulateResultFragment fragment1 = new EquipSimulateResultFragment();
        fragment1.setChooseequip(equip1);
        fragment1.setHeroDetail(heroinfo1);
        if (fragment1 != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = fragmentManager
                    .beginTransaction();

            if (!fragment1.isAdded()) {
                mFragmentTransaction.replace(R.id.center_frame1,
                        fragment1, TAG_SimulateResultFragment1);
                mFragmentTransaction.commitAllowingStateLoss();
            }
            showMap.put(TAG_SimulateResultFragment1,
                    fragment1);
        }
      //英雄2
        EquipSimulateResultFragment fragment2 = new EquipSimulateResultFragment();
        fragment2.setChooseequip(equip2);
        fragment2.setHeroDetail(heroinfo2);
        if (fragment2 != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = fragmentManager
                    .beginTransaction();

            if (!fragment2.isAdded()) {
                mFragmentTransaction.replace(R.id.center_frame2,
                        fragment2, TAG_SimulateResultFragment2);
                mFragmentTransaction.commitAllowingStateLoss();
            }
            showMap.put(TAG_SimulateResultFragment2,
                    fragment2);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause and resume lifecycle events to the analytics agent.
        UMengAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengAgent.onResume(this);
    }

}
