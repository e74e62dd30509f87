/*
 * Lets the user pick a city and returns it to the caller. Cities are read from the asset
 * area.json, sorted by English name and put after a placeholder first row. Baidu location is
 * started at creation, and the first fix that carries a city name renames that placeholder row and
 * stops location updates. An alphabet bar sends messages to sectionHandler, which jumps to the
 * first row of a letter through letterPositions. Tapping a row returns result code 100 with the
 * city name and, when known, the GPS coordinates, then finishes.
 */
package com.evvenix.lol.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.SeasonUtil;
import com.evvenix.lol.model.City;
import com.evvenix.lol.support.lib.stickylist.StickyListHeadersAdapter;
import com.evvenix.lol.support.lib.stickylist.StickyListHeadersListView;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.widget.QuickAlphabeticBar;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class LocationCityActivity extends BaseActivity {
    /**
     * Shown as the sticky header of row 0, the row the location fix renames.
     */
    private final static String currentCityLabel = "当前城市";
    private StickyListHeadersListView listView;
    private CityAdapter adapter;
    /**
     * Index matches Message.what from the alphabet bar: 0 is "A", 25 is "Z".
     */
    public static String[] alphabet = {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
    /**
     * Maps an upper-case first letter to the first list position whose English name starts with
     * it.
     */
    private HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();
    private QuickAlphabeticBar alphabeticBar;
    private Handler sectionHandler;
    private TextView atozView;
    private ViewGroup container;
    /**
     * Latitude and longitude stay 0 until a fix arrives, and onItemClick treats 0 as no fix.
     */
    private double latitude;
    private double longitude;

    //baidu location
    private LocationClient locationClient = null;
    private BDLocationListener locationListener = null;
    private String province = "";
    private String cityName = "";
    private ArrayList<City> cities = new ArrayList<City>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Location starts before the layout and list exist; results arrive later through
        // LocationReceiver.
        startLocation();
        setContentView(R.layout.activity_location_city);
        TextView txt = (TextView)findViewById(R.id.banner_title);
        txt.setText("选择城市");
        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationCityActivity.this.finish();
            }
        });
        initViews();
    }

    private void startLocation() {
        // 定位初始化
        locationClient = new LocationClient(getApplicationContext());
        locationListener = new LocationReceiver();
        locationClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();
        option.setProdName(getPackageName());
        option.setOpenGps(true);// 打开gps
        option.setPriority(2);
        // Address type "all" asks the SDK to include address fields, which getProvince and getCity
        // read below.
        option.setAddrType("all");
        option.disableCache(false);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Coordinates are kept from any fix, but the placeholder is renamed and updates
            // stopped only when a non-empty city name comes back; otherwise the client keeps
            // listening.
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();

                province = location.getProvince();
                cityName = location.getCity();

                Log.d("LocSDK3", "code:" + location.getLocType() + " city:" + cityName);

                if (cityName != null && !cityName.equals("")) {
                    // Position 0 is the placeholder that loadCities always adds first; the adapter
                    // shares this same list, so notifyDataSetChanged shows the new name.
                    cities.get(0).setName(cityName);
                    adapter.notifyDataSetChanged();
                    // 定位成功则关闭定位。
                    if (locationClient != null) {
                        locationClient.stop();
                    }
                }
            }
        }

        public void handleLocation(BDLocation location) {
        }
    }

    private void loadCities() {
        try {
            // The placeholder goes in before the sorted cities so it stays on top; its English
            // name "#" gives it its own header id.
            cities.add(new City("0", "未知","#"));
            ArrayList<City> items = (ArrayList<City>) JSON.parseArray(SeasonUtil.readAsset(this, "area.json"), City.class);
            if (items != null && items.size() > 0) {
                // Only the loaded items are sorted, leaving the placeholder at index 0.
                Collections.sort(items, new CityComparator());
                cities.addAll(items);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        alphabeticBar = (QuickAlphabeticBar) findViewById(R.id.location_fast_scroller);
        container = (ViewGroup) findViewById(R.id.location_container);
        atozView = (TextView)findViewById(R.id.location_atoz);
        initSectionHandler();
        alphabeticBar.setHandler(sectionHandler);
        alphabeticBar.setContainer(container);
        listView = (StickyListHeadersListView) findViewById(R.id.locationlist);

        // Order matters: the list is filled first, the adapter wraps that same list, and
        // buildLetterIndex reads through the adapter.
        loadCities();
        adapter = new CityAdapter(this,cities);
        buildLetterIndex();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        PageTracker.onResume(this);
    }
    @Override
    protected void onPause()
    {
        super.onPause();
        PageTracker.onPause(this);
    }
    @Override
    public void onDestroy() {
        // Stops updates that are still running when no fix with a city name arrived.
        locationClient.stop();
        locationClient = null;
        super.onDestroy();
    }

    public void initSectionHandler(){
        sectionHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // A what of -1 blocks the handler's thread for 500 ms.
                if(msg.what == -1){
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else if (msg.what >= 0 && msg.what < 26) {
                    if(adapter == null)
                        return;

                    if(letterPositions != null && letterPositions.get(alphabet[msg.what]) != null){
                        listView.setSelection(letterPositions.get(alphabet[msg.what]));
                    }

                }
                super.handleMessage(msg);
            }
        };
    }

    public void buildLetterIndex(){
        int size = adapter.getCount();
        // Clearing lets a rebuild start fresh instead of keeping stale positions.
        if(letterPositions.size() > 0) {
            letterPositions.clear();
        }
        for (int i = 0; i < size; i++) {
            if(adapter != null && adapter.getCityAt(i) != null)
            {
                String ename = adapter.getCityAt(i).getEnname();
                if(ename != null && ename.length() > 0){
                    String firstLetter = ename.substring(0,1).toUpperCase();
                    // containsKey keeps only the first row per letter; because the cities are
                    // sorted, that is where the letter begins. With [placeholder, Anshan, Baotou,
                    // Beijing], "B" maps to 2.
                    if((firstLetter.charAt(0) <= 'Z' || firstLetter.charAt(0) >= 'A') && !letterPositions.containsKey(firstLetter)){
                        letterPositions.put(firstLetter, i);
                    }
                }
            }
        }
    }

    /**
     * One object serves as the list data, the row click handler and the sticky header source.
     */
    private class  CityAdapter extends BaseAdapter implements AdapterView.OnItemClickListener,SectionIndexer, StickyListHeadersAdapter  {

        class HeaderHolder {
            TextView textView;
        }

        class ViewHolder {
            TextView textView;
        }

        private ArrayList<City> cities;
        private ArrayList<String> sectionLetters;
        private LayoutInflater inflater;

        public Object getItem(int position) {
            return getCityAt(position);
        }

        public CityAdapter(Context context,ArrayList<City> cities){
            super();
            this.inflater = LayoutInflater.from(context);
            this.cities = cities;
        }

        public int getCount() {
            return cities.size();
        }

        /**
         * Returns null past the end of the list instead of throwing.
         */
        public City getCityAt(int position) {
            if(cities != null && position < cities.size())
            {
                return cities.get(position);
            }
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when none is recycled; its holder is kept in the tag so
            // reuse skips findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.location_item, parent, false);
                holder.textView = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if(cities != null && position < cities.size())
            {
                holder.textView.setText(cities.get(position).getName());
            }
            return convertView;
        }

        @Override
        public View getHeaderView(int i, View convertView, ViewGroup parent) {
            HeaderHolder holder;
            if (convertView == null) {
                holder = new HeaderHolder();
                convertView = inflater.inflate(R.layout.sticky_header, parent, false);
                holder.textView = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (HeaderHolder) convertView.getTag();
            }

            // Uses the first character of the English name, upper-cased below, except row 0, which
            // is labelled as the current city.
            String label = cities.get(i).getEnname().charAt(0) + "";
            if (i == 0) {
                label = currentCityLabel;
            }
            holder.textView.setText(label.toUpperCase());

            return convertView;
        }

        @Override
        public long getHeaderId(int i) {
            // Rows with the same first character share a header: "Beijing" and "Baotou" both give
            // 'B', 66; a missing name gives 0.
            if(cities!=null&&i< cities.size()&& cities.get(i) != null&& cities.get(i).getEnname() != null&& cities.get(i).getEnname()!="")

                return  cities.get(i).getEnname().charAt(0);
            else
                return 0;
        }

        @Override
        public int getPositionForSection(int arg0) {
            // Clamps the section index into range before looking up its letter.
            if (arg0 >= sectionLetters.size()) {
                arg0 = sectionLetters.size() - 1;
            } else if (arg0 < 0) {
                arg0 = 0;
            }
            char letter = sectionLetters.get(arg0).charAt(0);
            for (int i = 0; i < cities.size(); i++) {
                if (letter == cities.get(i).getEnname().charAt(0)) {
                    return i;
                }
            }
            return 0;
        }

        @Override
        public int getSectionForPosition(int arg0) {
            // Clamps the position into range before reading its city.
            if (arg0 >= cities.size()) {
                arg0 = cities.size() - 1;
            } else if (arg0 < 0) {
                arg0 = 0;
            }
            return sectionLetters.indexOf(cities.get(arg0).getEnname().charAt(0) + "");
        }

        @Override
        public Object[] getSections() {
            return sectionLetters.toArray(new String[sectionLetters.size()]);
        }
        public void clearCities(){
            cities.clear();
            sectionLetters.clear();
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Both extras are optional: "city" needs a row, and "gps" is sent as "lat,lng", for
            // example "39.9,116.4", only when both values are non-zero.
            Intent intent = new Intent();
            if (getCityAt(position) !=null ){
                intent.putExtra("city", getCityAt(position).getName());
            }
            if (latitude!=0&&longitude!=0)
                intent.putExtra("gps", latitude +","+ longitude);
            setResult(100,intent);
            finish();
        }
    }

    /**
     * Compares English names ignoring case, so "beijing" sorts before "Chengdu"; the arguments
     * must be City objects or the cast throws.
     */
    public class CityComparator implements Comparator<Object> {
        public int compare(Object a, Object b) {
            return compareCities((City) a, (City) b);
        }

        public int compareCities(City a, City b) {
            return a.getEnname().compareToIgnoreCase(b.getEnname());
        }

    }
}
