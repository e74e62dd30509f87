/*
 * Dispatches taps inside a skin row by view id, using the position stored in the view's tag.
 * skin_img opens RouterUtil's image preview over the adapter's full picture URL list, starting at
 * that position. skin_video_text starts VideoPlayerLocal with the skin's display name and movie
 * URL. skin_3d logs an analytics event and hands the skin's obj path, texture path and id to the
 * adapter's show3DModel. Taps on any other id do nothing.
 */
package com.pelrodex.lol.hero.adapter;

import android.os.Bundle;
import android.view.View;

import app.device.Analytics;
import com.evvenix.player.activity.VideoPlayerLocal;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.lol.R;
import com.pelrodex.lol.hero.entity.HeroSkinBean;

class HeroSkinClickListener implements View.OnClickListener {

    final HeroSkinAdapter adapter;

    HeroSkinClickListener(HeroSkinAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Views without a position tag are ignored, so each clickable child must be tagged with
        // tag_first when it is bound.
        Object tag = v.getTag(R.id.tag_first);
        if (tag == null) {
            return;
        }

        int position = (int) tag;

        int id = v.getId();
        if (id == R.id.skin_img) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("pic_list", adapter.picUrls);
            bundle.putInt("pic_current_position", position);
            RouterUtil.openImagePreview(adapter.activity, bundle);

        } else if (id == R.id.skin_video_text) {
            HeroSkinBean bean = adapter.skins.get(position);

            Bundle bundle = new Bundle();
            bundle.putString("title", bean.getDisplayName());
            bundle.putString("url", bean.getMovie_url());

            ActivityUtil.startActivity(adapter.activity, VideoPlayerLocal.class, bundle);

        } else if (id == R.id.skin_3d) {
            /**
             * 3D模型统计********************************************
             */
            Analytics.onEvent(adapter.activity, adapter.activity.getResources().getString(R.string.lol_hero_skin_3d));
            final HeroSkinBean skinBean = adapter.skins.get(position);
            final Bundle extras = new Bundle();
            extras.putString("objUrl", skinBean.getObjPath());
            extras.putString("texUrl", skinBean.getTexPath());
            extras.putString("skinid", skinBean.getId());
            // What happens next is left to the adapter, which receives the objUrl, texUrl and
            // skinid keys.
            adapter.show3DModel(extras);

        }
    }
}
