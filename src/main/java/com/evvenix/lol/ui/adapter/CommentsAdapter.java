/*
 * Binds each comment in a CommentListModel to a recycled list row: nickname, content with
 * emoticons converted, an optional quoted reply, like count and state, team badge, relative
 * publish time, avatar and an optional avatar frame. The row layout is chosen once, when a view is
 * inflated, from the night theme and the constructor flag. Its child views are cached in a
 * ViewHolder kept as the view's tag. Taps on the like area and the reply block do not change the
 * model. Instead, after a short delay they post a message carrying the row position to the
 * caller's updateHandler, which decides what happens next.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.base.AppEngine;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.theme.ThemeManager;
import com.evvenix.lol.core.listener.HomePageOnClickListener;
import com.evvenix.lol.model.CommentListModel;
import com.evvenix.lol.toolbox.support.component.util.DateUtil;
import com.evvenix.lol.toolbox.support.lib.facewidget.FaceConversionUtil;
import com.evvenix.lol.ui.task.model.UcmImage;
import com.pelrodex.view.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.sql.Timestamp;

public class CommentsAdapter extends LolBaseAdapter {

	/**
	 * Replaced in the constructor; the night layout is used only when both this flag and
	 * ThemeManager.isNight() are true.
	 */
	private boolean isNightMode = true;
	private LayoutInflater mInflater;
	private CommentListModel mCommentListModel;
	private Context mContext;
	private Handler updateHandler;
	/**
	 * Loaded once in the constructor and reused for the like animation in every row.
	 */
	private Animation animation;

	public CommentsAdapter(Context context, CommentListModel commentListModel,
			boolean nightMode, Handler updateHandler) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.isNightMode = nightMode;
		this.mCommentListModel = commentListModel;
		this.updateHandler = updateHandler;
		animation = AnimationUtils.loadAnimation(mContext,
				R.anim.applaud_animation);
	}

	public CommentListModel getmCommentListModel() {
		return mCommentListModel;
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end yields null instead of reaching the list's get.
		return position >= getCount() ? null : mCommentListModel.getData().get(
				position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		// Reads the data list directly, so the model and its data must be non-null whenever the
		// list view asks for a count, even though getView checks both.
		return mCommentListModel.getData().size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = convertView;
		ViewHolder mHolder;
		if (view == null) {

			// The layout is picked only at inflation, so a recycled view keeps the day or night
			// layout it was created with.
			if (ThemeManager.isNight() && isNightMode)
				view = mInflater.inflate(R.layout.night_global_comment_item, null);
			else
				view = mInflater.inflate(R.layout.global_comment_item, null);

			mHolder = new ViewHolder();

			mHolder.avaterImageView = (CircleImageView) view
					.findViewById(R.id.imageView_avatar);
			mHolder.nameTextView = (TextView) view
					.findViewById(R.id.textView_name);
			mHolder.publishTimeTextView = (TextView) view
					.findViewById(R.id.textView_publishtime);
			mHolder.commentCountTextView = (TextView) view
					.findViewById(R.id.tv_up);
			mHolder.commentContentTextView = (TextView) view
					.findViewById(R.id.textView_replay_content);
			mHolder.replayContentTextView = (TextView) view
					.findViewById(R.id.textView_content);
			mHolder.replayContentLayout = (LinearLayout) view
					.findViewById(R.id.replay_content);
			mHolder.animateTextView = (TextView) view
					.findViewById(R.id.tv_up_animation);
			mHolder.upImageView = (ImageView) view.findViewById(R.id.up_iv);
			mHolder.up_layout = (RelativeLayout) view
					.findViewById(R.id.up_layout);
			mHolder.team_name = (TextView) view.findViewById(R.id.team_name);
			mHolder.textView_replay_nickname = (TextView) view
					.findViewById(R.id.textView_replay_nickname);

			mHolder.imageView_frame = (ImageView) view
					.findViewById(R.id.imageView_frame);
			view.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) view.getTag();
		}

		// If any check fails, nothing is rebound and the view is returned as it is.
		if (mCommentListModel != null && mCommentListModel.getData() != null
				&& position<mCommentListModel.getData().size() 
				&& mCommentListModel.getData().get(position) != null) {

			final CommentListModel.CommentModel commentModel = mCommentListModel
					.getData().get(position);

			mHolder.nameTextView.setText(commentModel.getNickname());
			// 转表情
			SpannableString spannableString = FaceConversionUtil.getInstace()
					.getExpressionString(mContext, commentModel.getContent());
			mHolder.replayContentTextView.setText(spannableString);

			// A comment with no reply target hides the quoted block. Otherwise the block shows the
			// target's nickname and emoticon-converted content, and tapping that nickname opens
			// the target user's home page by to_user_id.
			if (commentModel.getTo() == null) {
				mHolder.replayContentLayout.setVisibility(View.GONE);
			} else {
				mHolder.replayContentLayout.setVisibility(View.VISIBLE);
				SpannableString replay_spannableString = FaceConversionUtil
						.getInstace().getExpressionString(mContext,
								commentModel.getTo().getContent());
				mHolder.textView_replay_nickname.setText(commentModel.getTo()
						.getNickname());
				mHolder.commentContentTextView.setText(replay_spannableString);

				HomePageOnClickListener to_ocl = new HomePageOnClickListener(
						mContext, commentModel.getTo().getTo_user_id());
				mHolder.textView_replay_nickname.setOnClickListener(to_ocl);
			}

			// getUserId is compared only after isLogin passes. The comment's owner then sees the
			// like count in gray #666666.
			if (AppEngine.getInstance().getUserInfoHelper().isLogin()
					&& AppEngine.getInstance().getUserInfoHelper().getUserId()
							.equals(commentModel.getUser_id())) {
				mHolder.commentCountTextView.setTextColor(Color.parseColor("#666666"));
			}

			// A final copy so that the anonymous listeners and runnables below can reach this
			// row's views.
			final ViewHolder holder = mHolder;
			// When logged in, the floating animation view is shown and animated. Logged in or not,
			// after 300 ms it is hidden and message 100 is sent with arg1 and arg2 both set to the
			// row position.
			mHolder.up_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
						holder.animateTextView.setVisibility(View.VISIBLE);
						holder.animateTextView.startAnimation(animation);
					}
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							holder.animateTextView.setVisibility(View.GONE);
							updateHandler.obtainMessage(100, position, position)
									.sendToTarget();
						}
					}, 300);
				}
			});
			// After 50 ms, hides the animation view and sends message 101 with the row position as
			// both arguments. What the message does is up to the owner of updateHandler.
			mHolder.replayContentLayout
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									holder.animateTextView
											.setVisibility(View.GONE);
									updateHandler.obtainMessage(101, position,
											position).sendToTarget();
								}
							}, 50);
						}
					});

			// One listener opens the commenter's home page from both the avatar and the name.
			HomePageOnClickListener ocl = new HomePageOnClickListener(
					mContext, commentModel.getUser_id());
			mHolder.avaterImageView.setOnClickListener(ocl);
			mHolder.nameTextView.setOnClickListener(ocl);
			
			mHolder.commentCountTextView.setText(commentModel.getGood());
			// setOnClickListener above makes up_layout clickable, so these setClickable calls must
			// come after it. For a liked comment (liked == 1), up_layout is set non-clickable, so
			// taps on it do not reach the like listener. Any other value makes it clickable again
			// and shows the unfilled icon.
			if (commentModel.getLiked() == 1) {
				mHolder.upImageView
						.setBackgroundResource(R.drawable.tool_good_s);
				mHolder.upImageView.setClickable(true);
				mHolder.commentCountTextView.setClickable(true);
				mHolder.up_layout.setClickable(false);
			} else {
				mHolder.upImageView.setClickable(false);
				mHolder.commentCountTextView.setClickable(false);
				mHolder.up_layout.setClickable(true);
				mHolder.upImageView
						.setBackgroundResource(R.drawable.tool_good_d);
			}
			// A non-empty team name gets the badge background and text. Otherwise the background
			// is made transparent and the text cleared, so a recycled row drops the previous
			// badge.
			final String teamName = commentModel.getTeam_name();
			if (!TextUtils.isEmpty(teamName)) {
				// The red side was known only to the old match comment screen, which is not built,
				// so every badge is blue.
				mHolder.team_name.setBackgroundResource(R.drawable.blue_badge_bg);
				mHolder.team_name
				.setText(commentModel.getTeam_name());
			} else {
				mHolder.team_name
				.setBackgroundColor(Color.TRANSPARENT);
				mHolder.team_name
				.setText("");
			}

			Timestamp ts;
			try {
				// Timestamp.valueOf parses the JDBC timestamp form; the milliseconds become whole
				// seconds for DateUtil.friendlyTime. For example, 1500000000123 ms becomes
				// "1500000000". A null or badly formed value throws, is printed, and leaves the
				// time text unchanged.
				ts = Timestamp.valueOf(commentModel.getCreated());
				Integer timeStamp = (int) (ts.getTime() / 1000);
				mHolder.publishTimeTextView.setText(DateUtil
						.friendlyTime(timeStamp.toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}

			ImageLoader.getInstance().displayImage(
					commentModel.getUser_avatar(), mHolder.avaterImageView,
					GlobalDefine.avatarImageOption);

			// Hidden first and shown only from onLoadingComplete. A missing key or a failed load
			// therefore leaves no frame.
			mHolder.imageView_frame.setVisibility(View.GONE);

			String frameKey = commentModel.getUserLogoFrameId();
			// The frame image URL is looked up in UcmImage.map by the user's frame id, and only
			// when that id is non-empty and present as a key.
			if (!TextUtils.isEmpty(frameKey) && UcmImage.map.containsKey(frameKey)) {
				ImageLoader.getInstance().displayImage(UcmImage.map.get(frameKey),
						mHolder.imageView_frame, new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								holder.imageView_frame.setVisibility(View.GONE);
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								holder.imageView_frame
										.setVisibility(View.VISIBLE);
							}

							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {
							}
						});
			}

		}

		return view;
	}

	/**
	 * Caches the row's child views so that recycled rows skip findViewById.
	 */
	static class ViewHolder {
		CircleImageView avaterImageView;
		TextView nameTextView;
		TextView publishTimeTextView;
		TextView commentCountTextView;
		LinearLayout replayContentLayout;
		TextView commentContentTextView;
		TextView replayContentTextView;
		TextView team_name;
		ImageView imageView_frame;
		TextView textView_replay_nickname;
		RelativeLayout up_layout;
		TextView animateTextView;
		ImageView upImageView;
	}
}
