/*
 * RecyclerView adapter that shows a list of VipIntroBean entries, each as an icon from a drawable
 * id, a title and intro text. The list is given once in the constructor. The Context is taken from
 * the parent in onCreateViewHolder, so it is set only after a holder has been created.
 */
package com.pelrodex.home.vip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrodex.home.R;
import com.pelrodex.home.vip.bean.VipIntroBean;

import java.util.List;

public class VipIntroduceAdapter extends RecyclerView.Adapter<VipIntroduceAdapter.IntroduceViewHolder> {

    private Context context;
    private List<VipIntroBean> introduces;

    public VipIntroduceAdapter(List<VipIntroBean> introduces) {
        this.introduces = introduces;
    }

    @Override
    public void onBindViewHolder(IntroduceViewHolder holder, int pos) {
        // With a null list getItemCount reports 0, so this return only guards against a direct
        // call.
        if (introduces == null) {
            return;
        }
        VipIntroBean introBean = this.introduces.get(pos);
        // getDrawable_id must be a valid drawable resource id, since setImageResource loads it
        // directly.
        holder.icon.setImageResource(introBean.getDrawable_id());
        holder.title.setText(introBean.getTitle());
        holder.text.setText(introBean.getIntro());
    }

    @Override
    public int getItemCount() {
        return introduces == null ? 0 : introduces.size();
    }

    @Override
    public IntroduceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Passing the parent with false applies the RecyclerView's layout params without attaching
        // the view; RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_vip_introduce, parent, false);
        IntroduceViewHolder viewHolder = new IntroduceViewHolder(itemView);
        return viewHolder;
    }

    /**
     * The three views are looked up once per holder, so binding only sets their content.
     */
    class IntroduceViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView text;

        public IntroduceViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.vip_introduce_icon);
            this.title = (TextView) itemView.findViewById(R.id.vip_introduce_title);
            this.text = (TextView) itemView.findViewById(R.id.vip_introduce_text);
        }
    }
}
