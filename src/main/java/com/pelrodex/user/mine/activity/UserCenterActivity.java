/*
 * Shows a user's profile screen: a header with avatar, name, certification badge, gender, age,
 * signature and follow and fan counts, above a three-tab pager of that user's posts, collections
 * and articles. onCreate works out the target user id from the extras, a deep-link query or the
 * session. It then binds the views, and reload starts the profile request, whose success and error
 * handlers are separate consumer classes that are given this activity. The follow, blacklist,
 * count, reply-check, game-card and profile requests each run on the io scheduler and deliver on
 * the main thread. They are all held in one CompositeDisposable that is disposed in onDestroy.
 * Whether the screen is the viewer's own profile is decided by comparing userId with the session's
 * user id.
 */
package com.pelrodex.user.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.Analytics;

import app.indexed.GameCardUpdateEvent;

import com.evvenix.net.Result;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.widget.HeaderViewPager;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.SharedElementUtils;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.user.R;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.evaluation.manager.EvaluationTestManager;
import com.pelrodex.user.event.UpdateSignatureBean;
import com.pelrodex.user.event.UploadHeadEvent;
import com.pelrodex.user.login.ui.LoginActivity;
import com.pelrodex.user.mine.entity.UpdateFansAttentionBean;
import com.pelrodex.user.mine.entity.UpdateNumBean;
import com.pelrodex.user.mine.entity.UserTagBean;
import com.pelrodex.user.mine.fragment.MyCollectFragment;
import com.pelrodex.user.mine.fragment.MyPostFragment;
import com.pelrodex.user.mine.fragment.UserArticleFragment;
import com.pelrodex.user.mine.widget.UserCenterMenuBottomFragment;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.user.personalhome.activity.GamingInformationHomeActivity;
import com.pelrodex.user.view.IconUrlLoader;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.dialog.LoadingDialog;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.tablayout.HelperSlidingTabLayout;
import com.pelrodex.view.widget.CircleImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterActivity extends BaseActivity {

  /**
   * Target user id, resolved once in parseIntent. Many branches compare it with the session id to
   * choose own-profile or third-person behaviour, and each call of equals on it expects it to be
   * non-null.
   */
  String userId;
  /**
   * Deep-link "index" query value; bindTabLayout opens the third tab only when this is exactly
   * "2".
   */
  private String initialIndex;
  /**
   * Starts as an empty bean rather than null, so the null checks in the click paths pass before
   * any data has loaded. It is later replaced by the stored login user in the EventBus handlers.
   */
  UserBean userInfo = new UserBean();
  /**
   * Stored login user captured in initViews; on the viewer's own profile bindUserInfo copies the
   * fresh attention and fan counts into it and saves it back.
   */
  private UserBean loginUserBean;

  HeaderViewPager headerViewPager;
  private CircleImageView titleHeadImage;
  ImageView headImage, backImage, menuImage, pullBlackImage, followImage, bgImage;
  ImageView authFlagImage, genderImage, diamondImage, gameCardImage;
  private ImageView smallVImage, frameBgImage,frameBgSmallImage;
  private RelativeLayout titleView, sexBgLayout, attentionLayout, attentionLayout2,thirdPersonBtnLayout;
  private LinearLayout titleLayout, vInfoLayout;
  private TextView titleNameText, nameText, ageText, infoText;
  TextView fansNumText, attentionNumText;
  private TextView vTextView;
  private TagFlowLayout tagLayout;
  TextView editText, dynamicNumText, articleNumText, msgBoardNumText;
  UserArticleFragment articleFragment;
  private SlidingTabLayout tabLayout;
  private ViewPager viewPager;
  private TabPagerAdapter pagerAdapter;
  private AnzoUiDialog1Fragment blackConfirmDialog;

  /**
   * The four fields below are filled only from deep-link query parameters, and only when no
   * "user_id" extra was supplied; checkReplyStatus sends them as they are.
   */
  private String parentId ;
  private String postId ;
  private String toPostId ;
  private String gameAlias ;

  private AnzoUiDialog1Fragment removeBlackDialog;
  LoadStatusView statusView;

  // 我的发布
  MyPostFragment postFragment;
  // 我的收藏
  MyCollectFragment collectFragment;

  /**
   * Tags shown in tagLayout; bindUserInfo appends a certification tag to it and refreshTags
   * rebuilds the adapter from the whole list.
   */
  private List<UserTagBean> tagList;

  LoadingDialog loadingDialog;

  /**
   * Every network subscription in this class is added here, so that disposing it in onDestroy
   * cancels callbacks that would otherwise reach destroyed views.
   */
  private CompositeDisposable disposables;
  private ArrayList<Fragment> mFragments;
  /**
   * Page titles, index-aligned with mFragments: post, collect, article.
   * TabPagerAdapter.getPageTitle indexes this array by pager position, so both must keep the same
   * length and order.
   */
  private String[] tabTitles;

  /**
   * Current game card; openGameCard acts only when this is non-null with tag type 2. loadGameCards
   * clears it before each request.
   */
  UserTagBean gameCardTag;

  /**
   * Opens the profile for userId; the id travels as the "user_id" extra read by parseIntent.
   */
  public static void start(Activity context, String userId) {
    Bundle bundle = new Bundle();
    bundle.putString("user_id", userId);
    ActivityUtil.startActivity(context, UserCenterActivity.class, bundle);
  }

  /**
   * Same as above but started for a result with the caller's request code.
   */
  public static void start(Activity context, String userId, int requestCode) {
    Bundle bundle = new Bundle();
    bundle.putString("user_id", userId);
    ActivityUtil.startActivityForResult(context, UserCenterActivity.class, bundle, requestCode);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 10011 is the one openEvaluation passes to startLoginForResult, so a successful
    // login brings the user back here and the evaluation flow is retried at once.
    if (resultCode == Activity.RESULT_OK && requestCode == 10011) {
      openEvaluation();
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // 不恢复已保存的 Fragment 状态
    if (savedInstanceState != null) {
      // Must run before super.onCreate, which would otherwise restore the old fragments from this
      // key. Clearing it means only the fresh fragments that bindTabLayout creates are attached to
      // the pager.
      savedInstanceState.putParcelable("android:support:fragments", null);
    }
    super.onCreate(savedInstanceState);
    setContentView(R.layout.user_activity_new_center);

    // Order matters: parseIntent sets userId and tabTitles, and initViews creates disposables and
    // finds the views. reload depends on both, because loadUserInfo reads userId and adds to
    // disposables.
    parseIntent();
    initViews();
    reload();

    // Registered only after the views exist, so the main-thread handlers below never touch unbound
    // fields.
    EventBus.getDefault().register(this);

    SharedElementUtils.setupSharedElementTransition(this);
  }

  /**
   * Also the retry action of statusView. It shows the loading state and requests the profile
   * again; the game-card icon is only ever switched to visible here, never hidden.
   */
  private void reload() {
    if (AppStateUtil.isFlagTwoEnabled()) {
      gameCardImage.setVisibility(View.VISIBLE);
    }
    statusView.displayLoading();
    loadUserInfo();
  }

  private void initViews() {

    disposables = new CompositeDisposable();
    loadingDialog = new LoadingDialog(this);
    // Read once; later changes to the stored user are picked up only by the event handlers that
    // re-read UserManager.
    loginUserBean = UserManager.getInstance().getUser();
    tagList = new ArrayList<>();

    statusView = findViewById(R.id.statusView);
    // A retry from the error state runs the whole load path again through reload.
    statusView.setRetryClickListener(v -> reload());

    titleView = findViewById(R.id.rl_title_view);
    thirdPersonBtnLayout = findViewById(R.id.layoutThirdPersonBtns);
    bgImage = findViewById(R.id.iv_bg);
    backImage = findViewById(R.id.iv_back);
    frameBgImage = findViewById(R.id.iv_frame_bg);
    frameBgSmallImage = findViewById(R.id.iv_frame_bg_small);
    backImage.setOnClickListener(clickListener);

    pullBlackImage = findViewById(R.id.ivPullBlack);
    pullBlackImage.setOnClickListener(clickListener);

    followImage = findViewById(R.id.ivFollow);
    followImage.setOnClickListener(clickListener);

    titleLayout = findViewById(R.id.ll_title);
    titleHeadImage = findViewById(R.id.iv_title_head);
    titleNameText = findViewById(R.id.tv_title_name);
    menuImage = findViewById(R.id.iv_menu);
    menuImage.setOnClickListener(clickListener);



    headerViewPager = findViewById(R.id.headerViewPager);

    headImage = findViewById(R.id.iv_head);
    headImage.setOnClickListener(clickListener);
    authFlagImage = findViewById(R.id.img_auth_flag);
    // The auth flag and V-info row start hidden; bindUserInfo reveals the flag only for
    // certification titles 1 to 5.
    authFlagImage.setVisibility(View.GONE);
    nameText = findViewById(R.id.tv_name);
    sexBgLayout = findViewById(R.id.ll_sex_bg);
    genderImage = findViewById(R.id.iv_gender);
    ageText = findViewById(R.id.tv_age);

    diamondImage = findViewById(R.id.iv_diamond);
    diamondImage.setOnClickListener(clickListener);

    gameCardImage = findViewById(R.id.iv_game_card);
    gameCardImage.setOnClickListener(clickListener);

    editText = findViewById(R.id.tv_edit);
    // The edit button starts hidden and bindUserInfo shows it only on the viewer's own profile;
    // clicking it goes through onFollowClick, which opens the edit screen in that case.
    editText.setVisibility(View.GONE);

    infoText = findViewById(R.id.tv_info);

    attentionLayout2 = findViewById(R.id.rl_attention);
    attentionLayout = findViewById(R.id.rl_fans);
    attentionNumText = findViewById(R.id.tv_attention_num);
    fansNumText = findViewById(R.id.tv_fans_num);
    attentionLayout2.setOnClickListener(clickListener);
    attentionLayout.setOnClickListener(clickListener);
    editText.setOnClickListener(clickListener);

    tagLayout = findViewById(R.id.tag_layout);

    vInfoLayout = findViewById(R.id.ll_v_info);
    smallVImage = findViewById(R.id.img_small_v);
    vTextView = findViewById(R.id.tv_v_text);
    vInfoLayout.setVisibility(View.GONE);

    tabLayout = findViewById(R.id.tabLayout);
    viewPager = findViewById(R.id.viewPager);
    dynamicNumText = findViewById(R.id.tv_dynamic_num);
    articleNumText = findViewById(R.id.tv_article_num);
    msgBoardNumText = findViewById(R.id.tv_msg_board_num);

  }

  /**
   * Fills the header from userInfo. Both avatars load the small avatar, and the default avatar
   * drawable is used on error.
   */
  final void bindUserInfo() {
    Glide.with(this)
        .load(userInfo.getAvatar_small())
        .apply(RequestOptions.errorOf(R.drawable.user_avator_bg))
        .into(headImage);
    Glide.with(this)
        .load(userInfo.getAvatar_small())
        .apply(RequestOptions.errorOf(R.drawable.user_avator_bg))
        .into(titleHeadImage);

    // VIP users get an amber name and a visible diamond icon; all others get white names and no
    // diamond.
    if (userInfo.is_vip()) {
      nameText.setTextColor(Color.parseColor("#FBAF33"));
      titleNameText.setTextColor(Color.parseColor("#FBAF33"));
      diamondImage.setVisibility(View.VISIBLE);
    } else {
      nameText.setTextColor(Color.parseColor("#ffffffff"));
      titleNameText.setTextColor(Color.parseColor("#ffffffff"));
      diamondImage.setVisibility(View.GONE);
    }

    // Any non-zero certification title adds a type-1 tag carrying that title and rebuilds the tag
    // adapter. Each call appends another entry to tagList.
    if(userInfo.getCertification_title() != 0 ) {
      UserTagBean vTag = new UserTagBean();
      vTag.setTagType(1);
      vTag.setCertification_title(userInfo.getCertification_title());
      tagList.add(vTag);
      refreshTags();
    }



    IconUrlLoader.getInstance().load(this,userInfo.getUserLogoFrameId(),frameBgImage);
    IconUrlLoader.getInstance().load(this,userInfo.getUserLogoFrameId(),frameBgSmallImage);

    // Titles 1 and 3 share the celebrity style, 4 is media, 5 is developer and 2 is author. Title
    // 0 hides the flag; any other value leaves the flag in its current state.
    switch (userInfo.getCertification_title()) {
      case 1:
        authFlagImage.setVisibility(View.VISIBLE);
        authFlagImage.setImageResource(R.drawable.b_v_ic);
        smallVImage.setImageResource(R.drawable.s_v_ic);
        vTextView.setText(userInfo.getCertification_describes());
        vTextView.setTextColor(getResources().getColor(R.color.v_type_celebrity));
        break;
      case 3:
        authFlagImage.setVisibility(View.VISIBLE);
        authFlagImage.setImageResource(R.drawable.b_v_ic);
        smallVImage.setImageResource(R.drawable.s_v_ic);
        vTextView.setText(userInfo.getCertification_describes());
        vTextView.setTextColor(getResources().getColor(R.color.v_type_celebrity));
        break;
      case 4:
        authFlagImage.setVisibility(View.VISIBLE);
        authFlagImage.setImageResource(R.drawable.b_yellowv_ic);
        smallVImage.setImageResource(R.drawable.s_yellowv_ic);
        vTextView.setText(userInfo.getCertification_describes());
        vTextView.setTextColor(getResources().getColor(R.color.v_type_media));
        break;
      case 5:
        authFlagImage.setVisibility(View.VISIBLE);
        authFlagImage.setImageResource(R.drawable.b_bluev_ic);
        smallVImage.setImageResource(R.drawable.s_bluev_ic);
        vTextView.setText(userInfo.getCertification_describes());
        vTextView.setTextColor(getResources().getColor(R.color.v_type_developer));
        break;
      case 2:
        authFlagImage.setVisibility(View.VISIBLE);
        authFlagImage.setImageResource(R.drawable.b_greenv_ic);
        smallVImage.setImageResource(R.drawable.s_greenv_ic);
        vTextView.setText(userInfo.getCertification_describes());
        vTextView.setTextColor(getResources().getColor(R.color.v_type_author));
        break;
      case 0:
        authFlagImage.setVisibility(View.GONE);
        break;
    }

    titleNameText.setText(userInfo.getNickname());
    nameText.setText(userInfo.getNickname());

    String birth = userInfo.getBirth();
    // Sex 1 or 2 shows the matching icon and background. For any other value the icon is hidden,
    // and the chip is kept with a neutral background only when a birth date exists, so the age
    // text still has a container. For example, sex 0 with an empty birth hides the whole chip.
    if (userInfo.getSex() == 1) {
      genderImage.setVisibility(View.VISIBLE);
      sexBgLayout.setVisibility(View.VISIBLE);
      sexBgLayout.setBackgroundResource(R.drawable.user_boy_bg);
      genderImage.setImageResource(R.drawable.boy_white_ic);
    } else if (userInfo.getSex() == 2) {
      genderImage.setVisibility(View.VISIBLE);
      sexBgLayout.setVisibility(View.VISIBLE);
      sexBgLayout.setBackgroundResource(R.drawable.user_girl_bg);
      genderImage.setImageResource(R.drawable.girl_white_ic);
    } else {
      genderImage.setVisibility(View.GONE);
      if (TextUtils.isEmpty(birth)) {
        sexBgLayout.setVisibility(View.GONE);
      } else {
        sexBgLayout.setVisibility(View.VISIBLE);
        sexBgLayout.setBackgroundResource(R.drawable.bg_f5a623_c4dp);
      }
    }
    if (TextUtils.isEmpty(userInfo.getBirth())) {
      ageText.setVisibility(View.GONE);
    } else {
      ageText.setVisibility(View.VISIBLE);
      // If the date cannot be parsed, the exception is printed and ageText stays visible with
      // whatever text it had before.
      try {
        ageText.setText(DateUtils.yearsSince(userInfo.getBirth()));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    infoText.setText(TextUtils.isEmpty(userInfo.getSignature()) ? "没有签名的我是不一样的烟火" :
        userInfo.getSignature());

    attentionNumText.setText(userInfo.getAttentions() + "");
    fansNumText.setText(userInfo.getFans() + "");

    // On the viewer's own profile, the third-person buttons and the menu are hidden. The fresh
    // counts are written into the stored login user, and UpdateFansAttentionBean(true) is posted
    // so other listeners can refresh.
    if (userId.equals(UserSession.getInstance().getUserId())) {
      thirdPersonBtnLayout.setVisibility(View.GONE);
      menuImage.setVisibility(View.GONE);
      editText.setVisibility(View.VISIBLE);
      editText.setText("编辑");
      editText.setSelected(true);

      loginUserBean.setAttentions("" + userInfo.getAttentions());
      loginUserBean.setFans("" + userInfo.getFans());
      UserManager.getInstance().login(loginUserBean);

      EventBus.getDefault()
          .post(new UpdateFansAttentionBean(true));
    } else {
      thirdPersonBtnLayout.setVisibility(View.VISIBLE);
      menuImage.setVisibility(View.VISIBLE);
      editText.setVisibility(View.GONE);

      // An attention value of "0" means the viewer does not follow this user; any other value,
      // including null, shows the followed icon.
      if ("0".equals(userInfo.getAttented_user())) {
        setFollowIcon(false);
      } else {
        setFollowIcon(true);
      }
      if (userInfo.is_black()) {
        pullBlackImage.setImageResource(R.drawable.my_shield_ic_new);
      } else {
        pullBlackImage.setImageResource(R.drawable.my_unshield_ic_new);
      }
    }
  }

  /**
   * Builds the three tab fragments for userId in the same order as tabTitles and attaches the
   * adapter and tab helper. It also sets which inner container the collapsing header scrolls with.
   */
  final void bindTabLayout() {
    mFragments = new ArrayList<>();
    postFragment = MyPostFragment.newInstance(userId);
    collectFragment = MyCollectFragment.newInstance(userId);
    articleFragment = UserArticleFragment.newInstance(userId);
    mFragments.add(postFragment);
    mFragments.add(collectFragment);
    mFragments.add(articleFragment);

    pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
    viewPager.setAdapter(pagerAdapter);
    tabLayout.setViewPager(viewPager);

    HelperSlidingTabLayout tabHelper = new HelperSlidingTabLayout(tabLayout, viewPager);
    tabHelper.init();

    // The header starts scrolling with the post fragment; later page changes are handled by
    // UserCenterPageChangeListener.
    headerViewPager.setCurrentScrollableContainer(postFragment);

    // Deep-link index "2" jumps to the third page without animation and marks the message-board
    // count as selected. Every other value keeps page 0 with the dynamic count selected.
    if (!TextUtils.isEmpty(initialIndex) && "2".equals(initialIndex)) {
      viewPager.setCurrentItem(2, false);
      dynamicNumText.setSelected(false);
      articleNumText.setSelected(false);
      msgBoardNumText.setSelected(true);
    } else {
      dynamicNumText.setSelected(true);
      articleNumText.setSelected(false);
      msgBoardNumText.setSelected(false);
    }

    viewPager.addOnPageChangeListener(new UserCenterPageChangeListener(this));

    headerViewPager.setOnScrollListener((scrollY, maxY) -> {
      // The compact title bar appears only within 20 dp of the header's full collapse. At density
      // 3 with maxY 600 px, the threshold is 600 - 60 = 540, so scrollY 539 hides the bar and 540
      // shows it.
      if (scrollY < (maxY - ScreenUtil2.dpToPx(20.0F, this))) {
        titleLayout.setVisibility(View.GONE);
      } else {
        titleLayout.setVisibility(View.VISIBLE);
        userId.equals(UserSession.getInstance().getUserId());
      }
    });
  }

  /**
   * Opens the image viewer route with a one-item list holding the full-size avatar at position 0,
   * with save and share hidden.
   */
  private void previewAvatar() {
    if (userInfo != null) {
      ArrayList<String> imgList = new ArrayList<>();
      imgList.add(userInfo.getAvatar());
      Bundle bundle = new Bundle();
      bundle.putStringArrayList("pic_list", imgList);
      bundle.putBoolean("hideSaveShare", true);
      bundle.putInt("pic_current_position", 0);
      RouterUtil.navigate(this, RouterConfig.routerHostNews, "/imageListDetail",
          bundle);
    }
  }

  /**
   * The dialog instance is reused. It is dismissed if already open and then reconfigured: the left
   * button removes the block through cancelBlack, and the right button only closes the dialog.
   */
  private void showRemoveBlackDialog() {
    if (removeBlackDialog == null) {
      removeBlackDialog = new AnzoUiDialog1Fragment();
    }
    if (removeBlackDialog.isShowing()) {
      removeBlackDialog.dismiss();
    }
    removeBlackDialog.setContentMessage("是否解除对该用户的拉黑？");
    removeBlackDialog.setLeftButtonMessage("解除拉黑");
    removeBlackDialog.setLeftClickListener(v -> {
      removeBlackDialog.dismiss();
      cancelBlack();
    });
    removeBlackDialog.setRightButtonMessage("取消");
    removeBlackDialog.setRightClickListener(v -> removeBlackDialog.dismiss());
    removeBlackDialog.showStyleDialog(this);
  }

  /**
   * Routes to a game-specific page chosen by the card's alias; any other alias does nothing. The
   * first two branches call equals on the alias itself, so they expect it to be non-null.
   */
  private void openGameCard() {
    if(gameCardTag == null || gameCardTag.getTagType() != 2 ){
      return;
    }
    if(gameCardTag.getGame_alias().equals("blzz")){
      Bundle bundle = new Bundle();
      bundle.putString("chess_id",userId);
      bundle.putString("param_tag",gameCardTag.getCard_label());
      RouterUtil.navigate(UserCenterActivity.this, RouterConfig.routerHostBlzz,
          "/cocTagInfo", bundle);
    }else if(gameCardTag.getGame_alias().equals("swxf")){
      Bundle bundle;
      // For this alias, the viewer's own profile opens the record page with an empty bundle, and
      // other users open the other-data page keyed by user_id.
      if (userId.equals(UserSession.getInstance().getUserId())) {
        bundle = new Bundle();
        RouterUtil.navigate(UserCenterActivity.this, RouterConfig.routerHostSwxf,
            "/overWatchRecord", bundle);
      } else {
        bundle = new Bundle();
        bundle.putString("user_id", userId);
        RouterUtil.navigate(UserCenterActivity.this, RouterConfig.routerHostSwxf,
            "/swxfOtherData", bundle);
      }
    }else if("brawlstars".equals(gameCardTag.getGame_alias())){
      Bundle bundle = new Bundle();
      bundle.putString("chess_id",userId);
      bundle.putString("param_tag",gameCardTag.getCard_label());
      RouterUtil.navigate(UserCenterActivity.this, RouterConfig.routerHostHyld,
          "/hyldPlayInfoByTag", bundle);
    }
  }

  private void refreshTags(){
    tagLayout.setAdapter(new UserTagAdapter(this, tagList));
  }

  /**
   * One listener shared by every clickable header view, dispatching on view id.
   */
  private View.OnClickListener clickListener = v -> {
    if (v.getId() == R.id.iv_back) {
      finish();
    } else if (v.getId() == R.id.iv_head) {
      previewAvatar();
    } else if (v.getId() == R.id.tv_edit) {
      Analytics.onEvent(this, "m_w_userInfo");
      onFollowClick();
    } else if (v.getId() == R.id.iv_attention || v.getId() == R.id.ivFollow) {
      onFollowClick();
    } else if (v.getId() == R.id.ivPullBlack){
      onPullBlackClick();
    } else if (v.getId() == R.id.rl_attention) {
      openFansList(false);
    } else if(v.getId() == R.id.rl_fans) {
      openFansList(true);
    } else if (v.getId() == R.id.iv_menu){
      // The menu's blacklist item reads "取消拉黑" when this user is already blocked and "拉黑"
      // otherwise; its actions go to UserCenterClickListener.
      UserCenterMenuBottomFragment menuFragment = new UserCenterMenuBottomFragment(userInfo.is_black() ? "取消拉黑" : "拉黑",
          new UserCenterClickListener(this));
      menuFragment.show(getSupportFragmentManager(),"UserCenterMenuBottomFragment");
    } else if (v.getId() == R.id.iv_game_card){
      // With flag two on, the icon opens the gaming information home for userId. Otherwise, with
      // flag one on, it follows the single-card route in openGameCard; with neither flag on,
      // nothing happens.
      if(AppStateUtil.isFlagTwoEnabled()) {
        Analytics.onEvent(this, "m_w_home_page_game_materials");
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        ActivityUtil.startActivity(UserCenterActivity.this, GamingInformationHomeActivity.class, bundle);
      }else if(AppStateUtil.isFlagOneEnabled()){
        openGameCard();
      }
    } else if (v.getId() == R.id.iv_diamond) {
      // The VIP introduction opens only when AppStateUtil.isRestricted() returns true; otherwise
      // the click is ignored.
      if (!AppStateUtil.isRestricted()) {
        return;
      }
      // 点击钻石icon
      ActivityUtil.startActivityByName(UserCenterActivity.this,
          "com.pelrodex.home.vip.activity.VipIntroduceActivity", new Bundle());
    }
  };

  /**
   * Resolves userId in order of precedence: the "user_id" extra first, then the deep link's query,
   * then the logged-in user's id. The other query parameters are read only when the extra is
   * empty.
   */
  private void parseIntent() {
    if (getIntent() != null) {
      userId = getIntent().getStringExtra("user_id");
    }
    if (TextUtils.isEmpty(userId)) {
      Uri uri = getIntent().getData();
      if (uri != null) {
        userId = uri.getQueryParameter("user_id");
        initialIndex = uri.getQueryParameter("index");
        gameAlias = uri.getQueryParameter("game_alias");
        parentId = uri.getQueryParameter("parent_id");
        postId = uri.getQueryParameter("post_id");
        toPostId = uri.getQueryParameter("to_post_id");
      }
    }
    if (TextUtils.isEmpty(userId)) {
      userId = UserSession.getInstance().getUserId();
    }

    // Own-profile tabs read "我的" and tabs for others read "Ta的", in the same order as the
    // fragments.
    tabTitles = userId.equals(UserSession.getInstance().getUserId()) ?
        new String[]{"我的发布", "我的收藏", "我的文章"} :
        new String[]{"Ta的发布", "Ta的收藏", "Ta的文章"};
  }

  /**
   * Reloads the post, article and message counts for userId; the numbers are applied by
   * UserCenterNumConsumer.
   */
  final void loadDynamicNum() {
    disposables.add(
        UserNetHelper.INSTANCE.getDynamicAndArticleNum(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new UserCenterNumConsumer(this),
                new UserCenterEmptyErrorConsumer(this)));
  }

  /**
   * userInfo is replaced by the stored login user only on the viewer's own profile. The gender and
   * age rules below repeat those in bindUserInfo, so the two copies have to be changed together.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void updateSignatureSuccess(UpdateSignatureBean data) {
    if (!userId.equals(UserSession.getInstance().getUserId())) {
      return;
    }
    // The stored user replaces userInfo outright, so fields the stored bean lacks are no longer
    // available to other handlers such as buildReportBundle.
    userInfo = UserManager.getInstance().getUser();
    if (userInfo != null) {
      infoText.setText(TextUtils.isEmpty(userInfo.getSignature()) ? "没有签名的我是不一样的烟火" : userInfo.getSignature());
      titleNameText.setText(userInfo.getNickname());
      nameText.setText(userInfo.getNickname());
      if (userInfo.getSex() == 1) {
        genderImage.setVisibility(View.VISIBLE);
        sexBgLayout.setVisibility(View.VISIBLE);
        sexBgLayout.setBackgroundResource(R.drawable.user_boy_bg);
        genderImage.setImageResource(R.drawable.boy_white_ic);
      } else if (userInfo.getSex() == 2) {
        genderImage.setVisibility(View.VISIBLE);
        sexBgLayout.setVisibility(View.VISIBLE);
        sexBgLayout.setBackgroundResource(R.drawable.user_girl_bg);
        genderImage.setImageResource(R.drawable.girl_white_ic);
      } else {
        genderImage.setVisibility(View.GONE);
        if (TextUtils.isEmpty(userInfo.getBirth())) {
          sexBgLayout.setVisibility(View.GONE);
        } else {
          sexBgLayout.setVisibility(View.VISIBLE);
          sexBgLayout.setBackgroundResource(R.drawable.bg_f5a623_c4dp);
        }
      }
      if (TextUtils.isEmpty(userInfo.getBirth())) {
        ageText.setVisibility(View.GONE);
      } else {
        ageText.setVisibility(View.VISIBLE);
        try {
          ageText.setText(DateUtils.yearsSince(userInfo.getBirth()));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  @Override
  public boolean isSwipeBackEnabled() {
    // This screen returns false for BaseActivity's swipe-back switch.
    return false;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void sendMsgBoardSuccess(UpdateNumBean data) {
    // Counts are refetched only when the posted event reports success.
    if (data.isIs_success()) {
      // 留言
      loadDynamicNum();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void sendMsgGameCardSuccess(GameCardUpdateEvent data) {
    // Cards are refetched only under flag one, the same flag under which clicks go through
    // openGameCard.
    if(AppStateUtil.isFlagOneEnabled()) {
      loadGameCards();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void uploadHeadImageSuccess(UploadHeadEvent data) {
    // 上传头像后，修改头像
    Glide.with(this)
        .load(data.getImgUrl())
        .apply(RequestOptions.errorOf(R.drawable.user_avator_bg))
        .into(headImage);
    Glide.with(this)
        .load(data.getImgUrl())
        .apply(RequestOptions.errorOf(R.drawable.user_avator_bg))
        .into(titleHeadImage);

    // The new image is shown directly from the event URL. userInfo is then swapped for the stored
    // login user, with no own-profile check and no null check.
    userInfo = UserManager.getInstance().getUser();
    infoText.setText(TextUtils.isEmpty(userInfo.getSignature()) ? "没有签名的我是不一样的烟火" : userInfo.getSignature());
  }

  /**
   * True shows the followed (takeoff) icon and false shows the add icon.
   */
  final void setFollowIcon(boolean follow) {
    if (follow) {
      followImage.setImageResource(R.drawable.my_takeoff_ic_new);
    } else {
      followImage.setImageResource(R.drawable.my_add_ic_new);
    }
  }

  /**
   * The confirmation text depends on whether the viewer follows this user. Confirming maps that
   * flag to 1 or 0 for the API; for example, a followed user is sent is_follow = 1.
   */
  private void showBlackConfirmDialog(final boolean isFollow) {
    if (blackConfirmDialog == null) {
      blackConfirmDialog = new AnzoUiDialog1Fragment();
    }
    if (blackConfirmDialog.isShowing()) {
      blackConfirmDialog.dismiss();
    }
    String message = getString(isFollow ? R.string.user_attention_gray : R.string.user_no_attention_gray);
    blackConfirmDialog.setContentMessage(message);
    blackConfirmDialog.setLeftButtonMessage("确认拉黑");
    blackConfirmDialog.setLeftClickListener(v -> {
      blackConfirmDialog.dismiss();
      int is_follow = 0;
      if (isFollow) {
        is_follow = 1;
      }
      addBlack(isFollow, is_follow);
    });
    blackConfirmDialog.setRightButtonMessage("取消");
    blackConfirmDialog.setRightClickListener(v -> blackConfirmDialog.dismiss());
    blackConfirmDialog.showStyleDialog(this);
  }

  /**
   * Shows the loading dialog before the request; the result is handled by
   * UserCenterBlacklistAddConsumer, which receives isFollow.
   */
  private void addBlack(boolean isFollow, int is_follow) {
    // 添加黑名单
    loadingDialog.show();
    disposables.add(
        UserNetHelper.INSTANCE.addlUserBlack(userId, is_follow)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new UserCenterBlacklistAddConsumer(this, isFollow),
                new UserCenterApiErrorConsumer(this)));
  }

  /**
   * Opens the list keyed by the loaded bean's user id rather than userId: true shows fans, false
   * shows followed users. The sex value is passed along with it.
   */
  private void openFansList(boolean isFans) {
    // 打开粉丝或关注列表
    if (userInfo != null) {
      Bundle bundle = new Bundle();
      bundle.putString("userId", userInfo.getUser_id());
      bundle.putInt("sex_type", userInfo.getSex());
      bundle.putBoolean("isFans", isFans);
      ActivityUtil.startActivity(UserCenterActivity.this, UserFansAndAttentionActivity.class, bundle);
    }
  }

  /**
   * Shows the loading dialog, then requests a follow for userId; the success and error consumers
   * handle the outcome.
   */
  private void follow() {
    // 关注
    loadingDialog.show();
    disposables.add(
        UserNetHelper.INSTANCE.addAttention(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new UserCenterFollowSuccessConsumer(this),
                new UserCenterFollowErrorConsumer(this)));
  }

  /**
   * Requires a session, otherwise the login screen opens. An already-blocked user gets the remove
   * dialog; otherwise the block dialog is shown with the current follow state.
   */
  final void onPullBlackClick() {
    if (!UserSession.getInstance().isLoggedIn()) {
      ActivityUtil.startActivity(UserCenterActivity.this, LoginActivity.class);
      return;
    }
    if (userInfo == null) {
      return;
    }
    if (userInfo.is_black()) {
      showRemoveBlackDialog(); // 已经拉黑
    } else {
      final boolean isFollow = !"0".equals(userInfo.getAttented_user());  // 是否已关注对方
      showBlackConfirmDialog(isFollow);
    }
  }

  /**
   * The own-profile check comes before the login check, so the viewer's own profile always opens
   * the edit screen.
   */
  private void onFollowClick() {
    // 点击关注按钮
    if (userId.equals(UserSession.getInstance().getUserId())) {
      // 编辑资料
      ActivityUtil.startActivity(UserCenterActivity.this, UserEditInfoActivity.class);
    } else if (!UserSession.getInstance().isLoggedIn()) {
      // 未登录，登录
      ActivityUtil.startActivity(UserCenterActivity.this, LoginActivity.class);
    } else {
      // 已登录且不是自己，关注或取消关注
      if (userInfo == null) {
        return;
      }
      // A follow is refused when the viewer has blocked this user or this user has blocked the
      // viewer, each with its own toast; an existing follow is cancelled instead.
      if ("0".equals(userInfo.getAttented_user())) {
        // 未关注
        if (userInfo.is_black()) {
          ToastUtil.showToast("解除黑名单才能进行关注");
          return;
        }
        if (userInfo.is_blacked()) {
          ToastUtil.showToast("对方已将你拉黑，无法关注");
          return;
        }
        follow();
      } else {
        // 已关注
        cancelAttention();
      }
    }
  }

  /**
   * Mirrors follow() with the cancel-attention request and the unfollow consumers.
   */
  private void cancelAttention() {
    // 取消关注
    loadingDialog.show();
    disposables.add(
        UserNetHelper.INSTANCE.cancelAttention(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new UserCenterUnfollowSuccessConsumer(this),
                new UserCenterUnfollowErrorConsumer(this)));
  }

  /**
   * Runs after the remove-block dialog is confirmed; the results go to the blacklist-remove
   * consumers.
   */
  private void cancelBlack() {
    // 解除拉黑
    loadingDialog.show();
    disposables.add(
        UserNetHelper.INSTANCE.cancelUserBlack(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new UserCenterBlacklistRemoveConsumer(this),
                new UserCenterBlacklistErrorConsumer(this)));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Disposing cancels any request still in flight, so no consumer runs against this destroyed
    // activity; the EventBus registration from onCreate is then released.
    disposables.dispose();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Without a session, login is started with request code 10011, and onActivityResult calls this
   * method again on success. A user the viewer has blocked cannot receive messages. Otherwise the
   * evaluation flow starts with the shared loading dialog.
   */
  private void openEvaluation(){
    if (!UserSession.getInstance().isLoggedIn()) {
      RouterUtil.startLoginForResult(this, 10011);
      return;
    }
    if (userInfo.is_black()) {
      ToastUtil.showToast("该用户已被你拉黑，无法进行留言");
      return;
    }
    EvaluationTestManager.getInstance().start(this,
        getSupportFragmentManager(), new UserCenterSendCommentListener(this), loadingDialog
    );
  }

  /**
   * Sends a request only when at least one of the deep-link ids is present; a profile opened with
   * only the "user_id" extra never makes this call.
   */
  final void checkReplyStatus(){
    if ((!TextUtils.isEmpty(parentId) || !TextUtils.isEmpty(postId) || !TextUtils.isEmpty(toPostId))) {
      disposables.add(
          UserNetHelper.INSTANCE.checkReplyStatus(gameAlias, parentId, postId, toPostId)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(
                  new UserCenterBooleanMsgConsumer(this),
                  new UserCenterErrorConsumer(this)));

    }
  }

  final void loadGameCards() {
    // 请求游戏卡片
    gameCardTag = null;
    disposables.add(
        UserNetHelper.INSTANCE.getAllGameCard(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new UserCenterGameCardConsumer(this),
                new UserCenterIgnoreErrorConsumer(this)));
  }

  /**
   * Report payload of type "4" for this user. It reads nickname and id from userInfo, so those
   * come from whatever bean the screen currently holds.
   */
  final Bundle buildReportBundle(){
    Bundle bundle = new Bundle();
    bundle.putString("param_report_game_alias", AppStateUtil.getSignature());
    bundle.putString("param_report_tpe", "4");
    bundle.putString("param_target_user_name", userInfo.getNickname());
    bundle.putString("param_target_id", userInfo.getUser_id());
    bundle.putString("param_content", "用户：" + userInfo.getNickname());
    return bundle;
  }

  /**
   * Serves the fragments and titles built by bindTabLayout; getCount reads mFragments, so the
   * adapter must only be set after that list exists.
   */
  private class TabPagerAdapter extends FragmentPagerAdapter {

    public TabPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public int getCount() {
      return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
      return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return tabTitles[position];
    }
  }

  private void loadUserInfo() {
    // 加载用户信息
    Flowable<Result<UserBean>> observable;
    // The viewer's own profile uses the own-user endpoint and anyone else uses the public one.
    // Both results go to the same info consumers.
    if (userId.equals(UserSession.getInstance().getUserId())) {
      observable = UserNetHelper.INSTANCE.getMyUserInfo(userId);
    }else {
      observable = UserNetHelper.INSTANCE.getUserInfo(userId);
    }

    disposables.add(observable
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new UserCenterInfoConsumer(this),
            new UserCenterInfoErrorConsumer(this))
    );
  }
}
