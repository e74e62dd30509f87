/*
 * Holds a TextView meant to show a package check result, with chainable setters for layout, text
 * color and text size. Both public checkPackage overloads hand their argument, as a plain Object,
 * to one private checkPackage, which builds a PackageChecker.
 */
package com.valretix.checker.view.info;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valretix.commom.utils.PackageChecker;

import org.json.JSONObject;

/**
 * 实时检测信息视图
 */
public class CheckView {

    private TextView textView;
    private String checkResult = "";

    public CheckView(Context context) {
        this.textView = new TextView(context);
    }

    private void checkPackage(Object target, Context context) {

        PackageChecker packageChecker = new PackageChecker();
    }

    private void updateUI() {
        // Cleared before appending so the view shows only the current result; a null result leaves
        // it empty.
        textView.setText("");
        if (checkResult != null) {
            textView.append(checkResult);
        }
    }

    public void checkPackage(Context applicationContext, @NonNull String platCode) {

        // Argument order is swapped here: the private overload takes the target first and the
        // context second.
        checkPackage(platCode, applicationContext);
    }

    public void checkPackage(Context applicationContext, @NonNull JSONObject curConfig) {
        checkPackage(curConfig, applicationContext);
    }


    public View getView() {
        return textView;
    }


    public CheckView setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // Null layout params are ignored and the current ones kept.
        if (layoutParams == null) {
            return this;
        }
        textView.setLayoutParams(layoutParams);
        return this;
    }

    public CheckView setTextColor(@ColorInt int colorId) {
        textView.setTextColor(colorId);
        return this;
    }

    public CheckView setTextSize(float sp) {
        textView.setTextSize(sp);
        return this;
    }
}
