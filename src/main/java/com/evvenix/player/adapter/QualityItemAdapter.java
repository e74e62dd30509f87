/*
 * Shows the lines of one quality as clickable titles and highlights each line whose WQVideoModel
 * is flagged playing. The playing flag is stored on the models themselves, and each selecting
 * method clears every flag before setting one. The constructor can pre-mark the line matching a
 * given URL. Clicks go through LineClickListener to the OnLineClickListener and then
 * selectPosition, while selectByUrl marks a line by URL.
 */
package com.evvenix.player.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvenix.player.model.WQVideoModel;
import com.ijkplayer.R;

import java.util.List;

public class QualityItemAdapter extends RecyclerView.Adapter<QualityItemAdapter.MyViewHolder> {

    private Context context;
    /**
     * Line models kept by reference; their playing flags are changed in place and read when
     * binding.
     */
    List<WQVideoModel> lines;
    /**
     * Package-visible so LineClickListener can call it; it may be null.
     */
    OnLineClickListener itemListener;
    private boolean autoSelect = false;

    public QualityItemAdapter(Context context, List<WQVideoModel> lines, boolean autoSelect, String currentUrl) {
        this.context = context;
        this.lines = lines;
        this.autoSelect = autoSelect;
        // Runs only when auto-selection is requested and the list has lines. All flags are
        // cleared, then the first line whose URL equals currentUrl is marked. For lines A and B
        // with currentUrl B, index 1 is marked; an empty currentUrl or no match leaves every line
        // unmarked.
        if (this.lines.size() > 0 && autoSelect) {
            clearPlaying();
            int index = -1;
            if (!TextUtils.isEmpty(currentUrl)) {
                for (int i = 0; i < this.lines.size(); i++) {
                    if (currentUrl.equals(this.lines.get(i).getUrl())) {
                        index = i;
                        break;
                    }
                }
            }
            if (index > -1) {
                this.lines.get(index).setPlaying(true);
            }
        }
    }

    // 设置每条线路的名称、点击事件与选中状态
    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {
        viewHolder.titleView.setText(lines.get(position).getTitle());
        // A new LineClickListener is attached on each bind because a recycled holder may now show
        // a different position.
        viewHolder.titleView.setOnClickListener(new LineClickListener(this, position, viewHolder));
        // 处理获取当前线路的颜色
        if (lines.get(position).isPlaying()) {
            viewHolder.titleView.setBackgroundResource(R.drawable.video_quality_item_select_bg);
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.bt11_text_selected));
        } else {
            viewHolder.titleView.setBackgroundResource(R.drawable.video_quality_item_bg);
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.bt11_text_normal));
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.video_layout_quality_line_item,
                parent, false));
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }

    /**
     * 自定义的ViewHolder
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public MyViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.quality_line_title);
        }
    }

    //定义一个item的点击事件
    public interface OnLineClickListener {
        void onLineClick(MyViewHolder holder, int pos);
    }

    public void setItemListener(OnLineClickListener listener) {
        this.itemListener = listener;
    }

    /**
     * Clears all flags, then marks the first line whose URL equals url. If none matches, position
     * stays 0 and the first line is marked. url must be non-null.
     */
    public void selectByUrl(String url) {
        clearPlaying();
        if (lines != null && lines.size() > 0) {
            int position = 0;
            for (int i = 0; i < lines.size(); i++) {
                if (url.equals(lines.get(i).getUrl())) {
                    position = i;
                    break;
                }
            }
            lines.get(position).setPlaying(true);
        }
        notifyDataSetChanged();
    }

    public void clearPlaying() {
        if (lines != null && lines.size() > 0) {
            for (int i = 0; i < lines.size(); i++) {
                lines.get(i).setPlaying(false);
            }
        }
    }

    /**
     * When the list is non-empty, position must lie within it.
     */
    public void selectPosition(int position) {
        clearPlaying();
        if (lines != null && lines.size() > 0) {
            lines.get(position).setPlaying(true);
        }
        notifyDataSetChanged();
    }

}
