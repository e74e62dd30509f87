/*
 * Shows a hero's skins as cards with a picture, name and price. A video label appears only when
 * the skin has a movie URL, and a 3D label with badge only when it has both a model path and a
 * texture path. The card image, the video label and the 3D label all share one
 * HeroSkinClickListener and carry the row position under tag_first. setSkins also collects the
 * non-empty picture URLs into picUrls. show3DModel opens the 3D model screen with a bundle once
 * storage permissions are granted, and asks through a dialog first when they are not.
 */
package com.pelrodex.lol.hero.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.R;
import com.pelrodex.lol.hero.entity.HeroSkinBean;
import com.pelrodex.lol.heromodel.activity.Hero3DModelNewActivityLol;
import app.device.StoragePermissionUtil;

import java.util.ArrayList;
import java.util.List;

/*
* 英雄皮肤适配器
* */
public class HeroSkinAdapter extends RecyclerView.Adapter<HeroSkinAdapter.SkinViewHolder> {
    FragmentActivity activity;

    public HeroSkinAdapter(FragmentActivity activity) {
        this.activity = activity;
        this.picUrls = new ArrayList<String>();
        initListener();
    }

    void show3DModel(final Bundle bundle) {

        String[] permissions = new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
        };

        // The permission check and the dialog use BaseActivity.currentActivity, while the 3D
        // screen is started from the adapter's own activity field; this local variable shadows
        // that field, so the two can differ.
        Activity activity = BaseActivity.currentActivity;
        if (!StoragePermissionUtil.checkPermissions(activity, permissions)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("3D模型功能需请求本地存储权限");
            // Both dialog buttons get listeners holding this adapter, and the positive one also
            // receives the launch bundle.
            builder.setPositiveButton("同意", new PermissionDialogClickListener(this, bundle));
            builder.setNegativeButton("不允许", new PermissionDeniedClickListener(this));
            builder.show();
        } else {
            ActivityUtil.startActivity(this.activity, Hero3DModelNewActivityLol.class, bundle);
        }

    }

    private void initListener() {
        itemClickListener = new HeroSkinClickListener(this);
    }

    /**
     * Package-private, so other classes in this package can reach the bound skins and picture
     * URLs.
     */
    List<HeroSkinBean> skins;
    /**
     * Holds only non-empty picture URLs, so its indexes can differ from skins: for [A with url a,
     * null, C without url, D with url d] it holds [a, d].
     */
    ArrayList<String> picUrls;

    private View.OnClickListener itemClickListener;

    @Override
    public void onBindViewHolder(@NonNull SkinViewHolder skinViewHolder, int i) {
        HeroSkinBean bean = skins.get(i);

        if (bean == null) {
            return;
        }

        String cardPath = bean.getCardPath();

        // The image is tagged on every bind, so a recycled card points at its current position.
        skinViewHolder.skinImage.setTag(R.id.tag_first, i);

        if (!TextUtils.isEmpty(cardPath)) {
            com.bumptech.glide.Glide.with(activity).load(cardPath).into(skinViewHolder.skinImage);
        }

        String objPath = bean.getObjPath();
        String texPath = bean.getTexPath();

        // Both paths are required; a skin with only one of them hides both the badge and the 3D
        // label.
        if (!TextUtils.isEmpty(objPath) && !TextUtils.isEmpty(texPath)) {
            skinViewHolder.skinTag.setVisibility(View.VISIBLE);
            skinViewHolder.skin3dText.setVisibility(View.VISIBLE);
            // The 3D label is tagged only when shown; a GONE view receives no taps, so its stale
            // tag is never read through a click.
            skinViewHolder.skin3dText.setTag(R.id.tag_first, i);
        } else {
            skinViewHolder.skinTag.setVisibility(View.GONE);
            skinViewHolder.skin3dText.setVisibility(View.GONE);
        }


        // TextUtils.isEmpty treats null and "" alike, so either one hides the video label.
        if (TextUtils.isEmpty(bean.getMovie_url())) {
            skinViewHolder.videoText.setVisibility(View.GONE);
        } else {
            skinViewHolder.videoText.setVisibility(View.VISIBLE);
            skinViewHolder.videoText.setTag(R.id.tag_first, i);
        }

        String displayName = bean.getDisplayName();

        // A missing name falls back to a placeholder text.
        if (TextUtils.isEmpty(displayName)) {
            skinViewHolder.skinNameText.setText("暂无");
        } else {
            skinViewHolder.skinNameText.setText(displayName);
        }

        String money = bean.getMoney();
        // A missing price shows the same placeholder; otherwise the amount is shown with a
        // currency suffix appended.
        if (TextUtils.isEmpty(money)) {
            skinViewHolder.skinPointText.setText("暂无");
        } else {
            skinViewHolder.skinPointText.setText(money + "点券");
        }
    }

    public void setSkins(List<HeroSkinBean> skins) {
        this.skins = skins;

        // Clearing first keeps picUrls in line with the latest list only, never a mix of old and
        // new URLs.
        picUrls.clear();

        for (HeroSkinBean bean : this.skins) {
            if (bean == null) {
                continue;
            }

            String url = bean.getPic_url();

            if (TextUtils.isEmpty(url)) {
                continue;
            }

            picUrls.add(url);
        }
    }

    @Override
    public int getItemCount() {
        if (skins == null) {
            return 0;
        }
        return skins.size();
    }

    @NonNull
    @Override
    public SkinViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the card's layout params resolve against
        // the RecyclerView without adding the view to it.
        View convertView = LayoutInflater.from(activity).inflate(R.layout.lol_item_hero_skin, viewGroup, false);
        return new SkinViewHolder(convertView);
    }

    class SkinViewHolder extends RecyclerView.ViewHolder {
        private ImageView skinImage;
        private ImageView skinTag;
        private TextView videoText;
        private TextView skin3dText;

        private TextView skinNameText;
        private TextView skinPointText;

        public SkinViewHolder(@NonNull View itemView) {
            super(itemView);
            skinImage = itemView.findViewById(R.id.skin_img);
            skinTag = itemView.findViewById(R.id.skin_tag);
            videoText = itemView.findViewById(R.id.skin_video_text);
            skin3dText = itemView.findViewById(R.id.skin_3d);

            skinNameText = itemView.findViewById(R.id.skin_name);
            skinPointText = itemView.findViewById(R.id.skin_point);

            // Listeners are attached once per holder; the per-bind tags tell the shared listener
            // which row was hit.
            skinImage.setOnClickListener(itemClickListener);
            videoText.setOnClickListener(itemClickListener);
            skin3dText.setOnClickListener(itemClickListener);
        }
    }


}
