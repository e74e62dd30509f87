/*
 * Finds the play detail whose id matches the clicked view's String tag, searching every
 * HeroPlayModel group in the supplied list. It shows that detail in a HeroSkillPopupWindow centred
 * on the fragment's root view.
 */
package com.pelrodex.lol.hero.fragment;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.pelrodex.lol.entity.HeroPlayModel;
import com.pelrodex.lol.hero.view.HeroSkillPopupWindow;

import java.util.List;

class HeroPlayDetailClickListener implements View.OnClickListener {

    final HeroDataFragment fragment;
    /**
     * Raw list; each element is cast to HeroPlayModel during the search.
     */
    final List models;

    HeroPlayDetailClickListener(final HeroDataFragment f, final List m) {
        super();
        this.fragment = f;
        this.models = m;
    }

    @Override
    public void onClick(View v) {
        String id = (String) v.getTag();
        if (TextUtils.isEmpty(id)) {
            return;
        }
        HeroPlayModel.InfoDetailBean bean = null;
        // The scan visits every group and entry without stopping, so when ids repeat the last
        // match wins. With no match, bean stays null and that null is handed to the popup.
        for (int i = 0; i < models.size(); i++){
            List<HeroPlayModel.InfoDetailBean> details = ((HeroPlayModel)models.get(i)).getList();
            for (int j = 0; j < details.size(); j++){
                if (id.equals(details.get(j).getId())){
                    bean = ((HeroPlayModel)models.get(i)).getList().get(j);
                }
            }
        }
        HeroSkillPopupWindow window = new HeroSkillPopupWindow(fragment.context, bean);
        window.showAtLocation(fragment.mView, Gravity.CENTER, 0, 0);
    }
}
