/*
 * Lists saved rune plans and hands one back to the caller. onCreate builds the views; initData
 * then shows loading and has FuwenPlansPresenter reload, with results going to FuwenLoadListener.
 * AdapterInner draws the plans list, and refreshItems switches between the list and an empty view.
 * Tapping a row returns that plan in the result Intent under "bean" and closes the screen. Swiping
 * reveals a delete button that asks for confirmation. Returning from the login panel refreshes the
 * panel and reloads.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolfuwenplans;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.we.swipe.helper.WeSwipeHelper;

import com.evvenix.philer.activity.ActivityBase;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.lol.R;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import java.util.ArrayList;
import java.util.List;

import app.ui.DialogUtils;

public class ActivityFuwenPlans extends ActivityBase implements View.OnClickListener {
  /**
   * Source of AdapterInner's rows; positions and tags index into it.
   */
  List<BeanLolSavedFuwenPlan> plans = new ArrayList<>();
  RecyclerView recyclerView;
  private View loginPanel;
  private LoadStatusView loadStatusView;
  FuwenPlansPresenter presenter4;
  AdapterInner adapter;

  /**
   * Needs loadStatusView and loginPanel from initViews. The loading state stays until refreshItems
   * replaces it.
   */
  private void initData() {
    loadStatusView.showLoading();
    presenter4 = new FuwenPlansPresenter(new FuwenLoadListener(this));
    presenter4.attach(this);
    presenter4.reload();
    updateLoginVisibility();
  }

  private void initViews() {
    TextView tvTitle = findViewById(R.id.tvTitle);
    tvTitle.setText("符文模拟");

    View imageView = findViewById(R.id.ivBack);
    imageView.setOnClickListener(this);

    loginPanel = findViewById(R.id.llLogin);
    loginPanel.setOnClickListener(this);

    TextView tvLogin = findViewById(R.id.tvLogin);
    // setFlags replaces every paint flag, clearing anti-aliasing, so the next line sets it again.
    tvLogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    tvLogin.getPaint().setAntiAlias(true);

    loadStatusView = findViewById(R.id.loadingView);
    // Shown by refreshItems when plans is empty.
    loadStatusView.setEmptyAttention(0, "还没有保存的方案");

    recyclerView = findViewById(R.id.rvContent);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new AdapterInner(this);

    recyclerView.setAdapter(adapter);
    // Posting defers the WeSwipe attach to a later main-thread pass, after the recycler view and
    // its adapter are set.
    recyclerView.post(new AttachSwipeRunnable(this));
  }

  public void updateLoginVisibility(){
    loginPanel.setVisibility(UserSession.getInstance().isLoggedIn()?View.GONE:View.VISIBLE);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The result code isn't checked, so any return from the login screen refreshes the panel and
    // reloads.
    if (requestCode == 111) {
      updateLoginVisibility();
      presenter4.reload();
    }
  }

  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.ivBack) {
      onBackPressed();
    } else if (id == R.id.llLogin) {
      RouterUtil.startLoginForResult(this, 111);
    }
  }

  /**
   * initViews must run first because initData uses the views it finds.
   */
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fuwenplans);
    initViews();
    initData();
  }

  /**
   * One listener handles both the delete buttons and the row taps, told apart by view id.
   */
  class AdapterInner extends RecyclerView.Adapter<AdapterInner.InnerHoler>
      implements View.OnClickListener {
    Activity activity;

    public AdapterInner(Activity activity) {
      this.activity = activity;
    }

    @Override
    public InnerHoler onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(ActivityFuwenPlans.this)
          .inflate(R.layout.item_lolfuwensavedplan, parent, false);
      return new InnerHoler(view);
    }

    @Override public void onBindViewHolder(@NonNull InnerHoler holder, int position) {
      BeanLolSavedFuwenPlan plan = plans.get(position);
      holder.titleView.setText(plan.title);
      // A null create_time is passed on as the text "null".
      String time = DateUtils.formatRelativeTimeText(String.valueOf(plan.create_time));
      holder.timeView.setText(time);
      // Both tags store the bound position, which onClick reads back to find the plan.
      holder.deleteView.setTag(position);
      holder.deleteView.setOnClickListener(this);
      holder.scrollView.setTag(position);
      holder.scrollView.setOnClickListener(this);
    }

    @Override public int getItemCount() {
      return plans.size();
    }

    @Override public void onClick(View v) {
      int id = v.getId();
      if (id == R.id.tvDelete) {
        int index = (int) v.getTag();
        confirmDelete(index);
      } else if (id == R.id.llScroll) {
        int index = (int) v.getTag();
        BeanLolSavedFuwenPlan plan = plans.get(index);
        // The picker needs exactly 11 numbers, the count BeanLolFuwenIOS.trans2IOSBean maps. An
        // exception here is only printed, and the plan is still returned.
        try {
          List<Integer> datas = plan.getUseData();
          if (datas == null || datas.size() != 11) {
            ToastUtil.showToast("异常数据,请删除后重新创建");
            return;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        //直接打开
        Intent intent = new Intent();
        // The plan is Serializable, so it travels in the result Intent with result code 200 before
        // the screen closes.
        intent.putExtra("bean", plan);
        ActivityFuwenPlans.this.setResult(200, intent);
        ActivityFuwenPlans.this.onBackPressed();
      }
    }

    private void confirmDelete(final int index) {
      // DeletePlanClickListener gets this adapter and the index, for use when the deletion is
      // confirmed.
      Dialog dialog =
          DialogUtils.showConfirmDialog(activity, "确认删除", new DeletePlanClickListener(this, index));
      dialog.show();
    }

    /**
     * Redraws every row. It shows the empty view for zero plans and otherwise removes
     * LoadStatusView's state views so the list shows.
     */
    public void refreshItems() {
      notifyDataSetChanged();
      if (plans.size() == 0) {
        loadStatusView.showEmpty();
      } else {
        loadStatusView.removeStateViews();
      }
    }

    /**
     * needSwipeLayout() and onScreenView() both return the scrolling row view.
     */
    public class InnerHoler extends RecyclerView.ViewHolder implements WeSwipeHelper.SwipeLayoutTypeCallBack {
      View contentView;
      View scrollView;
      TextView titleView;
      TextView deleteView;
      TextView timeView;

      public InnerHoler(View itemView) {
        super(itemView);
        scrollView = itemView.findViewById(R.id.llScroll);
        contentView = itemView.findViewById(R.id.llContent);
        titleView = itemView.findViewById(R.id.tvTitle);
        deleteView = itemView.findViewById(R.id.tvDelete);
        timeView = itemView.findViewById(R.id.tvTime);
      }

      @Override public View needSwipeLayout() {
        return scrollView;
      }

      @Override public View onScreenView() {
        return scrollView;
      }

      /**
       * 侧滑宽度取删除按钮的宽度
       */
      @Override public float getSwipeWidth() {
        // getWidth is 0 until the button is laid out.
        return deleteView.getWidth();
      }
    }
  }
}
