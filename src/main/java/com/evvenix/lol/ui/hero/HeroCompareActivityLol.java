/*
 * Lets the user pick two heroes and, for each hero, an equipment plan, then opens a comparison
 * screen. Hero choices and plan choices come back through onActivityResult, where request code 1
 * means the left side and any other code means the right side. hero1/hero2, equip1/equip2 and
 * equip_str1/equip_str2 hold that per-side state. The grid adapters keep the very same list
 * objects, so results are written into those lists in place and the adapter is then notified. The
 * two compare buttons read the stored state and pass the role ids, plus the plan strings when
 * present, to HeroCompareResultActivityLol.
 */
package com.evvenix.lol.ui.hero;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.model.EquipmentModel.EquipmentMasterModel;
import com.evvenix.lol.toolbox.parser.LOLParse;
import com.evvenix.lol.toolbox.support.component.util.ActivityUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.lol.ui.equipment.EquipPlanListActivityLol;
import com.evvenix.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeroCompareActivityLol extends BaseActivity {
    /**
     * 英雄1
     */
    private ImageView heroimg1;
    /**
     * 英雄2
     */
    private ImageView heroimg2;
    /**
     * 装备区
     */
    private GridView equipgrid1;

    private GridView equipgrid2;
    /**
     * 对比
     */
    private TextView base_compare;

    /**
     * Per-side selection keyed by "roleid" and "pic_url". A missing "roleid" means no hero has
     * been chosen for that side, and every listener checks for this before acting.
     */
    private Map<String, String> hero1 = new HashMap<String, String>();
    private Map<String, String> hero2 = new HashMap<String, String>();
    /**
     * Cell data for the two grids. The adapters hold these exact list instances, so they are
     * cleared and refilled rather than reassigned.
     */
    private List<EquipmentMasterModel> equip1 = new ArrayList<EquipmentMasterModel>();
    private List<EquipmentMasterModel> equip2 = new ArrayList<EquipmentMasterModel>();

    private GridViewAdapter adapter1;
    private GridViewAdapter adapter2;
    /**
     * Number of cells each equipment grid is padded up to.
     */
    private static final int EquipNum = 6;

    /**
     * Sent as the "type" extra whenever the plan list is opened from this screen.
     */
    private String type = "herocompare";

    /**
     * Raw comma-separated plan content last returned for each side. Both must be non-null before
     * an equipment comparison can start.
     */
    private String equip_str1;
    private String equip_str2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hero_compare);
        setActionBar();
        setTitle("英雄数据对比");
        // Views must be bound before setListeners attaches handlers to them, and iniViews also
        // creates the adapters that the result path notifies.
        iniViews();
        setListeners();
        MobclickAgent.onEvent(this, HeroCompareActivityLol.class.getSimpleName(), "英雄数据对比");

    }

    // 初始化视图
    private void iniViews() {
        heroimg1 = (ImageView) findViewById(R.id.hero_img1);
        heroimg2 = (ImageView) findViewById(R.id.hero_img2);
        equipgrid1 = (GridView) findViewById(R.id.equip_grid1);
        equipgrid2 = (GridView) findViewById(R.id.equip_grid2);
        base_compare = (TextView) findViewById(R.id.base_compare);
        // Both grids stay hidden until the first equipment plan comes back.
        equipgrid1.setVisibility(View.GONE);
        equipgrid2.setVisibility(View.GONE);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // A launching screen may preselect the left hero through these extras. Both values must be
        // present for that to take effect.
        String roleid = extras != null ? extras.getString("roleid") : null;
        String pic_url = extras != null ? extras.getString("pic_url") : null;
        if (roleid != null && pic_url != null) {
            hero1.put("roleid", roleid);
            hero1.put("pic_url", pic_url);
            UpDateImageView(1);
        }
        iniEquip();
    }

    private void iniEquip() {
        // Starts each grid with six empty models, so it shows six blank cells. The adapter draws
        // nothing for a model that has no picture URL.
        for (int i = 0; i < EquipNum; i++) {
            EquipmentMasterModel equipmentMasterModel = new EquipmentMasterModel();
            equip1.add(equipmentMasterModel);
            equip2.add(equipmentMasterModel);
        }
        adapter1 = new GridViewAdapter(this, equip1);
        equipgrid1.setAdapter(adapter1);
        adapter2 = new GridViewAdapter(this, equip2);
        equipgrid2.setAdapter(adapter2);

    }

    // 设置监听器
    private void setListeners() {
        heroimg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(HeroCompareActivityLol.this, HeroChooseActivityLol.class);
                // Request code 1 marks the returned hero as the left one, and onActivityResult
                // routes on this code.
                startActivityForResult(intent, 1);
            }
        });
        heroimg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(HeroCompareActivityLol.this, HeroChooseActivityLol.class);
                startActivityForResult(intent, 2);
            }
        });
        equipgrid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a plan needs a role id, so without a chosen hero only a toast is shown.
                if (hero1.get("roleid") != null) {
                    Intent intent = new Intent();
                    intent.putExtra("roleid", hero1.get("roleid"));
                    intent.putExtra("type", type);
                    intent.setClass(HeroCompareActivityLol.this, EquipPlanListActivityLol.class);
                    startActivityForResult(intent, 1);
                }else {
                    ToastUtil.showToast("请先选择英雄");
                }
            }
        });
        findViewById(R.id.choose_equip1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hero1.get("roleid") != null) {
                    Intent intent = new Intent();
                    intent.putExtra("roleid", hero1.get("roleid"));
                    intent.putExtra("type", type);
                    intent.setClass(HeroCompareActivityLol.this, EquipPlanListActivityLol.class);
                    startActivityForResult(intent, 1);
                }else {
                    ToastUtil.showToast("请先选择英雄");
                }
            }
        });
        equipgrid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (hero2.get("roleid") != null) {
                    Intent intent = new Intent();
                    intent.putExtra("roleid", hero2.get("roleid"));
                    intent.putExtra("type", type);
                    intent.setClass(HeroCompareActivityLol.this, EquipPlanListActivityLol.class);
                    // Request code 2 sends the returned plan to the right side.
                    startActivityForResult(intent, 2);
                }else {
                    ToastUtil.showToast("请先选择英雄");
                }
            }
        });
        findViewById(R.id.choose_equip2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hero2.get("roleid") != null) {
                    Intent intent = new Intent();
                    intent.putExtra("roleid", hero2.get("roleid"));
                    intent.putExtra("type", type);
                    intent.setClass(HeroCompareActivityLol.this, EquipPlanListActivityLol.class);
                    startActivityForResult(intent, 2);
                }else {
                    ToastUtil.showToast("请先选择英雄");
                }
            }
        });
        //基础对比
        base_compare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The basic comparison passes only the two role ids. With no plan strings, the
                // result screen shows its skills comparison.
                if (hero1.get("roleid") != null && hero2.get("roleid") != null){
                    Bundle bundle = new Bundle();
                    bundle.putString("roleid1", hero1.get("roleid"));
                    bundle.putString("roleid2", hero2.get("roleid"));
                    ActivityUtil.next(HeroCompareActivityLol.this, HeroCompareResultActivityLol.class,bundle);
                }else {
                    ToastUtil.showToast("请选择对比英雄");
                }
            }
        });
        findViewById(R.id.equip_compare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both heroes and both plans are required here. The plan strings are passed along
                // so the result screen builds equipment simulations instead.
                if (hero1.get("roleid") != null && hero2.get("roleid") != null){
                    if (equip_str1 != null && equip_str2 != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("roleid1", hero1.get("roleid"));
                        bundle.putString("roleid2", hero2.get("roleid"));
                        bundle.putString("equip_str1", equip_str1);
                        bundle.putString("equip_str2", equip_str2);
                        ActivityUtil.next(HeroCompareActivityLol.this, HeroCompareResultActivityLol.class, bundle);
                    } else {
                        ToastUtil.showToast("请添加装备");
                    }
                }else {
                    ToastUtil.showToast("请选择对比英雄");
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 100 carries a hero choice (roleid, pic_url) and 101 carries an equipment
        // plan (plan_name, content); other result codes are ignored. Any request code other than 1
        // is treated as side 2.
        if (resultCode == 100) {
            String roleid = data.getStringExtra("roleid");
            String pic_url = data.getStringExtra("pic_url");
            if (roleid != null && pic_url != null) {
                if (requestCode == 1) {
                    hero1.put("roleid", roleid);
                    hero1.put("pic_url", pic_url);
                    UpDateImageView(1);
                } else {
                    hero2.put("roleid", roleid);
                    hero2.put("pic_url", pic_url);
                    UpDateImageView(2);
                }
            }
        } else if (resultCode == 101) {
            String plan_name = data.getStringExtra("plan_name");
            String content = data.getStringExtra("content");
            if (plan_name != null && content != null) {
                List<EquipmentMasterModel> list;
                // The raw string is stored before parsing, so it is kept even when none of its
                // pieces resolve to an item.
                if (requestCode == 1) {
                    equip_str1 = content;
                    list = equip1;
                } else{
                    equip_str2 = content;
                    list = equip2;
                }

                // Content is split on commas and each piece is looked up with
                // LOLParse.getEquipItem; pieces it cannot resolve are dropped. For example,
                // content "a,b,c" where only two pieces resolve leaves a list of two, which
                // UpdateChoosedEquip then pads to six.
                String[] arry = content.split(",");
                if (arry.length > 0) {
                    list.clear();
                    for (int i = 0; i < arry.length; i++) {
                        EquipmentMasterModel equipmentMasterModel = LOLParse.getEquipItem(arry[i]);
                        if (equipmentMasterModel != null) {
                            list.add(equipmentMasterModel);
                        }
                    }
                    // As soon as any plan arrives, both grids are shown, so the other side
                    // displays its blank placeholders.
                    if (equipgrid1.getVisibility() != View.VISIBLE || equipgrid2.getVisibility() != View.VISIBLE) {
                        equipgrid1.setVisibility(View.VISIBLE);
                        equipgrid2.setVisibility(View.VISIBLE);
                    }
                    UpdateChoosedEquip(requestCode);
                }
            }
        }
    }

    /**
     * Pads the given side's list with empty models up to EquipNum, then refreshes that grid. With
     * 4 parsed items hascount is 2, so two blanks are added. With 8 items hascount is -6, the loop
     * does not run and all 8 cells stay.
     */
    private void UpdateChoosedEquip(int type) {
        if (type == 1) {
            if (equip1.size() != EquipNum) {
                int hascount = EquipNum - equip1.size();
                for (int i = 0; i < hascount; i++) {
                    EquipmentMasterModel model = new EquipmentMasterModel();
                    equip1.add(model);
                }
            }
            adapter1.notifyDataSetChanged();
        } else {
            if (equip2.size() != EquipNum) {
                int hascount = EquipNum - equip2.size();
                for (int i = 0; i < hascount; i++) {
                    EquipmentMasterModel model = new EquipmentMasterModel();
                    equip2.add(model);
                }
            }
            adapter2.notifyDataSetChanged();
        }

    }

    // 两个英雄头像都会刷新
    private void UpDateImageView(int type) {
        Utils.loadImageFromAsset(hero1.get("pic_url"), heroimg1, GlobalDefine.HeroIconPath);
        Utils.loadImageFromAsset(hero2.get("pic_url"), heroimg2, GlobalDefine.HeroIconPath);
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

    /**
     * gridview 适配器
     */
    private class GridViewAdapter extends BaseAdapter {

        /**
         * The backing list is shared with the activity, so changes made there appear after
         * notifyDataSetChanged.
         */
        private List<EquipmentMasterModel> mlists;

        public GridViewAdapter(Context context, List<EquipmentMasterModel> lists) {
            this.mlists = lists;
        }

        @Override
        public int getCount() {
            return mlists.size();
        }

        @Override
        public EquipmentMasterModel getItem(int position) {
            return mlists.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports the same id, 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh cell view is inflated on each call rather than reusing convertView.
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View item = inflater.inflate(R.layout.hero_compare_equipment_item, parent, false);
            EquipmentMasterModel temp = mlists.get(position);
            if (temp != null) {
                ImageView cell_img = (ImageView) item.findViewById(R.id.cell_img);
                // Only models with a non-empty picture URL get the grid background and an image,
                // so placeholder cells stay blank.
                if (!TextUtils.isEmpty(temp.getPic_url())) {
                    cell_img.setBackgroundResource(R.drawable.local_img_grid_bg);
                     Utils.loadImageFromAsset(temp.getPic_url(),cell_img,
                             GlobalDefine.EquipPath);
                }
            }
            return item;
        }

    }

}
