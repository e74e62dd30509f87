/*
 * Lists saved rune plans read from RuneDBTask and lets the user pick one or delete several. The
 * inner adapter loads names, times and per-row checked flags when it is built, and it is also the
 * item click listener. The menu's edit item turns on edit mode, in which rows show checkboxes and
 * clicks toggle names into deleteNames. The delete button removes those plans from the database
 * and installs a new adapter to reload, while cancel only leaves edit mode. Outside edit mode,
 * tapping a row returns its name to the caller and finishes.
 */
package com.evvenix.lol.ui.hero;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.data.local.database.RuneDBTask;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RuneListActivityLol extends BaseActivity {

    private ListView mListView;
    /**
     * In edit mode getView shows checkboxes, and item clicks toggle selection instead of returning
     * a plan.
     */
    private boolean mIsEditState = false;
    /**
     * Names checked for deletion, kept in step with the adapter's delArray by onItemClick and
     * handed to RuneDBTask.deletePlans.
     */
    private ArrayList<String> deleteNames = new ArrayList<String>();
    /**
     * Cancel and delete bar, shown only while in edit mode.
     */
    private LinearLayout mFuncLayout;
    /**
     * Replaced by a new instance after each delete, so the rows are read again from the database.
     */
    private ListViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talent_list);
        setActionBar();
        setTitle("符文方案列表");
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.actionbar_menu_rune_list, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem1 = menu.findItem(R.id.menu_add_edit);

        try {
            // The adapter's map holds one entry per saved plan. With none, a toast shows each time
            // the menu is prepared and the edit item is hidden; any exception here is only
            // printed.
            if (adapter.map.size() == 0) {
                ToastUtil.showToast("暂无保存的方案");
                menuItem1.setVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_add_edit) {
            // Entering edit mode redraws every row with a checkbox and shows the bar; choosing the
            // item again while editing does nothing.
            if (!mIsEditState) {
                mIsEditState = true;
                adapter.notifyDataSetChanged();
                mFuncLayout.setVisibility(View.VISIBLE);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        mListView = (ListView) findViewById(R.id.talent_listview);
        adapter = new ListViewAdapter();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(adapter);

        mFuncLayout = (LinearLayout) findViewById(R.id.talent_list_func);
        mFuncLayout.setVisibility(View.GONE);

        findViewById(R.id.talent_list_func_cancel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mIsEditState = false;
                adapter.notifyDataSetChanged();
                mFuncLayout.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.talent_list_func_delete).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Plans are deleted by name, then a fresh adapter rereads the database. The click
                // listener is set again because the adapter is also the listener.
                mIsEditState = false;
                RuneDBTask.deletePlans(deleteNames);
                adapter = new ListViewAdapter();
                mListView.setAdapter(adapter);
                mListView.setOnItemClickListener(adapter);
                mFuncLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen's resume and pause to UMengAgent.
        UMengAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengAgent.onPause(this);
    }

    /**
     * Rows come from three collections filled by RuneDBTask.initTalentList: lists holds names in
     * row order, map gives each name's time text, and delArray holds each row's checked flag by
     * position.
     */
    private class ListViewAdapter extends BaseAdapter implements OnItemClickListener {
        private Map<String, String> map = new HashMap<String, String>();
        private ArrayList<String> lists = new ArrayList<String>();
        private ArrayList<Boolean> delArray = new ArrayList<Boolean>();

        public ListViewAdapter() {
            try {
                // Any failure while loading is printed, and the adapter keeps whatever was filled,
                // an empty list if nothing was.
                RuneDBTask.initTalentList(map, lists, delArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public String getItem(int position) {
            // Positions beyond the list give null.
            if (null != lists && position < lists.size()) {
                return lists.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; clicks go by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.talent_list_item, parent, false);
            TextView name = (TextView) view.findViewById(R.id.talent_list_item_name);
            TextView time = (TextView) view.findViewById(R.id.talent_list_item_time);
            String na = this.getItem(position);
            // The time text is looked up by the row's name in map.
            String ti = map.get(na);
            name.setText(na);
            time.setText(ti);

            ImageView image = (ImageView) view.findViewById(R.id.talent_list_item_image);
            // Outside edit mode the image is cleared with resource 0. In edit mode the box is
            // checked only when delArray holds true at this position.
            if (mIsEditState) {
                if (null != delArray && position < delArray.size() && delArray.get(position)) {
                    image.setImageResource(R.drawable.global_checkbox_checked);
                } else {
                    image.setImageResource(R.drawable.global_checkbox_unchecked);
                }
            } else {
                image.setImageResource(0);
            }
            return view;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String item = getItem(position);
            if (mIsEditState) {
                ImageView image = (ImageView) view.findViewById(R.id.talent_list_item_image);
                // Toggles this position's flag and updates the clicked row's image directly,
                // adding or removing the name in deleteNames to match; positions past delArray are
                // ignored.
                if (null != delArray && position < delArray.size()) {
                    boolean isCheck = !delArray.get(position);
                    delArray.set(position, isCheck);
                    if (isCheck) {
                        image.setImageResource(R.drawable.global_checkbox_checked);
                        deleteNames.add(item);
                    } else {
                        image.setImageResource(R.drawable.global_checkbox_unchecked);
                        deleteNames.remove(item);
                    }
                }
            } else {
                // The plan name goes back as "RUNE_PLAN_NAME" with result code 100, and the list
                // closes.
                Intent intent = new Intent();
                intent.putExtra("RUNE_PLAN_NAME", item);
                setResult(100, intent);
                finish();
            }
        }
    }
}
