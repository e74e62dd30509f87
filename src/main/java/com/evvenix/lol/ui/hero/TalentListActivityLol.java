/*
 * Lists saved talent plans so the user can pick one or delete several. TalentListViewAdapter loads
 * plan names, save times and per-row check flags from TalentDBTask when it is built. Outside edit
 * mode, tapping a row returns the plan name with result code 100 and closes the screen. The edit
 * button turns on mIsEditState, and then taps toggle check marks and collect names into
 * deleteNames. The delete button removes those plans and builds a new adapter so the rows are read
 * from the database again.
 */
package com.evvenix.lol.ui.hero;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.data.local.database.TalentDBTask;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TalentListActivityLol extends BaseActivity {
    /**
     * Both getView and onItemClick read this flag. The edit button sets it, and cancel and delete
     * clear it.
     */
    private boolean mIsEditState = false;
    /**
     * Row taps in edit mode add and remove names here. The delete button then passes the list to
     * TalentDBTask.deletePlans.
     */
    private ArrayList<String> deleteNames = new ArrayList<String>();
    private TalentListViewAdapter adapter;
    private ListView mListView;
    private LinearLayout mFuncLayout;

    private String table = "talent";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String version = getIntent().getStringExtra("version");
        // Only the exact string "4" picks "talent_s4". A missing or different extra keeps
        // "talent".
        if (version != null && version.equals("4")) {
            table = "talent_s4";
        }
        setContentView(R.layout.activity_talent_list);
        hiddenAcitonBar();
        initViews();
    }

    private void initViews() {
        mListView = (ListView) findViewById(R.id.talent_listview);
        adapter = new TalentListViewAdapter();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(adapter);
        ((TextView) findViewById(R.id.banner_title)).setText("天赋方案列表");
        TextView editTextView = (TextView) findViewById(R.id.operate);
        editTextView.setText("编辑");
        // The adapter has already loaded from the database by this point. An empty result shows a
        // toast and hides the edit button, since there is nothing to select.
        if (adapter.map.size() == 0) {
            ToastUtil.showToast("暂无保存的方案");
            editTextView.setVisibility(View.GONE);
        }
        mFuncLayout = (LinearLayout) findViewById(R.id.talent_list_func);
        mFuncLayout.setVisibility(View.GONE);
        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This button only enters edit mode, and cancel or delete leave it. Calling
                // notifyDataSetChanged redraws the rows so their check boxes appear.
                if (!mIsEditState) {
                    mIsEditState = true;
                    adapter.notifyDataSetChanged();
                    mFuncLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        findViewById(R.id.talent_list_func_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mIsEditState = false;
                adapter.notifyDataSetChanged();
                mFuncLayout.setVisibility(View.GONE);

            }
        });

        findViewById(R.id.talent_list_func_delete).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mIsEditState = false;
                // The rows are not removed one by one. Instead a fresh adapter reloads everything
                // from the database, which also resets every check flag. The listener is set again
                // because the adapter itself handles the clicks.
                TalentDBTask.deletePlans(deleteNames);
                adapter = new TalentListViewAdapter();
                mListView.setAdapter(adapter);
                mListView.setOnItemClickListener(adapter);
                mFuncLayout.setVisibility(View.GONE);
            }
        });

    }

    private class TalentListViewAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        /**
         * map links each plan name to the time text shown under it. lists holds the row order by
         * name, and delArray holds one check flag per row position.
         */
        private Map<String, String> map = new HashMap<String, String>();
        private ArrayList<String> lists = new ArrayList<String>();
        private ArrayList<Boolean> delArray = new ArrayList<Boolean>();

        TalentListViewAdapter() {
            try {
                // A database error is only logged. The lists then stay empty and the screen shows
                // no rows.
                TalentDBTask.initTalentList(map, lists, delArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String name = getItem(position);
            if (mIsEditState) {
                ImageView iView = (ImageView) view.findViewById(R.id.talent_list_item_image);
                boolean isChecked = false;
                // If a position has no matching check flag, the tap is ignored instead of failing
                // on delArray.get.
                if (delArray == null || delArray.size() <= position) {
                    return;
                }
                // The flag for the row is flipped and the name is added or removed to match.
                // Tapping a row twice leaves it unchecked and removes its name again.
                isChecked = !delArray.get(position);
                delArray.set(position, isChecked);
                if (isChecked) {
                    iView.setImageResource(R.drawable.global_checkbox_checked);
                    deleteNames.add(name);
                } else {
                    iView.setImageResource(R.drawable.global_checkbox_unchecked);
                    deleteNames.remove(name);
                }
            } else {
                Intent intent1 = new Intent();
                intent1.putExtra("TALENT_PLAN_NAME", name);
                // The caller reads the chosen plan from the TALENT_PLAN_NAME extra when the result
                // code is 100.
                setResult(100, intent1);
                finish();
            }
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public String getItem(int position) {
            // Out-of-range positions return null, so getView and onItemClick handle them without
            // an exception.
            return lists != null && lists.size() > position ? lists.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so callers should go by position or name.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated for every row and convertView is never reused. Because of
            // that, the image below is always set from the current flags.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.talent_list_item, parent, false);
            TextView nView = (TextView) v.findViewById(R.id.talent_list_item_name);
            TextView tView = (TextView) v.findViewById(R.id.talent_list_item_time);
            String name = getItem(position);
            String time = map.get(name);
            nView.setText(name);
            tView.setText(time);
            ImageView iView = (ImageView) v.findViewById(R.id.talent_list_item_image);
            if (delArray != null && delArray.size() > position) {
                if (mIsEditState) {
                    if (delArray.get(position)) {
                        iView.setImageResource(R.drawable.global_checkbox_checked);
                    } else {
                        iView.setImageResource(R.drawable.global_checkbox_unchecked);
                    }
                } else {
                    // Resource 0 clears the image, so no check box shows outside edit mode.
                    iView.setImageResource(0);
                }
            }

            return v;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each onResume is paired with the onPause below, so UMengAgent sees when this screen is
        // in front.
        UMengAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengAgent.onPause(this);
    }


}
