/*
 * Builds and drives a comment input bar made of an EditText, a paged emoji panel, a picture button
 * with a strip of selected thumbnails, and a send button. getView inflates the layout once and
 * wires it in initViews, so it must run before any other method that touches the views. Tapping an
 * emoji cell inserts that emoji's span at the cursor, or deletes one character or a whole
 * bracketed tag; PageChangeListener keeps currentPage in step so the tap is read from the right
 * adapter. setCommentInfo switches between reply mode (140 characters, no pictures) and comment
 * mode (300 characters), then restores a draft if enableDrafts was called. sendComment hands the
 * filled SendCommentInfo to the EmojiSendCallback.
 */
package com.pelrodex.view.emoji;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.keyboard.KeyboardBinder;
import com.pelrodex.base.util.keyboard.KeyboardUtil;
import com.pelrodex.view.R;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;
import com.pelrodex.view.imagepicker.helper.ImagePickerHelper;
import com.pelrodex.view.imagepicker.bean.ImageItem;
import com.pelrodex.view.inputedit.controll.KPSwitchPanelContraintLayout;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;
import com.pelrodex.view.widget.ClickUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommentInputView {
    private View rootView;
    EditText inputText;
    ImageView emojiButton;
    private ImageView picButton;
    private TextView sendButton;
    private View spaceView;
    private KPSwitchPanelContraintLayout emojiPanel;
    private LinearLayout pointContainer;
    ViewPager emojiPager;
    ViewGroup typeContainer;
    private LinearLayout imageContainer;
    /**
     * Index of the emoji page on screen, written by PageChangeListener; grid taps read their item
     * from gridAdapters at this index, not from the tapped grid's own adapter.
     */
    int currentPage;
    /**
     * One adapter per emoji page, in pager order, rebuilt by each loadEmojiGrids call; its size is
     * also the dot count that PageChangeListener draws.
     */
    ArrayList<EmojiGridAdapter> gridAdapters;
    /**
     * This same list instance is handed to the image picker, rendered as thumbnails in list order,
     * and attached to the comment on send; it stays null until the picture button is first tapped
     * or setSelectedImages runs.
     */
    private ArrayList<ImageItem> selectedImages;
    private EmojiSendCallback sendListener;
    private SendCommentInfo commentInfo;
    private RecentTextCache draftStore;
    private boolean draftEnabled;
    /**
     * Updated only by the callback registered in bindKeyboardListener, so it stays false if that
     * method is never called.
     */
    boolean keyboardVisible;
    PagerListener pagerListener;
    /**
     * Kept equal to the LengthFilter limit chosen in setCommentInfo; the emoji tap handler checks
     * it before inserting, so an emoji is either inserted whole or not at all.
     */
    private int maxLength = 140;
    private Activity activity;

    public CommentInputView(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds one seven-column GridView per page of the given emoji group type, installs them in
     * the pager and starts on page 0.
     */
    void loadEmojiGrids(int type) {
        EmojiManager manager = EmojiManager.getInstance();
        // getAllPages is indexed by group type; each entry is a list of pages, and each page is
        // the item list for one grid.
        List pages = (List)manager.getAllPages().get(type);
        ArrayList gridViews = new ArrayList();
        this.gridAdapters = new ArrayList();

        for(int index = 0; index < pages.size(); ++index) {
            GridView grid = new GridView(this.activity);
            EmojiGridAdapter adapter = new EmojiGridAdapter(this.activity, (List)pages.get(index));
            grid.setAdapter(adapter);
            this.gridAdapters.add(adapter);
            grid.setOnItemClickListener((parent, itemView, position, id) -> {
                String emojiName = null;

                try {
                    // An exception from the lookup or the cast leaves emojiName null, so the tap
                    // is ignored below.
                    emojiName = (String)CommentInputView.this.gridAdapters.get(this.currentPage).getItem(position);
                } catch (Exception ignored) {
                    ;
                }

                if (emojiName == null) {
                    return;
                } else if (emojiName.equals("EMOJI_DELETE_NAME")) {
                    if (!TextUtils.isEmpty(CommentInputView.this.inputText.getText())) {
                        int selectionStart = CommentInputView.this.inputText.getSelectionStart();
                        String text = CommentInputView.this.inputText.getText().toString();
                        if (selectionStart > 0) {
                            // A "]" just before the cursor closes an emoji tag such as "[name]"; remove the whole tag
                            if ("]".equals(text.substring(selectionStart - 1, selectionStart))) {
                                // The cursor may sit anywhere after a tag. Example: "ab[smile]c"
                                // with cursor 9 gives bracketStart 2, and delete(2, 9) leaves "abc".
                                int bracketStart = text.lastIndexOf("[", selectionStart - 1);
                                if (bracketStart >= 0) {
                                    CommentInputView.this.inputText.getText().delete(bracketStart, selectionStart);
                                    return;
                                }
                            }
                            // Without a tag before the cursor, or with no "[" found, only the
                            // single character before the cursor is removed.
                            CommentInputView.this.inputText.getText().delete(selectionStart - 1, selectionStart);
                        }
                    }
                } else {
                    // Example: with maxLength 140, 135 characters already typed and a name 7 long,
                    // 142 > 140, so the emoji is not inserted.
                    if (emojiName.length() + CommentInputView.this.inputText.length() > this.maxLength) {
                        return;
                    }

                    SpannableString span = EmojiManager.getInstance().getEmojiSpan(this.activity, emojiName);
                    // A null span means the manager has no image for this name, so nothing is
                    // inserted.
                    if (span == null) {
                        return;
                    }

                    int selectionStart = CommentInputView.this.inputText.getSelectionStart();
                    // With the cursor at 0, or no selection, the span is appended at the end
                    // rather than inserted at the start.
                    if (selectionStart > 0) {
                        CommentInputView.this.inputText.getText().insert(selectionStart, span);
                    } else {
                        CommentInputView.this.inputText.append(span);
                    }
                }

            });
            // Transparent cache hint and selector remove the default press highlight.
            grid.setCacheColorHint(0);
            grid.setNumColumns(7);
            grid.setSelector(new ColorDrawable(0));
            grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            gridViews.add(grid);
        }

        // The dots are drawn with the first one selected, matching setCurrentItem(0) below.
        this.showPoints(manager.getGroupCounts().get(0), 0);
        this.emojiPager.setAdapter(new EmojiPagerAdapter(gridViews));
        this.emojiPager.setCurrentItem(0);
        // From here on, page changes redraw the dots and update currentPage through
        // PageChangeListener.
        this.emojiPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Rebuilds the dot row from scratch with count dots; only the dot at index selected gets the
     * zx_yuandian_p image, and the rest keep the layout's default. A selected value outside
     * 0..count-1 leaves no dot highlighted.
     */
    void showPoints(int count, int selected) {
        this.pointContainer.removeAllViews();

        for(int index = 0; index < count; ++index) {
            ImageView point = (ImageView) LayoutInflater.from(this.activity).inflate(R.layout.input_point_view, (ViewGroup)null);
            if (selected == index) {
                point.setImageResource(R.drawable.zx_yuandian_p);
            }

            this.pointContainer.addView(point);
        }

    }

    /**
     * Wires one thumbnail. Delete removes the item from selectedImages and the view at the same
     * index, which relies on thumbnails having been added in list order, as setSelectedImages
     * does. Tapping the image passes its path to onTextSubmit.
     */
    private void bindImageItem(ImageItem item, ImageView deleteImg, ImageView clickImg) {
        deleteImg.setOnClickListener(v -> {
            int index = this.selectedImages.indexOf(item);
            this.selectedImages.remove(item);
            if (this.imageContainer.getChildCount() > index) {
                this.imageContainer.removeViewAt(index);
            }

            // The strip is hidden once the last image is gone, then the send button is re-checked
            // now that no images count toward enabling it.
            if (this.selectedImages.isEmpty()) {
                this.imageContainer.setVisibility(View.GONE);
            }

            this.updateSendButton();
        });
        clickImg.setOnClickListener(v -> {
            if (this.sendListener != null) {
                this.sendListener.onTextSubmit(item.path);
            }

        });
    }

    @SuppressLint({"ClickableViewAccessibility"})
    private void initViews() {
        this.imageContainer = (LinearLayout)this.rootView.findViewById(R.id.input_imgs);
        this.inputText = (EditText)this.rootView.findViewById(R.id.input_txts);
        this.emojiButton = (ImageView)this.rootView.findViewById(R.id.input_emoji);
        this.picButton = (ImageView)this.rootView.findViewById(R.id.input_pic);
        this.sendButton = (TextView)this.rootView.findViewById(R.id.send_comment);
        this.spaceView = this.rootView.findViewById(R.id.space_dynamic);
        this.emojiPanel = (KPSwitchPanelContraintLayout)this.rootView.findViewById(R.id.emoji_view);
        this.pointContainer = (LinearLayout)this.rootView.findViewById(R.id.point_view);
        this.emojiPager = (ViewPager)this.rootView.findViewById(R.id.view_pager);
        this.typeContainer = (ViewGroup)this.rootView.findViewById(R.id.select_emoji_type);
        // Debug sessions see every emoji type tab; otherwise only the tab at index 0 is shown.
        boolean showAllTypes = UserSession.getInstance().isDebugMode();
        int typeCount = this.typeContainer.getChildCount();

        for(int index = 0; index < typeCount; ++index) {
            View typeView = this.typeContainer.getChildAt(index);
            typeView.setOnClickListener(new TabClickListener(this, index, typeCount));
            if (showAllTypes) {
                typeView.setVisibility(View.VISIBLE);
            } else {
                typeView.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
            }
        }

        // When the binder reports true, the input loses focus and the button shows
        // input_xq_jianpan_ic; on false, the button returns to input_xq_biaoqing_ic and the input
        // takes focus again.
        KeyboardBinder.attach(this.emojiPanel, this.emojiButton, this.inputText, (view, focused) -> {
            if (focused) {
                this.inputText.clearFocus();
                this.emojiButton.setImageResource(R.drawable.input_xq_jianpan_ic);
            } else {
                this.emojiButton.setImageResource(R.drawable.input_xq_biaoqing_ic);
                this.inputText.requestFocus();
            }

        });
        this.loadEmojiGrids(0);
        // Posted so that the keyboard request runs after the freshly inflated layout is attached.
        this.spaceView.post(() -> KeyboardUtil.showKeyboard(this.inputText));
        this.picButton.setOnClickListener(view -> {
            if (this.selectedImages == null) {
                this.selectedImages = new ArrayList();
            }

            // While keyboardVisible is true, a simulated emoji-button click runs the binder's
            // toggle before the picker opens.
            if (this.keyboardVisible) {
                this.emojiButton.performClick();
            }

            // The picker receives the live selectedImages list and a limit of three images.
            ImagePickerHelper.setSelectLimit(3);
            ImagePickerHelper.open(this.activity, this.selectedImages);
        });
        // An empty listener makes the strip clickable, so taps on its blank area are consumed
        // there.
        this.imageContainer.setOnClickListener(view -> {
        });
        this.sendButton.setOnClickListener(view -> {
            // isFastClick debounces the button, so rapid repeated taps do not call sendComment
            // again.
            if (!ClickUtils.isFastClick(view)) {
                this.sendComment();
            }

        });
        this.inputText.addTextChangedListener(new InputTextWatcher(this));
        // Returns true, consuming the event, only when actionId is 0; other editor actions keep
        // their default handling.
        this.inputText.setOnEditorActionListener((view, actionId, keyEvent) -> actionId == 0);
        // Returning false lets the EditText still handle the touch (cursor and focus) after the
        // button image is reset.
        this.inputText.setOnTouchListener((view, motionEvent) -> {
            this.emojiButton.setImageResource(R.drawable.input_xq_biaoqing_ic);
            return false;
        });
    }

    /**
     * Draft keys come from commentInfo. A comment on the topic itself uses topicId. A reply uses
     * topicId_toPostId when toPostId is set, and topicId_parentId otherwise; for example, topic t1
     * with parent p2 and no toPostId gives t1_p2. saveDraft and loadDraft follow the same rule.
     */
    private void deleteDraft() {
        if (this.draftEnabled && this.draftStore != null) {
            if (this.commentInfo == null) {
                return;
            }
            String topicId = this.commentInfo.getTopicId();
            if (TextUtils.isEmpty(topicId)) {
                return;
            }

            String parentId = this.commentInfo.getParentId();
            String toPostId;
            if (TextUtils.isEmpty(parentId)) {
                this.draftStore.removeTopicDraft(topicId);
            } else {
                toPostId = this.commentInfo.getToPostId();
                if (TextUtils.isEmpty(toPostId)) {
                    this.draftStore.removeReplyDraft(topicId + "_" + parentId);
                } else {
                    this.draftStore.removeReplyDraft(topicId + "_" + toPostId);
                }
            }

        }
    }

    /**
     * Stores the current text under the same key rule as deleteDraft; a null text is saved as an
     * empty string, which overwrites any earlier draft.
     */
    private void saveDraft() {
        if (this.draftEnabled && this.draftStore != null) {
            if (this.commentInfo == null) {
                return;
            }

            CharSequence content = this.inputText.getText();
            if (content == null) {
                content = "";
            }

            String topicId = this.commentInfo.getTopicId();
            if (TextUtils.isEmpty(topicId)) {
                return;
            }

            String parentId = this.commentInfo.getParentId();
            String toPostId;
            if (TextUtils.isEmpty(parentId)) {
                this.draftStore.saveTopicDraft(topicId, content.toString());
            } else {
                toPostId = this.commentInfo.getToPostId();
                if (TextUtils.isEmpty(toPostId)) {
                    this.draftStore.saveReplyDraft(topicId + "_" + parentId, content.toString());
                } else {
                    this.draftStore.saveReplyDraft(topicId + "_" + toPostId, content.toString());
                }
            }

        }
    }

    /**
     * Does nothing offline or before setCommentInfo. Content is set only when the text is
     * non-empty, so an image-only send keeps whatever content commentInfo already held. The image
     * list passed on is the live selectedImages list and may be null.
     */
    private void sendComment() {
        if (NetworkUtil2.isNetworkAvailable(this.activity)) {
            if (this.commentInfo != null) {
                if (this.inputText.getText() != null && !TextUtils.isEmpty(this.inputText.getText().toString())) {
                    this.commentInfo.setContent(this.inputText.getText().toString());
                }

                this.commentInfo.setImageList(this.selectedImages);
                this.sendListener.onCommentSubmit(this.commentInfo);
            }

        }
    }

    /**
     * Replaces the input with the stored draft, rendered through CommentTextFormatter, or clears
     * it when no draft exists; the cursor is placed at the raw draft's length.
     */
    private void loadDraft() {
        if (this.draftEnabled && this.draftStore != null) {
            if (this.commentInfo == null) {
                return;
            }

            String topicId = this.commentInfo.getTopicId();
            if (TextUtils.isEmpty(topicId)) {
                return;
            }

            String parentId = this.commentInfo.getParentId();
            String toPostId;
            String text;
            if (TextUtils.isEmpty(parentId)) {
                String text1 = this.draftStore.getTopicDraft(topicId);
                if (TextUtils.isEmpty(text1)) {
                    this.inputText.setText("");
                } else {
                    this.inputText.setText(CommentTextFormatter.getInstance().buildHtmlText(this.activity, text1));
                    this.inputText.setSelection(text1.length());
                }
            } else {
                toPostId = this.commentInfo.getToPostId();
                if (TextUtils.isEmpty(toPostId)) {
                    text = this.draftStore.getReplyDraft(topicId + "_" + parentId);
                    if (TextUtils.isEmpty(text)) {
                        this.inputText.setText("");
                    } else {
                        this.inputText.setText(CommentTextFormatter.getInstance().buildHtmlText(this.activity, text));
                        this.inputText.setSelection(text.length());
                    }
                } else {
                    text = this.draftStore.getReplyDraft(topicId + "_" + toPostId);
                    if (TextUtils.isEmpty(text)) {
                        this.inputText.setText("");
                    } else {
                        this.inputText.setText(CommentTextFormatter.getInstance().buildHtmlText(this.activity, text));
                        this.inputText.setSelection(text.length());
                    }
                }
            }

        }
    }

    /**
     * Enabled when the text has any non-whitespace character or at least one image is selected.
     * For example, "   " with no images disables it, while "   " with one image enables it.
     */
    final void updateSendButton() {
        boolean enabled;
        if (this.inputText.getText() != null && !TextUtils.isEmpty(this.inputText.getText().toString()) && !TextUtils.isEmpty(this.inputText.getText().toString().trim())) {
            this.sendButton.setEnabled(true);
        } else {
            if (this.selectedImages != null && !this.selectedImages.isEmpty()) {
                enabled = true;
            } else {
                enabled = false;
            }

            this.sendButton.setEnabled(enabled);
        }

    }

    /**
     * Reads only the topic-level draft for key; returns null when key is empty or drafts are off.
     */
    public String getDraft(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        } else if (this.draftEnabled && this.draftStore != null) {
            String text;
            text = this.draftStore.getTopicDraft(key);
            return text;
        } else {
            return null;
        }
    }

    /**
     * Looks up the reply draft stored under key_toPostId, the same form saveDraft uses when
     * toPostId is set; returns null if either part is empty or drafts are off.
     */
    public String getDraftForReply(String key, String toPostId) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(toPostId)) {
            if (this.draftEnabled && this.draftStore != null) {
                String text;
                String key2;
                key2 = key + "_" + toPostId;
                text = this.draftStore.getReplyDraft(key2);

                return text;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public void clearInput() {
        this.inputText.setText("");
    }

    /**
     * Starts tracking soft-keyboard visibility for hostActivity; the flag it maintains decides
     * whether the picture button first toggles the emoji button.
     */
    public void bindKeyboardListener(Activity hostActivity) {
        KeyboardUtil.attach(hostActivity, this.emojiPanel, (visible) -> {
            this.keyboardVisible = visible;
        });
    }

    public void setSendListener(EmojiSendCallback listener) {
        this.sendListener = listener;
    }

    public void setPagerListener(PagerListener listener) {
        this.pagerListener = listener;
    }

    /**
     * info must not be null. It clears the text and any thumbnails, then picks a mode. A non-empty
     * toUserName means a reply, with the given or a built hint, a 140 limit and no picture button;
     * otherwise the limit is 300, the default hint is used and the picture button shows. The draft
     * is loaded last so it replaces the cleared text.
     */
    public void setCommentInfo(SendCommentInfo info) {
        this.commentInfo = info;
        this.inputText.setText("");
        if (this.imageContainer.getChildCount() > 0) {
            this.imageContainer.setVisibility(View.GONE);
            this.imageContainer.removeAllViews();
            this.selectedImages.clear();
        }

        if (!TextUtils.isEmpty(info.getToUserName())) {
            EditText hintTarget;
            String hint;
            if (TextUtils.isEmpty(info.getHintText())) {
                hintTarget = this.inputText;
                hint = "回复@" + info.getToUserName();
            } else {
                hintTarget = this.inputText;
                hint = info.getHintText();
            }

            hintTarget.setHint(hint);
            this.inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
            this.maxLength = 140;
            this.picButton.setVisibility(View.GONE);
        } else {
            this.inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
            this.maxLength = 300;
            this.inputText.setHint("说说你的看法...");
            this.picButton.setVisibility(View.VISIBLE);
        }

        this.loadDraft();
    }

    /**
     * Adopts images as the selected list; it must not be null, since it is iterated. It rebuilds
     * every thumbnail in list order, which the delete handler in bindImageItem depends on, then
     * refreshes the send button.
     */
    public void setSelectedImages(ArrayList<ImageItem> images) {
        this.selectedImages = images;
        this.imageContainer.removeAllViews();
        if (this.selectedImages != null && !this.selectedImages.isEmpty()) {
            this.imageContainer.setVisibility(View.VISIBLE);
        } else {
            this.imageContainer.setVisibility(View.GONE);
        }

        Iterator iterator = images.iterator();

        while(iterator.hasNext()) {
            ImageItem item = (ImageItem)iterator.next();
            View itemView = this.activity.getLayoutInflater().inflate(R.layout.input_img_selected, this.imageContainer, false);
            ImageView imageView = (ImageView)itemView.findViewById(R.id.img);
            this.bindImageItem(item, (ImageView)itemView.findViewById(R.id.delete), imageView);
            // A null item still gets a thumbnail view, just with no image loaded into it.
            if (item != null) {
                Glide.with(this.activity).load(item.path).apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(4))).into(imageView);
            }

            this.imageContainer.addView(itemView);
        }

        this.updateSendButton();
    }

    /**
     * true hides the picture button; false shows it.
     */
    public void setPicVisible(boolean hidden) {
        this.picButton.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public ViewPager getEmojiPager() {
        return this.emojiPager;
    }

    public void setHint(String hint) {
        this.inputText.setHint(hint);
    }

    /**
     * Hides the keyboard and stores the current text as a draft, leaving the input as it is.
     */
    public void hideInputAndSave() {
        KeyboardUtil.hideKeyboard(this.inputText);
        this.saveDraft();
    }

    /**
     * clear true empties the images, text and thumbnails and deletes the stored draft; clear false
     * only hides the thumbnail strip and keeps everything. Both paths hide the keyboard.
     */
    public void reset(boolean clear) {
        if (clear) {
            if (this.selectedImages != null) {
                this.selectedImages.clear();
            }

            this.inputText.setText("");
            if (this.imageContainer.getChildCount() > 0) {
                this.imageContainer.removeAllViews();
            }

            this.deleteDraft();
        } else {
            this.imageContainer.setVisibility(View.GONE);
        }

        KeyboardUtil.hideKeyboard(this.inputText);
    }

    /**
     * Inflates and wires the layout only on the first call; the view fields stay null until then,
     * so this must come before any other call that uses them.
     */
    public View getView() {
        if (this.rootView == null) {
            this.rootView = this.activity.getLayoutInflater().inflate(R.layout.input_edit_view, null, false);
            this.initViews();
        }

        return this.rootView;
    }

    /**
     * Each call replaces the store with a new RecentTextCache; drafts are read and written only
     * after this has been called.
     */
    public void enableDrafts() {
        this.draftEnabled = true;
        this.draftStore = new RecentTextCache();
    }

    public void resetAll() {
        this.reset(true);
    }

    /**
     * Focus is requested at once, and the keyboard is shown later by ShowKeyboardTask once the
     * post runs.
     */
    public void focusInput() {
        this.inputText.requestFocus();
        this.inputText.post(new ShowKeyboardTask(this));
    }

    /**
     * Notified by PageChangeListener on each page change: the first-page callback for position 0,
     * the other for any later page.
     */
    public interface PagerListener {
        void onFirstPageSelected(ViewPager pager);

        void onOtherPageSelected(ViewPager pager);
    }

    /**
     * Serves prebuilt grid views. Each view is its own key, so isViewFromObject is an identity
     * check.
     */
    private class EmojiPagerAdapter extends PagerAdapter {
        private ArrayList<View> pages;

        public EmojiPagerAdapter(ArrayList<View> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public int getCount() {
            return this.pages.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            container.addView(this.pages.get(position));
            return this.pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
