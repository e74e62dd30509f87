/*
 * Builds an equipment plan of up to six items for one hero. A six-cell grid mirrors `equipSlots`,
 * and that list is rebuilt from `selectedEquips` or from the chooser fragment's callback. Items
 * can come from the chooser, from an `equipJson` extra, or from a plan picked in the plan list.
 * When the `from` extra is present, Save returns exactly six items as JSON through result code
 * 103. Otherwise Save stores comma-joined ids through `PlanRepository`: it overwrites the current
 * named plan after a confirm dialog, or creates a new plan after a name dialog. `onCreate` must
 * build the grid before any refresh, and it must read the extras before binding buttons or loading
 * the hero.
 */
package com.evvenix.lol.ui.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvenix.common.PathConfig;
import com.evvenix.lol.EquipmentCache;
import com.evvenix.lol.HeroRepository;
import com.evvenix.lol.R;
import com.evvenix.lol.data.PlanRepository;
import com.evvenix.lol.model.EquipmentModel.EquipmentMasterModel;
import com.evvenix.lol.model.HeroDetailModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.lib.dialogs.DialogButtonListener;
import com.evvenix.lol.support.lib.dialogs.InputDialogFragment;
import com.evvenix.lol.support.lib.dialogs.InputDialogListener;
import com.evvenix.lol.support.lib.dialogs.SimpleDialogFragment;
import com.evvenix.lol.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the listener for three sources: the name-input dialog creates a new plan, the confirm
 * dialog overwrites or diverts to naming, and the chooser fragment reports its current list.
 */
public class AddEquipPlanActivity extends BaseActivity implements InputDialogListener, DialogButtonListener, EquipChooseFragment.EquipChooseListener {

    public static final String TAG_SIMULATE_RESULT = "SimulateResult";
    public static final String TAG_EQUIP_CHOOSE = "EquipChoose";
    /**
     * Caches fragments by tag so `showFragment` re-shows an existing instance instead of adding a
     * second one.
     */
    private HashMap<String, Fragment> fragments = new HashMap();
    public HeroDetailModel.HeroDetailMasterModel hero = new HeroDetailModel.HeroDetailMasterModel();
    public String heroId, equipStr;
    /**
     * Null or empty means no plan is loaded yet, so Save asks for a name. It is set after a
     * successful add or after a plan is picked in the plan list.
     */
    private String planName;
    public LoadingDialog progressHelper;

    private EquipSlotAdapter equipAdapter;
    /**
     * After `setupEquipGrid` this holds one entry per grid cell. A blank `EquipmentMasterModel`,
     * whose picture URL is null, marks a free slot.
     */
    public List<EquipmentMasterModel> equipSlots = new ArrayList();
    /**
     * Its order decides which slot each item fills. Slots are set by index, so the list must hold
     * at most `MAX_EQUIP_SLOTS` items when slots are rebuilt from it.
     */
    public List<EquipmentMasterModel> selectedEquips = new ArrayList();

    /**
     * The grid size, and also the exact count required before returning a result in `from` mode.
     */
    private static int MAX_EQUIP_SLOTS = 6;
    /**
     * Any non-null value switches the screen to return-result mode and shows the plan-list
     * shortcut.
     */
    private String from;
    /**
     * A JSON array of equipment objects used to pre-fill the selection.
     */
    private String equipJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_equip_plan);
        // The grid must exist first, because the `refreshEquipSlots` call below uses
        // `equipAdapter` and the six slots. The extras must be read before `bindButtons`, which
        // branches on `from`, and before `initHeroPanel`, which looks up `heroId`.
        this.setupEquipGrid();
        this.readIntentExtras();
        this.bindButtons();
        this.initHeroPanel();
        if(this.equipJson != null){
            // Each array element arrives as a fastjson `JSONObject`. It is re-serialized and
            // parsed through `ApiClient` into a model, so a two-element array fills slots 0 and 1
            // and leaves four blank.
            List<JSONObject> equipJSONObject = JSON.parseObject(equipJson,ArrayList.class);
            for(JSONObject jsonItem:equipJSONObject){
                EquipmentMasterModel equipmentMasterModel = (EquipmentMasterModel) ApiClient.parseObject(JSON.toJSONString(jsonItem),EquipmentMasterModel.class);
                this.selectedEquips.add(equipmentMasterModel);
            }
            this.refreshEquipSlots();
        }
        // `hero` can be null here because `loadHero` replaced the default instance with the
        // repository's result. The analytics label is nickname-name.
        if(hero != null) MobclickAgent.onEvent(this, AddEquipPlanActivity.class.getSimpleName(), hero.getNickname()+"-"+hero.getName());
    }

    private void readIntentExtras(){
        // Assumes the activity was started with extras; a missing bundle makes the `getString`
        // calls throw.
        Bundle extra = getIntent().getExtras();
        heroId = extra.getString("roleid");
        equipStr = extra.getString("equip_str");
        planName = extra.getString("plan_name");
        this.from = extra.getString("from");
        this.equipJson = extra.getString("equipJson");

        TextView titleTextView = (TextView) findViewById(R.id.banner_title);
        titleTextView.setText("添加装备方案");
        // In return mode the plan row is shown. Its button opens the plan list, and a pick comes
        // back to `onActivityResult` with result code 101.
        if(this.from != null){
            View playPlanView = findViewById(R.id.ll_plan);
            playPlanView.setVisibility(View.VISIBLE);
            View planView = findViewById(R.id.play_plan);
            planView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("roleid",heroId);
                    intent.setClass(AddEquipPlanActivity.this,EquipPlanListActivity.class);
                    startActivityForResult(intent,0);
                }
            });
        }
    }

    @Override
    public void finish(){
        super.finish();
    }

    public void bindButtons() {
        View backBtn = findViewById(R.id.banner_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        if(this.from != null){
            View saveBtn = findViewById(R.id.save_equip);
            saveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String jsonStr = "";
                      // Only a full set is returned. For example, five chosen items show the
                      // "select complete equipment first" toast and the screen stays open.
                      if(selectedEquips.size() == MAX_EQUIP_SLOTS){
                        jsonStr = toJsonSelected();
                        Intent intent = new Intent();
                        intent.putExtra("content",jsonStr);
                        // Result code 103 carries the selected models as a JSON array under
                        // "content".
                        setResult(103,intent);
                        finish();
                      } else {
                          ToastUtil.showToast("请先选择完整装备");
                      }
                }
            });
        } else {
            View saveBtn = findViewById(R.id.save_equip);
            saveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Any non-empty selection can be saved as a plan.
                    if (selectedEquips.size() > 0) {
                        showOverwriteDialog();
                    } else {
                        ToastUtil.showToast("请先选择装备");
                    }
                }
            });
        }
    }

    private void initHeroPanel(){
        loadHero();
        // The hero views are filled only when the lookup returned a hero with an id.
        if(hero != null && hero.getId() != null) {
            bindHeroViews();
        }
    }

    private void setupEquipGrid(){
        // Adds the chooser fragment and hands it `selectedEquips`. Six blank slots are then added,
        // so every cell first shows the "add equipment" state.
        this.showFragment(TAG_EQUIP_CHOOSE);
        GridView gridView = (GridView)findViewById(R.id.equip_choosed);
        equipAdapter = new EquipSlotAdapter();

        for(int i = 0;i<MAX_EQUIP_SLOTS;i++) {
            EquipmentMasterModel equip = new EquipmentMasterModel();
            equipSlots.add(equip);
        }
        gridView.setAdapter(equipAdapter);
    }

    public void loadHero(){
        this.hero = HeroRepository.getHero(this.heroId);
    }

    private void bindHeroViews(){
        ImageView heroImage = (ImageView)findViewById(R.id.hero_img);
        ImageLoader.display(this.hero.getPic_url(), heroImage, PathConfig.HERO_IMAGE);
        TextView nameText = (TextView)findViewById(R.id.hero_name);
        TextView typeText = (TextView)findViewById(R.id.hero_type);
        TextView pointText = (TextView)findViewById(R.id.hero_point);
        TextView moneyText = (TextView)findViewById(R.id.hero_price);

        // Drop the gender tags from the hero's filter text
        String heroType = this.hero.getFilter().replaceAll("男性","").replaceAll("女性","");

        nameText.setText(this.hero.getNickname()+"-"+this.hero.getName());
        typeText.setText(heroType);
        moneyText.setText("金币："+this.hero.getMoney());
        pointText.setText("点券："+this.hero.getPoint());
    }

    /**
     * Shows the cached fragment for the tag, or creates it, adds it to `center_frame` under that
     * tag and caches it. `commitAllowingStateLoss` lets the commit go through even after state has
     * been saved. A tag `createFragment` does not know yields null, so nothing is added or cached.
     */
    public void showFragment(String tag){
        Fragment fragment = (Fragment)this.fragments.get(tag);
        if(fragment != null) {
            FragmentManager manager = this.getSupportFragmentManager();
            FragmentTransaction tran = manager.beginTransaction();
            tran.show(fragment);
            tran.commitAllowingStateLoss();
        } else {
            Fragment f = this.createFragment(tag);
            if(f != null) {
                FragmentManager manager = this.getSupportFragmentManager();
                FragmentTransaction tran = manager.beginTransaction();
                if(!f.isAdded()) {
                    tran.add(R.id.center_frame, f, tag);
                    tran.commitAllowingStateLoss();
                }

                this.fragments.put(tag, f);
            }
        }
    }

    private Fragment createFragment(String tag){
        EquipChooseFragment fragment = null;

        // Only `TAG_EQUIP_CHOOSE` produces a fragment; any other tag returns null.
        if(tag.equals(TAG_EQUIP_CHOOSE)){
            fragment = new EquipChooseFragment();
            fragment.setListener(this);
            fragment.setSelectedEquips(selectedEquips);
        }

        return fragment;
    }

    /**
     * Hides every cached fragment in one transaction. Any exception is printed and swallowed.
     */
    private void hideAllFragments(){
        try {
            FragmentManager manager = this.getSupportFragmentManager();
            FragmentTransaction tran = manager.beginTransaction();
            Iterator it = this.fragments.entrySet().iterator();

            while(it.hasNext()) {
                Map.Entry<String, Fragment> entry = (Map.Entry)it.next();
                Fragment fragment = (Fragment)entry.getValue();
                if(fragment != null) {
                    tran.hide(fragment);
                }
            }

            tran.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEquipsChanged(List<EquipmentMasterModel> equips) {
        equipSlots.clear();
        for(int i = 0;i<MAX_EQUIP_SLOTS;i++) {
            EquipmentMasterModel equip = new EquipmentMasterModel();
            equipSlots.add(equip);
        }
        for(int i = 0;i<equips.size();i++) {
            equipSlots.set(i, equips.get(i));
        }
        this.equipAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 101 from the plan list is handled. "content" holds comma-separated ids;
        // for example, "a,b,c" gives three cache lookups.
        if(resultCode == 101) {
            String planName = data.getStringExtra("plan_name");
            String content = data.getStringExtra("content");
            if(planName != null && content != null) {
                this.planName = planName;
                // `String.split` drops trailing empty strings, so the trailing comma that
                // `joinSelectedIds` writes ("a,b,") still yields two items.
                String[] items = content.split(",");
                if(items.length > 0) {
                    this.selectedEquips.clear();

                    for(int i = 0; i < items.length; ++i) {
                        EquipmentMasterModel equip = EquipmentCache.getEquipment(items[i]);
                        this.selectedEquips.add(equip);
                    }
                }

                // Runs whenever both extras are present, even if the selection was left unchanged.
                this.refreshEquipSlots();
            }
        }
    }

    /**
     * Resets all six slots to blank, then copies `selectedEquips` into the leading slots in order
     * and redraws the grid.
     */
    public void refreshEquipSlots() {
        equipSlots.clear();
        for(int i = 0;i<MAX_EQUIP_SLOTS;i++) {
            EquipmentMasterModel equip = new EquipmentMasterModel();
            equipSlots.add(equip);
        }
        for(int i = 0;i<selectedEquips.size();i++) {
            equipSlots.set(i, selectedEquips.get(i));
        }
        this.equipAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInputPositive(int requestCode, String content) {
        if(content != null && !content.equals("")) {
            if(!PlanRepository.addPlan(this.joinSelectedIds(), this.heroId, content)) {
                ToastUtil.showToast("方案已存在，请重试");
            } else {
                ToastUtil.showToast("方案保存成功");
                this.planName = content;
            }
        }

    }

    @Override
    public void onInputNegative(int requestCode, String content) {

    }

    @Override
    public void onInputNeutral(int requestCode, String content) {

    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        if(PlanRepository.updatePlan(this.joinSelectedIds(), this.heroId, this.planName)) {
            ToastUtil.showToast("方案保存成功");
        } else {
            ToastUtil.showToast("方案保存失败");
        }

    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
        this.showPlanNameDialog();
    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }

    /**
     * Draws one cell per entry of `equipSlots`, the list `refreshEquipSlots` and `onEquipsChanged`
     * replace.
     */
    public class EquipSlotAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return equipSlots.size();
        }

        @Override
        public Object getItem(int position) {
            return equipSlots.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long)position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated on every call instead of reusing `convertView`, so no
            // listener from an earlier binding stays attached.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.equip_choose_cell,parent,false);
            convertView.setTag(position);

            final EquipmentMasterModel slot = equipSlots.get(position);
            ImageView equipImage = (ImageView) convertView.findViewById(R.id.cell_img);
            equipImage.setBackgroundResource(R.drawable.add_equip_default_bg);
            TextView equipStatus = (TextView) convertView.findViewById(R.id.equip_status);
            TextView tprice = (TextView) convertView.findViewById(R.id.price);

            // A null picture URL marks a blank slot. It shows "add equipment" and gets no
            // listeners.
            if(slot.getPic_url() == null) {
                equipStatus.setText("添加装备");
            } else {
                equipStatus.setText("取消装备");
                tprice.setText(slot.getTprice());
                equipImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Removes only the first selected item with this id, so duplicates beyond
                        // that one stay. The slot is blanked in place; later items do not shift
                        // left until slots are next rebuilt.
                        for(int i=0;i<selectedEquips.size();i++ ){
                            if(selectedEquips.get(i).getId().equals(slot.getId())) {
                                selectedEquips.remove(selectedEquips.get(i));
                                break;
                            }
                        }
                        EquipmentMasterModel equip = new EquipmentMasterModel();
                        equipSlots.set(position,equip);
                        equipAdapter.notifyDataSetChanged();
                    }

                });

                equipImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("equipid",slot.getId());
                        ActivityNavigator.start(AddEquipPlanActivity.this, EquipDetailActivity.class,
                                           bundle);
                        // Returning true consumes the long press, so releasing it does not
                        // also run the click listener above.
                        return true;
                    }
                });

                // A non-null but empty URL hides the image. Any exception from `ImageLoader` is
                // caught and logged.
                try {
                    if (!TextUtils.isEmpty(slot.getPic_url())) {
                        ImageLoader.display(slot.getPic_url(), equipImage, PathConfig.EQUIP_IMAGE);
                    } else {
                        equipImage.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    Log.d("数据错误", "有空字符串");
                }
            }
            return convertView;
        }
    }


    /**
     * With no plan name yet this goes straight to naming. Otherwise it asks whether to overwrite
     * the named plan, using request code 42.
     */
    private void showOverwriteDialog() {
        if(this.planName == null || this.planName.equals("")) {
            this.showPlanNameDialog();
        } else {
            SimpleDialogFragment.SimpleDialogBuilder builder = SimpleDialogFragment.createBuilder(this, this.getSupportFragmentManager());
            ((SimpleDialogFragment.SimpleDialogBuilder)((SimpleDialogFragment.SimpleDialogBuilder)((SimpleDialogFragment.SimpleDialogBuilder)builder.setTitle("是否覆盖方案?").setMessage((CharSequence) ("方案名称：" + this.planName)).setPositiveButtonText(R.string.positive_button)
                    .setRequestCode(42)).setNegativeButtonText(R.string.negative_button).setRequestCode(42)).setTag("custom-tag")).show();
        }

    }

    /**
     * Request code 51 identifies the name-input dialog; its positive button lands in
     * `onInputPositive`.
     */
    private void showPlanNameDialog() {
        InputDialogFragment.InputDialogBuilder builder = InputDialogFragment.createBuilder(this, this.getSupportFragmentManager());
        ((InputDialogFragment.InputDialogBuilder)builder.setTitle("请输入方案名称").setPositiveButtonText(R.string.positive_button)
                .setNegativeButtonText(R.string.negative_button).setRequestCode(51)).setInputType(3).show();
    }

    /**
     * Concatenates ids, each followed by a comma. For example, ids "x" and "y" give "x,y,", and an
     * empty selection gives an empty string.
     */
    private String joinSelectedIds() {
        String data = "";

        for(int i = 0; i < this.selectedEquips.size(); ++i) {
            data = data + ((EquipmentMasterModel)this.selectedEquips.get(i)).getId() + ",";
        }

        return data;
    }

    /**
     * Serializes the full selected models, not only ids, as a JSON array with fastjson.
     */
    private String toJsonSelected() {
        String str = JSON.toJSONString(selectedEquips);
        return str;
    }
}
