/*
 * Renders a collection group as a title, then one inflated child view per album entry, then a
 * trailing "more" view. bindData reads the group from the entry and stores its game alias, then
 * bindAlbum clears the container and rebuilds it from the group's collections. The constructor
 * creates a single click listener before any view lookup. Each child and the trailing view share
 * that listener, and each child is tagged with its index in albumItems.
 */
package com.pelrodex.news.main.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.GlideImageLoader;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.news.R;
import com.pelrodex.news.main.entity.NewsListAlbumBean;
import com.pelrodex.news.main.entity.NewsTypeBean;

import java.util.List;

public class NewsListAlbumHolder extends NewsListBaseHolder {
    private TextView titleView;
    private LinearLayout itemsLayout;
    private View.OnClickListener itemClickListener;
    /**
     * Replaced on every bind; the index tags on child views point into this list, so it must stay
     * the list the children were built from.
     */
    List<NewsListAlbumBean.NewsListAlbumDetailBean> albumItems;

    String gameAlias;

    public NewsListAlbumHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
        // Runs before the view lookups, so the listener exists before any bind.
        initListener2();
        titleView = itemView.findViewById(R.id.news_album_title);
        itemsLayout = itemView.findViewById(R.id.news_album_item_layout);
    }

    private void bindAlbum(NewsListAlbumBean albumBean) {
        final String title = albumBean.getGroup_name();
        if (title == null) {
            titleView.setText("");
        } else {
            titleView.setText(title);
        }

        // Views are removed before the empty check, so a group with no collections shows only its
        // title, with neither children nor the "more" view.
        itemsLayout.removeAllViews();


        albumItems = albumBean.getCollections();
        if (albumItems == null || albumItems.isEmpty())
            return;

        String shape = albumBean.getCover_shape();
        if ("square".equals(shape))
            this.addAlbumItems();
        else if ("round".equals(shape))
            this.addAlbumItems();
        else
            this.addAlbumItems();
    }

    private void addAlbumItems() {
        int space = ScreenUtil2.dpToPx(10.0F, activity);

        NewsListAlbumBean.NewsListAlbumDetailBean detailBean;
        LinearLayout.LayoutParams params;
        ImageView image;
        TextView name, time;
        View item;
        // i also counts null entries that are skipped, so a tag stays the true position in
        // albumItems; for example [A, null, B] gives tags 0 and 2.
        for (int i = 0; i < albumItems.size(); i++) {
            detailBean = albumItems.get(i);
            if (detailBean == null)
                continue;


            // Inflated with the container as parent but not attached, so the layout params fit
            // that container type; the view is added explicitly below.
            item = LayoutInflater.from(this.activity).inflate(R.layout.news_layout_news_album_square, itemsLayout, false);
            image = item.findViewById(R.id.news_album_image);
            name = item.findViewById(R.id.news_album_name);
            time = item.findViewById(R.id.news_album_time);

            //绑定数据
            item.setTag(R.id.tag_first, i);
            item.setOnClickListener(itemClickListener);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            String image_url = detailBean.getCover_image_url();
            // No image load starts for an empty URL, leaving the freshly inflated image at its
            // layout default.
            if (!TextUtils.isEmpty(image_url)) {
                GlideImageLoader.getInstance().load(image, image_url, R.dimen.dp_5);
            }
            String _name = detailBean.getName();
            if (_name == null)
                _name = "";
            name.setText(_name);
            // update_time is turned into a string before relative formatting.
            time.setText(DateUtils.formatRelativeTimeText(String.valueOf(detailBean.getUpdate_time())));
            item.setLayoutParams(params);
            itemsLayout.addView(item);
        }

        //尾部
        View more = LayoutInflater.from(activity).inflate(R.layout.news_layout_news_album_square_more, itemsLayout, false);
        // The trailing view shares the item listener but gets no index tag.
        more.setOnClickListener(itemClickListener);
        itemsLayout.addView(more);
    }

    private void initListener2() {
        itemClickListener = new AlbumListClickListener(this);

    }


    @Override
    public void bindData(int position, NewsTypeBean item) {
        NewsListAlbumBean albumBean = item.getCollection_group();
        // An entry without a collection group returns early and leaves the views as they were last
        // bound.
        if (albumBean == null)
            return;


        gameAlias = albumBean.getGame_alias();
        bindAlbum(albumBean);
    }
}
