/*
 * Shows one match's data screen: an "all" tab for the whole match plus up to five tabs for single
 * games, each built once from a network response and then kept for reuse. onCreateView reads the
 * arguments written by newInstance3, builds the tab strip and six vertical containers, then opens
 * either the game named in the arguments or the overview. loadOverview and showRound first check
 * whether their container already has children and start an RxJava request only when it is empty.
 * populateMatches fills dataLayout from matchData and addSingleGameViews fills the container of
 * one game, and showContent swaps the chosen container into ll_content. The selected field lets a
 * retry repeat the request of the current tab, and onDestroy disposes every request collected in
 * disposables.
 */
package com.pelrodex.lol.match.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.SelectGameViewModel;
import com.pelrodex.lol.match.entity.SingleGameDataModel;
import com.pelrodex.lol.match.entity.TotalDataModel;
import com.pelrodex.lol.net.LolNetHelper;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.widget.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Each container built here (dataLayout, ll_1 to ll_5) lives as long as rootView, so switching
 * tabs reuses views that were already filled instead of building them again. The request consumers
 * and click listeners are separate classes that receive this fragment, which is why several
 * members are package-private rather than private.
 */
public class MatchDataOverViewFragment extends BaseFragment {

    /**
     * Built once in onCreateView and returned again on later calls; while it is non-null, the
     * arguments, tabs and containers are not set up again, so the cached tab contents survive a
     * recreated view.
     */
    private View rootView;
    /**
     * Match key read from the arguments; both the overview request and every single-game request
     * are made with it.
     */
    String matchId;
    /**
     * Whole-match model read by populateMatches, which needs it set first; nothing in this class
     * assigns it.
     */
    TotalDataModel matchData;
    private TextView tvAll;
    private TextView tvFirst;
    private TextView tvSecond;
    private TextView tvThird;
    private TextView tvForth;
    private TextView tv_fifth;
    private ImageView imgAll;
    private ImageView imgFirst;
    private ImageView imgSecond;
    private ImageView imgThird;
    private ImageView imgForth;
    private ImageView img_fifth;
    private LinearLayout tab_layout;

    /**
     * Number of games the tab strip offers: initViews shows tab positions 0 to roundNum and hides
     * the rest, so with 0 (the default when no arguments exist) only the "all" tab remains
     * visible.
     */
    private int roundNum = 0;
    /**
     * Game to open first, as the string "1" to "5"; null or empty opens the overview, and any
     * other text opens nothing (see initData).
     */
    private String roundIndex;

    /**
     * Status view that shows the loading and failed states; while it does, ll_content is hidden,
     * and after a successful load its state views are removed.
     */
    LoadStatusView rl_content;
    /**
     * Visible host for the content of the selected tab; showContent keeps at most one child in it,
     * one of dataLayout or ll_1 to ll_5.
     */
    LinearLayout ll_content;
    /**
     * Cache for the overview tab: populateMatches appends a card per game and two player tables to
     * it, and a non-zero child count makes loadOverview skip the request.
     */
    LinearLayout dataLayout;
    /**
     * Pairs each tab's text with its indicator image; the list index is the tab position, with 0
     * for the overview and 1 to 5 for games 1 to 5.
     */
    private List<SelectGameViewModel> list;
    /**
     * Caches for games 1 to 5; addSingleGameViews appends a summary card and five player rows to
     * the one matching its round number, and showRound treats any child as "already loaded".
     */
    LinearLayout ll_1;

    LinearLayout ll_2;
    LinearLayout ll_3;
    LinearLayout ll_4;
    LinearLayout ll_5;
    /**
     * Created in initData before the first request; every subscription is added here so onDestroy
     * can cancel responses that would otherwise reach a destroyed fragment.
     */
    private CompositeDisposable disposables;

    /**
     * One listener shared by all six tabs; it is created along with the fragment, before any view
     * exists, and receives the fragment itself.
     */
    private View.OnClickListener onClickListener = new MatchDataOverViewTabClickListener(this);

    /**
     * Tab position last passed to selectTab: 0 for the overview, 1 to 5 for a game. onRetry reads
     * it to decide which request to repeat.
     */
    int selected = 0;

    /**
     * Stores the three values under the keys "matchId", "roundNum" and "round_index";
     * getBundleData reads them back with the same keys, so a renamed key on one side reads as null
     * or 0 on the other.
     */
    public static MatchDataOverViewFragment newInstance3(String matchId, int roundNum, String roundIndex) {
        Bundle b = new Bundle();
        b.putString("matchId", matchId);
        b.putInt("roundNum", roundNum);
        b.putString("round_index", roundIndex);
        MatchDataOverViewFragment fragment = new MatchDataOverViewFragment();
        fragment.setArguments(b);
        return fragment;
    }


    /**
     * 选中tab
     *
     * @param position
     */
    void selectTab(int position) {
        // Records the position before styling so a later retry repeats this tab. Requires list
        // from initViews; a position equal to or above list.size() matches no index and leaves all
        // six tabs drawn unselected. Hidden indicators use INVISIBLE, so each tab keeps its size
        // whether chosen or not.
        selected = position;
        for (int i = 0; i < list.size(); i++) {
            if (position == i) {
                list.get(i).getTextView().setBackgroundResource(R.drawable.lol_match_class_select_bg);
                list.get(i).getTextView().setTextColor(getResources().getColor(R.color.t_4));
                list.get(i).getImageView().setVisibility(View.VISIBLE);
            } else {
                list.get(i).getTextView().setBackgroundResource(R.drawable.lol_match_class_select_no_bg);
                list.get(i).getTextView().setTextColor(getResources().getColor(R.color.t_1));
                list.get(i).getImageView().setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Shows one game's tab: a filled container is displayed at once, an empty one triggers a
     * request whose responses go to consumers built with this fragment and the round number.
     */
    void showRound(int roundIndex, LinearLayout layout) {
        // A child count of zero means the game was never loaded or its last request failed before
        // anything was added, so a failed game is requested again on the next visit or retry.
        if (layout.getChildCount() > 0) {
            // The switch picks the container by round number, not by the layout argument; every
            // caller passes the matching pair, and a round outside 1 to 5 with a filled layout
            // shows nothing.
            switch (roundIndex) {
                case 1:
                    showContent(ll_1);
                    break;
                case 2:
                    showContent(ll_2);
                    break;
                case 3:
                    showContent(ll_3);
                    break;
                case 4:
                    showContent(ll_4);
                    break;
                case 5:
                    showContent(ll_5);
                    break;
            }
        } else {
            // Hides ll_content behind the loading state before the request starts, so old content
            // from another tab is not visible while this one loads.
            showLoading();
            // The round is sent as its decimal text, e.g. 3 becomes "3". The request runs on the
            // IO scheduler and both consumers run on the Android main thread, where they may touch
            // views; the disposable goes into disposables so onDestroy can cancel it.
            disposables.add(LolNetHelper.INSTANCE.getSingleGameData(matchId, String.valueOf(roundIndex))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new com.pelrodex.lol.match.fragment.SingleGameDataConsumer(this, roundIndex), new com.pelrodex.lol.match.fragment.DataOverviewErrorConsumer(this, roundIndex)));

        }
    }


    /**
     * 完整小局填充
     *
     * @param round
     * @param model
     */
    void addSingleGameViews(int round, SingleGameDataModel model) {
        // The loop body runs exactly once, building the single summary card of this game; the
        // player rows are built afterwards, outside it.
        for (int i = 0; i < 1; i++) {
            View view = View.inflate(getActivity(), R.layout.lol_match_item_end_data, null);
            // Half the screen width less 110 dp is the width of one team's row of five cells.
            // Example: a 1080 px screen at 3 px per dp gives (1080 - 330) / 2 = 375 px, so each
            // cell below is 375 / 5 = 75 px wide and 75 - 15 = 60 px high.
            int width = (ScreenUtil2.getScreenWidth(getActivity()) - ScreenUtil2.dpToPx(110, getActivity())) / 2;

            // The divider separates stacked cards in the overview; a game tab holds only one card,
            // so it is hidden.
            view.findViewById(R.id.line).setVisibility(View.GONE);
            ImageView img_blue_result = view.findViewById(R.id.img_blue_result);
            TextView tv_blue_team = view.findViewById(R.id.tv_blue_team);
            ImageView img_red_result = view.findViewById(R.id.img_red_result);
            TextView tv_red_team = view.findViewById(R.id.tv_red_team);
            TextView tv_time = view.findViewById(R.id.tv_time);
            TextView tv_time_Second = view.findViewById(R.id.tv_time_Second);
            // Here the duration goes into tv_time, so the second time line used by the overview
            // cards is hidden.
            tv_time_Second.setVisibility(View.GONE);

            // Any winner value other than "blue" gives red the victory icon and blue the defeat
            // icon, so exactly one side is marked as the winner.
            if (model.getWinner().equals("blue")) {
                img_blue_result.setImageResource(R.drawable.lol_sc_victory_ic);
                img_red_result.setImageResource(R.drawable.lol_sc_failure_ic);
            } else {
                img_red_result.setImageResource(R.drawable.lol_sc_victory_ic);
                img_blue_result.setImageResource(R.drawable.lol_sc_failure_ic);
            }


            tv_blue_team.setText(model.getBlue_team().getName());
            tv_red_team.setText(model.getRed_team().getName());
            tv_time.setText("游戏时长:" + model.getDuration());

            String blueId = model.getBlue_team().getId();
            String blueName = model.getBlue_team().getName();
            String redId = model.getRed_team().getId();
            String redName = model.getRed_team().getName();
            // Each team name opens with its own id and name; the blue and red names use different
            // listener classes.
            tv_blue_team.setOnClickListener(new MatchTeamOpenClickListener(this, blueId, blueName));
            tv_red_team.setOnClickListener(new MatchTeamJumpClickListener(this, redId, redName));
            ImageView img_blue_first_blood = view.findViewById(R.id.img_blue_first_blood);
            ImageView img_red_first_blood = view.findViewById(R.id.img_red_first_blood);
            ImageView img_blue_first_tower = view.findViewById(R.id.img_blue_first_tower);
            ImageView img_red_first_tower = view.findViewById(R.id.img_red_first_tower);

            // Only blue's flag is read: when blue did not take first blood, red is shown with it,
            // even if the data flags neither team.
            if (model.getBlue_team().getObjectives().getKills().isIs_first()) {
                img_blue_first_blood.setVisibility(View.VISIBLE);
                img_red_first_blood.setVisibility(View.GONE);
            } else {
                img_blue_first_blood.setVisibility(View.GONE);
                img_red_first_blood.setVisibility(View.VISIBLE);
            }

            // Same rule as first blood: the tower icon goes to red whenever blue's first-tower
            // flag is false.
            if (model.getBlue_team().getObjectives().getTowers().isIs_first()) {
                img_blue_first_tower.setVisibility(View.VISIBLE);
                img_red_first_tower.setVisibility(View.GONE);
            } else {
                img_blue_first_tower.setVisibility(View.GONE);
                img_red_first_tower.setVisibility(View.VISIBLE);
            }

            TextView tv_blue_kill = view.findViewById(R.id.tv_blue_kill);
            ProgressBar pb_blue_kill = view.findViewById(R.id.pb_blue_kill);

            TextView tv_blue_gold = view.findViewById(R.id.tv_blue_gold);
            ProgressBar pb_blue_gold = view.findViewById(R.id.pb_blue_gold);

            TextView tv_blue_tower = view.findViewById(R.id.tv_blue_tower);
            ProgressBar pb_blue_tower = view.findViewById(R.id.pb_blue_tower);

            TextView tv_blue_big_dragon = view.findViewById(R.id.tv_blue_big_dragon);
            ProgressBar pb_blue_big_dragon = view.findViewById(R.id.pb_blue_big_dragon);

            TextView tv_blue_small_dragon = view.findViewById(R.id.tv_blue_small_dragon);
            ProgressBar pb_blue_small_dragon = view.findViewById(R.id.pb_blue_small_dragon);

            TextView tv_red_kill = view.findViewById(R.id.tv_red_kill);
            ProgressBar pb_red_kill = view.findViewById(R.id.pb_red_kill);

            TextView tv_red_gold = view.findViewById(R.id.tv_red_gold);
            ProgressBar pb_red_gold = view.findViewById(R.id.pb_red_gold);

            TextView tv_red_tower = view.findViewById(R.id.tv_red_tower);
            ProgressBar pb_red_tower = view.findViewById(R.id.pb_red_tower);

            TextView tv_red_big_dragon = view.findViewById(R.id.tv_red_big_dragon);
            ProgressBar pb_red_big_dragon = view.findViewById(R.id.pb_red_big_dragon);

            TextView tv_red_small_dragon = view.findViewById(R.id.tv_red_small_dragon);
            ProgressBar pb_red_small_dragon = view.findViewById(R.id.pb_red_small_dragon);

            // Empty or null counts are shown as "-"; the bars below parse the same strings, and a
            // "-" text there corresponds to a bar left unfilled.
            tv_blue_kill.setText(TextUtils.isEmpty(model.getBlue_team().getObjectives().getKills().getCount()) ? "-" : model.getBlue_team().getObjectives().getKills().getCount());
            tv_red_kill.setText(TextUtils.isEmpty(model.getRed_team().getObjectives().getKills().getCount()) ? "-" : model.getRed_team().getObjectives().getKills().getCount());

            // Gold is shown exactly as received, including any "k" suffix; only the bar values
            // below strip it.
            tv_blue_gold.setText(TextUtils.isEmpty(model.getBlue_team().getObjectives().getGold()) ? "-" : model.getBlue_team().getObjectives().getGold());
            tv_red_gold.setText(TextUtils.isEmpty(model.getRed_team().getObjectives().getGold()) ? "-" : model.getRed_team().getObjectives().getGold());


            tv_blue_tower.setText(TextUtils.isEmpty(model.getBlue_team().getObjectives().getTowers().getCount()) ? "-" : model.getBlue_team().getObjectives().getTowers().getCount());
            tv_red_tower.setText(TextUtils.isEmpty(model.getRed_team().getObjectives().getTowers().getCount()) ? "-" : model.getRed_team().getObjectives().getTowers().getCount());

            tv_blue_big_dragon.setText(TextUtils.isEmpty(model.getBlue_team().getObjectives().getBarons()) ? "-" : model.getBlue_team().getObjectives().getBarons());
            tv_red_big_dragon.setText(TextUtils.isEmpty(model.getRed_team().getObjectives().getBarons()) ? "-" : model.getRed_team().getObjectives().getBarons());

            tv_blue_small_dragon.setText(TextUtils.isEmpty(model.getBlue_team().getObjectives().getDragons().getNum()) ? "-" : model.getBlue_team().getObjectives().getDragons().getNum());
            tv_red_small_dragon.setText(TextUtils.isEmpty(model.getRed_team().getObjectives().getDragons().getNum()) ? "-" : model.getRed_team().getObjectives().getDragons().getNum());


            // Each maximum stays 0 when its parse fails, and the rounding step below then turns 0
            // into 10, so a bar never gets a zero maximum.
            int killMax = 0;
            int goldMax = 0;
            int towerMax = 0;
            int dragonBigMax = 0;
            int dragonSmallMax = 0;

            try {
                // Both counts are parsed to compare them, then the larger string is parsed again.
                // Example: "12" against "7" gives 12. If either side is empty or not an integer,
                // the exception is caught and killMax stays 0.
                killMax = Integer.parseInt(Integer.parseInt(model.getBlue_team().getObjectives().getKills().getCount()) > Integer.parseInt(model.getRed_team().getObjectives().getKills().getCount()) ? model.getBlue_team().getObjectives().getKills().getCount() : model.getRed_team().getObjectives().getKills().getCount());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Gold strings such as "58.3k" lose the "k", are parsed as floats and truncated.
                // Example: "58.3k" against "52.1k" compares 58 with 52 and keeps (int) 58.3 = 58.
                goldMax = (int) Float.parseFloat((int) Float.parseFloat(model.getBlue_team().getObjectives().getGold().replace("k", "")) > (int) Float.parseFloat(model.getRed_team().getObjectives().getGold().replace("k", "")) ? model.getBlue_team().getObjectives().getGold().replace("k", "") : model.getRed_team().getObjectives().getGold().replace("k", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                towerMax = Integer.parseInt(Integer.parseInt(model.getBlue_team().getObjectives().getTowers().getCount()) > Integer.parseInt(model.getRed_team().getObjectives().getTowers().getCount()) ? model.getBlue_team().getObjectives().getTowers().getCount() : model.getRed_team().getObjectives().getTowers().getCount());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                dragonBigMax = Integer.parseInt(Integer.parseInt(model.getBlue_team().getObjectives().getBarons()) > Integer.parseInt(model.getRed_team().getObjectives().getBarons()) ? model.getBlue_team().getObjectives().getBarons() : model.getRed_team().getObjectives().getBarons());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                dragonSmallMax = Integer.parseInt(Integer.parseInt(model.getBlue_team().getObjectives().getDragons().getNum()) > Integer.parseInt(model.getRed_team().getObjectives().getDragons().getNum()) ? model.getBlue_team().getObjectives().getDragons().getNum() : model.getRed_team().getObjectives().getDragons().getNum());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 进度条最大值：不超过 10 时取 10，否则向上取整到 10 的倍数
            if (killMax <= 10) {
                killMax = 10;
            } else {
                String s = String.valueOf(killMax);
                String substring = s.substring(s.length() - 1, s.length());
                if (!substring.equals("0")) {
                    // Subtracting the last digit and adding 10 rounds up to the next multiple of
                    // ten. Example: 23 has last digit 3, so 23 - 3 + 10 = 30; 20 ends in "0" and
                    // stays 20; 7 was already raised to 10.
                    killMax = killMax - Integer.parseInt(substring) + 10;
                }
            }

            if (goldMax <= 10) {
                goldMax = 10;
            } else {
                String s = String.valueOf(goldMax);
                String substring = s.substring(s.length() - 1, s.length());
                if (!substring.equals("0")) {
                    // Example with the gold value 58 from above: last digit 8, so 58 - 8 + 10 = 60
                    // becomes the gold bar maximum for both teams.
                    goldMax = goldMax - Integer.parseInt(substring) + 10;
                }
            }

            if (towerMax <= 10) {
                towerMax = 10;
            } else {
                String s = String.valueOf(towerMax);
                String substring = s.substring(s.length() - 1, s.length());
                if (!substring.equals("0")) {
                    towerMax = towerMax - Integer.parseInt(substring) + 10;
                }
            }

            if (dragonBigMax <= 10) {
                dragonBigMax = 10;
            } else {
                String s = String.valueOf(dragonBigMax);
                String substring = s.substring(s.length() - 1, s.length());
                if (!substring.equals("0")) {
                    dragonBigMax = dragonBigMax - Integer.parseInt(substring) + 10;
                }
            }

            if (dragonSmallMax <= 10) {
                dragonSmallMax = 10;
            } else {
                String s = String.valueOf(dragonSmallMax);
                String substring = s.substring(s.length() - 1, s.length());
                if (!substring.equals("0")) {
                    dragonSmallMax = dragonSmallMax - Integer.parseInt(substring) + 10;
                }
            }

            // Both teams' bars share one maximum so their fill lengths compare directly. Example:
            // 12 kills against 7 with a maximum of 20 fills 60% and 35%.
            pb_blue_kill.setMax(killMax);
            pb_red_kill.setMax(killMax);
            // If blue parses and red does not, blue's bar is set and red's keeps its default
            // progress; the catch stops only this pair.
            try {
                pb_blue_kill.setProgress(Integer.parseInt(model.getBlue_team().getObjectives().getKills().getCount()));
                pb_red_kill.setProgress(Integer.parseInt(model.getRed_team().getObjectives().getKills().getCount()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            pb_blue_gold.setMax(goldMax);
            pb_red_gold.setMax(goldMax);
            try {
                // The gold progress uses the same truncation as the maximum, so "58.3k" fills 58
                // of 60.
                pb_blue_gold.setProgress((int) Float.parseFloat(model.getBlue_team().getObjectives().getGold().replace("k", "")));
                pb_red_gold.setProgress((int) Float.parseFloat(model.getRed_team().getObjectives().getGold().replace("k", "")));
            } catch (Exception e) {
                e.printStackTrace();
            }

            pb_blue_tower.setMax(towerMax);
            pb_red_tower.setMax(towerMax);
            try {
                pb_blue_tower.setProgress(Integer.parseInt(model.getBlue_team().getObjectives().getTowers().getCount()));
                pb_red_tower.setProgress(Integer.parseInt(model.getRed_team().getObjectives().getTowers().getCount()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            pb_blue_big_dragon.setMax(dragonBigMax);
            pb_red_big_dragon.setMax(dragonBigMax);
            try {
                pb_blue_big_dragon.setProgress(Integer.parseInt(model.getBlue_team().getObjectives().getBarons()));
                pb_red_big_dragon.setProgress(Integer.parseInt(model.getRed_team().getObjectives().getBarons()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            pb_blue_small_dragon.setMax(dragonSmallMax);
            pb_red_small_dragon.setMax(dragonSmallMax);
            try {
                pb_blue_small_dragon.setProgress(Integer.parseInt(model.getBlue_team().getObjectives().getDragons().getNum()));
                pb_red_small_dragon.setProgress(Integer.parseInt(model.getRed_team().getObjectives().getDragons().getNum()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            LinearLayout ll_blue_small_dragon = view.findViewById(R.id.ll_blue_small_dragon);
            LinearLayout ll_red_small_dragon = view.findViewById(R.id.ll_red_small_dragon);


            // Each entry names one dragon taken by the team; the lists are read without a null
            // check and outside any try block.
            List<String> blueList = model.getBlue_team().getObjectives().getDragons().getDetail();
            List<String> redList = model.getRed_team().getObjectives().getDragons().getDetail();

            for (int j = 0; j < blueList.size(); j++) {
                // The layout's root must be an ImageView, since the inflated view is cast to one
                // directly.
                ImageView smallView = (ImageView) View.inflate(getActivity(), R.layout.lol_match_item_small_dragon_left, null);
                // "cloud", "ocean", "mountain" and "infernal" each map to one icon; any other name
                // adds the view with whatever image its layout defines.
                if (blueList.get(j).equals("cloud")) {
                    smallView.setImageResource(R.drawable.lol_feng_long_ic);
                } else if (blueList.get(j).equals("ocean")) {
                    smallView.setImageResource(R.drawable.lol_shui_long_ic);
                } else if (blueList.get(j).equals("mountain")) {
                    smallView.setImageResource(R.drawable.lol_tu_long_ic);
                } else if (blueList.get(j).equals("infernal")) {
                    smallView.setImageResource(R.drawable.lol_huo_long_ic);
                }
                ll_blue_small_dragon.addView(smallView);
            }

            for (int j = 0; j < redList.size(); j++) {
                // Red dragons use the right-hand item layout so they line up toward the red side.
                ImageView smallView = (ImageView) View.inflate(getActivity(), R.layout.lol_match_item_small_dragon_right, null);
                if (redList.get(j).equals("cloud")) {
                    smallView.setImageResource(R.drawable.lol_feng_long_ic);
                } else if (redList.get(j).equals("ocean")) {
                    smallView.setImageResource(R.drawable.lol_shui_long_ic);
                } else if (redList.get(j).equals("mountain")) {
                    smallView.setImageResource(R.drawable.lol_tu_long_ic);
                } else if (redList.get(j).equals("infernal")) {
                    smallView.setImageResource(R.drawable.lol_huo_long_ic);
                }
                ll_red_small_dragon.addView(smallView);
            }


            LinearLayout ll_blue_ban = view.findViewById(R.id.ll_blue_ban);
            LinearLayout ll_red_ban = view.findViewById(R.id.ll_red_ban);

            LinearLayout ll_blue_pick = view.findViewById(R.id.ll_blue_pick);
            LinearLayout ll_red_pick = view.findViewById(R.id.ll_reb_pick);

            LinearLayout ll_blue_kill = view.findViewById(R.id.ll_blue_kill);
            LinearLayout ll_red_kill = view.findViewById(R.id.ll_reb_kill);

            LinearLayout ll_blue_dead = view.findViewById(R.id.ll_blue_dead);
            LinearLayout ll_red_dead = view.findViewById(R.id.ll_reb_dead);

            LinearLayout ll_blue_help = view.findViewById(R.id.ll_blue_help);
            LinearLayout ll_red_help = view.findViewById(R.id.ll_reb_help);


            // Always adds five ban cells for blue, loading an image for each index that exists and
            // a placeholder for the rest, so both rows keep the same width.
            for (int j = 0; j < 5; j++) {
                View item = View.inflate(getActivity(), R.layout.lol_match_item_bp_image_left, null);
                ImageView img_pic = item.findViewById(R.id.img_pic);
                ImageView img_ban_flag = item.findViewById(R.id.img_ban_flag);
                img_ban_flag.setVisibility(View.VISIBLE);
                RelativeLayout rl_pic = item.findViewById(R.id.rl_pic);
                ViewGroup.LayoutParams lp = rl_pic.getLayoutParams();
                lp.width = (width / 5);
                lp.height = lp.width - ScreenUtil2.dpToPx(5, getActivity());
                rl_pic.setLayoutParams(lp);
                try {
                    // Bans are read from the bans_support list; with three entries, cells 0 to 2
                    // load images and cells 3 and 4 show the placeholder.
                    if (j < model.getBlue_team().getBans_support().size()) {
                        String url = String.valueOf(model.getBlue_team().getBans_support().get(j).getPic_url());
                        // The listener receives this fragment and the target view, and Glide loads
                        // into img_pic with it attached.
                        Glide.with(getActivity()).load(url).listener(new MatchDataOverViewImageListener(this, img_pic)).into(img_pic);
                    } else {
                        setPlaceholder(img_pic);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setPlaceholder(img_pic);
                }
                ll_blue_ban.addView(item);
            }

            // Red bans mirror blue with the right-hand layout and a different listener class.
            for (int j = 0; j < 5; j++) {
                View item = View.inflate(getActivity(), R.layout.lol_match_item_bp_image_right, null);
                ImageView img_pic = item.findViewById(R.id.img_pic);
                ImageView img_ban_flag = item.findViewById(R.id.img_ban_flag);
                img_ban_flag.setVisibility(View.VISIBLE);
                RelativeLayout rl_pic = item.findViewById(R.id.rl_pic);
                ViewGroup.LayoutParams lp = rl_pic.getLayoutParams();
                lp.width = (width / 5);
                lp.height = lp.width - ScreenUtil2.dpToPx(5, getActivity());
                rl_pic.setLayoutParams(lp);
                try {
                    if (j < model.getRed_team().getBans_support().size()) {
                        String url = String.valueOf(model.getRed_team().getBans_support().get(j).getPic_url());
                        Glide.with(getActivity()).load(url).listener(new MatchDataOverViewBitmapListener(this, img_pic)).into(img_pic);
                    } else {
                        setPlaceholder(img_pic);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setPlaceholder(img_pic);
                }
                ll_red_ban.addView(item);
            }

            // Each pass builds one column: a blue and a red pick icon, then kills, deaths and
            // assists for both teams, so the six rows stay aligned by index. Both picks lists must
            // hold five entries, since get(j) for the icons runs outside any try.
            for (int j = 0; j < 5; j++) {
                View item = View.inflate(getActivity(), R.layout.lol_match_item_bp_image_left, null);
                ImageView img_pic = item.findViewById(R.id.img_pic);
                RelativeLayout rl_pic = item.findViewById(R.id.rl_pic);
                ViewGroup.LayoutParams lp = rl_pic.getLayoutParams();
                lp.width = width / 5;
                lp.height = lp.width - ScreenUtil2.dpToPx(5, getActivity());
                rl_pic.setLayoutParams(lp);
                // The placeholder shows until Glide finishes loading the champion picture.
                Glide.with(getActivity()).load(model.getBlue_team().getPicks().get(j).getChampion_pic_url()).apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg)).into(img_pic);
                ll_blue_pick.addView(item);

                View item_red = View.inflate(getActivity(), R.layout.lol_match_item_bp_image_right, null);
                ImageView img_pic_red = item_red.findViewById(R.id.img_pic);
                RelativeLayout rl_pic_red = item_red.findViewById(R.id.rl_pic);
                ViewGroup.LayoutParams lp_red = rl_pic_red.getLayoutParams();
                lp_red.width = width / 5;
                lp_red.height = lp_red.width - ScreenUtil2.dpToPx(5, getActivity());
                rl_pic_red.setLayoutParams(lp_red);
                Glide.with(getActivity()).load(model.getRed_team().getPicks().get(j).getChampion_pic_url()).apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg)).into(img_pic_red);
                ll_red_pick.addView(item_red);

                // Stat cells share the pick cells' size, so each number sits under the champion it
                // belongs to.
                View item_blue_kill = View.inflate(getActivity(), R.layout.lol_match_item_bp_text_left, null);
                TextView num = item_blue_kill.findViewById(R.id.num);
                RelativeLayout rl_text = item_blue_kill.findViewById(R.id.rl_text);
                ViewGroup.LayoutParams lp_rl_text = rl_text.getLayoutParams();
                lp_rl_text.width = width / 5;
                lp_rl_text.height = lp_rl_text.width - ScreenUtil2.dpToPx(5, getActivity());
                rl_text.setLayoutParams(lp_rl_text);
                try {
                    // An exception while reading the value shows "-" in place of the number.
                    num.setText(TextUtils.isEmpty(String.valueOf(model.getBlue_team().getPicks().get(j).getKills())) ? "-" : model.getBlue_team().getPicks().get(j).getKills());
                } catch (Exception e) {
                    e.printStackTrace();
                    num.setText("-");
                }
                ll_blue_kill.addView(item_blue_kill);

                View item_red_kill = View.inflate(getActivity(), R.layout.lol_match_item_bp_text_right, null);
                TextView num_red = item_red_kill.findViewById(R.id.num);
                RelativeLayout rl_text_red = item_red_kill.findViewById(R.id.rl_text);
                ViewGroup.LayoutParams lp_rl_text_red = rl_text_red.getLayoutParams();
                lp_rl_text_red.width = width / 5;
                lp_rl_text_red.height = lp_rl_text_red.width - ScreenUtil2.dpToPx(5, getActivity());
                rl_text_red.setLayoutParams(lp_rl_text_red);
                try {
                    num_red.setText(TextUtils.isEmpty(String.valueOf(model.getRed_team().getPicks().get(j).getKills())) ? "-" : model.getRed_team().getPicks().get(j).getKills());
                } catch (Exception e) {
                    e.printStackTrace();
                    num_red.setText("-");
                }
                ll_red_kill.addView(item_red_kill);

                // Deaths are laid out like kills, in the same column order as the picks.
                View item_blue_dead = View.inflate(getActivity(), R.layout.lol_match_item_bp_text_left, null);
                TextView num_blue_dead = item_blue_dead.findViewById(R.id.num);
                RelativeLayout rl_text_blue_dead = item_blue_dead.findViewById(R.id.rl_text);
                ViewGroup.LayoutParams lp_rl_text_blue_dead = rl_text_blue_dead.getLayoutParams();
                lp_rl_text_blue_dead.width = width / 5;
                lp_rl_text_blue_dead.height = lp_rl_text_blue_dead.width - ScreenUtil2.dpToPx(5, getActivity());
                rl_text_blue_dead.setLayoutParams(lp_rl_text_blue_dead);
                try {
                    num_blue_dead.setText(TextUtils.isEmpty(String.valueOf(model.getBlue_team().getPicks().get(j).getDeaths())) ? "-" : model.getBlue_team().getPicks().get(j).getDeaths());
                } catch (Exception e) {
                    e.printStackTrace();
                    num_blue_dead.setText("-");
                }
                ll_blue_dead.addView(item_blue_dead);

                View item_red_dead = View.inflate(getActivity(), R.layout.lol_match_item_bp_text_right, null);
                TextView num_red_dead = item_red_dead.findViewById(R.id.num);
                RelativeLayout rl_text_red_dead = item_red_dead.findViewById(R.id.rl_text);
                ViewGroup.LayoutParams lp_rl_text_red_dead = rl_text_red_dead.getLayoutParams();
                lp_rl_text_red_dead.width = width / 5;
                lp_rl_text_red_dead.height = lp_rl_text_red_dead.width - ScreenUtil2.dpToPx(5, getActivity());
                rl_text_red_dead.setLayoutParams(lp_rl_text_red_dead);
                try {
                    num_red_dead.setText(TextUtils.isEmpty(String.valueOf(model.getRed_team().getPicks().get(j).getDeaths())) ? "-" : model.getRed_team().getPicks().get(j).getDeaths());
                } catch (Exception e) {
                    e.printStackTrace();
                    num_red_dead.setText("-");
                }
                ll_red_dead.addView(item_red_dead);

                // Assists are laid out like kills and deaths, completing the three stat rows per
                // team.
                View item_blue_help = View.inflate(getActivity(), R.layout.lol_match_item_bp_text_left, null);
                TextView num_blue_help = item_blue_help.findViewById(R.id.num);
                RelativeLayout rl_text_blue_help = item_blue_help.findViewById(R.id.rl_text);
                ViewGroup.LayoutParams lp_rl_text_blue_help = rl_text_blue_help.getLayoutParams();
                lp_rl_text_blue_help.width = width / 5;
                lp_rl_text_blue_help.height = lp_rl_text_blue_help.width - ScreenUtil2.dpToPx(5, getActivity());
                rl_text_blue_help.setLayoutParams(lp_rl_text_blue_help);
                try {
                    num_blue_help.setText(TextUtils.isEmpty(String.valueOf(model.getBlue_team().getPicks().get(j).getAssists())) ? "-" : model.getBlue_team().getPicks().get(j).getAssists());
                } catch (Exception e) {
                    e.printStackTrace();
                    num_blue_help.setText("-");
                }
                ll_blue_help.addView(item_blue_help);

                View item_red_help = View.inflate(getActivity(), R.layout.lol_match_item_bp_text_right, null);
                TextView num_red_help = item_red_help.findViewById(R.id.num);
                RelativeLayout rl_text_red_help = item_red_help.findViewById(R.id.rl_text);
                ViewGroup.LayoutParams lp_rl_text_red_help = rl_text_red_help.getLayoutParams();
                lp_rl_text_red_help.width = width / 5;
                lp_rl_text_red_help.height = lp_rl_text_red_help.width - ScreenUtil2.dpToPx(5, getActivity());
                rl_text_red_help.setLayoutParams(lp_rl_text_red_help);
                try {
                    num_red_help.setText(TextUtils.isEmpty(String.valueOf(model.getRed_team().getPicks().get(j).getAssists())) ? "-" : model.getRed_team().getPicks().get(j).getAssists());
                } catch (Exception e) {
                    e.printStackTrace();
                    num_red_help.setText("-");
                }
                ll_red_help.addView(item_red_help);
            }
            // The summary card goes into the round's container before any player row, so it
            // appears first; a round outside 1 to 5 discards the card.
            switch (round) {
                case 1:
                    ll_1.addView(view);
                    break;
                case 2:
                    ll_2.addView(view);
                    break;
                case 3:
                    ll_3.addView(view);
                    break;
                case 4:
                    ll_4.addView(view);
                    break;
                case 5:
                    ll_5.addView(view);
                    break;
            }
        }

        // Row labels in display order: top lane, jungle, mid lane, ADC, support. The five loops
        // below sort players into the same order, so row i gets label i.
        String[] names = {"上路", "打野", "中路", "ADC", "辅助"};
        // Players are collected by position because players_info is not assumed to be in lane
        // order.
        List<Object> blueList = new ArrayList<>();
        List<Object> redList = new ArrayList<>();
        // Each pass reads indices 0 to 4 of players_info, so each team must list at least five
        // players. One pass per position appends matches in position order.
        for (int i = 0; i < 5; i++) {
            if (model.getBlue_team().getPlayers_info().get(i).getPosition().equals("top")) {
                blueList.add(model.getBlue_team().getPlayers_info().get(i));
            }
            if (model.getRed_team().getPlayers_info().get(i).getPosition().equals("top")) {
                redList.add(model.getRed_team().getPlayers_info().get(i));
            }
        }
        for (int i = 0; i < 5; i++) {
            if (model.getBlue_team().getPlayers_info().get(i).getPosition().equals("jungle")) {
                blueList.add(model.getBlue_team().getPlayers_info().get(i));
            }
            if (model.getRed_team().getPlayers_info().get(i).getPosition().equals("jungle")) {
                redList.add(model.getRed_team().getPlayers_info().get(i));
            }
        }
        for (int i = 0; i < 5; i++) {
            if (model.getBlue_team().getPlayers_info().get(i).getPosition().equals("mid")) {
                blueList.add(model.getBlue_team().getPlayers_info().get(i));
            }
            if (model.getRed_team().getPlayers_info().get(i).getPosition().equals("mid")) {
                redList.add(model.getRed_team().getPlayers_info().get(i));
            }
        }
        for (int i = 0; i < 5; i++) {
            if (model.getBlue_team().getPlayers_info().get(i).getPosition().equals("adc")) {
                blueList.add(model.getBlue_team().getPlayers_info().get(i));
            }
            if (model.getRed_team().getPlayers_info().get(i).getPosition().equals("adc")) {
                redList.add(model.getRed_team().getPlayers_info().get(i));
            }
        }
        for (int i = 0; i < 5; i++) {
            if (model.getBlue_team().getPlayers_info().get(i).getPosition().equals("sup")) {
                blueList.add(model.getBlue_team().getPlayers_info().get(i));
            }
            if (model.getRed_team().getPlayers_info().get(i).getPosition().equals("sup")) {
                redList.add(model.getRed_team().getPlayers_info().get(i));
            }
        }

        // Reads blueList and redList by index 0 to 4: if a team has no player for some position
        // its list is shorter and get(i) throws, and if two share a position the later rows are
        // shifted.
        for (int i = 0; i < 5; i++) {
            // Each row shows one blue and one red player of the same position side by side.
            View view = View.inflate(getActivity(), R.layout.lol_match_item_end_player, null);
            TextView tv_road = view.findViewById(R.id.tv_road);
            tv_road.setText(names[i]);

            SingleGameDataModel.PlayerInfo blueBean = (SingleGameDataModel.PlayerInfo) blueList.get(i);
            String blueId = blueBean.getId();
            CircleImageView img_blue_hero = view.findViewById(R.id.img_blue_hero);
            CircleImageView img_blue_player = view.findViewById(R.id.img_blue_player);
            TextView tv_blue_player_name = view.findViewById(R.id.tv_blue_player_name);
            TextView tv_blue_hero_name = view.findViewById(R.id.tv_blue_hero_name);
            ImageView img_blue_rune_one = view.findViewById(R.id.img_blue_rune_one);
            // Runes start hidden and become VISIBLE or GONE below once their URLs are checked.
            img_blue_rune_one.setVisibility(View.INVISIBLE);
            ImageView img_blue_rune_two = view.findViewById(R.id.img_blue_rune_two);
            img_blue_rune_two.setVisibility(View.INVISIBLE);


            // Name and avatar taps both receive the player's id, through two listener classes.
            tv_blue_player_name.setOnClickListener(new MatchDataOverViewPlayerClickListener(this, blueId));
            img_blue_player.setOnClickListener(new MatchDataOverViewPlayerDetailListener(this, blueId));

            ImageView img_blue_skill_one = view.findViewById(R.id.img_blue_skill_one);
            ImageView img_blue_skill_two = view.findViewById(R.id.img_blue_skill_two);
            TextView tv_blue_budao = view.findViewById(R.id.tv_blue_budao);
            TextView tv_blue_kda = view.findViewById(R.id.tv_blue_kda);

            tv_blue_player_name.setText(blueBean.getName());
            tv_blue_hero_name.setText(blueBean.getChampion_name());
            // Glide.with(this) ties these loads to the fragment, while the card above uses the
            // activity.
            Glide.with(this).load(blueBean.getChampion_pic_url()).apply(new RequestOptions().placeholder(R.drawable.lol_matchlist_placeholder)).into(img_blue_hero);
            Glide.with(this).load(blueBean.getPlayer_avatar_url()).apply(new RequestOptions().placeholder(R.drawable.lol_default_avatar_ic)).into(img_blue_player);

            // Empty CS and KDA values show "-", e.g. "补刀:-" and "KDA -".
            String blueBudao = TextUtils.isEmpty(blueBean.getCs()) ? "-" : blueBean.getCs();
            String blueKda = TextUtils.isEmpty(blueBean.getKda()) ? "-" : blueBean.getKda();
            tv_blue_budao.setText("补刀:" + blueBudao);
            tv_blue_kda.setText("KDA " + blueKda);

            // An empty URL removes the rune icon with GONE so it takes no space; otherwise it is
            // shown and loaded.
            if (TextUtils.isEmpty(blueBean.getRunes().getMain_series_url())) {
                img_blue_rune_one.setVisibility(View.GONE);
            } else {
                img_blue_rune_one.setVisibility(View.VISIBLE);
                Glide.with(this).load(blueBean.getRunes().getMain_series_url()).into(img_blue_rune_one);
            }

            if (TextUtils.isEmpty(blueBean.getRunes().getSup_series_url())) {
                img_blue_rune_two.setVisibility(View.GONE);
            } else {
                img_blue_rune_two.setVisibility(View.VISIBLE);
                Glide.with(this).load(blueBean.getRunes().getSup_series_url()).into(img_blue_rune_two);
            }

            try {
                // Spell icons load only when at least two entries exist; with fewer, both views
                // keep whatever image their layout gives them.
                if (blueBean.getSummoner_spell_support() != null && blueBean.getSummoner_spell_support().size() > 1) {
                    Glide.with(this).load(blueBean.getSummoner_spell_support().get(0).getSummoner_url()).into(img_blue_skill_one);
                    Glide.with(this).load(blueBean.getSummoner_spell_support().get(1).getSummoner_url()).into(img_blue_skill_two);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These listeners receive the whole model and i, the row index in position order,
            // which can differ from the player's index in players_info.
            img_blue_hero.setOnClickListener(new MatchDataOverViewHeroClickListener(this, model, i));
            img_blue_rune_one.setOnClickListener(new MatchDataOverViewRuneClickListener(this, model, i));
            img_blue_rune_two.setOnClickListener(new com.pelrodex.lol.match.fragment.BluePlayerClickListener(this, model, i));

            /**
             * red
             */

            SingleGameDataModel.PlayerInfo redBean = (SingleGameDataModel.PlayerInfo) redList.get(i);
            // The red player of the same row comes from redList at the same index, matching the
            // row label.
            String redId = redBean.getId();
            CircleImageView img_red_hero = view.findViewById(R.id.img_red_hero);
            CircleImageView img_red_player = view.findViewById(R.id.img_red_player);
            TextView tv_red_player_name = view.findViewById(R.id.tv_red_player_name);
            TextView tv_red_hero_name = view.findViewById(R.id.tv_red_hero_name);
            ImageView img_red_rune_one = view.findViewById(R.id.img_red_rune_one);
            img_red_rune_one.setVisibility(View.INVISIBLE);
            ImageView img_red_rune_two = view.findViewById(R.id.img_red_rune_two);
            img_red_rune_two.setVisibility(View.INVISIBLE);

            // Red name and avatar taps use their own listener classes, each given the player's id.
            tv_red_player_name.setOnClickListener(new com.pelrodex.lol.match.fragment.PlayerDetailClickListener(this, redId));
            img_red_player.setOnClickListener(new com.pelrodex.lol.match.fragment.PlayerDetailClickListener2(this, redId));

            ImageView img_red_skill_one = view.findViewById(R.id.img_red_skill_one);
            ImageView img_red_skill_two = view.findViewById(R.id.img_red_skill_two);
            TextView tv_red_budao = view.findViewById(R.id.tv_red_budao);
            TextView tv_red_kda = view.findViewById(R.id.tv_red_kda);

            tv_red_player_name.setText(redBean.getName());
            tv_red_hero_name.setText(redBean.getChampion_name());
            Glide.with(this).load(redBean.getChampion_pic_url()).apply(new RequestOptions().placeholder(R.drawable.lol_matchlist_placeholder)).into(img_red_hero);
            Glide.with(this).load(redBean.getPlayer_avatar_url()).apply(new RequestOptions().placeholder(R.drawable.lol_default_avatar_ic)).into(img_red_player);

            String redBudao = TextUtils.isEmpty(redBean.getCs()) ? "-" : redBean.getCs();
            String redKda = TextUtils.isEmpty(redBean.getKda()) ? "-" : redBean.getKda();
            tv_red_budao.setText("补刀:" + redBudao);
            tv_red_kda.setText("KDA " + redKda);

            if (TextUtils.isEmpty(redBean.getRunes().getMain_series_url())) {
                img_red_rune_one.setVisibility(View.GONE);
            } else {
                img_red_rune_one.setVisibility(View.VISIBLE);
                Glide.with(this).load(redBean.getRunes().getMain_series_url()).into(img_red_rune_one);
            }

            if (TextUtils.isEmpty(redBean.getRunes().getSup_series_url())) {
                img_red_rune_two.setVisibility(View.GONE);
            } else {
                img_red_rune_two.setVisibility(View.VISIBLE);
                Glide.with(this).load(redBean.getRunes().getSup_series_url()).into(img_red_rune_two);
            }

            try {
                if (redBean.getSummoner_spell_support() != null && redBean.getSummoner_spell_support().size() > 1) {
                    Glide.with(this).load(redBean.getSummoner_spell_support().get(0).getSummoner_url()).into(img_red_skill_one);
                    Glide.with(this).load(redBean.getSummoner_spell_support().get(1).getSummoner_url()).into(img_red_skill_two);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Red hero and rune taps get the model and the same row index as the blue side.
            img_red_hero.setOnClickListener(new com.pelrodex.lol.match.fragment.ChampionClickListener(this, model, i));
            img_red_rune_one.setOnClickListener(new com.pelrodex.lol.match.fragment.PlayerRuneClickListener(this, model, i));
            img_red_rune_two.setOnClickListener(new com.pelrodex.lol.match.fragment.PlayerRuneDetailClickListener(this, model, i));

            LinearLayout ll_blue_equipment = view.findViewById(R.id.ll_blue_equipment);
            LinearLayout ll_red_equipment = view.findViewById(R.id.ll_red_equipment);
            // Item cells divide half the screen less 60 dp into seven. Example: a 1080 px screen
            // at 3 px per dp gives (1080 - 180) / 2 = 450, so each cell is 450 / 7 = 64 px wide
            // and 64 - 9 = 55 px high.
            int runeWid = (ScreenUtil2.getScreenWidth(getActivity()) - ScreenUtil2.dpToPx(60, getActivity())) / 2;
            // One try wraps both teams; a null or failing blue item list skips red's items as
            // well, but the row is still added.
            try {
                List<SingleGameDataModel.PicModel> blueBeanEquipments = blueBean.getItems_support();
                List<SingleGameDataModel.PicModel> redBeanEquipments = redBean.getItems_support();
                for (int j = 0; j < blueBeanEquipments.size(); j++) {
                    // Blue items use the right-aligned layout with 3 dp left padding, mirrored by
                    // red below, so both sides grow toward the middle.
                    View item = View.inflate(getActivity(), R.layout.lol_match_item_bp_image_right, null);

                    RelativeLayout rl_pic = item.findViewById(R.id.rl_pic);
                    rl_pic.setPadding(ScreenUtil2.dpToPx(3, getActivity()), 0, 0, 0);

                    ImageView img_pic = item.findViewById(R.id.img_pic);

                    ViewGroup.LayoutParams lp = rl_pic.getLayoutParams();
                    lp.width = runeWid / 7;
                    lp.height = runeWid / 7 - ScreenUtil2.dpToPx(3, getActivity());
                    rl_pic.setLayoutParams(lp);

                    if (j < blueBeanEquipments.size()) {
                        Glide.with(getActivity()).load(blueBeanEquipments.get(j).getPic_url()).apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg)).into(img_pic);
                    } else {
                        img_pic.setImageResource(R.drawable.lol_mrzwt_bg);
                    }

                    ll_blue_equipment.addView(item);
                }

                for (int j = 0; j < redBeanEquipments.size(); j++) {
                    View item = View.inflate(getActivity(), R.layout.lol_match_item_bp_image_left, null);

                    RelativeLayout rl_pic = item.findViewById(R.id.rl_pic);
                    rl_pic.setPadding(0, 0, ScreenUtil2.dpToPx(3, getActivity()), 0);

                    ImageView img_pic = item.findViewById(R.id.img_pic);

                    ViewGroup.LayoutParams lp = rl_pic.getLayoutParams();
                    lp.width = runeWid / 7;
                    lp.height = runeWid / 7 - ScreenUtil2.dpToPx(3, getActivity());
                    rl_pic.setLayoutParams(lp);

                    if (j < redBeanEquipments.size()) {
                        Glide.with(getActivity()).load(redBeanEquipments.get(j).getPic_url()).apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg)).into(img_pic);
                    } else {
                        img_pic.setImageResource(R.drawable.lol_mrzwt_bg);
                    }

                    ll_red_equipment.addView(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Rows follow the summary card, so a filled container holds the card then the five
            // rows from top lane to support.
            switch (round) {
                case 1:
                    ll_1.addView(view);
                    break;
                case 2:
                    ll_2.addView(view);
                    break;
                case 3:
                    ll_3.addView(view);
                    break;
                case 4:
                    ll_4.addView(view);
                    break;
                case 5:
                    ll_5.addView(view);
                    break;
            }
        }
    }

    /**
     * 图片设置占位图
     *
     * @param ivAvatar
     */
    private void setPlaceholder(ImageView ivAvatar) {
        // Shared fallback image used when a ban has no entry or its data fails to load.
        ivAvatar.setImageResource(R.drawable.lol_mrzwt_bg);
    }

    /**
     * The container is added to ll_content directly, so it must not have another parent; the
     * containers are only ever attached here, which keeps that true.
     */
    void showContent(LinearLayout ll_content) {
        showLoadSuccess();
        // Clearing first detaches the previous tab's container, leaving the host with a single
        // child; the same container can then be re-added, since removal also frees it when it was
        // the current child.
        this.ll_content.removeAllViews();
        this.ll_content.addView(ll_content);
    }

    /**
     * Reads the arguments written by newInstance3; called before initViews because the tab count
     * depends on roundNum.
     */
    private void getBundleData() {
        Bundle bundle = getArguments();
        // Without arguments the defaults remain: matchId null, roundNum 0 and roundIndex null,
        // which opens the overview.
        if (bundle != null) {
            matchId = bundle.getString("matchId");
            roundNum = bundle.getInt("roundNum");
            roundIndex = bundle.getString("round_index");
        }
    }

    /**
     * 添加内容
     */
    final void populateMatches() {
        // Builds one card per game, then the two player tables; the cards are skipped when
        // matchData or its match list is null or empty.
        if (matchData != null && matchData.getMatches() != null && matchData.getMatches().size() > 0) {
            for (int i = 0; i < matchData.getMatches().size(); i++) {
                TotalDataModel.SingleMatch singleMatch = matchData.getMatches().get(i);
                View view = View.inflate(getActivity(), R.layout.lol_match_item_end_data, null);
                // Cell sizing is the same as in addSingleGameViews: 375 px per team on a 1080 px
                // screen at 3 px per dp, 75 by 60 px per cell.
                int width = (ScreenUtil2.getScreenWidth(getActivity()) - ScreenUtil2.dpToPx(110, getActivity())) / 2;

                // The divider is hidden above the first card only, so it separates consecutive
                // games.
                view.findViewById(R.id.line).setVisibility(i == 0 ? View.GONE : View.VISIBLE);
                ImageView img_blue_result = view.findViewById(R.id.img_blue_result);
                TextView tv_blue_team = view.findViewById(R.id.tv_blue_team);
                ImageView img_red_result = view.findViewById(R.id.img_red_result);
                TextView tv_red_team = view.findViewById(R.id.tv_red_team);
                TextView tv_time = view.findViewById(R.id.tv_time);
                TextView tv_time_Second = view.findViewById(R.id.tv_time_Second);

                // As in the single-game card, any winner other than "blue" marks red as the
                // winner.
                if (singleMatch.getWinner().equals("blue")) {
                    img_blue_result.setImageResource(R.drawable.lol_sc_victory_ic);
                    img_red_result.setImageResource(R.drawable.lol_sc_failure_ic);
                } else {
                    img_red_result.setImageResource(R.drawable.lol_sc_victory_ic);
                    img_blue_result.setImageResource(R.drawable.lol_sc_failure_ic);
                }


                tv_blue_team.setText(singleMatch.getBlue_team().getName());
                tv_red_team.setText(singleMatch.getRed_team().getName());

                String blueId = singleMatch.getBlue_team().getId();
                String blueName = singleMatch.getBlue_team().getName();
                String redId = singleMatch.getRed_team().getId();
                String redName = singleMatch.getRed_team().getName();
                // Team taps pass id and name, through different listener classes than the
                // single-game card.
                tv_blue_team.setOnClickListener(new OverviewTeamClickListener(this, blueId, blueName));
                tv_red_team.setOnClickListener(new OverviewTeamAltClickListener(this, redId, redName));

                // The game number is the list position plus one, e.g. the third match reads "第3场",
                // and the duration moves to the second line.
                tv_time.setText("第" + (i + 1) + "场");
                tv_time_Second.setText("游戏时长:" + singleMatch.getDuration());

                ImageView img_blue_first_blood = view.findViewById(R.id.img_blue_first_blood);
                ImageView img_red_first_blood = view.findViewById(R.id.img_red_first_blood);
                ImageView img_blue_first_tower = view.findViewById(R.id.img_blue_first_tower);
                ImageView img_red_first_tower = view.findViewById(R.id.img_red_first_tower);

                // Blue's first-blood and first-tower flags alone decide both sides, the same rule
                // as the single-game card.
                if (singleMatch.getBlue_team().getObjectives().getKills().isIs_first()) {
                    img_blue_first_blood.setVisibility(View.VISIBLE);
                    img_red_first_blood.setVisibility(View.GONE);
                } else {
                    img_blue_first_blood.setVisibility(View.GONE);
                    img_red_first_blood.setVisibility(View.VISIBLE);
                }

                if (singleMatch.getBlue_team().getObjectives().getTowers().isIs_first()) {
                    img_blue_first_tower.setVisibility(View.VISIBLE);
                    img_red_first_tower.setVisibility(View.GONE);
                } else {
                    img_blue_first_tower.setVisibility(View.GONE);
                    img_red_first_tower.setVisibility(View.VISIBLE);
                }

                TextView tv_blue_kill = view.findViewById(R.id.tv_blue_kill);
                ProgressBar pb_blue_kill = view.findViewById(R.id.pb_blue_kill);

                TextView tv_blue_gold = view.findViewById(R.id.tv_blue_gold);
                ProgressBar pb_blue_gold = view.findViewById(R.id.pb_blue_gold);

                TextView tv_blue_tower = view.findViewById(R.id.tv_blue_tower);
                ProgressBar pb_blue_tower = view.findViewById(R.id.pb_blue_tower);

                TextView tv_blue_big_dragon = view.findViewById(R.id.tv_blue_big_dragon);
                ProgressBar pb_blue_big_dragon = view.findViewById(R.id.pb_blue_big_dragon);

                TextView tv_blue_small_dragon = view.findViewById(R.id.tv_blue_small_dragon);
                ProgressBar pb_blue_small_dragon = view.findViewById(R.id.pb_blue_small_dragon);

                TextView tv_red_kill = view.findViewById(R.id.tv_red_kill);
                ProgressBar pb_red_kill = view.findViewById(R.id.pb_red_kill);

                TextView tv_red_gold = view.findViewById(R.id.tv_red_gold);
                ProgressBar pb_red_gold = view.findViewById(R.id.pb_red_gold);

                TextView tv_red_tower = view.findViewById(R.id.tv_red_tower);
                ProgressBar pb_red_tower = view.findViewById(R.id.pb_red_tower);

                TextView tv_red_big_dragon = view.findViewById(R.id.tv_red_big_dragon);
                ProgressBar pb_red_big_dragon = view.findViewById(R.id.pb_red_big_dragon);

                TextView tv_red_small_dragon = view.findViewById(R.id.tv_red_small_dragon);
                ProgressBar pb_red_small_dragon = view.findViewById(R.id.pb_red_small_dragon);

                // Empty values show "-" exactly as in the single-game card.
                tv_blue_kill.setText(TextUtils.isEmpty(singleMatch.getBlue_team().getObjectives().getKills().getCount()) ? "-" : singleMatch.getBlue_team().getObjectives().getKills().getCount());
                tv_red_kill.setText(TextUtils.isEmpty(singleMatch.getRed_team().getObjectives().getKills().getCount()) ? "-" : singleMatch.getRed_team().getObjectives().getKills().getCount());

                tv_blue_gold.setText(TextUtils.isEmpty(singleMatch.getBlue_team().getObjectives().getGold()) ? "-" : singleMatch.getBlue_team().getObjectives().getGold());
                tv_red_gold.setText(TextUtils.isEmpty(singleMatch.getRed_team().getObjectives().getGold()) ? "-" : singleMatch.getRed_team().getObjectives().getGold());


                tv_blue_tower.setText(TextUtils.isEmpty(singleMatch.getBlue_team().getObjectives().getTowers().getCount()) ? "-" : singleMatch.getBlue_team().getObjectives().getTowers().getCount());
                tv_red_tower.setText(TextUtils.isEmpty(singleMatch.getRed_team().getObjectives().getTowers().getCount()) ? "-" : singleMatch.getRed_team().getObjectives().getTowers().getCount());

                tv_blue_big_dragon.setText(TextUtils.isEmpty(singleMatch.getBlue_team().getObjectives().getBarons()) ? "-" : singleMatch.getBlue_team().getObjectives().getBarons());
                tv_red_big_dragon.setText(TextUtils.isEmpty(singleMatch.getRed_team().getObjectives().getBarons()) ? "-" : singleMatch.getRed_team().getObjectives().getBarons());

                tv_blue_small_dragon.setText(TextUtils.isEmpty(singleMatch.getBlue_team().getObjectives().getDragons().getNum()) ? "-" : singleMatch.getBlue_team().getObjectives().getDragons().getNum());
                tv_red_small_dragon.setText(TextUtils.isEmpty(singleMatch.getRed_team().getObjectives().getDragons().getNum()) ? "-" : singleMatch.getRed_team().getObjectives().getDragons().getNum());


                int killMax = 0;
                int goldMax = 0;
                int towerMax = 0;
                int dragonBigMax = 0;
                int dragonSmallMax = 0;

                try {
                    // The same compare-then-reparse as the single-game card; a failed parse leaves
                    // 0, which becomes 10 below.
                    killMax = Integer.parseInt(Integer.parseInt(singleMatch.getBlue_team().getObjectives().getKills().getCount()) > Integer.parseInt(singleMatch.getRed_team().getObjectives().getKills().getCount()) ? singleMatch.getBlue_team().getObjectives().getKills().getCount() : singleMatch.getRed_team().getObjectives().getKills().getCount());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Gold strips "k" and truncates, e.g. "61.9k" against "64.2k" keeps 64.
                    goldMax = (int) Float.parseFloat((int) Float.parseFloat(singleMatch.getBlue_team().getObjectives().getGold().replace("k", "")) > (int) Float.parseFloat(singleMatch.getRed_team().getObjectives().getGold().replace("k", "")) ? singleMatch.getBlue_team().getObjectives().getGold().replace("k", "") : singleMatch.getRed_team().getObjectives().getGold().replace("k", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    towerMax = Integer.parseInt(Integer.parseInt(singleMatch.getBlue_team().getObjectives().getTowers().getCount()) > Integer.parseInt(singleMatch.getRed_team().getObjectives().getTowers().getCount()) ? singleMatch.getBlue_team().getObjectives().getTowers().getCount() : singleMatch.getRed_team().getObjectives().getTowers().getCount());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    dragonBigMax = Integer.parseInt(Integer.parseInt(singleMatch.getBlue_team().getObjectives().getBarons()) > Integer.parseInt(singleMatch.getRed_team().getObjectives().getBarons()) ? singleMatch.getBlue_team().getObjectives().getBarons() : singleMatch.getRed_team().getObjectives().getBarons());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    dragonSmallMax = Integer.parseInt(Integer.parseInt(singleMatch.getBlue_team().getObjectives().getDragons().getNum()) > Integer.parseInt(singleMatch.getRed_team().getObjectives().getDragons().getNum()) ? singleMatch.getBlue_team().getObjectives().getDragons().getNum() : singleMatch.getRed_team().getObjectives().getDragons().getNum());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 进度条最大值：不超过 10 时取 10，否则向上取整到 10 的倍数
                if (killMax <= 10) {
                    killMax = 10;
                } else {
                    String s = String.valueOf(killMax);
                    String substring = s.substring(s.length() - 1, s.length());
                    if (!substring.equals("0")) {
                        // Rounds up by the last digit: 64 becomes 64 - 4 + 10 = 70, while 30 stays
                        // 30.
                        killMax = killMax - Integer.parseInt(substring) + 10;
                    }
                }

                if (goldMax <= 10) {
                    goldMax = 10;
                } else {
                    String s = String.valueOf(goldMax);
                    String substring = s.substring(s.length() - 1, s.length());
                    if (!substring.equals("0")) {
                        goldMax = goldMax - Integer.parseInt(substring) + 10;
                    }
                }

                if (towerMax <= 10) {
                    towerMax = 10;
                } else {
                    String s = String.valueOf(towerMax);
                    String substring = s.substring(s.length() - 1, s.length());
                    if (!substring.equals("0")) {
                        towerMax = towerMax - Integer.parseInt(substring) + 10;
                    }
                }

                if (dragonBigMax <= 10) {
                    dragonBigMax = 10;
                } else {
                    String s = String.valueOf(dragonBigMax);
                    String substring = s.substring(s.length() - 1, s.length());
                    if (!substring.equals("0")) {
                        dragonBigMax = dragonBigMax - Integer.parseInt(substring) + 10;
                    }
                }

                if (dragonSmallMax <= 10) {
                    dragonSmallMax = 10;
                } else {
                    String s = String.valueOf(dragonSmallMax);
                    String substring = s.substring(s.length() - 1, s.length());
                    if (!substring.equals("0")) {
                        dragonSmallMax = dragonSmallMax - Integer.parseInt(substring) + 10;
                    }
                }

                // Shared maxima let both teams' bars be compared in every card.
                pb_blue_kill.setMax(killMax);
                pb_red_kill.setMax(killMax);
                try {
                    pb_blue_kill.setProgress(Integer.parseInt(singleMatch.getBlue_team().getObjectives().getKills().getCount()));
                    pb_red_kill.setProgress(Integer.parseInt(singleMatch.getRed_team().getObjectives().getKills().getCount()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                pb_blue_gold.setMax(goldMax);
                pb_red_gold.setMax(goldMax);
                try {
                    pb_blue_gold.setProgress((int) Float.parseFloat(singleMatch.getBlue_team().getObjectives().getGold().replace("k", "")));
                    pb_red_gold.setProgress((int) Float.parseFloat(singleMatch.getRed_team().getObjectives().getGold().replace("k", "")));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                pb_blue_tower.setMax(towerMax);
                pb_red_tower.setMax(towerMax);
                try {
                    pb_blue_tower.setProgress(Integer.parseInt(singleMatch.getBlue_team().getObjectives().getTowers().getCount()));
                    pb_red_tower.setProgress(Integer.parseInt(singleMatch.getRed_team().getObjectives().getTowers().getCount()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                pb_blue_big_dragon.setMax(dragonBigMax);
                pb_red_big_dragon.setMax(dragonBigMax);
                try {
                    pb_blue_big_dragon.setProgress(Integer.parseInt(singleMatch.getBlue_team().getObjectives().getBarons()));
                    pb_red_big_dragon.setProgress(Integer.parseInt(singleMatch.getRed_team().getObjectives().getBarons()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                pb_blue_small_dragon.setMax(dragonSmallMax);
                pb_red_small_dragon.setMax(dragonSmallMax);
                try {
                    pb_blue_small_dragon.setProgress(Integer.parseInt(singleMatch.getBlue_team().getObjectives().getDragons().getNum()));
                    pb_red_small_dragon.setProgress(Integer.parseInt(singleMatch.getRed_team().getObjectives().getDragons().getNum()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Dragon icons follow the same name-to-icon mapping as the single-game card.
                LinearLayout ll_blue_small_dragon = view.findViewById(R.id.ll_blue_small_dragon);
                LinearLayout ll_red_small_dragon = view.findViewById(R.id.ll_red_small_dragon);


                List<String> blueList = singleMatch.getBlue_team().getObjectives().getDragons().getDetail();
                List<String> redList = singleMatch.getRed_team().getObjectives().getDragons().getDetail();

                for (int j = 0; j < blueList.size(); j++) {
                    ImageView smallView = (ImageView) View.inflate(getActivity(), R.layout.lol_match_item_small_dragon_left, null);
                    if (blueList.get(j).equals("cloud")) {
                        smallView.setImageResource(R.drawable.lol_feng_long_ic);
                    } else if (blueList.get(j).equals("ocean")) {
                        smallView.setImageResource(R.drawable.lol_shui_long_ic);
                    } else if (blueList.get(j).equals("mountain")) {
                        smallView.setImageResource(R.drawable.lol_tu_long_ic);
                    } else if (blueList.get(j).equals("infernal")) {
                        smallView.setImageResource(R.drawable.lol_huo_long_ic);
                    }
                    ll_blue_small_dragon.addView(smallView);
                }

                for (int j = 0; j < redList.size(); j++) {
                    ImageView smallView = (ImageView) View.inflate(getActivity(), R.layout.lol_match_item_small_dragon_right, null);
                    if (redList.get(j).equals("cloud")) {
                        smallView.setImageResource(R.drawable.lol_feng_long_ic);
                    } else if (redList.get(j).equals("ocean")) {
                        smallView.setImageResource(R.drawable.lol_shui_long_ic);
                    } else if (redList.get(j).equals("mountain")) {
                        smallView.setImageResource(R.drawable.lol_tu_long_ic);
                    } else if (redList.get(j).equals("infernal")) {
                        smallView.setImageResource(R.drawable.lol_huo_long_ic);
                    }
                    ll_red_small_dragon.addView(smallView);
                }


                LinearLayout ll_blue_ban = view.findViewById(R.id.ll_blue_ban);
                LinearLayout ll_red_ban = view.findViewById(R.id.ll_red_ban);

                LinearLayout ll_blue_pick = view.findViewById(R.id.ll_blue_pick);
                LinearLayout ll_red_pick = view.findViewById(R.id.ll_reb_pick);

                LinearLayout ll_blue_kill = view.findViewById(R.id.ll_blue_kill);
                LinearLayout ll_red_kill = view.findViewById(R.id.ll_reb_kill);

                LinearLayout ll_blue_dead = view.findViewById(R.id.ll_blue_dead);
                LinearLayout ll_red_dead = view.findViewById(R.id.ll_reb_dead);

                LinearLayout ll_blue_help = view.findViewById(R.id.ll_blue_help);
                LinearLayout ll_red_help = view.findViewById(R.id.ll_reb_help);


                for (int j = 0; j < 5; j++) {
                    View item = View.inflate(getActivity(), R.layout.lol_match_item_bp_image_left, null);
                    ImageView img_pic = item.findViewById(R.id.img_pic);
                    ImageView img_ban_flag = item.findViewById(R.id.img_ban_flag);
                    img_ban_flag.setVisibility(View.VISIBLE);
                    RelativeLayout rl_pic = item.findViewById(R.id.rl_pic);
                    ViewGroup.LayoutParams lp = rl_pic.getLayoutParams();
                    lp.width = (width / 5);
                    lp.height = lp.width - ScreenUtil2.dpToPx(5, getActivity());
                    rl_pic.setLayoutParams(lp);
                    // The count of cells to try comes from the bans list, while the images come
                    // from bans_support; an index missing from bans_support throws inside the try
                    // and shows the placeholder.
                    if (j < singleMatch.getBlue_team().getBans().size()) {
                        try {
                            String url = singleMatch.getBlue_team().getBans_support().get(j).getPic_url();
                            Glide.with(getActivity()).load(url).listener(new OverviewImageLoadListener(this, img_pic)).into(img_pic);
                        } catch (Exception e) {
                            e.printStackTrace();
                            setPlaceholder(img_pic);
                        }
                    } else {
                        setPlaceholder(img_pic);
                    }

                    ll_blue_ban.addView(item);
                }

                // Red bans use the same rule with the right-hand layout and a different listener.
                for (int j = 0; j < 5; j++) {
                    View item = View.inflate(getActivity(), R.layout.lol_match_item_bp_image_right, null);
                    ImageView img_pic = item.findViewById(R.id.img_pic);
                    ImageView img_ban_flag = item.findViewById(R.id.img_ban_flag);
                    img_ban_flag.setVisibility(View.VISIBLE);
                    RelativeLayout rl_pic = item.findViewById(R.id.rl_pic);
                    ViewGroup.LayoutParams lp = rl_pic.getLayoutParams();
                    lp.width = (width / 5);
                    lp.height = lp.width - ScreenUtil2.dpToPx(5, getActivity());
                    rl_pic.setLayoutParams(lp);
                    if (j < singleMatch.getRed_team().getBans().size()) {
                        try {
                            String url = singleMatch.getRed_team().getBans_support().get(j).getPic_url();
                            Glide.with(getActivity()).load(url).listener(new OverviewImageLoadAltListener(this, img_pic)).into(img_pic);
                        } catch (Exception e) {
                            e.printStackTrace();
                            setPlaceholder(img_pic);
                        }
                    } else {
                        setPlaceholder(img_pic);
                    }
                    ll_red_ban.addView(item);
                }

                // As in the single-game card, each team's picks list must hold five entries
                // because the picture lookup is not inside a try.
                for (int j = 0; j < 5; j++) {
                    View item = View.inflate(getActivity(), R.layout.lol_match_item_bp_image_left, null);
                    ImageView img_pic = item.findViewById(R.id.img_pic);
                    RelativeLayout rl_pic = item.findViewById(R.id.rl_pic);
                    ViewGroup.LayoutParams lp = rl_pic.getLayoutParams();
                    lp.width = width / 5;
                    lp.height = lp.width - ScreenUtil2.dpToPx(5, getActivity());
                    rl_pic.setLayoutParams(lp);
                    Glide.with(getActivity()).load(singleMatch.getBlue_team().getPicks().get(j).getChampion_pic_url()).apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg)).into(img_pic);
                    ll_blue_pick.addView(item);

                    View item_red = View.inflate(getActivity(), R.layout.lol_match_item_bp_image_right, null);
                    ImageView img_pic_red = item_red.findViewById(R.id.img_pic);
                    RelativeLayout rl_pic_red = item_red.findViewById(R.id.rl_pic);
                    ViewGroup.LayoutParams lp_red = rl_pic_red.getLayoutParams();
                    lp_red.width = width / 5;
                    lp_red.height = lp_red.width - ScreenUtil2.dpToPx(5, getActivity());
                    rl_pic_red.setLayoutParams(lp_red);
                    Glide.with(getActivity()).load(singleMatch.getRed_team().getPicks().get(j).getChampion_pic_url()).apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg)).into(img_pic_red);
                    ll_red_pick.addView(item_red);

                    View item_blue_kill = View.inflate(getActivity(), R.layout.lol_match_item_bp_text_left, null);
                    TextView num = item_blue_kill.findViewById(R.id.num);
                    RelativeLayout rl_text = item_blue_kill.findViewById(R.id.rl_text);
                    ViewGroup.LayoutParams lp_rl_text = rl_text.getLayoutParams();
                    lp_rl_text.width = width / 5;
                    lp_rl_text.height = lp_rl_text.width - ScreenUtil2.dpToPx(5, getActivity());
                    rl_text.setLayoutParams(lp_rl_text);
                    // A failing pick value shows "-" and the column stays aligned with the others.
                    try {
                        num.setText(TextUtils.isEmpty(String.valueOf(singleMatch.getBlue_team().getPicks().get(j).getKills())) ? "-" : singleMatch.getBlue_team().getPicks().get(j).getKills());
                    } catch (Exception e) {
                        e.printStackTrace();
                        num.setText("-");
                    }
                    ll_blue_kill.addView(item_blue_kill);

                    View item_red_kill = View.inflate(getActivity(), R.layout.lol_match_item_bp_text_right, null);
                    TextView num_red = item_red_kill.findViewById(R.id.num);
                    RelativeLayout rl_text_red = item_red_kill.findViewById(R.id.rl_text);
                    ViewGroup.LayoutParams lp_rl_text_red = rl_text_red.getLayoutParams();
                    lp_rl_text_red.width = width / 5;
                    lp_rl_text_red.height = lp_rl_text_red.width - ScreenUtil2.dpToPx(5, getActivity());
                    rl_text_red.setLayoutParams(lp_rl_text_red);
                    try {
                        num_red.setText(TextUtils.isEmpty(String.valueOf(singleMatch.getRed_team().getPicks().get(j).getKills())) ? "-" : singleMatch.getRed_team().getPicks().get(j).getKills());
                    } catch (Exception e) {
                        e.printStackTrace();
                        num_red.setText("-");
                    }
                    ll_red_kill.addView(item_red_kill);

                    View item_blue_dead = View.inflate(getActivity(), R.layout.lol_match_item_bp_text_left, null);
                    TextView num_blue_dead = item_blue_dead.findViewById(R.id.num);
                    RelativeLayout rl_text_blue_dead = item_blue_dead.findViewById(R.id.rl_text);
                    ViewGroup.LayoutParams lp_rl_text_blue_dead = rl_text_blue_dead.getLayoutParams();
                    lp_rl_text_blue_dead.width = width / 5;
                    lp_rl_text_blue_dead.height = lp_rl_text_blue_dead.width - ScreenUtil2.dpToPx(5, getActivity());
                    rl_text_blue_dead.setLayoutParams(lp_rl_text_blue_dead);
                    try {
                        num_blue_dead.setText(TextUtils.isEmpty(String.valueOf(singleMatch.getBlue_team().getPicks().get(j).getDeaths())) ? "-" : singleMatch.getBlue_team().getPicks().get(j).getDeaths());
                    } catch (Exception e) {
                        e.printStackTrace();
                        num_blue_dead.setText("-");
                    }
                    ll_blue_dead.addView(item_blue_dead);

                    View item_red_dead = View.inflate(getActivity(), R.layout.lol_match_item_bp_text_right, null);
                    TextView num_red_dead = item_red_dead.findViewById(R.id.num);
                    RelativeLayout rl_text_red_dead = item_red_dead.findViewById(R.id.rl_text);
                    ViewGroup.LayoutParams lp_rl_text_red_dead = rl_text_red_dead.getLayoutParams();
                    lp_rl_text_red_dead.width = width / 5;
                    lp_rl_text_red_dead.height = lp_rl_text_red_dead.width - ScreenUtil2.dpToPx(5, getActivity());
                    rl_text_red_dead.setLayoutParams(lp_rl_text_red_dead);
                    try {
                        num_red_dead.setText(TextUtils.isEmpty(String.valueOf(singleMatch.getRed_team().getPicks().get(j).getDeaths())) ? "-" : singleMatch.getRed_team().getPicks().get(j).getDeaths());
                    } catch (Exception e) {
                        e.printStackTrace();
                        num_red_dead.setText("-");
                    }
                    ll_red_dead.addView(item_red_dead);

                    View item_blue_help = View.inflate(getActivity(), R.layout.lol_match_item_bp_text_left, null);
                    TextView num_blue_help = item_blue_help.findViewById(R.id.num);
                    RelativeLayout rl_text_blue_help = item_blue_help.findViewById(R.id.rl_text);
                    ViewGroup.LayoutParams lp_rl_text_blue_help = rl_text_blue_help.getLayoutParams();
                    lp_rl_text_blue_help.width = width / 5;
                    lp_rl_text_blue_help.height = lp_rl_text_blue_help.width - ScreenUtil2.dpToPx(5, getActivity());
                    rl_text_blue_help.setLayoutParams(lp_rl_text_blue_help);
                    try {
                        num_blue_help.setText(TextUtils.isEmpty(String.valueOf(singleMatch.getBlue_team().getPicks().get(j).getAssists())) ? "-" : singleMatch.getBlue_team().getPicks().get(j).getAssists());
                    } catch (Exception e) {
                        e.printStackTrace();
                        num_blue_help.setText("-");
                    }
                    ll_blue_help.addView(item_blue_help);

                    View item_red_help = View.inflate(getActivity(), R.layout.lol_match_item_bp_text_right, null);
                    TextView num_red_help = item_red_help.findViewById(R.id.num);
                    RelativeLayout rl_text_red_help = item_red_help.findViewById(R.id.rl_text);
                    ViewGroup.LayoutParams lp_rl_text_red_help = rl_text_red_help.getLayoutParams();
                    lp_rl_text_red_help.width = width / 5;
                    lp_rl_text_red_help.height = lp_rl_text_red_help.width - ScreenUtil2.dpToPx(5, getActivity());
                    rl_text_red_help.setLayoutParams(lp_rl_text_red_help);
                    try {
                        num_red_help.setText(TextUtils.isEmpty(String.valueOf(singleMatch.getRed_team().getPicks().get(j).getAssists())) ? "-" : singleMatch.getRed_team().getPicks().get(j).getAssists());
                    } catch (Exception e) {
                        e.printStackTrace();
                        num_red_help.setText("-");
                    }
                    ll_red_help.addView(item_red_help);
                }
                // Each finished card is appended, so games appear in the order of the match list.
                dataLayout.addView(view);
            }
        }

        // The blue team's player table is built even when no match cards were, and it reads
        // matchData directly, so matchData must be non-null here.
        View view = View.inflate(getActivity(), R.layout.lol_match_item_end_kda, null);
        TextView tv_team_name = view.findViewById(R.id.tv_team_name);
        // With no player statistics the title becomes just "选手数据" with an empty team name.
        tv_team_name.setText((matchData.getPlayers_stat() == null ? "" : matchData.getPlayers_stat().getBlue_team_name()) + "选手数据");
        RelativeLayout rl_no_data = view.findViewById(R.id.rl_no_data);
        LinearLayout ll_kda_content = view.findViewById(R.id.ll_kda_content);
        // A missing statistics object or an empty blue list shows the no-data panel and hides the
        // table.
        if (matchData.getPlayers_stat() == null || matchData.getPlayers_stat().getBlue_team() == null || matchData.getPlayers_stat().getBlue_team().size() == 0) {
            rl_no_data.setVisibility(View.VISIBLE);
            ll_kda_content.setVisibility(View.GONE);
        } else {
            rl_no_data.setVisibility(View.GONE);
            ll_kda_content.setVisibility(View.VISIBLE);
            for (int j = 0; j < matchData.getPlayers_stat().getBlue_team().size(); j++) {
                TotalDataModel.PlayersData.PlayerData playerData = matchData.getPlayers_stat().getBlue_team().get(j);
                View view1 = View.inflate(getActivity(), R.layout.lol_match_item_player_kda, null);
                TextView tv_name = view1.findViewById(R.id.tv_name);
                TextView tv_kda = view1.findViewById(R.id.tv_kda);
                TextView tv_csm = view1.findViewById(R.id.tv_csm);
                TextView tv_dpm = view1.findViewById(R.id.tv_dpm);
                TextView tv_wpm = view1.findViewById(R.id.tv_wpm);
                tv_name.setText(playerData.getPlayer_name());
                // KDA is shown as the KDA text followed by the ratio in brackets, e.g.
                // "3/1/7(10.0)".
                tv_kda.setText(playerData.getKda() + "(" + playerData.getKda_ratio() + ")");
                tv_csm.setText(playerData.getCsm());
                tv_dpm.setText(playerData.getDpm());
                tv_wpm.setText(playerData.getWpm());
                ll_kda_content.addView(view1);
            }
        }
        dataLayout.addView(view);

        // The red table repeats the blue one with red's name and player list, and is appended
        // after it.
        View view2 = View.inflate(getActivity(), R.layout.lol_match_item_end_kda, null);
        TextView tv_team_name2 = view2.findViewById(R.id.tv_team_name);
        tv_team_name2.setText((matchData.getPlayers_stat() == null ? "" : matchData.getPlayers_stat().getRed_team_name()) + "选手数据");
        RelativeLayout rl_no_data2 = view2.findViewById(R.id.rl_no_data);
        LinearLayout ll_kda_content2 = view2.findViewById(R.id.ll_kda_content);
        if (matchData.getPlayers_stat() == null || matchData.getPlayers_stat().getRed_team() == null || matchData.getPlayers_stat().getRed_team().size() == 0) {
            rl_no_data2.setVisibility(View.VISIBLE);
            ll_kda_content2.setVisibility(View.GONE);
        } else {
            rl_no_data2.setVisibility(View.GONE);
            ll_kda_content2.setVisibility(View.VISIBLE);
            for (int j = 0; j < matchData.getPlayers_stat().getRed_team().size(); j++) {
                TotalDataModel.PlayersData.PlayerData playerData = matchData.getPlayers_stat().getRed_team().get(j);
                View view1 = View.inflate(getActivity(), R.layout.lol_match_item_player_kda, null);
                TextView tv_name = view1.findViewById(R.id.tv_name);
                TextView tv_kda = view1.findViewById(R.id.tv_kda);
                TextView tv_csm = view1.findViewById(R.id.tv_csm);
                TextView tv_dpm = view1.findViewById(R.id.tv_dpm);
                TextView tv_wpm = view1.findViewById(R.id.tv_wpm);
                tv_name.setText(playerData.getPlayer_name());
                tv_kda.setText(playerData.getKda() + "(" + playerData.getKda_ratio() + ")");
                tv_csm.setText(playerData.getCsm());
                tv_dpm.setText(playerData.getDpm());
                tv_wpm.setText(playerData.getWpm());
                ll_kda_content2.addView(view1);
            }
        }
        dataLayout.addView(view2);
    }


    /**
     * 加载总览数据
     */
    final void loadOverview() {
        // A filled dataLayout means the overview already loaded, so it is shown without another
        // request.
        if (dataLayout.getChildCount() > 0) {
            showContent(dataLayout);
        } else {
            showLoading();
            // The overview request follows the same threading as a game request; the error
            // consumer gets 0, the position of the overview tab.
            disposables.add(LolNetHelper.INSTANCE.getOverViewData(matchId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TotalDataConsumer(this), new DataOverviewErrorConsumer(this, 0)));
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Must exist before showRound or loadOverview runs, since both add their subscription to
        // it.
        disposables = new CompositeDisposable();

        // A requested game is opened directly; otherwise the overview loads.
        if (!TextUtils.isEmpty(roundIndex)) {
            int index = -1;
            // Maps "1" to "5" to 0 to 4; any other text leaves -1 and matches no case in the next
            // switch, so neither a game nor the overview is loaded.
            switch (roundIndex) {
                case "1":
                    index = 0;
                    break;
                case "2":
                    index = 1;
                    break;
                case "3":
                    index = 2;
                    break;
                case "4":
                    index = 3;
                    break;
                case "5":
                    index = 4;
                    break;
            }
            // Index 0 opens game 1: the tab position and round number are the index plus one, so
            // selectTab moves the highlight off the "all" tab set by onCreateView.
            switch (index) {
                case 0:
                    selectTab(1);
                    showRound(1, ll_1);
                    break;
                case 1:
                    selectTab(2);
                    showRound(2, ll_2);
                    break;
                case 2:
                    selectTab(3);
                    showRound(3, ll_3);
                    break;
                case 3:
                    selectTab(4);
                    showRound(4, ll_4);
                    break;
                case 4:
                    selectTab(5);
                    showRound(5, ll_5);
                    break;
            }
        } else {
            // Runs with the "all" tab already selected by onCreateView.
            loadOverview();
        }
    }

    /**
     * 初始化页面
     */
    private void initViews() {

        // Looks up the tab strip and status views, creates the six containers and decides which
        // tabs are shown; list must be built here before selectTab is called.
        tab_layout = rootView.findViewById(R.id.tabLayout);
        tvAll = rootView.findViewById(R.id.tv_all);
        tvFirst = rootView.findViewById(R.id.tv_first);
        tvSecond = rootView.findViewById(R.id.tv_second);
        tvThird = rootView.findViewById(R.id.tv_third);
        tvForth = rootView.findViewById(R.id.tv_forth);
        tv_fifth = rootView.findViewById(R.id.tv_fifth);

        // All six tabs use one listener, which receives this fragment.
        tvAll.setOnClickListener(onClickListener);
        tvFirst.setOnClickListener(onClickListener);
        tvSecond.setOnClickListener(onClickListener);
        tvThird.setOnClickListener(onClickListener);
        tvForth.setOnClickListener(onClickListener);
        tv_fifth.setOnClickListener(onClickListener);

        imgAll = rootView.findViewById(R.id.img_all);
        imgFirst = rootView.findViewById(R.id.img_first);
        imgSecond = rootView.findViewById(R.id.img_second);
        imgThird = rootView.findViewById(R.id.img_third);
        imgForth = rootView.findViewById(R.id.img_forth);
        img_fifth = rootView.findViewById(R.id.img_fifth);

        ll_content = rootView.findViewById(R.id.ll_content);
        rl_content = rootView.findViewById(R.id.statusView);
        // The status view's retry action repeats the request for whichever tab is selected at the
        // time of the click.
        rl_content.setRetryClickListener(nothing -> onRetry());
        // The containers are created in code, not inflated, and are attached to ll_content only by
        // showContent; VERTICAL orientation stacks cards and rows top to bottom.
        dataLayout = new LinearLayout(getActivity());
        ll_1 = new LinearLayout(getActivity());
        ll_2 = new LinearLayout(getActivity());
        ll_3 = new LinearLayout(getActivity());
        ll_4 = new LinearLayout(getActivity());
        ll_5 = new LinearLayout(getActivity());
        dataLayout.setOrientation(LinearLayout.VERTICAL);
        ll_1.setOrientation(LinearLayout.VERTICAL);
        ll_2.setOrientation(LinearLayout.VERTICAL);
        ll_3.setOrientation(LinearLayout.VERTICAL);
        ll_4.setOrientation(LinearLayout.VERTICAL);
        ll_5.setOrientation(LinearLayout.VERTICAL);

        // Adding order fixes the tab positions: 0 is "all", 1 to 5 are the games, matching
        // selected and the round numbers.
        list = new ArrayList<>();
        list.add(new SelectGameViewModel(tvAll, imgAll));
        list.add(new SelectGameViewModel(tvFirst, imgFirst));
        list.add(new SelectGameViewModel(tvSecond, imgSecond));
        list.add(new SelectGameViewModel(tvThird, imgThird));
        list.add(new SelectGameViewModel(tvForth, imgForth));
        list.add(new SelectGameViewModel(tv_fifth, img_fifth));

        for (int i = 0; i < list.size(); i++) {
            // Shows positions 0 to roundNum. Example: roundNum 3 shows "all" and games 1 to 3 and
            // hides games 4 and 5; INVISIBLE keeps their space so the visible tabs do not shift.
            if (i < roundNum + 1) {
                list.get(i).getTextView().setVisibility(View.VISIBLE);
            } else {
                list.get(i).getTextView().setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * 重试
     */
    private void onRetry() {
        // Repeats the request of the selected tab; a filled container is shown without a request,
        // and a selected value outside 0 to 5 does nothing.
        switch (selected) {
            case 0:
                loadOverview();
                break;
            case 1:
                showRound(1, ll_1);
                break;
            case 2:
                showRound(2, ll_2);
                break;
            case 3:
                showRound(3, ll_3);
                break;
            case 4:
                showRound(4, ll_4);
                break;
            case 5:
                showRound(5, ll_5);
                break;
        }
    }

    final void showLoadSuccess() {
        // Shows the content host and removes the status view's overlays; showContent calls this
        // before swapping containers.
        ll_content.setVisibility(View.VISIBLE);
        rl_content.removeStateViews();
    }

    private void showLoading() {
        // Hides the content so only the status view's loading state is visible.
        ll_content.setVisibility(View.GONE);
        rl_content.displayLoading();
    }

    final void showError() {
        // Hides the content and shows the status view's default failure state, whose retry click
        // reaches onRetry; it is not called within this class.
        ll_content.setVisibility(View.GONE);
        rl_content.showFailedDefault();
    }

    /**
     * Returns a bitmap of the tab strip and the current content, passed with a watermark to
     * SystemUtil2.captureViewsToBitmap; needs an attached activity for the resource lookup.
     */
    public Bitmap initPresenter() {
        List<View> shotViews = new ArrayList<>();
        shotViews.add(tab_layout);
        shotViews.add(ll_content);
        // The watermark is decoded from resources on each call.
        Bitmap mWatermarkBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.watermark);
        return SystemUtil2.captureViewsToBitmap(shotViews, mWatermarkBitmap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only for the first view: arguments first (tab count), then views and the tab
        // list, then the "all" highlight, then initData, which may move the highlight to a
        // requested game.
        if (rootView == null) {
            // Inflated without a parent, so the root is not attached here and the container's
            // layout parameters are not applied to it.
            rootView = inflater.inflate(R.layout.lol_match_fragment_data_overview, null);
            getBundleData();
            initViews();
            selectTab(0);
            initData();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Cancels pending requests before the fragment is destroyed so no consumer updates its
        // views afterwards; disposables is null if onCreateView never ran.
        if (disposables != null) {
            disposables.dispose();
        }
        super.onDestroy();
    }
}
