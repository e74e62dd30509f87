/*
 * Binds a list of hero beans to RecyclerView cells that show a picture, nickname, point and money,
 * and tags each cell with the hero's id. The activity serves as the Glide context and the inflater
 * source. setBeans swaps the backing list, and getItemCount treats a null list as empty. One click
 * listener, built in the constructor, is shared by every view holder.
 */
package com.pelrodex.lol.hero.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrodex.lol.R;
import com.pelrodex.lol.hero.entity.AllHeroBean;

import java.util.List;

public class AllHeroAdapter extends RecyclerView.Adapter<AllHeroAdapter.AllHeroViewHolder> {

    Activity activity;

    private List<AllHeroBean> beans;
    /**
     * Created before any holder exists, because each holder attaches it in its own constructor.
     */
    private View.OnClickListener clickListener;

    public AllHeroAdapter(Activity activity) {
        this.activity = activity;
        initClickListener();
    }

    private void initClickListener() {
        clickListener = new AllHeroClickListener(this);
    }

    @Override
    public void onBindViewHolder(@NonNull AllHeroViewHolder holder, int position) {
        AllHeroBean bean = beans.get(position);
        // A null entry returns early, so a recycled cell keeps whatever it showed before.
        if (bean == null) {
            return;
        }
        // The hero id goes on the item view under tag_first, where the shared listener can read it
        // on click.
        holder.itemView.setTag(R.id.tag_first, bean.getId());
        String pic_url = bean.getPic_url();
        if (TextUtils.isEmpty(pic_url)) {
            // Resource 0 clears the image, so a recycled cell does not keep another hero's
            // picture.
            holder.image.setImageResource(0);
        } else {
            Glide.with(activity).load(pic_url).into(holder.image);
        }
        String name = bean.getNickname();
        if (TextUtils.isEmpty(name)) {
            holder.name.setText("");
        } else {
            holder.name.setText(name);
        }
        String money = bean.getMoney();
        if (TextUtils.isEmpty(money)) {
            // A missing money or point value shows the placeholder text "暂无" instead of an empty
            // field.
            holder.money.setText("暂无");
        } else {
            holder.money.setText(money);
        }

        String point = bean.getPoint();
        if (TextUtils.isEmpty(point)) {
            holder.point.setText("暂无");
        } else {
            holder.point.setText(point);
        }
    }

    /**
     * Only the reference is replaced; the adapter does not refresh itself here.
     */
    public void setBeans(List<AllHeroBean> beans) {
        this.beans = beans;
    }

    @Override
    public int getItemCount() {
        if (beans == null) {
            return 0;
        }
        return beans.size();
    }

    @NonNull
    @Override
    public AllHeroViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflating with a null parent leaves the cell root without the layout params declared in
        // its XML.
        View view = inflater.inflate(R.layout.lol_item_free_hero_four, null, false);
        AllHeroViewHolder holder = new AllHeroViewHolder(view);
        return holder;
    }

    /**
     * A non-static inner class, so each holder can reach the adapter's clickListener.
     */
    class AllHeroViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;
        private TextView point;
        private TextView money;

        public AllHeroViewHolder(@NonNull View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.cell_img);
            name = (TextView) itemView.findViewById(R.id.cell_name);
            point = (TextView) itemView.findViewById(R.id.cell_point);
            money = (TextView) itemView.findViewById(R.id.cell_money);
            itemView.setOnClickListener(clickListener);
        }
    }
}
