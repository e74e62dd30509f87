/*
 * Lists one hero's skins as a grid of cards inside a HeroTabHostActivityLol host. Once the host
 * exists, the fragment takes roleid from it, posts it to the skin-paper endpoint through
 * LolGameDao, and on success keeps the parsed skins plus a parallel list of image-URL maps before
 * attaching a SkinModelAdapter. Each card shows a name and a price, with optional video and 3D
 * buttons. Tapping the image, once storage permission is granted, opens WallSwitcher with every
 * URL map and the tapped index; the 3D button opens the model viewer. A ViewAnimator shows a
 * loading child while the request runs, and a retry view that appears on network error sends the
 * request again.
 */
package com.evvenix.lol.ui.hero;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.dao.LolApiListener;
import com.evvenix.lol.dao.LolGameDao;
import com.evvenix.lol.model.HeroSkinPaperModel;
import com.evvenix.lol.model.HeroSkinPaperModel.HeroSkinPaperMasterModel;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.lol.toolbox.support.component.util.ActivityUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.lol.ui.frament.BaseFragment;
import com.evvenix.lol.activity.WallSwitcher;
import com.evvenix.permission.PermissionListener;
import com.evvenix.permission.PermissionManager;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 英雄界面——壁纸功能界面
 */
public class HeroSkinListFragment extends BaseFragment implements IPullToRefreshRetryListener {
    /**
     * Host activity, cast in onActivityCreated; it supplies roleid and serves as the context for
     * analytics events and for launched screens.
     */
    HeroTabHostActivityLol mActivity;
    RelativeLayout mRelativeLayout;
    LinearLayout mRootLinearlayout;
    FrameLayout mPullreFreshListLayout;
    /**
     * Hidden until a request fails; tapping it hides it again and sends the request again.
     */
    View mRetryViewShin;
    View mView;
    private String roleid;
    /**
     * Replaced on each successful response; the adapter reads it by position, so it is set before
     * the adapter is attached.
     */
    private ArrayList<HeroSkinPaperMasterModel> heroSkinModels;
    private GridView skinGrid;
    private SkinModelAdapter skinModelAdapter;
    /**
     * One map per skin holding pic_url and pic_thumb_url, in the same order as heroSkinModels, so
     * a grid position is also the index WallSwitcher starts from.
     */
    private ArrayList<Map<String, Object>> gridItems;
    /**
     * Child 1 is shown while a request runs, and child 0 once it answers or fails.
     */
    private ViewAnimator loadAnimator;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.global_skin_list, null);
        loadAnimator = (ViewAnimator) mView.findViewById(R.id.load_animator);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be HeroTabHostActivityLol, and roleid must be copied
        // before initSkin sends the request.
        mActivity = (HeroTabHostActivityLol) getActivity();
        roleid = mActivity.roleid;
        // The host's static lpUtil may be null, so it is hidden only when present.
        if (HeroTabHostActivityLol.lpUtil != null)
            HeroTabHostActivityLol.lpUtil.hide();
        initSkin();
        MobclickAgent.onEvent(mActivity, "HeroAroundCata", "英雄周边壁纸");
    }

    public void initSkin() {
        // Does nothing before onCreateView has produced a view, since every lookup below goes
        // through mView.
        if (mView != null) {
            mRelativeLayout = (RelativeLayout) mView
                    .findViewById(R.id.root_layout_skin);
            skinGrid = (GridView) mView.findViewById(R.id.skin_grid);
            mRetryViewShin = mView.findViewById(R.id.global_retry_loading);
            mRetryViewShin.setVisibility(View.GONE);
            mRetryViewShin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRetryViewShin.setVisibility(View.GONE);
                    initSkinData();
                }
            });
            initSkinData();
        }
    }

    private void initSkinData() {
        // The role id is sent as the form field params[roleid].
        HashMap<String, String> params = new HashMap<>();
        params.put("params[roleid]", roleid);
        LolGameDao.post(getActivity(), LolClientApi.GET_SKINPAPER_URL, params,
                new LolApiListener() {

                    @Override
                    public void onStart() {
                        loadAnimator.setDisplayedChild(1);
                    }

                    @Override
                    public void onResponse(String jsonMap) {
                        // A null parse result or null data counts as failure and only shows a
                        // toast; the previous list and adapter stay in place.
                        HeroSkinPaperModel hs = (HeroSkinPaperModel) LolClientApi.parseJsonObject(jsonMap, HeroSkinPaperModel.class);
                        if (null != hs && null != hs.getData()) {
                            HeroSkinListFragment.this.heroSkinModels = hs.getData();
                            // gridItems is rebuilt from scratch so its indexes line up with the
                            // new heroSkinModels.
                            gridItems = new ArrayList<>();
                            for (int i = 0; i < heroSkinModels.size(); i++) {
                                HeroSkinPaperMasterModel item = heroSkinModels.get(i);
                                Map<String, Object> map = new HashMap<>();
                                map.put("pic_url", item.getPic_url());
                                map.put("pic_thumb_url", item.getPic_thumb_url());
                                gridItems.add(map);
                            }
                            skinModelAdapter = new SkinModelAdapter();
                            // The adapter is attached only if the grid view was found; the data is
                            // kept either way.
                            if (skinGrid != null) {
                                skinGrid.setAdapter(skinModelAdapter);
                            }
                        } else {
                            ToastUtil.showToast(
                                    "壁纸列表获取失败");
                        }
                        // Runs after both outcomes of a response, so the loading child is never
                        // left showing once the server has answered.
                        loadAnimator.setDisplayedChild(0);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error shows the retry view, whereas a bad payload only gets a
                        // toast.
                        loadAnimator.setDisplayedChild(0);
                        mRetryViewShin.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Pull-to-refresh retry callbacks are empty; retrying goes through the retry view's click
     * handler instead.
     */
    @Override
    public void onRequestRetry() {
    }

    @Override
    public void onRequestLoadMoreRetry() {
    }

    @Override
    public void onResume() {
        super.onResume();
        UMengAgent.onFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengAgent.onFragmentPause(this);
    }

    private class SkinModelAdapter extends BaseAdapter {

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final View view = convertView;
            ViewHolder viewHolder = null;
            if (heroSkinModels.size() > position) {
                final HeroSkinPaperMasterModel hsmodel = getItem(position);
                if (hsmodel != null) {
                    if (view == null) {
                        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.global_skin_model_cell_layout, parent, false);
                        viewHolder = new ViewHolder();
                        viewHolder.iv = (ImageView) convertView.findViewById(R.id.skin_img);
                        viewHolder.skin_name = (TextView) convertView.findViewById(R.id.skin_name);
                        viewHolder.skin_video_text = (TextView) convertView.findViewById(R.id.skin_video_text);
                        viewHolder.skin_point = (TextView) convertView.findViewById(R.id.skin_point);
                        viewHolder.skin_tag = (ImageView) convertView.findViewById(R.id.skin_tag);
                        viewHolder.skin_3d = (TextView) convertView.findViewById(R.id.skin_3d);
                        viewHolder.root = (LinearLayout) convertView.findViewById(R.id.root_layout_skin_model);
                        // Width is Utils.getTextWidth(2) minus 60 and height is twice that; for
                        // example, a value of 500 gives a 440 by 880 cell.
                        convertView.setLayoutParams(new AbsListView.LayoutParams(Utils.getTextWidth(2) - 60, (Utils.getTextWidth(2) - 60) * 2));
                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (ViewHolder) view.getTag();
                    }
                    // Theme colours are applied on every bind, not just on inflation, so
                    // notifyDataSetChanged from onThemeChange recolours recycled cells too.
                    ThemeUtil.setBackGroundColor(R.attr.b_14, viewHolder.root);
                    ThemeUtil.setTextColor(R.attr.t_19_1, viewHolder.skin_name);
                    ThemeUtil.setTextColor(R.attr.t_19_1, viewHolder.skin_video_text);
                    ThemeUtil.setTextColor(R.attr.t_4, viewHolder.skin_point);
                    ThemeUtil.setBackGroundColor(R.attr.btn1_selector, viewHolder.skin_3d);
                    ThemeUtil.setTextColor(R.attr.btn1_text_selector, viewHolder.skin_3d);

                    // The 3D tag and button appear only when both the model path and the texture
                    // path are present.
                    if (hsmodel.getObjPath() != null && hsmodel.getTexPath() != null) {
                        viewHolder.skin_tag.setVisibility(View.VISIBLE);
                        viewHolder.skin_3d.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.skin_tag.setVisibility(View.GONE);
                        viewHolder.skin_3d.setVisibility(View.GONE);
                    }
                    if (hsmodel.getMovie_url() != null) {
                        viewHolder.skin_video_text.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.skin_video_text.setVisibility(View.GONE);
                    }

                    // Listeners are set on every bind, so a recycled cell acts on the skin now at
                    // its position rather than the one it showed before.
                    viewHolder.skin_video_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Bundle bundle = new Bundle();
                            MobclickAgent.onEvent(mActivity, "HeroAroundSkinVideo", hsmodel.getDisplayName());
                            bundle.putString("url", hsmodel.getMovie_url());
                            bundle.putString("title", hsmodel.getDisplayName());
                            ActivityUtil.startVideoPlayerActivity(mActivity, bundle);
                        }
                    });

                    viewHolder.skin_3d.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Asks for storage permission first; on denial nothing happens, and on
                            // grant the viewer opens only if Utils reports a usable SD card.
                            PermissionManager.Storage(v.getContext(), new PermissionListener() {
                                @Override
                                public void onSucceed(int i, @NonNull List<String> list) {
                                    if (!Utils.isSDCardValid()) {
                                        ToastUtil.showToast("未找到SD卡，无法查看模型");
                                        return;
                                    }
                                    Bundle bundle = new Bundle();
                                    MobclickAgent.onEvent(mActivity, "HeroAround3DModel",
                                            hsmodel.getDisplayName());
                                    // The model viewer receives the model and texture paths and
                                    // the skin id.
                                    bundle.putString("objUrl", hsmodel.getObjPath());
                                    bundle.putString("texUrl", hsmodel.getTexPath());
                                    bundle.putString("skinid", hsmodel.getId());
                                    ActivityUtil.next(mActivity,
                                            Hero3DModelNewActivityLol.class, bundle);
                                }

                                @Override
                                public void onFailed(int i, @NonNull List<String> list) {

                                }
                            });
                        }
                    });
                    // Errors while filling the text or loading the image are only logged, and the
                    // cell is returned partly filled.
                    try {
                        viewHolder.skin_name.setText(hsmodel.getDisplayName());
                        viewHolder.skin_point
                                .setText("点券 " + hsmodel.getMoney());
                        viewHolder.iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PermissionManager.Storage(v.getContext(), new PermissionListener() {
                                    @Override
                                    public void onSucceed(int i, @NonNull List<String> list) {
                                        Bundle bundle = new Bundle();
                                        MobclickAgent.onEvent(mActivity, "HeroAroundPaper", hsmodel.getDisplayName());
                                        Intent item_intent = new Intent(mActivity, WallSwitcher.class);
                                        // The whole gridItems list is passed with the tapped
                                        // position as index, so WallSwitcher can page across all
                                        // skins starting at this one.
                                        bundle.putSerializable("gridItems", gridItems);
                                        item_intent.putExtras(bundle);
                                        item_intent.putExtra("index", position);
                                        startActivity(item_intent);
                                    }

                                    @Override
                                    public void onFailed(int i, @NonNull List<String> list) {

                                    }
                                });
                            }
                        });


                        // The card shows getCardPath, while WallSwitcher gets the pic_url and
                        // thumbnail entries from gridItems.
                        ImageLoader.getInstance().displayImage(getActivity(),
                                hsmodel.getCardPath(), viewHolder.iv, imageOption);
                    } catch (Exception e) {
                        Log.d("数据错误", "有空字符串");
                    }
                }
            }
            return convertView;
        }

        /**
         * Images are cached in memory and on disk, with skin_default shown while loading and when
         * the URL is empty.
         */
        public final DisplayImageOptions imageOption = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true)
                .showImageOnLoading(R.drawable.skin_default)           //正在加载
                .showImageForEmptyUri(R.drawable.skin_default)          //地址为空
                .build();

        @Override
        public int getCount() {
            // Called only after onResponse has built the adapter, by which point heroSkinModels is
            // already set.
            return heroSkinModels.size();
        }

        @Override
        public HeroSkinPaperMasterModel getItem(int position) {
            // Returns null for out-of-range positions, which getView treats as nothing to bind.
            return (heroSkinModels != null && heroSkinModels.size() > position) ? heroSkinModels.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public class ViewHolder {
            ImageView iv;
            TextView skin_name;
            TextView skin_point;
            TextView skin_video_text;
            ImageView skin_tag;
            TextView skin_3d;
            LinearLayout root;
        }
    }


    /**
     * Reapplies the background colours, then refreshes the grid so each card picks up the new
     * theme in getView; the refresh happens only once an adapter exists.
     */
    public void onThemeChange() {

        ThemeUtil.setBackGroundColor(R.attr.b_3, mRootLinearlayout);
        ThemeUtil.setBackGroundColor(R.attr.b_2, mPullreFreshListLayout);
        ThemeUtil.setBackGroundColor(R.attr.b_3, mRelativeLayout);
        if (skinModelAdapter != null) {
            skinModelAdapter.notifyDataSetChanged();
        }
    }
}
