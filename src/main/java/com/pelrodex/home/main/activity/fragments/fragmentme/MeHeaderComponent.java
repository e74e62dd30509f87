/*
 * Binds the header of the "me" page from UserSession and UserManager on every onResume, and uses a
 * click on the nickname to start login when logged out. The constructor only looks up views and
 * registers the listener; all content is set during resume.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvenix.philer.activity.ActivityDelegate;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.home.R;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.login.ui.LoginActivity;

/**
 * Head of the "me" page: the signed-in user's avatar and nickname, or a login prompt that opens
 * LoginActivity. It is bound again on every resume, so a login or logout shows on return.
 */
public class MeHeaderComponent extends ActivityDelegate implements View.OnClickListener {

    private final ImageView avatarView;
    private final TextView nicknameView;

    public MeHeaderComponent(View rootView) {
        avatarView = rootView.findViewById(R.id.ivAvatar);
        nicknameView = rootView.findViewById(R.id.tvNickname);
        // Only the nickname view is clickable; the avatar has no listener.
        nicknameView.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!UserSession.getInstance().isLoggedIn()) {
            // The prompt and default avatar replace whatever a previous login left in the views.
            nicknameView.setText(R.string.me_login_prompt);
            avatarView.setImageResource(R.drawable.default_avatar_ic);
            return;
        }
        // Logged in, the stored user is read without a null check, so a session with no cached
        // user would fail here.
        UserBean user = UserManager.getInstance().getUser();
        nicknameView.setText(user.getNickname());
        // An empty avatar URL loads nothing and leaves the current image, which may be the default
        // set on an earlier logged-out resume.
        if (!TextUtils.isEmpty(user.getAvatar())) {
            Glide.with(activity).load(user.getAvatar()).into(avatarView);
        }
    }

    @Override
    public void onClick(View v) {
        // Logged in, the click does nothing.
        if (!UserSession.getInstance().isLoggedIn()) {
            ActivityUtil.startActivity(activity, LoginActivity.class);
        }
    }
}
