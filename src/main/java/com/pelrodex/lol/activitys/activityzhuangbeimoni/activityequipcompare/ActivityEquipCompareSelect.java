/*
 * Lets the user pick two heroes, and optionally equipment for each, then opens the comparison
 * result screen. Two EquipCompareView panels hold the left and right selections. start can preload
 * a hero into the left panel through the roleId extra, which onCreate reads only after the panels
 * exist. Activity results are forwarded to both panels. The compare button checks each panel's
 * hero and selectedEquips before passing everything to ActivityLolHeroCompareResult.startCompare.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activityequipcompare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import app.ui.LogUtils;

import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.lol.R;

/**
 * 装备对比选择英雄页面
 */
public class ActivityEquipCompareSelect extends AppCompatActivity implements View.OnClickListener {

    EquipCompareView leftHero;
    EquipCompareView rightHero;


    public static void start(String pinyin, Context context) {
        Intent intent = new Intent(context, ActivityEquipCompareSelect.class);
        // A null or empty pinyin adds no extra, so the screen opens with both panels empty.
        if (!TextUtils.isEmpty(pinyin)) {
            intent.putExtra("roleId", pinyin);
        }
        context.startActivity(intent);
    }

    /**
     * Reads the optional roleId extra and loads it into the left panel only. This requires
     * initViews to have run first, because leftHero is created there.
     */
    private void loadRoleFromIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String roleId = bundle.getString("roleId");
            if (!TextUtils.isEmpty(roleId)) {
                leftHero.loadHero(roleId);
            }
        }
    }

    private void initViews() {

        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.tvCompare).setOnClickListener(this);

        leftHero = new EquipCompareView(R.id.leftHero, 1);
        leftHero.attach(this);

        rightHero = new EquipCompareView(R.id.rightHero, 2);
        rightHero.attach(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both panels receive every result with the same arguments; nothing here filters by
        // requestCode.
        leftHero.onActivityResult(requestCode, resultCode, data);
        rightHero.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            onBackPressed();
        } else if (id == R.id.tvCompare) {
            if (leftHero.hero == null || rightHero.hero == null) {
                ToastUtil.showToast("请选择要对比的英雄");
                return;
            }
            // Counts the sides that have at least one selected equipment. A count of one, e.g.
            // left 2 and right 0, is rejected. Counts of 0 and 2 both proceed, and with 0 the
            // result screen compares skills instead of equipment.
            int eqCompareSlotCount = 0;
            if (leftHero.selectedEquips.size() > 0) {
                eqCompareSlotCount++;
            }
            if (rightHero.selectedEquips.size() > 0) {
                eqCompareSlotCount++;
            }
            if (eqCompareSlotCount == 1) {
                ToastUtil.showToast("请选择要对比的装备");
                return;
            }
            ActivityLolHeroCompareResult.startCompare(this, leftHero.hero, rightHero.hero, leftHero.selectedEquips, rightHero.selectedEquips);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipcompare);
        // initViews must come first, because loadRoleFromIntent dereferences leftHero.
        initViews();
        loadRoleFromIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only logs. getIntent still returns the original intent, so a roleId in the new intent is
        // not loaded.
        LogUtils.logInfo("ActivityEquipCompareSelect onNewIntent");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
