/*
 * Lists video qualities in a RecyclerView. Each row holds a title and a nested four-column grid of
 * lines served by a QualityItemAdapter. Item adapters are cached in itemAdapters by quality key,
 * so each quality keeps its playing flags across rebinds. A line click switches the selected
 * quality, stores it through PlaySettings, redraws all rows and then reports the holder, line
 * position and row index to the OnLineSelectedListener. selectUrl marks a line by URL from
 * outside, and clearPlaying clears the playing flag in every cached item adapter.
 */
package com.evvenix.player.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvenix.player.control.PlaySettings;
import com.evvenix.player.model.VideoQualityModel;
import com.ijkplayer.R;
import com.pelrodex.base.util.ThemeUtils;

import java.util.HashMap;
import java.util.List;

public class QualityAdapter extends RecyclerView.Adapter<QualityAdapter.QualityViewHolder> {

    private Context context;
    private List<VideoQualityModel> models;
    /**
     * URL that a newly created item adapter uses to pre-mark its playing line.
     */
    private String currentUrl;
    /**
     * Quality key of the highlighted row; it must be non-null because equals is called on it.
     */
    private String selectedQuality;
    /**
     * Maps a quality key to its QualityItemAdapter. It is filled in onBindViewHolder, so only rows
     * that have been bound have an entry.
     */
    private HashMap itemAdapters = new HashMap();
    /**
     * Adapter of the row bound most recently; it is reassigned on every bind.
     */
    private QualityItemAdapter currentItemAdapter;

    public QualityAdapter(Context context, List<VideoQualityModel> models, String currentUrl,
                          String selectedQuality) {
        this.context = context;
        this.models = models;
        this.currentUrl = currentUrl;
        this.selectedQuality = selectedQuality;
    }

    /**
     * Does nothing if the model's quality is already selected. Otherwise it clears and redraws the
     * old quality's playing line, then records the new quality both here and in PlaySettings. An
     * exception silently skips the remaining steps.
     */
    private void switchQuality(VideoQualityModel model) {
        if (!this.selectedQuality.equals(model.getQuality())) {
            try {
                if (this.itemAdapters.get(this.selectedQuality) != null) {
                    ((QualityItemAdapter) this.itemAdapters.get(this.selectedQuality)).clearPlaying();
                    ((QualityItemAdapter) this.itemAdapters.get(this.selectedQuality)).notifyDataSetChanged();
                }
                this.selectedQuality = model.getQuality();
                PlaySettings.setQuality(model.getQuality());
            } catch (Exception e) {
            }
        }
    }

    // 设置每个清晰度的标题与线路列表
    @Override
    public void onBindViewHolder(QualityViewHolder holder, int position) {
        final VideoQualityModel model = models.get(position);
        holder.titleView.setText(model.getQualityTitle());
        // Reusing the cached adapter keeps its playing flags. Only a quality's first bind creates
        // an adapter, which pre-marks the current URL's line when that quality is the selected
        // one.
        if (itemAdapters.containsKey(model.getQuality())) {
            currentItemAdapter = (QualityItemAdapter) itemAdapters.get(model.getQuality());
        } else {
            currentItemAdapter = new QualityItemAdapter(context, model.getVideoLineUrls(), selectedQuality.equals(model.getQuality()), currentUrl);
        }
        // The listener is set again on every bind and captures this row's model and position.
        currentItemAdapter.setItemListener((holder1, pos) -> {
            switchQuality(model);
            // A full redraw lets the old and new quality rows swap their highlight colours.
            notifyDataSetChanged();
            // 线路的点击
            if (listener != null) {
                listener.onLineSelected(holder1, pos, position);
            }
        });
        itemAdapters.put(model.getQuality(), currentItemAdapter);
        // 处理获取当前清晰度的线路，并修改颜色
        if (selectedQuality.equals(model.getQuality())) {
            selectedQuality = model.getQuality();
            ThemeUtils.setViewThemeBackground(R.attr.l_9, (View) holder.rightText);
            ThemeUtils.setViewThemeBackground(R.attr.l_9, (View) holder.leftText);
            ThemeUtils.setTextThemeColor(R.attr.t_25, holder.titleView);
        } else {
            ThemeUtils.setViewThemeBackground(R.attr.l_8, (View) holder.rightText);
            ThemeUtils.setViewThemeBackground(R.attr.l_8, (View) holder.leftText);
            ThemeUtils.setTextThemeColor(R.attr.t_22, holder.titleView);
        }

        holder.lineList.setAdapter(currentItemAdapter);
    }

    @Override
    public QualityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QualityViewHolder(LayoutInflater.from(context).inflate(R.layout.video_layout_quality_item,
                parent, false));
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    /**
     * 自定义的ViewHolder
     */
    class QualityViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        RecyclerView lineList;
        TextView leftText, rightText;

        public QualityViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.quality_title);
            lineList = (RecyclerView) itemView.findViewById(R.id.quality_line);
            rightText = (TextView) itemView.findViewById(R.id.line_right);
            leftText = (TextView) itemView.findViewById(R.id.line_left);
            // Lines are laid out four per grid row, so seven lines take two rows.
            lineList.setLayoutManager(new GridLayoutManager(context, 4));
        }
    }

    public void setItemListener(OnLineSelectedListener listener) {
        this.listener = listener;
    }

    private OnLineSelectedListener listener;

    public interface OnLineSelectedListener {
        void onLineSelected(QualityItemAdapter.MyViewHolder holder, int pos, int currentIndex);
    }

    /**
     * Returns early on an empty quality. Otherwise it clears all playing flags, marks the line
     * matching url in that quality's cached adapter, and, when the quality differs from the
     * selected one, stores it in PlaySettings and redraws all rows. The quality must already have
     * a cached adapter.
     */
    public void selectUrl(String url, String quality) {
        if (TextUtils.isEmpty(quality)) {
            return;
        }
        clearPlaying();
        ((QualityItemAdapter) itemAdapters.get(quality)).selectByUrl(url);
        ((QualityItemAdapter) itemAdapters.get(quality)).notifyDataSetChanged();
        if (!this.selectedQuality.equals(quality)) {
            PlaySettings.setQuality(quality);
            this.selectedQuality = quality;
            notifyDataSetChanged();
        }
    }

    public void clearPlaying() {
        // Each adapter's exception is caught separately, so the remaining adapters are still
        // cleared. No redraw happens here.
        for (Object key : this.itemAdapters.keySet()) {
            try {
                ((QualityItemAdapter) this.itemAdapters.get(key)).clearPlaying();
            } catch (Exception e) {
            }
        }
    }
}
