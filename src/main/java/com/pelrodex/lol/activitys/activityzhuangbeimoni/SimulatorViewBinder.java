/*
 * Fills views for the equipment simulator. One method shows a popup with an item's icon, name,
 * price, description and the items it is built from and builds into. Another fills a hero banner
 * with a portrait, names, prices and a role tag. Both load images through GlideImageLoader and
 * keep no state between calls, and the nested adapter draws each related item as an icon in a
 * five-column grid.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.ui.GlideImageLoader;
import app.ui.ScreenUtils;
import com.evvenix.philer.adapter.AdapterBase;
import com.pelrodex.lol.R;
import com.pelrodex.lol.equipment.entity.EquipDetailBean;
import com.pelrodex.lol.hero.entity.HeroHeadBean;

import java.util.List;

public class SimulatorViewBinder {
    /**
     * Inflates popup_equip, fills it from the bean and shows it next to the anchor; each call
     * builds a new PopupWindow.
     */
    public static void showEquipPopup(Activity activity, EquipDetailBean bean, View anchor) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_equip, null);

        ImageView ivEquipIcon = popupView.findViewById(R.id.ivEquipIcon);
        TextView tvEquipName = popupView.findViewById(R.id.tvEquipName);
        TextView tvPrice = popupView.findViewById(R.id.tvPrice);
        TextView tvDesc = popupView.findViewById(R.id.tvDesc);
        TextView tvBaseEquip = popupView.findViewById(R.id.tvBaseEquip);
        RecyclerView rvBaseEquip = popupView.findViewById(R.id.rvBaseEquip);
        TextView tvCanEquip = popupView.findViewById(R.id.tvCanEquip);
        RecyclerView rvCanEquip = popupView.findViewById(R.id.rvCanEquip);

        GlideImageLoader.getInstance().load(ivEquipIcon, bean.getPic_url());
        tvEquipName.setText(bean.getName());
        tvPrice.setText("价格：" + bean.getTprice());
        tvDesc.setText(bean.getAttr());

        List<EquipDetailBean.EquipAssemblyBean> by_ids = bean.getBy_ids();
        // Components come from by_ids; when that list is null or empty, both the heading and the
        // grid are hidden rather than left blank.
        if (by_ids != null && by_ids.size() > 0) {
            rvBaseEquip.setLayoutManager(new GridLayoutManager(activity, 5));
            rvBaseEquip.setAdapter(new EquipAssemblyAdapter(activity, by_ids));
        } else {
            tvBaseEquip.setVisibility(View.GONE);
            rvBaseEquip.setVisibility(View.GONE);
        }

        List<EquipDetailBean.EquipAssemblyBean> for_ids = bean.getFor_ids();
        // Items this one builds into come from for_ids and follow the same hide-when-empty rule.
        if (for_ids != null && for_ids.size() > 0) {
            rvCanEquip.setLayoutManager(new GridLayoutManager(activity, 5));
            rvCanEquip.setAdapter(new EquipAssemblyAdapter(activity, for_ids));
        } else {
            tvCanEquip.setVisibility(View.GONE);
            rvCanEquip.setVisibility(View.GONE);
        }

        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets the popup take key focus and receive touches
        // outside its bounds.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The x offset is dp_14, and the y offset pulls the popup up by the anchor's height, so
        // its top sits dp_14 below the anchor's top instead of under its bottom; with a 120 px
        // anchor and dp_14 at 42 px, the y offset is -78.
        popupWindow.showAsDropDown(anchor, ScreenUtils.getDimensionPixels(R.dimen.dp_14), -anchor.getHeight() + ScreenUtils
                .getDimensionPixels(R.dimen.dp_14));
    }
    /**
     * Binds each EquipAssemblyBean to item_equippopup by loading only its picture into ivIcon.
     */
    private static class EquipAssemblyAdapter extends AdapterBase<EquipDetailBean.EquipAssemblyBean> {

        public EquipAssemblyAdapter(Activity activity, List<EquipDetailBean.EquipAssemblyBean> assemblyBeans) {
            super(activity, R.layout.item_equippopup);
            setItems(assemblyBeans);
        }

        @Override
        protected void bindItem(AdapterBase.HolderBaseAdapter holder, EquipDetailBean.EquipAssemblyBean item, int position) {
            ImageView imageView = (ImageView) holder.findView(R.id.ivIcon);
            GlideImageLoader.getInstance().load(imageView, item.getPic_url());
        }
    }

    public static void bindHeroBanner(ViewGroup banner, HeroHeadBean heroHeadBean) {
        ImageView ivHeroIcon = banner.findViewById(R.id.hero_img);
        TextView tvHeroName = banner.findViewById(R.id.hero_name);
        TextView tvTypeTag = banner.findViewById(R.id.hero_type);
        TextView price = banner.findViewById(R.id.hero_price);
        TextView point = banner.findViewById(R.id.hero_point);

        GlideImageLoader.getInstance().load(ivHeroIcon, heroHeadBean.getPic_url());

        // The name line joins nickname and name with a hyphen, and the two price lines prefix the
        // money and point values with their labels.
        tvHeroName.setText(heroHeadBean.getNickname() + "-" + heroHeadBean.getName());
        price.setText("金币 " + heroHeadBean.getMoney());
        point.setText("点券 " + heroHeadBean.getPoint());

        // The gender words "男性 " and "女性 " are stripped from the filter so only the role remains;
        // "男性 法师" becomes "法师" and selects the mage tag image.
        String s = heroHeadBean.getFilter().replaceAll("男性 ", "").replaceAll("女性 ", "");
        // The text is cleared first so that a known role shows only its background image; any
        // other value, such as a filter that names two roles, is shown as text instead.
        tvTypeTag.setText("");
        switch (s) {
            case "辅助" -> tvTypeTag.setBackgroundResource(R.drawable.lol_herotag_auxikiary);
            case "法师" -> tvTypeTag.setBackgroundResource(R.drawable.lol_herotag_mage);
            case "射手" -> tvTypeTag.setBackgroundResource(R.drawable.lol_herotag_archer);
            case "刺客" -> tvTypeTag.setBackgroundResource(R.drawable.lol_herotag_assassin);
            case "战士" -> tvTypeTag.setBackgroundResource(R.drawable.lol_herotag_warrior);
            case "坦克" -> tvTypeTag.setBackgroundResource(R.drawable.lol_herotag_tank);
            default -> tvTypeTag.setText(s);
        }
    }
}
