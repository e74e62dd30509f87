/*
 * Shows an untitled dialog holding one message string and a single confirm button that dismisses
 * it. When ThemeManager reports night mode, it recolors the background, divider and texts. The
 * message is stored by the constructor and only applied when onCreate builds the views.
 */
package com.evvenix.lol.ui.task;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.core.controller.ThemeManager;

public class TaskDlg extends Dialog implements View.OnClickListener {
    private TextView btn_sure;
    private TextView text_Content;
    private LinearLayout layout_dlg;
    private String Content="";
    public TaskDlg(Context context,String str) {
        super(context);
        this.Content=str;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, because Android rejects
        // window feature requests once content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_task);
        // A transparent window background leaves only the layout's own background visible, instead
        // of the default dialog frame.
        getWindow().setBackgroundDrawableResource( android.R.color.transparent);
        btn_sure=(TextView)findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);
        text_Content=(TextView)findViewById(R.id.text_Content);
        text_Content.setText(Content);

        layout_dlg=(LinearLayout)findViewById(R.id.layout_dlg);
        // Only night mode changes colors; in day mode every color comes from the layout itself.
        if (ThemeManager.isNight()) {
            layout_dlg.setBackgroundColor(getContext().getResources().getColor(R.color.layout_b2));
            findViewById(R.id.view_line).setBackgroundColor(getContext().getResources().getColor(R.color.view_line));
            ((TextView)findViewById(R.id.btn_sure)).setTextColor(getContext().getResources().getColor(R.color.text_srue_t5));
            text_Content.setTextColor(getContext().getResources().getColor(R.color.text_Content_t3));
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                dismiss();
                break;
        }

    }
}
