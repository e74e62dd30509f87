/*
 * Shows the content text of one release note in a single TextView. newInstance stores the note in
 * the fragment arguments under the key "data", and initView reads it back from there and puts its
 * content on screen. A fragment built without those arguments shows nothing.
 */
package com.pelrodex.user.setting.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evvenix.net.update.entity.ReleaseNoteEntity;
import com.pelrodex.base.mvp.BaseMvpFragment;
import com.pelrodex.base.mvp.BasePresenter;
import com.pelrodex.user.R;
import com.pelrodex.user.R2;

public class VersionReleasePageFragment extends BaseMvpFragment {

    @BindView(R2.id.contentTextView)
    TextView contentTextView;

    private ReleaseNoteEntity releaseNote;

    public static VersionReleasePageFragment newInstance(ReleaseNoteEntity releaseNote) {
        VersionReleasePageFragment fragment = new VersionReleasePageFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", releaseNote);
        fragment.setArguments(args);
        return fragment;
    }

    private void showContent(ReleaseNoteEntity note) {
        contentTextView.setText(note.getContent());
    }

    @Override
    protected int initPresenter() {
        // Returns the layout resource used for this fragment's view.
        return R.layout.user_textview;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The note must be non-null here, because showContent calls getContent on it directly.
            releaseNote = bundle.getParcelable("data");
            showContent(releaseNote);
        }
    }
}
