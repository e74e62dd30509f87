/*
 * Binds a list of answer options to rows and colours each row by whether it is selected and
 * whether it is a right answer. Each row gets an OptionClickListener that reads and updates this
 * adapter's listener, multiSelect and selectedPosition fields. That listener toggles the
 * selection, then calls back here through isSelectedCorrect or isAllCorrect to decide which
 * SelectionListener method to fire.
 */
package com.pelrodex.user.evaluation.adapter;

import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.user.R;
import com.pelrodex.user.evaluation.entity.TestSubjectEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TaskSubjectAdapter extends BaseQuickAdapter<TestSubjectEntity.SubOption, BaseViewHolder> {
    public static String[] optionLabels = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I","J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T","U", "V", "W", "X", "Y", "Z"};
    private int wrongColor = Color.parseColor("#F05353");
    private int wrongBackgroundColor = Color.parseColor("#fbe8e9");
    private int correctColor = Color.parseColor("#4A90E2");
    private int defaultBackgroundColor = Color.parseColor("#fff8f8f8");
    SelectionListener listener;
    boolean multiSelect = false;
    /**
     * Index of the row tapped last in multiSelect mode; -1 means none, and setNewData resets it to
     * -1 so an old index does not carry over to a new option list.
     */
    int selectedPosition = -1;

    public TaskSubjectAdapter(List<TestSubjectEntity.SubOption> data) {
        super(R.layout.news_test_subject_cell, data);
    }

    private void bindClickListener(ConstraintLayout layout, int position, TestSubjectEntity.SubOption subOption) {
        layout.setOnClickListener(new OptionClickListener(this, position, subOption));
    }

    boolean isSelectedCorrect(TestSubjectEntity.SubOption subOption) {
        return subOption.getSelected() && subOption.getIs_answer();
    }

    @Override
    protected void convert(BaseViewHolder helper, TestSubjectEntity.SubOption item) {
        // The click listener captures this position at bind time, so rows are rebound after each
        // tap (notifyItemChanged or notifyDataSetChanged) to keep both the position and the
        // colours current.
        int position = helper.getLayoutPosition();
        TextView textView = (AppCompatTextView) helper.getView(R.id.tv_content);
        ConstraintLayout layout = helper.getView(R.id.root_layout);
        bindClickListener(layout, position, item);
        // 设置字间距，API >= 21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textView.setLetterSpacing(0.05f);
        }
        textView.setText(String.format(Locale.CHINESE, "%s", item.getContent()));
        boolean isRightAnswer = item.getIs_answer();
        int color;
        int backgroundColor;
        // Three cases: selected and wrong shows the error icon with red text on a pink background;
        // selected and right shows the right icon with blue text on the default background;
        // anything unselected hides the icon and uses the t_11 colour on the default background.
        if (!item.getSelected() || !isRightAnswer) {
            if (item.getSelected() && !isRightAnswer) {
                // 点击了错误
                helper.setVisible(R.id.img_statue, true);
                helper.setImageResource(R.id.img_statue, R.drawable.news_anwser_error);
                textView.setTextColor(wrongColor);
                backgroundColor = wrongBackgroundColor;
            } else {
                color = mContext.getResources().getColor(R.color.t_11);
                backgroundColor = defaultBackgroundColor;
                helper.setVisible(R.id.img_statue, false);
                textView.setTextColor(color);

            }
        } else {
            // 点击了正确
            helper.setVisible(R.id.img_statue, true);
            helper.setImageResource(R.id.img_statue, R.drawable.news_anwser_right);
            textView.setTextColor(correctColor);
            backgroundColor = defaultBackgroundColor;
        }
        layout.setBackgroundColor(backgroundColor);

    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    /**
     * True when every option matches the answer key: selected options are right answers and
     * unselected ones are not. For options [right, wrong], selecting only the first gives 2
     * matches out of 2, so true; selecting both gives 1 of 2, so false. An empty list yields 0 ==
     * 0, so true.
     */
    public boolean isAllCorrect() {
        ArrayList<Boolean> trueList = new ArrayList<>();
        for (TestSubjectEntity.SubOption subOption : getData()) {
            boolean correctAnswer = subOption.getIs_answer();
            if ((subOption.getSelected() && correctAnswer == true) || (!subOption.getSelected() && correctAnswer != true)) {
                trueList.add(true);
            } else {
                trueList.add(false);
            }
        }

        int allCorrectCount = 0;
        for (Boolean aBoolean : trueList) {
            if (aBoolean) {
                allCorrectCount += 1;
            }
        }
        return allCorrectCount == getData().size();
    }

    @Override
    public void setNewData(@Nullable List<TestSubjectEntity.SubOption> data) {
        super.setNewData(data);
        selectedPosition = -1;
    }

    public interface SelectionListener {
        void onAllCorrect();
        void onNotAllCorrect();
    }
}
