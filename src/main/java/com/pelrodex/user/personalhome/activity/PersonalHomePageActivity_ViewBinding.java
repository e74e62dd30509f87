/*
 * ButterKnife view binding for PersonalHomePageActivity. The constructor resolves every @BindView
 * view from the source view and writes each into the matching activity field. It also attaches
 * debouncing click listeners to the follow and fans layouts, which call the activity's onClick.
 * unbind clears those fields and detaches both listeners, and it can succeed only once per binding
 * instance.
 */
package com.pelrodex.user.personalhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.widget.HeaderViewPager;
import com.pelrodex.user.R;
import com.pelrodex.view.widget.CircleImageView;

public class PersonalHomePageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the binding as already cleared.
   */
  private PersonalHomePageActivity target;

  /**
   * Untyped references to the two clickable layouts, kept so that unbind can remove their
   * listeners.
   */
  private View viewLayoutFollow;

  private View viewLayoutFans;

  @UiThread
  public PersonalHomePageActivity_ViewBinding(final PersonalHomePageActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing or the view has another type;
    // the quoted text names the field in that error.
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIvMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
    target.mTlContent = Utils.findRequiredViewAsType(source, R.id.tl_content, "field 'mTlContent'", SlidingTabLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
    target.mIvVipSmallPic = Utils.findRequiredViewAsType(source, R.id.iv_vip_small_pic, "field 'mIvVipSmallPic'", ImageView.class);
    target.mLayoutHeaderPic = Utils.findRequiredViewAsType(source, R.id.layout_header_pic, "field 'mLayoutHeaderPic'", RelativeLayout.class);
    target.mTvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'mTvFollowNum'", TextView.class);
    // The follow layout is both a field and a click source. It is found once as a View, cast to
    // RelativeLayout for the field and also stored untyped.
    view = Utils.findRequiredView(source, R.id.layout_follow, "field 'mLayoutFollow' and method 'onClick'");
    target.mLayoutFollow = Utils.castView(view, R.id.layout_follow, "field 'mLayoutFollow'", RelativeLayout.class);
    viewLayoutFollow = view;
    // The anonymous listener captures the final target parameter and keeps the activity reachable
    // until unbind removes it; the debouncing base ignores repeat clicks until its re-enable post
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'mTvFansNum'", TextView.class);
    // Same pattern as the follow layout: one lookup serves the field, the saved view and the
    // listener.
    view = Utils.findRequiredView(source, R.id.layout_fans, "field 'mLayoutFans' and method 'onClick'");
    target.mLayoutFans = Utils.castView(view, R.id.layout_fans, "field 'mLayoutFans'", RelativeLayout.class);
    viewLayoutFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mIvGameCard = Utils.findRequiredViewAsType(source, R.id.iv_game_card, "field 'mIvGameCard'", ImageView.class);
    target.mLoginTv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'mLoginTv'", TextView.class);
    target.mLayoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mLayoutHeader'", LinearLayout.class);
    target.mHvpager = Utils.findRequiredViewAsType(source, R.id.hvpager, "field 'mHvpager'", HeaderViewPager.class);
    // Fully qualified because the project's own CircleImageView is already imported for mIvHead.
    target.mIvSmallHead = Utils.findRequiredViewAsType(source, R.id.iv_small_head, "field 'mIvSmallHead'", com.lzy.widget.CircleImageView.class);
    target.mTvSmallNickname = Utils.findRequiredViewAsType(source, R.id.tv_small_nickname, "field 'mTvSmallNickname'", TextView.class);
    target.mIvSmallTitleVipPic = Utils.findRequiredViewAsType(source, R.id.iv_small_title_vip_pic, "field 'mIvSmallTitleVipPic'", ImageView.class);
    target.mIvSmallHeadContainer = Utils.findRequiredViewAsType(source, R.id.iv_small_head_container, "field 'mIvSmallHeadContainer'", RelativeLayout.class);
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'mTvSignature'", TextView.class);
    target.mIvDiamond = Utils.findRequiredViewAsType(source, R.id.iv_diamond, "field 'mIvDiamond'", ImageView.class);
    target.mTvSignedAuthor = Utils.findRequiredViewAsType(source, R.id.tv_signed_author, "field 'mTvSignedAuthor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHomePageActivity target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity no longer holds the views.
    target.mVpContent = null;
    target.mIvBack = null;
    target.mIvMenu = null;
    target.mTlContent = null;
    target.mIvHead = null;
    target.mIvVipSmallPic = null;
    target.mLayoutHeaderPic = null;
    target.mTvFollowNum = null;
    target.mLayoutFollow = null;
    target.mTvFansNum = null;
    target.mLayoutFans = null;
    target.mTvNickname = null;
    target.mIvSex = null;
    target.mIvGameCard = null;
    target.mLoginTv = null;
    target.mLayoutHeader = null;
    target.mHvpager = null;
    target.mIvSmallHead = null;
    target.mTvSmallNickname = null;
    target.mIvSmallTitleVipPic = null;
    target.mIvSmallHeadContainer = null;
    target.mTvSignature = null;
    target.mIvDiamond = null;
    target.mTvSignedAuthor = null;

    // Listener removal can come after the fields are cleared because it uses the separately saved
    // views, not the nulled fields.
    viewLayoutFollow.setOnClickListener(null);
    viewLayoutFollow = null;
    viewLayoutFans.setOnClickListener(null);
    viewLayoutFans = null;
  }
}
