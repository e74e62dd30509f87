/*
 * Shows a side-by-side comparison of two heroes that startCompare passes in as serialized extras.
 * onCreate reads the extras and picks a comparison mode. It commits one fragment into each of two
 * containers, then fills both base-attribute panels and requests hero banners from EquipDataCache.
 * When either side carries equipment, FragmentCompareResult instances show the equipment results;
 * otherwise HeroOtherCompareFragment instances show each hero's skills. loadIntentData must set
 * the hero fields before initHeroes or either fragment builder runs.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activityequipcompare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.lol.R;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.SimulatorViewBinder;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.fragmentselectequip.EquipDataCache;
import com.pelrodex.lol.equipment.entity.EquipDetailBean;
import com.pelrodex.lol.hero.entity.HeroHeadBean;
import com.pelrodex.lol.hero.entity.HeroIntroduceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 对比结果
 */
public class ActivityLolHeroCompareResult extends BaseActivity implements View.OnClickListener {

    /**
     * Set from the intent in loadIntentData. Every later step dereferences both, so they must be
     * present in the launch extras.
     */
    public HeroIntroduceBean hero1;
    public HeroIntroduceBean hero2;

    /**
     * Fragments last placed in each container, keyed by their transaction tag. Both modes write
     * the same two keys, so the map holds at most two entries.
     */
    private HashMap<String, Fragment> fragments = new HashMap();

    private List<EquipDetailBean> equips1 = new ArrayList<>();
    private List<EquipDetailBean> equips2 = new ArrayList<>();


    /**
     * Heroes and equipment lists travel as Serializable extras. loadIntentData reads them back
     * under the same four keys: hero1, hero2, equip1 and equip2.
     */
    public static void startCompare(Activity activity, HeroIntroduceBean hero1, HeroIntroduceBean hero2, ArrayList<EquipDetailBean> equips1, ArrayList<EquipDetailBean> equips2) {
        Intent intent = new Intent(activity, ActivityLolHeroCompareResult.class);
        intent.putExtra("hero1", hero1);
        intent.putExtra("hero2", hero2);
        intent.putExtra("equip1", equips1);
        intent.putExtra("equip2", equips2);
        activity.startActivity(intent);
    }


    /**
     * Fills one included attribute panel: four progress bars from integer strings and ten text
     * fields from trimmed strings. Each of the ten text getters must return non-null, since trim
     * is called on every one.
     */
    private void bindAttributes(View includeView, HeroIntroduceBean.BaseAttribute attribute) {
        TextView tv_move_speed = (TextView) includeView.findViewById(R.id.move_speed);
        TextView tv_attack_range = (TextView) includeView.findViewById(R.id.attack_range);
        TextView tv_attact_power = (TextView) includeView.findViewById(R.id.attact_power);
        TextView tv_attact_speed = (TextView) includeView.findViewById(R.id.attact_speed);
        TextView tv_armor = (TextView) includeView.findViewById(R.id.armor);
        TextView tv_heal_point = (TextView) includeView.findViewById(R.id.heal_point);
        TextView tv_spell_resistance = (TextView) includeView.findViewById(R.id.spell_resistance);
        TextView tv_spell = (TextView) includeView.findViewById(R.id.spell);
        TextView tv_heal_recover = (TextView) includeView.findViewById(R.id.heal_recover);
        TextView tv_spell_recover = (TextView) includeView.findViewById(R.id.spell_recover);
        ProgressBar base_magic = (ProgressBar) includeView.findViewById(R.id.base_magic);
        ProgressBar base_blood = (ProgressBar) includeView.findViewById(R.id.base_blood);
        ProgressBar base_physical = (ProgressBar) includeView.findViewById(R.id.base_physical);
        ProgressBar base_difficulty = (ProgressBar) includeView.findViewById(R.id.base_difficulty);
        // A null or empty value leaves that bar at its current progress. A value that does not
        // parse, e.g. a base_blood of 7.5, throws and skips the bars after it (physical and
        // difficulty), while bars already set keep their values.
        try {
            if (attribute.getBase_magic() != null && !attribute.getBase_magic().equals(""))
                base_magic.setProgress(Integer.parseInt(attribute.getBase_magic()));
            if (attribute.getBase_blood() != null && !attribute.getBase_blood().equals(""))
                base_blood.setProgress(Integer.parseInt(attribute.getBase_blood()));
            if (attribute.getBase_physical() != null && !attribute.getBase_physical().equals(""))
                base_physical.setProgress(Integer.parseInt(attribute.getBase_physical()));
            if (attribute.getBase_difficulty() != null && !attribute.getBase_difficulty().equals(""))
                base_difficulty.setProgress(Integer.parseInt(attribute.getBase_difficulty()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        tv_move_speed.setText(attribute.getMoving_speed().trim());
        tv_attack_range.setText(attribute.getRange().trim());
        tv_heal_point.setText(attribute.getBlood().trim());
        tv_heal_recover.setText(attribute.getBlood_recovery().trim());
        tv_spell.setText(attribute.getMana().trim());
        tv_spell_recover.setText(attribute.getMagic_recovery().trim());
        tv_attact_power.setText(attribute.getAttack().trim());
        tv_attact_speed.setText(attribute.getAttack_speed().trim());
        tv_armor.setText(attribute.getArmor().trim());
        tv_spell_resistance.setText(attribute.getMagic_resistance().trim());
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void loadIntentData() {
        // getExtras is used without a null check, so this needs a launch that set the extras, as
        // startCompare does.
        Bundle bundle = getIntent().getExtras();
        hero1 = (HeroIntroduceBean) bundle.getSerializable("hero1");
        hero2 = (HeroIntroduceBean) bundle.getSerializable("hero2");

        equips1 = (List<EquipDetailBean>) bundle.getSerializable("equip1");
        equips2 = (List<EquipDetailBean>) bundle.getSerializable("equip2");

        //对比装备
        if (equips1 != null && equips1.size() > 0 || equips2 != null && equips2.size() > 0) {
            // Reached when either list is non-empty, because && binds tighter than ||. The
            // selection screen only proceeds when both sides or neither side have equips. So left
            // 3 and right 2 gives equipment mode, and both empty gives skill mode.
            showEquipCompareFragments();
        } else {
            //对比其他
            showOtherCompareFragments();
        }
    }

    private void initHeroes() {
        // Both include views come from the activity layout and are filled from each hero's base
        // attribute record.
        View includeView1 = findViewById(R.id.base_info1);
        View includeView2 = findViewById(R.id.base_info2);
        bindAttributes(includeView1, hero1.getBase_attribute());
        bindAttributes(includeView2, hero2.getBase_attribute());

        findViewById(R.id.ivBack).setOnClickListener(this);
        // Each banner load reports through its own callback. On success the payload is cast to
        // HeroHeadBean and bound into that hero's container; on error the banner is left as the
        // layout defines it.
        EquipDataCache.getInstance().loadHeroCard(hero1.getBase_attribute().getId(), new EquipDataCache.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                HeroHeadBean bean = (HeroHeadBean) data;
                SimulatorViewBinder.bindHeroBanner((ViewGroup) findViewById(R.id.includeHeroIcon1), bean);
            }

            @Override
            public void onError() {

            }
        });
        EquipDataCache.getInstance().loadHeroCard(hero2.getBase_attribute().getId(), new EquipDataCache.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                HeroHeadBean bean = (HeroHeadBean) data;
                SimulatorViewBinder.bindHeroBanner((ViewGroup) findViewById(R.id.includeHeroIcon2), bean);
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    public void initInfoListClick() {
        // Even an empty listener makes the infolist view clickable, so taps on it are consumed
        // there rather than reaching views behind it.
        findViewById(R.id.infolist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hero_compare_result);

        // loadIntentData must run before initHeroes, which reads hero1, hero2 and their base
        // attributes.
        initInfoListClick();
        loadIntentData();
        initHeroes();
    }


    /**
     * A freshly created fragment is never added, so both always go in, replacing any that the
     * fragment manager restored into the containers after a recreation. Both modes share the
     * containers and the SimulateResult1/2 tags. Committing with state loss lets this run even
     * after state is saved, at the cost of losing the transaction on restore.
     */
    protected void showEquipCompareFragments() {
        FragmentCompareResult fragment1 = new FragmentCompareResult();
        fragment1.setEquips(equips1);
        fragment1.setBaseAttribute(hero1.getBase_attribute());
        FragmentTransaction fragmentTransaction1 = getSupportFragmentManager().beginTransaction();
        if (!fragment1.isAdded()) {
            fragmentTransaction1.replace(R.id.center_frame1, fragment1, "SimulateResult1");
            fragmentTransaction1.commitAllowingStateLoss();
        }
        fragments.put("SimulateResult1", fragment1);

        FragmentCompareResult fragment2 = new FragmentCompareResult();
        fragment2.setEquips(equips2);
        fragment2.setBaseAttribute(hero2.getBase_attribute());
        FragmentTransaction fragmentTransaction2 = getSupportFragmentManager().beginTransaction();
        if (!fragment2.isAdded()) {
            fragmentTransaction2.replace(R.id.center_frame2, fragment2, "SimulateResult2");
            fragmentTransaction2.commitAllowingStateLoss();
        }
        fragments.put("SimulateResult2", fragment2);
    }

    private void showOtherCompareFragments() {
        // Mirrors the equipment mode with the same containers, tags and commit pattern, but each
        // fragment only receives its hero's skill list.
        HeroOtherCompareFragment fragment1 = new HeroOtherCompareFragment();
        fragment1.setSkills(hero1.getSkill());
        FragmentTransaction fragmentTransaction1 = getSupportFragmentManager().beginTransaction();
        if (!fragment1.isAdded()) {
            fragmentTransaction1.replace(R.id.center_frame1, fragment1, "SimulateResult1");
            fragmentTransaction1.commitAllowingStateLoss();
        }
        fragments.put("SimulateResult1", fragment1);

        HeroOtherCompareFragment fragment2 = new HeroOtherCompareFragment();
        fragment2.setSkills(hero2.getSkill());
        FragmentTransaction fragmentTransaction2 = getSupportFragmentManager().beginTransaction();
        if (!fragment2.isAdded()) {
            fragmentTransaction2.replace(R.id.center_frame2, fragment2, "SimulateResult2");
            fragmentTransaction2.commitAllowingStateLoss();
        }
        fragments.put("SimulateResult2", fragment2);
    }
}
