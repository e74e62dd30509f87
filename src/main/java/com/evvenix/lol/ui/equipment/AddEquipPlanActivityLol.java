/*
 * Lets the user pick up to six items for one hero and save them as a named plan, or edit a plan
 * and hand it back to the caller. chooseequip is the ordered selection, and equipitems mirrors it
 * as exactly equipCount grid slots, with empty models padding the tail. UpdateChoosedEquip and
 * updateChooseEquip rebuild those slots, and the grid adapter draws them. The extras decide the
 * mode: a non-null from shows the plan list button and makes save return JSON with result 103.
 * Otherwise save writes ids to UserEquipDBTask through an overwrite dialog or a name dialog.
 * onCreate must read the extras before setListeners and loadDataFromDb, which use from and roleid.
 */
package com.evvenix.lol.ui.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.evvenix.dialogs.AnzoUiDialog9Fragment;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.data.local.database.UserEquipDBTask;
import com.evvenix.lol.model.EquipmentModel;
import com.evvenix.lol.model.EquipmentModel.EquipmentMasterModel;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.toolbox.parser.LOLParse;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.lib.dialogs.SimpleDialogFragment;
import com.evvenix.lol.toolbox.support.lib.dialogs.IInputDialogListener;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.manager.AnzoUiDialogManager;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.support.lib.dialogs.ISimpleDialogListener;
import com.evvenix.ui.BaseActivity;
import com.pelrodex.lol.equipment.activity.EquipDetailActivity;
import com.pelrodex.lol.hero.entity.HeroDetailModel;
import com.pelrodex.view.dialog.Params;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddEquipPlanActivityLol extends BaseActivity implements EquipChooseFragment.OnChooseEquipUpdateListener,
        IInputDialogListener, ISimpleDialogListener {

    public static final String TAG_EquipChooseFragment   = "EquipChoose";
    public static final String TAG_SimulateResultFragment = "SimulateResult";

    /**
     * Cache of fragments by tag, so that showFragment adds each one once and afterwards only shows
     * it.
     */
    private HashMap<String, Fragment> showMap             = new HashMap<String, Fragment>();

    public LoadingProgressUtil loadingProgress;
    /**
     * Replaced by the HeroParse result in loadDataFromDb, so this may become null during onCreate.
     */
    public HeroDetailModel.HeroDetailMasterModel heroDetail     = new HeroDetailModel.HeroDetailMasterModel();
    /**
     * Grid slots, holding equipCount entries after init and filled from the front. A slot whose
     * pic_url is null draws as an empty add cell.
     */
    public List<EquipmentModel.EquipmentMasterModel> equipitems  = new ArrayList<EquipmentModel.EquipmentMasterModel>();
    /**
     * Ordered current selection. It is passed by reference to EquipChooseFragment through
     * setChooseequip and written out by getChooseEquip and getChooseEquipJson.
     */
    public List<EquipmentModel.EquipmentMasterModel> chooseequip = new ArrayList<EquipmentModel.EquipmentMasterModel>();
    private static int                        equipCount        = 6;
    private EquipChoosedGridAdapter           gridadapter;

    /**
     * Name of the plan being edited. When it is set, saving asks whether to overwrite it instead
     * of asking for a new name.
     */
    private String                            mPlanName;
    //从哪里跳转过来的
    private String                            from;

    public String equip_str;
    public String roleid;
    private String json;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_equip_plan);
        setActionBar();
        setTitle("添加装备方案");
        init();
        getExtroInfo();
        setListeners();
        // Must follow getExtroInfo, because the hero lookup uses roleid.
        loadDataFromDb();
        // An equipJson extra preloads the selection. fastjson yields the array elements as
        // JSONObjects, and each one is re-serialized and parsed into an EquipmentMasterModel in
        // order before the grid is rebuilt.
        if(json!=null){
            List<JSONObject> list = JSON.parseObject(json, ArrayList.class);
            for(JSONObject object:list){
                EquipmentMasterModel temp = LolClientApi.parseJsonObject(JSON.toJSONString(object), EquipmentMasterModel.class);
                chooseequip.add(temp);
            }
            UpdateChoosedEquip();
        }
        // The analytics event is skipped when the hero lookup returned null.
        if (heroDetail != null) MobclickAgent.onEvent(this, AddEquipPlanActivityLol.class.getSimpleName(),heroDetail.getNickname()+"-"+heroDetail.getName());
    }
    
    /**
     * 获取上个页面传值
     * 
     */
    private void getExtroInfo() {
        // A launch with no extras makes ext null and the reads below throw, so callers must always
        // pass a bundle.
        Bundle ext = getIntent().getExtras();
        roleid = ext.getString("roleid");
        equip_str = ext.getString("equip_str");
        mPlanName =ext.getString("plan_name");
        from = ext.getString("from");
        json = ext.getString("equipJson");
        
        // Only in edit mode (from set) does the plan panel appear. Its button opens the plan list,
        // whose result 101 is handled in onActivityResult.
        if(from!=null){
            findViewById(R.id.ll_plan).setVisibility(View.VISIBLE);
            findViewById(R.id.play_plan).setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("roleid", roleid);
                    intent.setClass(AddEquipPlanActivityLol.this, EquipPlanListActivityLol.class);
                    startActivityForResult(intent, 0);
                }
            });
        }
        
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     *  设置监听
     */
    public void setListeners() {
        // Edit mode accepts only a full set of six, which is the value of equipCount. The set is
        // returned as JSON under content with result code 103.
        if(from !=null){//编辑装备
            findViewById(R.id.save_equip).setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if (chooseequip.size() == 6) {
                       String content = getChooseEquipJson();
                       Intent intent = new Intent();
                       intent.putExtra("content", content);
                       setResult(103, intent);
                       finish();
                    }else{
                        ToastUtil.showToast("请先选择完整装备");
                    }
                    
                }
            });
            
        }else{
            findViewById(R.id.save_equip).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Normal mode saves any non-empty selection through showPopupSave.
                    if (chooseequip.size() > 0) {
                        showPopupSave();
                    } else {
                        ToastUtil.showToast("请先选择装备");
                    }
                }
            });
        }
    }

    /**
     * 从数据库加载数据
     * 
     * 
     */
    private void loadDataFromDb() {
        // The header is drawn only when the lookup found a hero with an id.
        getHeroDeatailFromDb();
        if (heroDetail != null && heroDetail.getId() != null) {
            setUpHeader();
        }
    }

    private void init() {

        showFragment(TAG_EquipChooseFragment);

        GridView equip_choosed = (GridView) findViewById(R.id.equip_choosed);
        gridadapter = new EquipChoosedGridAdapter();
        // Six empty models make the grid show equipCount add cells before anything is chosen.
        for (int i = 0; i < equipCount; i++) {
            EquipmentMasterModel temp = new EquipmentMasterModel();
            equipitems.add(temp);
        }
        equip_choosed.setAdapter(gridadapter);
    }

    /**
     * 加载英雄基本信息
     * 
     * 
     */
    public void getHeroDeatailFromDb() {
        heroDetail = HeroParse.getHeroDetail(roleid);
    }

    /**
     * 加载头信息
     * 
     * 
     */
    private void setUpHeader() {
        ImageView hero_img = (ImageView) findViewById(R.id.hero_img);
        Utils.loadImageFromAsset(heroDetail.getPic_url(), hero_img, GlobalDefine.HeroIconPath);

        TextView hero_name = (TextView) findViewById(R.id.hero_name);
        TextView hero_type = (TextView) findViewById(R.id.hero_type);
        TextView hero_price = (TextView) findViewById(R.id.hero_price);
        TextView hero_point = (TextView) findViewById(R.id.hero_point);
        // The type label is the filter text with both gender tags, 男性 and 女性, removed wherever
        // they occur.
        String type = heroDetail.getFilter().replaceAll("男性", "").replaceAll("女性", "");
        hero_name.setText(heroDetail.getNickname() + "-" + heroDetail.getName());
        hero_type.setText(type);
        hero_price.setText("金币：" + heroDetail.getMoney());
        hero_point.setText("点券：" + heroDetail.getPoint());
    }

    /**
     * 展示Fragment
     * @param tag Fragment标签
     * 
     */
    public void showFragment(String tag) {
        // A cached fragment is only shown again. A new one is added to center_frame under its tag
        // and then cached. commitAllowingStateLoss lets this run even after state is saved, but
        // the change can then be lost on restore.
        Fragment f = showMap.get(tag);
        if (f != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.show(f);
            ft.commitAllowingStateLoss();
        } else {
            Fragment newFragment = newFragment(tag);
            if (newFragment != null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                if (!newFragment.isAdded()) {
                    ft.add(R.id.center_frame, newFragment, tag);
                    ft.commitAllowingStateLoss();
                }
                showMap.put(tag, newFragment);
            }
        }

    }

    /**
     * 创建特定Fragment
     * @param tag Fragment标签
     * 
     */
    private Fragment newFragment(String tag) {
        // Only TAG_EquipChooseFragment is known. Any other tag gives null, and showFragment then
        // does nothing.
        Fragment ret = null;
        if (tag.equals(TAG_EquipChooseFragment)) {
            ret = new EquipChooseFragment();
            ((EquipChooseFragment) ret).setmOnChooseEquipUpdateListener(AddEquipPlanActivityLol.this);
            ((EquipChooseFragment) ret).setChooseequip(chooseequip);
        }
        return ret;
    }

    /**
     * Hides every cached fragment in one transaction. Errors are printed and ignored.
     */
    private void hideAllFragment() {
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            for (Map.Entry<String, Fragment> f : showMap.entrySet()) {
                Fragment ff = f.getValue();
                if (ff != null) ft.hide(ff);
            }
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新已选择的装备
     * 
     * 
     */
    public void UpdateChoosedEquip() {
        // Rebuilds all six slots from chooseequip in order: for example, two chosen items fill
        // slots 0 and 1 and leave 2 to 5 empty. chooseequip must hold at most equipCount items,
        // since set on index 6 throws IndexOutOfBoundsException.
        equipitems.clear();
        for (int i = 0; i < equipCount; i++) {
            EquipmentMasterModel temp = new EquipmentMasterModel();
            equipitems.add(temp);
        }
        for (int i = 0; i < chooseequip.size(); i++) {
            equipitems.set(i, chooseequip.get(i));
        }
        gridadapter.notifyDataSetChanged();
    }

    @Override
    public void onPositiveButtonClicked(int requestCode, String contents) {
        // Saves a new plan named by the dialog text. On success the name is kept, so the next save
        // offers to overwrite. Null or empty text does nothing, and a false from savePlan is
        // reported as a name clash.
        if (contents != null && !contents.equals("")) {

            String equip = getChooseEquip();
            if (UserEquipDBTask.savePlan(equip, roleid, contents)) {
                ToastUtil.showToast("方案保存成功");
                mPlanName = contents;
            } else {
                ToastUtil.showToast("方案已存在，请重试");
            }
        }

    }

    /**
     * Draws equipitems as the six-cell grid. Each slot view is inflated fresh, so its listeners
     * are bound to the position and model of that call.
     */
    public class EquipChoosedGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return equipitems.size();
        }

        @Override
        public Object getItem(int position) {
            return equipitems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.equip_choose_cell, parent, false);
            convertView.setTag(position);

            final EquipmentMasterModel emm = equipitems.get(position);
            ImageView cell_img = (ImageView) convertView.findViewById(R.id.cell_img);
            cell_img.setBackgroundColor(getResources().getColor(R.color.b_1));
            TextView equip_status = (TextView) convertView.findViewById(R.id.equip_status);
            TextView price = (TextView) convertView.findViewById(R.id.price);

            // A null pic_url marks a placeholder slot, which only shows the add label and gets no
            // listeners.
            if (emm.getPic_url() == null) {
                equip_status.setText("添加装备");
            } else {
                equip_status.setText("取消装备");
                String tempstr = emm.getTprice();
                price.setText(tempstr);
                cell_img.setOnClickListener(new View.OnClickListener() {
                    

                    @Override
                    public void onClick(View v) {
                        // Removes the first selected item with the same id, so with two copies of
                        // one item only one goes. The slot is blanked in place without shifting
                        // the others, and the gap closes the next time the slots are rebuilt from
                        // chooseequip.
                        for (int i = 0; i < chooseequip.size(); i++) {
                            if (chooseequip.get(i).getId().equals(emm.getId())) {
                                chooseequip.remove(chooseequip.get(i));
                                break;
                            }
                        }
                        EquipmentMasterModel temp = new EquipmentMasterModel();
                        equipitems.set(position, temp);
                        gridadapter.notifyDataSetChanged();
                    }
                });
                
                // Long press opens the item's detail screen with its id as params_id. Returning
                // true consumes the long press, so no click follows it.
                cell_img.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("params_id", emm.getId());
                        ActivityNavigator.next(AddEquipPlanActivityLol.this, EquipDetailActivity.class,
                                bundle);
                        return true;
                    }
                });
                
                try {
                    // An empty but non-null pic_url hides the image. Exceptions from loading are
                    // only logged.
                    if (!TextUtils.isEmpty(emm.getPic_url())) {
                        Utils.loadImageFromAsset(emm.getPic_url(), cell_img, GlobalDefine.EquipPath);
                    } else {
                        cell_img.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Log.d("数据错误", "有空字符串");
                }
            }
            return convertView;

        }

    }

    @Override
    public void onNegativeButtonClicked(int requestCode, String contents) {

    }

    @Override
    public void onNeutralButtonClicked(int requestCode, String contents) {

    }
    
    /**
     * 更新装备方案
     */
    @Override
    public void onPositiveButtonClicked(int requestCode, Params params) {
        // Overwrites the stored plan under mPlanName with the current comma-joined ids and reports
        // whether updatePlan succeeded.
        if(UserEquipDBTask.updatePlan(getChooseEquip(), roleid, mPlanName)){
            ToastUtil.showToast("方案保存成功");
        }else{
            ToastUtil.showToast("方案保存失败");
        }
    }

    /**
     * 另存为
     */
    @Override
    public void onNegativeButtonClicked(int requestCode, Params param) {
        // Saving under a different name goes through the name input dialog.
        showPopupPlan();
        
    }

    @Override
    public void onNeutralButtonClicked(int requestCode, Params params) {
        
    }
    
    private void showPopupSave() {
        // With a known plan name, a confirm dialog with request code 42 offers to overwrite.
        // Without one, the user is asked for a name.
        if (mPlanName != null && !mPlanName.equals("")) {
            SimpleDialogFragment.SimpleDialogBuilder builder = SimpleDialogFragment.createBuilder(this,
                    getSupportFragmentManager())
                    .setTitle("是否覆盖方案?")
                    .setMessage("方案名称：" + mPlanName)
                    .setPositiveButtonText(R.string.positive_button)
                    .setRequestCode(42)
                    .setNegativeButtonText(R.string.negative_button)
                    .setRequestCode(42)
                    .setTag("custom-tag");

            builder.show();
        } else {
            showPopupPlan();
        }
    }

    /**
     * 保存装备方案
     */
    private void showPopupPlan() {
       final AnzoUiDialog9Fragment saveInputDlg = AnzoUiDialogManager.initDialog9();
       saveInputDlg.setContentMessage("保存方案");
       saveInputDlg.setLeftButtonMessage("确定");
       saveInputDlg.setRightButtonMessage("取消");
       saveInputDlg.setLeftClickListener(new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // mPlanName takes the typed text before the check. An empty entry therefore also
            // clears the remembered name, and the next save asks for a name again.
            mPlanName = saveInputDlg.getEditContent();
            if(TextUtils.isEmpty(mPlanName)){
                ToastUtil.showToast("方案名不能为空!");
            }else{
                // On a name clash the dialog stays open so another name can be tried. It closes
                // only after a successful save.
                if (UserEquipDBTask.savePlan(getChooseEquip(), roleid, mPlanName)) {
                    ToastUtil.showToast("方案保存成功");
                    saveInputDlg.dismiss();
                } else {
                    ToastUtil.showToast("方案已存在，请重试");              
                }
            }
            
        }
       });
       saveInputDlg.showStyleDialog(this);
        
    }

    /**
     * Joins ids with a trailing comma: ids 1001 and 3006 give "1001,3006,", and an empty selection
     * gives an empty string.
     */
    private String getChooseEquip() {
        String ret = "";
        for (int i = 0; i < chooseequip.size(); i++) {
            ret += chooseequip.get(i).getId() + ",";
        }
        return ret;
    }
    /**
     * 获取已装备装备
     * @return
     */
    private String getChooseEquipJson(){
        // Serializes the whole selection with fastjson as a JSON array of equipment objects, the
        // same shape onCreate reads from equipJson.
        String ret = "";
        ret = JSON.toJSONString(chooseequip);
        return ret;
    }

    @Override
    public void updateChooseEquip(List<EquipmentMasterModel> list) {
        // Listener callback from EquipChooseFragment. It does the same slot rebuild as
        // UpdateChoosedEquip but from the passed list, which must have at most equipCount entries.
        equipitems.clear();
        for (int i = 0; i < equipCount; i++) {
            EquipmentMasterModel temp = new EquipmentMasterModel();
            equipitems.add(temp);
        }
        for (int i = 0; i < list.size(); i++) {
            equipitems.set(i, list.get(i));
        }
        gridadapter.notifyDataSetChanged();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 101 carries a picked plan. Its content is split on commas, and Java's split drops
        // the trailing empty piece, so "1001,3006," yields two ids. Each id is looked up with
        // LOLParse.getEquipItem, and the results replace the selection.
        if(resultCode==101){ //选中
            String name = data.getStringExtra("plan_name");
            String content = data.getStringExtra("content");
            if(name!=null&&content!=null){
                mPlanName =name;
                String[] equip = content.split(",");
                // Content made only of commas splits to an empty array and leaves the selection
                // untouched, though the name is still taken.
                if(equip.length>0){
                 chooseequip.clear();
                 for(int i=0; i<equip.length; i++){
                    EquipmentMasterModel temp  = LOLParse.getEquipItem(equip[i]);
                    chooseequip.add(temp);
                 }
                }
                UpdateChoosedEquip();
            }
        }
    }
}
