/*
 * Runs a test inside a dialog: it loads subjects from the network, shows one question at a time,
 * and lets the user go on only after the adapter reports every answer correct. loadSubjects sends
 * the request, after which ResultConsumer fills subjects, resets currentIndex and shows the first
 * question, while ErrorConsumer shows the failed state; both reach in through the package-private
 * subjects, currentIndex and statusView fields. The progress listener hears each shown index and
 * the finish. Requests live in a CompositeDisposable that is disposed with the view and rebuilt on
 * the next load.
 */
package com.pelrodex.user.evaluation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.user.R;
import com.pelrodex.user.evaluation.adapter.TaskSubjectAdapter;
import com.pelrodex.user.evaluation.entity.TestSubjectEntity;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TestingDialogFragment extends DialogFragment implements View.OnClickListener, TaskSubjectAdapter.SelectionListener {


    private RecyclerView recyclerView;
    private TaskSubjectAdapter adapter;
    private AppCompatButton submitButton;
    private AppCompatTextView questionTitleView;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Package-private so ResultConsumer can refill it; the list object itself is never replaced.
     */
    List<TestSubjectEntity> subjects = new ArrayList<>();
    /**
     * Index of the question on screen, set to 0 by ResultConsumer and advanced by the submit
     * button.
     */
    int currentIndex = 0;
    private AppCompatTextView errorTipView;
    /**
     * Package-private so the consumers can clear it or show the failed state.
     */
    LoadStatusView statusView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.news_fragment_testing, container);
        recyclerView = rootView.findViewById(R.id.recyclerView_requestion);
        errorTipView = rootView.findViewById(R.id.tv_error_tip);
        questionTitleView = rootView.findViewById(R.id.tv_question_titile);
        TestingLayoutManager layoutManager = new TestingLayoutManager(this, getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with no options; each question supplies its own through setNewData.
        adapter = new TaskSubjectAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        submitButton = rootView.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        statusView = rootView.findViewById(R.id.statusView);
        statusView.showLoading();
        statusView.setRetryClickListener(new RetryClickListener(this));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending request so neither consumer touches views after they are destroyed.
        disposables.dispose();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.7f;
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only once the views exist, because ResultConsumer writes into them.
        loadSubjects();
        getDialog().setCanceledOnTouchOutside(true);
    }

    void showQuestion(int i) {
        // Nothing to show before subjects arrive or when the server returns an empty list.
        if (subjects == null || subjects.size() == 0) {
            return;
        }
        if (progressListener != null) {
            progressListener.onProgress(i);
        }
        // an index past the last question means the test is done
        if (i == subjects.size()) {
            if (progressListener != null) {
                progressListener.onFinished();
            }
            setSubmitEnabled(false);
            return;
        }
        // Clears the previous question's tip and options and disables submit until the adapter
        // reports all answers correct.
        errorTipView.setText("");
        adapter.setNewData(null);
        setSubmitEnabled(false);
        TestSubjectEntity entity = subjects.get(i);
        // The counter is position over total, for example 2 and 5 for the second of five
        // questions, followed by the title and a tag chosen by getIs_multi.
        questionTitleView.setText(String.format(Locale.CHINESE, "%1d/%2d.%s", i + 1, subjects.size(), entity.getTitle() + (entity.getIs_multi() ? "(多选)" : "(单选)")));
        adapter.setMultiSelect(!entity.getIs_multi());
        adapter.setNewData(entity.getOption());
    }

    private void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
        submitButton.setClickable(enabled);
    }

    @Override
    public void onAllCorrect() {
        // Called by the adapter when the current selection is fully correct, which is the only
        // path that enables submit for a question.
        setSubmitEnabled(true);
        errorTipView.setText("");
    }

    @Override
    public void onNotAllCorrect() {
        // Called by the adapter on a wrong or incomplete selection; submit stays off and the error
        // tip is shown.
        setSubmitEnabled(false);
        errorTipView.setText(getString(R.string.news_anwser_error_tip));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            // On the last question, for example index 4 of five subjects, submit ends the test
            // instead of advancing.
            if (currentIndex == subjects.size() - 1) {
                if (NetworkUtil2.isNetworkAvailable(getActivity().getApplicationContext())) {
                    if (progressListener != null) {
                        progressListener.onFinished();
                        setSubmitEnabled(false);
                        return;
                    }
                }
                // Reached when the network check fails; submit stays enabled so the user can try
                // again.
                NetworkUtil2.showNetworkError(getActivity().getApplicationContext());
                setSubmitEnabled(true);
            } else if (currentIndex < subjects.size()) {
                currentIndex++;
                showQuestion(currentIndex);
            }
        }
    }

    public interface ProgressListener {
        void onProgress(int currentStep);

        void onFinished();
    }

    private ProgressListener progressListener;

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    /**
     * Rebuilds the container after onDestroyView disposed it, because a disposed
     * CompositeDisposable disposes anything added to it at once.
     */
    final void loadSubjects() {
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        // The request runs on the io scheduler and both consumers run on the main thread, where
        // they may touch views.
        disposables.add(UserNetHelper.INSTANCE.getTestSubject().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultConsumer(this), new ErrorConsumer(this)));
    }


}
