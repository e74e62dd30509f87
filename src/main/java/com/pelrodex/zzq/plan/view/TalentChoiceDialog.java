/*
 * A bottom dialog for picking up to six talents from a category list and the talent list of the
 * chosen category. setData fills both lists and the starting selection. Row taps, handled by
 * separate listener classes that read and write this class's package-visible fields, add talents,
 * switch categories or remove talents. Each change goes through refreshView, which recounts
 * per-talent choices and updates the counter. The finish button dismisses the dialog and passes
 * the selection to the SelectionListener.
 */
package com.pelrodex.zzq.plan.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.plan.adapter.TalentDataAdapter;
import com.pelrodex.zzq.plan.adapter.TalentTypeAdapter;
import com.pelrodex.zzq.plan.entity.TalentBean;
import com.pelrodex.zzq.plan.entity.TalentListBean;

import java.util.ArrayList;
import java.util.List;

public class TalentChoiceDialog extends Dialog {

    private RecyclerView typeRecycler;
    RecyclerView dataRecycler;
    TalentTypeAdapter typeAdapter;
    private TalentDataAdapter dataAdapter;
    private Context context;
    private TextView choiceCountText;
    private TextView deleteText;
    private TextView finishText;

    /**
     * Chosen talents in pick order; one talent appears once per choice. The callback receives this
     * same list object.
     */
    List<TalentBean> selected = new ArrayList<>();
    List<TalentListBean> types;
    List<TalentBean> talents;
    /**
     * Name of the category whose talents are shown; taps on it are ignored by
     * TypeItemClickListener.
     */
    String selectedType;

    private SelectionListener callback;

    public TalentChoiceDialog(@NonNull Context context) {
        this(context, R.style.zzq_BottomDialogTheme);
    }

    public TalentChoiceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        setContentView(R.layout.zzq_dialog_choice_talent);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;

        this.context = context;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        initViews();
    }

    private void initViews() {
        choiceCountText = (TextView)findViewById(R.id.tv_choice_num);
        deleteText = (TextView)findViewById(R.id.tv_delete);
        deleteText.setOnClickListener(view -> {
            clearSelection();
        });
        finishText = (TextView)findViewById(R.id.tv_finish_choice);
        finishText.setOnClickListener(new DismissClickListener(this));
        typeRecycler = (RecyclerView)findViewById(R.id.recyclerView_type);
        typeRecycler.setLayoutManager(new LinearLayoutManager(context));
        typeAdapter = new TalentTypeAdapter(R.layout.zzq_item_talent_type,  new ArrayList<>(), context);
        typeRecycler.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new TypeItemClickListener(this));
        dataRecycler = (RecyclerView)findViewById(R.id.recyclerView_data);
        dataRecycler.setLayoutManager(new LinearLayoutManager(context));
        dataAdapter = new TalentDataAdapter(R.layout.zzq_item_choice_talent, new ArrayList<>(), context);
        dataRecycler.setAdapter(dataAdapter);
        dataAdapter.setOnItemClickListener(new DataItemClickListener(this));
        // Only the delete icon inside a row is handled. It drops every choice of that row's
        // talent.
        dataAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    removeItem(position);
                }
            }
        });
    }

    /**
     * For each shown talent, counts the entries in selected with the same id (a scan of talents ×
     * selected), stores that as its choice number, then rebinds the adapter and shows the count
     * out of 6. talents must already be set by setData.
     */
    final void refreshView() {
        if (selected != null) {
            int num;
            for (int i = 0; i < talents.size(); i++) {
                num = 0;
                for (int j = 0; j < selected.size(); j++) {
                    if (selected.get(j).getId().equals(talents.get(i).getId())) {
                        num++;
                    }
                }
                talents.get(i).setChoiceNum(num);
            }
        }
        dataAdapter.setNewData(talents);
        choiceCountText.setText("选择天赋(" + selected.size() + "/6)");
    }

    final void notifySelection () {
        if (callback != null) {
            callback.onSelected(selected);
        }
    }

    public void setCallback(SelectionListener callback) {
        this.callback = callback;
    }

    /**
     * Copies the given selection, then focuses the last category whose name matches
     * defaultTalent's type and, within it, the last talent with the same id. Both fall back to
     * index 0 when defaultTalent is null or nothing matches. types must be non-empty.
     */
    public void setData(List<TalentListBean> typesParam, List<TalentBean> selectedParam, TalentBean defaultTalent) {
        types = typesParam;
        selected.clear();
        selected.addAll(selectedParam);
        int focusType = 0;
        int focusTalent = 0;
        if (defaultTalent != null) {
            for (int i = 0; i < types.size(); i++) {
                if (types.get(i).getName().equals(defaultTalent.getType())) {
                    focusType = i;
                }
            }
        }
        selectedType = types.get(focusType).getName();
        typeAdapter.setSelectedType(selectedType);
        typeAdapter.setNewData(types);


        talents = types.get(focusType).getChildren();
        if (defaultTalent != null) {
            for (int i = 0; i < talents.size(); i++) {
                if (talents.get(i).getId().equals(defaultTalent.getId())) {
                    focusTalent = i;
                }
            }
        }
        refreshView();
        // Row 0 is already at the top, so a scroll is posted only for later rows.
        if (focusTalent > 0) {
            dataRecycler.post(new ScrollRunnable(this, focusTalent));
        }
    }

    /**
     * Drops every selected entry with the tapped talent's id. The loop walks a copy, so removals
     * from selected do not shift the positions being read.
     */
    private void removeItem(int position) {
        String id = talents.get(position).getId();
        List<TalentBean> clone = new ArrayList<TalentBean>(); //clone
        for(TalentBean bean : selected) {
            clone.add(bean);
        }
        for (int i = 0; i < clone.size(); i++) {
            if (clone.get(i).getId().equals(id)) {
                selected.remove(clone.get(i));
            }
        }
        refreshView();
    }

    private void clearSelection() {
        selected.clear();
        refreshView();
    }

    /**
     * Called when the finish button is pressed.
     */
    public interface SelectionListener {
        void onSelected(List<TalentBean> selected);
    }

}
