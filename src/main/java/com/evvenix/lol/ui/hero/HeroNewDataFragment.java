/*
 * Shows per-hero statistics for the role id passed in the fragment arguments, and lets the user
 * share them as a screenshot. After the activity is created, loadData fetches a list of position
 * entries, and setHeroPositionData fills up to three position tabs and selects the first.
 * switchPositionAndUpdate is the central refresh: it records the chosen index in mCurrentPosition,
 * and every set* method then reads that entry to rebuild the rank texts, trend chart, play-data
 * rows, rune view and counter view. The rank tabs only swap which trend (win, pick or ban) the
 * chart shows for the current position. onThemeChange re-applies theme attributes and forces the
 * same position to rebuild.
 */
package com.evvenix.lol.ui.hero;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.base.AppEngine;
import com.evvenix.base.InitHelper;
import com.evvenix.base.ThemeUtil;
import com.evvenix.base.view.FullRelativeLayout;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.data.DataCallback;
import com.evvenix.lol.data.remote.HeroDataApi;
import com.evvenix.lol.model.EquipmentModel;
import com.evvenix.lol.model.HeroPlayModel;
import com.evvenix.lol.model.HeroSkillModel;
import com.evvenix.lol.model.enitity.HeroDataInfoEntity;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.toolbox.parser.LOLParse;
import com.evvenix.lol.toolbox.support.component.util.ActivityUtil;
import com.evvenix.lol.ui.StateLayoutHelper;
import com.evvenix.lol.ui.dialog.SummonerDetailPop;
import com.evvenix.lol.ui.equipment.EquipDetailActivity;
import com.evvenix.lol.ui.frament.BaseFragment;
import com.evvenix.lol.ui.hero.parse.SummonerSkillParse;
import com.evvenix.lol.widget.chart.DotAxisView;
import com.evvenix.model.ShareContentModel;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.share.ShareHelper;
import com.evvenix.share.ShareManager;
import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：英雄数据
 */
public class HeroNewDataFragment extends BaseFragment{

    /**
     * Host activity, captured in onCreate and used for dialogs, navigation, share screenshots and
     * finding views that live outside this fragment's layout.
     */
    private Activity mActivity;
    private View mView;
    /**
     * Hero id from the "roleid" argument; it is sent to the data request and also keys the
     * hero-skill lookup. It stays null when no arguments were supplied.
     */
    private String mRoleId;
    /**
     * Index into mHeroDataInfo of the selected position tab; -1 means none is selected yet.
     * switchPositionAndUpdate skips the refresh when asked for this same index, so onThemeChange
     * resets it to force a rebuild.
     */
    private int mCurrentPosition = -1;
    private LinearLayout pos_layout_1,pos_layout_2,pos_layout_3,rank_layout_1,rank_layout_2,rank_layout_3,item_layout_win_rate;
    private TextView pos_text_1,pos_text_2,pos_text_3;
    private ImageView pos_icon_1,pos_icon_2,pos_icon_3;
    private DotAxisView hero_win_rate_chart;
    private ViewGroup hero_play_data_layout;
    private ViewGroup hero_fight_layout;


    /**
     * One entry per position, in server order; only the first three get tabs. It is null until the
     * first successful response.
     */
    private List<HeroDataInfoEntity.DataBean> mHeroDataInfo;

    /**
     * Created with the fragment so that loadData can be re-run from the no-network retry view.
     */
    private HeroDataApi mHeroDataApi = new HeroDataApi();
    private ShareManager mShareManager;
    private ShareHelper mShareHelper;
    private FullRelativeLayout mFullRelativeLayout;
    private boolean isSuccess = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        Bundle args = getArguments();
        if(args != null){
            // Read here rather than in onCreateView so the id is already set when loadData runs in
            // onActivityCreated.
            mRoleId = args.getString("roleid");
        }
        mShareManager = new ShareManager(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the returned view is not attached here and the XML
        // root's layout_* attributes are not applied as LayoutParams.
        mView = inflater.inflate(R.layout.fragment_hero_new_data_layout,null);
        return mView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Hides the host's progress indicator as soon as this fragment attaches; the fragment
        // shows its own loading state through mFullRelativeLayout.
        if(activity instanceof HeroTabHostActivityLol){
            ((HeroTabHostActivityLol)activity).onProgressHide();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // banner_action belongs to the host activity's layout, not this fragment's, which is why
        // it is looked up on mActivity once the activity is created.
        mActivity.findViewById(R.id.banner_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareManager.show();
            }
        });

        // initView must run before loadData, because loadData immediately calls loading() on
        // mFullRelativeLayout, which initView assigns.
        initView(mView);
        loadData();
        MobclickAgent.onEvent(mActivity, getClass().getSimpleName(), "英雄数据");
    }


    /**
     * Binds the static views, routes all six tab clicks to the shared onClickListener, and
     * installs the empty, loading and no-network views used by mFullRelativeLayout.
     */
    private void initView(View view){
        pos_layout_1 = (LinearLayout) view.findViewById(R.id.pos_layout_1);
        pos_layout_2 = (LinearLayout) view.findViewById(R.id.pos_layout_2);
        pos_layout_3 = (LinearLayout) view.findViewById(R.id.pos_layout_3);
        pos_text_1 = (TextView) view.findViewById(R.id.pos_text_1);
        pos_text_2 = (TextView) view.findViewById(R.id.pos_text_2);
        pos_text_3 = (TextView) view.findViewById(R.id.pos_text_3);
        pos_icon_1 = (ImageView)mView.findViewById(R.id.pos_icon_1);
        pos_icon_2 = (ImageView)mView.findViewById(R.id.pos_icon_2);
        pos_icon_3 = (ImageView)mView.findViewById(R.id.pos_icon_3);


        rank_layout_1 = (LinearLayout) view.findViewById(R.id.rank_layout_1);
        rank_layout_2 = (LinearLayout) view.findViewById(R.id.rank_layout_2);
        rank_layout_3 = (LinearLayout) view.findViewById(R.id.rank_layout_3);
        item_layout_win_rate = (LinearLayout) view.findViewById(R.id.item_layout_win_rate);
        hero_win_rate_chart = (DotAxisView) view.findViewById(R.id.hero_win_rate_chart);

        hero_play_data_layout = (ViewGroup) view.findViewById(R.id.hero_play_data_layout);
        hero_fight_layout = (ViewGroup) view.findViewById(R.id.hero_fight_layout);

        pos_layout_1.setOnClickListener(onClickListener);
        pos_layout_2.setOnClickListener(onClickListener);
        pos_layout_3.setOnClickListener(onClickListener);

        rank_layout_1.setOnClickListener(onClickListener);
        rank_layout_2.setOnClickListener(onClickListener);
        rank_layout_3.setOnClickListener(onClickListener);

        mFullRelativeLayout = (FullRelativeLayout) view.findViewById(R.id.root_view);
        mFullRelativeLayout.setEmptyView(StateLayoutHelper.empty(mActivity));
        mFullRelativeLayout.setProgressView(StateLayoutHelper.loading(mActivity));
        // Tapping the no-network view simply repeats the full request.
        mFullRelativeLayout.setNetWorkView(StateLayoutHelper.noNetwork(mActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        }));

    }

    /**
     * Switches the root to its loading view, then asks HeroDataApi for this hero's data, tagging
     * the request with the class name. A success shows the content and fills the position tabs; a
     * failure shows the no-network view with its retry action.
     */
    private void loadData(){
        mFullRelativeLayout.loading();
        mHeroDataApi.requestDataInfo(getClass().getSimpleName(), mRoleId, new DataCallback<HeroDataInfoEntity>() {
            @Override
            public void onSuccess(HeroDataInfoEntity data) {
                // The callback can arrive after the fragment has been removed; touching views or
                // getContext() then would act on a detached fragment, so both branches bail out.
                if (!HeroNewDataFragment.this.isAdded()) {
                    return;
                }
                mFullRelativeLayout.normal();
                mHeroDataInfo = data.getData();
                setHeroPositionData();
            }

            @Override
            public void onError(String error) {
                if (!HeroNewDataFragment.this.isAdded()) {
                    return;
                }
                mFullRelativeLayout.network();
            }
        });
    }
    /*
   * 位置排名
   * */
    private void setHeroPositionData(){
        // Fills up to three position tabs from mHeroDataInfo and then selects the first. The
        // switch falls through on purpose: a size of 3 or more enters at default and fills tab 3,
        // then tab 2, then tab 1. A size of 2 enters at case 2 and fills tabs 2 and 1; a size of 1
        // fills only tab 1. Entries past the third are never shown.
        if(mHeroDataInfo == null){
            return;
        }
        switch (mHeroDataInfo.size()){
            default:
                pos_layout_3.setVisibility(View.VISIBLE);
                pos_text_3.setText(mHeroDataInfo.get(2).getName()+mHeroDataInfo.get(2).getPlay_rate()+"%");
            case 2:
                pos_layout_2.setVisibility(View.VISIBLE);
                pos_text_2.setText(mHeroDataInfo.get(1).getName()+mHeroDataInfo.get(1).getPlay_rate()+"%");
            case 1:
                pos_layout_1.setVisibility(View.VISIBLE);
                pos_text_1.setText(mHeroDataInfo.get(0).getName()+mHeroDataInfo.get(0).getPlay_rate()+"%");
                break;
            // With an empty list no tab is shown and no position is selected, so the rest of the
            // page keeps its layout defaults.
            case 0:
                return;
        }
        // Index 0 differs from the initial -1, so the first load rebuilds everything. If position
        // 0 is already current, this call returns at the guard in switchPositionAndUpdate without
        // redrawing.
        switchPositionAndUpdate(0);
    }
    /**
     * 设置位置icon
     * */
    private void setPosIconByName(ImageView iconView,String name,boolean isSelected){
        // Matches lane keywords inside the tab text, which is the name with the play rate and "%"
        // appended, so contains() is used rather than equals. The first keyword that matches wins;
        // a text with none of them leaves the icon as it was.
        if(name.contains("上单")){
            iconView.setImageResource(isSelected?R.drawable.yxsj_shangdan_p:R.drawable.yxsj_shangdan_d);
        }else if(name.contains("中单")){
            iconView.setImageResource(isSelected?R.drawable.yxsj_zhongdan_p:R.drawable.yxsj_zhongdan_d);
        }else if(name.contains("下路")){
            iconView.setImageResource(isSelected?R.drawable.yxsj_xialu_p:R.drawable.yxsj_xialu_d);
        }else if(name.contains("辅助")){
            iconView.setImageResource(isSelected?R.drawable.yxsj_fuzhu_p:R.drawable.yxsj_fuzhu_d);
        }else if(name.contains("打野")){
            iconView.setImageResource(isSelected?R.drawable.yxsj_daye_p:R.drawable.yxsj_daye_d);
        }
    }
    /*
   * 英雄克制
   * */
    private void setHeroFightData(){
        // Rebuilds the counter section for the current position as two HeroFightView rows: the
        // strong-against list labelled "他怕我" and the countered-by list labelled "我怕他". The labels
        // use \n so that each character sits on its own line.
        if(mHeroDataInfo == null)return;
        hero_fight_layout.removeAllViews();

        // mCurrentPosition must already point to a valid entry; switchPositionAndUpdate sets it
        // before calling this method.
        List<HeroDataInfoEntity.DataBean.AginstsBean> agings = mHeroDataInfo.get(mCurrentPosition).getStrong_aginsts();
        List<HeroDataInfoEntity.DataBean.AginstsBean> countersList = mHeroDataInfo.get(mCurrentPosition).getCounters_pickes();

        HeroFightView aginstView = new HeroFightView(getContext(),"他\n怕\n我",agings);
        hero_fight_layout.addView(aginstView);

        HeroFightView counterView = new HeroFightView(getContext(),"我\n怕\n他",countersList);
        hero_fight_layout.addView(counterView);

    }
    /*
    * 玩法数据
    * */
    private void setHeroRuneData(){
        // Appends the rune view to hero_play_data_layout without clearing it first. That relies on
        // setHeroPlayData having just emptied and refilled the layout, so this method must run
        // after setHeroPlayData, or rune views would pile up on each position switch.
        if(mHeroDataInfo == null){
            return;
        }
        List<HeroDataInfoEntity.DataBean.RuneGroupsBean> list = mHeroDataInfo.get(mCurrentPosition).getRune_groups();
        HeroRuneDataView view = new HeroRuneDataView(getContext(),list);
        hero_play_data_layout.addView(view);
    }
    /**
     * Rebuilds the play-data section for the current position. Each of the five lists (summoner
     * spells, skill order, starting items, core items, boots) adds a HeroPlayDataView row only
     * when it is non-null and non-empty, after its icon paths are resolved from local data. Each
     * tapped item carries its id string as the view tag.
     */
    private void setHeroPlayData(){
        if(mHeroDataInfo == null){
            return;
        }
        List<HeroPlayModel> skillSpell = mHeroDataInfo.get(mCurrentPosition).getSummoner_spells();
        List<HeroPlayModel> skillMaster = mHeroDataInfo.get(mCurrentPosition).getSkill_builds();
        List<HeroPlayModel> equipStart = mHeroDataInfo.get(mCurrentPosition).getStarter_items();
        List<HeroPlayModel> equipKey = mHeroDataInfo.get(mCurrentPosition).getItem_builds();
        List<HeroPlayModel> equipBoot = mHeroDataInfo.get(mCurrentPosition).getBoots();

        // Clears the previous position's rows, including the rune view that setHeroRuneData
        // appended last time.
        hero_play_data_layout.removeAllViews();

        if(skillSpell!=null && skillSpell.size()>0){
            // Icon paths must be attached to the models before the row view is built, since the
            // row receives the models already filled in.
            findSummonerSkillIconFromAssetsJson(skillSpell);
            HeroPlayDataView view = new HeroPlayDataView(getContext(),"召\n唤\n师\n技\n能",skillSpell, GlobalDefine.HeroSpellsPath, 4,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String idStr = (String) v.getTag();
                    if(TextUtils.isEmpty(idStr)){
                        return;
                    }
                    // Summoner spells open a detail popup centred over the fragment's root view,
                    // keyed by the tapped id.
                    new SummonerDetailPop(mActivity,idStr).showAtLocation(mView, Gravity.CENTER,0,0);

                }
            });
            hero_play_data_layout.addView(view);
        }
        if(skillMaster!=null && skillMaster.size()>0){
            findHeroSkillIconFromAssetsJson(skillMaster);
            HeroPlayDataView view = new HeroPlayDataView(getContext(),"技\n能",skillMaster, GlobalDefine.HeroSkillPath, 0,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For skill rows the tag is only checked for emptiness; nothing opens on tap.
                    String idStr = (String) v.getTag();
                    if(TextUtils.isEmpty(idStr)){
                        return;
                    }

                }
            });
            hero_play_data_layout.addView(view);
        }
        if(equipStart!=null && equipStart.size()>0){
            findEquipmentIconFromAssetsJson(equipStart);
            HeroPlayDataView view = new HeroPlayDataView(getContext(),"初\n始\n化\n装\n备",equipStart, GlobalDefine.EquipPath, 0,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String idStr = (String) v.getTag();
                    if(TextUtils.isEmpty(idStr)){
                        return;
                    }
                    // All three equipment rows open the equipment detail screen, passing the
                    // tapped id under "equipid".
                    Bundle b = new Bundle();
                    b.putString("equipid",idStr);
                    ActivityUtil.next(mActivity, EquipDetailActivity.class,b);
                }
            });
            hero_play_data_layout.addView(view);
        }
        if(equipKey!=null && equipKey.size()>0){
            findEquipmentIconFromAssetsJson(equipKey);
            HeroPlayDataView view = new HeroPlayDataView(getContext(),"核\n心\n出\n装",equipKey, GlobalDefine.EquipPath, 0,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String idStr = (String) v.getTag();
                    if(TextUtils.isEmpty(idStr)){
                        return;
                    }
                    Bundle b = new Bundle();
                    b.putString("equipid",idStr);
                    ActivityUtil.next(mActivity, EquipDetailActivity.class,b);
                }
            });
            hero_play_data_layout.addView(view);
        }
        if(equipBoot!=null && equipBoot.size()>0){
            findEquipmentIconFromAssetsJson(equipBoot);
            HeroPlayDataView view = new HeroPlayDataView(getContext(),"鞋\n子",equipBoot,GlobalDefine.EquipPath, 4,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String idStr = (String) v.getTag();
                    if(TextUtils.isEmpty(idStr)){
                        return;
                    }
                    Bundle b = new Bundle();
                    b.putString("equipid",idStr);
                    ActivityUtil.next(mActivity, EquipDetailActivity.class,b);
                }
            });
            hero_play_data_layout.addView(view);
        }
    }

    /**
     * Splits each model's id string on HeroPlayModel.SPLIT and maps every id to the equipment's
     * picture URL in the shared equipment map. An unknown id adds "" instead of being skipped, so
     * iconPaths stays index-aligned with the ids. For example, ids A and B with only A known give
     * [urlA, ""]. An empty id string yields an empty list, not null.
     */
    private void findEquipmentIconFromAssetsJson(List<HeroPlayModel> list){
        Map<String, EquipmentModel.EquipmentMasterModel> equipmap = LOLParse.getEquipmap();
        for(HeroPlayModel model:list){
            List<String> iconPaths = new ArrayList<>();
            if(!TextUtils.isEmpty(model.getId())){
                String[] ids = model.getId().split(HeroPlayModel.SPLIT);
                for(String id:ids){
                    if (equipmap.get(id) == null) {
                        iconPaths.add("");
                    } else {
                        iconPaths.add(equipmap.get(id).getPic_url());
                    }
                }
            }
            model.setIconPaths(iconPaths);
        }
    }

    /**
     * Resolves skill icons and names for this hero through HeroParse, keyed by mRoleId and each
     * split id. Unlike the equipment lookup, unknown ids are dropped, so iconPaths and names stay
     * aligned with each other but can be shorter than the id list.
     */
    private void findHeroSkillIconFromAssetsJson(List<HeroPlayModel> list){
        for(HeroPlayModel model:list){
            List<String> iconPaths = new ArrayList<>();
            List<String> names= new ArrayList<>();
            if(!TextUtils.isEmpty(model.getId())){
                String[] ids = model.getId().split(HeroPlayModel.SPLIT);
                for(String id:ids){
                    HeroSkillModel.HeroSkillMasterModel heroSkillInfo = HeroParse.getHeroSkillInfo(mRoleId, id);
                    if (heroSkillInfo != null) {
                        iconPaths.add(heroSkillInfo.getPic_url());
                        names.add(heroSkillInfo.getKey());
                    }
                }
            }
            model.setIconPaths(iconPaths);
            model.setNames(names);
        }
    }

    /**
     * Adds exactly one entry per split id, whatever SummonerSkillParse returns for it, so the
     * paths always line up with the ids.
     */
    private void findSummonerSkillIconFromAssetsJson(List<HeroPlayModel> list){
        for(HeroPlayModel model:list){
            List<String> iconPaths = new ArrayList<>();
            if(!TextUtils.isEmpty(model.getId())){
                String[] ids = model.getId().split(HeroPlayModel.SPLIT);
                for(String id:ids){
                    iconPaths.add(SummonerSkillParse.getIconAssetsPathById(id));
                }
            }
            model.setIconPaths(iconPaths);
        }
    }
    /**
     * Draws one trend of the current position on the chart: index 0 picks win_trend, 1 pick_trend
     * and 2 ban_trend. Any other index, or a missing trend, returns and leaves the chart and
     * update time as they were.
     */
    private void setHeroChart(int index){
        if(mHeroDataInfo == null){
            return;
        }
        List<HeroDataInfoEntity.DataBean.OverviewBean> overview = mHeroDataInfo.get(mCurrentPosition).getOverview();
        if(overview==null){
            return;
        }
        HeroDataInfoEntity.DataBean.OverviewBean banTrend=null, pickTrend=null, winTrend=null;
        // If the overview repeats a type, the last entry of that type is the one used.
        for(HeroDataInfoEntity.DataBean.OverviewBean over:overview){
            if("win_trend".equals(over.getType())){
                winTrend = over;
            } else if("pick_trend".equals(over.getType())) {
                pickTrend = over;
            } else if("ban_trend".equals(over.getType())) {
                banTrend = over;
            }
        }
       HeroDataInfoEntity.DataBean.OverviewBean overviewBean = null;
       switch (index){
           case 0:
               overviewBean = winTrend;
               break;
           case 1:
               overviewBean = pickTrend;
               break;
           case 2:
               overviewBean = banTrend;
               break;
       }

        if (null == overviewBean) {
            return;
        }
        try {
            TextView update_time = (TextView)mView.findViewById(R.id.update_time);
            // The update time is treated as seconds and turned into milliseconds by appending
            // three zeros to its text form; for example 12 becomes "12000", i.e. 12000 ms. A value
            // that does not parse throws, is caught below, and leaves the label unchanged.
            long millis = Long.valueOf(overviewBean.getUpdateTime()+"000");
            // The date is formatted in the device's default time zone as month and day only.
            update_time.setText("更新于"+new SimpleDateFormat("MM月dd日").format(new Date(millis)));
        }catch (Exception e){
            e.printStackTrace();
        }

        List<DotAxisView.P> list1 = new ArrayList<>();
        List<DotAxisView.P> list2 = new ArrayList<>();
        // The series list must hold at least two series. The loop runs over the second series'
        // length and also reads the first series at the same indexes, so the first must be at
        // least as long.
        List<HeroDataInfoEntity.DataBean.OverviewBean.SeriesBean.Point> series_data = overviewBean.getSeries().get(0).getData();
        List<HeroDataInfoEntity.DataBean.OverviewBean.SeriesBean.Point> series_data2 = overviewBean.getSeries().get(1).getData();

        ArrayList<List<DotAxisView.P>> dataList = new ArrayList<>();
        for(int i= 0;i<series_data2.size();i++){
            // The plotted list (list1) is built from the second series; each x becomes the label
            // string and each y is parsed as a float.
            list1.add(new DotAxisView.P(String.valueOf(series_data2.get(i).getX()), Float.valueOf(series_data2.get(i).getY())));
            list2.add(new DotAxisView.P(String.valueOf(series_data.get(i).getX()), Float.valueOf(series_data.get(i).getY())));
        }
        dataList.add(list1);
        // dataList holds exactly one list at this point, so the win-rate section is made visible.
        item_layout_win_rate.setVisibility(dataList==null || dataList.size()<1?View.GONE:View.VISIBLE);
        if(dataList != null && !dataList.isEmpty()){
            // Sets the y-axis prefix and suffix from the trend's target before handing over the
            // data.
            hero_win_rate_chart.setYFix(overviewBean.getTarget().getY_prefix(),overviewBean.getTarget().getY_suffix());
            hero_win_rate_chart.setData(dataList);
        }
    }

    private void checkoutState(){
        mFullRelativeLayout.switchState(3);
    }

    /**
     * Highlights the tapped rank tab with the night or day drawable pair, chosen when this method
     * runs, and redraws the chart for that trend. An index outside 0–2 changes no background, and
     * setHeroChart then returns without drawing.
     */
    private void switchRank(int index){
        if(mHeroDataInfo==null){
            return;
        }
        int normalId;
        int selectId;
        if(ThemeUtil.isNight()){
            normalId = R.drawable.hero_rank_shape_night;
            selectId = R.drawable.hero_rank_shape_press_night;
        }else{
            normalId = R.drawable.hero_rank_shape;
            selectId = R.drawable.hero_rank_shape_press;
        }
        switch (index){
            case 0:
                rank_layout_1.setBackgroundResource(selectId);
                rank_layout_2.setBackgroundResource(normalId);
                rank_layout_3.setBackgroundResource(normalId);
                break;
            case 1:
                rank_layout_1.setBackgroundResource(normalId);
                rank_layout_2.setBackgroundResource(selectId);
                rank_layout_3.setBackgroundResource(normalId);
                break;
            case 2:
                rank_layout_1.setBackgroundResource(normalId);
                rank_layout_2.setBackgroundResource(normalId);
                rank_layout_3.setBackgroundResource(selectId);
                break;
        }

        setHeroChart(index);
    }

    /**
     * Selects position index and rebuilds every section that depends on it. mCurrentPosition is
     * assigned first because each set* call below reads it. The tab icons are re-chosen from the
     * tab texts, so setHeroPositionData must have filled those texts.
     */
    private void switchPositionAndUpdate(int index){
        if(index == mCurrentPosition){
            return;
        }
        mCurrentPosition = index;
        switch (index){
            case 0:
                setPosIconByName(pos_icon_1,pos_text_1.getText().toString(), true);
                setPosIconByName(pos_icon_2,pos_text_2.getText().toString(), false);
                setPosIconByName(pos_icon_3,pos_text_3.getText().toString(), false);
                pos_layout_1.setSelected(true);
                pos_layout_2.setSelected(false);
                pos_layout_3.setSelected(false);
                pos_text_1.setSelected(true);
                pos_text_2.setSelected(false);
                pos_text_3.setSelected(false);
                break;
            case 1:
                setPosIconByName(pos_icon_1,pos_text_1.getText().toString(),false);
                setPosIconByName(pos_icon_2,pos_text_2.getText().toString(),true);
                setPosIconByName(pos_icon_3,pos_text_3.getText().toString(),false);
                pos_layout_1.setSelected(false);
                pos_layout_2.setSelected(true);
                pos_layout_3.setSelected(false);
                pos_text_1.setSelected(false);
                pos_text_2.setSelected(true);
                pos_text_3.setSelected(false);
                break;
            case 2:
                setPosIconByName(pos_icon_1,pos_text_1.getText().toString(),false);
                setPosIconByName(pos_icon_2,pos_text_2.getText().toString(),false);
                setPosIconByName(pos_icon_3,pos_text_3.getText().toString(),true);
                pos_layout_1.setSelected(false);
                pos_layout_2.setSelected(false);
                pos_layout_3.setSelected(true);
                pos_text_1.setSelected(false);
                pos_text_2.setSelected(false);
                pos_text_3.setSelected(true);
                break;
        }
        // Order matters here: switchRank(0) resets the chart to the win trend for the new
        // position, and setHeroPlayData clears the shared layout before setHeroRuneData appends to
        // it.
        setHeroRankData();
        switchRank(0);
        setHeroPlayData();
        setHeroRuneData();
        setHeroFightData();
    }

    /**
     * Fills the three rank tabs with each trend's rank and rate for the current position. The
     * overview is expected to contain win, pick and ban entries, because all three are read below
     * without a null check.
     */
    private void setHeroRankData(){
        if(mHeroDataInfo == null){
            return;
        }
        List<HeroDataInfoEntity.DataBean.OverviewBean> overview = mHeroDataInfo.get(mCurrentPosition).getOverview();
        if(overview==null){
            return;
        }
        HeroDataInfoEntity.DataBean.OverviewBean overviewWin = null;
        HeroDataInfoEntity.DataBean.OverviewBean overviewPick = null;
        HeroDataInfoEntity.DataBean.OverviewBean overviewBan = null;

        // These views are looked up on every call rather than cached in initView.
        TextView rank_1= (TextView)mView.findViewById(R.id.rank_1);
        TextView rank_2= (TextView)mView.findViewById(R.id.rank_2);
        TextView rank_3= (TextView)mView.findViewById(R.id.rank_3);
        TextView rank_rate_1= (TextView)mView.findViewById(R.id.rank_rate_1);
        TextView rank_rate_2= (TextView)mView.findViewById(R.id.rank_rate_2);
        TextView rank_rate_3= (TextView)mView.findViewById(R.id.rank_rate_3);
        for(HeroDataInfoEntity.DataBean.OverviewBean over:overview){
            if("win_trend".equals(over.getType())){
                overviewWin = over;
            } else if("pick_trend".equals(over.getType())) {
                overviewPick = over;
            } else if("ban_trend".equals(over.getType())) {
                overviewBan = over;
            }
        }
        rank_1.setText("排名"+overviewWin.getRank());
        rank_rate_1.setText(overviewWin.getRate()+"%");

        rank_2.setText("排名"+overviewPick.getRank());
        rank_rate_2.setText(overviewPick.getRate()+"%");

        rank_3.setText("排名"+overviewBan.getRank());
        rank_rate_3.setText(overviewBan.getRate()+"%");
    }

    /**
     * Shared handler for all six tabs: the pos_layout views switch the position, while the
     * rank_layout views only switch the chart trend within the current position.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.pos_layout_1:
                    switchPositionAndUpdate(0);
                    break;
                case R.id.pos_layout_2:
                    switchPositionAndUpdate(1);
                    break;
                case R.id.pos_layout_3:
                    switchPositionAndUpdate(2);
                    break;

                case R.id.rank_layout_1:
                    switchRank(0);
                    break;
                case R.id.rank_layout_2:
                    switchRank(1);
                    break;
                case R.id.rank_layout_3:
                    switchRank(2);
                    break;
            }
        }
    };

    /**
     * Builds the share payload. Q_ZONE, WX_MOMENTS, MORE and SINA_WEIBO also get a title, title
     * link and text; every platform gets the site name and link. The image is a capture of the
     * share_banner and svx views, drawn with a watermark over a dark background colour.
     */
    public ShareContentModel getShareContent(ShareEnum.PlatformType platformType) {
        ShareContentModel shareContent = new ShareContentModel();
        if ("Q_ZONE".equals(platformType.name()) || "WX_MOMENTS".equals(platformType.name()) || "MORE".equals(platformType.name())
                || "SINA_WEIBO".equals(platformType.name())) {
            shareContent.setTitle("掌游宝英雄大数据");
            shareContent.setTitleUrl(InitHelper.replaceServerDomain("http://www.hero-data.example"));
            shareContent.setText("版本数据随时看");
        }
        shareContent.setSite("掌游宝英雄大数据");
        shareContent.setSiteUrl(InitHelper.replaceServerDomain("http://www.hero-data.example"));

        try {
            Bitmap watermark = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.watermark);
            ArrayList<View> views = new ArrayList<>();
            View shareBannerView = mActivity.findViewById(R.id.share_banner);
            View svxView = mActivity.findViewById(R.id.svx);
            views.add(shareBannerView);
            views.add(svxView);
            View banner_action = (View)mActivity.findViewById(R.id.game_banner);
            View hero_favorite = (View)mActivity.findViewById(R.id.hero_favorite);

            // game_banner and hero_favorite are hidden only while the bitmap is captured, so they
            // do not appear in the image, and are shown again right after.
            banner_action.setVisibility(View.GONE);
            hero_favorite.setVisibility(View.GONE);
            Bitmap shareBitmap = AndroidApiUtils.getBitmapByViews(views, watermark, getResources().getColor(R.color.bg_black_2c2f37));
            banner_action.setVisibility(View.VISIBLE);
            hero_favorite.setVisibility(View.VISIBLE);
            // WX_FRIEND receives a scaled in-memory bitmap; every other platform receives the path
            // of a saved image file.
            if ("WX_FRIEND".equals(platformType.name())) {
                shareBitmap = AndroidApiUtils.scaleBimap(shareBitmap);
                shareContent.setShareBitmap(shareBitmap);
            } else {
                String path = AndroidApiUtils.saveBitmapFile(shareBitmap);
                shareContent.setImagePath(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return shareContent;
    }

    /**
     * The ShareHelper is created on first use and kept afterwards, so its listener is registered
     * once and reports each completed share through doShareReport.
     */
    public void onPlatformAction(ShareEnum.ActionType actionType, ShareEnum.PlatformType platformType) {
        if (mShareHelper == null) {
            mShareHelper = new ShareHelper();
            mShareHelper.setPlatfromActionListener(new ShareHelper.PlatfromActionListener() {
                @Override
                public void shareReport() {
                    doShareReport();
                }
            });
        }
        mShareHelper.onPlatformAction(mActivity, actionType, platformType);
    }

    /**
     * Reports a share of type hero_data only for a logged-in user; anonymous shares send nothing.
     */
    public void doShareReport() {
        if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            TopicDao topicDao = new TopicDao();
            HashMap<String, String> map = new HashMap<>();
            map.put("params[type]", "hero_data");
            topicDao.shareReport(map, 0);
        }
    }
    /**
     * Saves the selected position and resets mCurrentPosition to -1 so that
     * switchPositionAndUpdate is not skipped by its same-index guard. The static views are
     * restyled from theme attributes, and then the dynamic sections are rebuilt, which also
     * re-picks the night or day rank drawables in switchRank. If no position was ever selected,
     * index is -1, the guard matches, and nothing is rebuilt.
     */
    public void onThemeChange(){
        int index = mCurrentPosition;
        mCurrentPosition = -1;
        ThemeUtil.setBackGroundResource(R.attr.b_3, mView.findViewById(R.id.svx));
        ThemeUtil.setBackGroundResource(R.attr.b_3, mView.findViewById(R.id.space1));
        ThemeUtil.setBackGroundResource(R.attr.b_3, mView.findViewById(R.id.space2));
        ThemeUtil.setBackGroundResource(R.attr.b_3, mView.findViewById(R.id.space3));
        ThemeUtil.setBackGroundResource(R.attr.b_3, mView.findViewById(R.id.item_title_layout_data));
        ThemeUtil.setBackGroundResource(R.attr.b_2, mView.findViewById(R.id.item_title_layout_pos));
        ThemeUtil.setBackGroundResource(R.attr.b_2, mView.findViewById(R.id.item_layout_pos));
        ThemeUtil.setBackGroundResource(R.attr.b_2, mView.findViewById(R.id.item_layout_rank));
        ThemeUtil.setBackGroundResource(R.attr.b_2, mView.findViewById(R.id.item_title_layout_intro));
        ThemeUtil.setBackGroundResource(R.attr.b_2, mView.findViewById(R.id.item_layout_win_rate));
        ThemeUtil.setBackGroundResource(R.attr.b_2, mView.findViewById(R.id.hero_data_col_title));
        ThemeUtil.setBackGroundResource(R.attr.b_2, mView.findViewById(R.id.hero_play_data_layout));
        ThemeUtil.setBackGroundResource(R.attr.b_2, mView.findViewById(R.id.hero_fight_layout));
        ThemeUtil.setBackGroundResource(R.attr.b_2, mView.findViewById(R.id.hero_win_rate_title));
        ThemeUtil.setBackGroundResource(R.attr.b_2, mView.findViewById(R.id.hero_fight_title));
        ThemeUtil.setBackGroundResource(R.attr.b_2, mView.findViewById(R.id.hero_win_rate_layout));

        ThemeUtil.setTextColor(R.attr.t_3, (TextView) mView.findViewById(R.id.intro_title));
        ThemeUtil.setTextColor(R.attr.t_3, (TextView) mView.findViewById(R.id.hero_play_data_title_1));
        ThemeUtil.setTextColor(R.attr.t_3, (TextView) mView.findViewById(R.id.hero_play_data_title_2));
        ThemeUtil.setTextColor(R.attr.t_3, (TextView) mView.findViewById(R.id.hero_fight_title));
        ThemeUtil.setTextColor(R.attr.t_3, (TextView) mView.findViewById(R.id.hero_play_data_title_3));
        ThemeUtil.setTextColor(R.attr.t_3, (TextView) mView.findViewById(R.id.hero_win_rate_title));
        ThemeUtil.setTextColor(R.attr.t_3, (TextView) mView.findViewById(R.id.item_title_layout_data));
        ThemeUtil.setTextColor(R.attr.t_3, (TextView) mView.findViewById(R.id.pos_title_1));

        ThemeUtil.setTextColor(R.attr.t_2, (TextView) mView.findViewById(R.id.pos_title_2));
        ThemeUtil.setTextColor(R.attr.t_2, (TextView) mView.findViewById(R.id.update_time));
        ThemeUtil.setTextColor(R.attr.t_2, (TextView) mView.findViewById(R.id.hero_win_rate_name));

        ThemeUtil.setTextColor(R.attr.btn5_text_selector, (TextView) mView.findViewById(R.id.pos_text_1));
        ThemeUtil.setTextColor(R.attr.btn5_text_selector, (TextView) mView.findViewById(R.id.pos_text_2));
        ThemeUtil.setTextColor(R.attr.btn5_text_selector, (TextView) mView.findViewById(R.id.pos_text_3));

        ThemeUtil.setBackGroundResource(R.attr.l_2, mView.findViewById(R.id.item_title_line_pos));
        ThemeUtil.setBackGroundResource(R.attr.l_2, mView.findViewById(R.id.item_line_pos));
        ThemeUtil.setBackGroundResource(R.attr.l_2, mView.findViewById(R.id.item_title_line_intro));
        ThemeUtil.setBackGroundResource(R.attr.l_2, mView.findViewById(R.id.item_title_line_data));
        ThemeUtil.setBackGroundResource(R.attr.l_2, mView.findViewById(R.id.item_title_line_fight));
        ThemeUtil.setBackGroundResource(R.attr.l_2, mView.findViewById(R.id.root_view_bottom_line));

        ThemeUtil.setBackGroundResource(R.attr.btn5_selector, pos_layout_1);
        ThemeUtil.setBackGroundResource(R.attr.btn5_selector, pos_layout_2);
        ThemeUtil.setBackGroundResource(R.attr.btn5_selector, pos_layout_3);

        // Runs after the attribute updates so the rebuilt tabs and rows pick up the new theme; the
        // chart view is then told to restyle itself.
        switchPositionAndUpdate(index);

        hero_win_rate_chart.onThemeChanged();
    }
}
