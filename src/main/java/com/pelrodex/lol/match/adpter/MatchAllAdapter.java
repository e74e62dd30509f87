/*
 * Shows date groups of matches in a pinned-header list. Each group row shows its date string. Each
 * child row shows one match: the tournament name, two team logos and names, and up to five
 * champion portraits per side. getChildView inflates a row or reuses one, keeps the row's views in
 * a holder stored as the row's tag, and then calls bindMatch to fill them. The count and lookup
 * methods guard against null or short lists, but getChildView and getGroupView index the list
 * directly.
 */
package com.pelrodex.lol.match.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.base.util.TypefaceUtils;
import com.pelrodex.lol.R;
import com.pelrodex.lol.hero.entity.HeroSampleBean;
import com.pelrodex.lol.match.entity.MatchAllListModel;
import com.pelrodex.view.pinnedHeaderListView.PinnedHeaderAdapter;

import java.util.List;

/**
 * A group position selects one MatchAllListModel entry, and a child position selects one match in
 * that entry's getMatches() list.
 */
public class MatchAllAdapter extends PinnedHeaderAdapter {
    /**
     * The constructor stores this reference as given, so every count and view call reads the
     * caller's list as it is at that moment.
     */
    private List<MatchAllListModel> matchList;
    /**
     * Used for the Glide loads, the typeface lookup and the blank fallback view in getGroupView.
     */
    private Context context;

    public MatchAllAdapter(List<MatchAllListModel> matchList, Context context) {
        this.matchList = matchList;
        this.context = context;
    }

    /**
     * One holder is created per inflated row and attached with setTag, so a reused row can skip
     * the findViewById calls.
     */
    public class MatchAllViewHolder {
        public TextView tournamentName,leftTeam,rightTeam,centerVs;
        public ImageView leftLogo,rightLogo;
        public LinearLayout leftHero,rightHero;
        public ImageView leftOne,leftTwo,leftThree,leftFour,leftFive;
        public ImageView rightOne,rightTwo,rightThree,rightFour,rightFive;
    }

    /**
     * Needs a non-null match with at least two teams, and otherwise returns before touching any
     * view. Only the first two teams are drawn.
     */
    private void bindMatch(MatchAllViewHolder matchAllViewHolder,MatchAllListModel.Match match) {
        if (match == null || match.getTeams() == null || match.getTeams().size() <=1){
            return;
        }
        matchAllViewHolder.tournamentName.setText(match.getTournament_name());
        List<MatchAllListModel.Team> teamList = match.getTeams();
        // Index 0 fills the left half of the row and index 1 fills the right half; any further
        // teams are ignored.
        MatchAllListModel.Team leftTeam = teamList.get(0);
        MatchAllListModel.Team rightTeam = match.getTeams().get(1);

        // The logo uses the same drawable as its placeholder while loading and as its error image
        // if the load fails.
        Glide.with(context).load(leftTeam.getIcon_url())
                .apply(new RequestOptions().placeholder(R.drawable.lol_matchlist_placeholder).error(R.drawable.lol_matchlist_placeholder))
                .into(matchAllViewHolder.leftLogo);
        Glide.with(context).load(rightTeam.getIcon_url())
                .apply(new RequestOptions().placeholder(R.drawable.lol_matchlist_placeholder).error(R.drawable.lol_matchlist_placeholder))
                .into(matchAllViewHolder.rightLogo);
        matchAllViewHolder.leftTeam.setText(leftTeam.getName());
        matchAllViewHolder.rightTeam.setText(rightTeam.getName());
        // Any exception in the champion loads is printed and ends the loop, so slots after the
        // failing one are not loaded for this bind.
        try {
            List<HeroSampleBean> champion_infosLeft = leftTeam.getChampion_infos();
            List<HeroSampleBean> champion_infosRight = rightTeam.getChampion_infos();
            // Slot i is filled from entry i only when that side's list has at least i+1 entries.
            // For example, with 3 left picks and 5 right picks, leftOne to leftThree and all five
            // right slots get champion URLs, and leftFour and leftFive take the fallback branch.
            for (int i = 0; i < 5; i++) {
                // Each case maps the loop index to its view fields, and its size check (>= 1 to >=
                // 5) equals i+1.
                switch (i) {
                    case 0:
                        if (champion_infosLeft != null && champion_infosLeft.size() >= 1) {
                            // get(i) cannot go out of range here because the size check above
                            // guarantees an entry at index i.
                            Glide.with(context).load(champion_infosLeft.get(i).getPic_url())
                                    .apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg))
                                    .into(matchAllViewHolder.leftOne);
                        }else {
                            // The fallback still starts a load into the slot, with the same
                            // placeholder option, so the slot does not simply keep the request
                            // from an earlier bind.
                            Glide.with(context).load("")
                                    .apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg))
                                    .into(matchAllViewHolder.leftOne);
                        }
                        // The right side is checked separately from the left, so one side can be
                        // full while the other falls back.
                        if (champion_infosRight != null && champion_infosRight.size() >= 1) {
                            Glide.with(context).load(champion_infosRight.get(i).getPic_url())
                                    .apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg))
                                    .into(matchAllViewHolder.rightOne);
                        } else {
                            Glide.with(context).load("")
                                    .apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg))
                                    .into(matchAllViewHolder.rightOne);
                        }
                        break;
                    case 1:
                        if (champion_infosLeft != null && champion_infosLeft.size() >= 2) {
                            Glide.with(context).load(champion_infosLeft.get(i).getPic_url())
                                    .apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg))
                                    .into(matchAllViewHolder.leftTwo);
                        }else {
                            Glide.with(context).load("")
                                    .apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg))
                                    .into(matchAllViewHolder.leftTwo);
                        }
                        if (champion_infosRight != null && champion_infosRight.size() >= 2) {
                            Glide.with(context).load(champion_infosRight.get(i).getPic_url())
                                    .apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg))
                                    .into(matchAllViewHolder.rightTwo);
                        } else {
                            Glide.with(context).load("")
                                    .apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg))
                                    .into(matchAllViewHolder.rightTwo);
                        }
                        break;
                    case 2:
                        if (champion_infosLeft != null && champion_infosLeft.size() >= 3) {
                            Glide.with(context).load(champion_infosLeft.get(i).getPic_url())
                                    .apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg))
                                    .into(matchAllViewHolder.leftThree);
                        }else {
                            Glide.with(context).load("")
                                    .apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg))
                                    .into(matchAllViewHolder.leftThree);
                        }
                        if (champion_infosRight != null && champion_infosRight.size() >= 3) {
                            Glide.with(context).load(champion_infosRight.get(i).getPic_url())
                                    .apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg))
                                    .into(matchAllViewHolder.rightThree);
                        } else {
                            Glide.with(context).load("")
                                    .apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg))
                                    .into(matchAllViewHolder.rightThree);
                        }
                        break;
                    case 3:
                        if (champion_infosLeft != null && champion_infosLeft.size() >= 4) {
                            Glide.with(context).load(champion_infosLeft.get(i).getPic_url())
                                    .apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg))
                                    .into(matchAllViewHolder.leftFour);
                        }else {
                            Glide.with(context).load("")
                                    .apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg))
                                    .into(matchAllViewHolder.leftFour);
                        }
                        if (champion_infosRight != null && champion_infosRight.size() >= 4) {
                            Glide.with(context).load(champion_infosRight.get(i).getPic_url())
                                    .apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg))
                                    .into(matchAllViewHolder.rightFour);
                        } else {
                            Glide.with(context).load("")
                                    .apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg))
                                    .into(matchAllViewHolder.rightFour);
                        }
                        break;
                    case 4:
                        if (champion_infosLeft != null && champion_infosLeft.size() >= 5) {
                            Glide.with(context).load(champion_infosLeft.get(i).getPic_url())
                                    .apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg))
                                    .into(matchAllViewHolder.leftFive);
                        }else {
                            Glide.with(context).load("")
                                    .apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg))
                                    .into(matchAllViewHolder.leftFive);
                        }
                        if (champion_infosRight != null && champion_infosRight.size() >= 5) {
                            Glide.with(context).load(champion_infosRight.get(i).getPic_url())
                                    .apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg))
                                    .into(matchAllViewHolder.rightFive);
                        } else {
                            Glide.with(context).load("")
                                    .apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg))
                                    .into(matchAllViewHolder.rightFive);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds or reuses a match row, then binds the match at the given group and child position.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        View v = null;
        MatchAllViewHolder matchAllViewHolder;
        if (convertView == null) {
            matchAllViewHolder = new MatchAllViewHolder();
            // The parent is passed only for layout parameters; attachToRoot false leaves attaching
            // the row to the list.
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lol_match_item_tab_all, parent, false);

            matchAllViewHolder.tournamentName = (TextView) v.findViewById(R.id.tvTournamentName);
            matchAllViewHolder.leftLogo = (ImageView) v.findViewById(R.id.img_left_logo);
            matchAllViewHolder.leftTeam = (TextView) v.findViewById(R.id.tv_left_team);
            matchAllViewHolder.rightLogo = (ImageView) v.findViewById(R.id.img_right_logo);
            matchAllViewHolder.rightTeam = (TextView) v.findViewById(R.id.tv_right_team);
            matchAllViewHolder.centerVs = (TextView) v.findViewById(R.id.tv_center_vs);
            matchAllViewHolder.leftHero = (LinearLayout) v.findViewById(R.id.ll_left_hero);
            matchAllViewHolder.rightHero = (LinearLayout) v.findViewById(R.id.ll_right_hero);

            matchAllViewHolder.leftOne = (ImageView) v.findViewById(R.id.img_left_one);
            matchAllViewHolder.leftTwo = (ImageView) v.findViewById(R.id.img_left_two);
            matchAllViewHolder.leftThree = (ImageView) v.findViewById(R.id.img_left_three);
            matchAllViewHolder.leftFour = (ImageView) v.findViewById(R.id.img_left_four);
            matchAllViewHolder.leftFive = (ImageView) v.findViewById(R.id.img_left_five);

            matchAllViewHolder.rightOne = (ImageView) v.findViewById(R.id.img_right_one);
            matchAllViewHolder.rightTwo = (ImageView) v.findViewById(R.id.img_right_two);
            matchAllViewHolder.rightThree = (ImageView) v.findViewById(R.id.img_right_three);
            matchAllViewHolder.rightFour = (ImageView) v.findViewById(R.id.img_right_four);
            matchAllViewHolder.rightFive = (ImageView) v.findViewById(R.id.img_right_five);
            // The typeface is set only when the row is inflated, and a reused row keeps it.
            matchAllViewHolder.centerVs.setTypeface(TypefaceUtils.getRankTypeface(context));
            v.setTag(matchAllViewHolder);
        } else {
            v = convertView;
            // The cast relies on every convertView having been made by the branch above, which
            // sets this holder as the tag.
            matchAllViewHolder = (MatchAllViewHolder) v.getTag();
        }
        // Unlike getChild, this lookup is not guarded: a null list or an out-of-range position
        // throws here.
        MatchAllListModel.Match match = matchList.get(groupPosition).getMatches().get(childPosition);
        bindMatch(matchAllViewHolder,match);
        return v;
    }

    /**
     * Returns null when the list is null, the group index is at or past its size, the group's
     * matches are null, or the child index is past them. For example, group 3 in a 2-group list
     * gives null.
     */
    @Override
    public MatchAllListModel.Match getChild(int groupPosition, int childPosition) {
        MatchAllListModel model = null;
        if (matchList != null && matchList.size() > groupPosition) {
            model = matchList.get(groupPosition);
        }

        List<MatchAllListModel.Match> matches = null;
        if (model != null) {
            matches = model.getMatches();
        }
        MatchAllListModel.Match result = null;
        if (matches != null && matches.size() > childPosition) {
            result = matches.get(childPosition);
        }

        return result;
    }

    /**
     * Returns 0 for a null list, so the list shows no groups.
     */
    @Override
    public int getGroupCount() {
        int result = 0;
        if (matchList != null) {
            result = matchList.size();
        }
        return result;
    }

    /**
     * Ids repeat across groups: the first child of every group has id 0.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Inflates the header layout if no view is reused, then writes the group's date string into
     * its title. Any exception, such as a failed RelativeLayout cast or a bad index, returns a
     * plain empty View instead.
     */
    @Override
    public View getGroupView(int groupPosition, View convertView, ViewGroup parent) {
        View result;
        try {

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.lol_match_list_header, parent, false);
            }
            RelativeLayout header = (RelativeLayout) convertView;
            ((TextView) header.findViewById(R.id.title))
                    .setText(matchList.get(groupPosition).getDate_str());
            result = header;

        } catch (Exception ex) {
            result = new View(context);
        }

        return result;
    }

    /**
     * Returns 0 when the group is out of range or its matches list is null, and returns the
     * matches size otherwise.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int result = 0;
        MatchAllListModel model = null;
        if (matchList != null && matchList.size() > groupPosition) {
            model = matchList.get(groupPosition);
        }
        List<MatchAllListModel.Match> matches = null;
        if (model != null) {
            matches = model.getMatches();
        }
        if (matches != null) {
            result = matches.size();
        }
        return result;
    }
}
