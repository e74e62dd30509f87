/*
 * Tab item view that inflates view_game_data_tab into itself and exposes its icon and title views.
 * create builds one from a title and an icon id, following GameDataTabType's convention.
 */
package com.pelrodex.user.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrodex.user.R;

public class GameDataTabView extends LinearLayout {
    private Context context;
    private ImageView iconView;
    private TextView titleView;

    public GameDataTabView(Context context) {
        // Both shorter constructors chain to the three-argument one, so initViews runs exactly
        // once on every construction path.
        this(context, null);
    }

    public GameDataTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameDataTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's views as children, which is why
        // findViewById right after finds iv_main and tv_title.
        LayoutInflater.from(context).inflate(R.layout.view_game_data_tab, this);
        iconView = (ImageView) findViewById(R.id.iv_main);
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    public ImageView getIvMain() {
        return iconView;
    }

    public TextView getTvTitle() {
        return titleView;
    }

    public static GameDataTabView create(Context pContext, int pIc, String pTitle) {
        GameDataTabView gameDataTabView = new GameDataTabView(pContext);
        gameDataTabView.getTvTitle().setText(pTitle);
        // -1, the not-found value from GameDataTabType.getIcByName, leaves the icon as the layout
        // defines it. 0 hides it with GONE so it takes no space, and any other value is set as the
        // image resource.
        if (pIc != -1) {
            if (pIc == 0) {
                gameDataTabView.getIvMain().setVisibility(GONE);
            } else {
                gameDataTabView.getIvMain().setImageResource(pIc);
            }
        }
        return gameDataTabView;
    }
}
