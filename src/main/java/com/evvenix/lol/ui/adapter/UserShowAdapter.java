/*
 * Builds the rows of a picture-sharing feed. Each row shows the poster's avatar with an optional
 * frame, the name, a sex badge, a relative publish time, bound summoner and server text, a
 * description, the shared picture, and like and comment counts. Rows come from a list of
 * UserShowModel, optionally kept alongside the whole UserShowListModel the list was taken from.
 * Images load asynchronously through Universal Image Loader, using two option sets built once in
 * the constructor: one for avatars and one for shared pictures. Tapping the avatar or name opens
 * the poster's home page, and a deletable adapter hands each row's model to the supplied listener
 * through the delete view's tag.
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

import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.R;
import com.evvenix.lol.core.listener.HomePageOnClickListener;
import com.evvenix.lol.model.UserShowListModel;
import com.evvenix.lol.model.UserShowModel;
import com.evvenix.lol.toolbox.support.component.util.DateUtil;
import com.evvenix.lol.ui.task.model.UcmImage;
import com.pelrodex.view.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * 晒图 列表适配
 *
 */
public class UserShowAdapter extends LolBaseAdapter {

    /**
     * Holds the rows in display order; getCount reads it directly, so it must not be null.
     */
    private ArrayList<UserShowModel> data;
    private LayoutInflater mInflater;
    //晒图原始数据
    private UserShowListModel mUserShowListModel;
    private DisplayImageOptions mUserAvaterOptions, mUserShowOptions;
    private boolean isDeleteAble;
    private View.OnClickListener mClickDeleteListener;
    private Context mContext;

    /**
     * Keeps the whole list model for getUserShowListModel, while the rows use only its data list.
     * Rows are never deletable with this constructor.
     */
    public UserShowAdapter(Context context,UserShowListModel mmUserShowListModel) {
        this(context, mmUserShowListModel.getData());
        mUserShowListModel = mmUserShowListModel;
        isDeleteAble = false;
        this.mContext = context;
    }
    
    /**
     * Builds a read-only feed with no delete view and no delete listener.
     */
    public UserShowAdapter(Context context,ArrayList<UserShowModel> data){
        this(context, data, false,null);
    }
    
    /**
     * All other constructors delegate here, and only this one sets up the inflater and image
     * options.
     */
    public UserShowAdapter(Context context,ArrayList<UserShowModel> data,boolean isDeleteAble, View.OnClickListener onClickListener){
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.data = data;
        this.mClickDeleteListener = onClickListener;
        this.isDeleteAble = isDeleteAble;
        // Both option sets cache in memory and on disk, honour EXIF orientation and decode as
        // RGB_565, which uses two bytes per pixel instead of four. They differ only in the
        // placeholder shown while loading.
        mUserAvaterOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .showImageOnLoading(R.drawable.global_avatar)
        .build();
        
        mUserShowOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(R.drawable.global_bg_square_no_circular)
            .build();
 }

  
    public UserShowListModel getUserShowListModel() {
        return mUserShowListModel;
    }

   

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end return null rather than throwing.
        return position >= getCount()? null : data.get(position) ;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder mHolder;
                // Child views are inflated and looked up once; recycled views bring their holder
                // in the tag.
                if (view == null) {

                    view = mInflater.inflate(
                            R.layout.community_user_show_item, null);
                    mHolder = new ViewHolder();
                    mHolder.avaterImageView = (CircleImageView) view.findViewById(R.id.imageView_avatar);
                    mHolder.avaterFrameIv = (ImageView) view.findViewById(R.id.imageView_avatar_fg);
                    mHolder.nameTextView = (TextView) view.findViewById(R.id.textView_name);
                    mHolder.sexImageView = (ImageView) view.findViewById(R.id.imageView_sex);
                    mHolder.timeTextView = (TextView) view.findViewById(R.id.textView_publishtime);
                    mHolder.bindTextView = (TextView) view.findViewById(R.id.textView_bind);
                    mHolder.descTextView = (TextView) view.findViewById(R.id.textView_desc);

                    mHolder.showImageView = (ImageView) view.findViewById(R.id.imageView_show);

                    mHolder.goodTextView = (TextView) view.findViewById(R.id.textView_good);
                    mHolder.commentTextView = (TextView) view.findViewById(R.id.textView_comment);
                    mHolder.sexWrap = (LinearLayout) view.findViewById(R.id.sex_wrap);
                    
                    mHolder.deleteView = view.findViewById(R.id.delete);
                    mHolder.shareView = view.findViewById(R.id.share_content_layout);
                    view.setTag(mHolder);
                } else {
                    mHolder = (ViewHolder) view.getTag();
                }

                // If the position or model is missing, the recycled view keeps whatever it showed
                // before.
                if( data != null && data.size() > position && data.get(position) != null ) {
                    final UserShowModel userShowModel = data.get(position);
                    // The frame is hidden on every bind so a recycled row never shows an earlier
                    // poster's frame; it becomes visible only when its image finishes loading.
                    mHolder.avaterFrameIv.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage(userShowModel.getAvatar(), mHolder.avaterImageView, mUserAvaterOptions);
                    final String frameId = userShowModel.getUser_logo_frame_id();
                    if(!TextUtils.isEmpty(frameId)) {
                        // The frame id is looked up in UcmImage.map; an unknown id or an empty URL
                        // leaves the frame hidden.
                        String frameUrl = UcmImage.map.get(frameId);
                        if (!TextUtils.isEmpty(frameUrl)) {
                            // the frame is only shown once its image has loaded
                            ImageLoader.getInstance().displayImage(frameUrl, mHolder.avaterFrameIv, GlobalDefine.imageOption, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        view.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                        }
                    }

                    mHolder.nameTextView.setText(userShowModel.getNickname());

                    // "1" and "2" select the two badge styles. Any other non-null value makes the
                    // badge INVISIBLE, so it still takes its space in the layout.
                    if(userShowModel.getSex() != null){
                        if("1".equals(userShowModel.getSex())) {
                            mHolder.sexImageView.setVisibility(View.VISIBLE);
                            mHolder.sexWrap.setVisibility(View.VISIBLE);
                            mHolder.sexImageView.setImageResource(R.drawable.male_white);
                            mHolder.sexWrap.setBackgroundResource(R.drawable.fan_sex_bg_m);
                        }else if ("2".equals(userShowModel.getSex())){
                            mHolder.sexImageView.setVisibility(View.VISIBLE);
                            mHolder.sexWrap.setVisibility(View.VISIBLE);
                            mHolder.sexImageView.setImageResource(R.drawable.female_white);
                            mHolder.sexWrap.setBackgroundResource(R.drawable.fan_sex_bg_w);
                        }else{
                            mHolder.sexImageView.setVisibility(View.INVISIBLE);
                            mHolder.sexWrap.setVisibility(View.INVISIBLE);
                        }
                    }

                    try {
                        // Timestamp.valueOf needs the JDBC form yyyy-[m]m-[d]d hh:mm:ss[.f...].
                        // Any other text throws; the exception is only printed, and the time view
                        // keeps its earlier text. The milliseconds are divided down to whole
                        // seconds, so 86400500 becomes 86400, before formatting.
                        Timestamp timestamp = Timestamp.valueOf(userShowModel
                                .getCreated());
                        Integer nowTime = (int) (timestamp.getTime() / 1000);
                        mHolder.timeTextView.setText(DateUtil.friendlyTime(nowTime
                                .toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String area = userShowModel.getArea();
                    String name = userShowModel.getSummoner();
                    String zdl = "";
                    // Builds the bind line. A name alone gives the summoner prefix plus the name.
                    // An area alone gives the server prefix with the area in parentheses. With
                    // both, the area goes at index 4, right after the four-character prefix, so
                    // name "Ann" and area "S1" give the prefix followed by "(S1)Ann".
                    StringBuffer tmpSb = new StringBuffer();
                    tmpSb.append("");
                    if (!TextUtils.isEmpty(name)) {
                        tmpSb.append("召唤师:" + name);
                    }
                    if (!TextUtils.isEmpty(area)) {
                        if (!TextUtils.isEmpty(name)) {
                            tmpSb.insert(4, "(" + area + ")");
                        }else{
                            tmpSb.append("服务器:(" + area + ")");
                        }
                    }
                    if (!TextUtils.isEmpty(zdl)) {
                        tmpSb.append("    " + zdl);
                    }
                    mHolder.bindTextView.setText(tmpSb.toString());
                    mHolder.descTextView.setText(userShowModel.getDesc());
                    ImageLoader.getInstance().displayImage(userShowModel.getPic_url(),mHolder.showImageView,mUserShowOptions);
                    // Appending "" turns each count into a String before it is passed to setText.
                    mHolder.goodTextView.setText(userShowModel.getGood() + "");
                    mHolder.commentTextView.setText(userShowModel.getComment() + "");
                    
                    View.OnClickListener   shareClickListener =  new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    };
                   
                 
                    mHolder.shareView.findViewById(R.id.card_share).setOnClickListener(shareClickListener);
                    
                    // One listener is shared by the avatar and the name, so both open this
                    // poster's home page.
                    final HomePageOnClickListener ocl = new HomePageOnClickListener(mContext, userShowModel.getUser_id());
                    mHolder.avaterImageView.setOnClickListener(ocl);
                    mHolder.nameTextView.setOnClickListener(ocl);

                    // The row's model is stored as the delete view's tag so the shared listener
                    // can tell which post was tapped.
                    if(isDeleteAble){
                        mHolder.deleteView.setVisibility(View.VISIBLE);
                        if (mClickDeleteListener != null) {
                            mHolder.deleteView.setTag(userShowModel);
                            mHolder.deleteView.setOnClickListener(mClickDeleteListener);
                        }
                    } else {
                        mHolder.deleteView.setVisibility(View.GONE);
                    }
            }

        return view;
    }
    /**
     * Caches a row's child views so that findViewById runs only when the row is first inflated.
     */
    static class ViewHolder {

        CircleImageView avaterImageView;
        ImageView avaterFrameIv;
        TextView nameTextView;
        ImageView sexImageView;
        TextView timeTextView;
        TextView bindTextView;
        TextView descTextView;
        ImageView showImageView;
        TextView goodTextView;
        TextView commentTextView;
        LinearLayout sexWrap;
        
        public View deleteView;
        View shareView;
    }
}
