/*
 * Lists the saved rune plans from the "rune" table and lets the user pick one or delete several.
 * RuneAdapter reads each row's name and creation date when it is built. Tapping a row outside edit
 * mode returns its name to the caller with result code 100 and the extra "RUNE_PLAN_NAME". The
 * edit button turns on editMode, which getView and onItemClick both read. Ticked rows collect
 * their names in selectedNames, and the delete button removes those rows from the database and
 * builds a new adapter, so the list reloads from storage.
 */
package com.evvenix.lol.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.db.DatabaseHelper;
import com.pelrodex.base.util.ToastUtil;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 符文配置列表
 */
public class RuneListActivity extends BaseActivity {

    private ListView listView;
    private RuneAdapter adapter;
    /**
     * Shared with RuneAdapter: when true, rows show check marks and a tap toggles the row's
     * selection instead of returning a plan.
     */
    private boolean editMode = false;
    private LinearLayout funcLayout;
    private DatabaseHelper dbHelper;
    /**
     * Names ticked in edit mode. RuneAdapter.onItemClick adds and removes them, and deleteSelected
     * uses them and then empties the list.
     */
    private ArrayList<String> selectedNames = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talent_list);

        dbHelper = new DatabaseHelper(this);
        initViews();
    }

    /**
     * Initialize all UI.
     */
    private void initViews() {
        listView = (ListView) findViewById(R.id.talent_listview);
        adapter = new RuneAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        // The adapter reads the table in its constructor, so an empty timeMap here means no plan
        // is saved: the user sees a toast and the edit button is hidden.
        if (adapter.timeMap.size() == 0) {
            ToastUtil.showToast("暂无保存的方案");
            findViewById(R.id.talent_list_edit).setVisibility(View.GONE);
        }

        funcLayout = (LinearLayout) findViewById(R.id.talent_list_func);
        funcLayout.setVisibility(View.GONE);

        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.talent_list_edit).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Entering edit mode redraws every row, so getView shows the unchecked dot
                        // images, and it shows the cancel/delete bar.
                        if (!editMode) {
                            editMode = true;
                            adapter.notifyDataSetChanged();
                            funcLayout.setVisibility(View.VISIBLE);
                        }

                    }
                });

        findViewById(R.id.talent_list_func_cancel).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Redrawing with editMode false makes getView clear the check image on
                        // each row.
                        editMode = false;
                        adapter.notifyDataSetChanged();
                        funcLayout.setVisibility(View.GONE);
                    }
                });

        findViewById(R.id.talent_list_func_delete).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        editMode = false;

                        // Deletes first and then builds a new RuneAdapter, whose constructor reads
                        // the table again, so the list shows only the rows that are left. The new
                        // adapter must also become the click listener, because the old one still
                        // holds the old names and flags.
                        deleteSelected();
                        adapter = new RuneAdapter();
                        listView.setAdapter(adapter);
                        listView.setOnItemClickListener(adapter);

                        funcLayout.setVisibility(View.GONE);
                    }

                });
    }

    /**
     * Runs one DELETE per selected name with a bound "name=?" argument, so every row with that
     * name is removed. The list is cleared afterwards even if no database was obtained.
     */
    private void deleteSelected() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db != null) {
            for (int i = 0; i < selectedNames.size(); i++) {
                db.delete("rune", "name=?",
                        new String[]{selectedNames.get(i)});
            }
            db.close();
        }
        selectedNames.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    /**
     * Backs the list with three structures built once from the table. names and checked are
     * parallel and share positions. timeMap maps each name to its date, so two rows with the same
     * name both show the later row's date.
     */
    private class RuneAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        private Map<String, String> timeMap = new HashMap<String, String>();
        private ArrayList<String> names = new ArrayList<String>();
        private ArrayList<Boolean> checked = new ArrayList<Boolean>();

        /**
         * Reads all rows of "rune". Timestamp.valueOf needs the "created" text in JDBC timestamp
         * form, and the value is then reformatted to its year-month-day part only. Any exception
         * ends the loading and is only printed; rows added before it stay in the adapter.
         */
        RuneAdapter() {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                if (db != null) {
                    Cursor cursor = db.rawQuery("SELECT * FROM rune", null);
                    while (cursor.moveToNext()) {
                        String name = cursor.getString(cursor
                                .getColumnIndex("name"));
                        String time = format.format(Timestamp.valueOf(cursor
                                .getString(cursor.getColumnIndex("created"))));
                        timeMap.put(name, time);
                        names.add(name);
                        checked.add(false);
                    }
                    cursor.close();
                    db.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            return names.size();
        }

        public String getName(int position) {
            return names.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getName(position);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call instead of reusing convertView, so the branches
            // below set each row's image from scratch.
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.talent_list_item, parent, false);
            TextView nameText = (TextView) convertView
                    .findViewById(R.id.talent_list_item_name);
            TextView timeText = (TextView) convertView
                    .findViewById(R.id.talent_list_item_time);

            String name = getName(position);
            String time = timeMap.get(name);
            nameText.setText(name);
            timeText.setText(time);
            ImageView check = (ImageView) convertView
                    .findViewById(R.id.talent_list_item_image);
            if (editMode) {
                if (checked.get(position)) {
                    check.setImageResource(R.drawable.select_checked);
                } else {
                    check.setImageResource(R.drawable.select_dot);
                }
            } else {
                // Resource id 0 clears the image, so rows show no marker outside edit mode.
                check.setImageResource(0);
            }

            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> arg0, View v, int position,
                                long arg3) {
            String name = getName(position);
            if (editMode) {
                // Changes the tapped row's image directly instead of redrawing the list. checked
                // keeps the new state so that later getView calls draw the same mark.
                ImageView check = (ImageView) v
                        .findViewById(R.id.talent_list_item_image);
                boolean state = !checked.get(position);
                checked.set(position, state);
                if (state) {
                    check.setImageResource(R.drawable.select_checked);
                    selectedNames.add(name);
                } else {
                    check.setImageResource(R.drawable.select_dot);
                    // Removes one occurrence of the name.
                    selectedNames.remove(name);
                }
            } else {
                // Outside edit mode, returns the tapped plan's name with result code 100 and
                // closes the list.
                Intent intent = new Intent();
                intent.putExtra("RUNE_PLAN_NAME", name);
                setResult(100, intent);
                finish();
            }
        }
    }
}
