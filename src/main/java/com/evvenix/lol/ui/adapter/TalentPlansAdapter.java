/*
 * Lists talent plans, one row per plan, showing the plan's name and a three-part point summary.
 * The adapter reads the list passed to its constructor directly, with no copy and no setter, and
 * treats a null list as empty.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.ui.hero.talent_page.model.s6_talentBean;

import java.util.List;

public class TalentPlansAdapter extends BaseAdapter {
    private Context mContext;
    private List<s6_talentBean.s6_talentBeanData> mPlansData;

    class ViewHolder {
        TextView planName;
        TextView planPoint;
    }

    public TalentPlansAdapter(Context context, List<s6_talentBean.s6_talentBeanData> plansData) {
        this.mContext = context;
        this.mPlansData = plansData;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a position in that case.
        return this.mPlansData == null ? 0 : this.mPlansData.size();
    }

    @Override
    public Object getItem(int position) {
        // When the list is non-null, position must be in range, or List.get throws.
        return this.mPlansData == null ? null : this.mPlansData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View conveatView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (conveatView == null) {
            viewHolder = new ViewHolder();
            conveatView = LayoutInflater.from(this.mContext).inflate(R.layout.talent_plans_item, null);
            viewHolder.planName = (TextView) conveatView.findViewById(R.id.talent_plans_item_name);
            viewHolder.planPoint = (TextView) conveatView.findViewById(R.id.talent_plans_item_points);
            conveatView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) conveatView.getTag();
        }
        s6_talentBean.s6_talentBeanData planData = this.mPlansData.get(position);
        // A null entry skips binding for that row.
        if (planData != null) {
            viewHolder.planName.setText(planData.getName());
            viewHolder.planPoint.setText(getTalentPoint(planData));
        }
        return conveatView;
    }

    /**
     * Joins the three counts with slashes and writes 0 for any empty or null value. For example,
     * "21", "" and "9" give "21/0/9". TextUtils.isEmpty treats null as empty, so a missing field
     * never prints "null".
     */
    private String getTalentPoint(s6_talentBean.s6_talentBeanData planData) {
        StringBuilder point = new StringBuilder();
        if (TextUtils.isEmpty(planData.getFerocious())) {
            point.append("0");
        } else {
            point.append(planData.getFerocious());
        }
        point.append("/");
        if (TextUtils.isEmpty(planData.getDeceitful())) {
            point.append("0");
        } else {
            point.append(planData.getDeceitful());
        }
        point.append("/");
        if (TextUtils.isEmpty(planData.getResolutely())) {
            point.append("0");
        } else {
            point.append(planData.getResolutely());
        }
        return point.toString();
    }
}
