/*
 * Full-screen bottom dialog for saving a plan, with a name field, a description field and a
 * horizontal list in which chess pieces are picked. The caller's selectedIds list is kept and
 * changed in place by toggleChess. It is also handed to the adapter and to SaveClickListener, so
 * onSave receives that same list. The save button stays disabled until SaveNameTextWatcher sees a
 * non-blank name. Selection is capped at 2 when chessType is "lolchess" and at 5 otherwise.
 */
package com.pelrodex.zzq.plan.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.base.util.StatusBarHelper2;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.entity.ChessDetailBean;
import com.pelrodex.zzq.plan.adapter.PrecedenceChessAdapter;

import java.util.List;

public class PrecedenceChessDialog extends Dialog {

    private TextView titleView; //核心棋子或优先选择标题
    EditText nameEdit; //方案标题
    EditText descEdit; //简述描述
    TextView saveView; //保存
    private TextView countView; //已选计数
    private RecyclerView recyclerView;

    private PrecedenceChessAdapter adapter;

    private Context context;

    private List<ChessDetailBean> chessList;

    /**
     * The caller's list of chosen ids, edited in place by toggleChess and later passed to onSave.
     */
    private List<String> selectedIds;

    private String planName;

    private String planDesc;

    /**
     * "lolchess" selects the core chess title and a cap of 2; any other value, null included,
     * selects the preferred title and a cap of 5.
     */
    private String chessType;

    /**
     * setupViews replaces this with the smaller of the type's cap and the list size; it is only
     * used in the counter text.
     */
    private int maxCount = 5;

    public PrecedenceChessDialog(Context context, List<ChessDetailBean> chessList, List<String> selectedIds,
                                 String planName, String planDesc, String chessType) {
        // Defaults to the bottom-dialog theme.
        this(context, R.style.zzq_BottomDialogTheme, chessList, selectedIds, planName, planDesc, chessType);

    }

    public PrecedenceChessDialog(Context context, int themeResId, List<ChessDetailBean> chessList,
                                 List<String> selectedIds, String planName, String planDesc, String chessType) {
        super(context, themeResId);
        this.context = context;
        this.chessList = chessList;
        this.selectedIds = selectedIds;
        this.planName = planName;
        this.planDesc = planDesc;
        this.chessType = chessType;

        // Must come before the findViewById calls below, which look up views in this layout.
        setContentView(R.layout.zzq_dialog_save_plan);
        // The window resizes when the keyboard opens so the fields stay in view, and the keyboard
        // starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager
                .LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // The window fills the screen and the layout splits it into a tappable top strip and a 460
        // dp content panel.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);

        titleView = findViewById(R.id.tv_core_chess_str);
        RelativeLayout rlTop = findViewById(R.id.rl_top);
        LinearLayout.LayoutParams rltopParams = (LinearLayout.LayoutParams) rlTop.getLayoutParams();
        // The top strip takes the remaining height: for example a 1920 px screen at density 3 with
        // a 72 px status bar gives 1920 − 1380 − 72 = 468 px.
        rltopParams.height = ScreenUtil2.getScreenHeight(context) - ScreenUtil2.dpToPx(460, context) - StatusBarHelper2
                .getStatusBarHeight(context);
        rlTop.setLayoutParams(rltopParams);
        RelativeLayout rlContent = findViewById(R.id.rl_content);
        ViewGroup.LayoutParams p = rlContent.getLayoutParams();
        p.height = ScreenUtil2.dpToPx(460, context);
        rlContent.setLayoutParams(p);

        // A tap on the content panel only hides the keyboard, while a tap on the top strip also
        // closes the dialog.
        rlContent.setOnClickListener(new HideKeyboardClickListener(this, rlContent));
        rlTop.setOnClickListener(new HideKeyboardDismissListener(this, rlContent));

        nameEdit = findViewById(R.id.et_plan_name);
        descEdit = findViewById(R.id.et_desc);
        saveView = findViewById(R.id.tv_save);
        // Stays disabled until the name watcher below sees non-blank text.
        saveView.setEnabled(false);
        countView = findViewById(R.id.tv_num);
        recyclerView = findViewById(R.id.recyclerView_chess);

        nameEdit.addTextChangedListener(new SaveNameTextWatcher(this));

        // The listener receives selectedIds itself, so it reports the selection as it stands when
        // save is tapped.
        saveView.setOnClickListener(new SaveClickListener(this, selectedIds));

        // Needs the views found above.
        setupViews();
    }

    /**
     * Sets the title and counter cap by chess type, fills in the name and description, and
     * attaches the horizontal chess list together with its item click handler.
     */
    private void setupViews() {
        if ("lolchess".equals(chessType)) {
            titleView.setText("核心棋子");
            // For example, with 7 chess pieces the cap is 2, and with only 1 it is 1.
            maxCount = chessList.size() >= 2 ? 2 : chessList.size();
        } else {
            titleView.setText("优先选择");
            maxCount = chessList.size() >= 5 ? 5 : chessList.size();
        }
        if (!TextUtils.isEmpty(planName)) {
            nameEdit.setText(planName);
            // Puts the cursor at the end of the filled-in name.
            nameEdit.setSelection(planName.length());
        }

        if (!TextUtils.isEmpty(planName)) {
            descEdit.setText(planDesc);
        }

        // The counter shows the current selection size against maxCount through the
        // zzq_click_choose format.
        countView.setText(context.getString(R.string.zzq_click_choose, selectedIds.size(), maxCount));

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new PrecedenceChessAdapter(R.layout.zzq_item_precedence_chess, chessList, context, selectedIds);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ChessItemClickListener(this));
    }

    /**
     * Removes the tapped chess id if it is selected, otherwise adds it while under the fixed cap
     * of 2 or 5, or shows a toast. Afterwards it refreshes the adapter and the counter.
     */
    void toggleChess(int position) {

        // 已选中则取消，否则在上限内加入
        boolean isSelected = false;
        int index = -1;
        // The loop does not break, so with duplicate ids the index ends on the last match and only
        // that entry is removed.
        for (int i = 0; i < this.selectedIds.size(); i++) {
            if (this.selectedIds.get(i).equals(this.chessList.get(position).getId())) {
                index = i;
                isSelected = true;
            }
        }

        if (isSelected) {
            // remove(int) removes by index, not by value.
            selectedIds.remove(index);
        } else {
            if ("lolchess".equals(chessType)) {
                // For example, with 2 ids already chosen, tapping a third unselected chess only
                // shows the toast.
                if (selectedIds.size() < 2) {
                    selectedIds.add(chessList.get(position).getId());
                } else {
                    ToastUtil.showToast("最多只能选择2个核心棋子喔");
                }
            } else {
                if (selectedIds.size() < 5) {
                    selectedIds.add(chessList.get(position).getId());
                } else {
                    ToastUtil.showToast("最多只能选择5个优先棋子喔");
                }
            }
        }
        // The adapter is given the list after every tap, whether or not it changed.
        adapter.setSelectedIds(selectedIds);
        countView.setText(context.getString(R.string.zzq_click_choose, selectedIds.size(), maxCount));

    }

    /**
     * Without a listener, tapping save does nothing.
     */
    public void setOnSaveListener(OnSaveListener listener) {
        this.listener = listener;
    }

    OnSaveListener listener;

    /**
     * Receives the trimmed name, the trimmed description and the selected id list.
     */
    public interface OnSaveListener {
        void onSave(String inputName, String inputDesc, List<String> selectedChessIds);
    }
}
