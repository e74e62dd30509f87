/*
 * Lists the options of one bet record inside a record row. setmMyBetOptionList supplies the parent
 * record, its option list and its currency type, then refreshes. Each row shows option name, rate,
 * stake, currency name, signed winnings and creation time; winnings are hidden while the parent
 * record is still pending. Tapping a row serializes the parent record to JSON, opens a detail page
 * with that option's index, then logs an analytics event.
 */
package com.evvenix.module.guess.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.evvenix.GlobalDefine;
import com.evvenix.base.AppEngine;
import com.evvenix.module.guess.R;
import com.evvenix.module.guess.bean.MyBetRecordBean;
import com.evvenix.module.guess.ui.activity.NewsGuessRecordActivity;
import com.evvenix.module.guess.util.DateUtils;
import com.evvenix.support.component.util.ActivityUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 我的竞猜记录, 选项adapter
 */
public class MyGuessRecordOptionAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<MyBetRecordBean.MyBetOptionBean> mMyBetOptionList;
    private String mCoinType;
    /**
     * The parent record drives per-row behavior: its result_status decides whether winnings show,
     * and its relate_type and bet_record_id decide where a tap navigates.
     */
    private MyBetRecordBean myBetRecordBean;//作用是记录列表item的数据结构体

    public MyGuessRecordOptionAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Until this is called, the list is null and getCount returns 0. The list passed in is kept by
     * reference.
     */
    public void setmMyBetOptionList(final MyBetRecordBean item, List<MyBetRecordBean.MyBetOptionBean> optionlist, String cointype) {
        this.myBetRecordBean = item;
        this.mMyBetOptionList = optionlist;
        this.mCoinType = cointype;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMyBetOptionList != null ? mMyBetOptionList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if ( null!=mMyBetOptionList && position < mMyBetOptionList.size()) {
            return mMyBetOptionList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.listview_bet_record_option_item, null);

            ViewHolder mViewHolder = new ViewHolder();
            mViewHolder.mContainerView = convertView.findViewById(R.id.item_container);
            mViewHolder.mBetTeamView = (TextView)convertView.findViewById(R.id.bet_team);
            mViewHolder.mBetRateView = (TextView)convertView.findViewById(R.id.bet_rate);
            mViewHolder.mBetScoreView = (TextView)convertView.findViewById(R.id.bet_score);
            mViewHolder.mBetWinView = (TextView)convertView.findViewById(R.id.bet_win);
            mViewHolder.mTimeView = (TextView)convertView.findViewById(R.id.bet_time);
            mViewHolder.mCoinNameView = (TextView)convertView.findViewById(R.id.bet_coin_name);

            convertView.setTag(mViewHolder);
        }

        ViewHolder mHolder = (ViewHolder)convertView.getTag();
        MyBetRecordBean.MyBetOptionBean item = (MyBetRecordBean.MyBetOptionBean)getItem(position);

        bindDataToView(item, mHolder);

        // The listener is reattached on every bind, so a recycled row opens the detail for its
        // current position.
        mHolder.mContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoDetailPage(myBetRecordBean, position);
            }
        });

        return convertView;
    }

    private void bindDataToView(MyBetRecordBean.MyBetOptionBean data, ViewHolder holder) {
        if (null != data) {
            holder.mBetTeamView.setText(TextUtils.isEmpty(data.getName()) ? "" : data.getName());
            holder.mBetRateView.setText(TextUtils.isEmpty(data.getRate()) ? "" : data.getRate());
            holder.mBetScoreView.setText(TextUtils.isEmpty(data.getBet_score()) ? "" : data.getBet_score());
            // Currency type "a" uses system A's name and anything else uses system B's. An empty
            // global name falls back to a string resource.
            if("a".equals(mCoinType)){
                holder.mCoinNameView.setText(TextUtils.isEmpty(GlobalDefine.CURRENCY_SYSTEM_A_NAME) ? mContext.getResources().getString(R.string.task_cell_text2) : GlobalDefine.CURRENCY_SYSTEM_A_NAME);
            }else {
                holder.mCoinNameView.setText(TextUtils.isEmpty(GlobalDefine.CURRENCY_SYSTEM_B_NAME) ? mContext.getResources().getString(R.string.task_cell_text) : GlobalDefine.CURRENCY_SYSTEM_B_NAME);
            }

            // Status comes from the parent record, not the option. A null record or an unparsable
            // value leaves 0, so winnings are shown.
            int itemState = 0;//投注记录item+item的result_status, 0:赢, 1:输, 2:投注中, 3:开奖中, 4:无收益
            try {
                if (null!= myBetRecordBean){
                    itemState = Integer.valueOf(myBetRecordBean.getResult_status());
                }
            } catch (Exception e) {}
            // Only pending states 2 and 3 hide winnings; every other value, unknown ones included,
            // shows them.
            if (itemState != 2 && itemState != 3){//0:赢, 1:输, 4:无收益
                String winString = getRealScore(data.getWin_score());

                holder.mBetWinView.setVisibility(View.VISIBLE);
                holder.mBetWinView.setText(winString);
                // Negative amounts get one color, and everything else, including plus amounts and
                // 无收益, gets the other. 无收益 is drawn at 13sp and amounts at 15sp.
                holder.mBetWinView.setTextColor(winString.startsWith("-") ? Color.parseColor("#5d8b31") : Color.parseColor("#aa433c"));
                holder.mBetWinView.setTextSize(TypedValue.COMPLEX_UNIT_SP, "无收益".equals(winString) ? 13 : 15);
            }else{
                holder.mBetWinView.setVisibility(View.GONE);
            }

            holder.mTimeView.setText(DateUtils.dateToString(data.getCreate_time(), DateUtils.sdf3));
        }
    }

    /**
     * Adds a plus sign to amounts not starting with "-" and maps empty, null or exactly "0" to
     * 无收益. Examples: "20" becomes "+20" and "-5" stays as is, while "0.0" becomes "+0.0" because
     * only the string "0" is matched.
     */
    private String getRealScore(String score) {
        if (!TextUtils.isEmpty(score) && !"0".equals(score)) {
            if (!score.startsWith("-")) {
                score = "+" + score;
            }
        } else {
            score = "无收益";
        }

        return score;
    }

    /**
     * index is the tapped option's row position. It picks the matching entry of bet_record_id, and
     * that entry is left out of the bundle when the list is null or too short.
     */
    private void gotoDetailPage(MyBetRecordBean data, int index){
        Bundle argument = new Bundle();

        // The whole parent record travels as a fastjson string under extra_bet_record.
        String gsonString = JSON.toJSONString(data, SerializerFeature.BrowserCompatible);
        argument.putString("extra_bet_record", gsonString);

        try {
            List<String> idList = data.getBet_record_id();
            if (null!=idList && idList.size()>index) {
                argument.putString("extra_id", idList.get(index));
            }
        } catch (Exception e) {}

        // Topic records (relate_type "1") open NewsGuessRecordActivity with the option index; all
        // others go through the guess helper with page code 2. Both use request code 200 and cast
        // mContext, so the adapter must be built with an Activity context.
        if ("1".equals(data.getRelate_type())) {
            argument.putInt("bet_option_index", index);
            ActivityUtils.next((Activity) mContext, NewsGuessRecordActivity.class, argument, 200);
        } else {
            AppEngine.getInstance().getGuessHelper().gotoPageForResult((Activity) mContext, 2, argument , 200);
        }

        MobclickAgent.onEvent(mContext, "my_Guess", "quizRecord");
    }

    /**
     * Row views are found once at inflation and kept on the row via setTag.
     */
    private static class ViewHolder {
        public View mContainerView;
        public TextView mBetTeamView;
        public TextView mBetRateView;
        public TextView mBetScoreView;
        public TextView mBetWinView;
        public TextView mTimeView;
        public TextView mCoinNameView;
    }

}
