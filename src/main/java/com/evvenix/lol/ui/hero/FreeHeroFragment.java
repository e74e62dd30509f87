/*
 * Shows three sections of a hero catalogue screen: heroes free in the current and next period,
 * discounted heroes, and discounted skins. onActivityCreated adds loading and retry views to the
 * ViewAnimator and starts three POST requests through LolGameDao. Each response is parsed into a
 * model, hero IDs are resolved against HeroParse's map of all heroes, and the results are kept in
 * fields that the matching setUp method reads to fill a grid and reveal its section. Only a
 * free-hero request failure shows the retry view, whose click reruns all three requests.
 * onThemeChange recolours the inflated views and refreshes existing adapters, so it needs
 * onCreateView to have run first.
 */
package com.evvenix.lol.ui.hero;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.dao.LolApiListener;
import com.evvenix.lol.dao.LolGameDao;
import com.evvenix.lol.model.DiscountSkinModel;
import com.evvenix.lol.model.FreeHeroModel;
import com.evvenix.lol.model.HeroModel;
import com.evvenix.lol.model.NewDiscountHeroModel;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.lol.toolbox.support.component.util.ActivityUtil;
import com.evvenix.lol.ui.adapter.DiscountHeroGridAdapter;
import com.evvenix.lol.ui.adapter.DiscountSkinGridAdapter;
import com.evvenix.lol.ui.adapter.HeroGridAdapter;
import com.evvenix.lol.ui.frament.BaseFragment;
import com.pelrodex.view.gridview.NoScrollGridView;
import com.evvenix.support.component.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Parsed response data is kept in fields between the request callbacks and the setUp methods; a
 * section is only made visible once its data is present, so a failed or empty response leaves that
 * section as the layout defines it.
 */
public class FreeHeroFragment extends BaseFragment {

	/**
	 * Set in onAttach and used as the Context for every request, adapter and activity launch; it
	 * is null before attach.
	 */
	private Activity mActivity;
	/**
	 * The code treats child 0 as the content, child 1 as the loading view and child 2 as the retry
	 * view; every load method switches between these indices.
	 */
	private ViewAnimator mViewAnimator;
	private TextView currentTitle;
	private TextView currentDate;
	private TextView nextTitle;
	private TextView nextDate;
	private NoScrollGridView currentFreeHero;
	private NoScrollGridView nextFreeHero;
	private HeroGridAdapter mCurrentHeroGridAdapter;
	private HeroGridAdapter mNextHeroGridAdapter;
	/**
	 * Free heroes for the current and next period, in server order, with IDs missing from the hero
	 * map dropped; null until a non-empty period list arrives, and a later empty list keeps the
	 * previous contents.
	 */
	private ArrayList<HeroModel.HeroMasterModel> mCurrentFreeHeros;
	private ArrayList<HeroModel.HeroMasterModel> mNextFreeHeros;
	/**
	 * Latest free-hero payload; setUpViews reads titles and dates from it and shows nothing while
	 * it is null.
	 */
	private FreeHeroModel.FreeHeroMasterModel mFreeMasterHeroModel;
	/**
	 * Root view from onCreateView; section containers, dividers and labels without fields are
	 * looked up from it each time they are needed.
	 */
	private View v;
	// 本周免费
	private TextView freeHeroText;
	// 折扣英雄
	private TextView discountHeroTitle;
	private TextView discountHeroDate;
	private TextView discountHeroPublish;
	private NoScrollGridView discountHeroGrid;
	private DiscountHeroGridAdapter mDiscountHeroGridAapter;
	/**
	 * Known heroes for the discount list, built like the free-hero lists but keyed from each
	 * item's integer hero_id.
	 */
	private ArrayList<HeroModel.HeroMasterModel> mDiscountHeros;
	private NewDiscountHeroModel.DiscountHeroMasterModel mDiscountHeroMasterModel;

	// 折扣皮肤
	private TextView discountSkinTitle;
	private TextView discountSkinDate;
	private DiscountSkinGridAdapter mDiscountSkinGridAapter;
	/**
	 * Latest skin payload; its discount list feeds the skin grid directly, with no hero-map
	 * lookup.
	 */
	private DiscountSkinModel.DiscountSkinMasterModel mDiscountSkinMasterModel;
	private NoScrollGridView discountSkinGrid;
	private TextView discountSkinPublish;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false because the fragment framework attaches the returned view itself.
		v = inflater.inflate(R.layout.fragment_free_hero, container, false);
		mViewAnimator = (ViewAnimator) v.findViewById(R.id.animator_container);
		currentTitle = (TextView) v.findViewById(R.id.currenttitle);
		currentDate = (TextView) v.findViewById(R.id.currentdate);
		nextTitle = (TextView) v.findViewById(R.id.nexttitle);
		nextDate = (TextView) v.findViewById(R.id.nextdate);
		currentFreeHero = (NoScrollGridView) v.findViewById(R.id.current_freehero);
		nextFreeHero = (NoScrollGridView) v.findViewById(R.id.next_freehero);

		// 本周免费
		freeHeroText = (TextView) v.findViewById(R.id.free_text);

		// 折扣英雄
		discountHeroTitle = (TextView) v.findViewById(R.id.discount_hero_title);
		discountHeroDate = (TextView) v.findViewById(R.id.discount_hero_date);
		discountHeroPublish = (TextView) v.findViewById(R.id.discount_hero_publish);
		discountHeroGrid = (NoScrollGridView) v.findViewById(R.id.discount_hero_grid);

		// 折扣皮肤
		discountSkinTitle = (TextView) v.findViewById(R.id.discount_skin_title);
		discountSkinDate = (TextView) v.findViewById(R.id.discount_skin_date);
		discountSkinPublish = (TextView) v.findViewById(R.id.discount_skin_publish);
		discountSkinGrid = (NoScrollGridView) v.findViewById(R.id.discount_skin_grid);

		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		// Adding these after the layout's own content is what puts loading at index 1 and retry at
		// index 2, the indices the load methods switch to; both views are inherited fields.
		mViewAnimator.addView(mLoadingView);
		mViewAnimator.addView(mRetryView);
		// 重试控制
		mRetryView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				initFreeHeroData();
				initDiscountHeroData();
				initDiscountSkinData();
			}
		});
		// Each load first switches to the loading view; the discount callbacks check for index 2
		// so they do not hide a retry view set by a free-hero error.
		initFreeHeroData();
		initDiscountHeroData();
		initDiscountSkinData();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stored so request callbacks and click listeners can reach the activity.
		this.mActivity = activity;
	}

	/**
	 * Requests the free-hero lists with an empty parameter map. The response is parsed into
	 * FreeHeroModel and each period's item IDs are looked up in the all-hero map; for example,
	 * current IDs "1", "2", "99" where only 1 and 2 are known give a two-hero list in that order.
	 * Content is then shown even if parsing failed, while a request error shows the retry view.
	 */
	private void initFreeHeroData() {
		mViewAnimator.setDisplayedChild(1);
		HashMap<String, String> params = new HashMap<String, String>();
		LolGameDao.post(mActivity, LolClientApi.GET_FREEHEROV1_URL, params, new LolApiListener() {

			@Override
			public void onResponse(String response) {

				FreeHeroModel freeHeroModel = (FreeHeroModel) LolClientApi.parseJsonObject(response, FreeHeroModel.class);
				// A null parse or null data skips every field update, so setUpViews works from
				// whatever an earlier successful load left.
				if (freeHeroModel != null && freeHeroModel.getData() != null) {
					mFreeMasterHeroModel = freeHeroModel.getData();
					ArrayList<FreeHeroModel.FreeHeroItemModel> currentFreeItems = mFreeMasterHeroModel.getCurrentperiod();
					ArrayList<FreeHeroModel.FreeHeroItemModel> nextFreeItems = mFreeMasterHeroModel.getNextperiod();
					HashMap<String, HeroModel.HeroMasterModel> allHeroItemMaps = HeroParse.getAllHeroItemMaps();
					// An empty or missing period list leaves the old list, or null, in place
					// instead of clearing it.
					if (currentFreeItems != null && currentFreeItems.size() != 0) {
						mCurrentFreeHeros = new ArrayList<HeroModel.HeroMasterModel>();
						String heroId = "";
						for (int i = 0; i < currentFreeItems.size(); i++) {
							heroId = currentFreeItems.get(i).getId();
							// IDs absent from the local hero map are skipped, so the list can be
							// shorter than the server's.
							if (allHeroItemMaps.get(heroId) != null) {
								HeroModel.HeroMasterModel heroItem = allHeroItemMaps.get(heroId);
								mCurrentFreeHeros.add(heroItem);
							}
						}

					}

					if (nextFreeItems != null && nextFreeItems.size() != 0) {
						mNextFreeHeros = new ArrayList<HeroModel.HeroMasterModel>();
						String nextHeroId = "";
						for (int i = 0; i < nextFreeItems.size(); i++) {
							nextHeroId = nextFreeItems.get(i).getId();
							if (allHeroItemMaps.get(nextHeroId) != null) {
								HeroModel.HeroMasterModel heroItem = allHeroItemMaps.get(nextHeroId);
								mNextFreeHeros.add(heroItem);
							}
						}

					}
				}
				// Switches to content after any response, even if the discount requests have not
				// answered yet.
				setUpViews();
				mViewAnimator.setDisplayedChild(0);
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// Only this request's failure shows the retry view; the discount requests ignore
				// their errors.
				mViewAnimator.setDisplayedChild(2);
			}
		});
	}

	// 折扣英雄
	private void initDiscountHeroData() {
		// Same flow as initFreeHeroData, but each item carries an int hero_id that must be turned
		// into a String key for the hero map.
		mViewAnimator.setDisplayedChild(1);
		HashMap<String, String> params = new HashMap<String, String>();
		LolGameDao.post(mActivity, LolClientApi.GET_DICOUNTHERO_URL, params, new LolApiListener() {

			@Override
			public void onResponse(String response) {

				NewDiscountHeroModel discountHeroModel = (NewDiscountHeroModel) LolClientApi.parseJsonObject(response, NewDiscountHeroModel.class);
				ArrayList<NewDiscountHeroModel.DiscountHeroItemModel> discountHeroItems = null;
				if (discountHeroModel != null && discountHeroModel.getData() != null) {
					mDiscountHeroMasterModel = discountHeroModel.getData();
					discountHeroItems = mDiscountHeroMasterModel.getDiscount();
					HashMap<String, HeroModel.HeroMasterModel> allHeroItemMaps = HeroParse.getAllHeroItemMaps();
					if (discountHeroItems != null && discountHeroItems.size() != 0) {
						mDiscountHeros = new ArrayList<HeroModel.HeroMasterModel>();
						int heroId;
						for (int i = 0; i < discountHeroItems.size(); i++) {
							heroId = discountHeroItems.get(i).getHero_id();
							// String.valueOf matches the map's String keys, e.g. hero_id 17 is
							// looked up as "17".
							if (allHeroItemMaps.get(String.valueOf(heroId)) != null) {
								HeroModel.HeroMasterModel heroItem = allHeroItemMaps.get(String.valueOf(heroId));
								mDiscountHeros.add(heroItem);
							}
						}

					}
				}
				setUpDiscountHeroViews();
				// Keeps the retry view if the free-hero request has already failed; otherwise
				// shows content.
				if (mViewAnimator.getDisplayedChild() != 2) {
					mViewAnimator.setDisplayedChild(0);
				}
			}

			@Override
			public void onStart() {
			}

			// Errors are ignored here: the section stays as it was and the animator is not
			// changed.
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});

	}

	// 折扣皮肤
	private void initDiscountSkinData() {
		// Loads discounted skins; unlike the hero loaders it stores the payload as is, and
		// setUpDiscountSkinViews decides from its discount list whether anything is shown.
		mViewAnimator.setDisplayedChild(1);
		HashMap<String, String> params = new HashMap<String, String>();
		LolGameDao.post(mActivity, LolClientApi.GET_DICOUNTSKIN_URL, params, new LolApiListener() {

			@Override
			public void onResponse(String response) {

				DiscountSkinModel discountSkinModel = (DiscountSkinModel) LolClientApi.parseJsonObject(response, DiscountSkinModel.class);
				if (discountSkinModel != null && discountSkinModel.getData() != null) {
					mDiscountSkinMasterModel = discountSkinModel.getData();
				}
				setUpDiscountSkinViews();
				if (mViewAnimator.getDisplayedChild() != 2) {
					mViewAnimator.setDisplayedChild(0);
				}
			}

			@Override
			public void onStart() {
			}

			// As with discount heroes, a failure changes neither the section nor the animator.
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});

	}

	/**
	 * Reveals and fills the current and next free-hero sections independently, each needing both
	 * the payload and its own list. A new adapter is built on every call, so a repeated load
	 * replaces the grid contents instead of adding to them.
	 */
	private void setUpViews() {
		if (mFreeMasterHeroModel != null) {
			if (mCurrentFreeHeros != null) {
				v.findViewById(R.id.currenttitle_ll).setVisibility(View.VISIBLE);
				v.findViewById(R.id.view1).setVisibility(View.VISIBLE);
				currentTitle.setText(mFreeMasterHeroModel.getCurrenttitle());
				// A null date leaves the view's existing text.
				if (mFreeMasterHeroModel.getCurrentdate() != null) {
					currentDate.setText(mFreeMasterHeroModel.getCurrentdate());
				}
				currentFreeHero.setVisibility(View.VISIBLE);
				mCurrentHeroGridAdapter = new HeroGridAdapter(mActivity, mCurrentFreeHeros);
				currentFreeHero.setAdapter(mCurrentHeroGridAdapter);
				currentFreeHero.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						// The click position indexes the same list given to the adapter; role_id
						// is sent under "roleid" when present, otherwise the hero's id, and
						// HeroTabHostActivityLol is opened with it.
						Bundle heroBundie = new Bundle();
						if (mCurrentFreeHeros.get(position).getRole_id() != null) {
							heroBundie.putString("roleid", mCurrentFreeHeros.get(position).getRole_id());
						} else {
							heroBundie.putString("roleid", mCurrentFreeHeros.get(position).getId());
						}
						ActivityUtil.next(mActivity, HeroTabHostActivityLol.class, heroBundie);
					}

				});
			}
			if (mNextFreeHeros != null) {
				v.findViewById(R.id.nexttitle_ll).setVisibility(View.VISIBLE);
				v.findViewById(R.id.view2).setVisibility(View.VISIBLE);
				// Unlike the current section, this one also reveals the divider hero_line2.
				v.findViewById(R.id.hero_line2).setVisibility(View.VISIBLE);
				nextTitle.setText(mFreeMasterHeroModel.getNexttitle());
				if (mFreeMasterHeroModel.getNextdate() != null) {
					nextDate.setText(mFreeMasterHeroModel.getNextdate());
				}
				mNextHeroGridAdapter = new HeroGridAdapter(mActivity, mNextFreeHeros);
				nextFreeHero.setVisibility(View.VISIBLE);
				nextFreeHero.setAdapter(mNextHeroGridAdapter);
				nextFreeHero.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						Bundle heroBundie = new Bundle();
						if (mNextFreeHeros.get(position).getRole_id() != null) {
							heroBundie.putString("roleid", mNextFreeHeros.get(position).getRole_id());
						} else {
							heroBundie.putString("roleid", mNextFreeHeros.get(position).getId());
						}
						ActivityUtil.next(mActivity, HeroTabHostActivityLol.class, heroBundie);
					}

				});
			}
		}
	}

	/**
	 * Shows the discount-hero section only when both the payload and the resolved hero list exist;
	 * the adapter receives the resolved heroes together with the raw discount items from the
	 * payload.
	 */
	private void setUpDiscountHeroViews() {
		if (mDiscountHeroMasterModel != null && mDiscountHeros != null) {
			v.findViewById(R.id.discount_hero_title_ll).setVisibility(View.VISIBLE);
			v.findViewById(R.id.view3).setVisibility(View.VISIBLE);
			v.findViewById(R.id.hero_line3).setVisibility(View.VISIBLE);
			if (mDiscountHeroMasterModel.getDead_line() != null) {
				discountHeroDate.setText(mDiscountHeroMasterModel.getDead_line());
			}
			discountHeroPublish.setText("发布时间:  " + mDiscountHeroMasterModel.getPublish_time());
			mDiscountHeroGridAapter = new DiscountHeroGridAdapter(mActivity, mDiscountHeros, mDiscountHeroMasterModel.getDiscount());
			discountHeroGrid.setVisibility(View.VISIBLE);
			discountHeroGrid.setAdapter(mDiscountHeroGridAapter);
			discountHeroGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// Same roleid choice as the free-hero grids: role_id when non-null, otherwise
					// id.
					Bundle heroBundie = new Bundle();
					if (mDiscountHeros.get(position).getRole_id() != null) {
						heroBundie.putString("roleid", mDiscountHeros.get(position).getRole_id());
					} else {
						heroBundie.putString("roleid", mDiscountHeros.get(position).getId());
					}
					ActivityUtil.next(mActivity, HeroTabHostActivityLol.class, heroBundie);
				}

			});
		}

	}

	/**
	 * Requires a non-empty discount list; the skin grid is built and indexed straight from that
	 * list.
	 */
	private void setUpDiscountSkinViews() {
		if (mDiscountSkinMasterModel != null && mDiscountSkinMasterModel.getDiscount() != null && !mDiscountSkinMasterModel.getDiscount().isEmpty()) {
			v.findViewById(R.id.discount_skin_title_ll).setVisibility(View.VISIBLE);
			v.findViewById(R.id.view4).setVisibility(View.VISIBLE);
			v.findViewById(R.id.hero_line4).setVisibility(View.VISIBLE);
			// Publish time is only written when non-empty, so the view otherwise keeps its layout
			// text.
			if (!TextUtils.isEmpty(mDiscountSkinMasterModel.getPublish_time())) {
				discountSkinPublish.setText("发布时间:  " + mDiscountSkinMasterModel.getPublish_time());
			}
			if (mDiscountSkinMasterModel.getDead_line() != null) {
				discountSkinDate.setText(mDiscountSkinMasterModel.getDead_line());
			}
			mDiscountSkinGridAapter = new DiscountSkinGridAdapter(mActivity, mDiscountSkinMasterModel.getDiscount());
			discountSkinGrid.setVisibility(View.VISIBLE);
			discountSkinGrid.setAdapter(mDiscountSkinGridAapter);
			discountSkinGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					Bundle heroBundie = new Bundle();
					// A hero_id of 0 counts as absent and the skin item's own id is sent instead,
					// e.g. hero_id 0 with id 5 sends "5"; both branches also pass "from" set to
					// "discount".
					if (mDiscountSkinMasterModel.getDiscount().get(position).getHero_id() != 0) {
						heroBundie.putString("roleid", String.valueOf(mDiscountSkinMasterModel.getDiscount().get(position).getHero_id()));
						heroBundie.putString("from", "discount");
					} else {
						heroBundie.putString("roleid", String.valueOf(mDiscountSkinMasterModel.getDiscount().get(position).getId()));
						heroBundie.putString("from", "discount");
					}
					ActivityUtil.next(mActivity, HeroTabHostActivityLol.class, heroBundie);
				}

			});
		}

	}

	/**
	 * Both lifecycle overrides only delegate to the superclass; no request is cancelled or
	 * restarted here.
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Reapplies theme colours from theme attributes to every themed view, reusing one TypedValue
	 * for the overloads that take it; it dereferences v and the view fields, so it must run after
	 * onCreateView.
	 */
	public void onThemeChange() {
		// 主题切换换肤
		TypedValue typedValue = new TypedValue();
		ThemeUtil.setTextColor(R.attr.t_3, typedValue, currentTitle);
		ThemeUtil.setTextColor(R.attr.t_3, typedValue, (TextView) v.findViewById(R.id.discount_hero_title));
		ThemeUtil.setTextColor(R.attr.t_3, typedValue, (TextView) v.findViewById(R.id.discount_skin_title));
		ThemeUtil.setTextColor(R.attr.t_7, typedValue, currentDate);
		ThemeUtil.setTextColor(R.attr.t_7, typedValue, (TextView) v.findViewById(R.id.discount_hero_date));
		ThemeUtil.setTextColor(R.attr.t_7, typedValue, (TextView) v.findViewById(R.id.discount_skin_date));
		ThemeUtil.setTextColor(R.attr.t_2, (TextView) v.findViewById(R.id.free_text));
		ThemeUtil.setTextColor(R.attr.t_2, (TextView) v.findViewById(R.id.discount_hero_publish));
		ThemeUtil.setTextColor(R.attr.t_2, (TextView) v.findViewById(R.id.discount_skin_publish));

		ThemeUtil.setBackGroundColor(R.attr.b_2, typedValue, currentFreeHero);

		ThemeUtil.setTextColor(R.attr.t_3, typedValue, nextTitle);
		ThemeUtil.setTextColor(R.attr.t_7, typedValue, nextDate);
		ThemeUtil.setBackGroundColor(R.attr.b_2, typedValue, nextFreeHero);
		ThemeUtil.setBackGroundColor(R.attr.b_2, typedValue, v.findViewById(R.id.discount_hero_grid));
		ThemeUtil.setBackGroundColor(R.attr.b_2, typedValue, v.findViewById(R.id.discount_skin_grid));
		// text1 to text8 have no fields and are looked up from the root on each call.
		ThemeUtil.setTextColor(R.attr.t_2, (TextView) v.findViewById(R.id.text1));
		ThemeUtil.setTextColor(R.attr.t_2, (TextView) v.findViewById(R.id.text2));
		ThemeUtil.setTextColor(R.attr.t_2, (TextView) v.findViewById(R.id.text3));
		ThemeUtil.setTextColor(R.attr.t_2, (TextView) v.findViewById(R.id.text4));
		ThemeUtil.setTextColor(R.attr.t_2, (TextView) v.findViewById(R.id.text5));
		ThemeUtil.setTextColor(R.attr.t_2, (TextView) v.findViewById(R.id.text6));
		ThemeUtil.setTextColor(R.attr.t_2, (TextView) v.findViewById(R.id.text7));
		ThemeUtil.setTextColor(R.attr.t_2, (TextView) v.findViewById(R.id.text8));
		ThemeUtil.setTextColor(R.attr.t_2, typedValue, freeHeroText);
		ThemeUtil.setBackGroundColor(R.attr.b_3, v.findViewById(R.id.view1));
		ThemeUtil.setBackGroundColor(R.attr.b_3, v.findViewById(R.id.view2));
		ThemeUtil.setBackGroundColor(R.attr.b_3, v.findViewById(R.id.view3));
		ThemeUtil.setBackGroundColor(R.attr.b_3, v.findViewById(R.id.view4));

		ThemeUtil.setBackGroundColor(R.attr.l_2, v.findViewById(R.id.hero_line2));
		ThemeUtil.setBackGroundColor(R.attr.l_2, v.findViewById(R.id.hero_line3));
		ThemeUtil.setBackGroundColor(R.attr.l_2, v.findViewById(R.id.hero_line4));
		ThemeUtil.setBackGroundColor(R.attr.b_3, v.findViewById(R.id.root_layout1));
		ThemeUtil.setBackGroundColor(R.attr.b_2, v.findViewById(R.id.currenttitle_ll));
		ThemeUtil.setBackGroundColor(R.attr.b_2, v.findViewById(R.id.nexttitle_ll));
		ThemeUtil.setBackGroundColor(R.attr.b_2, v.findViewById(R.id.discount_hero_title_ll));
		ThemeUtil.setBackGroundColor(R.attr.b_2, v.findViewById(R.id.discount_skin_title_ll));
		ThemeUtil.setBackGroundColor(R.attr.b_3, typedValue, v);
		// Adapters that already exist are told their data changed so the grids redraw their cells
		// after the theme switch; adapters not yet created are skipped.
		if (mCurrentHeroGridAdapter != null) {
			mCurrentHeroGridAdapter.notifyDataSetChanged();
		}
		if (mNextHeroGridAdapter != null) {
			mNextHeroGridAdapter.notifyDataSetChanged();
		}
		if (mCurrentHeroGridAdapter != null) {
			mCurrentHeroGridAdapter.notifyDataSetChanged();
		}
		if (mDiscountSkinGridAapter != null) {
			mDiscountSkinGridAapter.notifyDataSetChanged();
		}
		if (mDiscountHeroGridAapter != null) {
			mDiscountHeroGridAapter.notifyDataSetChanged();
		}
	}

}
