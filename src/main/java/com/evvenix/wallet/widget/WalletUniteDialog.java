/*
 * Builds a full-screen popup with an optional icon, a message, a description and up to two
 * buttons, configured through a fluent Builder. The static build creates a fresh dialog whose
 * Builder hides every part, so only parts the chain sets become visible. Both buttons dismiss the
 * window and then notify the EventListener. A tap on the description notifies without dismissing.
 * The instance build1 and build2 methods start a new dialog that carries this dialog's context and
 * listener.
 */
package com.evvenix.wallet.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvenix.wallet.R;

public class WalletUniteDialog extends PopupWindow {


    private EventListener eventListener;

    public void initOneMsgOneBtnDialog() {

    }


    public interface EventListener {
        void onClickOk();

        void onClickCancel();

        void onClickMessage();
    }

    /**
     * Filled by initView, so the constructor must run before any Builder touches these views.
     */
    private ImageView mIcon;
    private TextView mOk;
    private TextView mCancel;
    private TextView mMessage;
    private TextView mDiscription;
    private TextView mTips;

    private Context mContext;
    private View mPopupView;

    /**
     * The context is stored before initView, because the inflation reads mContext.
     */
    public WalletUniteDialog(Context context, EventListener eventListener) {
        super(context);
        this.mContext = context;
        this.eventListener = eventListener;
        initView();
    }


    private void initView() {
        // Inflated with no parent, then used as the whole content of a window that fills the
        // screen in both directions.
        mPopupView = LayoutInflater.from(mContext).inflate(R.layout.layout_confirm_address_dialog, null);
        mIcon = mPopupView.findViewById(R.id.dialog_wallet_icon);

        mOk = mPopupView.findViewById(R.id.dialog_wallet_ok);
        mCancel = mPopupView.findViewById(R.id.dialog_wallet_cancel);
        mMessage = mPopupView.findViewById(R.id.dialog_wallet_first_message);
        mDiscription = mPopupView.findViewById(R.id.dialog_wallet_second_message);

        setContentView(mPopupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        BitmapDrawable bitmapDrawable = new BitmapDrawable();
        setBackgroundDrawable(bitmapDrawable);

        mPopupView.findViewById(R.id.dialog_wallet_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing comes before the callback, so a listener that opens another dialog
                // finds this one already closed.
                dismiss();
                // Null-checked because the static build passes null until eventListener is called.
                if (eventListener != null) {
                    eventListener.onClickOk();
                }
            }
        });

        mPopupView.findViewById(R.id.dialog_wallet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (eventListener != null) {
                    eventListener.onClickCancel();
                }
            }
        });

        // This is wired to the description view, not the first message, and it leaves the popup
        // open.
        mPopupView.findViewById(R.id.dialog_wallet_second_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (eventListener != null) {
                    eventListener.onClickMessage();
                }
            }
        });
    }

    /**
     * The Builder's constructor hides every part right away, so an unconfigured dialog shows
     * nothing but its empty layout.
     */
    public static Builder build(Context context) {
        return new Builder(new WalletUniteDialog(context, null));
    }

    /**
     * This returns a new dialog, not this one, and this instance only lends its context and
     * listener. For example, build1(someIcon, "Saved") shows the icon, the message and the right
     * button, while the left button and the description stay hidden.
     */
    public Builder build1(@DrawableRes int icon, CharSequence message) {
        return build(mContext).eventListener(eventListener)
                .icon(icon)
                .rightButton("知道了")
                .message(message);
    }

    /**
     * The same as build1, but the left button is also shown, which gives a two-button layout.
     */
    public Builder build2(@DrawableRes int icon, CharSequence message) {
        return build(mContext).eventListener(eventListener)
                .icon(icon)
                .rightButton("知道了")
                .leftButton("取消")
                .message(message);
    }

    public Builder build1(@DrawableRes int icon, CharSequence message, CharSequence description) {
        return build1(icon, message).description(description);
    }

    public Builder build2(@DrawableRes int icon, CharSequence message, CharSequence description) {
        return build2(icon, message).description(description);
    }

    public static class Builder {

        private WalletUniteDialog mDialog;

        /**
         * This needs a dialog whose views are already inflated, otherwise the calls below fail on
         * null fields.
         */
        public Builder(WalletUniteDialog addressConfirmDialog) {
            this.mDialog = addressConfirmDialog;
            mDialog.mIcon.setVisibility(View.GONE);
            mDialog.mMessage.setVisibility(View.GONE);
            mDialog.mDiscription.setVisibility(View.GONE);
            mDialog.mOk.setVisibility(View.GONE);
            mDialog.mCancel.setVisibility(View.GONE);
        }

        public Builder icon(@DrawableRes int icon) {
            // Any id of zero or below hides the icon, so icon(0) leaves it GONE, though the
            // resource is still set.
            this.mDialog.mIcon.setVisibility(icon > 0 ? View.VISIBLE : View.GONE);
            this.mDialog.mIcon.setImageResource(icon);
            return this;
        }

        public Builder message(CharSequence message) {
            // The view becomes visible even for null or empty text, so callers skip message() to
            // keep it hidden.
            this.mDialog.mMessage.setText(message);
            this.mDialog.mMessage.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder description(CharSequence message) {
            this.mDialog.mDiscription.setText(message);
            this.mDialog.mDiscription.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder rightButton(CharSequence text) {
            this.mDialog.mOk.setText(text);
            this.mDialog.mOk.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder leftButton(CharSequence text) {
            this.mDialog.mCancel.setText(text);
            this.mDialog.mCancel.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder eventListener(EventListener listener) {
            // Click handlers read this field when the click happens, so a listener set after
            // construction still receives events.
            this.mDialog.eventListener = listener;
            return this;
        }

        public WalletUniteDialog create() {
            // This hands back the same instance, so Builder calls made after create still change
            // the returned dialog.
            return mDialog;
        }
    }


    /**
     * 是否显示按钮
     */
    private void button1() {
        mOk.setVisibility(View.VISIBLE);
        mCancel.setVisibility(View.GONE);
    }

    /**
     * Shows both buttons, whereas button1 hides the left one.
     */
    private void button2() {
        mOk.setVisibility(View.VISIBLE);
        mCancel.setVisibility(View.VISIBLE);
    }

    /**
     * 是否第二次提示
     */
    private void message1() {
        mMessage.setVisibility(View.VISIBLE);
        mDiscription.setVisibility(View.GONE);
    }

    /**
     * Shows the description under the message, whereas message1 hides it.
     */
    private void message2() {
        mMessage.setVisibility(View.VISIBLE);
        mDiscription.setVisibility(View.VISIBLE);
    }

}
