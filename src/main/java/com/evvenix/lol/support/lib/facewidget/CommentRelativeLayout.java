/*
 * Runs a comment input bar with a collapsible face panel. The panel is a ViewPager with one
 * 7-column grid per face group from EmojiManager and a share-platform page at the end. Under the
 * pager sit a row of dots for the pages of the current category and a menu with one tab per
 * category plus a share tab. Pager pages are numbered globally across categories;
 * getFirstFaceIndex and getCategoryOfFace map between a category and a global page using each
 * category's page count. Tapping a face reports it to the CorpusSelectedListener and inserts its
 * span at the cursor; the delete face removes text before the cursor instead.
 */
package com.evvenix.lol.support.lib.facewidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.evvenix.lol.R;
import com.evvenix.lol.ui.adapter.ViewPagerAdapter;
import com.evvenix.lol.theme.ThemeManager;
import com.pelrodex.user.account.UserManager;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.evvenix.lol.support.lib.chatwidget.ChatFace;
import com.evvenix.lol.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CommentRelativeLayout extends RelativeLayout implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ViewPager facePager;
	private EditText commentInput;
	private LinearLayout dotContainer;
	private ImageButton faceButton;
	private RelativeLayout sendArea;
	private LinearLayout faceChooseLayout;
	private LinearLayout categoryMenu;
	/**
	 * Pager pages in order: one GridView per face group, then the share-platform view last, so an
	 * index here is the global page index.
	 */
	private ArrayList<View> facePages = new ArrayList<View>();
	/**
	 * One tab per category, then the share tab last, so index i matches category i.
	 */
	private ArrayList<View> categoryViews = new ArrayList<View>();

	private ViewPagerAdapter facePagerAdapter;
	private List<FaceCategory> categories;
	private List<List<ChatFace>> faceGroups;

	private List<ImageView> dotViews = new ArrayList<ImageView>();
	/**
	 * Kept parallel to the grid pages in facePages, so onItemClick can find the adapter by page
	 * index.
	 */
	private List<FaceAdapter> gridAdapters = new ArrayList<FaceAdapter>();
	/**
	 * Global index of the last selected pager page; onPageSelected reads it as the previous page
	 * before overwriting it.
	 */
	private int currentPage = 0;
	/**
	 * Dot index within the current category, set by updateDotsForFace and drawn by updateDots.
	 */
	private int currentDot = 0;

	/**
	 * Cleared by removeShareTab; while true the last pager page is treated as the share page.
	 */
	private boolean showShareTab = true;

	/**
	 * An insert goes ahead only if the trimmed text length plus the new span's length stays within
	 * this bound.
	 */
	private int maxFaceCount = 140;

	private Context context;

	/**
	 * Returns true only when the panel was visible and has now been hidden; facePanel is bound in
	 * onFinishInflate, so call this only after inflation.
	 */
	public boolean hideFacePanel() {
		if (this.facePanel.getVisibility() == View.VISIBLE) {
			this.facePanel.setVisibility(View.GONE);
			return true;
		}
		return false;
	}

	/**
	 * Each constructor keeps the context for building grids, tabs and dots later; child views are
	 * found and wired in onFinishInflate, not here.
	 */
	public CommentRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public CommentRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CommentRelativeLayout(Context context) {
		super(context);
		this.context = context;
	}

	public int getMaxFaceCount() {
		return maxFaceCount;
	}

	/**
	 * The new limit applies to later inserts only; text already in the input is left as is.
	 */
	public void setMaxFaceCount(int maxLength) {
		this.maxFaceCount = maxLength;
	}

	private CorpusSelectedListener corpusSelectedListener;

	public void setOnCorpusSelectedListener(
			CorpusSelectedListener corpusSelectedListener) {
		this.corpusSelectedListener = corpusSelectedListener;
	}

	/**
	 * Does nothing until buildFacePages has inflated the share page; reload inflates a new one, so
	 * the listener must be set again afterwards.
	 */
	public void setSharePlatformListener(View.OnClickListener shareListener) {
		if (sharePlatformView != null) {
			(sharePlatformView.findViewById(R.id.rl_sina))
					.setOnClickListener(shareListener);
			(sharePlatformView.findViewById(R.id.rl_tx))
					.setOnClickListener(shareListener);
		}
	}

	public interface CorpusSelectedListener {
		void onPanelClosed();

		/**
		 * Called from onItemClick before the face is inserted, even when the length limit then
		 * blocks the insert.
		 */
		void onCorpusSelected(ChatFace emojicon);
	}

	private View sharePlatformView;

	/**
	 * An ifBind of "1" shows the bound icon and "0" the unbound one; any other value leaves the
	 * icon unchanged. platform is compared with ==, so pass the SinaWeibo.NAME or
	 * TencentWeibo.NAME constant itself.
	 */
	public void updatePlatformIcons(String platform, String ifBind) {
		if (sharePlatformView != null) {
			ImageView ivtx = (ImageView) sharePlatformView
					.findViewById(R.id.tx_iv);
			ImageView ivsina = (ImageView) sharePlatformView
					.findViewById(R.id.sina_iv);

			if (platform == SinaWeibo.NAME) {
				if (ifBind.equals("1")) {
					ivsina.setImageResource(R.drawable.sinaweibo_s);
				} else if (ifBind.equals("0")) {
					ivsina.setImageResource(R.drawable.sinaweibo_d);
				}
			} else if (platform == TencentWeibo.NAME) {
				if (ifBind.equals("1")) {
					ivtx.setImageResource(R.drawable.txweibo_s);
				} else if (ifBind.equals("0")) {
					ivtx.setImageResource(R.drawable.txweibo_d);
				}
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		EmojiManager.getInstance();
		// Reads the shared face pages and categories from EmojiManager's static fields after
		// calling getInstance().
		faceGroups = EmojiManager.emojiPages;
		EmojiManager.getInstance();
		categories = EmojiManager.emojiCategories;
		setUpContent();
	}

	/**
	 * bindViews must run first because every later step uses its fields, and buildFacePages must
	 * append the share page before setupFacePager gives facePages to the adapter. The theme comes
	 * last so it can restyle the tabs. With no categories the pager gets no adapter.
	 */
	private void setUpContent() {
		bindViews();
		buildFacePages();
		if (categories.size() > 0) {
			buildDots(categories.get(0));
			setupFacePager();
			buildCategoryMenu();
		}

		if (ThemeManager.isNightMode()) {
			applyNightTheme();
		} else {
			applyDayTheme();
		}

	}

	private void bindViews() {
		facePager = (ViewPager) findViewById(R.id.vp_contains);
		commentInput = (EditText) findViewById(R.id.comment);
		dotContainer = (LinearLayout) findViewById(R.id.iv_image);
		faceButton = (ImageButton) findViewById(R.id.btn_face);
		sendArea = (RelativeLayout) findViewById(R.id.send_area);
		faceChooseLayout = (LinearLayout) findViewById(R.id.ll_facechoose);

		commentInput.setOnClickListener(this);
		// Gaining focus hides the face panel; btn_face clears focus before opening the panel, so
		// this listener does not close it again.
		commentInput.setOnFocusChangeListener(new OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && facePanel.getVisibility() == View.VISIBLE) {
					facePanel.setVisibility(View.GONE);
				}

			}
		});
		findViewById(R.id.btn_face).setOnClickListener(this);
		// Same view as faceChooseLayout, kept under a second name for the visibility toggles.
		facePanel = findViewById(R.id.ll_facechoose);

	}

	private void buildCategoryMenu() {
		categoryMenu = (LinearLayout) findViewById(R.id.linearLayoutMenu);
		categoryMenu.removeAllViews();
		categoryViews.clear();
		// Each tab has a weight of 1, so the tabs share the menu width equally.
		for (int i = 0; i < categories.size(); i++) {
			ImageView category = new ImageView(context);
			category.setBackgroundResource(R.drawable.emoji_cata_bg_selector);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ImageLoader.dipToPx(6),
					LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

			category.setLayoutParams(params);
			category.setImageDrawable(ImageLoader.getAssetDrawable("emoji/"
					+ categories.get(i).getFolderName() + "/icon.png"));
			categoryViews.add(category);
			categoryMenu.addView(category);

			category.setOnClickListener(new CategoryClickListener(i));
			// The first tab starts selected to match page 0, which setupFacePager shows first.
			if (i == 0) {
				category.setSelected(true);
			}
		}
		// add the sharetab
		View shareSection = LayoutInflater.from(context).inflate(
				R.layout.shara_cata_layout, null);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ImageLoader.dipToPx(6),
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		shareSection.setLayoutParams(params);
		categoryViews.add(shareSection);
		categoryMenu.addView(shareSection);
		// Passing categories.size() makes getFirstFaceIndex sum every category's pages, which is
		// the share page's index; with page counts [2,3,1] that is page 6.
		shareSection
				.setOnClickListener(new CategoryClickListener(categories.size()));
	}

	/**
	 * Sums the page counts of the categories before the given one; with counts [2,3,1], category 2
	 * gives 2+3=5.
	 */
	private int getFirstFaceIndex(int category) {
		int count = 0;
		for (int i = 0; i < categories.size(); i++) {
			if (i == category) {
				break;
			}
			count += categories.get(i).getPageCount();
		}
		return count;
	}

	/**
	 * Subtracts each category's page count until the page falls inside one. With counts [2,3,1]
	 * and page 4: 4-2+1=3>0, so the page becomes 2; then 2-3+1=0, so category 1 is returned. A
	 * page past every category falls through to 0.
	 */
	private int getCategoryOfFace(int facePage) {
		for (int i = 0; i < categories.size(); i++) {
			if ((facePage - categories.get(i).getPageCount() + 1) <= 0) {
				return i;
			}
			facePage -= categories.get(i).getPageCount();
		}
		return 0;
	}

	/**
	 * facePages and gridAdapters are cleared and refilled together, so grid i and adapter i stay
	 * aligned.
	 */
	private void buildFacePages() {
		facePages.clear();
		gridAdapters.clear();
		for (int i = 0; i < faceGroups.size(); i++) {
			GridView gridView = new GridView(context);
			FaceAdapter facesAdapter = new FaceAdapter(context,
					faceGroups.get(i));
			gridView.setAdapter(facesAdapter);
			gridAdapters.add(facesAdapter);
			gridView.setOnItemClickListener(this);
			gridView.setNumColumns(7);
			gridView.setBackgroundColor(Color.TRANSPARENT);
			gridView.setHorizontalSpacing(1);
			gridView.setVerticalSpacing(1);
			gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gridView.setCacheColorHint(0);
			gridView.setPadding(5, 0, 5, 0);
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gridView.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			gridView.setGravity(Gravity.CENTER);
			facePages.add(gridView);
		}
		// share platform page after the face pages
		sharePlatformView = LayoutInflater.from(context).inflate(
				R.layout.share_platfrom_pager_layout, null);
		ImageView ivtx = (ImageView) sharePlatformView
				.findViewById(R.id.tx_iv);
		ImageView ivsina = (ImageView) sharePlatformView
				.findViewById(R.id.sina_iv);
		// "1" shows the bound icon and any other non-null value the unbound one; a missing value
		// keeps the layout's default icon.
		if (UserManager.getExtraInfo("BIND_SINA") != null) {
			if (UserManager.getExtraInfo("BIND_SINA").equals("1")) {
				ivsina.setImageResource(R.drawable.sinaweibo_s);
			} else {
				ivsina.setImageResource(R.drawable.sinaweibo_d);
			}
		}
		if (UserManager.getExtraInfo("BIND_tx") != null) {
			if (UserManager.getExtraInfo("BIND_tx").equals("1")) {
				ivtx.setImageResource(R.drawable.txweibo_s);
			} else {
				ivtx.setImageResource(R.drawable.txweibo_d);
			}
		}
		facePages.add(sharePlatformView);
	}

	/**
	 * One dot per page of the category, the first one highlighted; sizes and margins are raw
	 * pixels, not dp.
	 */
	private void buildDots(FaceCategory category) {
		dotViews.clear();
		dotContainer.removeAllViews();
		for (int i = 0; i < category.getPageCount(); i++) {
			ImageView dot = new ImageView(context);
			dot.setBackgroundResource(R.drawable.dot_d);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.width = 8;
			layoutParams.height = 8;
			dotContainer.addView(dot, layoutParams);
			if (i == 0) {
				dot.setBackgroundResource(R.drawable.dot_p);
			}
			dotViews.add(dot);
		}

	}

	/**
	 * Rebuilds the dots when the category changes, then sets currentDot to the page's offset
	 * inside its category. The local currentPage here is a running page total and shadows the
	 * field.
	 */
	private void updateDotsForFace(int prePage, int pageIndex) {
		if (getCategoryOfFace(prePage) != getCategoryOfFace(pageIndex)) {
			buildDots(categories.get(getCategoryOfFace(pageIndex)));
		}
		boolean isNext = false;
		int currentPage = 0;
		for (int i = 0; i < categories.size(); i++) {
			FaceCategory category = categories.get(i);
			currentPage += category.getPageCount();
			// Trace with counts [2,3,1] and pageIndex 3: after category 0 the total is 2 and 3>1,
			// so the loop continues; after category 1 the total is 5, so currentDot = 3-(5-3) = 1.
			if (pageIndex > currentPage - 1) {
				isNext = true;
				continue;
			}
			currentDot = pageIndex;
			if (isNext) {
				// this is the current category
				currentDot = category.getPageCount() - (currentPage - pageIndex);
			}

			break;
		}
	}

	private void setupFacePager() {
		facePagerAdapter = new ViewPagerAdapter(facePages);
		// Each call makes a new adapter over facePages and returns to page 0.
		facePager.setAdapter(facePagerAdapter);
		facePager.setCurrentItem(0);
		currentPage = 0;
		facePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int arg0) {

				// On the share page, only the share tab's shara_rl child is selected and the dots
				// are hidden.
				if (showShareTab && arg0 == facePages.size() - 1) {
					for (int i = 0; i < categoryViews.size(); i++) {
						if (categoryViews.size() - 1 == i) {
							categoryViews.get(i)
									.findViewById(R.id.shara_rl)
									.setSelected(true);

						} else {
							categoryViews.get(i).setSelected(false);
						}
					}
					dotContainer.setVisibility(View.GONE);
				} else {
					dotContainer.setVisibility(View.VISIBLE);
					// currentPage still holds the previous page here, so updateDotsForFace can
					// tell whether the category changed.
					updateDotsForFace(currentPage, arg0);
					updateDots();
					int selectedCategory = getCategoryOfFace(arg0);
					for (int i = 0; i < categoryViews.size(); i++) {
						if (selectedCategory == i) {
							categoryViews.get(i).setSelected(true);
						} else {
							categoryViews.get(i).setSelected(false);
						}
					}
					// deselect the share tab
					if (showShareTab) {
						categoryViews.get(categoryViews.size() - 1)
								.findViewById(R.id.shara_rl)
								.setSelected(false);
					}

				}

				// Updated last so both branches above see the previous page.
				currentPage = arg0;
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageScrollStateChanged(int arg0) {
			}

		});
	}

	public void updateDots() {
		for (int i = 0; i < dotViews.size(); i++) {
			if (currentDot == i) {
				(dotViews.get(i)).setBackgroundResource(R.drawable.dot_p);
			} else {
				(dotViews.get(i)).setBackgroundResource(R.drawable.dot_d);
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The adapter is found by currentPage, which onPageSelected sets to the page now shown.
		ChatFace emojicon = (ChatFace) gridAdapters.get(currentPage).getItem(
				position);
		// For text "hi[ab]" with the cursor at 6, the character before it is "]" and the last "["
		// is at 2, so characters 2 to 6 are removed, leaving "hi". Otherwise one character before
		// the cursor is removed.
		if (emojicon.getResId() == R.drawable.face_del_icon) {
			int selectionStart = commentInput.getSelectionStart();
			String body = commentInput.getText().toString();
			if (selectionStart > 0) {
				// This is the character just before the cursor. When it is "]", the delete runs
				// from the last "[" before the cursor to the cursor.
				String tempStr = body.substring(selectionStart - 1, selectionStart);
				if ("]".equals(tempStr)) {
					int i = body.lastIndexOf("[", selectionStart - 1);
					if (i >= 0) {
						commentInput.getText().delete(i, selectionStart);
						return;
					}
				}
				commentInput.getText()
						.delete(selectionStart - 1, selectionStart);
			}
		}
		if (!TextUtils.isEmpty(emojicon.getCharacter())) {
			if (corpusSelectedListener != null) {
				corpusSelectedListener.onCorpusSelected(emojicon);
			}

			SpannableString spannable = EmojiManager.getInstance()
					.getSpannableString(getContext(), emojicon.getId(),
							emojicon.getCharacter());
			// With maxFaceCount 140, trimmed text of 135 and a span of length 6 give 141, so the
			// insert is skipped.
			int len = commentInput.getText().toString().trim().length();
			len += spannable.length();
			if (len <= maxFaceCount) {
				int start = commentInput.getSelectionStart();
				commentInput.getText().insert(start, spannable);
			}
		}
		// Hides the soft keyboard only when the view is hosted in a BaseActivity.
		if (context instanceof BaseActivity) {
			((BaseActivity) context).hideSoftInput();
		}

	}

	public class CategoryClickListener implements View.OnClickListener {

		/**
		 * Computed once when the listener is built, so it reflects the categories at that time;
		 * buildCategoryMenu makes new listeners on each rebuild.
		 */
		private int page = 0;

		public CategoryClickListener(int category) {
			page = getFirstFaceIndex(category);
		}

		@Override
		public void onClick(View v) {
			facePager.setCurrentItem(page);
		}

	}

	private View facePanel;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment:
			if (facePanel.getVisibility() == View.VISIBLE) {
				facePanel.setVisibility(View.GONE);
			}
			break;
		case R.id.btn_face:
			// The keyboard is hidden and focus cleared before the toggle, so the focus listener
			// does not hide the panel just opened.
			ImageLoader.hideSoftInput(commentInput);
			commentInput.clearFocus();
			if (facePanel.getVisibility() == View.VISIBLE) {
				facePanel.setVisibility(View.GONE);
			} else {
				facePanel.setVisibility(View.VISIBLE);

			}
			break;
		default:
			break;
		}
	}

	public void applyNightTheme() {
		this.sendArea.setBackgroundColor(getResources().getColor(
				R.color.bg_black_2c2f37));
		this.faceButton
				.setBackgroundResource(R.drawable.night_comment_add_selector);
		this.commentInput.setBackgroundResource(R.drawable.night_comment_input_bg);
		this.commentInput.setTextColor(getResources().getColor(
				R.color.tv_gray_989dac));
		this.faceChooseLayout.setBackgroundColor(getResources().getColor(
				R.color.bg_black_2c2f37));
		// Restyles every tab present now; tabs built later by buildCategoryMenu start with the day
		// selector.
		for (View view : this.categoryViews) {
			view.setBackgroundResource(R.drawable.night_emoji_cata_bg_selector);
		}
		this.findViewById(R.id.divide1).setBackgroundColor(
				getResources().getColor(R.color.divider_black_1f2224));
		this.findViewById(R.id.divide2).setBackgroundColor(
				getResources().getColor(R.color.divider_black_1f2224));
	}

	public void applyDayTheme() {
		this.sendArea.setBackgroundColor(getResources().getColor(
				R.color.bg_white_fafafa));
		this.faceButton.setBackgroundResource(R.drawable.comment_add_selector);
		this.commentInput.setBackgroundResource(R.drawable.global_input_bg);
		this.commentInput.setTextColor(getResources().getColor(R.color.black));
		this.faceChooseLayout.setBackgroundColor(getResources().getColor(
				R.color.bg_white_fafafa));
		for (View view : this.categoryViews) {
			view.setBackgroundResource(R.drawable.emoji_cata_bg_selector);
		}
		this.findViewById(R.id.divide1).setBackgroundColor(
				getResources().getColor(R.color.divider_gray_9e9e9e));
		this.findViewById(R.id.divide2).setBackgroundColor(
				getResources().getColor(R.color.divider_gray_9e9e9e));
	}

	public void removeShareTab() {

		// Acts only when there is more than one tab. The pager page is removed and showShareTab
		// cleared only once the pager adapter exists.
		if (categoryViews.size() - 1 > 0) {
			if (categoryMenu != null && categoryViews != null) {
				categoryMenu.removeViewAt(categoryViews.size() - 1);
			}
			if (categoryViews != null) {
				categoryViews.remove(categoryViews.size() - 1);
			}
			if (facePagerAdapter != null) {
				facePages.remove(facePages.size() - 1);
				facePagerAdapter.notifyDataSetChanged();
				showShareTab = false;
			}
			
		}

	}
	
	/**
	 * Reloads faces into EmojiManager, then rebuilds the pages, dots, pager and tabs in the same
	 * order as setUpContent. Views are not rebound and the theme is not applied again.
	 */
	public void reload() {
		EmojiManager.getInstance().loadEmojis(context);
		EmojiManager.getInstance();
		faceGroups = EmojiManager.emojiPages;
		EmojiManager.getInstance();
		categories = EmojiManager.emojiCategories;
		buildFacePages();

		if (categories.size() > 0) {
			buildDots(categories.get(0));
			setupFacePager();
			buildCategoryMenu();
		}
	}

}
