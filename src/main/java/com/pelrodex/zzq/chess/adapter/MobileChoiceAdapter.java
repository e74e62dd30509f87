/*
 * Binds chess beans into choice cells in the mobile style. The shared fields are bound by
 * BaseChoiceAdapter, and this class adds the large picture. onCreateViewHolder inflates the choice
 * layout into a MobileChoiceHolder, which adds the chess_image lookup to ChessChoiceHolder.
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

public class MobileChoiceAdapter extends BaseChoiceAdapter {

    public MobileChoiceAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    protected void bindChessItem(BaseChessListAdapter.BaseChessListHolder holder, ChessDetailBean bean, int position) {
        // The base binding runs first. The cast to MobileChoiceHolder holds because
        // onCreateViewHolder only creates that type.
        super.bindChessItem(holder, bean, position);
        MobileChoiceHolder chessHolder = (MobileChoiceHolder) holder;
        //背景图
        String bigImage = bean.getBig_pic();
        // The picture is loaded only when a URL is present, using the large placeholder while
        // loading and caching the decoded resource on disk.
        if (!TextUtils.isEmpty(bigImage)) {
            Glide.with(activity)
                    .load(bigImage)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                    .apply(RequestOptions.placeholderOf(R.drawable.blue_img_placeholder_large))
                    .into(chessHolder.chessImage);
        }
    }

    @NonNull
    @Override
    public MobileChoiceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(activity).inflate(R.layout.zzq_item_chess_choice, parent, false);
        return new MobileChoiceHolder(convertView);
    }


    class MobileChoiceHolder extends ChessChoiceHolder {
        protected ImageView chessImage;

        public MobileChoiceHolder(@NonNull View itemView) {
            super(itemView);
            chessImage = itemView.findViewById(R.id.chess_image);
        }
    }
}
