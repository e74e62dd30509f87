/*
 * Shows the badge center screen with two lists, owned and not-owned badges. Both lists come from
 * the logged-in user's "badge" extra info, which EquipmentCache.parseBadges splits by a boolean
 * flag. onCreate binds the two containers before loadBadges fills them. Each badge becomes an
 * inflated row with its texts, a picture and a toggle that shows or hides a detail panel. Page
 * visits are reported to PageTracker on pause and resume.
 */
package com.evvenix.lol.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.core.AppContext;
import com.evvenix.core.PathConfig;
import com.evvenix.lol.EquipmentCache;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.pelrodex.user.account.UserManager;
import com.evvenix.lol.model.BadgeListModel;
import com.evvenix.lol.ui.BaseActivity;
import com.pelrodex.view.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BadgeCenterActivity extends BaseActivity {
    private LinearLayout ownListWrap;
    private LinearLayout notOwnListWrap;
    private ArrayList<BadgeListModel.BadgeMasterModel> ownBadgeList;
    private ArrayList<BadgeListModel.BadgeMasterModel> notOwnBadgeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badge_center);

        // Must run before loadBadges, which writes into ownListWrap and notOwnListWrap; those
        // fields stay null until initViews assigns them.
        initViews();

        loadBadges();
    }

    private void loadBadges() {
        // There are three cases: logged in with badge data fills both lists; logged in without
        // data hides the owned section and fills only the not-owned list; logged out hides the
        // owned section and adds nothing to the not-owned container.
        if(AppContext.getInstance().getAccount().isLogin() && !TextUtils.isEmpty(UserManager.getExtraInfo("badge")))
        {
            // The same badge string is parsed twice, with true selecting owned badges and false
            // the ones not yet owned.
            ownBadgeList = EquipmentCache.parseBadges(UserManager.getExtraInfo("badge"), true);
            notOwnBadgeList = EquipmentCache.parseBadges(UserManager.getExtraInfo("badge"), false);

            renderBadgeLists();
        }
        else if(AppContext.getInstance().getAccount().isLogin())
        {
            findViewById(R.id.own_rl).setVisibility(View.GONE);
            ownListWrap.setVisibility(View.GONE);
            // Parses whatever getExtraInfo returns even though it was just found empty, so only
            // parseBadges decides what this list holds.
            notOwnBadgeList = EquipmentCache.parseBadges(UserManager.getExtraInfo("badge"), false);
            fillBadgeList(notOwnListWrap, notOwnBadgeList);
        }
        else
        {
            findViewById(R.id.own_rl).setVisibility(View.GONE);
            ownListWrap.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        setTitle("徽章中心", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BadgeCenterActivity.this.finish();
            }
        });

        ownListWrap = (LinearLayout) findViewById(R.id.own_list_wrap);
        notOwnListWrap = (LinearLayout) findViewById(R.id.not_own_list_wrap);
    }
    private void renderBadgeLists() {
        fillBadgeList(ownListWrap, ownBadgeList);
        fillBadgeList(notOwnListWrap, notOwnBadgeList);
    }

    private void fillBadgeList(LinearLayout container, ArrayList<BadgeListModel.BadgeMasterModel> badgeList) {
        // Clearing first means calling this again replaces the rows instead of adding a second
        // copy.
        container.removeAllViews();

        for (BadgeListModel.BadgeMasterModel model : badgeList) {
            View v = LayoutInflater.from(this).inflate(R.layout.badge_list_item_layout, null);
            TextView name = (TextView)v.findViewById(R.id.name);

            TextView desc = (TextView)v.findViewById(R.id.desc);
            TextView getStatus = (TextView)v.findViewById(R.id.get_status);
            TextView getWay = (TextView)v.findViewById(R.id.get_way);
            TextView badgeCount = (TextView)v.findViewById(R.id.badge_count);
            CircleImageView badgePic = (CircleImageView)v.findViewById(R.id.badge_pic);
            // Final so the toggle listener below can capture this row's panel; each row gets its
            // own listener and panel.
            final View expandable = v.findViewById(R.id.expandable);

            name.setText(model.getName());
            desc.setText(model.getDesc());
            getStatus.setText(model.getGet_status());
            getWay.setText(model.getGet_way());
            badgeCount.setText(model.getBadge_count());
            ImageLoader.getInstance().displayImage(model.getPic(),badgePic, PathConfig.DISPLAY_OPTIONS);
            v.findViewById(R.id.expandable_toggle_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only GONE counts as hidden, so a panel that is INVISIBLE is switched to GONE
                    // on the first tap.
                    if (expandable.getVisibility() == View.GONE)
                        expandable.setVisibility(View.VISIBLE);
                    else
                        expandable.setVisibility(View.GONE);
                }
            });
            // Rows are added in list order, so the screen order matches the parsed order.
            container.addView(v);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }
}
