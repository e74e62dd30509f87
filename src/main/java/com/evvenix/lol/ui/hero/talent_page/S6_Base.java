/*
 * Keeps point counts for a thirteen-cell talent grid laid out in six rows, and drives a per-cell
 * dialog whose add, minus and max buttons change those counts under row rules. Rows one, three and
 * five have two cells that share up to five points. In rows two and four the add button gives one
 * of two cells a single point and clears the other, and row six does the same across three cells.
 * Callers construct it with a view, call setJson and initView, then open a dialog with
 * showTalentInfo. Abstract hooks redraw the grid after counters change, and getPointData and
 * setData store the counters as a digit string and load them back.
 */
package com.evvenix.lol.ui.hero.talent_page;

import android.app.Dialog;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evvenix.lol.R;
import com.evvenix.lol.config.LolDataHelper;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.ui.hero.talent_page.model.talentBean;
import com.evvenix.lol.ui.hero.talent_page.model.talentBean.talentBeanData;
import com.evvenix.support.component.util.AndroidApiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares OnClickListener but defines no onClick, so each concrete subclass must supply it;
 * initView registers this object as the click listener on all thirteen cell layouts.
 */
public abstract class S6_Base implements OnClickListener {
    private Context context;
    /**
     * Clickable cell containers, one per talent; their resource ids are the values that
     * showTalentInfo, its button handlers and initDlg switch on to know which cell is being
     * edited.
     */
    public RelativeLayout talent_l1_left;
    public RelativeLayout talent_l1_right;
    public RelativeLayout talent_l2_left;
    public RelativeLayout talent_l2_right;
    public RelativeLayout talent_l3_left;
    public RelativeLayout talent_l3_right;
    public RelativeLayout talent_l4_left;
    public RelativeLayout talent_l4_right;
    public RelativeLayout talent_l5_left;
    public RelativeLayout talent_l5_right;
    public RelativeLayout talent_l6_left;
    public RelativeLayout talent_l6_center;
    public RelativeLayout talent_l6_right;
    /**
     * Assigned only through setTextView; cleanPonit writes to it, so setTextView has to run before
     * any reset.
     */
    public TextView offensiveText;
    /**
     * Bound in initView; the base class never writes to these icons itself and leaves drawing them
     * to the subclass hooks.
     */
    public ImageView talentImage_l1_left;
    public ImageView talentImage_l1_right;
    public ImageView talentImage_l2_left;
    public ImageView talentImage_l2_right;
    public ImageView talentImage_l3_left;
    public ImageView talentImage_l3_right;
    public ImageView talentImage_l4_left;
    public ImageView talentImage_l4_right;
    public ImageView talentImage_l5_left;
    public ImageView talentImage_l5_right;
    public ImageView talentImage_l6_left;
    public ImageView talentImage_l6_center;
    public ImageView talentImage_l6_right;
    /**
     * Level labels exist only for the five-point rows one, three and five; initView paints them
     * with the gradient shader and cleanPonit sets each back to 0/5.
     */
    public TextView talent_l1_text_left;
    public TextView talent_l1_text_right;
    public TextView talent_l3_text_left;
    public TextView talent_l3_text_right;
    public TextView talent_l5_text_left;
    public TextView talent_l5_text_right;
    /**
     * Background images for the single-point rows two, four and six; cleanPonit resets each of
     * them to text_1_n.
     */
    public ImageView talentImage_l2_left_background;
    public ImageView talentImage_l2_right_background;
    public ImageView talentImage_l4_left_background;
    public ImageView talentImage_l4_right_background;
    public ImageView talentImage_l6_left_background;
    public ImageView talentImage_l6_center_background;
    public ImageView talentImage_l6_right_background;
    /**
     * Supplied by the caller of initView rather than found in the grid view, and stored before the
     * abstract setSumPoint hook runs there.
     */
    public TextView talent_point;
    /**
     * 各项天赋加点数
     */
    public int l1_Left = 0;
    /**
     * Rows one, three and five range 0 to 5 per cell, and the dialog keeps each pair at a combined
     * 5 or less; the add button puts 0 or 1 in rows two, four and six. setData can load any single
     * digit 0 to 9 with no range check.
     */
    public int l1_right = 0;
    public int l2_Left = 0;
    public int l2_right = 0;
    public int l3_Left = 0;
    public int l3_right = 0;
    public int l4_Left = 0;
    public int l4_right = 0;
    public int l5_Left = 0;
    public int l5_right = 0;
    public int l6_Left = 0;
    public int l6_center = 0;
    public int l6_right = 0;
    /** 天赋点数 */
    public int SumPoint = 0; // 总点数
    /**
     * Never assigned within this class; the dialog handlers and the row rules only read it to
     * decide whether a point may be taken from the pool.
     */
    public int RemainingPoint = 0;// 剩余天赋点数
    /**
     * Reset to 0 at each showTalentInfo and set by the handlers to the edited cell's count; the
     * level label is written from the addpoints argument of the talent_dlg_initView methods.
     */
    private int level = 0;// 弹框中显示的天赋等级
    private View view;
    private ScrollView talent_scrollview;
    /**
     * At most one dialog is kept here. showTalentInfo dismisses a showing one before building the
     * next, and the dialog_s6 views below are rebound from each new dialog's layout.
     */
    private Dialog talentDialog;
    private ImageView dialog_s6_max_image, dialog_s6_add_image, dialog_s6_minus_image;
    private TextView dialog_s6_name, dialog_s6_level, dialog_s6_desc, dialog_s6_remind, dialog_s6_next_desc;

    private LinearLayout talent;
    /** 来源页面类型，为 0 时弹框中的按钮全部禁用 */
    private int from_type = 0;
    /**
     * Chooses both the id array in initTalentsId and which entry of the parsed JSON list setJson
     * keeps.
     */
    private int mPageIndex;


    /**
     * Stays null until setJson finds an entry at mPageIndex; while null, the name, description,
     * level and reminder updates in the helper methods are all skipped.
     */
    private talentBean jsonMode;
    /**
     * Indexed by the dialog's talent index: 0 and 1 row one, 2 and 3 row two, 4 and 5 row three, 6
     * and 7 row four, 8 and 9 row five, 10, 11 and 12 row six left, center and right.
     */
    private String[] mTalentsId;
    /**
     * Holds the whole parsed list from setJson; only the entry at mPageIndex is used by this
     * class.
     */
    protected List<talentBean> mTalentsList;

    /**
     * Only page indexes 0 and 2 load an id array. For any other index mTalentsId stays null, the
     * lookups that index it throw inside try blocks that swallow the error, and the dialog shows
     * no talent name or description.
     */
    private void initTalentsId() {
        switch (mPageIndex) {
        case 0:
            mTalentsId = context.getResources().getStringArray(R.array.ferocious_id);
            break;
        case 2:
            mTalentsId = context.getResources().getStringArray(R.array.resolute_id);
            break;
        default:
            break;
        }
    }

    /**
     * The context must be stored before initTalentsId, which reads string arrays from its
     * resources; no views are looked up until initView.
     */
    public S6_Base(View v, Context c, int pageIndex) {
        view = v;
        context = c;
        mPageIndex = pageIndex;
        initTalentsId();
    }

    /**
     * Stores the new total first so the abstract setSumPoint hook reads the updated value.
     */
    public void setSumPoint(int sumpoint) {
        SumPoint = sumpoint;
        setSumPoint();
    }

    /**
     * Must run before a dialog opens; without it jsonMode stays null and the dialog text is never
     * filled.
     */
    public void setJson() {
        try {
            // Reads and parses the whole talent file on every call, and the parsed list replaces
            // any earlier one.
            String mTalentsDataJson = LolDataHelper.getTextFromLocal(context, "talent/talentData.json");

            mTalentsList = JSON.parseArray(mTalentsDataJson, talentBean.class);
            // A null or short list leaves jsonMode at whatever it held before, which is null on
            // the first call.
            if (mTalentsList != null && mTalentsList.size() > mPageIndex) {
                jsonMode = mTalentsList.get(mPageIndex);
            }

        } catch (Exception es) {
            // A read or parse failure is only logged; the caller gets no sign of it beyond
            // jsonMode keeping its old value.
            es.printStackTrace();
        }
    }

    /**
     * Must run after the constructor and before showTalentInfo, cleanPonit or setData, because
     * those use the views bound here. The abstract setSumPoint hook runs first, once SumPoint and
     * talent_point are stored but before any grid view is found.
     */
    public void initView(int sumpoint, TextView text, int from_type) {
        this.from_type = from_type;
        SumPoint = sumpoint;
        talent_point = text;
        setSumPoint();
        // Each cell layout gets this object as its listener. The findViewById results are cast and
        // used directly, so the layout must contain every id looked up here.
        talent_l1_left = (RelativeLayout) view.findViewById(R.id.talent_l1_left);
        talent_l1_left.setOnClickListener(this);
        talent_l1_right = (RelativeLayout) view.findViewById(R.id.talent_l1_right);
        talent_l1_right.setOnClickListener(this);
        talent_l2_left = (RelativeLayout) view.findViewById(R.id.talent_l2_left);
        talent_l2_left.setOnClickListener(this);
        talent_l2_right = (RelativeLayout) view.findViewById(R.id.talent_l2_right);
        talent_l2_right.setOnClickListener(this);
        talent_l3_left = (RelativeLayout) view.findViewById(R.id.talent_l3_left);
        talent_l3_left.setOnClickListener(this);
        talent_l3_right = (RelativeLayout) view.findViewById(R.id.talent_l3_right);
        talent_l3_right.setOnClickListener(this);
        talent_l4_left = (RelativeLayout) view.findViewById(R.id.talent_l4_left);
        talent_l4_left.setOnClickListener(this);
        talent_l4_right = (RelativeLayout) view.findViewById(R.id.talent_l4_right);
        talent_l4_right.setOnClickListener(this);
        talent_l5_left = (RelativeLayout) view.findViewById(R.id.talent_l5_left);
        talent_l5_left.setOnClickListener(this);
        talent_l5_right = (RelativeLayout) view.findViewById(R.id.talent_l5_right);
        talent_l5_right.setOnClickListener(this);
        talent_l6_left = (RelativeLayout) view.findViewById(R.id.talent_l6_left);
        talent_l6_left.setOnClickListener(this);
        talent_l6_center = (RelativeLayout) view.findViewById(R.id.talent_l6_center);
        talent_l6_center.setOnClickListener(this);
        talent_l6_right = (RelativeLayout) view.findViewById(R.id.talent_l6_right);
        talent_l6_right.setOnClickListener(this);
        talentImage_l1_left = (ImageView) view.findViewById(R.id.talentImage_l1_left);
        talentImage_l1_right = (ImageView) view.findViewById(R.id.talentImage_l1_right);
        talentImage_l2_left = (ImageView) view.findViewById(R.id.talentImage_l2_left);
        talentImage_l2_right = (ImageView) view.findViewById(R.id.talentImage_l2_right);
        talentImage_l3_left = (ImageView) view.findViewById(R.id.talentImage_l3_left);
        talentImage_l3_right = (ImageView) view.findViewById(R.id.talentImage_l3_right);
        talentImage_l4_left = (ImageView) view.findViewById(R.id.talentImage_l4_left);
        talentImage_l4_right = (ImageView) view.findViewById(R.id.talentImage_l4_right);
        talentImage_l5_left = (ImageView) view.findViewById(R.id.talentImage_l5_left);
        talentImage_l5_right = (ImageView) view.findViewById(R.id.talentImage_l5_right);
        talentImage_l6_left = (ImageView) view.findViewById(R.id.talentImage_l6_left);
        talentImage_l6_center = (ImageView) view.findViewById(R.id.talentImage_l6_center);
        talentImage_l6_right = (ImageView) view.findViewById(R.id.talentImage_l6_right);
        // A vertical gradient from text_start to text_end over 20 pixels, mirrored past that
        // height; one shader instance is shared by all six level labels.
        Shader shader = new LinearGradient(0, 0, 0, 20, context.getResources().getColor(R.color.text_start),
                context.getResources().getColor(R.color.text_end), Shader.TileMode.MIRROR);

        talent_l1_text_left = (TextView) view.findViewById(R.id.talent_l1_text_left);
        talent_l1_text_left.getPaint().setShader(shader);
        talent_l1_text_right = (TextView) view.findViewById(R.id.talent_l1_text_right);
        talent_l1_text_right.getPaint().setShader(shader);
        talent_l3_text_left = (TextView) view.findViewById(R.id.talent_l3_text_left);
        talent_l3_text_left.getPaint().setShader(shader);
        talent_l3_text_right = (TextView) view.findViewById(R.id.talent_l3_text_right);
        talent_l3_text_right.getPaint().setShader(shader);
        talent_l5_text_left = (TextView) view.findViewById(R.id.talent_l5_text_left);
        talent_l5_text_left.getPaint().setShader(shader);
        talent_l5_text_right = (TextView) view.findViewById(R.id.talent_l5_text_right);
        talent_l5_text_right.getPaint().setShader(shader);

        // Alpha 51 of 255 leaves this one row-one background at about 20 percent opacity.
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.talent_l1_layout_right);
        layout.getBackground().setAlpha(51);
        talentImage_l2_left_background = (ImageView) view.findViewById(R.id.talentImage_l2_left_background);
        talentImage_l2_right_background = (ImageView) view.findViewById(R.id.talentImage_l2_right_background);
        talentImage_l4_left_background = (ImageView) view.findViewById(R.id.talentImage_l4_left_background);
        talentImage_l4_right_background = (ImageView) view.findViewById(R.id.talentImage_l4_right_background);
        talentImage_l6_left_background = (ImageView) view.findViewById(R.id.talentImage_l6_left_background);
        talentImage_l6_center_background = (ImageView) view.findViewById(R.id.talentImage_l6_center_background);
        talentImage_l6_right_background = (ImageView) view.findViewById(R.id.talentImage_l6_right_background);
        // Runs only after every image field above is bound, so the subclass hook can draw into
        // them.
        initImageView();
        // 触摸滚动区域时隐藏输入法
        talent_scrollview = (ScrollView) view.findViewById(R.id.talent_scrollview);
        // Hides the keyboard once per gesture, on ACTION_DOWN, and returns false so the ScrollView
        // still receives the touch and scrolls.
        talent_scrollview.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    AndroidApiUtils.hideInput(context, view);
                }
                return false;
            }
        });
    }

    
    /**
     * id is the clicked cell's layout id, a max_layout_flag of 1 hides the max button's layout,
     * image_id is the icon resource, and row_item_num (1 to 6) picks the row rules applied at the
     * end. The three button listeners capture id and read and write the shared counters directly,
     * then call the subclass hooks so the grid follows the dialog.
     */
    public void showTalentInfo(final int id, int max_layout_flag, int image_id, final int row_item_num) {
        // Only one dialog stays on screen; the old one's button views are abandoned because the
        // fields are rebound below.
        if (talentDialog != null && talentDialog.isShowing()) {
            talentDialog.dismiss();
        }

        // Reset before the level label is first written, so it reads 0 until initDlg rewrites the
        // label with the cell's real count.
        level = 0;
        View dlg_view = LayoutInflater.from(context).inflate(R.layout.dialog_s6_talent, null);
        talentDialog = new Dialog(context, R.style.DialogStyle);
        // Both an outside touch and the back key close the dialog without changing any counter.
        talentDialog.setCanceledOnTouchOutside(true);
        talentDialog.setContentView(dlg_view);
        talentDialog.setCancelable(true);
        talentDialog.show();
        RelativeLayout dlg_head = (RelativeLayout) dlg_view.findViewById(R.id.dlg_head);
        // Alpha 190 of 255 makes the header background about 75 percent opaque.
        dlg_head.getBackground().setAlpha(190);
        // 加满按钮
        dialog_s6_max_image = (ImageView) dlg_view.findViewById(R.id.dialog_s6_max_image);
        // A flag of 1 hides the max control, for example for single-point cells where max has no
        // case in the handler below.
        if (max_layout_flag == 1) {
            RelativeLayout dialog_s6_max_layout = (RelativeLayout) dlg_view.findViewById(R.id.dialog_s6_max_layout);
            dialog_s6_max_layout.setVisibility(View.GONE);
        } else {
            RelativeLayout dialog_s6_max_layout = (RelativeLayout) dlg_view.findViewById(R.id.dialog_s6_max_layout);
            dialog_s6_max_layout.setVisibility(View.VISIBLE);
        }
        // Moves the pair's points and the remaining pool onto the clicked side, capped at 5, and
        // zeroes the other side. Example: RemainingPoint 2, l1_Left 1, l1_right 1 gives 4, so
        // l1_Left becomes 4; RemainingPoint 3 with l1_right 4 gives 7, capped to l1_Left 5. Only
        // rows one, three and five respond, and RemainingPoint itself is not changed here.
        dialog_s6_max_image.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (id) {
                case R.id.talent_l1_left:
                    int sum1 = RemainingPoint + l1_Left + l1_right;
                    if (sum1 < 5) {
                        l1_Left = l1_Left + RemainingPoint + l1_right;
                        l1_right = 0;
                        level = l1_Left;
                    } else {
                        l1_Left = 5;
                        l1_right = 0;
                        level = 5;
                    }
                    talent_dlg_initView_l1(0, l1_Left);
                    talent_l1_add();
                    // While the next row holds points, minus is disabled so this row cannot be
                    // lowered from the dialog.
                    if (l2_Left + l2_right > 0) {
                        setMinButton();
                    }
                    // All of the pair's points now sit on one side, so the removal reminder no
                    // longer applies.
                    hideRemind();
                    break;
                case R.id.talent_l1_right:
                    int sum2 = RemainingPoint + l1_Left + l1_right;
                    if (sum2 < 5) {
                        l1_right = l1_Left + RemainingPoint + l1_right;
                        level = l1_right;
                        l1_Left = 0;
                    } else {
                        l1_Left = 0;
                        l1_right = 5;
                        level = 5;
                    }
                    talent_dlg_initView_l1(1, l1_right);
                    talent_l1_add();
                    if (l2_Left + l2_right > 0) {
                        setMinButton();
                    }
                    hideRemind();
                    break;
                case R.id.talent_l3_left:
                    int sum3 = RemainingPoint + l3_Left + l3_right;
                    if (sum3 < 5) {
                        l3_Left = l3_Left + RemainingPoint + l3_right;
                        level = l3_Left;
                        l3_right = 0;
                    } else {
                        l3_Left = 5;
                        l3_right = 0;
                        level = 5;
                    }

                    // Index 4 is row three's left entry in mTalentsId; the right side below uses
                    // 5.
                    talent_dlg_initView_l1(4, l3_Left);
                    talent_l3_add();
                    if (l4_Left + l4_right > 0) {
                        setMinButton();
                    }
                    hideRemind();
                    break;
                case R.id.talent_l3_right:
                    int sum4 = RemainingPoint + l3_Left + l3_right;
                    if (sum4 < 5) {
                        l3_right = l3_Left + RemainingPoint + l3_right;
                        level = l3_right;
                        l3_Left = 0;
                    } else {
                        l3_Left = 0;
                        l3_right = 5;
                        level = 5;
                    }
                    talent_dlg_initView_l1(5, l3_right);
                    talent_l3_add();
                    if (l4_Left + l4_right > 0) {
                        setMinButton();
                    }
                    hideRemind();
                    break;
                case R.id.talent_l5_left:
                    int sum6 = RemainingPoint + l5_Left + l5_right;
                    if (sum6 < 5) {
                        l5_Left = l5_Left + RemainingPoint + l5_right;
                        level = l5_Left;
                        l5_right = 0;
                    } else {
                        l5_Left = 5;
                        l5_right = 0;
                        level = 5;
                    }
                    talent_dlg_initView_l1(8, l5_Left);
                    talent_l5_add();
                    // Row six has three cells, so all three count when deciding whether to lock
                    // minus for row five.
                    if (l6_Left + l6_center + l6_right > 0) {
                        setMinButton();
                    }
                    hideRemind();
                    break;
                case R.id.talent_l5_right:
                    int sum7 = RemainingPoint + l5_Left + l5_right;
                    if (sum7 < 5) {
                        l5_right = l5_Left + RemainingPoint + l5_right;
                        level = l5_right;
                        l5_Left = 0;
                    } else {
                        l5_Left = 0;
                        l5_right = 5;
                        level = 5;
                    }

                    talent_dlg_initView_l1(9, l5_right);
                    talent_l5_add();
                    if (l6_Left + l6_center + l6_right > 0) {
                        setMinButton();
                    }
                    hideRemind();
                    break;

                default:
                    break;
                }
            };
        });

        // 加点按钮
        dialog_s6_add_image = (ImageView) dlg_view.findViewById(R.id.dialog_s6_add_image);
        // For pair rows a point comes from the pool while the pair is under 5, otherwise from the
        // sibling cell. Single-point rows simply select the clicked cell. After each change the
        // dialog text, the grid hook, the minus lock and the reminder are refreshed.
        dialog_s6_add_image.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (id) {
                case R.id.talent_l1_left:
                    // Pair total before the click decides the path. Example: l1_Left 1, l1_right 0
                    // and RemainingPoint 3 takes the first branch and gives l1_Left 2.
                    int sum1 = l1_Left + l1_right;
                    if (sum1 < 5) {
                        // With the pool empty, a point can only come from the sibling; if the
                        // sibling is empty too, the toast ends the click with nothing changed.
                        if (RemainingPoint <= 0 && l1_right <= 0) {
                            ToastUtil.showToast("点数已经用完!");
                            return;
                        }
                        if (l1_Left < 5) {
                            l1_Left = l1_Left + 1;
                        }
                        // Takes the point from the sibling instead of the pool. Example:
                        // RemainingPoint 0, l1_Left 2, l1_right 2 becomes l1_Left 3, l1_right 1.
                        if (RemainingPoint <= 0 && l1_right > 0) {
                            l1_right = l1_right - 1;
                        }
                    } else {
                        // The pair is already full, so one point moves over from the sibling.
                        // Example: 2 and 3 becomes 3 and 2; the clamp keeps the sibling from going
                        // below 0.
                        if (l1_Left < 5) {
                            l1_Left = l1_Left + 1;
                            l1_right = l1_right - 1;
                            if (l1_right < 0) {
                                l1_right = 0;
                            }
                        }
                    }
                    level = l1_Left;
                    talent_dlg_initView_l1(0, l1_Left);
                    talent_l1_add();
                    if (l2_Left + l2_right > 0) {
                        setMinButton();
                    }
                    // When the pair is full but not all on this side, the reminder names the
                    // sibling, whose points further adds will take; once this side holds 5 it is
                    // hidden.
                    int sum = l1_Left + l1_right;
                    if (sum >= 5) {
                        if (l1_Left != 5) {
                            setremind(0, l1_Left, true);
                        } else {
                            hideRemind();
                        }
                    }
                    break;
                case R.id.talent_l1_right:
                    int sum2 = l1_Left + l1_right;
                    if (sum2 < 5) {
                        if (RemainingPoint <= 0 && l1_Left <= 0) {
                            ToastUtil.showToast("点数已经用完!");
                            return;
                        }
                        if (l1_right < 5) {
                            l1_right = l1_right + 1;
                        }
                        if (RemainingPoint <= 0 && l1_Left > 0) {
                            l1_Left = l1_Left - 1;
                        }
                    } else {
                        if (l1_right < 5) {
                            l1_right = l1_right + 1;
                            l1_Left = l1_Left - 1;
                            if (l1_Left < 0) {
                                l1_Left = 0;
                            }
                        }
                    }
                    level = l1_right;
                    talent_dlg_initView_l1(1, l1_right);
                    talent_l1_add();
                    if (l2_Left + l2_right > 0) {
                        setMinButton();
                    }
                    int sums2 = l1_Left + l1_right;
                    if (sums2 >= 5) {
                        if (l1_right != 5) {
                            setremind(1, l1_right, false);
                        } else {
                            hideRemind();
                        }
                    }
                    break;
                // Single-point rows are exclusive: choosing one side clears the other, and
                // RemainingPoint is not checked. setAddImage only swaps the add and minus images
                // and leaves their enabled states as they were.
                case R.id.talent_l2_left:
                    l2_Left = 1;
                    l2_right = 0;
                    level = l2_Left;
                    hideRemind();
                    setAddImage(true);
                    // setMinus only changes the minus image; unlike setMinButton it does not
                    // disable the button.
                    if (l3_Left + l3_right > 0) {
                        setMinus();
                    }
                    talent_dlg_initView_2(2, l2_Left);
                    talent_l2_add();
                    break;
                case R.id.talent_l2_right:
                    l2_Left = 0;
                    l2_right = 1;
                    level = l2_right;
                    hideRemind();
                    setAddImage(true);
                    if (l3_Left + l3_right > 0) {
                        setMinus();
                    }
                    talent_dlg_initView_2(3, l2_right);
                    talent_l2_add();
                    break;
                case R.id.talent_l3_left:
                    int sum3 = l3_Left + l3_right;
                    if (sum3 < 5) {
                        if (RemainingPoint <= 0 && l3_right <= 0) {
                            ToastUtil.showToast("点数已经用完!");
                            return;
                        }
                        if (l3_Left < 5) {
                            l3_Left = l3_Left + 1;
                        }
                        if (RemainingPoint <= 0 && l3_right > 0) {
                            l3_right = l3_right - 1;
                        }
                    } else {
                        if (l3_Left < 5) {
                            l3_Left = l3_Left + 1;
                            l3_right = l3_right - 1;
                            if (l3_right < 0) {
                                l3_right = 0;
                            }
                        }

                    }

                    level = l3_Left;
                    talent_dlg_initView_l1(4, l3_Left);
                    talent_l3_add();
                    if (l4_Left + l4_right > 0) {
                        setMinButton();
                    }
                    int sums3 = l3_Left + l3_right;
                    if (sums3 >= 5) {
                        if (l3_Left != 5) {
                            // Index 4 with isleft true makes setremind name index 5, row three's
                            // right talent.
                            setremind(4, l3_Left, true);
                        } else {
                            hideRemind();
                        }
                    }
                    break;
                case R.id.talent_l3_right:
                    int sum4 = l3_Left + l3_right;
                    if (sum4 < 5) {
                        if (RemainingPoint <= 0 && l3_Left <= 0) {
                            ToastUtil.showToast("点数已经用完!");
                            return;
                        }
                        if (l3_right < 5) {
                            l3_right = l3_right + 1;
                        }
                        if (RemainingPoint <= 0 && l3_Left > 0) {
                            l3_Left = l3_Left - 1;
                        }
                    } else {
                        if (l3_right < 5) {
                            l3_right = l3_right + 1;
                            l3_Left = l3_Left - 1;
                            if (l3_Left < 0) {
                                l3_Left = 0;
                            }
                        }

                    }

                    level = l3_right;
                    talent_dlg_initView_l1(5, l3_right);
                    talent_l3_add();
                    if (l4_Left + l4_right > 0) {
                        setMinButton();
                    }
                    int sums4 = l3_Left + l3_right;
                    if (sums4 >= 5) {
                        if (l3_right != 5) {
                            setremind(5, l3_right, false);
                        } else {
                            hideRemind();
                        }
                    }
                    break;
                case R.id.talent_l4_left:
                    l4_Left = 1;
                    l4_right = 0;
                    level = l4_Left;
                    hideRemind();
                    setAddImage(true);
                    if (l5_Left + l5_right > 0) {
                        setMinus();
                    }
                    talent_dlg_initView_2(6, l4_Left);
                    talent_l4_add();
                    break;
                case R.id.talent_l4_right:
                    l4_Left = 0;
                    l4_right = 1;
                    level = l4_right;
                    hideRemind();
                    setAddImage(true);
                    if (l5_Left + l5_right > 0) {
                        setMinus();
                    }
                    talent_dlg_initView_2(7, l4_right);
                    talent_l4_add();
                    break;
                case R.id.talent_l5_left:
                    int sum6 = l5_Left + l5_right;
                    if (sum6 < 5) {
                        if (RemainingPoint <= 0 && l5_right <= 0) {
                            ToastUtil.showToast("点数已经用完!");
                            return;
                        }
                        if (l5_Left < 5) {
                            l5_Left = l5_Left + 1;
                        }
                        if (RemainingPoint <= 0 && l5_right > 0) {
                            l5_right = l5_right - 1;
                        }
                    } else {
                        if (l5_Left < 5) {
                            l5_Left = l5_Left + 1;
                            l5_right = l5_right - 1;
                            if (l5_right < 0) {
                                l5_right = 0;
                            }
                        }

                    }
                    level = l5_Left;
                    talent_dlg_initView_l1(8, l5_Left);
                    talent_l5_add();
                    if (l6_Left + l6_center + l6_right > 0) {
                        setMinButton();
                    }
                    int sums6 = l5_Left + l5_right;
                    if (sums6 >= 5) {
                        if (l5_Left != 5) {
                            setremind(8, l5_Left, true);
                        } else {
                            hideRemind();
                        }
                    }
                    break;
                case R.id.talent_l5_right:
                    int sum7 = l5_Left + l5_right;
                    if (sum7 < 5) {
                        if (RemainingPoint <= 0 && l5_Left <= 0) {
                            ToastUtil.showToast("点数已经用完!");
                            return;
                        }
                        if (l5_right < 5) {
                            l5_right = l5_right + 1;
                        }
                        if (RemainingPoint <= 0 && l5_Left > 0) {
                            l5_Left = l5_Left - 1;
                        }
                    } else {
                        if (l5_right < 5) {
                            l5_right = l5_right + 1;
                            l5_Left = l5_Left - 1;
                            if (l5_Left < 0) {
                                l5_Left = 0;
                            }
                        }

                    }

                    level = l5_right;
                    talent_dlg_initView_l1(9, l5_right);
                    talent_l5_add();
                    if (l6_Left + l6_center + l6_right > 0) {
                        setMinButton();
                    }
                    int sums7 = l5_Left + l5_right;
                    if (sums7 >= 5) {
                        if (l5_right != 5) {
                            setremind(9, l5_right, false);
                        } else {
                            hideRemind();
                        }
                    }
                    break;
                // Three-way exclusive choice in the last row; there is no following row, so minus
                // is never locked here.
                case R.id.talent_l6_left:
                    l6_Left = 1;
                    l6_center = 0;
                    l6_right = 0;
                    level = l6_Left;
                    hideRemind();
                    setAddImage(true);
                    talent_dlg_initView_2(10, l6_Left);
                    talent_l6_add();
                    break;
                case R.id.talent_l6_center:
                    l6_Left = 0;
                    l6_center = 1;
                    l6_right = 0;
                    level = l6_center;
                    hideRemind();
                    setAddImage(true);
                    talent_dlg_initView_2(11, l6_center);
                    talent_l6_add();
                    break;
                case R.id.talent_l6_right:
                    l6_Left = 0;
                    l6_center = 0;
                    l6_right = 1;
                    level = l6_right;
                    hideRemind();
                    setAddImage(true);
                    talent_dlg_initView_2(12, l6_right);
                    talent_l6_add();
                    break;
                default:
                    break;
                }

            }
        });

        // 减点按钮
        dialog_s6_minus_image = (ImageView) dlg_view.findViewById(R.id.dialog_s6_minus_image);
        // Removes one point from the clicked cell. The else branches only write back 0, so
        // clicking minus at zero has no visible effect.
        dialog_s6_minus_image.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Row two's total is read for every click but only row one's cases use it: row one
                // loses points only while row two is empty.
                int sum5 = l2_Left + l2_right;
                switch (id) {
                case R.id.talent_l1_left:
                    if (sum5 <= 0) {
                        if (l1_Left > 0) {
                            l1_Left = l1_Left - 1;
                            level = l1_Left;
                            int sum = l1_Left + l1_right;
                            // The pair has dropped below 5, so no sibling points can be taken any
                            // more and the reminder is hidden.
                            if (sum < 5) {
                                hideRemind();
                            }
                            talent_dlg_initView_l1(0, l1_Left);
                            talent_l1_add();
                        } else {
                            l1_Left = 0;
                        }
                    }

                    break;
                case R.id.talent_l1_right:
                    if (sum5 <= 0) {
                        if (l1_right > 0) {
                            l1_right = l1_right - 1;
                            level = l1_right;
                            int sums = l1_Left + l1_right;
                            if (sums < 5) {
                                hideRemind();
                            }
                            talent_dlg_initView_l1(1, l1_right);
                            talent_l1_add();
                        } else {
                            l1_right = 0;
                        }
                    }

                    break;
                // Drops the single point; setAddImage(false) swaps the add and minus images back
                // without changing enabled states.
                case R.id.talent_l2_left:
                    if (l2_Left > 0) {
                        l2_Left = l2_Left - 1;
                        level = l2_Left;
                        setAddImage(false);
                        talent_dlg_initView_2(2, l2_Left);
                        talent_l2_add();
                    } else {
                        l2_Left = 0;
                    }

                    break;
                case R.id.talent_l2_right:
                    if (l2_right > 0) {
                        l2_right = l2_right - 1;
                        level = l2_right;
                        setAddImage(false);
                        talent_dlg_initView_2(3, l2_right);
                        talent_l2_add();
                    } else {
                        l2_right = 0;
                    }

                    break;
                case R.id.talent_l3_left:
                    if (l3_Left > 0) {
                        l3_Left = l3_Left - 1;
                        level = l3_Left;
                        int sum3 = l3_Left + l3_right;
                        // Same rule as row one: below a combined 5 the reminder is hidden.
                        if (sum3 < 5) {
                            hideRemind();
                        }
                        talent_dlg_initView_l1(4, l3_Left);
                        talent_l3_add();
                    } else {
                        l3_Left = 0;
                    }

                    break;
                case R.id.talent_l3_right:
                    if (l3_right > 0) {
                        l3_right = l3_right - 1;
                        level = l3_right;
                        int sum3 = l3_Left + l3_right;
                        if (sum3 < 5) {
                            hideRemind();
                        }
                        talent_dlg_initView_l1(5, l3_right);
                        talent_l3_add();
                    } else {
                        l3_right = 0;
                    }

                    break;
                case R.id.talent_l4_left:
                    if (l4_Left > 0) {
                        l4_Left = l4_Left - 1;
                        level = l4_Left;
                        setAddImage(false);
                        talent_dlg_initView_2(6, l4_Left);
                        talent_l4_add();
                    } else {
                        l4_Left = 0;
                    }
                    break;
                case R.id.talent_l4_right:
                    if (l4_right > 0) {
                        l4_right = l4_right - 1;
                        level = l4_right;
                        setAddImage(false);
                        // Here the grid hook runs before the dialog text refresh; the other
                        // single-point cases refresh the dialog first.
                        talent_l4_add();
                        talent_dlg_initView_2(7, l4_right);
                    } else {
                        l4_right = 0;
                    }
                    break;
                case R.id.talent_l5_left:
                    if (l5_Left > 0) {
                        l5_Left = l5_Left - 1;
                        level = l5_Left;
                        int sum6 = l5_Left + l5_right;
                        if (sum6 < 5) {
                            hideRemind();
                        }
                        talent_dlg_initView_l1(8, l5_Left);
                        talent_l5_add();
                    } else {
                        l5_Left = 0;
                    }

                    break;
                case R.id.talent_l5_right:
                    if (l5_right > 0) {
                        l5_right = l5_right - 1;
                        level = l5_right;
                        int sum6 = l5_Left + l5_right;
                        if (sum6 < 5) {
                            hideRemind();
                        }
                        talent_dlg_initView_l1(9, l5_right);
                        talent_l5_add();
                    } else {
                        l5_right = 0;
                    }

                    break;
                // Row six cells only drop their single point; no later row exists to block the
                // change.
                case R.id.talent_l6_left:
                    if (l6_Left > 0) {
                        l6_Left = l6_Left - 1;
                        level = l6_Left;
                        setAddImage(false);
                        talent_dlg_initView_2(10, l6_Left);
                        talent_l6_add();
                    } else {
                        l6_Left = 0;
                    }
                    break;
                case R.id.talent_l6_center:
                    if (l6_center > 0) {
                        l6_center = l6_center - 1;
                        level = l6_center;
                        setAddImage(false);
                        talent_dlg_initView_2(11, l6_center);
                        talent_l6_add();
                    } else {
                        l6_center = 0;
                    }
                    break;
                case R.id.talent_l6_right:
                    if (l6_right > 0) {
                        l6_right = l6_right - 1;
                        level = l6_right;
                        setAddImage(false);
                        talent_dlg_initView_2(12, l6_right);
                        talent_l6_add();
                    } else {
                        l6_right = 0;
                    }
                    break;
                default:
                    break;
                }
            }
        });

        // 图标
        ImageView dialog_s6_image = (ImageView) dlg_view.findViewById(R.id.dialog_s6_image);
        // Any exception from setting the icon is swallowed so the rest of the dialog is still
        // built.
        try {
            dialog_s6_image.setImageResource(image_id);
        } catch (Exception ex) {
        }

        // 名称
        dialog_s6_name = (TextView) dlg_view.findViewById(R.id.dialog_s6_name);
        // A fresh gradient like the one in initView, applied to the talent name text.
        Shader shader = new LinearGradient(0, 0, 0, 20, context.getResources().getColor(R.color.text_start),
                context.getResources().getColor(R.color.text_end), Shader.TileMode.MIRROR);
        dialog_s6_name.getPaint().setShader(shader);
        // 等级
        dialog_s6_level = (TextView) dlg_view.findViewById(R.id.dialog_s6_level);
        // Shows the reset level of 0 until initDlg writes the clicked cell's real count.
        dialog_s6_level.setText("等级: " + level + "/5");
        // 提醒
        dialog_s6_remind = (TextView) dlg_view.findViewById(R.id.dialog_s6_remind);
        // Hidden by default; initDlg and the add handlers show it only when the edited cell's
        // sibling would lose points.
        dialog_s6_remind.setVisibility(View.GONE);
        // 描述
        dialog_s6_desc = (TextView) dlg_view.findViewById(R.id.dialog_s6_desc);
        dialog_s6_next_desc = (TextView) dlg_view.findViewById(R.id.dialog_s6_next_desc);

        // initDlg fills in the clicked cell's text. Nothing in this class ever re-enables a
        // button, so a from_type of 0 or any row rule below leaves that button off for the life of
        // this dialog.
        initDlg(id);
        if (from_type == 0) {
            setButton();
        }
        // For rows two to six, all buttons are disabled until the previous row is filled, which
        // means 5 points for rows one, three and five and 1 point for rows two and four. Each row
        // also disables all buttons when it is empty and the pool is empty, and disables minus
        // when the next row holds points. Example: row_item_num 4 with an l3 total of 4 calls
        // setButton because 4 < 5.
        switch (row_item_num) {
        case 1:
            if (l1_Left + l1_right <= 0 && RemainingPoint <= 0) {
                setButton();
            }
            if (l2_Left + l2_right > 0) {
                setMinButton();
            }
            break;
        case 2:
            if (l1_Left + l1_right < 5) {
                setButton();
            }
            if (l3_Left + l3_right > 0) {
                setMinButton();
            }
            if (l2_Left + l2_right <= 0 && RemainingPoint <= 0) {
                setButton();
            }
            break;
        case 3:
            if (l2_Left + l2_right < 1) {
                setButton();
            }
            if (l4_Left + l4_right > 0) {
                setMinButton();
            }
            if (l3_Left + l3_right <= 0 && RemainingPoint <= 0) {
                setButton();
            }
            break;
        case 4:
            if (l3_Left + l3_right < 5) {
                setButton();
            }
            if (l5_Left + l5_right > 0) {
                setMinButton();
            }
            if (l4_Left + l4_right <= 0 && RemainingPoint <= 0) {
                setButton();
            }
            break;
        case 5:
            if (l6_Left + l6_center + l6_right > 0) {
                setMinButton();
            }
            if (l4_Left + l4_right < 1) {
                setButton();
            }
            if (l5_Left + l5_right <= 0 && RemainingPoint <= 0) {
                setButton();
            }
            break;
        case 6:
            if (l5_Left + l5_right < 5) {
                setButton();
            }
            if (l6_Left + l6_center + l6_right <= 0 && RemainingPoint <= 0) {
                setButton();
            }
            break;
        default:
            break;
        }

    }

    /**
     * Shows the _p images and disables all three buttons; it is the only place max and add are
     * disabled.
     */
    private void setButton() {
        dialog_s6_minus_image.setImageResource(R.drawable.dlg_minus_p);
        dialog_s6_minus_image.setEnabled(false);
        dialog_s6_max_image.setImageResource(R.drawable.dlg_max_p);
        dialog_s6_max_image.setEnabled(false);
        dialog_s6_add_image.setImageResource(R.drawable.dlg_add_p);
        dialog_s6_add_image.setEnabled(false);
    }

    /**
     * Disables only the minus button; add and max stay as they were.
     */
    private void setMinButton() {
        dialog_s6_minus_image.setImageResource(R.drawable.dlg_minus_p);
        dialog_s6_minus_image.setEnabled(false);
    }

    /**
     * true pairs the _p add image with the _d minus image and false does the reverse; only images
     * change, never enabled states.
     */
    private void setAddImage(boolean flag) {
        if (flag == true) {
            dialog_s6_add_image.setImageResource(R.drawable.dlg_add_p);
            dialog_s6_minus_image.setImageResource(R.drawable.dlg_minus_d);
        } else {
            dialog_s6_add_image.setImageResource(R.drawable.dlg_add_d);
            dialog_s6_minus_image.setImageResource(R.drawable.dlg_minus_p);
        }
    }

    /**
     * Changes the minus image only; the button stays clickable.
     */
    private void setMinus() {
        dialog_s6_minus_image.setImageResource(R.drawable.dlg_minus_p);
    }

    /**
     * Loads the clicked cell's text into the dialog and sets the reminder and button images from
     * the current counters, before showTalentInfo applies any disabling rules.
     */
    public void initDlg(int id) {
        switch (id) {
        case R.id.talent_l1_left:
            int sums = l1_Left + l1_right;
            // A full pair first shows the reminder, then hides it when this side holds all 5, so
            // it stays only while the sibling has points.
            if (sums >= 5) {
                setremind(0, l1_Left, true);
                if (l1_Left == 5) {
                    hideRemind();
                }
            }
            talent_dlg_initView_l1(0, l1_Left);
            break;
        case R.id.talent_l1_right:
            int sums1 = l1_Left + l1_right;
            if (sums1 >= 5) {
                setremind(1, l1_right, false);
                if (l1_right == 5) {
                    hideRemind();
                }
            }
            talent_dlg_initView_l1(1, l1_right);
            break;
        case R.id.talent_l2_left:
            // In single-point rows the reminder appears only when the other side is the one
            // currently chosen.
            if (l2_right > 0) {
                setremind(2, l2_Left, true);
            }
            // The add image follows whether this side is chosen: _p when it holds its point, _d
            // when it is empty.
            if (l2_Left > 0) {
                setAddImage(true);
            } else {
                setAddImage(false);
            }
            talent_dlg_initView_2(2, l2_Left);
            break;
        case R.id.talent_l2_right:
            if (l2_Left > 0) {
                setremind(3, l2_right, false);
            }
            if (l2_right > 0) {
                setAddImage(true);
            } else {
                setAddImage(false);
            }
            talent_dlg_initView_2(3, l2_right);
            break;
        case R.id.talent_l3_left:
            int sums2 = l3_Left + l3_right;
            if (sums2 >= 5) {
                setremind(4, l3_Left, true);
                if (l3_Left == 5) {
                    hideRemind();
                }
            }
            talent_dlg_initView_l1(4, l3_Left);
            break;
        case R.id.talent_l3_right:
            int sums3 = l3_Left + l3_right;
            if (sums3 >= 5) {
                setremind(5, l3_right, false);
                if (l3_right == 5) {
                    hideRemind();
                }
            }
            talent_dlg_initView_l1(5, l3_right);
            break;
        case R.id.talent_l4_left:
            if (l4_right > 0) {
                setremind(6, l4_Left, true);
            }
            if (l4_Left > 0) {
                setAddImage(true);
            } else {
                setAddImage(false);
            }
            talent_dlg_initView_2(6, l4_Left);
            break;
        case R.id.talent_l4_right:
            if (l4_Left > 0) {
                setremind(7, l4_right, false);
            }
            if (l4_right > 0) {
                setAddImage(true);
            } else {
                setAddImage(false);
            }
            talent_dlg_initView_2(7, l4_right);
            break;
        case R.id.talent_l5_left:
            int sums4 = l5_Left + l5_right;
            if (sums4 >= 5) {
                setremind(8, l5_Left, true);
                if (l5_Left == 5) {
                    hideRemind();
                }
            }
            talent_dlg_initView_l1(8, l5_Left);
            // Same lock as setMinButton, written inline: points in row six keep row five's minus
            // disabled.
            if (l6_Left + l6_center + l6_right > 0) {
                dialog_s6_minus_image.setImageResource(R.drawable.dlg_minus_p);
                dialog_s6_minus_image.setEnabled(false);
            }
            break;
        case R.id.talent_l5_right:
            int sums5 = l5_Left + l5_right;
            if (sums5 >= 5) {
                setremind(9, l5_right, false);
                if (l5_right == 5) {
                    hideRemind();
                }
            }
            talent_dlg_initView_l1(9, l5_right);
            if (l6_Left + l6_center + l6_right > 0) {
                dialog_s6_minus_image.setImageResource(R.drawable.dlg_minus_p);
                dialog_s6_minus_image.setEnabled(false);
            }
            break;
        // Each row-six cell passes its own flag so setremind6 names the two cells other than this
        // one.
        case R.id.talent_l6_left:
            if (l6_center + l6_right > 0) {
                setremind6(11, 1);
            }
            if (l6_Left > 0) {
                setAddImage(true);
            } else {
                setAddImage(false);
            }
            talent_dlg_initView_2(10, l6_Left);
            break;
        case R.id.talent_l6_center:
            if (l6_Left + l6_right > 0) {
                setremind6(11, 2);
            }
            if (l6_center > 0) {
                setAddImage(true);
            } else {
                setAddImage(false);
            }
            talent_dlg_initView_2(11, l6_center);
            break;
        case R.id.talent_l6_right:
            if (l6_Left + l6_center > 0) {
                setremind6(11, 3);
            }
            if (l6_right > 0) {
                setAddImage(true);
            } else {
                setAddImage(false);
            }
            talent_dlg_initView_2(12, l6_right);
            break;
        default:
            break;
        }
    }

    /**
     * initDlg always passes 11, row six's center index. flag6 1, 2 and 3 name the two cells other
     * than left, center and right: 1 reads indexes 11 and 12, 2 reads 10 and 12, and 3 reads 10
     * and 11.
     */
    public void setremind6(int position, int flag6) {
        if (jsonMode != null) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("选择这个将会移除在");
            try {
                // A failed lookup, including a null mTalentsId or an index past the array, is
                // swallowed by the catch, and the reminder then stays as it was.
                if (mTalentsId.length >= position + 1) {
                    switch (flag6) {
                    case 1:
                        buffer.append(getTalentInfoById(mTalentsId[position]).getName());
                        buffer.append("和");
                        buffer.append(getTalentInfoById(mTalentsId[position + 1]).getName());
                        break;
                    case 2:
                        buffer.append(getTalentInfoById(mTalentsId[position - 1]).getName());
                        buffer.append("和");
                        buffer.append(getTalentInfoById(mTalentsId[position + 1]).getName());
                        break;
                    case 3:
                        buffer.append(getTalentInfoById(mTalentsId[position - 1]).getName());
                        buffer.append("和");
                        buffer.append(getTalentInfoById(mTalentsId[position]).getName());
                        break;
                    default:
                        break;
                    }
                    // Closing text shared with setremind; the message goes into the same reminder
                    // view.
                    buffer.append("的天赋点数。");

                    dialog_s6_remind.setText(buffer.toString());
                    dialog_s6_remind.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * talentId is the mTalentsId index, as listed on that field, and addpoints is the cell's
     * current count (0 to 5). The level label is written before the try, so it updates even when
     * the talent lookup fails.
     */
    private void talent_dlg_initView_l1(int talentId, int addpoints) {
        if (jsonMode != null) {
            if (dialog_s6_level != null) {
                dialog_s6_level.setText("等级: " + addpoints + "/5");
            }

            try {
                if (mTalentsId.length >= talentId) {
                    String name = getTalentInfoById(mTalentsId[talentId]).getName();
                    dialog_s6_name.setText(name);
                    // The CN text holds one description per level separated by "|". Example: at
                    // addpoints 2, desc shows str[1] and the next-level line shows str[2].
                    String[] str = getTalentInfoById(mTalentsId[talentId]).getCN().split("\\|");
                    // At 0 points there is no current effect to describe, so the description is
                    // hidden and minus gets its _p image.
                    if (addpoints == 0) {
                        dialog_s6_minus_image.setImageResource(R.drawable.dlg_minus_p);
                        dialog_s6_desc.setVisibility(View.GONE);
                    } else {
                        dialog_s6_minus_image.setImageResource(R.drawable.dlg_minus_d);
                        dialog_s6_desc.setVisibility(View.VISIBLE);
                        dialog_s6_desc.setText(str[addpoints - 1]);
                    }

                    // At 5 points there is no next level, so that line is hidden; below 5 it needs
                    // str[addpoints] to exist.
                    if (addpoints >= 5) {
                        dialog_s6_next_desc.setVisibility(View.GONE);
                    } else {
                        dialog_s6_next_desc.setText("下一级\n" + str[addpoints]);
                        dialog_s6_next_desc.setVisibility(View.VISIBLE);
                    }
                    // Only images change here: at 5 max and add show _p, otherwise _d, and the
                    // buttons stay as enabled as before.
                    if (addpoints == 5) {
                        dialog_s6_max_image.setImageResource(R.drawable.dlg_max_p);
                        dialog_s6_add_image.setImageResource(R.drawable.dlg_add_p);
                    } else {
                        dialog_s6_max_image.setImageResource(R.drawable.dlg_max_d);
                        dialog_s6_add_image.setImageResource(R.drawable.dlg_add_d);
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Linear scan of the page's data list by ID, where a later match replaces an earlier one.
     * Returns a new empty talentBeanData instead of null when jsonMode is null, the id is empty or
     * nothing matches, so callers can chain getName and getCN without a null check.
     */
    private talentBeanData getTalentInfoById(String talentId) {

        talentBeanData talentInfo = new talentBeanData();
        if (jsonMode != null) {
            if (!TextUtils.isEmpty(talentId)) {
                ArrayList<talentBeanData> talentDataList = jsonMode.getData();
                if (null != talentDataList && talentDataList.size() != 0) {
                    for (talentBeanData data : talentDataList) {
                        if (data != null) {
                            if (talentId.equals(data.getID())) {
                                talentInfo = data;
                            }
                        }
                    }
                }
            }
        }
        return talentInfo;
    }

    /**
     * Single-point talents show their whole CN text as the description, the level as n/1, and
     * never a next-level line.
     */
    private void talent_dlg_initView_2(int talentId, int addpoints) {
        if (jsonMode != null) {
            if (dialog_s6_level != null) {
                dialog_s6_level.setText("等级: " + addpoints + "/1");
            }
            try {
                // As in talent_dlg_initView_l1, a null array or an index past its end throws into
                // the empty catch and leaves the text unchanged.
                if (mTalentsId.length >= talentId) {
                    String name = getTalentInfoById(mTalentsId[talentId]).getName();
                    dialog_s6_name.setText(name);
                    String cn = getTalentInfoById(mTalentsId[talentId]).getCN();
                    dialog_s6_desc.setText(cn);
                    dialog_s6_next_desc.setVisibility(View.GONE);
                }
            } catch (Exception ex) {

            }
        }
    }

    /**
     * isleft picks the sibling at position+1, otherwise position-1. Example: position 5 (row three
     * right) with isleft false names index 4, row three left.
     */
    public void setremind(int position, int flag, Boolean isleft) {
        if (jsonMode != null) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("选择这个将会移除在");
            try {
                // The guard needs room for position+1; a left-side lookup past the end or a null
                // array is caught below.
                if (mTalentsId.length >= position + 1) {
                    if (isleft) {
                        buffer.append(getTalentInfoById(mTalentsId[position + 1]).getName());
                    } else {
                        buffer.append(getTalentInfoById(mTalentsId[position - 1]).getName());
                    }
                    buffer.append("的天赋点数。");
                    dialog_s6_remind.setText(buffer.toString());
                    dialog_s6_remind.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Called by initView once every image field is bound, and again by cleanPonit after the
     * counters are zeroed.
     */
    abstract void initImageView();

    /**
     * Has no null check: dialog_s6_remind is bound only in showTalentInfo, so this needs a dialog
     * to have been built first.
     */
    public void hideRemind() {
        dialog_s6_remind.setVisibility(View.GONE);
    }

    /**
     * Called by initView, setSumPoint(int) and cleanPonit, each time after SumPoint or the
     * counters have been updated.
     */
    abstract void setSumPoint();

    /**
     * The row hooks run after that row's counters change in the dialog handlers and for every row
     * in setData; cleanPonit does not call them.
     */
    abstract void talent_l1_add();

    abstract void talent_l2_add();

    abstract void talent_l3_add();

    abstract void talent_l4_add();

    abstract void talent_l5_add();

    abstract void talent_l6_add();

    /**
     * Plain sum of all thirteen counters. Example: the counts loaded from 5010500150100 sum to
     * 5+1+5+1+5+1 = 18.
     */
    public int getPoint() {
        int point = l1_Left + l1_right + l2_Left + l2_right + l3_Left + l3_right + l4_Left + l4_right + l5_Left
                + l5_right + l6_Left + l6_center + l6_right;
        return point;
    }

    /**
     * 清除所有点数并重置界面
     */
    public void cleanPonit() {
        // Resets every counter and cell look. offensiveText must already be set through
        // setTextView, since it is written below. RemainingPoint is recomputed from SumPoint.
        l1_Left = 0;
        l1_right = 0;
        l2_Left = 0;
        l2_right = 0;
        l3_Left = 0;
        l3_right = 0;
        l4_Left = 0;
        l4_right = 0;
        l5_Left = 0;
        l5_right = 0;
        l6_Left = 0;
        l6_center = 0;
        l6_right = 0;
        // Runs with every counter already zero, so the subclass redraws an empty grid.
        initImageView();
        // Only the five-point rows have level labels to reset.
        talent_l1_text_left.setText("0/5");
        talent_l1_text_right.setText("0/5");
        talent_l3_text_left.setText("0/5");
        talent_l3_text_right.setText("0/5");
        talent_l5_text_left.setText("0/5");
        talent_l5_text_right.setText("0/5");
        offensiveText.setText("凶猛 0");
        // Runs after the counters are cleared, so the hook sees an empty grid against the current
        // SumPoint.
        setSumPoint();

        // Cell backgrounds and the single-point row backgrounds all go back to text_1_n here
        // rather than through the row hooks.
        talent_l1_left.setBackgroundResource(R.drawable.text_1_n);
        talent_l1_right.setBackgroundResource(R.drawable.text_1_n);
        talentImage_l2_right_background.setImageResource(R.drawable.text_1_n);
        talentImage_l2_left_background.setImageResource(R.drawable.text_1_n);
        talent_l3_left.setBackgroundResource(R.drawable.text_1_n);
        talent_l3_right.setBackgroundResource(R.drawable.text_1_n);
        talentImage_l4_right_background.setImageResource(R.drawable.text_1_n);
        talentImage_l4_left_background.setImageResource(R.drawable.text_1_n);
        talent_l5_left.setBackgroundResource(R.drawable.text_1_n);
        talent_l5_right.setBackgroundResource(R.drawable.text_1_n);
        talentImage_l6_right_background.setImageResource(R.drawable.text_1_n);
        talentImage_l6_left_background.setImageResource(R.drawable.text_1_n);
        talentImage_l6_center_background.setImageResource(R.drawable.text_1_n);
    }

    /**
     * Must run before cleanPonit, which writes to this label without a null check.
     */
    public void setTextView(TextView text) {
        offensiveText = text;
    }

    /**
     * Needs at least 13 characters, one per counter, in the order l1_Left, l1_right, l2_Left
     * through l6_right. Example: 5010500150100 gives 5/0 in row one, left in row two, 5/0 in row
     * three, right in row four, 5/0 in row five and left in row six.
     */
    public void setData(String data) {
        if (TextUtils.isEmpty(data) || data.length() < 13) {
            return;
        }
        // Sized to the 22 characters getPointData writes; the loop below zeroes it again before
        // parsing.
        int[] point = new int[22];
        int i = 0;
        int j = 0;
        for (j = 0; j < 22; j++) {
            point[j] = 0;
        }
        int length = data.length();
        // Characters past 22 are ignored, and only the first 13 positions feed counters.
        if (length > 22) {
            length = 22;
        }
        for (i = 0; i < length; i++) {
            try {
                // Each character is read as one digit; a non-digit becomes 0, so no counter can
                // load a value above 9.
                point[i] = Integer.parseInt(data.substring(i, i + 1));
            } catch (Exception ex) {
                point[i] = 0;
            }
        }
        l1_Left = point[0];
        l1_right = point[1];
        l2_Left = point[2];
        l2_right = point[3];
        l3_Left = point[4];
        l3_right = point[5];
        l4_Left = point[6];
        l4_right = point[7];
        l5_Left = point[8];
        l5_right = point[9];
        l6_Left = point[10];
        l6_center = point[11];
        l6_right = point[12];

        // Every row hook runs so the grid shows the loaded counts; setSumPoint and the dialog are
        // not touched.
        talent_l1_add();
        talent_l2_add();
        talent_l3_add();
        talent_l4_add();
        talent_l5_add();
        talent_l6_add();

    }

    /**
     * Writes the 13 counters followed by nine zeros, 22 characters in all, in the order setData
     * reads them. Each counter is appended as decimal text, so a value above 9 would take two
     * characters and shift every later field.
     */
    public String getPointData() {
        StringBuffer pointdata = new StringBuffer();
        pointdata.append(l1_Left).append(l1_right).append(l2_Left).append(l2_right).append(l3_Left).append(l3_right)
                .append(l4_Left).append(l4_right).append(l5_Left).append(l5_right).append(l6_Left).append(l6_center)
                .append(l6_right).append("000000000");
        return pointdata.toString();
    }

}
