/*
 * Shows the details of one item of equipment, chosen by the "equipid" intent extra: its name,
 * price, description, icon and two grids of related items. onCreate reads the id, opens
 * EquipDbHelper and starts LoadEquipTask, which reads the stored row into equipInfo, equipByList
 * and equipToList and shows them if a row exists. When the stored description is missing or empty,
 * LoadEquipDetailTask fetches the item through ApiClient (on wifi only), rebuilds the same three
 * fields, saves them through dbHelper and shows them again. dbHelper stays open until finish()
 * closes it.
 */
package com.evvenix.lol.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.task.BackgroundTask;
import com.evvenix.base.DefaultImageCallback;
import com.evvenix.base.ActivityNavigator;
import com.evvenix.base.ImageLoader;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.common.EquipDbHelper;
import com.evvenix.lol.common.EquipGridAdapter;
import com.evvenix.model.EquipDetailModel;
import com.evvenix.net.ApiClient;
import com.evvenix.util.LoadingDialog;
import com.evvenix.widget.LOLGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EquipDetailActivity extends BaseActivity {

    private LoadingDialog loadingDialog;

    /**
     * Static, so every instance of this page shares one loader; it is also handed to both grid
     * adapters in showEquipInfo.
     */
    public static ImageLoader imageLoader = new ImageLoader();
    /**
     * Directory prefix passed to loadImage along with the icon URL.
     */
    private static String imageDirPrefix = "equipment/pic/";
    private EquipDbHelper dbHelper; // 装备数据库操作类

    private String equipId; // 装备id

    /**
     * Holds the keys ID, NAME, INTRO, PRICE, TPRICE and PICURL, filled from the database or the
     * network. showEquipInfo calls toString on most of them, so every key must be present before
     * it runs.
     */
    public Map<String, Object> equipInfo = new HashMap<String, Object>();
    /**
     * Each entry maps "ID" and "PICURL" to strings and feeds the equip_by grid; equipToList has
     * the same shape and feeds the equip_to grid.
     */
    public List<Map<String, Object>> equipByList = new ArrayList<Map<String, Object>>();
    public List<Map<String, Object>> equipToList = new ArrayList<Map<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equipdetail_page);
        // equipId must be set here, before LoadEquipTask starts, because both the database query
        // and the network request use it.
        initViews();
        // 初始化数据库
        initDatabase();
        // Runs after initDatabase, so dbHelper is already open when saveEquipToDb is reached
        // later.
        new LoadEquipTask().execute();
    }

    /**
     * 初始化数据库
     */
    private void initDatabase() {
        Log.d("InfoDb", "set up databases");
        // 数据库帮助类
        dbHelper = new EquipDbHelper(this);
        dbHelper.open();
    }

    @Override
    public void finish() {
        super.finish();
        // The banner back button also ends up here. After this the helper is closed, which is why
        // LoadEquipDetailTask checks isFinishing before saving.
        dbHelper.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the PageTracker.onPause call below, so the tracker gets both ends of each
        // visible period.
        PageTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    /**
     * Used only for the main icon in showEquipInfo; the grid adapters get the loader but not this
     * callback.
     */
    private ImageLoader.ImageCallback imageCallback = new DefaultImageCallback();

    private void initViews() {
        // 获取装备id
        equipId = getIntent().getExtras().getString("equipid");
        TextView _ttl = (TextView) findViewById(R.id.cattype);
        _ttl.setText("装备详情");
        View btnBack = findViewById(R.id.banner_back);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 从本地数据库加载装备信息并显示
     */
    private class LoadEquipTask extends BackgroundTask<Void, Void, Void> {
        private EquipDetailModel equipModel;

        @Override
        protected Void doInBackground(Void... params) {
            // 加载数据库
            loadEquipFromDb();
            return null;
        }

        @Override
        protected void onPreExecute() {
            // The dialog is kept in an activity field and dismissed by this same task's
            // onPostExecute. LoadEquipDetailTask shows no dialog of its own.
            loadingDialog = new LoadingDialog(EquipDetailActivity.this);
            loadingDialog.show();
        }

        /**
         * An empty map (no stored row) returns null for INTRO, and a stored row with an empty
         * description gives "". Either case starts the network fetch. The fetch is started before
         * stored data is shown, so any stored row appears first and fetched data replaces it
         * later.
         */
        @Override
        protected void onPostExecute(Void result) {
            // 如果本地不存在数据，则加载数据
            if (equipInfo.get("INTRO") == null || equipInfo.get("INTRO").toString().equals("")) {
                // 拉装备数据
                new LoadEquipDetailTask().execute();
            }
            // 显示 (nothing is shown when no row was stored, as showEquipInfo needs the keys)
            if (!equipInfo.isEmpty()) {
                showEquipInfo();
            }
            // The dialog covers only the database read, not the network fetch started above.
            loadingDialog.dismiss();
        }

    }

    /**
     * 从网络拉取装备信息并保存到本地
     */
    private class LoadEquipDetailTask extends BackgroundTask<Void, Void, Void> {
        /**
         * Set by GetEquipNet and read in onPostExecute; a null value means there is nothing to
         * apply.
         */
        private EquipDetailModel equipModel;

        @Override
        protected Void doInBackground(Void... params) {
            // 判断网络状态
            if (ActivityNavigator.getNetworkType().equals("wifi")) {
                // Only when ActivityNavigator reports "wifi"; otherwise equipModel stays null and
                // the page keeps the stored data, or stays blank if there was none.
                GetEquipNet();
            }
            return null;
        }

        // 读取装备详细信息
        private void GetEquipNet() {
            // The result may be null, which onPostExecute treats as nothing to apply.
            equipModel = ApiClient.getEquipDetail(equipId);
            if (equipModel != null) {
                // A response whose code is "304" is discarded just like a null one, so the fields
                // loaded from the database are left untouched.
                if (equipModel.getCode().equals("304")) {
                    equipModel = null;
                }
            }

        }

        @Override
        protected void onPostExecute(Void result) {
            // finish() has closed the database, so a finished page takes no result.
            if (isFinishing()) return;
            // Fetched data replaces the fields, is written to the database and is then shown.
            if (equipModel != null) {
                // 加载Json数据
                if (equipModel.getData() != null) {
                    // Cleared before refilling so no stored value survives. Each key is then put
                    // with a fallback, so showEquipInfo finds all six. ID falls back to the
                    // integer 0 and the others fall back to "".
                    equipInfo.clear();
                    EquipDetailModel.EquipDetailMasterModel equipInfo_model = equipModel.getData();
                    if (equipInfo_model.getId() != null) {
                        equipInfo.put("ID", equipInfo_model.getId());
                    } else {
                        equipInfo.put("ID", 0);
                    }

                    if (equipInfo_model.getName() != null) {
                        equipInfo.put("NAME", equipInfo_model.getName());
                    } else {
                        equipInfo.put("NAME", "");
                    }

                    if (equipInfo_model.getAttr() != null) {
                        equipInfo.put("INTRO", equipInfo_model.getAttr());
                    } else {
                        equipInfo.put("INTRO", "");
                    }

                    if (equipInfo_model.getPrice() != null) {
                        equipInfo.put("PRICE", equipInfo_model.getPrice());
                    } else {
                        equipInfo.put("PRICE", "");
                    }

                    if (equipInfo_model.getTprice() != null) {
                        equipInfo.put("TPRICE", equipInfo_model.getTprice());
                    } else {
                        equipInfo.put("TPRICE", "");
                    }

                    if (equipInfo_model.getPic_url() != null) {
                        equipInfo.put("PICURL", equipInfo_model.getPic_url());
                    } else {
                        equipInfo.put("PICURL", "");
                    }

                    // Rebuilt from the response map in that map's iteration order. Null values are
                    // skipped, and missing ID or PICURL becomes "0". For example, an entry with id
                    // 1001 and no picture gives {ID="1001", PICURL="0"}.
                    equipByList.clear();
                    if (equipInfo_model.getBy() != null) {
                        Map<String, EquipDetailModel.EquipBySlaveModel> _by = equipInfo_model.getBy();
                        Iterator<Map.Entry<String, EquipDetailModel.EquipBySlaveModel>> iter = _by
                                .entrySet().iterator();
                        while (iter.hasNext()) {
                            Map<String, Object> by_item = new HashMap<String, Object>();

                            EquipDetailModel.EquipBySlaveModel by = iter.next()
                                    .getValue();
                            if (by != null) {
                                if (by.getId() != null) {
                                    by_item.put("ID", by.getId().toString());
                                } else {
                                    by_item.put("ID", "0");
                                }

                                if (by.getPic_url() != null) {
                                    by_item.put("PICURL", by.getPic_url()
                                            .toString());
                                } else {
                                    by_item.put("PICURL", "0");
                                }

                                equipByList.add(by_item);
                            }
                        }
                    }

                    // Built the same way as equipByList, but from the response's "to" map.
                    equipToList.clear();
                    if (equipInfo_model.getTo() != null) {
                        Map<String, EquipDetailModel.EquipToSlaveModel> _to = equipInfo_model.getTo();
                        Iterator<Map.Entry<String, EquipDetailModel.EquipToSlaveModel>> iter = _to
                                .entrySet().iterator();
                        while (iter.hasNext()) {
                            Map<String, Object> to_item = new HashMap<String, Object>();

                            EquipDetailModel.EquipToSlaveModel to = iter.next()
                                    .getValue();
                            if (to != null) {
                                if (to.getId() != null) {
                                    to_item.put("ID", to.getId().toString());
                                } else {
                                    to_item.put("ID", "0");
                                }

                                if (to.getPic_url() != null) {
                                    to_item.put("PICURL", to.getPic_url()
                                            .toString());
                                } else {
                                    to_item.put("PICURL", "0");
                                }

                                equipToList.add(to_item);
                            }
                        }
                    }

                    // 保存数据
                    saveEquipToDb();
                    // Replaces the texts and both grid adapters that were set from stored data
                    // with ones built from the fetched lists.
                    showEquipInfo();
                }
            }
        }
    }

    /**
     * 显示装备信息
     */
    public void showEquipInfo() {

        // The view lookups happen on every call, so the method can run twice (stored data, then
        // fetched data) without holding view references.
        TextView equipPrice = (TextView) findViewById(R.id.equip_price);
        TextView equipName = (TextView) findViewById(R.id.equip_name);
        TextView equipIntro = (TextView) findViewById(R.id.equip_intro);
        ImageView equipIcon = (ImageView) findViewById(R.id.equip_iv);

        /* 装备指标的列表 */
        LOLGridView mequipBy = (LOLGridView) findViewById(R.id.equip_by);
        LOLGridView mequipTo = (LOLGridView) findViewById(R.id.equip_to);

        // The total price is preferred. For example, TPRICE "" and PRICE "3100" give "总价：3100". A
        // missing key here throws outside the try below.
        if (!equipInfo.get("TPRICE").toString().equals("")) {
            equipPrice.setText("总价：" + equipInfo.get("TPRICE").toString());
        } else {
            equipPrice.setText("总价：" + equipInfo.get("PRICE").toString());
        }
        equipName.setText(equipInfo.get("NAME").toString());
        // Every "@" is removed from the description before display.
        equipIntro.setText(equipInfo.get("INTRO").toString()
                .replace("@", ""));

        // 默认背景
        equipIcon.setBackgroundResource(R.drawable.cdefault);
        // If PICURL is absent, the NullPointerException is caught and logged, and the default
        // background set above stays. "PICURL".toString() is the same key string.
        try {
            String iconUrl = equipInfo.get("PICURL".toString()).toString();
            imageLoader.loadImage(equipIcon, iconUrl, imageCallback,
                    this, imageDirPrefix);
        } catch (Exception e) {
            Log.d("下载图片出错", "空地址");
        }

        // 装备指标
        EquipGridAdapter equipByAdapter = new EquipGridAdapter(this,
                "equipdetail", equipByList, mequipBy, imageLoader);
        // New adapters are created on each call, so the grids show whichever list objects the
        // fields hold right now.
        mequipBy.setAdapter(equipByAdapter);

        // 装备去向
        EquipGridAdapter equipToAdapter = new EquipGridAdapter(this,
                "equipdetail", equipToList, mequipTo, imageLoader);
        mequipTo.setAdapter(equipToAdapter);
    }

    /**
     * 保存装备信息
     */
    public void saveEquipToDb() {
        // Saved under the intent's equipId, not the ID value in equipInfo.
        dbHelper.saveEquip(equipId, equipInfo, equipByList, equipToList);
    }

    /**
     * 加载装备信息本地数据
     */
    public void loadEquipFromDb() {
        // Uses the static queryEquip rather than the dbHelper instance; a null cursor leaves all
        // three fields unchanged.
        Cursor cursor = EquipDbHelper.queryEquip(equipId);
        if (null != cursor) {
            // Every matching row overwrites the same keys, so with several rows the last one wins.
            // With no rows equipInfo stays empty, and showEquipInfo is then skipped.
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("equip_id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String picurl = cursor.getString(cursor.getColumnIndex("pic_url"));
                String attr = cursor.getString(cursor.getColumnIndex("attr"));
                String price = cursor.getString(cursor.getColumnIndex("price"));
                String tprice = cursor.getString(cursor.getColumnIndex("tprice"));
                // Same fallbacks as the network path: the integer 0 for ID and "" for the text
                // fields.
                if (id != null) {
                    equipInfo.put("ID", id);
                } else {
                    equipInfo.put("ID", 0);
                }

                if (name != null) {
                    equipInfo.put("NAME", name);
                } else {
                    equipInfo.put("NAME", "");
                }

                if (attr != null) {
                    equipInfo.put("INTRO", attr);
                } else {
                    equipInfo.put("INTRO", "");
                }

                if (price != null) {
                    equipInfo.put("PRICE", price);
                } else {
                    equipInfo.put("PRICE", "");
                }

                if (tprice != null) {
                    equipInfo.put("TPRICE", tprice);
                } else {
                    equipInfo.put("TPRICE", "");
                }

                if (picurl != null) {
                    equipInfo.put("PICURL", picurl);
                } else {
                    equipInfo.put("PICURL", "");
                }

                // 获取指标
                String equip_by = cursor.getString(cursor
                        .getColumnIndex("equip_by"));
                String equip_to = cursor.getString(cursor
                        .getColumnIndex("equip_to"));
                // 指标
                if (equip_by != null) {
                    // equip_by is stored as comma-separated ids, so "1001,1026" becomes
                    // {"1001","1026"} before lookup. The returned list replaces the field rather
                    // than filling it. A null column keeps the previous list, which is empty on a
                    // first load.
                    String[] _by = equip_by.split(",");
                    List<Map<String, Object>> list = EquipDbHelper.getEquipByList(_by);
                    equipByList = list;
                }
                // 去向
                if (equip_to != null) {
                    // Same pattern as equip_by, using getEquipToList for the "to" grid.
                    String[] _to = equip_to.split(",");
                    List<Map<String, Object>> list = EquipDbHelper.getEquipToList(_to);
                    equipToList = list;
                }
            }

            // Closed only after the loop has read every row.
            cursor.close();
        }
    }
}
