/*
 * Lists the user's bet records, one row per MyBetRecordBean. Each bind colors and labels the row
 * by relate_type, fills the title and picks a result badge from result_status. It then hands the
 * record's options and currency type to a fresh MyGuessRecordOptionAdapter inside the row's nested
 * ListView. setBetRecordList replaces the data and refreshes the list.
 */
package com.evvenix.module.guess.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.module.guess.R;
import com.evvenix.module.guess.bean.MyBetRecordBean;

import java.util.List;

/**
 * 我的竞猜记录列表adapter
 */
public class MyGuessRecordAdapter extends BaseAdapter {

    private Context mContext;
    private List<MyBetRecordBean> mBetRecordBeanList;
    private LayoutInflater mInflater;

    public MyGuessRecordAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list by reference, not a copy. Null is accepted and shows no rows.
     */
    public void setBetRecordList(List<MyBetRecordBean> revordbeanlist) {
        mBetRecordBeanList = revordbeanlist;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mBetRecordBeanList != null ? mBetRecordBeanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null, which bindDataToView treats as nothing to bind.
        if (null!=mBetRecordBeanList&&position<mBetRecordBeanList.size()) {
            return mBetRecordBeanList.get(position);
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
            // Inflated with no parent, so the root's layout_* attributes from the XML are not
            // applied. The holder is built only here; recycled rows reuse the tagged one.
            convertView = mInflater.inflate(R.layout.listview_bet_record_item, null);

            ViewHolder mViewHolder = new ViewHolder();
            mViewHolder.mTypeDivider = convertView.findViewById(R.id.record_type_divider);
            mViewHolder.mTypeView = (TextView)convertView.findViewById(R.id.record_type);
            mViewHolder.mTitleView = (TextView)convertView.findViewById(R.id.record_title);
            mViewHolder.mResultView = convertView.findViewById(R.id.result_status);
            mViewHolder.mResultTitle = (TextView)convertView.findViewById(R.id.result_status_title);
            mViewHolder.mResultContent = (TextView)convertView.findViewById(R.id.result_status_content);
            mViewHolder.mResultView1 = (TextView)convertView.findViewById(R.id.result_status_1);
            mViewHolder.mOptionListView = (ListView)convertView.findViewById(R.id.option_listview);
            convertView.setTag(mViewHolder);
        }

        ViewHolder mHolder = (ViewHolder)convertView.getTag();
        MyBetRecordBean bean = (MyBetRecordBean)getItem(position);

        bindDataToView(bean, mHolder);

        return convertView;
    }

    private void bindDataToView(MyBetRecordBean data, ViewHolder holder) {
        if (null != data) {
            // relate_type "1" gives the topic label (话题) and one color. Any other value, null
            // included, gives the match label (赛事) and the other color.
            int switchColor = Color.parseColor("1".equals(data.getRelate_type()) ? "#a93e1e" : "#3c7aab");
            String typeContent = "1".equals(data.getRelate_type()) ? "话题" : "赛事";

            holder.mTypeDivider.setBackgroundColor(switchColor);
            holder.mTypeView.setTextColor(switchColor);
            holder.mTypeView.setText(typeContent);

            holder.mTitleView.setText(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
            setResultState(data ,holder);
            List<MyBetRecordBean.MyBetOptionBean> betOptionList = data.getBet_option();
            String curCoinType = data.getCurrency_type();

            // A new option adapter per bind means a recycled row never keeps the previous record's
            // options. setmMyBetOptionList then loads the data and notifies.
            MyGuessRecordOptionAdapter adapter = new MyGuessRecordOptionAdapter(mContext);
            holder.mOptionListView.setAdapter(adapter);
            adapter.setmMyBetOptionList(data, betOptionList, curCoinType);
        }
    }

    private void setResultState(MyBetRecordBean data ,ViewHolder holder){
        // Integer.valueOf throws on null or non-numeric text, and the empty catch leaves itemState
        // at 0, so such records show as a win. Example: "3" gives 3, while "x" gives 0.
        int itemState = 0;//result_status, 0:赢, 1:输, 2:投注中, 3:开奖中,4:无收益
        try {
            itemState = Integer.valueOf(data.getResult_status());
        } catch (Exception e) {}

        try {
            String totalWinString =data.getResult_score();
            // A status outside 0 to 4, such as 7, matches no case and leaves both badge views as a
            // recycled row left them.
            switch (itemState) {
                case 0:
                    // Settled states 0, 1 and 4 show the titled badge and hide the plain one;
                    // pending states 2 and 3 do the reverse.
                    holder.mResultView.setVisibility(View.VISIBLE);
                    holder.mResultView.setBackgroundResource(R.drawable.bg_bet_win);
                    holder.mResultTitle.setText("赢");
                    holder.mResultContent.setText(TextUtils.isEmpty(totalWinString) ? "" : totalWinString);
                    holder.mResultView1.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.mResultView.setVisibility(View.VISIBLE);
                    holder.mResultView.setBackgroundResource(R.drawable.bg_bet_lose);
                    holder.mResultTitle.setText("赔");
                    holder.mResultContent.setText(TextUtils.isEmpty(totalWinString) ? "" : totalWinString);
                    holder.mResultView1.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.mResultView.setVisibility(View.GONE);
                    holder.mResultView1.setVisibility(View.VISIBLE);
                    holder.mResultView1.setText("投注中");
                    holder.mResultView1.setBackgroundResource(R.drawable.bg_bet_wait);
                    break;
                case 3:
                    holder.mResultView.setVisibility(View.GONE);
                    holder.mResultView1.setVisibility(View.VISIBLE);
                    holder.mResultView1.setText("开奖中");
                    holder.mResultView1.setBackgroundResource(R.drawable.bg_bet_draw);
                    break;
                // State 4 reuses the win background and title, but shows the fixed text 无收益 in
                // place of result_score.
                case 4://0收益
                    holder.mResultView.setVisibility(View.VISIBLE);
                    holder.mResultView.setBackgroundResource(R.drawable.bg_bet_win);
                    holder.mResultTitle.setText("赢");
                    holder.mResultContent.setText("无收益");
                    holder.mResultView1.setVisibility(View.GONE);
                break;
            }
        } catch (Exception e) {
            holder.mResultTitle.setText("");
            holder.mResultContent.setText("");
            holder.mResultView.setBackgroundDrawable(null);
        }
    }

    /**
     * Row views are found once at inflation and kept on the row via setTag.
     */
    private static class ViewHolder {
        public View mTypeDivider;
        public TextView mTypeView;
        public TextView mTitleView;
        public View mResultView;
        public TextView mResultTitle;
        public TextView mResultContent;
        public TextView mResultView1;
        public ListView mOptionListView;
    }

}
