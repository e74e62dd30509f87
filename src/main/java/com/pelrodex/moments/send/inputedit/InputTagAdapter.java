/*
 * RecyclerView adapter for the topic labels in the input panel; it tracks selected labels in a key
 * set and reports every toggle to an OnLabelClickListener. A label's key is its id, or its id plus
 * "_" plus its game alias once setUseGameAlias(true) is called, and alias mode also lowers the
 * selection limit from three to one. Binding reads the set to mark items selected, and clicks add
 * or remove keys and flip the item's selected state. The listener and the alias mode must be set
 * before setPreselectedId, which seeds the set and reports the matching label.
 */
package com.pelrodex.moments.send.inputedit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.moments.R;
import com.pelrodex.moments.label.entity.LabelDetailBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InputTagAdapter extends RecyclerView.Adapter<InputTagAdapter.LabelViewHolder> {

    private List<LabelDetailBean> labels;
    private Context context;
    private OnLabelClickListener clickListener;
    private String preselectedId;
    private View parentView;
    private List<LabelDetailBean> selectedBeans;
    private boolean useGameAlias;
    /**
     * Used as a set: each value equals its key, and only membership is checked.
     */
    private Map<String, String> selectedKeys;

    public InputTagAdapter(List<LabelDetailBean> labels, Context context, View view) {
        this.labels = labels;
        this.context = context;
        parentView = view;
        selectedKeys = new HashMap<>();
    }

    @Override
    public void onBindViewHolder(@NonNull LabelViewHolder holder, int position) {
        // Guards against a position past the end of the list; the item is then left without a
        // click handler.
        if (position >= labels.size()) {
            return;
        }
        LabelDetailBean labelDetailBean = labels.get(position);
        if (labelDetailBean != null) {
            holder.labelName.setText(labelDetailBean.getTitle());
            holder.labelType.setImageResource(R.drawable.moments_circle_topic_ic);
            // Reset first, because recycled holders keep the selected state of the label they
            // showed before.
            holder.itemView.setSelected(false);
            if (useGameAlias) {
                if (selectedKeys.get(labelDetailBean.getId() + "_" + labelDetailBean.getGame_alias()) != null) {
                    holder.itemView.setSelected(true);
                }
            } else {
                if (selectedKeys.get(labelDetailBean.getId()) != null) {
                    holder.itemView.setSelected(true);
                }
            }
            if (selectedBeans != null) {
                for (LabelDetailBean labelDetailBeanSel : selectedBeans) {
                    if (labelDetailBeanSel != null) {
                        if (labelDetailBeanSel == labelDetailBean) {
                            holder.itemView.setSelected(true);
                            break;
                        }
                    }
                }
            }
        }
        // The handler rereads the label at getLayoutPosition() when the click happens, not at the
        // captured position. When no listener is set, nothing happens, not even a selection
        // change.
        holder.itemView.setOnClickListener(view -> {
            if (clickListener != null) {
                LabelDetailBean labelDetailBean1 = labels.get(holder.getLayoutPosition());
                String key = labelDetailBean1.getId();
                int maxCount = 3;
                if (useGameAlias) {
                    key = labelDetailBean1.getId() + "_" + labelDetailBean1.getGame_alias();
                    maxCount = 1;
                }
                String isSelect = selectedKeys.get(key);
                if (isSelect == null) {
                    // Example: with maxCount 3 and keys a, b and c stored, clicking unselected
                    // label d shows the limit toast and returns with no change. Clicking c instead
                    // removes it and frees a slot.
                    if (selectedKeys.size() >= maxCount) {
                        ToastUtil.showToast(context, "最多只能选择" + maxCount + "个标签哦");
                        return;
                    }
                    selectedKeys.put(key, key);
                } else {
                    selectedKeys.remove(key);
                }
                // Flips the view's own state, which agrees with the set change above because
                // binding derived that state from the same set.
                view.setSelected(!view.isSelected());
                // Called for both selection and deselection, so the listener sees every toggle.
                clickListener.onLabelClick(labelDetailBean1);
            }

        });
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Adds the id to the selected set even when no label has a matching key. It then reports only
     * the first label whose key, built in the current alias mode, equals the id. clickListener is
     * called without a null check, so it must be set first. An empty id does nothing.
     */
    public void setPreselectedId(String preselectedId) {
        this.preselectedId = preselectedId;
        if (TextUtils.isEmpty(this.preselectedId)) {
            return;
        }
        selectedKeys.put(this.preselectedId, this.preselectedId);

        for (LabelDetailBean bean : labels) {
            String key = bean.getId();
            if (useGameAlias) {
                key = bean.getId() + "_" + bean.getGame_alias();
            }
            if (this.preselectedId.equals(key)) {
                clickListener.onLabelClick(bean);
                break;
            }
        }
    }

    public void setUseGameAlias(boolean useGameAlias) {
        this.useGameAlias = useGameAlias;
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    @NonNull
    @Override
    public LabelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.moments_item_input_tag, parent, false);
        return new LabelViewHolder(view);
    }

    public class LabelViewHolder extends RecyclerView.ViewHolder {
        private ImageView labelType;
        private TextView labelName;

        public LabelViewHolder(@NonNull View itemView) {
            super(itemView);
            labelName = itemView.findViewById(R.id.label_name);
            // Caps the title at the parent view's width minus 54dp, measured when the holder is
            // created.
            labelName.setMaxWidth(parentView.getWidth() - ScreenUtil2.dpToPx(54.0F, context));
            labelType = itemView.findViewById(R.id.label_type);
        }
    }

    public interface OnLabelClickListener {
        void onLabelClick(LabelDetailBean bean);
    }
}
