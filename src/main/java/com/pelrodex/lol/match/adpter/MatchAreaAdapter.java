/*
 * Shows season groups of tournaments in a pinned-header list. Each group row shows the season.
 * Each child row shows a tournament's logo, name, region, match count, average game length,
 * average kills, and first and last game dates. Rows reuse a holder stored as the view tag, and
 * bindTournament builds each label by string concatenation. The count and getChild lookups guard
 * against null and short lists, while the view methods index directly.
 */
package com.pelrodex.lol.match.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.MatchAreaListModel;
import com.pelrodex.view.pinnedHeaderListView.PinnedHeaderAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MatchAreaAdapter extends PinnedHeaderAdapter {
    /**
     * The reference is stored as given and read on every call.
     */
    private List<MatchAreaListModel> areaList;
    private Context context;

    public MatchAreaAdapter(List<MatchAreaListModel> areaList, Context context) {
        this.areaList = areaList;
        this.context = context;
    }

    /**
     * Created once per inflated row and stored with setTag so a reused row finds its views without
     * lookups.
     */
    public class MatchAreaViewHolder {
            public ImageView areaLogo;
            public TextView name,region,gameCount,averageTime,averageKill,firstTime,endTime;

        }

    /**
     * Parses the string as epoch milliseconds with Long.valueOf and formats it as month and day,
     * using the default locale and time zone. A null or non-numeric string throws
     * NumberFormatException. For example, a seconds value of 1500000000 becomes "1500000000000"
     * after the caller appends "000".
     */
    public static String formatMatchDate(String timeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日", Locale.getDefault());
        long ts = Long.valueOf(timeStr);
        String tsStr = sdf.format(new Date(ts));

        return tsStr;

    }

    /**
     * Makes no null checks on the tournament. Fields are concatenated into fixed Chinese labels,
     * and both timestamps go through formatMatchDate.
     */
    private void bindTournament(MatchAreaViewHolder matchAreaViewHolder,MatchAreaListModel.Tournament tournament) {
        Glide.with(context).load(tournament.getLogo()).into(matchAreaViewHolder.areaLogo);
        matchAreaViewHolder.name.setText(tournament.getTournament_name());
        matchAreaViewHolder.region.setText(tournament.getRegion_name()+"地区");
        matchAreaViewHolder.gameCount.setText("共"+tournament.getTotal_matches_num()+"场比赛");
        matchAreaViewHolder.averageTime.setText("均长"+tournament.getAvg_game_time());
        matchAreaViewHolder.averageKill.setText("场均击杀"+tournament.getAvg_kills_game());
        // times are in seconds; append "000" to get milliseconds
        matchAreaViewHolder.firstTime.setText("首场："+formatMatchDate(tournament.getFirst_game_time()+"000"));
        matchAreaViewHolder.endTime.setText("末场："+formatMatchDate(tournament.getLast_game_time()+"000"));
    }

    /**
     * The tournament is fetched before inflating, so a null list or a bad position throws before
     * any view work is done.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        View v = null;

        MatchAreaListModel.Tournament tournament = areaList.get(groupPosition).getTournaments().get(childPosition);

        MatchAreaViewHolder matchAreaViewHolder;
        // A new row is inflated and its views are cached in a holder; otherwise the holder is
        // taken from the reused view's tag.
        if (convertView == null) {
            matchAreaViewHolder = new MatchAreaViewHolder();
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lol_match_item_tab_area, parent, false);
            matchAreaViewHolder.areaLogo = (ImageView) v.findViewById(R.id.imgArea);
            matchAreaViewHolder.name = (TextView) v.findViewById(R.id.tvName);
            matchAreaViewHolder.region = (TextView) v.findViewById(R.id.tvArea);
            matchAreaViewHolder.gameCount = (TextView) v.findViewById(R.id.tvGameNum);
            matchAreaViewHolder.averageTime = (TextView) v.findViewById(R.id.tvAverageTime);
            matchAreaViewHolder.averageKill = (TextView) v.findViewById(R.id.tvAverageKill);
            matchAreaViewHolder.firstTime = (TextView) v.findViewById(R.id.tvFirstTime);
            matchAreaViewHolder.endTime = (TextView) v.findViewById(R.id.tvEndTime);
            v.setTag(matchAreaViewHolder);
        } else {
            v = convertView;
            matchAreaViewHolder = (MatchAreaViewHolder) v.getTag();
        }
        bindTournament(matchAreaViewHolder,tournament);
        return v;
    }

    /**
     * Returns null unless both the group and child indexes fall inside non-null lists.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        MatchAreaListModel model = null;
        if (areaList != null && areaList.size() > groupPosition) {
            model = areaList.get(groupPosition);
        }

        List<MatchAreaListModel.Tournament> tournaments = null;
        if (model != null) {
            tournaments = model.getTournaments();
        }
        MatchAreaListModel.Tournament result = null;
        if (tournaments != null && tournaments.size() > childPosition) {
            result = tournaments.get(childPosition);
        }

        return result;
    }

    /**
     * Returns 0 for a null list.
     */
    @Override
    public int getGroupCount() {
        int result = 0;
        if (areaList != null) {
            result = areaList.size();
        }
        return result;
    }

    /**
     * Returns the child position alone, so ids repeat across groups.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Inflates or reuses the header and sets its title to the group's season. Any exception yields
     * a plain empty View.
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
                    .setText(areaList.get(groupPosition).getSeason());
            result = header;

        } catch (Exception ex) {
            result = new View(context);
        }

        return result;
    }

    /**
     * Returns 0 for a missing group or null tournaments, and returns the tournaments size
     * otherwise.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int result = 0;
        MatchAreaListModel model = null;
        if (areaList != null && areaList.size() > groupPosition) {
            model = areaList.get(groupPosition);
        }
        List<MatchAreaListModel.Tournament> tournaments = null;
        if (model != null) {
            tournaments = model.getTournaments();
        }
        if (tournaments != null) {
            result = tournaments.size();
        }
        return result;
    }
}
