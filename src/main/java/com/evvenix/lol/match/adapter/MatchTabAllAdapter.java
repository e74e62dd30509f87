/*
 * Feeds a pinned-header list of matches grouped by date. Each MatchAllListModel is one section,
 * whose header shows its date string and whose rows are its matches. getSectionCount,
 * getCountForSection and getItem walk the same section-then-match path, returning zero or null
 * when a list, section or index is missing. Each row shows the tournament name, both team logos
 * with day or night placeholders chosen by ThemeUtil, team names, and up to five hero images per
 * side through ImageLoader. Row views are recycled through a ViewHolder kept in the tag, and
 * setData rebinds them.
 */
package com.evvenix.lol.match.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.match.model.MatchAllListModel;
import com.evvenix.lol.match.model.MatchAllListModel.Match;
import com.evvenix.lol.match.model.MatchAllListModel.Team;
import com.evvenix.support.lib.pinnedheaderlistview.SectionedBaseAdapter;
import com.evvenix.toolbox.FontUitl;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MatchTabAllAdapter extends SectionedBaseAdapter {
    /**
     * One entry per section, in display order; the list is held by reference, not copied.
     */
    private List<MatchAllListModel> matchListBean;
    private Context mContext;

    public MatchTabAllAdapter(List<MatchAllListModel> list, Context context) {
        this.matchListBean = list;
        this.mContext = context;
    }

    @Override
    public Match getItem(int section, int position) {

        List<Match> matches = null;
        Match match = null;

        if (matchListBean != null) {
            if (matchListBean.size() > section) {
                MatchAllListModel matchAllListModel = matchListBean.get(section);
                if (matchAllListModel != null) {
                    matches = matchAllListModel.getMatches();
                }
            }
        }

        if (matches != null) {
            if (matches.size() > position) {
                match = matches.get(position);
            }
        }
        return match;
    }

    @Override
    public long getItemId(int section, int position) {
        // The id is the position within its section, so rows at the same index in different
        // sections share an id.
        return position;
    }

    @Override
    public int getSectionCount() {
        if (matchListBean != null) {
            return matchListBean.size();
        }
        return 0;
    }

    @Override
    public int getCountForSection(int section) {

        List<Match> matches = null;

        if (matchListBean != null) {
            if (matchListBean.size() > section) {
                MatchAllListModel matchAllListModel = matchListBean.get(section);
                if (matchAllListModel != null) {
                    matches = matchAllListModel.getMatches();
                }
            }
        }

        if (matches != null)
            return matches.size();

        return 0;

    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // Any exception while building the header falls back to an empty View, so one bad section
        // does not stop the list from drawing. Such exceptions include an out-of-range section, a
        // null model or a missing title view.
        try {
            RelativeLayout layout = null;
            if (convertView == null) {
                LayoutInflater inflator = (LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Passing the parent with attachToRoot false gives the header the parent's layout
                // params without adding it to the parent.
                layout = (RelativeLayout) inflator.inflate(R.layout.match_list_header, parent, false);
            } else {
                layout = (RelativeLayout) convertView;
            }
            ((TextView) layout.findViewById(com.evvenix.R.id.title)).setText(matchListBean.get(section).getDate_str());
            return layout;
        } catch (Exception e) {
            return new View(mContext);
        }

    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are looked up and the font applied only when a row is first inflated. A recycled
        // row takes its holder from the tag and keeps the typeface already set.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_item_tab_all, parent, false);
            viewHolder.tvTournamentName = convertView.findViewById(R.id.tvTournamentName);
            viewHolder.img_left_logo = (ImageView) convertView.findViewById(R.id.img_left_logo);
            viewHolder.tv_left_team = (TextView) convertView.findViewById(R.id.tv_left_team);
            viewHolder.img_right_logo = (ImageView) convertView.findViewById(R.id.img_right_logo);
            viewHolder.tv_right_team = (TextView) convertView.findViewById(R.id.tv_right_team);
            viewHolder.tv_center_vs = (TextView) convertView.findViewById(R.id.tv_center_vs);
            viewHolder.ll_left_hero = (LinearLayout) convertView.findViewById(R.id.ll_left_hero);
            viewHolder.ll_right_hero = (LinearLayout) convertView.findViewById(R.id.ll_right_hero);

            viewHolder.img_left_one = (ImageView) convertView.findViewById(R.id.img_left_one);
            viewHolder.img_left_two = (ImageView) convertView.findViewById(R.id.img_left_two);
            viewHolder.img_left_three = (ImageView) convertView.findViewById(R.id.img_left_three);
            viewHolder.img_left_four = (ImageView) convertView.findViewById(R.id.img_left_four);
            viewHolder.img_left_five = (ImageView) convertView.findViewById(R.id.img_left_five);

            viewHolder.img_right_one = (ImageView) convertView.findViewById(R.id.img_right_one);
            viewHolder.img_right_two = (ImageView) convertView.findViewById(R.id.img_right_two);
            viewHolder.img_right_three = (ImageView) convertView.findViewById(R.id.img_right_three);
            viewHolder.img_right_four = (ImageView) convertView.findViewById(R.id.img_right_four);
            viewHolder.img_right_five = (ImageView) convertView.findViewById(R.id.img_right_five);

            // The center "vs" text uses the typeface from FontUitl. It is set once per inflated
            // row because the typeface is not tied to any match.
            Typeface tf = FontUitl.getFontTypeface(mContext);
            viewHolder.tv_center_vs.setTypeface(tf);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Looks the match up directly from the section's list, then hands it to setData for
        // binding.
        setData(viewHolder, matchListBean.get(section).getMatches().get(position));

        return convertView;

    }

    /**
     * Caches one row's views, and is stored as the row's tag. It has one logo and one name per
     * side, and five hero image slots per side in left-to-right order.
     */
    public class ViewHolder {
        public TextView tvTournamentName;
        public ImageView img_left_logo;
        public ImageView img_right_logo;
        public TextView tv_left_team;
        public TextView tv_right_team;
        public TextView tv_center_vs;
        public LinearLayout ll_left_hero;
        public LinearLayout ll_right_hero;

        public ImageView img_left_one;
        public ImageView img_left_two;
        public ImageView img_left_three;
        public ImageView img_left_four;
        public ImageView img_left_five;

        public ImageView img_right_one;
        public ImageView img_right_two;
        public ImageView img_right_three;
        public ImageView img_right_four;
        public ImageView img_right_five;


    }

    private void setData(ViewHolder viewHolder, Match bean) {

        // A null match, or one with fewer than two teams, skips all binding. The recycled row then
        // keeps every value from its previous match, including the tournament name.
        if (bean != null) {
            List<Team> teams = bean.getTeams();
            if (teams != null && teams.size() > 1) {
                viewHolder.tvTournamentName.setText(bean.getTournament_name());
                // Team 0 is always drawn on the left and team 1 on the right; any further teams
                // are ignored.
                Team leftTeam = teams.get(0);
                Team rightTeam = teams.get(1);

                // In night mode, the night placeholder is used both while loading and on error.
                // Otherwise the day placeholder fills both roles.
                if (ThemeUtil.isNight()) {
                    Glide.with(mContext).load(leftTeam.getIcon_url()).error(R.drawable.matchlist_placeholder_night).placeholder(R.drawable.matchlist_placeholder_night).into(viewHolder.img_left_logo);
                    Glide.with(mContext).load(rightTeam.getIcon_url()).error(R.drawable.matchlist_placeholder_night).placeholder(R.drawable.matchlist_placeholder_night).into(viewHolder.img_right_logo);
                } else {
                    Glide.with(mContext).load(leftTeam.getIcon_url()).error(R.drawable.matchlist_placeholder).placeholder(R.drawable.matchlist_placeholder).into(viewHolder.img_left_logo);
                    Glide.with(mContext).load(rightTeam.getIcon_url()).error(R.drawable.matchlist_placeholder).placeholder(R.drawable.matchlist_placeholder).into(viewHolder.img_right_logo);
                }


                viewHolder.tv_left_team.setText(leftTeam.getName());
                viewHolder.tv_right_team.setText(rightTeam.getName());

                // Hero images are loaded inside their own try, so an exception here only stops the
                // remaining hero slots. It is printed, and the logos and names already set stay in
                // place.
                try {
                    List<String> leftHeroUrls = leftTeam.getUrls();
                    List<String> rightHeroUrls = rightTeam.getUrls();
                    String url = "";

                    // Index i picks the i-th slot on each side. A slot is filled when that side
                    // has at least i+1 URLs. For example, a left list of three URLs fills the
                    // first three left slots. The fourth and fifth left slots get an empty URI.
                    // Every slot receives a displayImage call on each bind, so none is left
                    // pointing at a previous match's request.
                    for (int i = 0; i < 5; i++) {
                        switch (i) {
                            case 0:
                                // Left and right sizes are checked independently, so a side with
                                // fewer heroes only affects its own slots.
                                if (leftHeroUrls != null && leftHeroUrls.size() >= 1) {
                                    url = leftHeroUrls.get(i);
                                    ImageLoader.getInstance().displayImage(url, viewHolder.img_left_one, GlobalDefine.matchOption);
                                } else {
                                    ImageLoader.getInstance().displayImage("", viewHolder.img_left_one, GlobalDefine.matchOption);
                                }

                                if (rightHeroUrls != null && rightHeroUrls.size() >= 1) {
                                    url = rightHeroUrls.get(i);
                                    ImageLoader.getInstance().displayImage(url, viewHolder.img_right_one, GlobalDefine.matchOption);
                                } else {
                                    ImageLoader.getInstance().displayImage("", viewHolder.img_right_one, GlobalDefine.matchOption);
                                }

                                break;
                            case 1:
                                // Second slot pair: needs at least two URLs on a side.
                                if (leftHeroUrls != null && leftHeroUrls.size() >= 2) {
                                    url = leftHeroUrls.get(i);
                                    ImageLoader.getInstance().displayImage(url, viewHolder.img_left_two, GlobalDefine.matchOption);
                                } else {
                                    ImageLoader.getInstance().displayImage("", viewHolder.img_left_two, GlobalDefine.matchOption);
                                }

                                if (rightHeroUrls != null && rightHeroUrls.size() >= 2) {
                                    url = rightHeroUrls.get(i);
                                    ImageLoader.getInstance().displayImage(url, viewHolder.img_right_two, GlobalDefine.matchOption);
                                } else {
                                    ImageLoader.getInstance().displayImage("", viewHolder.img_right_two, GlobalDefine.matchOption);
                                }

                                break;
                            case 2:
                                // Third slot pair: needs at least three URLs on a side.
                                if (leftHeroUrls != null && leftHeroUrls.size() >= 3) {
                                    url = leftHeroUrls.get(i);
                                    ImageLoader.getInstance().displayImage(url, viewHolder.img_left_three, GlobalDefine.matchOption);
                                } else {
                                    ImageLoader.getInstance().displayImage("", viewHolder.img_left_three, GlobalDefine.matchOption);
                                }

                                if (rightHeroUrls != null && rightHeroUrls.size() >= 3) {
                                    url = rightHeroUrls.get(i);
                                    ImageLoader.getInstance().displayImage(url, viewHolder.img_right_three, GlobalDefine.matchOption);
                                } else {
                                    ImageLoader.getInstance().displayImage("", viewHolder.img_right_three, GlobalDefine.matchOption);
                                }

                                break;
                            case 3:
                                // Fourth slot pair: needs at least four URLs on a side.
                                if (leftHeroUrls != null && leftHeroUrls.size() >= 4) {
                                    url = leftHeroUrls.get(i);
                                    ImageLoader.getInstance().displayImage(url, viewHolder.img_left_four, GlobalDefine.matchOption);
                                } else {
                                    ImageLoader.getInstance().displayImage("", viewHolder.img_left_four, GlobalDefine.matchOption);
                                }

                                if (rightHeroUrls != null && rightHeroUrls.size() >= 4) {
                                    url = rightHeroUrls.get(i);
                                    ImageLoader.getInstance().displayImage(url, viewHolder.img_right_four, GlobalDefine.matchOption);
                                } else {
                                    ImageLoader.getInstance().displayImage("", viewHolder.img_right_four, GlobalDefine.matchOption);
                                }

                                break;
                            case 4:
                                // Fifth slot pair: needs all five URLs on a side; URLs beyond the
                                // fifth are never shown.
                                if (leftHeroUrls != null && leftHeroUrls.size() >= 5) {
                                    url = leftHeroUrls.get(i);
                                    ImageLoader.getInstance().displayImage(url, viewHolder.img_left_five, GlobalDefine.matchOption);
                                } else {
                                    ImageLoader.getInstance().displayImage("", viewHolder.img_left_five, GlobalDefine.matchOption);
                                }

                                if (rightHeroUrls != null && rightHeroUrls.size() >= 5) {
                                    url = rightHeroUrls.get(i);
                                    ImageLoader.getInstance().displayImage(url, viewHolder.img_right_five, GlobalDefine.matchOption);
                                } else {
                                    ImageLoader.getInstance().displayImage("", viewHolder.img_right_five, GlobalDefine.matchOption);
                                }

                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Sets the mrzwt_bg drawable directly on the given image view, without going through an image
     * loader.
     */
    private void setDefault(ImageView img) {
        img.setImageResource(R.drawable.mrzwt_bg);
    }

}
