/*
 * Shows a hero's play guide read from a JSON asset file named after the "id" intent extra.
 * onCreate inflates the page, then loadDetail reads and parses the file into a
 * HeroPlayDetailModel, and fillViews runs only when parsing produced a model. fillViews sets each
 * comment text, hiding any whose comment is null, and fills the genius and rune preset texts. It
 * turns the spell, equipment-stage and skill lists into lists of id/pic_url maps for
 * PlayDetailAdapter, and makes the genius and rune sections open RuneActivity. For each cell the
 * adapter picks the layout, picture folder and tap target from whether the map has a "key" and
 * whether the adapter was given a type.
 */
package com.evvenix.lol.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.base.DefaultImageCallback;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.pelrodex.lol.activitys.summonerskill.SummonerListActivity;
import com.pelrodex.lol.equipment.activity.EquipDetailActivity;
import com.pelrodex.lol.hero.activity.HeroTabHostActivity;
import com.pelrodex.lol.rune.RuneActivity;
import com.evvenix.lol.common.HeroDatabase;
import com.evvenix.model.HeroPlayDetailModel;
import com.pelrodex.home.vip.payment.json.JsonParser;
import com.evvenix.widget.LOLGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 英雄玩法详情界面
 */
public class HeroPlayDetailActivity extends BaseActivity
{
    /**
     * Static, so one loader is shared by every instance of this activity and by all adapter cells.
     */
    public static ImageLoader imageLoader = new ImageLoader();
    private HeroPlayDetailModel detail = null;

    /**
     * Folder paths passed to loadImage with each picture URL; getView chooses equipment, skill or
     * spell by cell kind.
     */
    private static String equipPicPath = "equipment/pic/";
    private static String skillPicPath = "hero/pic/heroskills/";
    private static String spellPicPath = "hero/pic/herospells/";

    /**
     * One callback instance is passed to every loadImage call made by the adapter.
     */
    private ImageLoader.ImageCallback imageListener = new DefaultImageCallback();

    /**
     * Read from the "id" extra; names the asset file and is also sent as params_id when a skill
     * cell is tapped.
     */
    private String heroId;
    private HeroDatabase dataLoader;
    private String detailJson;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hero_play_detail_page);
        // Runs after setContentView because fillViews looks up views in this layout.
        loadDetail();

        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                finish();
            }
        });

    }

    private void loadDetail()
    {
        // The "id" extra picks the asset file; when it is null nothing is read and the page keeps
        // its layout defaults.
        heroId = getIntent().getExtras().getString("id");
        if (heroId != null)
        {
            dataLoader = new HeroDatabase(HeroPlayDetailActivity.this);
            dataLoader.open();
            try
            {
                // For an id of "17" this reads the asset hero/play/17.json.
                detailJson = ActivityNavigator.readAssetText(this, "hero/play/" + heroId + ".json");

                // Any exception from reading or parsing is only printed and leaves detail null, so
                // the check below skips fillViews.
                detail = JsonParser.parseObject(detailJson, HeroPlayDetailModel.class);

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            if (detail != null)
            {
                fillViews();
            }
        }
    }

    private void fillViews()
    {

        TextView tipView;
        LOLGridView skillGrid, spellGrid;
        LOLGridView beginEquipGrid, mediumEquipGrid, lateEquipGrid;
        LinearLayout geniusLayout;
        LinearLayout runesLayout;
        TextView offensiveView;
        TextView defensiveView;
        TextView commonView;
        TextView dwView;
        TextView jhView;
        TextView yjView;
        TextView fyView;
        TextView descView;

        // Every lookup must find its view in hero_play_detail_page; a missing one throws inside
        // the outer try and stops filling from that point.
        tipView = (TextView) findViewById(R.id.cattype);
        spellGrid = (LOLGridView) findViewById(R.id.default_skill);
        TextView spellDescView = (TextView) findViewById(R.id.ds_desc);
        skillGrid = (LOLGridView) findViewById(R.id.skill_point);
        TextView skillDescView = (TextView) findViewById(R.id.sp_desc);
        beginEquipGrid = (LOLGridView) findViewById(R.id.equip1);
        mediumEquipGrid = (LOLGridView) findViewById(R.id.equip2);
        lateEquipGrid = (LOLGridView) findViewById(R.id.equip3);
        TextView beginEquipDescView = (TextView) findViewById(R.id.ep1_desc);
        TextView mediumEquipDescView = (TextView) findViewById(R.id.ep2_desc);
        TextView lateEquipDescView = (TextView) findViewById(R.id.ep3_desc);
        geniusLayout = (LinearLayout) findViewById(R.id.tl_ll);
        offensiveView = (TextView) findViewById(R.id.play_off);
        defensiveView = (TextView) findViewById(R.id.play_def);
        commonView = (TextView) findViewById(R.id.play_com);
        TextView geniusDescView = (TextView) findViewById(R.id.tl_desc);
        runesLayout = (LinearLayout) findViewById(R.id.rn_ll);
        yjView = (TextView) findViewById(R.id.play_yj);
        fyView = (TextView) findViewById(R.id.play_fy);

        dwView = (TextView) findViewById(R.id.play_dw);
        jhView = (TextView) findViewById(R.id.play_jh);
        TextView runesDescView = (TextView) findViewById(R.id.rn_desc);
        descView = (TextView) findViewById(R.id.all_desc);
        // Outer try: an exception anywhere below is printed and the sections after it stay as laid
        // out.
        try
        {
            tipView.setText(detail.getTitle());

            // Each comment text follows the same rule: null hides the view with GONE so it takes
            // no space, while an empty string is still shown.
            if (detail.getSpellsComment() != null)
            {
                spellDescView.setText(detail.getSpellsComment());
            }
            else
            {
                spellDescView.setVisibility(View.GONE);
            }
            if (detail.getSkillsComment() != null)
            {
                skillDescView.setText(detail.getSkillsComment());
            }
            else
            {
                skillDescView.setVisibility(View.GONE);
            }
            if (detail.getBeginEquipsComment() != null)
            {
                beginEquipDescView.setText(detail.getBeginEquipsComment());
            }
            else
            {
                beginEquipDescView.setVisibility(View.GONE);
            }
            if (detail.getMediumEquipsComment() != null)
            {
                mediumEquipDescView.setText(detail.getMediumEquipsComment());
            }
            else
            {
                mediumEquipDescView.setVisibility(View.GONE);
            }
            if (detail.getLateEquipsComment() != null)
            {
                lateEquipDescView.setText(detail.getLateEquipsComment());
            }
            else
            {
                lateEquipDescView.setVisibility(View.GONE);
            }
            if (detail.getGeniusComment() != null)
            {
                geniusDescView.setText(detail.getGeniusComment());
            }
            else
            {
                geniusDescView.setVisibility(View.GONE);
            }
            if (detail.getRunesComment() != null)
            {
                runesDescView.setText(detail.getRunesComment());
            }
            else
            {
                runesDescView.setVisibility(View.GONE);
            }
            if (detail.getDescComment() != null)
            {
                descView.setText(detail.getDescComment());
            }
            else
            {
                descView.setVisibility(View.GONE);
            }
            // Genius presets get their own try, so a failure here only skips these three texts and
            // the grids below still fill.
            try
            {
                offensiveView.setText(detail.getGeniusPre().getOffensive());
                defensiveView.setText(detail.getGeniusPre().getDefensive());
                commonView.setText(detail.getGeniusPre().getCommon());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // Rune presets get their own try for the same reason, so a failure here does not stop
            // the grids.
            try
            {
                dwView.setText(detail.getRunesPre().getDw());
                fyView.setText(detail.getRunesPre().getFy());
                yjView.setText(detail.getRunesPre().getYj());
                jhView.setText(detail.getRunesPre().getJh());

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // Each list becomes maps with "id" and "pic_url"; a null or empty list leaves its grid
            // without an adapter.
            ArrayList<HeroPlayDetailModel.equipsModel> spellList = detail.getSpells();
            if (spellList != null && spellList.size() > 0)
            {
                List<Map<String, String>> data = new ArrayList<Map<String, String>>();
                for (int i = 0; i < spellList.size(); i++)
                {
                    Map<String, String> item = new HashMap<String, String>();
                    item.put("id", spellList.get(i).getId());
                    item.put("pic_url", spellList.get(i).getPic_url());

                    data.add(item);
                }
                // The "spell" type routes these cells to the spell picture folder and to
                // SummonerListActivity with the spell id.
                spellGrid.setAdapter(new PlayDetailAdapter(HeroPlayDetailActivity.this, data,
                        "spell"));
            }

            ArrayList<HeroPlayDetailModel.equipsModel> beginList = detail.getBeginEquips();
            if (beginList != null && beginList.size() > 0)
            {
                List<Map<String, String>> data = new ArrayList<Map<String, String>>();
                for (int i = 0; i < beginList.size(); i++)
                {
                    Map<String, String> item = new HashMap<String, String>();
                    item.put("id", beginList.get(i).getId());
                    item.put("pic_url", beginList.get(i).getPic_url());
                    data.add(item);
                }
                // No type is given, and equipment maps have no "key", so getView takes the
                // equipment branch.
                beginEquipGrid.setAdapter(new PlayDetailAdapter(HeroPlayDetailActivity.this, data));
            }
            ArrayList<HeroPlayDetailModel.equipsModel> mediumList = detail.getMediumEquips();
            if (mediumList != null && mediumList.size() > 0)
            {
                List<Map<String, String>> data = new ArrayList<Map<String, String>>();
                for (int i = 0; i < mediumList.size(); i++)
                {
                    Map<String, String> item = new HashMap<String, String>();
                    item.put("id", mediumList.get(i).getId());
                    item.put("pic_url", mediumList.get(i).getPic_url());
                    data.add(item);
                }
                mediumEquipGrid.setAdapter(new PlayDetailAdapter(HeroPlayDetailActivity.this, data));
            }
            ArrayList<HeroPlayDetailModel.equipsModel> lateList = detail.getLateEquips();
            if (lateList != null && lateList.size() > 0)
            {
                List<Map<String, String>> data = new ArrayList<Map<String, String>>();
                for (int i = 0; i < lateList.size(); i++)
                {
                    Map<String, String> item = new HashMap<String, String>();
                    item.put("id", lateList.get(i).getId());
                    item.put("pic_url", lateList.get(i).getPic_url());
                    data.add(item);
                }
                lateEquipGrid.setAdapter(new PlayDetailAdapter(HeroPlayDetailActivity.this, data));
            }

            ArrayList<com.evvenix.model.HeroPlayDetailModel.skillsModel> skillList = detail
                    .getSkills();
            if (skillList != null && skillList.size() > 0)
            {
                List<Map<String, String>> data = new ArrayList<Map<String, String>>();
                for (int i = 0; i < skillList.size(); i++)
                {
                    Map<String, String> item = new HashMap<String, String>();
                    item.put("id", skillList.get(i).getId());
                    item.put("pic_url", skillList.get(i).getPic_url());
                    // Only skill maps get "key", and that entry is what makes getView inflate the
                    // skill layout and take the skill branch.
                    item.put("key", skillList.get(i).getKey());
                    data.add(item);
                }
                skillGrid.setAdapter(new PlayDetailAdapter(HeroPlayDetailActivity.this, data));
            }

            geniusLayout.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    Bundle bundle = new Bundle();
                    // The genius and rune sections open the same RuneActivity and differ only in
                    // the bundle key that carries the JSON.
                    bundle.putString("tJasonString", detail.getGeniusJson());
                    ActivityNavigator.startActivity(HeroPlayDetailActivity.this,
                            RuneActivity.class, bundle);

                }
            });

            runesLayout.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("rJasonString", detail.getRunes());
                    ActivityNavigator.startActivity(HeroPlayDetailActivity.this, RuneActivity.class,
                            bundle);
                }
            });

            Log.d("tinfo", detail.getGeniusJson());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Binds a list of string maps to grid cells; type stays null except for the spell grid, where
     * it is "spell".
     */
    private class PlayDetailAdapter extends BaseAdapter
    {
        private List<Map<String, String>> items;
        private String type;

        @Override
        public Object getItem(int position)
        {
            // Returns the map at the position, the same object getView binds.
            return getItemMap(position);
        }

        public PlayDetailAdapter(Context context, List<Map<String, String>> items)
        {
            this.items = items;
        }

        public PlayDetailAdapter(Context context, List<Map<String, String>> items, String type)
        {
            this.items = items;
            this.type = type;
        }

        @Override
        public int getCount()
        {
            // Size of the list given at construction; fillViews only builds adapters for non-empty
            // lists.
            return items.size();
        }

        public Map<String, String> getItemMap(int position)
        {
            return items.get(position);
        }

        @Override
        public long getItemId(int arg0)
        {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // 获得位于当前位置的Map
            final Map<String, String> item = items.get(position);

            // 技能使用技能格子布局，其余使用装备格子布局
            final View cell;
            final ImageView cellImage;
            // convertView is not reused; each call inflates a new cell of the chosen layout.
            if (item.get("key") != null)
            {
                cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.play_skill_cell,
                        parent, false);

            }
            else
            {
                cell = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.play_detail_equip_cell, parent, false);
            }
            // Both cell layouts must contain cell_img, since every branch below uses it.
            cellImage = (ImageView) cell.findViewById(R.id.cell_img);

            // 为当前这张图片设置默认图片
            cellImage.setBackgroundResource(R.drawable.cdefault);
            try
            {

                // Three branches: a key with no type is a skill, no type otherwise is equipment,
                // and a set type is a spell; a map {id, pic_url, key "Q"} in the skill grid takes
                // the first.
                if (item.get("key") != null && type == null)
                {
                    // skill_key exists in the skill layout, which is inflated exactly when "key"
                    // is present, as it must be here.
                    TextView skillKey = (TextView) cell.findViewById(R.id.skill_key);
                    skillKey.setText(item.get("key"));
                    // A picture is loaded only for a non-null, non-empty URL; otherwise the
                    // cdefault background set above stays.
                    if (item.get("pic_url") != null && !item.get("pic_url").equals(""))
                    {
                        String picUrl = item.get("pic_url").toString();
                        imageLoader.loadImage(cellImage, picUrl, imageListener,
                                HeroPlayDetailActivity.this, skillPicPath);
                    }
                    cellImage.setOnClickListener(new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View arg0)
                        {
                            Bundle bundle = new Bundle();
                            // A skill tap opens the hero's tab page using the activity's heroId,
                            // not the skill's own id.
                            bundle.putString("params_id", heroId);
                            ActivityNavigator.startActivity(HeroPlayDetailActivity.this,
                                    HeroTabHostActivity.class, bundle);

                        }
                    });
                }
                else
                {
                    if (type == null)
                    {
                        if (item.get("pic_url") != null && !item.get("pic_url").equals(""))
                        {
                            String picUrl = item.get("pic_url").toString();
                            imageLoader.loadImage(cellImage, picUrl, imageListener,
                                    HeroPlayDetailActivity.this, equipPicPath);
                        }
                        cellImage.setOnClickListener(new View.OnClickListener()
                        {

                            @Override
                            public void onClick(View arg0)
                            {
                                Bundle bundle = new Bundle();
                                // An equipment tap passes that item's own id, captured through the
                                // final item map.
                                bundle.putString("params_id", item.get("id"));
                                ActivityNavigator.startActivity(HeroPlayDetailActivity.this,
                                        EquipDetailActivity.class, bundle);

                            }
                        });
                    }
                    else
                    {
                        if (item.get("pic_url") != null && !item.get("pic_url").equals(""))
                        {
                            String picUrl = item.get("pic_url").toString();
                            imageLoader.loadImage(cellImage, picUrl, imageListener,
                                    HeroPlayDetailActivity.this, spellPicPath);
                        }
                        cellImage.setOnClickListener(new View.OnClickListener()
                        {

                            @Override
                            public void onClick(View arg0)
                            {
                                Bundle bundle = new Bundle();
                                // A spell tap passes the spell's id under "skillid".
                                bundle.putString("skillid", item.get("id"));
                                ActivityNavigator.startActivity(HeroPlayDetailActivity.this,
                                        SummonerListActivity.class, bundle);

                            }
                        });
                    }
                }
            }
            catch (Exception e)
            {
                // Any binding exception is only logged, and the cell is still returned with its
                // default background.
                Log.d("数据错误", "有空字符串");
            }
            return cell;
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pauses and resumes page tracking in step with the activity lifecycle.
        PageTracker.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        PageTracker.onResume(this);
    }
}
