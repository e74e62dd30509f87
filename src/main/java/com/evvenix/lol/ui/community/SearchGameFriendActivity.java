/*
 * Lets the user set server, sex and zdl filters with three spinners. The spinners start from the
 * Intent extras, and on submit the encoded strings are returned with result code 100. Server names
 * come from cached JSON, with "全部" at index 0. On every spinner, index 0 maps to an empty string,
 * meaning no filter. Sex is sent as its index ("1" or "2"), and the zdl option "10000+" is sent as
 * "10000-99999".
 */
package com.evvenix.lol.ui.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.EquipmentCache;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏好友搜索
 */
public class SearchGameFriendActivity extends BaseActivity {

    /**
     * These hold the encoded filter values. onCreate sets them from the Intent extras, and the
     * spinner callbacks overwrite them.
     */
    private String selectedServer = "";
    private String selectedSex = "";
    private String selectedZdl = "";

    public static String[] sexOptions = new String[]{"全部", "男", "女"};
    /**
     * Static and empty until loadServerList fills it, so it keeps the last loaded list across
     * instances.
     */
    public static String[] serverNames = new String[]{};
    public static String[] zdlOptions = new String[]{"全部", "0-3499", "3500-5499", "5500-7499", "7500-9999", "10000+"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedServer = getIntent().getStringExtra("server");
        selectedSex = getIntent().getStringExtra("sex");
        selectedZdl = getIntent().getStringExtra("zdl");
        setContentView(R.layout.community_game_friend_search);
        // This must run before setupSpinners, because the server adapter is built over the
        // serverNames array.
        loadServerList();
        ((TextView) findViewById(R.id.banner_title)).setText("战友查找");
        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("server", selectedServer);
                intent.putExtra("sex", selectedSex);
                intent.putExtra("zdl", selectedZdl);
                setResult(100, intent);
                finish();
            }
        });
        setupSpinners();
    }

    private void setupSpinners() {
        final Spinner serverSpinner = (Spinner) findViewById(R.id.spinner_server_name);
        ArrayAdapter<String> serverAdapter = new ArrayAdapter<String>(this, R.layout.spinner_title, serverNames);
        serverAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        serverSpinner.setAdapter(serverAdapter);
        serverSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Index 0 is the "全部" entry added by loadServerList, so it becomes an empty
                // filter.
                if (position == 0) {
                    selectedServer = "";
                } else {
                    selectedServer = serverNames[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        final Spinner sexSpinner = (Spinner) findViewById(R.id.spinner_sex);
        ArrayAdapter<String> sexAdapter = new ArrayAdapter<String>(this, R.layout.spinner_title, sexOptions);
        sexAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sexSpinner.setAdapter(sexAdapter);
        sexSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    selectedSex = "";
                } else {
                    // Sex is encoded as its position: "1" for 男 and "2" for 女.
                    selectedSex = String.valueOf(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        final Spinner zdlSpinner = (Spinner) findViewById(R.id.spinner_zdl);
        ArrayAdapter<String> zdlAdapter = new ArrayAdapter<String>(this, R.layout.spinner_title, zdlOptions);
        zdlAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        zdlSpinner.setAdapter(zdlAdapter);
        zdlSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    selectedZdl = "";
                } else if (position == zdlOptions.length - 1) {
                    selectedZdl = zdlOptions[position];
                    selectedZdl = selectedZdl.replace("+", "-99999");
                } else {
                    selectedZdl = zdlOptions[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Restores the incoming choices. The listeners are already attached, so any selection set
        // here goes back into the fields through onItemSelected.
        List<String> list = new ArrayList<String>();
        Collections.addAll(list, serverNames);
        // An empty or unknown server gives -1 and leaves the default position 0.
        int serverIndex = list.indexOf(selectedServer);
        if (serverIndex != -1) {
            serverSpinner.setSelection(serverIndex);
        }
        list.clear();

        int sexInt = 0;
        try {
            // An empty or missing value throws and is caught, leaving 0 (全部). "2" selects 女.
            sexInt = Integer.parseInt(selectedSex);
        } catch (Exception e) {
        }
        if (sexInt >= 0 && sexInt < sexOptions.length) {
            sexSpinner.setSelection(sexInt);
        }

        list.clear();
        Collections.addAll(list, zdlOptions);
        // Reverses the submit encoding ("10000-99999" → "10000+") so the value matches the option
        // text for indexOf.
        selectedZdl = selectedZdl.replace("-99999", "+");
        int zdlIndex = list.indexOf(selectedZdl);
        if (zdlIndex != -1) {
            zdlSpinner.setSelection(zdlIndex);
        }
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
     * Builds "全部" followed by each element's "fn" string. serverNames is only replaced after the
     * whole array parses, so malformed JSON or a missing key leaves the previous names in place.
     */
    private void loadServerList() {
        try {
            String json = EquipmentCache.getServerListJson();
            if (json != null) {
                JSONArray array = new JSONArray(json);
                List<String> list = new ArrayList<String>();
                list.add("全部");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject serverItem = array.getJSONObject(i);
                    list.add(serverItem.getString("fn"));
                }
                serverNames = list.toArray(serverNames);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
