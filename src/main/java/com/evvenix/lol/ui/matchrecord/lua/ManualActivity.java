/*
 * Shows a help screen explaining the match badges. onCreate fills a fixed list of fifteen icon,
 * title and description entries before creating the adapter. The inner adapter binds each entry to
 * a row, reusing recycled rows through a view holder. Page tracking is reported in onResume and
 * onPause.
 */
package com.evvenix.lol.ui.matchrecord.lua;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.ui.matchrecord.lua.model.ManualModel;
import com.evvenix.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ManualActivity extends BaseActivity {
    private ListView mListView;
    /**
     * Filled once in onCreate; the adapter keeps this same list, so any later change needs
     * notifyDataSetChanged to show.
     */
    ArrayList<ManualModel> data=new ArrayList<ManualModel>();
    ManualListViewAdapter adp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mannal);
        setActionBar();
        setTitle("说明");
        mListView=(ListView)findViewById(R.id.listView);
        addMualData();
        adp=new ManualListViewAdapter(data);
        mListView.setAdapter(adp);
        MobclickAgent.onEvent(this, ManualActivity.class.getSimpleName(),"说明");
    }

    /**
     * The order of the add calls is the display order, starting with MVP and ending with the
     * early-leave badge.
     */
    private void addMualData() {
        data.add(new ManualModel(R.drawable.bg_match_mvp_flag ,"MVP","当局胜利方综合贡献最高"));
        data.add(new ManualModel(R.drawable.ic_gold,"神","不死亡连杀8人"));
        data.add(new ManualModel(R.drawable.ic_kill_max,"杀人如麻","当局获得人头数最多，杀了这么多人，快跑路吧!"));
        data.add(new ManualModel(R.drawable.ic_five_kil,"5杀","人头收割机!"));
        data.add(new ManualModel(R.drawable.ic_four_kil,"4杀","主人，有个混蛋抢了你的五杀!"));
        data.add(new ManualModel(R.drawable.ic_three_kil,"3杀","一场团战中连杀3人，还有2个基佬躲哪了!"));
        data.add(new ManualModel(R.drawable.ic_carry,"不科学的电磁炮","当局对英雄造成伤害最高者，你的伤害足以毁灭整个召唤师峡谷"));
        data.add(new ManualModel(R.drawable.ic_server,"国服eazyhoon","补兵数量最多，漏刀？不好意思，我不会"));
        data.add(new ManualModel(R.drawable.ic_assist,"辅助教科书","当局助攻次数最多，有特殊的漏人头技巧"));
        data.add(new ManualModel(R.drawable.ic_money_max,"电竞王思聪","累计获取金钱最多，老公别说话，吻我!"));
        data.add(new ManualModel(R.drawable.ic_kill_tower,"拆迁办","推掉敌人防御塔最多，哪里有塔哪里有你"));
        data.add(new ManualModel(R.drawable.ic_strong,"金刚芭比","承受最多伤害。你们是在给我挠痒痒吗?"));
        data.add(new ManualModel(R.drawable.ic_group,"人型战斗机","当局参战率最高，打团如吃饭，杀人好下饭"));
        data.add(new ManualModel(R.drawable.ic_dead_max,"电竞雷锋","当局死亡次数最多，代表对面谢谢你!"));
        data.add(new ManualModel(R.drawable.ic_escape,"写作业去了","中途离开游戏，被母上大人温柔的叫去写作业啦!"));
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

    private class ManualListViewAdapter extends BaseAdapter{
        private ArrayList<ManualModel> content;
        public ManualListViewAdapter(ArrayList<ManualModel> content){
            this.content=content;

        }
        @Override
        public int getCount() {
            // Assumes content is not null; getItem guards that case but this method does not.
            return content.size();
        }

        @Override
        public ManualModel getItem(int position) {
            // Returns null for positions at or past the end, for example position 15 with fifteen
            // entries.
            return content!=null&&content.size()>position?content.get(position):null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates and looks up child views only when no recycled row is given; the holder
            // stored as the tag lets later binds skip findViewById.
            if (convertView==null){
                convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manual,parent,false);
                ViewHolder holder=new ViewHolder();
                holder.mIcon=(ImageView)convertView.findViewById(R.id.manual_ic);
                holder.mTitle=(TextView)convertView.findViewById(R.id.manual_title);
                holder.mDesc=(TextView)convertView.findViewById(R.id.manual_desc);
                convertView.setTag(holder);
            }
            ViewHolder holder=(ViewHolder)convertView.getTag();
            // Reads the list directly rather than through getItem, so an out-of-range position
            // throws here instead of yielding null.
            ManualModel manual=content.get(position);
            holder.mIcon.setImageResource(manual.ic);
            holder.mTitle.setText(manual.title);
            holder.mDesc.setText(manual.desc);
            return convertView;
        }

        /**
         * Caches a row's three child views; one instance is created per inflated row.
         */
        class ViewHolder{
            ImageView mIcon;
            TextView mTitle;
            TextView mDesc;
        }
    }
}
