/*
 * Shows the detail body of one chess piece inside a fragment: onViewCreated finds the views, reads
 * chess_id, game_alias and choice_chess from the arguments, starts the detail request and styles
 * the views for the alias. Both network requests subscribe on the io scheduler, deliver on the
 * main thread and are held in one CompositeDisposable that onDestroyView clears. bindSkill takes a
 * ChessDetailBean, fills the skill block and hands attributes and fetters to bindAttributes and
 * bindFetters, which rebuild their containers from freshly inflated rows. The aliases lolchess and
 * yxzj each get their own row sets and drawables, and any other alias, including null, takes the
 * default path. For lolchess without choice_chess a recommendation list is loaded, and the tv_more
 * button toggles it between its first entry and all entries.
 */
package com.pelrodex.zzq.chess.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.recyclerview.VSpacesItemDecoration;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.chess.adapter.RecomondCastParentAdapter;
import com.pelrodex.zzq.entity.ChessDetailBean;
import com.pelrodex.zzq.entity.ChessRecomondCastBean;
import com.pelrodex.zzq.entity.FetterDescBean;
import com.pelrodex.zzq.net.ZzqNetHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseFragment, whose inherited activity field supplies the context for every dp
 * conversion, inflation and Glide call here; the fragment is also its own click listener for the
 * tv_more button.
 */
public class ChessBodyFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout attrsLayout;
    private LinearLayout fettersLayout;

    private ConstraintLayout bodyContentLayout;

    /**
     * Package-private, like recommendLayout, moreButton, recommendCasts, castAdapter and loaded,
     * so classes in this package that hold this fragment can reach them directly.
     */
    NestedScrollView scrollView;
    LoadStatusView loadStatusView;

    private ImageView         skillImage;
    private ImageView         skillStrokeImage;
    private TextView          skillName;
    private TextView          skillTime;
    private TextView          skillDesc;
    private TextView  star1Label;
    private TextView star2Label;
    private TextView star3Label;
    ConstraintLayout recommendLayout;
    AppCompatTextView moreButton;

    /**
     * Full list the tv_more toggle expands to. It starts empty and is only read in this class, so
     * it must be filled from elsewhere in the package before the toggle changes anything; onClick
     * returns early while it is empty.
     */
    List<ChessRecomondCastBean> recommendCasts = new ArrayList<>();
    private RecyclerView                recommendRecycler;

    /**
     * Read from the arguments; null or empty makes loadChessDetail show the empty state and
     * loadPiecePlanList return without a request.
     */
    private String  chessId;
    /**
     * Picks the request version, drawables and attribute rows. Every comparison calls equals on
     * the literal, so a null alias does not throw and falls to the default branches.
     */
    private String  gameAlias;
    /**
     * When true, the lolchess path skips the recommendation list.
     */
    private boolean choiceChess;
    /**
     * Read only in onViewCreated, so setScrollListening must be called before the view is created
     * to attach scrollListener; a later change has no effect on the current view.
     */
    private boolean scrollListening;

    /**
     * Both listeners are built once in onCreate, before any view exists, and are attached again to
     * each new view in onViewCreated.
     */
    private NestedScrollView.OnScrollChangeListener scrollListener;
    private View.OnClickListener                    retryListener;

    /**
     * Created in onCreate, so it outlives individual views; both the detail and plan requests add
     * their disposables here.
     */
    private CompositeDisposable  disposables;
    /**
     * Assigned only in showRecommendCasts, so it is set only once the lolchess path without
     * choice_chess has run.
     */
    RecomondCastParentAdapter castAdapter;
    boolean loaded;

    /**
     * Has to be called before onViewCreated, since that is the only place the flag is read.
     */
    public void setScrollListening(boolean scrollListening) {
        this.scrollListening = scrollListening;
    }

    /**
     * Returns the content layout found in onViewCreated: null before the view exists, and still
     * the old view after onDestroyView because the reference is kept.
     */
    public View initPresenter() {
        return bodyContentLayout;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_more) {
            // setCompoundDrawables draws with each drawable's existing bounds, so both arrows get
            // their intrinsic size first; with the default empty bounds they would not show.
            Drawable drawable = getResources().getDrawable(R.drawable.zzq_collapse_ic_top);
            Drawable drawable2 = getResources().getDrawable(R.drawable.zzq_collapse_ic_bottom);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
            // The trimmed current label chooses the direction: the expand string shows the whole
            // list, the collapse string shows one entry, and any other text leaves the list and
            // button unchanged.
            String trim = moreButton.getText().toString().trim();
            // Same list as the field; returning while it is empty also keeps get(0) in the
            // collapse branch in range.
            List<ChessRecomondCastBean> recommendCasts = this.recommendCasts;
            if (recommendCasts == null || recommendCasts.size() <= 0) {
                return;
            }
            if (TextUtils.equals(trim, getString(R.string.zzq_roll_open))) {
                // Expanded: the adapter receives the whole list and the label flips to the
                // collapse string with the top arrow.
                castAdapter.setNewData(this.recommendCasts);
                moreButton.setText(getString(R.string.zzq_roll_back));
                moreButton.setCompoundDrawables(null, null, drawable, null);
            } else if (TextUtils.equals(trim, getString(R.string.zzq_roll_back))) {
                // Collapsed: a new one-element list holds only the first plan, so three plans
                // shrink to plan 0, and the label flips back to the expand string with the bottom
                // arrow.
                List<ChessRecomondCastBean> data = new ArrayList<>();
                data.add(recommendCasts.get(0));
                castAdapter.setNewData(data);
                moreButton.setText(getString(R.string.zzq_roll_open));
                // onViewCreated starts the button unclickable; this branch is the only place in
                // this class that enables it.
                moreButton.setClickable(true);
                moreButton.setCompoundDrawables(null, null, drawable2, null);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // createListener needs activity for the dp conversion, so it runs after super.onCreate;
        // the listeners and the disposable container then live as long as the fragment instance,
        // across view recreation.
        super.onCreate(savedInstanceState);
        createListener();
        disposables = new CompositeDisposable();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return LayoutInflater.from(activity).inflate(R.layout.zzq_fragment_chess_body, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadStatusView = view.findViewById(R.id.load_status_view);

        recommendLayout = view.findViewById(R.id.layout_recommend_cast);
        // Hidden by default; applyGameStyle shows it only for lolchess when choice_chess is false.
        recommendLayout.setVisibility(View.GONE);
        recommendRecycler = view.findViewById(R.id.rv_recommend_cast);

        fettersLayout = view.findViewById(R.id.chess_fetters_layout);
        attrsLayout = view.findViewById(R.id.chess_attrs_list_layout);

        bodyContentLayout = view.findViewById(R.id.chess_body_content_layout);
        scrollView = view.findViewById(R.id.chess_body_scroll_view);

        skillImage = view.findViewById(R.id.chess_skill_image);
        skillStrokeImage = view.findViewById(R.id.img_skill_stroke);
        skillName = view.findViewById(R.id.chess_skill_name);
        skillTime = view.findViewById(R.id.chess_skill_time);
        skillDesc = view.findViewById(R.id.chess_skill_desc);

        star1Label = view.findViewById(R.id.chess_star1_label);
        star2Label = view.findViewById(R.id.chess_star2_label);
        star3Label = view.findViewById(R.id.chess_star3_label);

        moreButton = view.findViewById(R.id.tv_more);
        moreButton.setOnClickListener(this);
        // Starts invisible and unclickable; nothing in this class makes it visible, and only the
        // collapse branch of onClick sets it clickable.
        moreButton.setVisibility(View.INVISIBLE);
        moreButton.setClickable(false);

        // The scroll listener is attached only when setScrollListening(true) came before this
        // call.
        if (scrollListening) {
            scrollView.setOnScrollChangeListener(scrollListener);
        }
        loadStatusView.setRetryClickListener(retryListener);

        // Arguments must be read first: loadChessDetail and applyGameStyle both use chessId and
        // gameAlias, and applyGameStyle may start the plan request with chessId.
        readArguments();
        loadChessDetail();
        applyGameStyle();
    }

    @Override
    public void onDestroyView() {
        // Pending requests belong to this view; clear keeps disposables usable for the next view.
        disposables.clear();
        // Clearing before super keeps the disposables cleared before the base class tears the view
        // down.
        super.onDestroyView();
    }

    private void createListener() {
        // 10dp converted to pixels once, for the current screen density, and handed to the scroll
        // listener together with this fragment.
        int paddingVertical = ScreenUtil2.dpToPx(10.0F, activity);
        scrollListener = new ChessBodyScrollListener(this,paddingVertical);
        // The retry listener also receives this fragment; loadStatusView gets it in each
        // onViewCreated.
        retryListener = new ChessBodyClickListener(this);
    }

    /**
     * Package-private and final, so classes in this package can call it but subclasses cannot
     * override it. Each call ends in one state: no network, empty id, or loading followed by a
     * request.
     */
    final void loadChessDetail() {
        // The network check comes first, so with no network an empty id still shows the no-network
        // state, not the empty one.
        if (!NetworkUtil2.isNetworkAvailable(activity)) {
            loadStatusView.showNoNet();
            return;
        }

        if (TextUtils.isEmpty(chessId)) {
            loadStatusView.showEmpty();
            return;
        }
        loadStatusView.showLoading();
        // The second argument is the literal 1; the last is v2 for lolchess and v1 for every other
        // alias, so autochess or null gives v1. Success and failure go to consumer objects built
        // with this fragment, and the disposable lets onDestroyView clear a response still in
        // flight.
        disposables.add(ZzqNetHelper.INSTANCE.getChessDetail(gameAlias, "1", chessId,
                "lolchess".equals(gameAlias) ? "v2" : "v1").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ChessBodyDetailConsumer(this),new ChessBodyErrorConsumer(this)));
    }

    private void readArguments() {
        // With no arguments every field keeps its current value: chessId and gameAlias stay null
        // on a first view, and the autochess default below is not applied.
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        chessId = args.getString("chess_id");
        gameAlias = args.getString("game_alias");
        choiceChess = args.getBoolean("choice_chess", false);

        // An empty or missing game_alias becomes autochess, which then takes every default branch
        // and the v1 request version.
        if (TextUtils.isEmpty(gameAlias)) {
            gameAlias = "autochess";
        }
    }

    private void applyGameStyle() {
        // Besides the star backgrounds, lolchess hides the skill stroke image, and it is the only
        // alias that can show recommendations.
        if ("lolchess".equals(gameAlias)) {
            skillStrokeImage.setVisibility(View.GONE);
            // 铜银金星级标签背景
            star1Label.setBackgroundResource(R.drawable.zzq_copper_start_ic);
            star2Label.setBackgroundResource(R.drawable.zzq_silver_start_ic);
            star3Label.setBackgroundResource(R.drawable.zzq_gold_start_ic);
            // choice_chess true keeps recommendLayout hidden and sends no plan request.
            if (!choiceChess) {
                showRecommendCasts();
            }
        } else if ("yxzj".equals(gameAlias)) {
            // Already hidden by onViewCreated; setting it again keeps the yxzj path without the
            // list.
            recommendLayout.setVisibility(View.GONE);
            // 铜银金星级标签背景
            star1Label.setBackgroundResource(R.drawable.zzq_copper_start_ic);
            star2Label.setBackgroundResource(R.drawable.zzq_silver_start_ic);
            star3Label.setBackgroundResource(R.drawable.zzq_gold_start_ic);
        }
        // Separate from the chain above, so every alias gets a skill image background: one
        // drawable for yxzj, another for all others including null.
        if ("yxzj".equals(gameAlias)) {
            skillImage.setBackgroundResource(R.drawable.zzq_b1_c30dp);
        } else {
            skillImage.setBackgroundResource(R.drawable.b1_c4dp);
        }
    }

    private void showRecommendCasts() {
        recommendLayout.setVisibility(View.VISIBLE);
        // Orientation 1 is RecyclerView's vertical orientation, not reversed.
        recommendRecycler.setLayoutManager(new LinearLayoutManager(activity, 1, false));
        // Adding the spacing only when none exists keeps repeated calls from stacking gaps of 5.
        if (recommendRecycler.getItemDecorationCount() == 0) {
            recommendRecycler.addItemDecoration(new VSpacesItemDecoration(5));
        }
        // Starts with no data; the filter key is set to the alias before the adapter is attached.
        castAdapter = new RecomondCastParentAdapter(null);
        castAdapter.setFilterKey(gameAlias);
        recommendRecycler.setAdapter(castAdapter);

        // Requests plans for the same chessId as the detail request.
        loadPiecePlanList(chessId);
    }

    private void loadPiecePlanList(String pieceId) {
        // An empty id sends no request, so the list stays as the adapter was created.
        if (TextUtils.isEmpty(pieceId)) {
            return;
        }
        // Errors go to a different consumer than the detail request's, and the disposable joins
        // the same container, so onDestroyView clears both requests together.
        disposables.add(ZzqNetHelper.INSTANCE.getPiecePlanList(gameAlias, pieceId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ChessBodyRecommendConsumer(this),
                        new ChessBodyIgnoreErrorConsumer(this)));
    }

    /**
     * Package-private and final. Each text field is read with null treated as empty, so a partial
     * bean still binds; the image, attributes and fetters keep whatever they showed before when
     * their data is empty.
     */
    final void bindSkill(ChessDetailBean chess) {
        String skillPic = chess.getSkill_pic();
        if (!TextUtils.isEmpty(skillPic)) {
            // Rounded corners with argument 4, RESOURCE disk caching of the transformed image and
            // a large placeholder while loading; no request is made for an empty URL, so the view
            // keeps its earlier image and the background from applyGameStyle.
            com.bumptech.glide.Glide.with(activity)
                    .load(skillPic)
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCornersTransform(4)))
                    .apply(com.bumptech.glide.request.RequestOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE))
                    .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.img_placeholder_large))
                    .into(skillImage);
        }

        String skillNameValue = chess.getSkill_name();
        // The text view gets an empty string rather than null.
        if (skillNameValue == null) {
            skillNameValue = "";
        }
        skillName.setText(skillNameValue);

        String skillTimeValue = chess.getSkill_time();
        if (skillTimeValue == null) {
            skillTimeValue = "";
        }

        // An empty time hides the view entirely instead of leaving a blank gap; a later non-empty
        // value shows it again.
        if (TextUtils.isEmpty(skillTimeValue)) {
            skillTime.setVisibility(View.GONE);
        } else {
            skillTime.setVisibility(View.VISIBLE);
            skillTime.setText(skillTimeValue);
        }

        String skillDescValue = chess.getSkill_des();
        if (skillDescValue == null) {
            skillDescValue = "";
        }
        skillDesc.setText(skillDescValue);

        // Rows are rebuilt only when the list has entries; a null or empty list leaves rows from
        // an earlier bind in place, because clearing happens inside bindAttributes.
        List<ChessDetailBean.Attribute> attributes = chess.getAttributes();
        if (attributes != null && !attributes.isEmpty()) {
            bindAttributes(attributes);
        }

        List<ChessDetailBean.Fetter> fetters = chess.getFetter();
        if (fetters != null && !fetters.isEmpty()) {
            bindFetters(fetters);
        }
    }

    private void bindFetters(List<ChessDetailBean.Fetter> fetters) {
        // Cleared first so binding a second time replaces the rows instead of appending to them.
        fettersLayout.removeAllViews();

        // 20dp in pixels, applied as top margin to every fetter item, the first included.
        int itemTopMargin = ScreenUtil2.dpToPx(20.0F, activity);
        for (int i = 0; i < fetters.size(); i++) {
            ChessDetailBean.Fetter fetter = fetters.get(i);
            // Null entries are skipped and add no row.
            if (fetter == null) {
                continue;
            }

            LayoutInflater inflater = LayoutInflater.from(activity);
            // Inflated against the parent but not attached; the params built below replace
            // whatever params it received.
            View itemView = inflater.inflate(R.layout.zzq_item_chess_fetters, fettersLayout, false);

            LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = itemTopMargin;

            LinearLayout fettersDescLayout = itemView
                .findViewById(R.id.chess_fetters_desc_layout);
            ImageView fetterImage = itemView.findViewById(R.id.chess_fetter_image);
            TextView fetterName = itemView.findViewById(R.id.chess_fetter_name);

            String fetterPic = fetter.getLatitude_pic();
            if (!TextUtils.isEmpty(fetterPic)) {
                // Only the non-lolchess request adds fitCenter, so lolchess icons are drawn with
                // the view's own scale type.
                if ("lolchess".equals(gameAlias)) {
                    com.bumptech.glide.Glide.with(activity)
                            .load(fetterPic)
                            .apply(com.bumptech.glide.request.RequestOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE))
                            .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.zzq_jn_zwt))
                            .into(fetterImage);
                } else {
                    com.bumptech.glide.Glide.with(activity)
                            .load(fetterPic)
                            .apply(com.bumptech.glide.request.RequestOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE))
                            .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.zzq_jn_zwt))
                            .apply(com.bumptech.glide.request.RequestOptions.fitCenterTransform())
                            .into(fetterImage);
                }
            }

            String fetterNameValue = fetter.getLatitude();
            // A null or empty name shows -- instead of a blank.
            if (TextUtils.isEmpty(fetterNameValue)) {
                fetterNameValue = "--";
            }
            fetterName.setText(fetterNameValue);

            List<FetterDescBean> fettersDesc = fetter.getFetter_data();
            // The description container is filled only when descriptions exist; each item is
            // inflated fresh, so it starts empty.
            if (fettersDesc != null && !fettersDesc.isEmpty()) {
                addFetterDescViews(fettersDescLayout, fettersDesc);
            }

            itemView.setLayoutParams(layoutParams);

            // Items are added in list order, so fetters appear top to bottom as the bean lists
            // them.
            fettersLayout.addView(itemView);
        }

    }

    /**
     * Adds one row per non-null description to the given container; bindFetters passes the
     * container inside the fetter item it just inflated.
     */
    private void addFetterDescViews(LinearLayout layout, List<FetterDescBean> fettersDesc) {
        // 8dp in pixels, the gap between description rows.
        int itemTopMargin = ScreenUtil2.dpToPx(8.0F, activity);
        for (int i = 0; i < fettersDesc.size(); i++) {
            FetterDescBean desc = fettersDesc.get(i);
            if (desc == null) {
                continue;
            }

            LayoutInflater inflater = LayoutInflater.from(activity);
            View itemView = inflater.inflate(R.layout.zzq_item_fetters_desc, layout, false);

            LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // Index 0 gets no gap; since i also counts skipped nulls, a list such as [null, A]
            // gives A the 8dp gap even though it is the first row shown.
            if (i > 0) {
                layoutParams.topMargin = itemTopMargin;
            }

            TextView descNumber = itemView.findViewById(R.id.chess_fetter_num);
            TextView descText = itemView.findViewById(R.id.chess_fetter_desc);
            // The number badge uses one drawable for lolchess and another for every other alias.
            if ("lolchess".equals(gameAlias)) {
                descNumber.setBackgroundResource(R.drawable.b33_c2dp);
            } else {
                descNumber.setBackgroundResource(R.drawable.b33_circle);
            }
            String num = desc.getFetters_num();
            // Null number and text become empty strings so the text views are never given null.
            if (num == null) {
                num = "";
            }
            descNumber.setText(num);

            String descValue = desc.getFetters_attribute();
            if (descValue == null) {
                descValue = "";
            }
            descText.setText(descValue);

            itemView.setLayoutParams(layoutParams);

            layout.addView(itemView);
        }
    }

    /**
     * Expects a non-empty list, as bindSkill checks, because get(0) runs with no size check.
     */
    private void bindAttributes(List<ChessDetailBean.Attribute> attributes) {
        attrsLayout.removeAllViews();

        int itemTopMargin = ScreenUtil2.dpToPx(10.0F, activity);

        // Only the first three entries are used, one per star column: a list of two leaves attr3
        // null, so every row's third cell shows --, and entries past the third are ignored.
        ChessDetailBean.Attribute attr1 = attributes.get(0);
        ChessDetailBean.Attribute attr2 = null;
        ChessDetailBean.Attribute attr3 = null;

        if (attributes.size() > 1) {
            attr2 = attributes.get(1);
        }

        if (attributes.size() > 2) {
            attr3 = attributes.get(2);
        }

        // Star labels change only when the level text is non-empty; otherwise they keep their
        // current text.
        if (attr1 != null) {
            String levelValue = attr1.getPiece_level();
            if (!TextUtils.isEmpty(levelValue)) {
                star1Label.setText(levelValue);
            }
        }

        if (attr2 != null) {
            String levelValue = attr2.getPiece_level();
            if (!TextUtils.isEmpty(levelValue)) {
                star2Label.setText(levelValue);
            }
        }

        if (attr3 != null) {
            String levelValue = attr3.getPiece_level();
            if (!TextUtils.isEmpty(levelValue)) {
                star3Label.setText(levelValue);
            }
        }

        // Row count per alias: 9 for lolchess, 6 for yxzj, 7 for anything else, including
        // autochess and null. The count has to match the case labels of that alias's switch.
        int count = 7;
        if ("lolchess".equals(gameAlias)) {
            count = 9;
        } else if ("yxzj".equals(gameAlias)) {
            count = 6;
        }
        // Each row is a new inflated item with the name and three star cells.
        for (int i = 0; i < count; i++) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View itemView = inflater.inflate(R.layout.zzq_item_chess_stars_attr, attrsLayout, false);

            LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every row, the first included, gets a 10dp top margin.
            layoutParams.topMargin = itemTopMargin;
            itemView.setLayoutParams(layoutParams);

            TextView attrName = itemView.findViewById(R.id.chess_attrs_name);
            TextView attrData1 = itemView.findViewById(R.id.chess_attrs_star1);
            TextView attrData2 = itemView.findViewById(R.id.chess_attrs_star2);
            TextView attrData3 = itemView.findViewById(R.id.chess_attrs_star3);

            // lolchess rows read, in order, getPiece_life, getPiece_armor, getPiece_magic,
            // getPiece_attack, getPiece_attack_distance, getPiece_attack_speed,
            // getCritical_chance, getMagic_value and getGold, nine cases for a count of 9.
            if ("lolchess".equals(gameAlias)) {
                switch (i) {
                    case 0:
                        attrName.setText("生命值");

                        // Each cell shows its attribute's value, or -- when that attribute is
                        // missing or the value is null or empty; the same three checks repeat in
                        // every case below.
                        if (attr1 != null && !TextUtils.isEmpty(attr1.getPiece_life())) {
                            attrData1.setText(attr1.getPiece_life());
                        } else {
                            attrData1.setText("--");
                        }

                        if (attr2 != null && !TextUtils.isEmpty(attr2.getPiece_life())) {
                            attrData2.setText(attr2.getPiece_life());
                        } else {
                            attrData2.setText("--");
                        }

                        if (attr3 != null && !TextUtils.isEmpty(attr3.getPiece_life())) {
                            attrData3.setText(attr3.getPiece_life());
                        } else {
                            attrData3.setText("--");
                        }
                        break;
                    case 1:
                        attrName.setText("护甲");

                        if (attr1 != null && !TextUtils.isEmpty(attr1.getPiece_armor())) {
                            attrData1.setText(attr1.getPiece_armor());
                        } else {
                            attrData1.setText("--");
                        }

                        if (attr2 != null && !TextUtils.isEmpty(attr2.getPiece_armor())) {
                            attrData2.setText(attr2.getPiece_armor());
                        } else {
                            attrData2.setText("--");
                        }

                        if (attr3 != null && !TextUtils.isEmpty(attr3.getPiece_armor())) {
                            attrData3.setText(attr3.getPiece_armor());
                        } else {
                            attrData3.setText("--");
                        }
                        break;
                    case 2:
                        attrName.setText("魔法抗性");

                        if (attr1 != null && !TextUtils.isEmpty(attr1.getPiece_magic())) {
                            attrData1.setText(attr1.getPiece_magic());
                        } else {
                            attrData1.setText("--");
                        }

                        if (attr2 != null && !TextUtils.isEmpty(attr2.getPiece_magic())) {
                            attrData2.setText(attr2.getPiece_magic());
                        } else {
                            attrData2.setText("--");
                        }

                        if (attr3 != null && !TextUtils.isEmpty(attr3.getPiece_magic())) {
                            attrData3.setText(attr3.getPiece_magic());
                        } else {
                            attrData3.setText("--");
                        }
                        break;
                    case 3:
                        attrName.setText("攻击力");

                        if (attr1 != null && !TextUtils.isEmpty(attr1.getPiece_attack())) {
                            attrData1.setText(attr1.getPiece_attack());
                        } else {
                            attrData1.setText("--");
                        }

                        if (attr2 != null && !TextUtils.isEmpty(attr2.getPiece_attack())) {
                            attrData2.setText(attr2.getPiece_attack());
                        } else {
                            attrData2.setText("--");
                        }

                        if (attr3 != null && !TextUtils.isEmpty(attr3.getPiece_attack())) {
                            attrData3.setText(attr3.getPiece_attack());
                        } else {
                            attrData3.setText("--");
                        }
                        break;
                    case 4:
                        attrName.setText("攻击距离");

                        if (attr1 != null && !TextUtils.isEmpty(attr1.getPiece_attack_distance())) {
                            attrData1.setText(attr1.getPiece_attack_distance());
                        } else {
                            attrData1.setText("--");
                        }

                        if (attr2 != null && !TextUtils.isEmpty(attr2.getPiece_attack_distance())) {
                            attrData2.setText(attr2.getPiece_attack_distance());
                        } else {
                            attrData2.setText("--");
                        }

                        if (attr3 != null && !TextUtils.isEmpty(attr3.getPiece_attack_distance())) {
                            attrData3.setText(attr3.getPiece_attack_distance());
                        } else {
                            attrData3.setText("--");
                        }
                        break;
                    case 5:
                        attrName.setText("攻击速度");

                        if (attr1 != null && !TextUtils.isEmpty(attr1.getPiece_attack_speed())) {
                            attrData1.setText(attr1.getPiece_attack_speed());
                        } else {
                            attrData1.setText("--");
                        }

                        if (attr2 != null && !TextUtils.isEmpty(attr2.getPiece_attack_speed())) {
                            attrData2.setText(attr2.getPiece_attack_speed());
                        } else {
                            attrData2.setText("--");
                        }

                        if (attr3 != null && !TextUtils.isEmpty(attr3.getPiece_attack_speed())) {
                            attrData3.setText(attr3.getPiece_attack_speed());
                        } else {
                            attrData3.setText("--");
                        }
                        break;
                    case 6:
                        attrName.setText("暴击率");

                        if (attr1 != null && !TextUtils.isEmpty(attr1.getCritical_chance())) {
                            attrData1.setText(attr1.getCritical_chance());
                        } else {
                            attrData1.setText("--");
                        }

                        if (attr2 != null && !TextUtils.isEmpty(attr2.getCritical_chance())) {
                            attrData2.setText(attr2.getCritical_chance());
                        } else {
                            attrData2.setText("--");
                        }

                        if (attr3 != null && !TextUtils.isEmpty(attr3.getCritical_chance())) {
                            attrData3.setText(attr3.getCritical_chance());
                        } else {
                            attrData3.setText("--");
                        }
                        break;
                    case 7:
                        attrName.setText("法力值");

                        if (attr1 != null && !TextUtils.isEmpty(attr1.getMagic_value())) {
                            attrData1.setText(attr1.getMagic_value());
                        } else {
                            attrData1.setText("--");
                        }

                        if (attr2 != null && !TextUtils.isEmpty(attr2.getMagic_value())) {
                            attrData2.setText(attr2.getMagic_value());
                        } else {
                            attrData2.setText("--");
                        }

                        if (attr3 != null && !TextUtils.isEmpty(attr3.getMagic_value())) {
                            attrData3.setText(attr3.getMagic_value());
                        } else {
                            attrData3.setText("--");
                        }
                        break;
                    case 8:
                        attrName.setText("所需金币");

                        if (attr1 != null && !TextUtils.isEmpty(attr1.getGold())) {
                            attrData1.setText(attr1.getGold());
                        } else {
                            attrData1.setText("--");
                        }

                        if (attr2 != null && !TextUtils.isEmpty(attr2.getGold())) {
                            attrData2.setText(attr2.getGold());
                        } else {
                            attrData2.setText("--");
                        }

                        if (attr3 != null && !TextUtils.isEmpty(attr3.getGold())) {
                            attrData3.setText(attr3.getGold());
                        } else {
                            attrData3.setText("--");
                        }
                        break;
                    // Not reached while count is 9; an index with no case keeps the layout's own
                    // text in all four views.
                    default:
                }
            } else if ("yxzj".equals(gameAlias)) {
                switch (i) {
                    case 0:
                        attrName.setText("生命值");

                        if (attr1 != null && !TextUtils.isEmpty(attr1.getPiece_life())) {
                            attrData1.setText(attr1.getPiece_life());
                        } else {
                            attrData1.setText("--");
                        }

                        if (attr2 != null && !TextUtils.isEmpty(attr2.getPiece_life())) {
                            attrData2.setText(attr2.getPiece_life());
                        } else {
                            attrData2.setText("--");
                        }

                        if (attr3 != null && !TextUtils.isEmpty(attr3.getPiece_life())) {
                            attrData3.setText(attr3.getPiece_life());
                        } else {
                            attrData3.setText("--");
                        }
                        break;
                    case 1:
                        attrName.setText("物理攻击");

                        if (attr1 != null && !TextUtils.isEmpty(attr1.getPiece_attack())) {
                            attrData1.setText(attr1.getPiece_attack());
                        } else {
                            attrData1.setText("--");
                        }

                        if (attr2 != null && !TextUtils.isEmpty(attr2.getPiece_attack())) {
                            attrData2.setText(attr2.getPiece_attack());
                        } else {
                            attrData2.setText("--");
                        }

                        if (attr3 != null && !TextUtils.isEmpty(attr3.getPiece_attack())) {
                            attrData3.setText(attr3.getPiece_attack());
                        } else {
                            attrData3.setText("--");
                        }
                        break;
                    case 2:
                        attrName.setText("法术攻击");

                        if (attr1 != null && !TextUtils.isEmpty(attr1.getPiece_magic_attack())) {
                            attrData1.setText(attr1.getPiece_magic_attack());
                        } else {
                            attrData1.setText("--");
                        }

                        if (attr2 != null && !TextUtils.isEmpty(attr2.getPiece_magic_attack())) {
                            attrData2.setText(attr2.getPiece_magic_attack());
                        } else {
                            attrData2.setText("--");
                        }

                        if (attr3 != null && !TextUtils.isEmpty(attr3.getPiece_magic_attack())) {
                            attrData3.setText(attr3.getPiece_magic_attack());
                        } else {
                            attrData3.setText("--");
                        }
                        break;
                    case 3:
                        attrName.setText("物理防御");

                        if (attr1 != null && !TextUtils.isEmpty(attr1.getPiece_armor())) {
                            attrData1.setText(attr1.getPiece_armor());
                        } else {
                            attrData1.setText("--");
                        }

                        if (attr2 != null && !TextUtils.isEmpty(attr2.getPiece_armor())) {
                            attrData2.setText(attr2.getPiece_armor());
                        } else {
                            attrData2.setText("--");
                        }

                        if (attr3 != null && !TextUtils.isEmpty(attr3.getPiece_armor())) {
                            attrData3.setText(attr3.getPiece_armor());
                        } else {
                            attrData3.setText("--");
                        }
                        break;
                    case 4:
                        attrName.setText("法术防御");

                        if (attr1 != null && !TextUtils.isEmpty(attr1.getPiece_magic())) {
                            attrData1.setText(attr1.getPiece_magic());
                        } else {
                            attrData1.setText("--");
                        }

                        if (attr2 != null && !TextUtils.isEmpty(attr2.getPiece_magic())) {
                            attrData2.setText(attr2.getPiece_magic());
                        } else {
                            attrData2.setText("--");
                        }

                        if (attr3 != null && !TextUtils.isEmpty(attr3.getPiece_magic())) {
                            attrData3.setText(attr3.getPiece_magic());
                        } else {
                            attrData3.setText("--");
                        }
                        break;
                    case 5:
                        attrName.setText("所需金币");

                        if (attr1 != null && !TextUtils.isEmpty(attr1.getGold())) {
                            attrData1.setText(attr1.getGold());
                        } else {
                            attrData1.setText("--");
                        }

                        if (attr2 != null && !TextUtils.isEmpty(attr2.getGold())) {
                            attrData2.setText(attr2.getGold());
                        } else {
                            attrData2.setText("--");
                        }

                        if (attr3 != null && !TextUtils.isEmpty(attr3.getGold())) {
                            attrData3.setText(attr3.getGold());
                        } else {
                            attrData3.setText("--");
                        }
                        break;
                    // Not reached while count is 6.
                    default:
                }
            } else {
                switch (i) {
                    case 0:
                        attrName.setText("生命值");

                        if (attr1 != null && !TextUtils.isEmpty(attr1.getPiece_life())) {
                            attrData1.setText(attr1.getPiece_life());
                        } else {
                            attrData1.setText("--");
                        }

                        if (attr2 != null && !TextUtils.isEmpty(attr2.getPiece_life())) {
                            attrData2.setText(attr2.getPiece_life());
                        } else {
                            attrData2.setText("--");
                        }

                        if (attr3 != null && !TextUtils.isEmpty(attr3.getPiece_life())) {
                            attrData3.setText(attr3.getPiece_life());
                        } else {
                            attrData3.setText("--");
                        }
                        break;
                    case 1:
                        attrName.setText("护甲");

                        if (attr1 != null && !TextUtils.isEmpty(attr1.getPiece_armor())) {
                            attrData1.setText(attr1.getPiece_armor());
                        } else {
                            attrData1.setText("--");
                        }

                        if (attr2 != null && !TextUtils.isEmpty(attr2.getPiece_armor())) {
                            attrData2.setText(attr2.getPiece_armor());
                        } else {
                            attrData2.setText("--");
                        }

                        if (attr3 != null && !TextUtils.isEmpty(attr3.getPiece_armor())) {
                            attrData3.setText(attr3.getPiece_armor());
                        } else {
                            attrData3.setText("--");
                        }
                        break;
                    case 2:
                        attrName.setText("魔法抗性");

                        if (attr1 != null && !TextUtils.isEmpty(attr1.getPiece_magic())) {
                            attrData1.setText(attr1.getPiece_magic());
                        } else {
                            attrData1.setText("--");
                        }

                        if (attr2 != null && !TextUtils.isEmpty(attr2.getPiece_magic())) {
                            attrData2.setText(attr2.getPiece_magic());
                        } else {
                            attrData2.setText("--");
                        }

                        if (attr3 != null && !TextUtils.isEmpty(attr3.getPiece_magic())) {
                            attrData3.setText(attr3.getPiece_magic());
                        } else {
                            attrData3.setText("--");
                        }
                        break;
                    case 3:
                        attrName.setText("攻击力");

                        if (attr1 != null && !TextUtils.isEmpty(attr1.getPiece_attack())) {
                            attrData1.setText(attr1.getPiece_attack());
                        } else {
                            attrData1.setText("--");
                        }

                        if (attr2 != null && !TextUtils.isEmpty(attr2.getPiece_attack())) {
                            attrData2.setText(attr2.getPiece_attack());
                        } else {
                            attrData2.setText("--");
                        }

                        if (attr3 != null && !TextUtils.isEmpty(attr3.getPiece_attack())) {
                            attrData3.setText(attr3.getPiece_attack());
                        } else {
                            attrData3.setText("--");
                        }
                        break;
                    case 4:
                        attrName.setText("攻击距离");

                        if (attr1 != null && !TextUtils.isEmpty(attr1.getPiece_attack_distance())) {
                            attrData1.setText(attr1.getPiece_attack_distance());
                        } else {
                            attrData1.setText("--");
                        }

                        if (attr2 != null && !TextUtils.isEmpty(attr2.getPiece_attack_distance())) {
                            attrData2.setText(attr2.getPiece_attack_distance());
                        } else {
                            attrData2.setText("--");
                        }

                        if (attr3 != null && !TextUtils.isEmpty(attr3.getPiece_attack_distance())) {
                            attrData3.setText(attr3.getPiece_attack_distance());
                        } else {
                            attrData3.setText("--");
                        }
                        break;
                    case 5:
                        attrName.setText("攻击速度");

                        if (attr1 != null && !TextUtils.isEmpty(attr1.getPiece_attack_speed())) {
                            attrData1.setText(attr1.getPiece_attack_speed());
                        } else {
                            attrData1.setText("--");
                        }

                        if (attr2 != null && !TextUtils.isEmpty(attr2.getPiece_attack_speed())) {
                            attrData2.setText(attr2.getPiece_attack_speed());
                        } else {
                            attrData2.setText("--");
                        }

                        if (attr3 != null && !TextUtils.isEmpty(attr3.getPiece_attack_speed())) {
                            attrData3.setText(attr3.getPiece_attack_speed());
                        } else {
                            attrData3.setText("--");
                        }
                        break;
                    case 6:
                        // getGold is the last row at index 6 here, while lolchess puts it at 8 and
                        // yxzj at 5.
                        attrName.setText("所需金币");

                        if (attr1 != null && !TextUtils.isEmpty(attr1.getGold())) {
                            attrData1.setText(attr1.getGold());
                        } else {
                            attrData1.setText("--");
                        }

                        if (attr2 != null && !TextUtils.isEmpty(attr2.getGold())) {
                            attrData2.setText(attr2.getGold());
                        } else {
                            attrData2.setText("--");
                        }

                        if (attr3 != null && !TextUtils.isEmpty(attr3.getGold())) {
                            attrData3.setText(attr3.getGold());
                        } else {
                            attrData3.setText("--");
                        }
                        break;
                    // Not reached while count is 7.
                    default:
                }
            }

            // Rows are added after they are filled, in loop order, so they appear top to bottom in
            // switch order.
            attrsLayout.addView(itemView);
        }
    }
}
