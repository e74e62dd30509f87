/*
 * Drives a rune-page simulator screen. Slot image views inside mRuneLayout carry tags made of a
 * group prefix and an index from 1 to 9. Tapping a slot opens a grid of runes filtered by that
 * group's type and a level tab. Picking a rune fills one slot or every slot of the group, and the
 * choice is recorded in mLearnMap as slot tag to rune name. LoadDataTask loads the rune list,
 * reads images from a packed asset file through an offset index, and then restores a saved or
 * passed-in plan. The map is saved to the database as JSON or handed back to the caller, and
 * static helpers convert it to and from a compact id string.
 */
package com.evvenix.lol.ui.hero;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evvenix.base.ThemeUtil;
import com.evvenix.dialogs.AnzoUiDialog4Fragment;
import com.evvenix.dialogs.AnzoUiDialog9Fragment;
import com.evvenix.lol.R;
import com.evvenix.lol.config.LolDataHelper;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.data.local.database.RuneDBTask;
import com.evvenix.lol.model.RuneModel;
import com.evvenix.lol.model.RuneModel.RuneItem;
import com.evvenix.lol.toolbox.mission.AsyncRunnable;
import com.evvenix.lol.toolbox.parser.LOLParse;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.lol.toolbox.support.component.util.ActivityUtil;
import com.evvenix.lol.toolbox.support.component.util.BinReader;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.manager.AnzoUiDialogManager;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.support.lib.dialogs.IInputDialogListener;
import com.evvenix.support.lib.dialogs.ISimpleDialogListener;
import com.evvenix.ui.BaseActivity;
import com.evvenix.ui.BaseApplication;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Implements both dialog listener interfaces so the input and simple dialogs can report button
 * presses back here; the positive callbacks save or update plans through RuneDBTask.
 */
public class RuneActivityLol extends BaseActivity implements IInputDialogListener, ISimpleDialogListener{
    /**
     * Root layout that holds the slot ImageViews; every slot lookup goes through findViewWithTag
     * on it. Popups are also anchored to it.
     */
    private RelativeLayout mRuneLayout;
    
    /**
     * Full-screen popup with the rune grid and the three level tabs; it is built once in initPopup
     * and reused on every slot tap.
     */
    private PopupWindow popupRune;
    /**
     * Popup listing the summed attributes of the current page; tapping its background layout
     * closes it.
     */
    private PopupWindow popupRuneReport;
    /**
     * Popup for one chosen rune, offering to put it in the tapped slot or in every slot of that
     * group.
     */
    private PopupWindow popupRuneSel;
    /**
     * Underline drawn under the selected level tab. Its bounds are set in initPopup because
     * setCompoundDrawables draws nothing for a drawable without bounds.
     */
    private Drawable drawableRune;
    
    private RuneGridAdapter adapter;
    
    /**
     * Cached rune list JSON. initData fetches it from LOLParse only while it is null or empty, so
     * later reloads reuse the first text.
     */
    private String jsonString;
    /**
     * Prefix written at the start of the compact id string produced by parseSimpleFormat.
     */
    public static final String RUNE_VERSION = "400";// 版本号
    public static final String RUNE_IMG_BIN_FILE = "guide/rune/rune.bin";
    public static final String RUNE_IMG_BIN_INDEX_FILE = "guide/rune/index.txt";
    
    /**
     * Reads the bin index and decodes images from the packed asset stream for getImageFromBin.
     */
    public BinReader binReader = new BinReader(this);
    /**
     * Maps a bare image file name to its offset inside the packed image file. It is filled by
     * initData from the index asset.
     */
    public HashMap<String, Long> imgBinMap = new HashMap<String, Long>();
    /**
     * Stream over the packed image file. It is opened once in initData and kept open so each image
     * read can seek by offset.
     */
    public InputStream mInputSteam;
    
    /**
     * Full rune list parsed from the JSON. It is the source the grid adapter filters on every
     * level or slot change.
     */
    private ArrayList<RuneModel.RuneItem> mRuneItems = new ArrayList<RuneModel.RuneItem>();
    /**
     * Rune name to item lookup. It is used to turn names stored in mLearnMap back into items and
     * pictures.
     */
    private HashMap<String, RuneItem> mItemMap = new HashMap<String, RuneItem>();
    /**
     * Current page: slot tag such as a group prefix plus index maps to the rune name placed there.
     * This map is what gets serialized, saved, restored and counted.
     */
    private HashMap<String, String> mLearnMap = new HashMap<String, String>();
    
    /**
     * Tag of the slot the user last tapped. Grid picks and level tab changes apply to this slot.
     */
    private String mTag;
    /**
     * Group type name derived from mTag by getTypeName. It is null when the tag has none of the
     * four prefixes, and the grid then shows every type.
     */
    private String mType;
    
    /**
     * Report map key under which the summed rune prices are stored; ReportListAdapter shows it as
     * a whole number instead of splitting it on a sign.
     */
    public static final String RUNE_COIN = "金币";
    
    /**
     * A LinkedHashMap keeps insertion order, so the coin entry that is put first stays at the top
     * of the report list even after its value is replaced.
     */
    private HashMap<String, Float> mReportMap = new LinkedHashMap<String, Float>();
    /**
     * Name of the plan being edited. When it is null or empty, saving asks for a new name;
     * otherwise saving offers to overwrite this plan, and LoadDataTask restores it from the
     * database.
     */
    private String mPlanName;
    /**
     * JSON of a slot-to-name map passed in through the intent extras. LoadDataTask restores it
     * only when no plan name is set.
     */
    private String rJasonString;
    /**
     * A non-null value switches the save button from saving to the database to returning the page
     * to the caller as an activity result.
     */
    private String from;//跳转此界面的来源
    
    //弹框
    private AnzoUiDialog9Fragment mStyleDialog9;
    private AnzoUiDialog4Fragment mStyleDialog4;
    
    /**
     * Set by any rune placement and cleared after a successful save. While it is set, leaving the
     * screen asks for confirmation first.
     */
    private boolean isModified = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The plan name is taken from the intent before the views exist; the plan itself is only
        // applied after LoadDataTask has loaded the rune data.
        mPlanName = intent.getStringExtra("RUNE_PLAN_NAME");
        setContentView(R.layout.activity_rune);
        hiddenAcitonBar();
        mRuneLayout = (RelativeLayout) findViewById(R.id.rune_layout);
        initViews();
        initPopup();
        
        // When extras are present, the slots are reset to their empty images and mLearnMap is
        // cleared before the passed JSON and source are read.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                //英雄方案进入
                resetRune();
                Bundle bundle = getIntent().getExtras();
                rJasonString = bundle.getString("rJasonString");
                from = bundle.getString("from");
            }
        }
        
        // Caller mode: the button returns the page to the caller instead of opening the save flow.
        if (from != null) {
            Button save = (Button) findViewById(R.id.rune_save);
            save.setText("确定");
            save.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent upIntent = new Intent();
                    // The count is the number of filled slots, i.e. the entries in mLearnMap, sent
                    // along with the JSON so the caller need not parse it.
                    int count = mLearnMap.size();
                    String rJasonString = parseRunePlan();
                    upIntent.putExtra("rJasonString", rJasonString);
                    upIntent.putExtra("count", count);
                    // Result code 105 marks a returned rune page. The extras carry the JSON under
                    // "rJasonString" and the slot count under "count".
                    setResult(105, upIntent);
                    // 关闭该界面
                    finish();
                }
            });
            
        } else {
            // Stand-alone mode: the button opens either the name dialog or the overwrite
            // confirmation, depending on mPlanName.
            findViewById(R.id.rune_save).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupSave();
                    MobclickAgent.onEvent(RuneActivityLol.this, RuneActivityLol.class.getSimpleName(), "符文模拟-保存");
                }
            });
        }

        // Loading runs in a task because it parses JSON and opens assets; slot images are applied
        // once it completes.
        LoadDataTask task = new LoadDataTask();
        task.execute();
        MobclickAgent.onEvent(this, RuneActivityLol.class.getSimpleName(), "符文模拟");
    }
    
    /**
     * Back handling. With unsaved changes it shows a confirm dialog whose right button leaves the
     * screen; with none it leaves at once.
     */
    private void showTips() {
        if (isModified) {
            if (mStyleDialog4 != null && mStyleDialog4.isShowing()) {
                mStyleDialog4.dismiss();
            }
            if (mStyleDialog4 != null && mStyleDialog4.isShowing()) {
                mStyleDialog4.dismiss();
            }
            // A fresh dialog is built each time, so the right-button listener always belongs to
            // this exit prompt rather than an earlier overwrite prompt.
            mStyleDialog4 = AnzoUiDialogManager.initDialog4();
            mStyleDialog4.setContentMessage("提示");
            mStyleDialog4.setDescribtionMessage(getMsg1());
            mStyleDialog4.setLeftButtonMessage("取消");
            mStyleDialog4.setRightButtonMessage("确定");
            mStyleDialog4.setRightClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtil.goBack(RuneActivityLol.this);
                }
            });
            mStyleDialog4.showStyleDialog(this);
        } else {
            ActivityUtil.goBack(this);
        }
       
    }

    /**
     * Chooses a string resource for the save prompt according to whether the screen runs in caller
     * mode.
     */
    private int getMsg() {
        return from == null ? R.string.save_rune_plan : R.string.save_play_rune_plan;
    }
    /**
     * Chooses the exit warning text: stand-alone mode asks to save first, caller mode warns that
     * the custom page will be lost.
     */
    private String getMsg1() {
        return from == null ? "返回前请先保存方案，以免您的方案丢失，确定返回吗？" : "现在返回自定义符文将丢失，确定返回吗？";
    }
    private void initViews() {
        // 打开符文方案
        findViewById(R.id.rune_myplan).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(RuneActivityLol.this, RuneListActivityLol.class);
                startActivityForResult(intent, 0);
                MobclickAgent.onEvent(RuneActivityLol.this, RuneActivityLol.class.getSimpleName(), "符文模拟-方案");
            }
        });
        
        findViewById(R.id.rune_reset).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetRune();
                MobclickAgent.onEvent(RuneActivityLol.this, RuneActivityLol.class.getSimpleName(), "符文模拟-重置");
            }
        });
        
        findViewById(R.id.rune_report).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report is rebuilt from scratch on every press by summing value1 and value2
                // of each placed rune per attribute key, plus the rune prices.
                mReportMap.clear();
                
                // 初始化prcie总数
                mReportMap.put(RUNE_COIN, 0.0f);
                
                float priceSum = 0.0f;
                // Each slot counts separately. For example, nine slots holding the same rune with
                // value1 "0.95" give 9 × 0.95 = 8.55 for its attr1 key.
                for(Entry<String, String> entrySet : mLearnMap.entrySet()) {
                    String runeName = entrySet.getValue();
                    RuneItem item = mItemMap.get(runeName);
                    // A stored name missing from mItemMap, such as a rune absent from the loaded
                    // list, adds nothing.
                    if (item == null) {
                        continue;
                    }
                    String attr1 = item.getAttr1();
                    String attr2 = item.getAttr2();
                    String price = item.getPrice();
                    
                    try {
                       // A null or empty attribute name means the rune has no such stat.
                       // Float.valueOf starts a new key and parseFloat adds to an existing one.
                       if(attr1 != null && !attr1.equals("")) {
                           if(mReportMap.containsKey(attr1)) {
                               float value = mReportMap.get(attr1);
                               value += Float.parseFloat(item.getValue1());
                               mReportMap.put(attr1, value);
                           } else {
                               mReportMap.put(attr1, Float.valueOf(item.getValue1()));
                           }
                       }
                       if(attr2 != null && !attr2.equals("")) {
                           if(mReportMap.containsKey(attr2)) {
                               float value = mReportMap.get(attr2);
                               value += Float.parseFloat(item.getValue2());
                               mReportMap.put(attr2, value);
                           } else {
                               mReportMap.put(attr2, Float.valueOf(item.getValue2()));
                           }
                       }
                       if(price != null && !price.equals("")) {
                           priceSum += Float.parseFloat(price);
                       }
                    } catch (NumberFormatException e) {
                        continue;
                    }
                }
                
                // With no positive price total, the placeholder coin entry is removed so the
                // report shows no coin row.
                if(priceSum > 0) {
                    mReportMap.put(RUNE_COIN, priceSum);
                } else {
                    mReportMap.remove(RUNE_COIN);
                }
                
                showPopupReport();
                MobclickAgent.onEvent(RuneActivityLol.this, RuneActivityLol.class.getSimpleName(), "符文模拟-状态");
            }
        });
        
        // The on-screen back button follows the same confirmation path as the hardware back key.
        findViewById(R.id.banner_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTips();
            }
        });
        
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        UMengAgent.onResume(this);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the rune grid popup when it is showing, and only otherwise runs the
        // exit check. Other keys go to the default handling.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && popupRune != null
                && popupRune.isShowing()) {
            popupRune.dismiss();
        } else if(keyCode == KeyEvent.KEYCODE_BACK) {
            showTips();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
    
    /**
     * Loads runes and image resources; every exception is caught and printed, so a failure leaves
     * empty lists and no images rather than crashing.
     */
    private void initData() {
        try {
            mItemMap.clear();
            // 读取本地符文列表
            if (jsonString == null || jsonString.equals("")) {
                jsonString = LOLParse.getRune();
            }
            
            // A null model or null data list leaves mRuneItems as it was, and mItemMap stays
            // cleared.
            RuneModel rm = (RuneModel) LolClientApi.parseJsonObject(jsonString, RuneModel.class);
            if (rm != null && rm.getData() != null) {
                mRuneItems = rm.getData();
                
                // Keyed by name, so when two items share a name the later one wins for every name
                // lookup.
                for (int i =0; i < mRuneItems.size(); i++) {
                    RuneItem item = mRuneItems.get(i);
                    mItemMap.put(item.getName(), item);
                }
            }

            // The index maps image file names to byte offsets inside the packed rune image asset.
            imgBinMap = binReader.getBinIndex(RUNE_IMG_BIN_INDEX_FILE);
            AssetManager manager = getAssets();
            try {
                // Opening can fail on its own; the stream then stays null and getImageFromBin
                // returns no bitmaps, while the rune list still loads.
                mInputSteam = manager.open(RUNE_IMG_BIN_FILE);
                // Marks the stream's opening position, the start of the packed image data, so a
                // later reset can return to it.
                mInputSteam.mark(-1); // 标出当前的索引位置
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Takes the clicked view's tag as the slot tag and derives the group type before opening the
     * grid, so the adapter and level tabs filter for that slot.
     */
    public void itemOnClick(View view) {
        mTag = (String) view.getTag();
        mType = getTypeName(mTag);
        showPopupRune();
    }
    
    /**
     * Builds the three popups once; later code only shows them and fills their content views.
     */
    private void initPopup() {
        // 符文列表popupwindow
        View popupView = LayoutInflater.from(this).inflate(R.layout.rune_popup, null);
        // The last argument makes the popup focusable, so it takes key events and touches while it
        // is shown.
        popupRune = new PopupWindow(
                popupView,
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT, true);
	     // 设置背景
	     popupRune.setBackgroundDrawable(new BitmapDrawable());



	     
	     // 设置符文点击后popupwindow
        View popupSelView = LayoutInflater.from(this).inflate(R.layout.rune_popup_btn, null);
        popupRuneSel = new PopupWindow(
                popupSelView,
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT, true);
	     // 设置背景
	     popupRuneSel.setBackgroundDrawable(new BitmapDrawable());

	     
	     // 设置符文状态popupwindow
        View popupReportView = LayoutInflater.from(this).inflate(R.layout.rune_popup_report, null);
        popupRuneReport = new PopupWindow(
                popupReportView,
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT, true);
	     // 设置背景
	     popupRuneReport.setBackgroundDrawable(new BitmapDrawable());
        // Focusable and outside-touchable together let a tap outside the report close it.
        popupRuneReport.setFocusable(true);
        popupRuneReport.setOutsideTouchable(true); // 设置non focusable可以点击外侧
	     
	     // The root layout of the report covers the whole popup, so tapping anywhere inside it
	     // closes the report too.
	     popupReportView.findViewById(R.id.rune_popup_report_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupRuneReport != null && popupRuneReport.isShowing()) {
                    popupRuneReport.dismiss();
                }
                
            }
        });
	     
        // getMinimumWidth and getMinimumHeight give the drawable's intrinsic size as its bounds,
        // which setCompoundDrawables needs.
        drawableRune = getResources().getDrawable(R.drawable.rune_tab);
        drawableRune.setBounds(0, 0, drawableRune.getMinimumWidth(), drawableRune.getMinimumHeight());
	 
    }
	

	/**
	 * Shows the grid popup for the tapped slot. The grid starts on level "3", and the level tab
	 * underline is synced to match.
	 */
	private void showPopupRune() {
	    if (popupRune != null) {
    	    // 显示符文列表
    	    popupRune.showAtLocation(mRuneLayout, Gravity.CENTER, 0, 0);
    	    
            View view = popupRune.getContentView();
            GridView gv = (GridView) view.findViewById(R.id.rune_grid);
            LinearLayout llBg = (LinearLayout) view.findViewById(R.id.rune_list_bg);
            if (ThemeUtil.isNight()) {
                llBg.setBackgroundResource(R.drawable.rune_report_corner3_night);
            } else {
                llBg.setBackgroundResource(R.drawable.rune_report_corner3);
            }
            
            // A new adapter is made on every open, and the level tab listeners use this field, so
            // they always re-filter the grid currently shown.
            adapter = new RuneGridAdapter();
            adapter.setData(mTag, mType, "3");
    	    
            gv.setAdapter(adapter);
    	    gv.setOnItemClickListener(adapter);
    	    
    	    // The level passed here must match the one given to setData above, or the highlighted
    	    // tab would not match the listed runes.
    	    setPopupLevelState("3");
	    }
    }
    
    /**
     * 数据适配器
     */
    private class RuneGridAdapter extends BaseAdapter implements OnItemClickListener {
        /**
         * Filtered subset of mRuneItems shown in the grid; it is rebuilt on each setData call.
         */
        private ArrayList<RuneItem> showList = new ArrayList<RuneItem>();
        
        private String tag;
        private String type;
        
        public RuneGridAdapter(){}

        
        /**
         * Filters mRuneItems by type and level by string equality. A null argument means no filter
         * for that field, so a tag with no known prefix lists runes of every type at the given
         * level.
         */
        public void setData(String tag, String runeType, String runeLv) {
            this.tag = tag;
            this.type = runeType;
            showList.clear();

            for (int i = 0; i < mRuneItems.size(); i++) {
                RuneItem item = mRuneItems.get(i);
                if ((runeType == null || runeType.equals(item.getType())) && (runeLv == null || runeLv.equals(item.getLevel()))) {
                    showList.add(item);
                }
            }
        }
        
        @Override
        public int getCount() {
            return showList.size();
        }

        /**
         * Guards the position against the list size and returns null past the end; getView and
         * onItemClick check for that null.
         */
        @Override
        public RuneItem getItem(int position) {
            if (showList != null && showList.size() > position)
                return showList.get(position);
            else
                return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh view for each cell instead of reusing convertView, so every scroll
            // decodes the image from the packed file again.
            convertView = LayoutInflater.from(RuneActivityLol.this).inflate(R.layout.rune_grid_item, null);
            
            TextView itemName = (TextView) convertView.findViewById(R.id.rune_item_name);
            ImageView itemPic = (ImageView) convertView.findViewById(R.id.rune_item_pic);

            RuneItem item = getItem(position);
            if (item != null) {
                itemName.setText(item.getDesc());
                
                // When the image is missing from the index or fails to decode, the cell keeps the
                // placeholder from the item layout.
                Bitmap imagBitmap = getImageFromBin(item.getPic());
                if (imagBitmap != null) {
                    itemPic.setImageBitmap(imagBitmap);
                }
            }
            
            return convertView;
        }

 
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // The grid closes before the selector opens, so only one popup is shown at a time. A
            // null item at that position opens nothing.
            if (popupRune != null) {
                RuneItem item = getItem(position);
                if (popupRune != null && popupRune.isShowing()) {
                    popupRune.dismiss();
                }
                
                if (item != null) {
                    showPopupRuneSelector(tag, item.getName());
                }
            }
        }
    }
    
    /**
     * 显示符文选择
     * @param tag
     * @param name
     */
    private void showPopupRuneSelector(final String tag, String name) {
        // Looks the rune up by name, so it shows the item that mItemMap holds for that name.
        // Nothing is shown without a slot tag or when the name is unknown.
        if (popupRuneSel != null && tag != null) {
            // Declared final so the button listeners below capture this exact item and tag.
            final RuneItem item = mItemMap.get(name);
            if (item != null) {
                popupRuneSel.showAtLocation(mRuneLayout, Gravity.CENTER, 0, 0);
                
                View view = popupRuneSel.getContentView();
                TextView itemName = (TextView) view.findViewById(R.id.rune_popup_name);
                TextView itemDesc = (TextView) view.findViewById(R.id.rune_popup_desc);
                ImageView itemPic = (ImageView) view.findViewById(R.id.rune_popup_pic);
                LinearLayout llBg = (LinearLayout) view.findViewById(R.id.rune_layout_bg);
                
                itemName.setText(item.getName());
                itemDesc.setText(item.getDesc());
                
                Bitmap imagBitmap = getImageFromBin(item.getPic());
                if (imagBitmap != null) {
                    itemPic.setImageBitmap(imagBitmap);
                }
                
                // The listeners are set again on every open, replacing the previous ones, so they
                // always refer to the current tag and item.
                view.findViewById(R.id.rune_popup_add).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addRune(tag, item);
                        
                        if (popupRuneSel != null && popupRuneSel.isShowing()) {
                            popupRuneSel.dismiss();
                        }
                    }
                });

                // Fills the whole group of the tapped slot; see addAllRune for how the group is
                // derived from the tag.
                view.findViewById(R.id.rune_popup_add_all).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addAllRune(tag, item);
                        
                        if (popupRuneSel != null && popupRuneSel.isShowing()) {
                            popupRuneSel.dismiss();
                        }
                    }
                });
                
                if (ThemeUtil.isNight()) {
                    llBg.setBackgroundResource(R.drawable.rune_corner_night);
                } else {
                    llBg.setBackgroundResource(R.drawable.rune_corner);
                }
                
            }
        }
    }
    
    /**
     * 显示状态弹窗
     */
    private void showPopupReport() {
        // Shows the report built by the rune_report click handler; the adapter reads mReportMap as
        // it is at this moment.
        if (popupRuneReport != null) {
    	    popupRuneReport.showAtLocation(mRuneLayout, Gravity.CENTER, 0, 0);
    	    
            View view = popupRuneReport.getContentView();
            ListView lv = (ListView) view.findViewById(R.id.rune_popup_report_listview);
            // A new adapter each time, so its key list is a fresh snapshot of mReportMap.
            lv.setAdapter(new ReportListAdapter());
            
            LinearLayout llBg = (LinearLayout) view.findViewById(R.id.runne_corner_bg);
            if (ThemeUtil.isNight()) {
                llBg.setBackgroundResource(R.drawable.rune_corner_night);
            } else {
                llBg.setBackgroundResource(R.drawable.rune_corner);
            }
    	    
	    }
    }
    
    /**
     * Lists report rows in mReportMap's insertion order. The coin row is shown as a whole number;
     * each other key is split on its sign into a label and a value pattern.
     */
    private class ReportListAdapter extends BaseAdapter{
        private ArrayList<String> reportList = new ArrayList<String>();
        
        /**
         * Copies only the keys; values are read from mReportMap again in getView, so both must be
         * in step while the popup is open.
         */
        ReportListAdapter(){
            Set<Entry<String, Float>> entrySet = mReportMap.entrySet();
            Iterator<Entry<String, Float>> iter= entrySet.iterator();
            while (iter.hasNext()) {
                Entry<String, Float> entry = (Entry<String, Float>) iter.next();
                reportList.add(entry.getKey());
            }
            
        }
        @Override
        public int getCount() {
            return reportList.size();
        }

        /**
         * Returns null and 0 for the id; ListView does not need them here since rows have no click
         * handling.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view for every call; the row count is small, one per distinct attribute
            // plus coin.
            convertView = LayoutInflater.from(RuneActivityLol.this).inflate(R.layout.rune_report_item, null);
            TextView attrName = (TextView) convertView.findViewById(R.id.rune_report_item_attr);
            TextView attrValue = (TextView) convertView.findViewById(R.id.rune_report_item_value);
            if (reportList != null && reportList.size() > position) {
                 Object ao = reportList.get(position);
                 try {
                    if(ao != null) {
                        String attr = reportList.get(position);
                        // The coin row shows the integer part of the price total, e.g. 1234.6
                        // becomes "1234".
                        if(attr.equals(RUNE_COIN)) {
                            attrName.setText("金币");
                            Float value = mReportMap.get(attr);
                            if(value != null) {
                                attrValue.setText(""+value.intValue());
                            }
                        } else {
                            // The default of two empty strings keeps length 2 when the key has no
                            // sign, which gives a row with an empty label and a value of "+".
                            String[] parts = new String[] {"", ""};
                            boolean isPlus = true;
                            // "+" is checked first, so a key holding both signs is split on "+".
                            // The sign is dropped by split and added back to the value pattern
                            // below.
                            if(attr.contains("+")) {
                                parts = attr.split("\\+");
                            } else if(attr.contains("-")) {
                                parts = attr.split("\\-");
                                isPlus = false;
                            }
                            
                            // A key whose split yields fewer than two parts, such as a trailing
                            // sign with nothing after it, leaves the row's text unset.
                            if(parts != null && parts.length >= 2) {
                                attrName.setText(parts[0]);
                                Float value = mReportMap.get(attr);
                                // The pattern "0.00" always prints two decimals, e.g. 8.55 becomes
                                // "8.55" and 2 becomes "2.00".
                                DecimalFormat df = new DecimalFormat();
                                df.applyPattern("0.00");
                                if(value != null) {
                                    if(isPlus) {
                                        parts[1] = "+" + parts[1];
                                    } else {
                                        parts[1] = "-" + parts[1];
                                    }
                                    // Example: the key "Armor+#" splits to "Armor" and "#", the
                                    // pattern becomes "+#", and with a total of 8.55 the value
                                    // reads "+8.55".
                                    attrValue.setText(parts[1].replace("#", df.format(value)));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } 
            }
            return convertView;
        }
        
    }
    
    /**
     * Sets the tab underline and text colors for the given level and binds tab clicks that
     * re-filter the adapter. It must run after showPopupRune has created the adapter, which the
     * listeners use.
     */
    private void setPopupLevelState(String num) {
        View view = popupRune.getContentView();
        final TextView level1 = (TextView) view.findViewById(R.id.rune_popup_level_1);
        final TextView level2 = (TextView) view.findViewById(R.id.rune_popup_level_2);
        final TextView level3 = (TextView) view.findViewById(R.id.rune_popup_level_3);
        
        // Only "1", "2" and "3" highlight a tab; any other string clears all three.
        if(num.equals("1")) {
            level1.setCompoundDrawables(null, null, null, drawableRune);
            level2.setCompoundDrawables(null, null, null, null);
            level3.setCompoundDrawables(null, null, null, null);
            
            ThemeUtil.setTextColor(R.attr.t_7, level1);
            ThemeUtil.setTextColor(R.attr.t_8, level2);
            ThemeUtil.setTextColor(R.attr.t_8, level3);
        } else if(num.equals("2")) {
            level1.setCompoundDrawables(null, null, null, null);
            level2.setCompoundDrawables(null, null, null, drawableRune);
            level3.setCompoundDrawables(null, null, null, null);            
            
            ThemeUtil.setTextColor(R.attr.t_8, level1);
            ThemeUtil.setTextColor(R.attr.t_7, level2);
            ThemeUtil.setTextColor(R.attr.t_8, level3);
        } else if(num.equals("3")) {
            level1.setCompoundDrawables(null, null, null, null);
            level2.setCompoundDrawables(null, null, null, null);
            level3.setCompoundDrawables(null, null, null, drawableRune);
            
            ThemeUtil.setTextColor(R.attr.t_8, level1);
            ThemeUtil.setTextColor(R.attr.t_8, level2);
            ThemeUtil.setTextColor(R.attr.t_7, level3);
        } else {
            level1.setCompoundDrawables(null, null, null, null);
            level2.setCompoundDrawables(null, null, null, null);
            level3.setCompoundDrawables(null, null, null, null);  
            
            ThemeUtil.setTextColor(R.attr.t_8, level1);
            ThemeUtil.setTextColor(R.attr.t_8, level2);
            ThemeUtil.setTextColor(R.attr.t_8, level3);
        }
        
        // These listeners repeat the highlighting above and then re-filter using mTag and mType as
        // they are at click time.
        level1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                level1.setCompoundDrawables(null, null, null, drawableRune);
                level2.setCompoundDrawables(null, null, null, null);
                level3.setCompoundDrawables(null, null, null, null);
                
                ThemeUtil.setTextColor(R.attr.t_7, level1);
                ThemeUtil.setTextColor(R.attr.t_8, level2);
                ThemeUtil.setTextColor(R.attr.t_8, level3);
                
                // setData rebuilds the list, and notifyDataSetChanged makes the grid redraw from
                // it.
                adapter.setData(mTag, mType, "1");
                adapter.notifyDataSetChanged();
            }
        });
        
        level2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                level1.setCompoundDrawables(null, null, null, null);
                level2.setCompoundDrawables(null, null, null, drawableRune);
                level3.setCompoundDrawables(null, null, null, null);
                
                ThemeUtil.setTextColor(R.attr.t_8, level1);
                ThemeUtil.setTextColor(R.attr.t_7, level2);
                ThemeUtil.setTextColor(R.attr.t_8, level3);
                
                adapter.setData(mTag, mType, "2");
                adapter.notifyDataSetChanged();
            }
        });
        
        level3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                level1.setCompoundDrawables(null, null, null, null);
                level2.setCompoundDrawables(null, null, null, null);
                level3.setCompoundDrawables(null, null, null, drawableRune);
                
                ThemeUtil.setTextColor(R.attr.t_8, level1);
                ThemeUtil.setTextColor(R.attr.t_8, level2);
                ThemeUtil.setTextColor(R.attr.t_7, level3);
                
                adapter.setData(mTag, mType, "3");
                adapter.notifyDataSetChanged();
            }
        });
        
    }
    
    /**
     * Input dialog callback: saves the page as a new plan under the entered name.
     * RuneDBTask.savePlan returning false is reported as the name already existing. An empty name
     * does nothing.
     */
    @Override
    public void onPositiveButtonClicked(int requestCode, String inputText) {
        if (inputText != null && !inputText.equals("")){
            String content = parseRunePlan();
            
            boolean isSucc = RuneDBTask.savePlan(content, inputText);
            if (!isSucc) {
                ToastUtil.showToast("方案已存在，请重试");
            } else {
                ToastUtil.showToast("方案保存成功");
                isModified = false;
                mPlanName = inputText;
            }
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode, String inputText) {
        // do nothing
        
    }

    @Override
    public void onNeutralButtonClicked(int requestCode, String inputText) {
        // do nothing
        
    }

    /**
     * Simple dialog callback: request code 43 overwrites the current plan under mPlanName; every
     * other code leaves the screen.
     */
    @Override
    public void onPositiveButtonClicked(int requestCode, com.evvenix.bean.Params params) {
        if (requestCode == 43) {
            String content = parseRunePlan();
            
            boolean isSucc = RuneDBTask.updatePlan(content, mPlanName);
            if (isSucc) {
                ToastUtil.showToast("方案保存成功");
                isModified = false;
            } else {
                ToastUtil.showToast("方案保存失败");
            }
        } else {
            ActivityUtil.goBack(this);
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode, com.evvenix.bean.Params params) {
        // do nothing
        
    }

    @Override
    public void onNeutralButtonClicked(int requestCode, com.evvenix.bean.Params params) {
        // do nothing
        
    }
    
    /**
     * Maps a slot tag to its group type by substring, checked in the order yj, fy, dw, jh. It
     * returns null when none matches, and the tag must not be null.
     */
    public static String getTypeName(String tag) {
        String type = null;
        
        if (tag.contains("yj")) {
            type = "印记";
        } else if (tag.contains("fy")) {
            type = "符印";
        } else if (tag.contains("dw")) {
            type = "雕纹";
        } else if (tag.contains("jh")) {
            type = "精华";
        }
        
        return type;
    }

    
    /**
     * Loads one rune picture from the packed file; returns null when the name is null, the stream
     * did not open, or the name is not in the index.
     */
    private Bitmap getImageFromBin(String filename) {
        Bitmap bm = null;
        
        if (filename != null) {
            // Only the last path segment is the index key, e.g. "img/rune/r12.png" gives
            // "r12.png". A name without "/" gives lastIndexOf -1, so the whole string is used.
            String file = filename.substring(filename.lastIndexOf("/") + 1, filename.length()); // 文件名不含路径
            
            Long address = imgBinMap.get(file);
            // A negative offset is treated as absent, like a missing key.
            if (mInputSteam != null && address != null && address >= 0) {
                bm = binReader.readImage(mInputSteam, address);
            }
        }
        
        return bm;
    }
    /**
     * 添加符文
     * @param tag
     * @param item
     */
    private void addRune(String tag, RuneItem item){
        // The page is marked as changed even when the slot view is not found and nothing is
        // placed.
        isModified = true;
        if (tag != null && item != null) {
            // The tag is matched by equals against the view tags, so it must be the exact slot
            // tag, such as "yj3".
            ImageView draw = (ImageView) mRuneLayout.findViewWithTag(tag);
            if (draw != null) {
                Bitmap imagBitmap = getImageFromBin(item.getPic());
                if (imagBitmap != null) {
                    draw.setImageBitmap(imagBitmap);
                }
                // The name is recorded even when the image fails to load, so the slot counts in
                // the report and in saves despite showing its old picture.
                mLearnMap.put(tag, item.getName());
            }
        }
    }
    
    /**
     * 添加全部符文
     * @param tag
     * @param item
     */
    private void addAllRune(String tag, RuneItem item) {
        // Puts one rune in every slot of the tapped slot's group. It needs a tag of at least two
        // characters.
        isModified = true;
        if (tag != null && item != null && tag.length() >= 2) {
            // The first two characters are the group prefix; e.g. tag "fy7" gives "fy", and slots
            // "fy1" to "fy9" are filled.
            String realTag = tag.substring(0, 2);
            
            for (int i = 1; i <= 9; i++) {
                String iTag = realTag + i;
                ImageView draw = (ImageView) mRuneLayout.findViewWithTag(iTag);
                if (draw != null) {
                    Bitmap imagBitmap = getImageFromBin(item.getPic());
                    if (imagBitmap != null) {
                        draw.setImageBitmap(imagBitmap);
                    }
                    mLearnMap.put(iTag, item.getName());
                } else {
                    // Stops at the first missing index, so the group's slots are assumed to be
                    // numbered without gaps from 1.
                    break;
                }
            }
        }
    }
    
    /**
     * Clears the page and puts the empty-slot picture back on every slot; it does not change
     * isModified or mPlanName.
     */
    private void resetRune() {
        mLearnMap.clear();
        
        // Parallel arrays: index i pairs a group prefix with that group's empty-slot drawable.
        String [] parts = {"yj", "fy", "dw", "jh"};
        int [] runeDefSrcArr = {R.drawable.rune_yj_slot, R.drawable.rune_fy_slot, R.drawable.rune_dw_slot, R.drawable.rune_jh_slot};
        
        for (int i = 0; i < parts.length; i++) {
            for (int j = 1; j <= 9; j++) {
                String realTag = parts[i] + j;
                
                ImageView draw = (ImageView) mRuneLayout.findViewWithTag(realTag);
                if (draw != null) {
                    draw.setImageResource(runeDefSrcArr[i]);
                } else {
                    // Leaves only this group's loop at the first missing index and goes on with
                    // the next group.
                    break;
                }
            }
        }
    }
    
    /**
     * Asks for a name when there is no current plan, and otherwise asks to overwrite the current
     * plan.
     */
    private void showPopupSave(){
        // Both null and "" mean the page has never been saved or loaded under a name.
        if (mPlanName == null || mPlanName.equals("")) {
            showPopupPlan();
        } else {
            if (mStyleDialog4 != null && mStyleDialog4.isShowing()) {
                mStyleDialog4.dismiss();
            }
            if (mStyleDialog4 != null && mStyleDialog4.isShowing()) {
                mStyleDialog4.dismiss();
            }
            mStyleDialog4 = AnzoUiDialogManager.initDialog4();
            mStyleDialog4.setContentMessage("是否覆盖方案?");
            mStyleDialog4.setDescribtionMessage("方案名称：" +mPlanName);
            mStyleDialog4.setLeftButtonMessage("取消");
            mStyleDialog4.setRightButtonMessage("确定");
            mStyleDialog4.setRightClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = parseRunePlan();
                    
                    // Overwrites the stored content of the plan named mPlanName; the dialog closes
                    // whether this succeeds or fails.
                    boolean isSucc = RuneDBTask.updatePlan(content, mPlanName);
                    if(isSucc){
                        ToastUtil.showToast("方案保存成功");
                        isModified = false;
                    }else{
                        ToastUtil.showToast("方案保存失败");
                    }
                    mStyleDialog4.dismiss();
                }
            });
            mStyleDialog4.showStyleDialog(this);
        }
    }
    
    /**
     * 命名符文方案
     */
    private void showPopupPlan() {
        // Naming dialog for a new plan. On success mPlanName becomes the new name, so later saves
        // go through the overwrite path.
        if (mStyleDialog9 != null && mStyleDialog9.isShowing()) {
            mStyleDialog9.dismiss();
        }
        mStyleDialog9 = AnzoUiDialogManager.initDialog9();
        
        mStyleDialog9.setRightClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry skips saving and just closes the dialog.
                String input = mStyleDialog9.getEditContent();
                if (input != null && !input.equals("")){
                    String content = parseRunePlan();
                    
                    boolean isSucc = RuneDBTask.savePlan(content, input);
                    if (!isSucc) {
                        ToastUtil.showToast("方案已存在，请重试");
                        // Returns before dismiss, so the dialog stays open and the user can type
                        // another name.
                        return;
                    } else{
                        ToastUtil.showToast("方案保存成功");
                        isModified = false;
                        mPlanName = input;
                    }
                }
                mStyleDialog9.dismiss();
            }
        });
        mStyleDialog9.showStyleDialog(this);
        
    }
    
    /**
     * Serializes mLearnMap to JSON with fastjson, e.g. {"yj1":"name"}. It returns null if
     * serialization throws, and that null goes on to the database or the caller.
     */
    public String parseRunePlan() {
        String result = null;
        try {
            result = JSON.toJSONString(mLearnMap);
        } catch (Exception e) {
            
        }
        
        return result;
    }
    
    /**
     * Replaces the page with the plan stored under mPlanName and draws each slot's picture. It
     * needs mItemMap, so it runs only after initData.
     */
    private void restorePlan() {
        HashMap<String, String> map = RuneDBTask.getPlanContentFromDB(mPlanName);
        if (map != null) {
            // The map from the database becomes the live page object; a null result leaves the
            // current page as it is.
            mLearnMap = map;
            Set<Entry<String, String>> entrySet = mLearnMap.entrySet();
            Iterator<Entry<String, String>> iter= entrySet.iterator();
            while (iter.hasNext()) {
                Entry<String, String> entry = (Entry<String, String>) iter.next();
                String tag = entry.getKey();
                String itemName = entry.getValue();
                RuneItem item = mItemMap.get(itemName);
                ImageView draw = (ImageView) mRuneLayout.findViewWithTag(tag);
                // An entry whose view or rune is missing stays in mLearnMap but draws nothing, so
                // it still counts in the report and in saves.
                if (draw != null && item != null) {
                    Bitmap imagBitmap = getImageFromBin(item.getPic());
                    if (imagBitmap != null) {
                        draw.setImageBitmap(imagBitmap);
                    }
                }
            }
        }
    }

    
    /**
     * Like restorePlan, but the page comes from the JSON passed in the intent. A parse failure is
     * ignored and leaves the page as it was.
     */
    private void restoreHeroPlan() {
          try {
            // Parsed as a raw HashMap, so the values are whatever types the JSON holds; slot names
            // are expected to be strings.
            HashMap<String, String> map = JSON.parseObject(rJasonString, HashMap.class);
            if (map != null) {
                mLearnMap = map;
                Set<Entry<String, String>> entrySet = mLearnMap.entrySet();
                Iterator<Entry<String, String>> iter= entrySet.iterator();
                while (iter.hasNext()) {
                    Entry<String, String> entry = (Entry<String, String>) iter.next();
                    String tag = entry.getKey();
                    String itemName = entry.getValue();
                    RuneItem item = mItemMap.get(itemName);
                    ImageView draw = (ImageView) mRuneLayout.findViewWithTag(tag);
                    if (draw != null && item != null) {
                        Bitmap imagBitmap = getImageFromBin(item.getPic());
                        if (imagBitmap != null) {
                            draw.setImageBitmap(imagBitmap);
                        }
                    }
                }
            }
            
        } catch (Exception e) {
            
        }
    }
    
    /**
     * Pauses the analytics session that onResume opened.
     */
    @Override
    protected void onPause() {
        super.onPause();
        UMengAgent.onPause(this);  
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 100 from the plan list returns a chosen plan name. The page is cleared and
        // LoadDataTask reloads so restorePlan applies the new plan.
        if(resultCode == 100) {
            String plan = data.getStringExtra("RUNE_PLAN_NAME");
            if(plan != null) {
                // Clearing first keeps slots from the old plan off the screen when the new plan
                // does not fill them.
                resetRune();
                mPlanName = plan;
                
                LoadDataTask task = new LoadDataTask();
                task.execute();
            }
           
        }
    }
    
    /**
     * Shows a loading dialog, prepares the rune data, and then applies the saved or passed plan on
     * the UI thread.
     */
    class LoadDataTask extends AsyncRunnable<Void, Void, Void>{
        private LoadingProgressUtil loadingProgress;
        
        @Override
        protected void onPreExecute() {
            // Created on the UI thread before the work starts, and hidden at the end of
            // onPostExecute.
            loadingProgress = new LoadingProgressUtil(RuneActivityLol.this);
            loadingProgress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Loads the rune list and opens the image stream away from the UI thread.
            initData();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // initData runs again on the UI thread. With jsonString cached, it parses the cached
            // text again, rebuilds mItemMap, and reopens the image stream.
            initData();
            // A saved plan name takes priority over the JSON passed in the intent; with neither,
            // the page stays empty.
            if(mPlanName != null) {
                restorePlan();
            } else if(rJasonString != null) {
                restoreHeroPlan();
            }
            if (loadingProgress != null) {
                loadingProgress.hide();
            }
        }
        
    }
    
    /**
     * Encodes a page as the RUNE_VERSION prefix, then four groups separated by "_". Each filled
     * slot from 1 to 9 adds its id as three digits, and an empty slot adds nothing.
     */
    private static String parseSimpleFormat(Map<String, String> learnMap, Map<String, RuneItem> itemMap) {
        String [] parts = {"yj", "fy", "dw", "jh"};
        // The prefix plus "_" make the first of five "_"-separated parts that the decoders expect.
        String learnImport = RUNE_VERSION+ "_";
        String learnCache = "";
        
        for (int i = 0; i < parts.length; i++) {
            for (int j = 1; j <= 9; j++) {
                String iTag = parts[i] + j;
                String runeName = learnMap.get(iTag);
                if (runeName != null) {
                    RuneItem item = itemMap.get(runeName);
                    // A rune name missing from itemMap still writes "000", so the slot keeps its
                    // three digits.
                    learnCache = "000";
                    if (item != null) {
                        try {
                            // The id is padded to three digits, e.g. id "5" gives "005" and "42"
                            // gives "042". An id that does not parse leaves "000".
                            learnCache = String.format("%03d", Integer.parseInt(item.getId()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Resetting here keeps a filled slot's digits from being written again for an
                    // empty slot.
                    learnCache = "";
                }
                
                learnImport += learnCache;
            }

            // Each group ends with "_", e.g. "400_005005_" after the first group; the last one is
            // cut off below.
            learnImport += "_";
        }
        if (learnImport != null && learnImport.length() > 0) {
            // Drops the trailing "_" from the last group, leaving four separators and five parts.
            learnImport = learnImport.substring(0, learnImport.length() -1);
        }

        Log.d("RuneActivityLol", learnImport);
        
        return learnImport; 
    }
    
    /**
     * Applies a compact id string to the slots. Part i+1 holds group i, and each slot reads three
     * digits at offset (j-1)×3.
     */
    protected void initItemSimple(String str) {
        if (str != null) {
            String parts[] = str.split("_");
            // Exactly five parts are required: the prefix and four groups. Unlike parseLearnMap,
            // empty groups are not padded here.
            if (parts != null && parts.length == 5) {
                Map<String, RuneItem> itemMap = new HashMap<String, RuneItem>();
                for (int i =0; i < mRuneItems.size(); i++) {
                    RuneItem item = mRuneItems.get(i);
                    // Keyed by raw id, so lookups below strip leading zeros to match it.
                    itemMap.put(item.getId(), item);
                }
                
                String [] learnSeq = {"yj", "fy", "dw", "jh"};
                for (int i = 0; i < learnSeq.length; i++) {
                    for (int j = 1; j <= 9; j++) {
                        String iTag = learnSeq[i] + j;
                        ImageView draw = (ImageView) mRuneLayout.findViewWithTag(iTag);
                        if (draw != null) {
                            try {
                                // Slot 1 reads digits 0 to 2 and slot 9 reads 24 to 26. A group
                                // shorter than that throws for the slots past its end, which are
                                // caught and skipped.
                                int indexStart = (j - 1)*3;
                                String id = parts[i + 1].substring(indexStart, indexStart + 3);
                                // Integer.valueOf turns "005" into 5, so the key becomes "5" to
                                // match unpadded ids; a non-numeric chunk throws and is caught.
                                RuneItem item = itemMap.get(String.valueOf(Integer.valueOf(id)));
                                if (draw != null && item != null) {
                                    mLearnMap.put(iTag, item.getName());
                                    
                                    Bitmap imag = getImageFromBin(item.getPic());
                                    if (imag != null) {
                                        draw.setImageBitmap(imag);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Builds a name-to-item map from the local rune JSON for the static encoder, which has no
     * activity fields to use.
     */
    private static Map<String, RuneItem> initRuneMap() {
        Map<String, RuneItem> result = new HashMap<String, RuneItem>();
        
        String filePath = "rune/rune.json";
        String jsonString = LolDataHelper.getTextFromLocal(BaseApplication.mContext, filePath);
        
        RuneModel rm = (RuneModel) JSON.parseObject(jsonString, RuneModel.class);
        if (rm != null && rm.getData() != null) {
            ArrayList<RuneItem> items = rm.getData();
            
            for (int i =0; i < items.size(); i++) {
                RuneItem item = items.get(i);
                result.put(item.getName(), item);
            }
        }
        
        return result;
    }
    
    /**
     * Same source as initRuneMap but keyed by id, for decoding the compact string.
     */
    private static Map<String, RuneItem> initRuneIdMap(){
        Map<String, RuneItem> result = new HashMap<String, RuneItem>();
        
      String filePath = "rune/rune.json";
      String jsonString = LolDataHelper.getTextFromLocal(BaseApplication.mContext, filePath);
      
      RuneModel rm = (RuneModel) JSON.parseObject(jsonString, RuneModel.class);
      if (rm != null && rm.getData() != null) {
          ArrayList<RuneItem> items = rm.getData();
          
          for (int i =0; i < items.size(); i++) {
              RuneItem item = items.get(i);
              result.put(item.getId(), item);
          }
      }
      
      return result;
}
    
    /**
     * Static entry point for encoding a slot-to-name map; any failure, including a missing or
     * unparsable JSON file, gives null.
     */
    public static String parseSimple(Map<String, String> learnMap) {
        String result = null;
        
        try {
            result = parseSimpleFormat(learnMap, initRuneMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }

    /**
     * Decodes a compact string back into a slot-to-name map. It returns null for null input or a
     * string that does not split into five parts; unknown ids are left out of the map.
     */
    public static  Map<String, String> parseLearnMap(String str) {
        Map<String, String> map = null;
        
        if (str == null) {
            return map;
        }
        
        // 部分位置应该有内容可是啥也没有，所以直接切会出现少位置的情况
        if (str.endsWith("_")) {
            // String.split drops trailing empty strings, so a string ending in "_" would lose its
            // last empty group; adding a space keeps that group as a part.
            str += " ";
        }
        // An empty middle group shows up as "__". Inserting a space keeps it as its own part, e.g.
        // "400_005__001_ " becomes five parts with " " for the empty groups.
        String learnImport = str.replace("__", "_ _");
        
        String [] parts = learnImport.split("_");
        // Five parts are the version plus four groups; anything else returns null without building
        // a map.
        if (parts !=null && parts.length == 5) {
            map = new HashMap<String, String>();
            
            // The rune JSON is read again on every call, since the map is not cached.
            Map<String, RuneItem> itemMap = initRuneIdMap();
            
            String [] learnSeq = {"yj", "fy", "dw", "jh"};
            for (int i = 0; i < learnSeq.length; i++) {
                for (int j = 1; j <= 9; j++) {
                    String iTag = learnSeq[i] + j;
                    try {
                        int indexStart = (j - 1)*3;
                        // A padded " " group or a short group throws
                        // StringIndexOutOfBoundsException here; each slot catches its own, so
                        // later slots are still tried.
                        String id = parts[i + 1].substring(indexStart, indexStart + 3);
                        // Leading zeros are removed through Integer.valueOf, e.g. "042" becomes
                        // key "42"; "000" looks up "0" and is skipped when no rune has that id.
                        RuneItem item = itemMap.get(String.valueOf(Integer.valueOf(id)));
                        if (item != null) {
                            map.put(iTag, item.getName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        
        return map;
    }
}
