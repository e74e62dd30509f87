/*
 * Renders the reply list on the comment detail screen and turns taps on each row into like, reply,
 * profile and unblur actions. Rows come from the comments list: setComments replaces it, addList
 * appends to it and removeComment deletes from it, each followed by a full notifyDataSetChanged.
 * onBindViewHolder fills a recycled holder and stores the row position in view tags. The click
 * listeners read those tags back, so they act on whatever bean the list holds at that index when
 * tapped. Likes, profile taps and reply requests go to the CommentSendCallback given to
 * setCommentListener; while it is null they are not forwarded.
 */
package com.pelrodex.news.detail.view;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.GlideImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvenix.next.view.IconUrlLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.blurview.BlurringView;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.base.util.NumberFormatUtils;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.news.R;
import com.pelrodex.news.R2;
import com.pelrodex.view.badge.VipBadgeHelper;
import com.pelrodex.view.comment.CommentSendCallback;
import com.pelrodex.view.comment.entity.CommentsReplyBean;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.dialog.DialogFactory;
import com.pelrodex.view.emoji.CommentTextFormatter;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;
import com.pelrodex.view.widget.CommentMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论详情页回复列表适配器，负责绑定点赞、模糊与用户操作
 */
public class CommentDetailReplyAdapter extends RecyclerView.Adapter<CommentDetailReplyAdapter.CommentDetailReplyViewHolder> {

  /**
   * Owned by the adapter; setComments and addList copy elements into it rather than keeping the
   * caller's list, so later changes to that list are not seen here.
   */
  List<CommentsReplyBean> comments = new ArrayList<>();

  FragmentActivity activity;

  String contextKey;

  private CommentMenu.ItemClickListener callback;
  private CommentMenu textHelper;

  private CommentSendCallback commentListener;

  /**
   * 构造适配器
   *
   * @param activity   页面上下文
   */
  public CommentDetailReplyAdapter(FragmentActivity activity, String contextKey) {
    this.activity = activity;
    this.contextKey = contextKey;
    // initCallback must run before the menu is built, because setItemClickListener receives the
    // current value of callback and would otherwise get null.
    initCallback();
    textHelper = new CommentMenu(activity);
    textHelper.setItemClickListener(callback);
  }

  private void initCallback() {
    callback = new ReplyAdapterItemListener(this);
  }

  @Override
  public void onBindViewHolder(@NonNull CommentDetailReplyViewHolder holder, final int position) {
    // position indexes comments directly, so the list must not change without a notify call or
    // this lookup can go out of range.
    CommentsReplyBean commentsBean = comments.get(position);
    String iconUrl = commentsBean.getAmazing();
    ImageView iconView = holder.tagImage;
    // Both branches set visibility because holders are reused; without the GONE branch, a previous
    // row's icon would stay visible.
    if (TextUtils.isEmpty(iconUrl)) {
      iconView.setVisibility(View.GONE);
    } else {
      iconView.setVisibility(View.VISIBLE);
      GlideImageLoader.getInstance().load(iconView, iconUrl, 0, R.drawable.trans_bg);
    }
    // 加载用户头像
    Glide.with(activity).load(commentsBean.getAvatar_url()).apply(RequestOptions.placeholderOf(R.drawable.user_avator_bg).circleCrop()).into(holder.userAvatar);
    //设置v头像标志
    try {
      // certification_title is parsed as an integer level. For example, "3" binds level 3, while a
      // non-numeric value throws NumberFormatException, which the catch turns into a hidden badge.
      if (!TextUtils.isEmpty(commentsBean.getCertification_title())) {
        int vipLevel = Integer.valueOf(commentsBean.getCertification_title());
        VipBadgeHelper.bindVipIcon(vipLevel, holder.img_v_flag);
      } else {
        holder.img_v_flag.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      e.printStackTrace();
      holder.img_v_flag.setVisibility(View.GONE);
    }
    //设置时间
    holder.time.setText(DateUtils.formatRelativeTimeFromSeconds(commentsBean.getPublish_time()));
    //点赞数
    if (!TextUtils.isEmpty(commentsBean.getGood_count()) && !"0".equals(commentsBean.getGood_count())) {
      holder.upCount.setText(NumberFormatUtils.formatCount(Integer.valueOf(commentsBean.getGood_count())));
    } else {
      holder.upCount.setText("");
    }
    //用户名
    holder.userName.setText(commentsBean.getUser_name());
    //用户头像框
    IconUrlLoader.getInstance().loadIcon(commentsBean.getUserLogoFrameId(), holder.iv_frame_bg);
    //设置用户名颜色
    if (commentsBean.getIs_vip()) {
      holder.userName.setTextColor(Color.parseColor("#FBAF33"));
      holder.iv_vip_bg.setVisibility(View.VISIBLE);
    } else {
      holder.userName.setTextColor(Color.parseColor("#222222"));
      holder.iv_vip_bg.setVisibility(View.GONE);
    }
    //卡牌昵称
    holder.tv_nick.setText(commentsBean.getCard_name());
    //是否已点赞
    holder.upCount.setSelected(commentsBean.isIs_up());
    //头像、用户名和时间上记录用户id
    holder.userAvatar.setTag(R.string.app_name, commentsBean.getUser_id());
    holder.userName.setTag(R.string.app_name, commentsBean.getUser_id());
    holder.time.setTag(R.string.app_name, commentsBean.getUser_id());
    // One listener instance serves the avatar, name and time views, because it reads the user id
    // from the tapped view's tag instead of holding a bean.
    View.OnClickListener onClickListener = new CommentDetailClickListener();
    holder.tv_nick.setOnClickListener(new CocTagInfoClickListener(this, commentsBean));
    holder.userAvatar.setOnClickListener(onClickListener);
    holder.userName.setOnClickListener(onClickListener);
    holder.time.setOnClickListener(onClickListener);
    //点赞数
    holder.upCount.setTag(position);
    holder.upCount.setOnClickListener(new CommentUpCountClickListener(commentsBean));
    //回复内容
    holder.commentContent.setTag(position);
    //设置内容
    holder.commentContent.setText(CommentTextFormatter.getInstance().buildCommentText(activity, commentsBean, TextUtils.isEmpty(commentsBean.getTo_user_name())));
    holder.commentContent.setMovementMethod(LinkMovementMethod.getInstance());
    // Replies from blacked users get no menu binding. For the others, the menu receives the
    // content, the author id, the position and the reply id, and the user name goes in the
    // creatorId slot.
    if (!commentsBean.isIs_blacked()) {
      String contentId = commentsBean.getId();
      String creatorId = commentsBean.getUser_name();
      textHelper.bindDetailMenu(holder.commentContent, commentsBean.getContent(), commentsBean.getUser_id(), position, contentId, creatorId);
    }
    holder.commentContent.setOnClickListener(new ReplyCommentClickListener(holder));
    // 被拉黑用户的回复用模糊层遮挡
    holder.blurringView.setBlurredView(holder.contentView);
    holder.blurringView.setOnClickListener(new ReplyUnblurClickListener(this, holder, commentsBean));
    // The overlay shows only when the reply is blacked and is_blur_show is true. The flag lives on
    // the bean, so a later bind of the same row shows the same state. invalidate() redraws the
    // blur with the newly bound content.
    if (commentsBean.isIs_blacked() && commentsBean.isIs_blur_show()) {
      holder.blurringView.setVisibility(View.VISIBLE);
      holder.tvLookGray.setVisibility(View.VISIBLE);
      holder.blurringView.invalidate();
    } else {
      holder.blurringView.setVisibility(View.GONE);
      holder.tvLookGray.setVisibility(View.GONE);
    }
    holder.contentView.setOnClickListener(new ReplyBlurClickListener(this, commentsBean, holder));
  }

  /**
   * 内部类：点赞文本点击事件
   */
  private class CommentUpCountClickListener implements View.OnClickListener {

    private final CommentsReplyBean boundBean;

    CommentUpCountClickListener(CommentsReplyBean boundBean) {
      this.boundBean = boundBean;
    }

    @Override
    public void onClick(View v) {
      // Reads the Integer position stored by onBindViewHolder to find the bean to update.
      int position = (Integer) v.getTag();
      CommentsReplyBean commentsReplyBean = comments.get(position);
      //是否已点过赞
      if (commentsReplyBean.isIs_up()) {
        ToastUtil.showToast(activity, "您已经点过赞了");
        return;
      }
      //没登陆跳登陆
      if (!UserSession.getInstance().isLoggedIn()) {
        RouterUtil.navigate(activity, RouterConfig.routerHostUser, "/login");
        return;
      }
      v.setSelected(!commentsReplyBean.isIs_up());
      // An empty or "0" count becomes "1"; otherwise it is parsed and incremented, e.g. "41"
      // becomes "42".
      String goodCount = commentsReplyBean.getGood_count();
      if (!TextUtils.isEmpty(goodCount) && !"0".equals(goodCount)) {
        goodCount = String.valueOf(Integer.valueOf(goodCount) + 1);
      } else {
        goodCount = String.valueOf(1);
      }
      commentsReplyBean.setGood_count(goodCount);
      TextView upCountTv = (TextView) v;
      upCountTv.setText(commentsReplyBean.getGood_count());
      upCountTv.setText(!TextUtils.isEmpty(boundBean.getGood_count()) && !"0".equals(boundBean.getGood_count()) ? NumberFormatUtils.formatCount(Integer.valueOf(boundBean.getGood_count())) : "");
      // Setting is_up after the update sends a second tap into the toast branch above.
      commentsReplyBean.setIs_up(true);
      CommentSendCallback callback = commentListener;
      // The like is reported through the callback with the reply id. Without a listener, only the
      // bean and the view change.
      if (callback != null) {
        callback.onSubmitWithTarget(commentsReplyBean.getId(), "", "");
      }

    }
  }

  /**
   * 内部类：用户相关点击事件
   */
  private class CommentDetailClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
      // Reads the user id stored under the R.string.app_name key in onBindViewHolder and passes it
      // to onInputText; with no listener set, the tap does nothing.
      String userId = (String) v.getTag(R.string.app_name);
      CommentSendCallback sendCommentListener = commentListener;
      if (sendCommentListener != null) {
        sendCommentListener.onInputText(userId);
      }
    }
  }

  /**
   * 内部类：处理回复内容点击，若被黑名单则显示模糊层
   */
  private class ReplyCommentClickListener implements View.OnClickListener {

    private final CommentDetailReplyViewHolder holder;

    ReplyCommentClickListener(CommentDetailReplyViewHolder holder) {
      this.holder = holder;
    }

    @Override
    public void onClick(View v) {
      int position = (Integer) v.getTag();
      CommentsReplyBean commentsBean = comments.get(position);
      // A tap on a blacked reply shows the overlay at once and records is_blur_show on the bean,
      // so the next bind keeps it. Otherwise a SendCommentInfo for this topic, addressed to the
      // reply's author and id, goes to onSendComment.
      if (commentsBean.isIs_blacked()) {
        holder.blurringView.setVisibility(View.VISIBLE);
        holder.tvLookGray.setVisibility(View.VISIBLE);
        commentsBean.setIs_blur_show(true);
      } else {
        if (commentListener != null) {
          SendCommentInfo info = new SendCommentInfo();
          info.setTopicId(commentsBean.getTopic_id());
          info.setToUserName(commentsBean.getUser_name());
          info.setToUserId(commentsBean.getUser_id());
          info.setToPostId(commentsBean.getId());
          commentListener.onSendComment(info);
        }
      }

    }
  }

  /**
   * 设置点赞/评论监听
   */
  public void setCommentListener(CommentSendCallback listener) {
    this.commentListener = listener;
  }

  /**
   * 删除指定 id 的回复
   */
  public void removeComment(String id) {
    if (comments == null || comments.isEmpty()) {
      return;
    }
    if (TextUtils.isEmpty(id)) {
      return;
    }
    // Removes only the first reply whose id matches, then returns. Null entries are skipped, and
    // no match leaves the list and the view unchanged.
    for (int i = 0; i < comments.size(); i++) {
      CommentsReplyBean replyBean = comments.get(i);
      if (replyBean != null && id.equals(replyBean.getId())) {
        comments.remove(i);
        notifyDataSetChanged();
        return;
      }
    }
  }

  /**
   * 外部传入列表用于渲染
   */
  public void setComments(List<CommentsReplyBean> commentsReplyBeans) {
    // A null argument is ignored and the current rows stay; an empty list clears all rows.
    if (commentsReplyBeans != null) {
      this.comments.clear();
      this.comments.addAll(commentsReplyBeans);
      notifyDataSetChanged();
    }
  }

  /**
   * 添加新回复
   */
  public void addList(List<CommentsReplyBean> newCommentsReplyBeans) {
    // Null or empty input is ignored, so no refresh is triggered.
    if (newCommentsReplyBeans != null && newCommentsReplyBeans.size() > 0) {
      comments.addAll(newCommentsReplyBeans);
      notifyDataSetChanged();
    }
  }

  /**
   * 删除回复对话框
   */
  public void showDeleteDialog(int itemPosition) {
    AnzoUiDialog1Fragment anzoUiDialog1Fragment = DialogFactory.createDialog1();
    anzoUiDialog1Fragment.setContentMessage("确定要删除这条评论吗？");
    anzoUiDialog1Fragment.setLeftButtonMessage("");
    anzoUiDialog1Fragment.setRightButtonMessage("");
    // Tapping the dialog's left button runs DeleteReplyClickListener with this adapter, the dialog
    // and the row position.
    anzoUiDialog1Fragment.setLeftClickListener(new DeleteReplyClickListener(this, anzoUiDialog1Fragment, itemPosition));
    anzoUiDialog1Fragment.showStyleDialog(activity);
  }


  @Override
  public int getItemCount() {
    return comments.size();
  }

  @NonNull
  @Override
  public CommentDetailReplyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    // attachToRoot is false because RecyclerView adds the item view to the parent itself.
    CommentDetailReplyViewHolder viewHolder = new CommentDetailReplyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item_comment_detail_reply, viewGroup, false));
    return viewHolder;
  }

  public static class CommentDetailReplyViewHolder extends RecyclerView.ViewHolder {
    ImageView tagImage;
    @BindView(R2.id.content_view)
    ConstraintLayout contentView;
    @BindView(R2.id.blurring_view)
    BlurringView blurringView;
    @BindView(R2.id.tv_look_gray)
    TextView tvLookGray;
    @BindView(R2.id.user_avatar)
    ImageView userAvatar;
    @BindView(R2.id.iv_vip_bg)
    ImageView iv_vip_bg;
    @BindView(R2.id.iv_frame_bg)
    ImageView iv_frame_bg;
    @BindView(R2.id.img_v_flag)
    ImageView img_v_flag;
    @BindView(R2.id.user_name)
    TextView userName;
    @BindView(R2.id.time)
    TextView time;
    @BindView(R2.id.comment_up_count)
    TextView upCount;
    @BindView(R2.id.comment_content)
    TextView commentContent;
    @BindView(R2.id.tv_nick)
    TextView tv_nick;

    public CommentDetailReplyViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      tagImage = itemView.findViewById(R.id.ivTag);
    }
  }
}
