/*
 * Binds hero strategy articles to RecyclerView rows. Each row shows a cover, title, comment count
 * and relative update time, and video articles also get a video flag and a type marker. Each row's
 * tag is the article id rather than its position, and one StrategyClickListener created in the
 * constructor handles every row. setStrategies only swaps the list reference and does not notify
 * the adapter.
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

import com.pelrodex.base.util.DateUtils;
import com.pelrodex.lol.R;
import com.pelrodex.lol.hero.entity.HeroStrategyBean;
import app.ui.GlideImageLoader;

import java.util.List;

/*
* 英雄攻略适配器
* */
public class HeroStrategyAdapter extends RecyclerView.Adapter<HeroStrategyAdapter.StrategyViewHolder> {
    Activity activity;
    private List<HeroStrategyBean> strategies;

    public HeroStrategyAdapter(Activity activity) {
        this.activity = activity;
        initListener();
    }

    private void initListener() {
        itemClickListener = new StrategyClickListener(this);
    }

    private View.OnClickListener itemClickListener;

    @Override
    public void onBindViewHolder(@NonNull StrategyViewHolder strategyViewHolder, int i) {
        HeroStrategyBean bean = strategies.get(i);

        if (bean == null) {
            return;
        }

        String cover = bean.getCover_image_url();
        // A cover load is started only for a non-empty URL.
        if (!TextUtils.isEmpty(cover)) {
            GlideImageLoader.getInstance().load(strategyViewHolder.coverImage, cover);
        }

        String has_video = bean.getHas_video();

        // Only the exact string "1" marks a video; null, "0" or anything else hides both markers.
        // Calling equals on the literal avoids dereferencing a null value.
        if ("1".equals(has_video)) {
            strategyViewHolder.videoFlagImage.setVisibility(View.VISIBLE);
            strategyViewHolder.typeView.setVisibility(View.VISIBLE);
        } else {
            strategyViewHolder.videoFlagImage.setVisibility(View.GONE);
            strategyViewHolder.typeView.setVisibility(View.GONE);
        }

        String title = bean.getTitle();

        if (title == null) {
            strategyViewHolder.titleText.setText("");
        } else {
            strategyViewHolder.titleText.setText(title);
        }

        String comment_count = bean.getComment_count();
        int count = 0;

        // Integer.valueOf throws NumberFormatException for null or non-numeric text, and the catch
        // leaves count at 0. For example, "12" shows 12 with the comment suffix, while "abc", null
        // or "-3" leave the text empty.
        try {
            count = Integer.valueOf(comment_count);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (count > 0) {
            strategyViewHolder.commentCountText.setText(count + "评");
        } else {
            strategyViewHolder.commentCountText.setText("");
        }

        String timeText = bean.getUpdate_time();

        if (TextUtils.isEmpty(timeText)) {
            strategyViewHolder.timeText.setText("");
        } else {
            // A non-empty time is passed through DateUtils.formatRelativeTimeText before display.
            strategyViewHolder.timeText.setText(DateUtils.formatRelativeTimeText(timeText));
        }

        // The click listener receives the article id here, not the row position.
        strategyViewHolder.itemView.setTag(R.id.tag_first, bean.getId());
    }

    public void setStrategies(List<HeroStrategyBean> strategies) {
        this.strategies = strategies;
    }

    @Override
    public int getItemCount() {
        if (strategies == null) {
            return 0;
        }
        return strategies.size();
    }

    @NonNull
    @Override
    public StrategyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View convertView = LayoutInflater.from(activity).inflate(R.layout.lol_item_hero_strategy, null, false);
        return new StrategyViewHolder(convertView);
    }

    class StrategyViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;
        private ImageView videoFlagImage;
        private View typeView;
        private TextView timeText;
        private TextView titleText;
        private TextView commentCountText;

        public StrategyViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            coverImage = itemView.findViewById(R.id.cover);
            videoFlagImage = itemView.findViewById(R.id.videoFlag);
            typeView = itemView.findViewById(R.id.type);
            timeText = itemView.findViewById(R.id.time);

            commentCountText = itemView.findViewById(R.id.comment_count);
            // Attached once per holder; itemClickListener is already set because initListener runs
            // in the constructor, before any holder is created.
            itemView.setOnClickListener(itemClickListener);
        }
    }
}
