/*
 * Builds rows of side-by-side slots for two sides, sizing each slot from the screen width.
 * onCreate only hides the action bar, sets the layout and commits a fragment transaction with no
 * operations added. initKdaView, initPlayerView and initDataView each find their containers with
 * findViewById, so setContentView has to have run before them. Every slot is inflated without a
 * parent, its inner RelativeLayout is resized, and the slot is appended to a LinearLayout.
 */
package com.evvenix.lol.match.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evvenix.lol.R;
import com.evvenix.lol.toolbox.support.component.util.UiUtils;
import com.evvenix.ui.BaseActivity;

public class MatchTestActivity extends BaseActivity {

    /**
     * Row containers filled in pairs by initDataView, one container of each pair per side.
     */
    private LinearLayout ll_blue_ban;

    private LinearLayout ll_red_ban;

    private LinearLayout ll_blue_pick;

    private LinearLayout ll_reb_pick;

    private LinearLayout ll_blue_kill;

    private LinearLayout ll_reb_kill;

    private LinearLayout ll_blue_dead;

    private LinearLayout ll_reb_dead;

    private LinearLayout ll_blue_help;

    private LinearLayout ll_reb_help;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hiddenAcitonBar();
        setContentView(R.layout.match_activity_test);
        getSupportFragmentManager().beginTransaction().commit();
    }

    /**
     * Appends five rows from match_item_player_kda to ll_kda_content, leaving their layout sizes
     * as inflated.
     */
    private void initKdaView() {
        LinearLayout ll_kda_content = (LinearLayout) findViewById(R.id.ll_kda_content);
        for (int i = 0; i < 5; i++) {
            View view = View.inflate(this, R.layout.match_item_player_kda, null);
            ll_kda_content.addView(view);
        }
    }

    /**
     * Fills two equipment rows with six image slots each; the right-side layout goes into the blue
     * row and the left-side layout into the red row.
     */
    private void initPlayerView() {
        LinearLayout ll_blue_equipment = (LinearLayout) findViewById(R.id.ll_blue_equipment);
        LinearLayout ll_red_equipment = (LinearLayout) findViewById(R.id.ll_red_equipment);
        int screenWidth = UiUtils.getScreenWidth(this);
        int totalWidth = screenWidth - UiUtils.dip2px(this, 80);
        // Each side gets half of the width left after an 80dp margin. For example, with a 1080px
        // screen and dip2px(this, 80) returning 240, totalWidth is 840 and size is 420.
        int size = totalWidth / 2;

        for (int i = 0; i < 6; i++) {
            View view_blue = View.inflate(this, R.layout.match_item_bp_image_right, null);
            RelativeLayout rl_pic_blue = (RelativeLayout) view_blue.findViewById(R.id.rl_pic);
            ViewGroup.LayoutParams layoutParams = rl_pic_blue.getLayoutParams();
            // Integer division drops remainders: a size of 420 gives 70px slots, and a size of 421
            // also gives 70, leaving 1px spare.
            layoutParams.width = size / 6;
            // Slots are 5dp shorter than they are wide; with 70px width and dip2px(this, 5)
            // returning 15, the height is 55px.
            layoutParams.height = size / 6 - UiUtils.dip2px(this, 5);
            rl_pic_blue.setLayoutParams(layoutParams);
            ll_blue_equipment.addView(view_blue);


            View view_red = View.inflate(this, R.layout.match_item_bp_image_left, null);
            RelativeLayout rl_pic_red = (RelativeLayout) view_red.findViewById(R.id.rl_pic);
            ViewGroup.LayoutParams layoutParams_red = rl_pic_red.getLayoutParams();
            layoutParams_red.width = size / 6;
            layoutParams_red.height = size / 6 - UiUtils.dip2px(this, 5);
            rl_pic_red.setLayoutParams(layoutParams_red);
            ll_red_equipment.addView(view_red);
        }
    }

    /**
     * Looks up the ten row containers, then fills each with five slots sized from the screen
     * width.
     */
    private void initDataView() {
        ll_blue_ban = (LinearLayout) findViewById(R.id.ll_blue_ban);
        ll_red_ban = (LinearLayout) findViewById(R.id.ll_red_ban);

        ll_blue_pick = (LinearLayout) findViewById(R.id.ll_blue_pick);
        ll_reb_pick = (LinearLayout) findViewById(R.id.ll_reb_pick);

        ll_blue_kill = (LinearLayout) findViewById(R.id.ll_blue_kill);
        ll_reb_kill = (LinearLayout) findViewById(R.id.ll_reb_kill);

        ll_blue_dead = (LinearLayout) findViewById(R.id.ll_blue_dead);
        ll_reb_dead = (LinearLayout) findViewById(R.id.ll_reb_dead);

        ll_blue_help = (LinearLayout) findViewById(R.id.ll_blue_help);
        ll_reb_help = (LinearLayout) findViewById(R.id.ll_reb_help);

        int screenWidth = UiUtils.getScreenWidth(this);
        // The margin here is 110dp, wider than initPlayerView's 80dp. For example, 1080px minus
        // 330px leaves 750, so size is 375 and each slot is 75px wide.
        int totalWidth = screenWidth - UiUtils.dip2px(this, 110);
        int size = totalWidth / 2;

        // Each pass appends exactly one slot to each of the ten containers, so after the loop
        // every row holds five slots.
        for (int i = 0; i < 5; i++) {

            //ban区域
            View view_blue_ban = View.inflate(this, R.layout.match_item_bp_image_left, null);
            RelativeLayout rl_pic_blue_ban = (RelativeLayout) view_blue_ban.findViewById(R.id.rl_pic);
            ViewGroup.LayoutParams layoutParams_blue_ban = rl_pic_blue_ban.getLayoutParams();
            layoutParams_blue_ban.width = size / 5;
            layoutParams_blue_ban.height = size / 5 - UiUtils.dip2px(this, 5);
            rl_pic_blue_ban.setLayoutParams(layoutParams_blue_ban);
            ll_blue_ban.addView(view_blue_ban);

            View view_red_ban = View.inflate(this, R.layout.match_item_bp_image_right, null);
            RelativeLayout rl_pic_red_ban = (RelativeLayout) view_red_ban.findViewById(R.id.rl_pic);
            ViewGroup.LayoutParams ayoutParams_red_ban = rl_pic_red_ban.getLayoutParams();
            ayoutParams_red_ban.width = size / 5;
            ayoutParams_red_ban.height = size / 5 - UiUtils.dip2px(this, 5);
            rl_pic_red_ban.setLayoutParams(ayoutParams_red_ban);
            ll_red_ban.addView(view_red_ban);


            //pick区域
            View view_blue_pick = View.inflate(this, R.layout.match_item_bp_image_left, null);
            RelativeLayout rl_pic_blue_pick = (RelativeLayout) view_blue_pick.findViewById(R.id.rl_pic);
            ViewGroup.LayoutParams ayoutParams_red_pick = rl_pic_blue_ban.getLayoutParams();
            ayoutParams_red_pick.width = size / 5;
            ayoutParams_red_pick.height = size / 5 - UiUtils.dip2px(this, 5);
            rl_pic_blue_pick.setLayoutParams(ayoutParams_red_pick);
            ll_blue_pick.addView(view_blue_pick);

            View view_red_pick = View.inflate(this, R.layout.match_item_bp_image_right, null);
            RelativeLayout rl_pic_red_pick = (RelativeLayout) view_red_pick.findViewById(R.id.rl_pic);
            ViewGroup.LayoutParams ayoutParams_blue_pick = rl_pic_red_ban.getLayoutParams();
            ayoutParams_blue_pick.width = size / 5;
            ayoutParams_blue_pick.height = size / 5 - UiUtils.dip2px(this, 5);
            rl_pic_red_pick.setLayoutParams(ayoutParams_blue_pick);
            ll_reb_pick.addView(view_red_pick);

            //kill
            View view_blue_kill = View.inflate(this, R.layout.match_item_bp_text_left, null);
            RelativeLayout rl_pic_blue_kill = (RelativeLayout) view_blue_kill.findViewById(R.id.rl_text);
            ViewGroup.LayoutParams ayoutParams_red_kill = rl_pic_blue_kill.getLayoutParams();
            ayoutParams_red_kill.width = size / 5;
            ayoutParams_red_kill.height = size / 5 - UiUtils.dip2px(this, 5);
            rl_pic_blue_kill.setLayoutParams(ayoutParams_red_kill);
            ll_blue_kill.addView(view_blue_kill);

            View view_red_kill = View.inflate(this, R.layout.match_item_bp_text_right, null);
            RelativeLayout rl_pic_red_kill = (RelativeLayout) view_red_kill.findViewById(R.id.rl_text);
            ViewGroup.LayoutParams layoutParams_red_kill = rl_pic_red_kill.getLayoutParams();
            layoutParams_red_kill.width = size / 5;
            layoutParams_red_kill.height = size / 5 - UiUtils.dip2px(this, 5);
            rl_pic_red_kill.setLayoutParams(layoutParams_red_kill);
            ll_reb_kill.addView(view_red_kill);

            //dead
            View view_blue_dead = View.inflate(this, R.layout.match_item_bp_text_left, null);
            RelativeLayout rl_pic_blue_dead = (RelativeLayout) view_blue_dead.findViewById(R.id.rl_text);
            ViewGroup.LayoutParams lp_blue_dead = rl_pic_blue_dead.getLayoutParams();
            lp_blue_dead.width = size / 5;
            lp_blue_dead.height = size / 5 - UiUtils.dip2px(this, 5);
            rl_pic_blue_dead.setLayoutParams(lp_blue_dead);
            ll_blue_dead.addView(view_blue_dead);

            View view_red_dead = View.inflate(this, R.layout.match_item_bp_text_right, null);
            RelativeLayout rl_pic_red_dead = (RelativeLayout) view_red_dead.findViewById(R.id.rl_text);
            ViewGroup.LayoutParams lp_red_dead = rl_pic_red_dead.getLayoutParams();
            lp_red_dead.width = size / 5;
            lp_red_dead.height = size / 5 - UiUtils.dip2px(this, 5);
            rl_pic_red_dead.setLayoutParams(lp_red_dead);
            ll_reb_dead.addView(view_red_dead);

            //help
            View view_blue_help = View.inflate(this, R.layout.match_item_bp_text_left, null);
            RelativeLayout rl_pic_blue_help = (RelativeLayout) view_blue_help.findViewById(R.id.rl_text);
            ViewGroup.LayoutParams layoutParams_blue_help = rl_pic_blue_help.getLayoutParams();
            layoutParams_blue_help.width = size / 5;
            layoutParams_blue_help.height = size / 5 - UiUtils.dip2px(this, 5);
            rl_pic_blue_help.setLayoutParams(layoutParams_blue_help);
            ll_blue_help.addView(view_blue_help);

            View view_red_help = View.inflate(this, R.layout.match_item_bp_text_right, null);
            RelativeLayout rl_pic_red_help = (RelativeLayout) view_red_help.findViewById(R.id.rl_text);
            ViewGroup.LayoutParams layoutParams_red_help = rl_pic_red_help.getLayoutParams();
            layoutParams_red_help.width = size / 5;
            layoutParams_red_help.height = size / 5 - UiUtils.dip2px(this, 5);
            rl_pic_red_help.setLayoutParams(layoutParams_red_help);
            ll_reb_help.addView(view_red_help);

        }
    }
}
