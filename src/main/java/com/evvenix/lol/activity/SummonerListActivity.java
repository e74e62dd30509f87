/*
 * Lists all summoner skills from the bundled summoner_skills.json asset in a grid. Each cell shows
 * a name and an icon, and tapping the icon opens SummonerDetailActivity for that skill's id.
 * onCreate sets the banner and back button, then initData parses the asset into skills and
 * installs SummonerGridAdapter only when parsing produced a list. The adapter's scroll listener
 * works with the shared image loader: scrolling locks it, and going idle unlocks it with the range
 * of visible positions.
 */
package com.evvenix.lol.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.base.ActivityNavigator;
import com.evvenix.base.DefaultImageCallback;
import com.evvenix.base.ImageLoader;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.model.SummonerModel;
import com.evvenix.net.JsonParser;
import com.evvenix.util.LoadingDialog;

import java.util.ArrayList;

public class SummonerListActivity extends BaseActivity {
    public LoadingDialog loadingDialog;
    private GridView heroGrid;
    /**
     * Null until loadSkills succeeds; the adapter reads it directly for count, items and cells.
     */
    private ArrayList<SummonerModel.SummonerMasterModel> skills;

    /**
     * Static, so one loader, with its lock state and load limit, is shared across instances.
     */
    public static ImageLoader imageLoader = new ImageLoader();
    private static String SKILL_PIC_PATH = "hero/pic/herospells/";
    protected ImageLoader.ImageCallback imageListener = new DefaultImageCallback();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hero_choose_page);
        TextView cattype = (TextView) findViewById(R.id.cattype);
        cattype.setText("召唤师技能查询");
        setupBackButton();
        initData();
    }

    private void initData() {
        loadSkills();
        // The adapter is installed only with a parsed list, so getCount never runs against null.
        if (skills != null) {
            showGrid();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void setupBackButton() {
        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showGrid() {
        ((GridView) findViewById(R.id.all_hero)).setAdapter(new SummonerGridAdapter());
    }

    private class SummonerGridAdapter extends BaseAdapter {
        /**
         * Locks the loader while the grid is touched or flung; only the idle state unlocks it,
         * through loadVisibleImages.
         */
        AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 停止滚动
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        loadVisibleImages();
                        break;
                    // 正在滚动
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        imageLoader.lock();
                        break;
                    // 手指做了抛的动作（手指离开屏幕前，用力滑了一下）
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        imageLoader.lock();
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        };

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view;
            // Inflates a fresh cell for every position and stores the position as the view's tag.
            view = LayoutInflater.from(SummonerListActivity.this).inflate(R.layout.gridcell, null);
            view.setTag(position);
            if (skills != null) {
                final SummonerModel.SummonerMasterModel skill = skills.get(position);
                ImageView img = (ImageView) view.findViewById(R.id.cell_img);
                // Placeholder background that shows until the icon arrives.
                img.setBackgroundResource(R.drawable.cdefault);
                TextView name = (TextView) view.findViewById(R.id.cell_name);
                try {
                    name.setText(skill.getName());
                    if (skill.getPic() != null && !skill.getPic().equals("")) {
                        String url = "pic.site.example/" + skill.getPic();
                        imageLoader.loadImageWithCache(img, url, imageListener, SummonerListActivity.this, SKILL_PIC_PATH);
                    }
                    // Passes only the id; SummonerDetailActivity looks the skill up again in the
                    // same asset.
                    img.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("skillid", skill.getId());
                            ActivityNavigator.launch(SummonerListActivity.this, SummonerDetailActivity.class, bundle);
                        }
                    });
                } catch (Exception e1) {

                }
            }
            return view;
        }

        @Override
        public int getCount() {
            return skills.size();
        }

        @Override
        public Object getItem(int arg0) {
            return skills.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        public void loadVisibleImages() {
            int firstVisibleItem = heroGrid.getFirstVisiblePosition();
            int visibleItemCount = heroGrid.getLastVisiblePosition();
            // Clamps the last visible position to the last index. E.g. with 20 skills, position 25
            // gives 19, while position 7 stays 7.
            int rowNum = visibleItemCount >= skills.size() ? skills.size() - 1 : visibleItemCount;
            // The loader is given the first and last visible positions before being unlocked.
            imageLoader.setLoadLimit(firstVisibleItem, rowNum);
            imageLoader.unlock();
        }
    }

    private void loadSkills() {
        try {
            String json = ActivityNavigator.readAssetText(this, "hero/summoner/summoner_skills.json");
            SummonerModel model = JsonParser.parse(json, SummonerModel.class);
            // On any read or parse error skills stays null and no grid is shown.
            skills = model.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPagePause(this);
    }

}
