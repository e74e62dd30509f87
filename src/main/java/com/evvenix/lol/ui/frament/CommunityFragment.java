/*
 * Builds the community tab: three tappable entry cards, each opening its own activity and logging
 * an analytics event, under a title bar whose left button sends a broadcast. onCreateView inflates
 * the layout, wires the listeners, shows or hides the new-tips marker, sizes the card images and
 * registers with ThemeManager. ThemeManager later calls applyDayTheme or applyNightTheme, which
 * restyle the same views, so both depend on onCreateView having set rootView. The other lifecycle
 * callbacks pass start and stop to ThemeManager and resume and pause to PageTracker.
 */
package com.evvenix.lol.ui.frament;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.SeasonUtil;
import com.evvenix.lol.theme.ThemeManager;
import com.evvenix.lol.listener.ThemeListener;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.DisplayUtil;
import com.evvenix.lol.ui.community.CommunityUserPlayActivity;
import com.evvenix.lol.ui.community.FindGameFriendActivity;
import com.evvenix.lol.ui.community.UserShowActivity;
import com.umeng.analytics.MobclickAgent;

public class CommunityFragment extends TabBaseFragment implements View.OnClickListener, ThemeListener {

    /**
     * Stays null until onCreateView runs; the sizing and theme methods find every view through it.
     */
    private View rootView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; passing group still lets the root's layout attributes be resolved
        // against it.
        rootView = inflater.inflate(R.layout.fragment_community_layout, group, false);
        // All three card containers share this fragment as their listener, and onClick tells them
        // apart by view id.
        rootView.findViewById(R.id.person_show_layout).setOnClickListener(this);
        rootView.findViewById(R.id.equipment_community_layout).setOnClickListener(this);
        rootView.findViewById(R.id.friend_community_layout).setOnClickListener(this);

        ((TextView) rootView.findViewById(R.id.cattype)).setText("社区");
        rootView.findViewById(R.id.right_menu).setVisibility(View.GONE);
        // The left button starts nothing directly; it sends a broadcast with this action string,
        // so the result depends on whatever receiver handles it.
        rootView.findViewById(R.id.left_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent("com.evvenix.lol.ui.TabHostActivity");
                getActivity().sendBroadcast(i);
            }
        });
        // The marker's visibility is decided only when the view is created and is not checked
        // again on resume.
        if (SeasonUtil.hasNewTips()) {
            rootView.findViewById(R.id.new_tips).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.new_tips).setVisibility(View.GONE);
        }
        // Runs before the view is returned, so the first layout pass already uses the computed
        // heights.
        adjustImageHeights();
        // Registration comes after every view exists, since the theme callbacks look views up
        // through rootView.
        ThemeManager.register(this);
        return rootView;
    }

    /**
     * Sizes the entry images to a 640:210 ratio of the screen width minus 32dp of margins.
     */
    private void adjustImageHeights() {
        // Multiplying before dividing keeps integer precision. For example, on a 1080px-wide
        // screen where 32dp is 96px: (1080 - 96) * 210 = 206640, and 206640 / 640 = 322, with the
        // fraction truncated.
        int height = (DisplayUtil.getScreenWidth(getActivity()) - DisplayUtil.dpToPx(32.0F)) * 210 / 640;
        // The cast assumes each image's parent is a LinearLayout; any other parent type would
        // throw ClassCastException here.
        LinearLayout.LayoutParams personParams = (LinearLayout.LayoutParams) rootView.findViewById(
                R.id.person_show_imageview).getLayoutParams();
        LinearLayout.LayoutParams equipmentParams = (LinearLayout.LayoutParams) rootView.findViewById(
                R.id.equipment_community_imageview).getLayoutParams();
        LinearLayout.LayoutParams friendParams = (LinearLayout.LayoutParams) rootView.findViewById(
                R.id.find_friend_imageview).getLayoutParams();

        personParams.height = height;
        equipmentParams.height = height;
        friendParams.height = height;
        // The params objects were changed in place, and setting them again makes each view request
        // a new layout so the new height takes effect.
        rootView.findViewById(R.id.person_show_imageview).setLayoutParams(personParams);
        rootView.findViewById(R.id.equipment_community_imageview).setLayoutParams(equipmentParams);
        rootView.findViewById(R.id.find_friend_imageview).setLayoutParams(friendParams);
    }

    @Override
    public void onClick(View v) {
        // Only the three card containers get this listener; the left button has its own anonymous
        // listener.
        switch (v.getId()) {
            case R.id.person_show_layout:
                ActivityNavigator.open(getActivity(), UserShowActivity.class);
                // All three cards log under the same event id, and only the label differs, which
                // records which card was tapped.
                MobclickAgent.onEvent(getActivity(), "CommunityFragment", "真人秀");
                break;
            case R.id.equipment_community_layout:
                ActivityNavigator.open(getActivity(), CommunityUserPlayActivity.class);
                MobclickAgent.onEvent(getActivity(), "CommunityFragment", "晒玩法");
                break;
            case R.id.friend_community_layout:
                ActivityNavigator.open(getActivity(), FindGameFriendActivity.class);
                MobclickAgent.onEvent(getActivity(), "CommunityFragment", "找战友");
                break;
            // Unknown ids are ignored.
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, so ThemeManager is told when this fragment becomes visible and when
        // it stops being visible.
        ThemeManager.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ThemeManager.onStop(this);
    }

    @Override
    public void applyDayTheme() {
        // Each view is restyled explicitly, mirroring applyNightTheme. A view styled in one method
        // but not the other keeps the previous theme's look. In this theme the three card images
        // are cleared with setImageURI(null) rather than given a placeholder.
        rootView.findViewById(R.id.game_banner).setBackgroundResource(R.drawable.title_bg);
        rootView.findViewById(R.id.left_menu).setBackgroundResource(R.drawable.global_btn_person_center);
        ((TextView) rootView.findViewById(R.id.cattype)).setTextColor(getResources().getColor(R.color.tv_white_ffffff));
        // The root view's own background switches between the day and night colors.
        rootView.setBackgroundColor(getResources().getColor(R.color.bg_black_3c4049));
        rootView.findViewById(R.id.person_show_layout).setBackgroundResource(R.drawable.global_bg_circular);
        rootView.findViewById(R.id.equipment_community_layout).setBackgroundResource(R.drawable.global_bg_circular);
        rootView.findViewById(R.id.friend_community_layout).setBackgroundResource(R.drawable.global_bg_circular);
        ((TextView) rootView.findViewById(R.id.person_show)).setTextColor(getResources().getColor(
                R.color.tv_black_40424b));
        ((TextView) rootView.findViewById(R.id.enter)).setTextColor(getResources().getColor(R.color.tv_black_40424b));
        ((TextView) rootView.findViewById(R.id.equipment_community)).setTextColor(getResources().getColor(
                R.color.tv_black_40424b));
        ((TextView) rootView.findViewById(R.id.equipment_enter)).setTextColor(getResources().getColor(
                R.color.tv_black_40424b));
        ((TextView) rootView.findViewById(R.id.friend_community)).setTextColor(getResources().getColor(
                R.color.tv_black_40424b));
        ((TextView) rootView.findViewById(R.id.friend_enter))
                .setTextColor(getResources().getColor(R.color.tv_black_40424b));
        ((ImageView) rootView.findViewById(R.id.person_show_imageview)).setImageURI(null);
        ((ImageView) rootView.findViewById(R.id.equipment_community_imageview)).setImageURI(null);
        ((ImageView) rootView.findViewById(R.id.find_friend_imageview)).setImageURI(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause; both pass the hosting activity rather than the fragment.
        PageTracker.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPause(getActivity());
    }

    @Override
    public void applyNightTheme() {
        // Sets the same views as applyDayTheme with night resources, and here the card images get
        // the night_image_bg drawable instead of being cleared.
        rootView.findViewById(R.id.game_banner).setBackgroundResource(R.drawable.night_title_bg);
        rootView.findViewById(R.id.left_menu).setBackgroundResource(R.drawable.night_global_btn_person_center);
        ((TextView) rootView.findViewById(R.id.cattype)).setTextColor(getResources().getColor(
                R.color.night_tv_gray_646773));
        // The night root background is a darker color than the day one.
        rootView.setBackgroundColor(getResources().getColor(R.color.night_bg_black_1a1b1f));
        rootView.findViewById(R.id.person_show_layout).setBackgroundResource(R.drawable.night_global_bg_circular);
        rootView.findViewById(R.id.equipment_community_layout).setBackgroundResource(
                R.drawable.night_global_bg_circular);
        rootView.findViewById(R.id.friend_community_layout).setBackgroundResource(R.drawable.night_global_bg_circular);
        ((TextView) rootView.findViewById(R.id.person_show)).setTextColor(getResources().getColor(
                R.color.night_tv_gray_646773));
        ((TextView) rootView.findViewById(R.id.enter)).setTextColor(getResources().getColor(
                R.color.night_tv_gray_646773));
        ((TextView) rootView.findViewById(R.id.equipment_community)).setTextColor(getResources().getColor(
                R.color.night_tv_gray_646773));
        ((TextView) rootView.findViewById(R.id.equipment_enter)).setTextColor(getResources().getColor(
                R.color.night_tv_gray_646773));
        ((TextView) rootView.findViewById(R.id.friend_enter)).setTextColor(getResources().getColor(
                R.color.night_tv_gray_646773));
        ((TextView) rootView.findViewById(R.id.friend_community)).setTextColor(getResources().getColor(
                R.color.night_tv_gray_646773));
        ((ImageView) rootView.findViewById(R.id.person_show_imageview)).setImageResource(R.drawable.night_image_bg);
        ((ImageView) rootView.findViewById(R.id.equipment_community_imageview))
                .setImageResource(R.drawable.night_image_bg);
        ((ImageView) rootView.findViewById(R.id.find_friend_imageview)).setImageResource(R.drawable.night_image_bg);
    }

}
