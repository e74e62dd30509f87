/*
 * Lists either every hero relation or every hero group, chosen by the "type" extra: "rel" selects
 * relations, any other value selects groups. setupView loads the data from HeroRepository, sets
 * the banner title, attaches HeroRelationAdapter or the inner HeroGroupAdapter, and records an
 * analytics event naming the view. For groups, loadGroups fills groupNames and groupHeroes as
 * parallel lists, and HeroGroupAdapter draws each row as a name over a grid of that group's
 * heroes.
 */
package com.evvenix.lol.ui.hero;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.lol.HeroRepository;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.model.HeroModel;
import com.evvenix.lol.model.OtherRelationListModel;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.adapter.HeroGridAdapter;
import com.evvenix.lol.ui.adapter.HeroRelationAdapter;
import com.pelrodex.view.gridview.NoScrollGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeroMoreIntroActivity extends BaseActivity {

    private String type;
    private ListView listView;
    private ArrayList<String> groupNames = new ArrayList<String>();
    private ArrayList<ArrayList<HeroModel.HeroMasterModel>> groupHeroes = new ArrayList<ArrayList<HeroModel.HeroMasterModel>>();
    private ArrayList<OtherRelationListModel.OtherRelationListMasterModel> relations;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hero_more_intro);
        // The intent must carry extras, and setupView calls equals on type, so a missing "type"
        // throws.
        type = getIntent().getExtras().getString("type");
        setupView();


        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupView() {
        TextView introTitle = null;
        introTitle = (TextView) findViewById(R.id.banner_title);
        listView = (ListView) findViewById(R.id.list);

        if (type.equals("rel")){
            introTitle.setText("全部关系");
            loadRelations();
            // loadRelations runs first so the adapter receives the loaded list rather than null.
            HeroRelationAdapter heroRelationAdapter = new HeroRelationAdapter(relations, this);
            listView.setAdapter(heroRelationAdapter);
            MobclickAgent.onEvent(this, HeroMoreIntroActivity.class.getSimpleName(), "全部关系");
        } else {
            introTitle.setText("全部阵营");
            loadGroups();
            HeroGroupAdapter heroGroupAdapter = new HeroGroupAdapter();
            listView.setAdapter(heroGroupAdapter);
            MobclickAgent.onEvent(this, HeroMoreIntroActivity.class.getSimpleName(), "全部阵营");
        }
    }

    private void loadRelations() {
        relations = HeroRepository.getRelationList().getData();
    }

    private void loadGroups() {
        // Groups appear in HashMap iteration order, which is neither insertion nor key order.
        HashMap<String, List<HeroModel.HeroMasterModel>> groups = HeroRepository.getGroupMap();
        groupNames.clear();
        groupHeroes.clear();
        for (Map.Entry<String, List<HeroModel.HeroMasterModel>> entry : groups.entrySet() ) {
            groupNames.add(entry.getKey());
            // Index i of groupNames and groupHeroes belongs to the same group; each value must be
            // an ArrayList or the cast throws.
            groupHeroes.add((ArrayList<HeroModel.HeroMasterModel>) entry.getValue());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing for analytics starts here and stops in onPause.
        PageTracker.trackResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.trackPause(this);
    }

    public class HeroGroupAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return groupNames.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns null and getItemId 0 for every row; getView reads the parallel lists
            // by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Positions past the name list return a null view.
            if (position >= groupNames.size()) {
                convertView = null;
            } else {
                ViewHolder holder;
                // Recycled rows reuse the holder stored as the view tag, avoiding repeated
                // findViewById calls.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hero_other_relation_item, parent, false);
                    holder = new ViewHolder();
                    holder.descView = (TextView) convertView.findViewById(R.id.desc);
                    holder.heroGrid = (NoScrollGridView) convertView.findViewById(R.id.hero_grid);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // An empty or null group name shows "暂无".
                if (TextUtils.isEmpty(groupNames.get(position))) {
                    holder.descView.setText("暂无");
                } else {
                    holder.descView.setText(groupNames.get(position));
                }

                try {
                    // A new HeroGridAdapter is built on each bind so a recycled row shows its
                    // current group's heroes; any exception here is caught and the grid keeps the
                    // adapter it had.
                    ArrayList<HeroModel.HeroMasterModel> heroes = groupHeroes.get(position);
                    final HeroGridAdapter gridAdapter = new HeroGridAdapter(heroes, HeroMoreIntroActivity.this);
                    holder.heroGrid.setAdapter(gridAdapter);
                }catch (Exception e){

                }
            }

            return convertView;
        }
        class ViewHolder {
            TextView descView;
            NoScrollGridView heroGrid;
        }
    }
}
