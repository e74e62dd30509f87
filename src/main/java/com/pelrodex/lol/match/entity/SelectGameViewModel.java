/*
 * Holds the text and icon views of one game-selection tab together so both can be updated through
 * one object; it only keeps references and, unlike the models beside it, is not Serializable.
 */
package com.pelrodex.lol.match.entity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 比赛数据页局数选择的一组视图
 */
public class SelectGameViewModel {
    private TextView textView;
    private ImageView imageView;

    public SelectGameViewModel(TextView textView, ImageView imageView) {
        this.textView = textView;
        this.imageView = imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    public ImageView getImageView() {
        return imageView;
    }
}
