/*
 * Runs a one-time questionnaire. onCreate wires the views and calls loadFirstQuestion, and
 * QuestionLoadConsumer stores the fetched list in questions and shows entry 0.
 * QuestionOptionAdapter draws the current question's options. A single-choice pick records its
 * value in answers and, unless the question is marked finished, shows the question at the option's
 * next index 100 ms later. Multiple-choice answers are recorded only when the start button is
 * tapped, which then submits the whole answers map. SubmitSuccessConsumer opens the home screen.
 * The fields questions, answers and retryView are package-visible because those helper classes
 * read and write them.
 */
package com.pelrodex.home.main.activity.startquestion;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvenix.philer.activity.ActivityBase;
import com.evvenix.philer.adapter.AdapterBase;
import com.pelrodex.home.R;
import com.pelrodex.home.net.HomeNetHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityStartQuestion extends ActivityBase implements View.OnClickListener {
    private TextView questionText;
    private RecyclerView contentRecycler;
    private TextView startButton;
    private QuestionOptionAdapter optionAdapter;
    /**
     * Question list from the server; an option's next value is an index into this list.
     */
    List<BeanFristInQuestion> questions;
    /**
     * Maps a question key to its chosen value: one value for single choice, a comma-joined list
     * for multiple choice. Entries persist across questions, so the submission carries every
     * answer given along the path, and revisiting a key overwrites its entry.
     */
    Map<String, String> answers = new HashMap<>();
    /**
     * Shown by QuestionLoadErrorConsumer and hidden by QuestionLoadConsumer; tapping it reloads
     * through RetryClickListener.
     */
    View retryView;

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Three or more options get a three-column grid and fewer get one column; for example, 4
     * options fill one row of 3 and a row of 1. Any exception, such as an out-of-range position or
     * questions still null before loading, is printed and the rest of the update is skipped.
     */
    void showQuestion(int position) {
        try {
            BeanFristInQuestion question = questions.get(position);
            questionText.setText(question.getQuestion());
            if (question.getAnswer().getOptions().size() >= 3) {
                contentRecycler.setLayoutManager(new GridLayoutManager(this, 3));
            } else {
                contentRecycler.setLayoutManager(new LinearLayoutManager(this));
            }

            optionAdapter.bindQuestion(question);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on a question marked finished and leaves the button untouched otherwise. With at
     * least one option selected, the button is enabled with the blue fill and white text;
     * otherwise it is disabled with the translucent fill and dark text.
     */
    private void updateStartButton() {
        if (optionAdapter.currentQuestion.isFinished()) {
            if (optionAdapter.selectedItems.size() > 0) {
                startButton.setEnabled(true);
                startButton.setBackgroundResource(R.drawable.solid_circle_089aff);
                startButton.setTextColor(Color.parseColor("#ffffff"));
            } else {
                startButton.setEnabled(false);
                startButton.setBackgroundResource(R.drawable.solid_circle_59ffffff);
                startButton.setTextColor(Color.parseColor("#222222"));
            }
        }
    }

    /**
     * With nothing selected in a multiple-choice question, the tap returns without submitting.
     * Single-choice answers were already stored by onSelectionChanged, so every other type goes
     * straight to submission.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvStart) {   //提交回答
            BeanFristInQuestion currentQuestion = optionAdapter.currentQuestion;
            String type = currentQuestion.getAnswer().getType();

            if ("multiple".equals(type)) {
                ArrayList<BeanFristInQuestion.AnswerBean.OptionsBean> optionsBeans = optionAdapter.selectedItems;
                if (optionsBeans.size() == 0) return;

                String value = "";
                for (BeanFristInQuestion.AnswerBean.OptionsBean bean : optionsBeans) {
                    value += bean.getValue() + ",";
                }

                // The size check above guarantees value ends in a comma, so this removes exactly
                // that comma; for example, values a, b and c give "a,b,c".
                value = value.substring(0, value.length() - 1);
                answers.put(currentQuestion.getKey(), value);
            }

            submitAnswers();
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startquestion);
        questionText = findViewById(R.id.tv_question_titile);
        contentRecycler = findViewById(R.id.rvContent);
        retryView = findViewById(R.id.reTry);
        retryView.setOnClickListener(new RetryClickListener(this));
        optionAdapter = new QuestionOptionAdapter(this);
        contentRecycler.setAdapter(optionAdapter);
        startButton = findViewById(R.id.tvStart);
        startButton.setOnClickListener(this);
        // Called last because the load result reaches showQuestion, which needs optionAdapter,
        // startButton and the recycler to be set.
        loadFirstQuestion();
    }

    /**
     * Fetches on the io scheduler and delivers on the main thread, because both consumers touch
     * views; RetryClickListener calls this again.
     */
    final void loadFirstQuestion() {
        HomeNetHelper.INSTANCE.getFirstInQuestion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuestionLoadConsumer(this), new QuestionLoadErrorConsumer(this));
    }

    /**
     * Sends the entire answers map, not only the current question's answer.
     */
    private void submitAnswers() {
        HomeNetHelper.INSTANCE.submibQuestion(answers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubmitSuccessConsumer(this), new SubmitErrorConsumer(this));
    }


    /**
     * Inner class so that binding and selection can update the activity's startButton, answers and
     * questionText.
     */
    class QuestionOptionAdapter extends AdapterBase<BeanFristInQuestion.AnswerBean.OptionsBean> {
        BeanFristInQuestion currentQuestion;

        public QuestionOptionAdapter(Activity activity) {
            super(activity, R.layout.adapter_starquestion);
        }

        /**
         * Shows the start button once a finished question arrives; nothing here hides it again.
         * Picks the two-option layout when there are exactly two options. Sets select mode 1 for
         * single choice, or mode 2 with maxSelection 3 otherwise, then replaces the items and
         * refreshes the button.
         */
        private void bindQuestion(BeanFristInQuestion question) {
            currentQuestion = question;
            if (question.isFinished()) {
                startButton.setVisibility(View.VISIBLE);
            }

            BeanFristInQuestion.AnswerBean answer = question.getAnswer();
            List<BeanFristInQuestion.AnswerBean.OptionsBean> options = answer.getOptions();
            boolean single = "single".equals(answer.getType());

            if (options.size() == 2) {  //两个选项时使用专用布局
                layoutId = R.layout.adapter_starquestion_masttow;
            } else {
                layoutId = R.layout.adapter_starquestion;
            }

            if (single) {
                optionAdapter.setSelectMode(1);
            } else {
                optionAdapter.setSelectMode(2);
                optionAdapter.maxSelection = 3;
            }

            optionAdapter.setItems(options);
            updateStartButton();
        }

        @Override
        protected void bindItem(HolderBaseAdapter holder, BeanFristInQuestion.AnswerBean.OptionsBean item, int position) {
            holder.setIsRecyclable(false);
            TextView textView = (TextView) holder.findView(R.id.tvContent);
            textView.setText("" + item.getName());

            // In the two-option layout, only the first row shows topView.
            if (layoutId == R.layout.adapter_starquestion_masttow) {
                View topView = holder.findView(R.id.topView);
                if (position == 0) {
                    topView.setVisibility(View.VISIBLE);
                } else {
                    topView.setVisibility(View.GONE);
                }
            }

            // Selected options get the same blue fill as the enabled start button, others the
            // translucent one.
            boolean select = isSelected(item);
            int drawableId = (select) ? R.drawable.solid_circle_089aff : R.drawable.solid_circle_59ffffff;
            textView.setBackgroundResource(drawableId);
        }

        /**
         * For single choice, the picked value is stored at once under the question key. If the
         * question is not finished, ShowQuestionRunnable is posted through questionText to run on
         * the main thread after 100 ms with the option's next index. On a finished question, the
         * value waits for the start tap.
         */
        @Override
        public void onSelectionChanged(List<Integer> checkedPositions, BeanFristInQuestion.AnswerBean.OptionsBean itemModel) {
            super.onSelectionChanged(checkedPositions, itemModel);
            String type = currentQuestion.getAnswer().getType();

            //如果是单选：跳转到下一项
            if ("single".equals(type)) {
                answers.put(currentQuestion.getKey(), itemModel.getValue());
            }
            if ("single".equals(type) && !currentQuestion.isFinished()) {
                int next = itemModel.getNext();
                questionText.postDelayed(new ShowQuestionRunnable(ActivityStartQuestion.this, next), 100);
            }

            updateStartButton();
        }
    }
}
