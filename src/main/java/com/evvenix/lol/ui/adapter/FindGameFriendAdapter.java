/*
 * Binds each game-friend post in a list to a community_find_game_friend_item row: avatar, name,
 * sex badge, post time, summoner line, voice preference, city, slogan and counts. Every
 * constructor keeps the given list by reference. The GameFriendListModel constructor also keeps
 * the model for getGameFriendListModel and builds the avatar image options. getView has no holder,
 * so it looks up every child view on each call. When deletion is enabled, the delete view carries
 * the row's model as its tag for one shared click listener.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.core.listener.HomePageOnClickListener;
import com.evvenix.lol.model.BaseModel;
import com.evvenix.lol.model.GameFriendListModel;
import com.evvenix.lol.model.GameFriendModel;
import com.evvenix.lol.toolbox.support.component.util.DateUtil;
import com.pelrodex.view.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.Timestamp;
import java.util.ArrayList;

public class FindGameFriendAdapter extends LolBaseAdapter<BaseModel> {
    private LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<GameFriendModel> data;
    private GameFriendListModel mGameFriendListModel;
    private boolean isDeleteAble;
    private View.OnClickListener mClickDeleteListener;

    /**
     * Chains to the list constructor with the model's own list, so the adapter and the model share
     * one list; deletion stays off and the delete listener stays null.
     */
    public FindGameFriendAdapter(Context context, GameFriendListModel gameFriendListModel) {
        this(context, gameFriendListModel.getData());
        this.mGameFriendListModel = gameFriendListModel;
        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.global_common_avater_default).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public FindGameFriendAdapter(Context context, ArrayList<GameFriendModel> data) {
        this(context, data, false, null);
    }

    public FindGameFriendAdapter(Context context, ArrayList<GameFriendModel> data, boolean isDeleteAble, View.OnClickListener onClickListener) {
        mClickDeleteListener = onClickListener;
        this.isDeleteAble = isDeleteAble;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.data = data;
    }

    public GameFriendListModel getGameFriendListModel() {
        return mGameFriendListModel;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {

        return (data != null && data.size() > position) ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.community_find_game_friend_item, null);

        }
        CircleImageView iv = (CircleImageView) view.findViewById(R.id.imageView_avatar);
        TextView tvName = (TextView) view.findViewById(R.id.textView_name);
        ImageView ivSex = (ImageView) view.findViewById(R.id.imageView_sex);
        TextView tvTime = (TextView) view.findViewById(R.id.textView_publishtime);
        TextView tvBind = (TextView) view.findViewById(R.id.textView_bind);
        TextView tvZdl = (TextView) view.findViewById(R.id.textView_zdl);
        TextView tvRank = (TextView) view.findViewById(R.id.textView_rank);
        TextView tvVoice = (TextView) view.findViewById(R.id.textView_voice);
        TextView tvCity = (TextView) view.findViewById(R.id.textView_city);
        TextView tvSlogan = (TextView) view.findViewById(R.id.textView_slogan);
        TextView tvGood = (TextView) view.findViewById(R.id.textView_good);
        TextView tvComment = (TextView) view.findViewById(R.id.textView_comment);
        LinearLayout sexLayout = (LinearLayout) view.findViewById(R.id.sex_wrap);
        View deleteView = view.findViewById(R.id.delete);

        GameFriendModel item = (GameFriendModel) getItem(position);

        ImageLoader.getInstance().displayImage(item.getAvatar(), iv, mOptions);
        HomePageOnClickListener ocl;
        // Prefers user_id for the profile link and falls back to userid when user_id is null or
        // empty; the same listener goes on the avatar, the name, the summoner line and the zdl
        // text.
        if (item.getUser_id() != null && !"".equals(item.getUser_id())) {
            ocl = new HomePageOnClickListener(mContext, item.getUser_id());
        } else {
            ocl = new HomePageOnClickListener(mContext, item.getUserid());
        }
        iv.setOnClickListener(ocl);
        tvName.setText(item.getNickname());
        tvName.setOnClickListener(ocl);
        // Clears the icon first so a recycled row never keeps another item's icon; "1" picks the
        // male icon and background, "2" the female ones, and any other value, null included, hides
        // the whole badge.
        ivSex.setImageDrawable(null);
        if (item.getSex() != null) {
            if (item.getSex().equals("1")) {
                ivSex.setImageResource(R.drawable.male_white);
                sexLayout.setBackgroundResource(R.drawable.fan_sex_bg_m);
                sexLayout.setVisibility(View.VISIBLE);
            } else if (item.getSex().equals("2")) {
                ivSex.setImageResource(R.drawable.female_white);
                sexLayout.setBackgroundResource(R.drawable.fan_sex_bg_w);
                sexLayout.setVisibility(View.VISIBLE);
            } else {
                sexLayout.setVisibility(View.GONE);
            }
        } else {
            sexLayout.setVisibility(View.GONE);
        }
        try {
            // Timestamp.valueOf needs the yyyy-mm-dd hh:mm:ss[.f] form; a null or differently
            // formatted value throws, is only printed, and tvTime keeps its earlier text.
            // Milliseconds are cut to whole seconds, e.g. 1500000000123 becomes 1500000000, and
            // passed as a string to DateUtil.friendlyTime.
            Timestamp ts = Timestamp.valueOf(item.getCreated());
            Integer time = (int) (ts.getTime() / 1000);
            tvTime.setText(DateUtil.friendlyTime(time.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String area = item.getArea();

        String name = item.getSummoner();
        String zdl = "";
        // zdl is hidden both when empty and when it is exactly "0", and its text is then set to
        // empty; otherwise the label is followed by the value.
        if (TextUtils.isEmpty(item.getZdl()) || item.getZdl().equals("0")) {
            tvZdl.setVisibility(View.GONE);
        } else {
            zdl = "战斗力: " + item.getZdl();
            tvZdl.setVisibility(View.VISIBLE);
        }
        // Puts the area in parentheses before the summoner name, e.g. area A and name B give the
        // label followed by "(A)B".
        tvBind.setText("召唤师: (" + area + ")" + name);
        tvZdl.setText(zdl);
        tvBind.setOnClickListener(ocl);
        tvZdl.setOnClickListener(ocl);
        String voice = item.getEnable_voice();
        // enable_voice "1" and "2" map to two fixed answers; anything else, null included, maps to
        // a third, undecided answer.
        if (voice != null && voice.equals("1")) {
            voice = "愿意";
        } else if (voice != null && voice.equals("2")) {
            voice = "不愿意";
        } else {
            voice = "不确定";
        }
        tvVoice.setText("开黑语音: " + voice);
        // Only a null city falls back to the default label; an empty string is shown as it is.
        String city = "未知";
        if (item.getCity() != null) {
            city = item.getCity();
        }
        tvCity.setText("所在城市: " + city);
        tvSlogan.setText("约战宣言: " + item.getSlogan());
        // Concatenating with "" turns the value into a String, so setText never gets an int, which
        // TextView would read as a string resource id.
        tvGood.setText("" + item.getGood());
        tvComment.setText("" + item.getComment());

        // The model is stored as the delete view's tag so one listener can tell, through getTag,
        // which item was clicked; with no listener the view is shown but gets no click handler.
        if (isDeleteAble) {
            deleteView.setVisibility(View.VISIBLE);
            if (mClickDeleteListener != null) {
                deleteView.setTag(item);
                deleteView.setOnClickListener(mClickDeleteListener);
            }
        } else {
            deleteView.setVisibility(View.GONE);
        }

        return view;
    }

}
