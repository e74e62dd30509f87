/*
 * Lets the user pick a city from the area.json asset, grouped under sticky first-letter headers,
 * with a fast-scroll letter bar beside the list. initViews fills the city list first, then builds
 * the adapter over it, then fills letterIndex from that adapter, so this order must hold. One
 * fixed entry always stays first, ahead of the parsed cities sorted by English name. Tapping a row
 * returns the city name with result code 100, plus a "gps" string when coordinates are set, and
 * closes the screen.
 */
package com.pelrodex.user.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.FileUtils;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.entity.CityBean;
import com.pelrodex.view.stickylist.StickyListHeadersAdapter;
import com.pelrodex.view.stickylist.StickyListHeadersListView;
import com.pelrodex.view.widget.QuickAlphabeticBar;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * 地区城市选择
 */
public class LocationCityActivity extends BaseActivity {

    private Handler handler;
    private ViewGroup container;
    public static String[] LETTERS = {
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
    };
    private QuickAlphabeticBar quickBar;
    StickyListHeadersListView listView;
    CityAdapter adapter;

    /**
     * Maps an uppercase first letter to the first position whose English name starts with it. For
     * example, "#", "aba", "anqing", "baotou" gives # to 0, A to 1 and B to 3.
     */
    HashMap<String, Integer> letterIndex = new HashMap<>();
    private ImageView backButton;
    private TextView titleView;
    
    /**
     * These coordinates are returned with the choice only when both are non-zero.
     */
    private double latitude;
    private double longitude;
    private CompositeDisposable disposables;

    private void initViews() {
        disposables = new CompositeDisposable();
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(view -> {
            finish();
        });

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("选择城市");

        quickBar = (QuickAlphabeticBar) findViewById(R.id.location_fast_scroller);
        container = (ViewGroup) findViewById(R.id.location_container);
        // The handler must exist before it is passed to the letter bar.
        createHandler();
        quickBar.setHandler(handler);
        quickBar.setContainer(container);
        listView = (StickyListHeadersListView) findViewById(R.id.locationlist);
        // Cities are loaded before the adapter is built, and buildLetterIndex then reads them
        // through that adapter.
        loadCities();
        adapter = new CityAdapter(this, cities);
        buildLetterIndex();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
    }

    private String emptyText = "";
    private ArrayList<CityBean> cities = new ArrayList<>();

    private void loadCities() {
        try {
            // Added before parsing, so this entry keeps position 0 however the rest sorts; its "#"
            // name gives it its own header.
            cities.add(new CityBean("0", "未知", "#"));
            String json = FileUtils.readAssetFile(this, "area.json");
            // A missing file or a parse failure is caught and logged, which leaves only the fixed
            // first entry.
            ArrayList<CityBean> list = new Gson().fromJson(json, new CityListTypeToken(this).getType());
            if (list != null && list.size() > 0) {
                // Only the parsed list is sorted, before it is appended, so the fixed entry never
                // takes part in the comparison.
                Collections.sort(list, new CityNameComparator());
                cities.addAll(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Supplies the shared city list to the sticky list, answers section lookups by the first
     * character of each English name, and returns the tapped city.
     */
    class CityAdapter extends BaseAdapter implements StickyListHeadersAdapter,
            SectionIndexer, AdapterView.OnItemClickListener {

        private ArrayList<String> sectionLetters;
        private LayoutInflater inflater;
        private ArrayList<CityBean> cities;

        public CityAdapter(Context ctx, ArrayList<CityBean> cities) {
            inflater = LayoutInflater.from(ctx);
            this.cities = cities;
        }

        @Override
        public long getHeaderId(int position) {
            // Rows share a header when their English names begin with the same character, and that
            // character is the id; for example 'B' gives 66. The match is case-sensitive, so 'b'
            // gives 98.
            return cities.get(position).getEnname().charAt(0);
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            HeaderViewHolder holder;
            if (convertView == null) {
                holder = new HeaderViewHolder();
                convertView = inflater.inflate(
                        R.layout.user_header_sticky_header, parent, false);
                holder.textView = (TextView) convertView
                        .findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
            }
            // The header shows that character in upper case, but position 0 shows a fixed label
            // instead.
            String headerText = "" + cities.get(position).getEnname().charAt(0);
            if (position == 0) {
                headerText = "当前城市";
            }
            holder.textView.setText(headerText
                    .toUpperCase());
            return convertView;
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public CityBean getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getPositionForSection(int section) {
            // An out-of-range section is clamped to the first or last letter. The method then
            // returns the first city whose English name begins with that letter, or 0 when none
            // does.
            if (section >= sectionLetters.size()) {
                section = sectionLetters.size() - 1;
            } else if (section < 0) {
                section = 0;
            }
            char sectionLetter = sectionLetters.get(section).charAt(0);
            for (int i = 0; i < cities.size(); i++) {
                if (sectionLetter == cities.get(i).getEnname().charAt(0)) {
                    return i;
                }
            }
            return 0;
        }

        @Override
        public int getSectionForPosition(int position) {
            // Clamps the position into the list, then returns the index of its first character
            // among the section letters, or -1 when that letter is absent.
            if (position >= cities.size()) {
                position = cities.size() - 1;
            } else if (position < 0) {
                position = 0;
            }
            return sectionLetters.indexOf(""
                    + cities.get(position).getEnname().charAt(0));
        }

        @Override
        public Object[] getSections() {
            return sectionLetters
                    .toArray(new String[sectionLetters.size()]);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = inflater.inflate(
                        R.layout.user_item_location_item, parent, false);
                holder.textView = (TextView) convertView
                        .findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            holder.textView.setText(cities.get(position).getName());
            return convertView;
        }

        class HeaderViewHolder {
            TextView textView;

        }

        class ItemViewHolder {
            TextView textView;

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.putExtra("city", getItem(position).getName());
            // Both coordinates must be non-zero; they are joined as "latitude,longitude".
            if (latitude != 0.0 && longitude != 0.0) {
                intent.putExtra("gps", latitude + "," + longitude);
            }
            // The result is sent with code 100 rather than RESULT_OK.
            setResult(100, intent);
            finish();
        }
    }

    public class CityNameComparator implements Comparator<CityBean> {
        @Override
        public int compare(CityBean lhs, CityBean rhs) {
            // Compares English names ignoring case, so "Baotou" sorts before "beijing".
            return lhs.getEnname().compareToIgnoreCase(rhs.getEnname());
        }
    }

    public void createHandler() {
        handler = new CityIndexHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_location_city);
        initViews();
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's home/up item closes the screen with no result set.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void buildLetterIndex() {
        // The map is cleared first so that a rebuild after the list changes keeps no stale
        // letters.
        if (letterIndex.size() > 0)
            letterIndex.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            String enName = adapter.getItem(i).getEnname();
            // a name may have no index letter
            if (enName != null && enName.length() > 0) {
                // Only the first position for each uppercase letter is stored. Because the list is
                // sorted, that position is the start of the letter's group.
                String s = enName.substring(0, 1).toUpperCase();
                if ((s.charAt(0) <= 'Z' || s.charAt(0) >= 'A') && !letterIndex.containsKey(s)) {
                    letterIndex.put(s, i);
                }
            }
        }
    }
}
