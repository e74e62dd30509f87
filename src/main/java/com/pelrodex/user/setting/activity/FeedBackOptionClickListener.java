/*
 * Handles a tap on a category row inside FeedBackContentActivity's contentLayout. It resets every
 * row's selection image, marks the tapped row, stores that row's tag as selectedCategory, and
 * shows the category's prompt as the description hint.
 */
package com.pelrodex.user.setting.activity;

import android.view.View;
import android.widget.ImageView;

import com.pelrodex.user.R;
import com.pelrodex.user.setting.entity.FeedBackContentBean;

class FeedBackOptionClickListener implements View.OnClickListener {
	
	final FeedBackContentActivity activity;
	
	FeedBackOptionClickListener(FeedBackContentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {

		// Any exception, such as a child without selected_image or a tag that is not a
		// FeedBackContentBean, is swallowed, and any earlier steps stay applied.
		try {
			// 先清除所有选项的选中标记
			for (int i = 0; i < activity.contentLayout.getChildCount(); i++) {
				activity.contentLayout.getChildAt(i).findViewById(R.id.selected_image).setBackgroundResource(R.drawable.album_photo_unselect);
			}

			ImageView imageView = v.findViewById(R.id.selected_image);
			imageView.setBackgroundResource(R.drawable.album_photo_select);

			activity.selectedCategory = (FeedBackContentBean) v.getTag();
			v.setSelected(true);

			activity.descriptionView.setHint(activity.selectedCategory.getPrompt());

		} catch (Exception ignored) {

		}
	}
}
