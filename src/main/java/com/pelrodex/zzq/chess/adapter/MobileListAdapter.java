/*
 * Binds chess beans into list rows in the mobile style. BaseListAdapter binds the shared fields,
 * and this class adds the large picture. onCreateViewHolder inflates the list layout into a
 * MobileListHolder, which only adds the chess_image view to ChessListHolder.
 */
package com.pelrodex.zzq.chess.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.entity.ChessDetailBean;

public class MobileListAdapter extends BaseListAdapter {

    public MobileListAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    protected void bindChessItem(BaseChessListAdapter.BaseChessListHolder holder, ChessDetailBean bean, int position) {
        // The base fields are bound first. The cast is valid because onCreateViewHolder returns
        // only MobileListHolder.
        super.bindChessItem(holder, bean, position);
        MobileListHolder chessHolder = (MobileListHolder) holder;
        //背景图
        String bigImage = bean.getBig_pic();
        // A null or empty URL sets the large placeholder directly, so a reused row does not keep
        // an earlier picture. Otherwise Glide loads the picture with the same placeholder and a
        // disk cache of the decoded resource.
        if (TextUtils.isEmpty(bigImage)) {
            chessHolder.chessImage.setImageResource(R.drawable.blue_img_placeholder_large);
        } else {
            Glide.with(activity)
                    .load(bigImage)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                    .apply(RequestOptions.placeholderOf(R.drawable.blue_img_placeholder_large))
                    .into(chessHolder.chessImage);
        }
    }


    @NonNull
    @Override
    public MobileListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(activity).inflate(R.layout.zzq_item_chess_list, parent, false);
        return new MobileListHolder(convertView);
    }

    class MobileListHolder extends ChessListHolder {
        private ImageView chessImage;

        public MobileListHolder(@NonNull View itemView) {
            super(itemView);
            chessImage = itemView.findViewById(R.id.chess_image);
        }
    }

}
