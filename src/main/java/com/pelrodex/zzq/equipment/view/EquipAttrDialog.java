/*
 * Shows a centered dialog with a three-column grid of attributes, each cell an icon loaded by
 * Glide above the attribute's dimension text. The list given to the constructor is bound once in
 * initView. A tap on the content container or on any cell closes the dialog through
 * DialogCloseListener or AttrItemClickListener, and back presses or outside taps cancel it as
 * well.
 */
package com.pelrodex.zzq.equipment.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.equipment.entity.AttrBean;

import java.util.List;

public class EquipAttrDialog extends Dialog {
    private Context context;
    private List<AttrBean> attrs;
    private AttrAdapter adapter;

    public EquipAttrDialog(Context context, List<AttrBean> attrs) {
        super(context, R.style.zzq_dialog_transparent);
        this.context = context;
        this.attrs = attrs;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.zzq_dialog_attr, null);
        Window window = getWindow();
        // Zero decor padding lets the inflated layout reach the window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setAttributes(attributes);
        //设置显示居中
        window.setGravity(Gravity.CENTER);
        // Must come before the findViewById calls below, which search this dialog's content view.
        setContentView(contentView);

        RelativeLayout rl_content = findViewById(R.id.rl_content);
        rl_content.setOnClickListener(new DialogCloseListener(this));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Binds the constructor's list as it is; nothing in this class replaces it later.
        adapter = new AttrAdapter(R.layout.zzq_item_attr, attrs);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AttrItemClickListener(this));
    }

    public class AttrAdapter extends BaseQuickAdapter<AttrBean, BaseViewHolder> {

        public AttrAdapter(int layoutResId, List<AttrBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AttrBean item) {
            ImageView img_icon = helper.getView(R.id.img_icon);
            TextView tv_name = (TextView) helper.getView(R.id.tv_name);
            // Glide ties the load to the dialog's context; if the icon fails to load, the
            // zzq_jn_zwt drawable is shown instead.
            com.bumptech.glide.Glide.with(context).load(item.getIcon())
                    .apply(com.bumptech.glide.request.RequestOptions.errorOf(R.drawable.zzq_jn_zwt)).into(img_icon);
            tv_name.setText(item.getEquipment_attr_dimension());
        }
    }
}
