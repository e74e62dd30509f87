/*
 * Drives a grid with two sections of games: a header, the followed games, then, when the
 * recommended list is non-empty, a second header and the recommended games. Both lists are kept by
 * reference from their setters and edited in place. In edit mode, a tap on a followed game moves
 * it to the top of the recommended list; a tap on a recommended game appends it to the followed
 * list. Each change is followed by a notify call so the RecyclerView moves the row. Meanwhile a
 * bitmap snapshot of the tapped cell is placed in the container and slides toward the landing spot
 * while fading out. setViews must be called before any move, and release drops the views and the
 * activity.
 */
package com.pelrodex.news.games.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.news.R;
import com.pelrodex.news.games.callback.GameTabPresenter;
import com.pelrodex.news.games.helper.GamesBaseHolder;
import com.pelrodex.news.main.entity.NewsTabBean;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏编辑页 RecyclerView adapter
 */
public class EditGamesAdapter extends RecyclerView.Adapter<GamesBaseHolder> {

    /**
     * Used for inflating rows, image loading, toasts and finishing the screen; cleared by release.
     */
    private Activity activity;
    private RecyclerView recyclerView;
    /**
     * In milliseconds; in edit mode ObservationTouchListener starts a drag when a finger that has
     * been down longer than this moves.
     */
    long longPressDelay;//条目长按事件延时触发时间
    /**
     * Length in milliseconds of the snapshot animation, and also the delay before a deferred
     * notifyItemMoved, so that notify lands after the slide.
     */
    private long animationDuration;
    /**
     * Set on ACTION_DOWN and reset to 0 on up or cancel.
     */
    long lastTouchTime;//上次条目触屏事件的时间
    /**
     * Fixed at 1, so followed game i sits at adapter position i + 1.
     */
    int headerCount;
    /**
     * Rows ahead of the recommended games besides the followed ones: headerCount, plus one for the
     * second header when recommendList is non-empty. It is recomputed only inside getItemCount, so
     * the move helpers use the value from the last count.
     */
    int itemOffset;

    /* Views */
    FrameLayout container;
    /**
     * Used by the long-click and touch listeners to start drags of followed games.
     */
    ItemTouchHelper itemTouchHelper;
    private View emptyView;
    private RecyclerView.LayoutManager layoutManager;
    /* Lists */
    List<NewsTabBean> followedList;//关注的游戏
    List<NewsTabBean> recommendList;//推荐的游戏（和关注的不重合）
    /* Others */
    GameTabPresenter callback;
    /**
     * Read while binding the top header and the followed games, so every flip is followed by
     * notifyItemRangeChanged over those rows.
     */
    boolean editMode;//是否处于编辑模式

    /**
     * itemOffset starts equal to headerCount until getItemCount first sees recommended games.
     */
    public EditGamesAdapter(Activity mActivity) {
        this.activity = mActivity;
        animationDuration = 360;
        longPressDelay = 100;
        headerCount = 1;
        itemOffset = headerCount;

        emptyView = new LoadStatusView(activity).getEmptyView();
    }

    /**
     * 创建一个（视觉上）位于指定位置的快照ImageView
     */
    private ImageView createSnapshot(View itemView) {
        // Without setViews there is nowhere to place the snapshot, so callers get null and skip
        // the animation.
        if (container == null || recyclerView == null) {
            return null;
        }
        // Dropping the old cache first makes the copy show the cell as it is bound now.
        itemView.destroyDrawingCache();
        itemView.setDrawingCacheEnabled(true);
        ImageView snapshot = new ImageView(activity);

        // The cached bitmap is copied because disabling the cache on the next lines discards it.
        Bitmap bitmap = Bitmap.createBitmap(itemView.getDrawingCache());
        snapshot.setImageBitmap(bitmap);
        itemView.setDrawingCacheEnabled(false);

        int[] location = new int[2];
        itemView.getLocationOnScreen(location);//获取相对于屏幕的坐标

        final int[] recLocation = new int[2];
        recyclerView.getLocationOnScreen(recLocation);//获取相对于屏幕的坐标

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());

        // The left margin takes the cell's screen x, while the top margin is the cell's screen y
        // minus the RecyclerView's; e.g. a cell at y 820 in a list starting at y 200 is placed 620
        // px down the container.
        params.leftMargin = location[0];//设置位置
        params.topMargin = location[1] - recLocation[1];

        container.addView(snapshot, params);
        return snapshot;
    }

    /**
     * 创建一个想要的移动动画
     * fillAfter=true，动画执行完毕后ImageView会定格在最后一帧，所以后续需要根据情况清理ImageView
     */
    private AnimationSet createMoveAnimation(float dx, float dy, boolean alphaChange) {
        // Passing true shares one interpolator between the translation and the fade, both running
        // over animationDuration.
        AnimationSet animationSet = new AnimationSet(true);
        // Moves from the snapshot's own origin by the absolute pixel offsets dx and dy, while
        // alpha goes from opaque to transparent.
        TranslateAnimation transAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, dx,
                Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, dy);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        animationSet.addAnimation(transAnimation);
        animationSet.addAnimation(alphaAnimation);

        animationSet.setDuration(animationDuration);
        animationSet.setFillAfter(true);
        return animationSet;
    }

    /**
     * 把某个条目移动到某个地方
     * 移动过程中快照逐渐淡出
     */
    private void animateToPosition(final View originalView, int dx, int dy, boolean flag) {
        final ImageView animatedView = createSnapshot(originalView);
        if (animatedView == null) {
            return;
        }
        // dx and dy arrive as target coordinates inside the RecyclerView; subtracting the clicked
        // cell's own left and top turns them into an offset, e.g. target left 540 and cell left
        // 180 slide the snapshot 360 px right.
        Animation moveAnimation = createMoveAnimation(dx - originalView.getLeft(), dy - originalView.getTop(), flag);
        originalView.setVisibility(View.INVISIBLE);//INVISIBLE下，原有的View保留其布局和尺寸在原位置
        animatedView.startAnimation(moveAnimation);
        // The listener removes the snapshot and shows the real cell again once the animation ends.
        moveAnimation.setAnimationListener(new ShiftAnimationListener(this, animatedView, originalView));
    }

    /* Getters and setters */
    public void setViews(RecyclerView recyclerView, FrameLayout container, RecyclerView.LayoutManager layoutManager, ItemTouchHelper itemTouchHelper) {
        // The layout manager is later cast to GridLayoutManager for span and visibility queries,
        // and snapshots are added to container with FrameLayout margins.
        this.recyclerView = recyclerView;
        this.container = container;
        this.layoutManager = layoutManager;
        this.itemTouchHelper = itemTouchHelper;
    }

    public void setCallback(GameTabPresenter callback) {
        this.callback = callback;
    }

    public void setRecommendList(List<NewsTabBean> recommendList) {
        this.recommendList = recommendList;
    }

    public int getHeaderCount() {
        return headerCount;
    }

    public void setFollowedList(List<NewsTabBean> followedList) {
        this.followedList = followedList;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * After this, createSnapshot returns null, so no snapshot animation runs.
     */
    public void release() {
        this.recyclerView = null;
        this.container = null;
        this.layoutManager = null;
        this.itemTouchHelper = null;
        this.activity = null;
    }
    /* Getters and setters end */

    /* Model */
    @Override
    public int getItemCount() {
        int countFollowed = followedList != null ? followedList.size() : 0;
        int countRecommend = recommendList != null ? recommendList.size() : 0;
        boolean bRecommendEmpty = recommendList == null || recommendList.size() == 0;
        // Refreshing itemOffset here keeps it in step with the lists; e.g. 3 followed and 5
        // recommended give 3 + 5 + 2 = 10 rows, while 3 followed with none recommended give 3 + 0
        // + 1 = 4.
        itemOffset = bRecommendEmpty ? headerCount : (headerCount + 1);
        return countFollowed + countRecommend + itemOffset;
    }

    /**
     * With F followed games, positions below headerCount and position F + headerCount are headers
     * (1003), positions 1 to F are followed games (1001), and the rest are recommended (1002);
     * e.g. F = 3 gives header 0, followed 1 to 3, header 4, recommended from 5.
     */
    @Override
    public int getItemViewType(int nPos) {
        int countFollowed = followedList != null ? followedList.size() : 0;
        if (nPos < headerCount || nPos == countFollowed + headerCount) {
            return 1003;// header
        } else if (nPos < countFollowed + headerCount) {
            return 1001;// 关注的游戏
        } else {
            return 1002;// 推荐的游戏
        }
    }

    /**
     * Unknown view types fall back to a recommended-game holder.
     */
    @Override
    public GamesBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1001) {
            return new ObservationGamesHolder(LayoutInflater.from(activity).inflate(R.layout.news_item_observation_games, parent, false));
        } else if (viewType == 1003) {
            return new GamesHeaderHolder(LayoutInflater.from(activity).inflate(R.layout.news_item_games_header, parent, false));
        } else if (viewType == 1002) {
            return new RecommendGamesHolder(LayoutInflater.from(activity).inflate(R.layout.news_item_recommend_games, parent, false));
        } else {
            return new RecommendGamesHolder(LayoutInflater.from(activity).inflate(R.layout.news_item_recommend_games, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull GamesBaseHolder holder, int position) {
        holder.bind(position);
    }

    /* Move items */
    /**
     * 将某个推荐游戏项移动到末端，修改数据
     */
    private void moveItemToEnd(int nPos) {
        //修改数据
        int nEndPos = moveRecommendToFollowed(nPos);
        if (nEndPos == -1) {
            return;
        }

        // An empty recommended list also loses its header, which a single move can't express, so
        // the whole list is refreshed.
        if (recommendList.isEmpty()) {//推荐列表删空了
            notifyDataSetChanged();
            return;
        }
        // The target is the new last followed position; e.g. with 3 followed, a click at position
        // 6 takes recommended index 6 - 3 - 2 = 1, and the row moves to 4 + 1 - 1 = 4.
        notifyItemMoved(nPos, followedList.size() + headerCount - 1);
    }

    /**
     * 经过一段延时将某个推荐游戏项移动到末端，修改数据
     */
    private void postMoveItem(int nPos) {
        //修改数据
        final int nEndPos = moveRecommendToFollowed(nPos);
        if (nEndPos == -1) {
            return;
        }

        // The data changes at once but the notify waits animationDuration, so the snapshot
        // finishes sliding before the rows shift; MoveItemRunnable gets the original position.
        new Handler().postDelayed(new MoveItemRunnable(this, nEndPos), animationDuration);//等待移动动画完成
    }

    /**
     * 将某个关注的游戏移动到推荐列表的顶部，修改数据
     */
    private void moveFollowedToRecommend(int nPos) {
        // Turns the adapter position into a followed index; position 0, the header, becomes -1 and
        // is ignored.
        nPos -= headerCount;
        if (followedList != null && nPos != -1 && nPos < followedList.size()) {
            NewsTabBean bean = followedList.get(nPos);
            if (recommendList == null) {
                recommendList = new ArrayList<>();
            }
            // Inserted at index 0 so it becomes the first recommended game.
            recommendList.add(0, bean);
            followedList.remove(nPos);

            if (recommendList.size() == 1) {//推荐列表由空变为非空，整体刷新
                notifyDataSetChanged();
            } else {
                // Moves the row to the first recommended slot, new F plus itemOffset; e.g. with 4
                // followed, clicking position 2 leaves 3, and the row goes to 3 + 2 = 5, just
                // under the second header.
                notifyItemMoved(nPos + headerCount, followedList.size() + itemOffset);
            }
        }
    }

    /**
     * 将某个推荐游戏移动到关注列表的最末端，修改数据
     * 成功时返回传入的位置，否则返回-1
     */
    private int moveRecommendToFollowed(int nPos) {
        // Subtracting the followed count and itemOffset maps the position to a recommended index;
        // header or followed positions give an out-of-range index and return -1 with both lists
        // untouched.
        int countFollowed = followedList != null ? followedList.size() : 0;
        int nIndex = nPos - countFollowed - itemOffset;
        int countRecommend = recommendList != null ? recommendList.size() : 0;

        if (nIndex >= 0 && nIndex < countRecommend) {
            NewsTabBean bean = recommendList.get(nIndex);
            if (followedList == null) {
                followedList = new ArrayList<>();
            }
            // Appended, so the game becomes the last followed entry.
            followedList.add(bean);
            recommendList.remove(nIndex);
            return nPos;
        } else {
            return -1;
        }
    }
    /* Move items end */

    public class ObservationGamesHolder extends GamesBaseHolder {
        private View.OnClickListener clickListener;
        private View.OnLongClickListener longClickListener;
        private View.OnTouchListener touchListener;
        /* 供监听器访问所属adapter */
        final EditGamesAdapter adapter = EditGamesAdapter.this;
        /* Views */
        private TextView nameView;
        private ImageView imageView;
        private ImageView newLabel;
        private ImageView redDot;

        public ObservationGamesHolder(View itemView) {
            super(itemView);
            initListeners();

            nameView = itemView.findViewById(R.id.game_name);
            imageView = itemView.findViewById(R.id.game_image);
            newLabel = itemView.findViewById(R.id.game_label_new);
            redDot = itemView.findViewById(R.id.red_dot);

            // The icon and the red dot share one click listener; only the icon takes long clicks
            // and the touches that start drags.
            imageView.setOnClickListener(clickListener);
            redDot.setOnClickListener(clickListener);
            imageView.setOnLongClickListener(longClickListener);
            imageView.setOnTouchListener(touchListener);
        }

        private void initListeners() {
            clickListener = new ObservationClickListener(this);
            longClickListener = new ObservationLongClickListener(this);
            touchListener = new ObservationTouchListener(this);
        }

        @Override
        public void bind(int nPos) {
            // Positions outside the followed range return early and leave the holder's views as
            // they were.
            if (nPos < headerCount || followedList == null) {
                return;
            } else if (nPos >= (headerCount + followedList.size())){
                return;
            }
            nPos -= headerCount;
            if (followedList.size() <= nPos) {
                return;
            }
            NewsTabBean bean = followedList.get(nPos);
            if (bean == null) {
                return;
            }
            String name = bean.getName();
            String foucsIc = bean.getFocus_icon();
            if (name == null) {
                nameView.setText("");
            } else {
                nameView.setText(name);
            }
            // Without an icon URL, the placeholder is centred on a rounded background; otherwise
            // Glide loads the icon through a RoundedCornersTransform of 10.
            if (TextUtils.isEmpty(foucsIc)) {
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setImageResource(R.drawable.img_placeholder_large);
                imageView.setBackgroundResource(R.drawable.b1_c4dp);
            } else {
                RequestBuilder<Drawable> requestBuilder = Glide.with(activity)
                        .applyDefaultRequestOptions(RequestOptions.bitmapTransform(new RoundedCornersTransform(10)))
                        .load(foucsIc);
                requestBuilder.placeholder(R.drawable.img_placeholder_large);
                requestBuilder.error(R.drawable.img_placeholder_large);
                requestBuilder.into(imageView);
                // Clears the placeholder background left by an earlier binding of this recycled
                // holder.
                imageView.setBackgroundResource(0);
            }
            // new label & red dot
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) redDot.getLayoutParams();
            int size;
            // Outside edit mode a new label wins over the red dot, and both are hidden when
            // neither flag is set; these early returns leave the red dot's size as it was.
            if (!editMode) {
                boolean hasRedDot = bean.isIs_reddot();
                boolean isNew = bean.isIs_new();
                if (isNew) {
                    newLabel.setVisibility(View.VISIBLE);
                    redDot.setVisibility(View.GONE);
                    return;
                } else {
                    newLabel.setVisibility(View.GONE);
                }
                if (!hasRedDot) {
                    redDot.setVisibility(View.GONE);
                    return;
                } else {
                    redDot.setVisibility(View.VISIBLE);
                }
                // hasRedDot true
                size = ViewGroup.LayoutParams.WRAP_CONTENT;
                redDot.setImageResource(R.drawable.news_recommend_ic);
            } else {
                // In edit mode the red dot becomes a 16 dp edit badge; tapping it goes through
                // handleClick and moves the game to the recommended list.
                newLabel.setVisibility(View.GONE);
                redDot.setVisibility(View.VISIBLE);
                redDot.setImageResource(R.drawable.news_edit_game);
                size = ScreenUtil2.dpToPx(16.0F, activity);
            }
            // The size is written into the red dot's existing layout params.
            layoutParams.width = size;
            layoutParams.height = size;
        }

        final void handleClick(int nClickedPos) {
            // getAdapterPosition gives -1 for a holder without a position, so such taps are
            // ignored.
            if (nClickedPos < 0) {
                return;
            }

            if (editMode) {
                if (recyclerView == null || layoutManager == null) {
                    ToastUtil.showToast(activity, "不可编辑");
                    return;
                }
                // The last followed game can't be removed, so a move needs at least two.
                if (followedList.size() < 2) {
                    ToastUtil.showToast(activity, "至少保留一个关注游戏");
                    return;
                }
                // While recommendations exist, position F + itemOffset is the first recommended
                // cell, where the game lands; the animation runs only if that cell is currently a
                // child of the list.
                final View lastFollowedView = layoutManager.findViewByPosition(followedList.size() + itemOffset);
                final View originalView = layoutManager.findViewByPosition(nClickedPos);
                if (recyclerView.indexOfChild(lastFollowedView) >= 0) {//最末端的目标项可见
                    int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                    View target = lastFollowedView;
                    // When F - headerCount is a multiple of the span count, the target is taken
                    // one position earlier, at F + itemOffset - 1; e.g. with 4 spans and 5
                    // followed, (5 - 1) % 4 == 0.
                    if ((followedList.size()-headerCount) % spanCount == 0) {
                        target = layoutManager.findViewByPosition(followedList.size() + itemOffset - 1);
                    }
                    // The target coordinates are read before the lists change.
                    int dx = target.getLeft();
                    int dy = target.getTop();
                    moveFollowedToRecommend(nClickedPos);
                    animateToPosition(originalView, dx, dy, false);
                } else {//最末端的目标项不可见
                    // With the target off screen the lists change without a snapshot animation.
                    moveFollowedToRecommend(nClickedPos);
                }
            } else {// 非编辑态，退出Activity
                // Outside edit mode a tap commits the selection, selects the tab at followed index
                // position - headerCount, then closes the screen; without a callback the screen
                // still closes.
                if (callback != null) {
                    callback.commitSelection();
                    callback.selectTab(nClickedPos - headerCount);
                }
                ActivityUtil.finishActivity(activity);
            }
        }
    }

    public class RecommendGamesHolder extends GamesBaseHolder {
        private View.OnClickListener clickListener;
        /* Views */
        private ImageView image;
        private TextView title;
        private ImageView newLabel;

        public RecommendGamesHolder(View itemView) {
            super(itemView);
            initListeners();

            image = itemView.findViewById(R.id.recommend_image);
            title = itemView.findViewById(R.id.recommend_title);
            newLabel = itemView.findViewById(R.id.recommend_label_new);

            image.setOnClickListener(clickListener);
            // Only the image takes taps; the title is drawn with fake bold.
            title.getPaint().setFakeBoldText(true);
        }

        private void initListeners() {
            clickListener = new RecommendClickListener(this);
        }

        @Override
        public void bind(int nPos) {
            // Recommended index is position minus the followed count and itemOffset; e.g. with 3
            // followed, position 5 is index 0.
            int countFollowed = followedList != null ? followedList.size() : 0;
            if (nPos < countFollowed + itemOffset) {
                return;
            }
            nPos -= countFollowed + itemOffset;
            if (recommendList == null || recommendList.size() <= nPos) {
                return;
            }

            NewsTabBean bean = recommendList.get(nPos);
            if (bean == null) {
                return;
            }
            String name = bean.getName();
            String unfocus_icon = bean.getUnfocus_icon();
            boolean isNew = bean.isIs_new();
            if (name != null) {
                title.setText(name);
            } else {
                title.setText("");
            }
            if (TextUtils.isEmpty(unfocus_icon)) {
                image.setScaleType(ImageView.ScaleType.CENTER);
                image.setImageResource(R.drawable.img_placeholder_large);
                image.setBackgroundResource(R.drawable.b1_c4dp);
            } else {
                // Same fallback as followed icons, but with a corner transform of 4.
                RequestBuilder<Drawable> requestBuilder = Glide.with(activity)
                        .applyDefaultRequestOptions(RequestOptions.bitmapTransform(new RoundedCornersTransform(4)))
                        .load(unfocus_icon);
                requestBuilder.placeholder(R.drawable.img_placeholder_large);
                requestBuilder.error(R.drawable.img_placeholder_large);
                requestBuilder.into(image);
            }
            newLabel.setVisibility(isNew ? View.VISIBLE : View.GONE);
        }

        final void animateItemIntoPlace(int nClickedPos) {
            int nFollowedCount = followedList != null ? followedList.size() : 0;

            final View originalView = layoutManager.findViewByPosition(nClickedPos);
            // Current last followed cell at F - 1 + headerCount; e.g. 3 followed give position 3.
            final View lastFollowedView = layoutManager.findViewByPosition(nFollowedCount-1 + headerCount);
            if (recyclerView.indexOfChild(lastFollowedView) >= 0) {//最末端被关注的项可见
                int dx = lastFollowedView.getLeft();
                int dy = lastFollowedView.getTop();
                // nTargetPos is where the game lands once appended, which equals the new last
                // followed position F + headerCount while the second header is present; e.g. 3
                // followed give 3 - 1 + 2 = 4.
                int nTargetPos = nFollowedCount-1 + itemOffset;
                int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                // If the new game starts a row, it lands where the cell now at nTargetPos, the
                // second header, begins; e.g. 4 followed and 4 spans give nTargetPos 5 and (5 - 1)
                // % 4 == 0.
                if ((nTargetPos-headerCount) % spanCount == 0) {
                    View target = layoutManager.findViewByPosition(nTargetPos);
                    dx = target.getLeft();
                    dy = target.getTop();
                } else {//非行首项，目标位于最末端被关注项的右侧
                    // Otherwise it lands one cell width right of the last followed cell, on the
                    // same row.
                    dx = lastFollowedView.getLeft() + lastFollowedView.getWidth();
                    // When the list shows its end and the last recommended game sits alone in its
                    // row, removing a recommendation drops that row, so the vertical target is
                    // corrected.
                    int nLastVisible = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    if (nLastVisible == getItemCount()-1) {//推荐项的最后一个可见
                        int nLastRowFirstChildPos = getItemCount()-1 - nFollowedCount - itemOffset;
                        if (nLastRowFirstChildPos % spanCount == 0) {
                            int nFirstVisible = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                            // If the top header is only partly on screen, dy drops by the first
                            // child's top plus the top padding, e.g. a top of -30 with no padding
                            // raises dy by 30; if the header is off screen, dy grows by one cell
                            // height.
                            if (nFirstVisible == 0) {//header可见
                                int nFirstCompleteVisible = ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                                if (nFirstCompleteVisible != 0) {//header只有部分可见
                                    int offset = recyclerView.getChildAt(0).getTop() + recyclerView.getPaddingTop();
                                    dy -= offset;
                                }
                            } else {//header不可见
                                dy += lastFollowedView.getHeight();
                            }
                        }
                    }
                }
                // A deferred notify is used when the tapped cell is the last visible one and not
                // first in its row, and the new game doesn't start a followed row; otherwise rows
                // move immediately while the snapshot slides.
                if (nClickedPos == ((GridLayoutManager) layoutManager).findLastVisibleItemPosition()
                        && (nClickedPos-nFollowedCount-itemOffset) % spanCount != 0
                        && (nTargetPos-headerCount) % spanCount != 0) {
                    postMoveItem(nClickedPos);
                } else {
                    moveItemToEnd(nClickedPos);
                }
                animateToPosition(originalView, dx, dy, true);
            } else {
                // With the last followed cell off screen the move happens without animation.
                moveItemToEnd(nClickedPos);
            }
        }
    }

    public class GamesHeaderHolder extends GamesBaseHolder {
        private View.OnClickListener clickListener;
        /* 供监听器访问所属adapter */
        final EditGamesAdapter adapter = EditGamesAdapter.this;
        /* Views */
        private TextView editButton;
        private TextView titleView;
        private TextView descView;

        public GamesHeaderHolder(View itemView) {
            super(itemView);
            initListeners();

            editButton = itemView.findViewById(R.id.header_edit);
            titleView = itemView.findViewById(R.id.header_title);
            descView = itemView.findViewById(R.id.header_desc);

            editButton.setOnClickListener(clickListener);
        }

        private void initListeners() {
            clickListener = new HeaderEditClickListener(this);
        }

        /**
         * Serves both headers: position 0 is the followed section, its edit button reading done or
         * edit by editMode, and position F + headerCount is the recommended section, whose edit
         * button is hidden; other positions are ignored.
         */
        @Override
        public void bind(int nPos) {
            int countFollowed = followedList != null ? followedList.size() : 0;
            if (nPos != 0 && nPos != countFollowed + headerCount) {
                return;
            }

            if (nPos == countFollowed + headerCount) {
                editButton.setVisibility(View.GONE);
                titleView.setText("更多推荐");
                descView.setText("点击添加关注");
            } else {
                editButton.setVisibility(View.VISIBLE);
                titleView.setText("我的关注");
                if (editMode) {
                    editButton.setText("完成");
                    descView.setText("拖动可以排序");
                } else {
                    editButton.setText("编辑");
                    descView.setText("点击进入资讯列表");
                }
            }
        }
    }

    public class RecommendEmptyHolder extends GamesBaseHolder {
        protected RecommendEmptyHolder() {
            super(null);
        }
        @Override
        public void bind(int nPos) {

        }
    }
}
