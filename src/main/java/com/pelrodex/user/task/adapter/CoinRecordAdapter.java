/*
 * Fills each coin record row with its description, formatted time and a signed, colored amount,
 * and hides the game name view.
 */
package com.pelrodex.user.task.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.user.R;
import com.pelrodex.user.task.entity.CoinRecordItemBean;

import java.util.List;

public class CoinRecordAdapter extends BaseQuickAdapter<CoinRecordItemBean,BaseViewHolder> {
    public CoinRecordAdapter( List<CoinRecordItemBean> data) {
        super(R.layout.user_task_layout_item_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinRecordItemBean item) {

        helper.setText(R.id.tv_desc,item.getDesc());

        // If formatting the create time throws, the exception is dropped and the time view keeps
        // its previous text.
        try {
        helper.setText(R.id.tv_time, DateUtils.formatDateTime(item.getCreate_time()));
        }catch (Exception e){}
        TextView countView = (TextView)helper.getView(R.id.tv_count);
        TextView gameNameView = (TextView)helper.getView(R.id.tv_game);
        StringBuffer buffer = new StringBuffer();
        String prefix = "";
        // Only in_or_ex 1 counts as income and any other value is shown as spending, so a count of
        // 50 reads +50 or -50.
        if (1==item.getIn_or_ex()){
            countView.setTextColor(countView.getContext().getResources().getColor(R.color.t_5));
            prefix = "+";
        }else {
            countView.setTextColor(countView.getContext().getResources().getColor(R.color.t_19_2));
            prefix = "-";
        }

        buffer.append(prefix).append(item.getCount());
        countView.setText(buffer.toString());
        // Hidden on every row, including recycled ones.
        gameNameView.setVisibility(View.GONE);
    }
}
