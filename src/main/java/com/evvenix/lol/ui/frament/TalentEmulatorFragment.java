package com.evvenix.lol.ui.frament;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.core.listener.TalentChangeListener;
import com.evvenix.lol.model.EmulatorModel;
import com.evvenix.lol.model.TalentLineModel;
import com.evvenix.lol.toolbox.support.component.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class TalentEmulatorFragment extends BaseFragment {
    private View mView;
    private View mDialogView;
    private Dialog mTalentDialog;
    private TextView mDlgTitleTv, mDlgLevelTv, mDlgWarmTv, mDlgDescTv, mDlgNextTv;
    private ImageView mDlgTalentIv, mDlgMaxIv, mDlgAddIv, mDlgMinusIv;
    private RelativeLayout mMaxLayout;
    private LinearLayout mLine1Layout, mLine2Layout, mLine3Layout, mLine4Layout, mLine5Layout;
    private LinearLayout mLine6Layout;
    private List<LinearLayout> mLineLayoutList;
    private HashMap<Integer, TalentLineModel> mLineTypeMap; // 每行天赋的布局类型
    private HashMap<String, List<EmulatorModel>> mLineGroupMap; // 根据每行天赋分组
    private List<EmulatorModel> mTalentDataList;
    private boolean mEnableEdit;
    private Activity mActivity;
    private int mCurrentViewPager;
    private String[] mLineColumns;
    private String mCurrentColumn;
    private String mCurrentRow;
    private char[] mCurPagePoints;
    private String[] mAddPointsArray;
    private int mTotalPoint = 18;
    private int mPageUsedPoint = 0;
    private TalentChangeListener mTalentChangeListener;
    private int TAG_ID;

    @Override
    public void onCreate(Bundle savedInstanstate) {
        super.onCreate(savedInstanstate);
        mActivity = getActivity();
        InitFragmentMember();
        setGroupByLine();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanstate) {
        mView = inflater.inflate(R.layout.fragment_talent_emulator, container, false);
        createListener();
        initView();
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLineItem();
        initPointsData();
        setEveryTalentInfo();
    }

    private void initView() {
        mLine1Layout = (LinearLayout) mView.findViewById(R.id.talent_line1_layout);
        mLine2Layout = (LinearLayout) mView.findViewById(R.id.talent_line2_layout);
        mLine3Layout = (LinearLayout) mView.findViewById(R.id.talent_line3_layout);
        mLine4Layout = (LinearLayout) mView.findViewById(R.id.talent_line4_layout);
        mLine5Layout = (LinearLayout) mView.findViewById(R.id.talent_line5_layout);
        mLine6Layout = (LinearLayout) mView.findViewById(R.id.talent_line6_layout);
        LinearLayout bg= (LinearLayout) mView.findViewById(R.id.talent_emulator_bg);
        switch (mCurrentViewPager) {
            case 0:
                try {
                    bg.setBackgroundResource(R.drawable.talent_page_1);
                } catch (OutOfMemoryError o) {
                    o.printStackTrace();
                    bg.setBackgroundResource(R.color.talent_ferociousPage);
                }
                break;
            case 1:
                try {
                    bg.setBackgroundResource(R.drawable.talent_page_2);
                } catch (OutOfMemoryError o) {
                    o.printStackTrace();
                    bg.setBackgroundResource(R.color.talent_deceitfulPage);
                }
                break;
            case 2:
                try {
                    bg.setBackgroundResource(R.drawable.talent_page_3);
                } catch (OutOfMemoryError o) {
                    o.printStackTrace();
                    bg.setBackgroundResource(R.color.talent_resolutiltyPage);
                }
                break;
        }
        mLineLayoutList.clear();
        mLineLayoutList.add(mLine1Layout);
        mLineLayoutList.add(mLine2Layout);
        mLineLayoutList.add(mLine3Layout);
        mLineLayoutList.add(mLine4Layout);
        mLineLayoutList.add(mLine5Layout);
        mLineLayoutList.add(mLine6Layout);

        mDialogView = LayoutInflater.from(mActivity).inflate(R.layout.talent_emulator_dialog, null);
        mDlgTitleTv = (TextView) mDialogView.findViewById(R.id.dialog_s6_name);
        mDlgLevelTv = (TextView) mDialogView.findViewById(R.id.dialog_s6_level);
        mDlgWarmTv = (TextView) mDialogView.findViewById(R.id.dialog_s6_remind);
        mDlgDescTv = (TextView) mDialogView.findViewById(R.id.dialog_s6_desc);
        mDlgNextTv = (TextView) mDialogView.findViewById(R.id.dialog_s6_next_desc);
        mDlgTalentIv = (ImageView) mDialogView.findViewById(R.id.dialog_s6_image);
        mDlgMaxIv = (ImageView) mDialogView.findViewById(R.id.dialog_s6_max_image);
        mDlgAddIv = (ImageView) mDialogView.findViewById(R.id.dialog_s6_add_image);
        mDlgMinusIv = (ImageView) mDialogView.findViewById(R.id.dialog_s6_minus_image);
        mMaxLayout = (RelativeLayout) mDialogView.findViewById(R.id.dialog_s6_max_layout);

        LinearGradient shader = new LinearGradient(0, 0, 0, 20, mActivity.getResources().getColor(R.color.text_start), mActivity.getResources()
                .getColor(R.color.text_end), Shader.TileMode.MIRROR);

        mDlgMaxIv.setOnClickListener(mOnClickListener);
        mDlgAddIv.setOnClickListener(mOnClickListener);
        mDlgMinusIv.setOnClickListener(mOnClickListener);
    }

    private void InitFragmentMember() {

        Bundle args = getArguments();
        if (args != null) {
            int type = args.getInt("param_type", 1003);
            if (type == 1003) {
                mEnableEdit = false;
            } else {
                mEnableEdit = true;
            }
            mCurrentViewPager = args.getInt("param_arg1", 0);
        }
        mLineLayoutList = new ArrayList<LinearLayout>();
        mLineTypeMap = new HashMap<Integer, TalentLineModel>();
        mLineGroupMap = new HashMap<String, List<EmulatorModel>>();
        mLineColumns = new String[]{"1", "2", "3", "4", "5"};
    }

    private View.OnClickListener mOnClickListener;

    private void createListener() {

        mOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                switch (view.getId()) {

                    case R.id.dialog_s6_minus_image:
                        minusPoint();//减
                        break;
                    case R.id.dialog_s6_add_image:
                        addPoint();//加
                        break;
                    case R.id.dialog_s6_max_image:
                        addMaxPoint();//最大
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void initPointsData() {
        if (mCurPagePoints == null || mCurPagePoints.length == 0) {
            return;
        }
        Set<String> mSet = mLineGroupMap.keySet();
        for (String key : mSet) {
            int line = 0;
            try {
                line = Integer.valueOf(key);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                continue;
            }
            TalentLineModel model = mLineTypeMap.get(line);
            model.setmUsedPoint(0);
            int index = 0;
            List<EmulatorModel> lineModelList = mLineGroupMap.get(key);
            if (lineModelList == null || lineModelList.size() == 0) {
                continue;
            }
            for (EmulatorModel emulatorModel : lineModelList) {
                try {
                    index = (Integer.valueOf(emulatorModel.getColumn_num()) + (line - 1) * 5) - 1;
                    if (index < 0 || index >= mCurPagePoints.length) {
                        continue;
                    }
                    String pointsStr = String.valueOf(mCurPagePoints[index]);
                    if (model != null) {
                        int usedPoint = model.getmUsedPoint();
                        int point = Integer.valueOf(pointsStr);
                        emulatorModel.setmUsedPoint(point);
                        model.setmUsedPoint(usedPoint + point);
                    } else {
                        break;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private void setEveryTalentInfo() {
        Set<String> mSet = mLineGroupMap.keySet();
        for (String key : mSet) {
            int line = 0;
            try {
                line = Integer.valueOf(key);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            List<EmulatorModel> list = mLineGroupMap.get(key);
            if (list == null || list.size() == 0) {
                break;
            }
            for (EmulatorModel emulatorModel : list) {
                showTalentInfo(emulatorModel, line);
            }
        }
    }

    /**
     * 设置天赋点数
     *
     * @param emulatorModel
     * @param line
     */
    private void showTalentInfo(EmulatorModel emulatorModel, int line) {
        if (emulatorModel == null) {
            return;
        }
        ImageView talentIv = emulatorModel.getTalentIv();
        TextView pointTv = emulatorModel.getPointTv();
        if (pointTv != null) {
            String maxPoint = emulatorModel.getMax_points();
            if ("1".equals(maxPoint)) {
                pointTv.setVisibility(View.GONE);
            } else {
                pointTv.setVisibility(View.VISIBLE);
                pointTv.setText(emulatorModel.getmUsedPoint() + "/" + emulatorModel.getMax_points());
            }
        }

        if (talentIv != null) {
            talentIv.setImageResource(R.drawable.talent_default_false);
            String url = emulatorModel.getItem_icon_invalid_url();
            Utils.loadTalentImageFromAsset(url, talentIv, GlobalDefine.TalentPath, emulatorModel.getIcon_invalid_local_name());
            ImageView talentBg = emulatorModel.getmTalentBg();
            if (talentBg != null) {
                talentBg.setImageResource(R.drawable.text_1_n);
            }
            TalentLineModel lineModel = mLineTypeMap.get(line);
            // 如果当前页的天赋点已用完且当前行没有加点，则当前行禁用
            if (lineModel != null) {
                if (talentIv != null && (mPageUsedPoint != mTotalPoint || lineModel.getmUsedPoint() != 0)) {
                    if (emulatorModel.getmUsedPoint() > 0) {
                        talentIv.setImageResource(R.drawable.talent_default_true);
                        url = emulatorModel.getItem_icon_effective_url();
                        Utils.loadTalentImageFromAsset(url, talentIv, GlobalDefine.TalentPath, emulatorModel.getIcon_effective_local_name());
                        if (talentBg != null) {
                            switch (line) {
                                case 2:
                                    talentBg.setImageResource(R.drawable.text_2);
                                    break;
                                case 4:
                                    talentBg.setImageResource(R.drawable.text_4);
                                    break;
                                case 6:
                                    talentBg.setImageResource(R.drawable.text_6);
                                    break;
                                default:
                                    talentBg.setImageResource(R.drawable.text_1);
                                    break;
                            }
                        }
                    } else {
                        if (line == 1) {
                            talentIv.setImageResource(R.drawable.talent_default_enable);
                            url = emulatorModel.getItem_icon_enable_url();
                            Utils.loadTalentImageFromAsset(url, talentIv,GlobalDefine.TalentPath, emulatorModel.getIcon_enable_local_name());
                        } else {
                            TalentLineModel preLineModel = mLineTypeMap.get(line - 1);
                            if (preLineModel != null && preLineModel.getmUsedPoint() == preLineModel.getmMaxPoint()) {
                                talentIv.setImageResource(R.drawable.talent_default_enable);
                                url = emulatorModel.getItem_icon_enable_url();
                                Utils.loadTalentImageFromAsset(url, talentIv, GlobalDefine.TalentPath,emulatorModel.getIcon_enable_local_name());
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * 把天赋信息根据行来分组
     */
    private void setGroupByLine() {
        if (mTalentDataList == null || mTalentDataList.size() == 0) {
            return;
        }
        for (EmulatorModel model : mTalentDataList) {
            if (model != null) {
                String line = model.getRow_num();
                if (!TextUtils.isEmpty(line)) {
                    if (mLineGroupMap.containsKey(line)) {
                        List<EmulatorModel> mList = mLineGroupMap.get(line);
                        if (mList != null) {
                            mList.add(model);
                            mLineGroupMap.put(line, mList);
                        }
                    } else {
                        List<EmulatorModel> mList = new ArrayList<EmulatorModel>();
                        mList.add(model);
                        mLineGroupMap.put(line, mList);
                    }
                }
            }
        }
        setLineType();
    }

    /**
     * 根据每行天赋所在的列计算行类型和最大点数
     */
    private void setLineType() {
        Set<String> mSet = mLineGroupMap.keySet();
        for (String key : mSet) {
            int line;
            try {
                line = Integer.valueOf(key);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                continue;
            }
            List<EmulatorModel> list = mLineGroupMap.get(key);
            if (list == null || list.size() == 0) {
                continue;
            }
            int maxPoint = 0;
            boolean isFirst = false, isSecond = false, isThird = false, isForth = false, isFifth = false;
            for (EmulatorModel emulatorModel : list) {
                if (emulatorModel != null) {
                    int column;
                    try {
                        column = Integer.valueOf(emulatorModel.getColumn_num());
                        int point = Integer.valueOf(emulatorModel.getMax_points());
                        maxPoint = maxPoint > point ? maxPoint : point;
                        switch (column) {
                            case 1:
                                isFirst = true;
                                break;
                            case 2:
                                isSecond = true;
                                break;
                            case 3:
                                isThird = true;
                                break;
                            case 4:
                                isForth = true;
                                break;
                            case 5:
                                isFifth = true;
                                break;
                            default:
                                break;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            TalentLineModel talentLineModel = new TalentLineModel();
            talentLineModel.setmLine(line);
            talentLineModel.setmMaxPoint(maxPoint);
            if (isFirst && isFifth) {
                talentLineModel.setmType(1001);
            }
            if (isSecond && isForth) {
                talentLineModel.setmType(1002);
                if (isFirst || isThird || isFifth) {
                    talentLineModel.setmType(1001);
                }
            }
            if (isFirst && isThird && isFifth) {
                talentLineModel.setmType(1003);
                if (isSecond || isForth) {
                    talentLineModel.setmType(1001);
                }
            }
            mLineTypeMap.put(line, talentLineModel);
        }
    }

    private void initLineItem() {
        LinearGradient shader = new LinearGradient(0, 0, 0, 20, mActivity.getResources().getColor(R.color.text_start), mActivity.getResources()
                .getColor(R.color.text_end), Shader.TileMode.MIRROR);
        Set<Integer> mSet = mLineTypeMap.keySet();
        for (int key : mSet) {
            TalentLineModel mTalentLineModel = mLineTypeMap.get(key);
            if (mTalentLineModel != null) {
                int line = mTalentLineModel.getmLine();
                if ((line - 1) >= 0) {
                    final String lineKey = String.valueOf(line);// 用于点击定位
                    List<EmulatorModel> list = mLineGroupMap.get(lineKey);
                    View view;
                    LinearLayout mLayout = mLineLayoutList.get(line - 1);
                    mLayout.removeAllViews();
                    switch (mTalentLineModel.getmType()) {
                        case 1001:
                            view = LayoutInflater.from(mActivity).inflate(R.layout.talent_emulator_type1, null);
                            ImageView leftBg, rightBg;
                            ImageView leftImage, rightImage;
                            TextView leftText, rightText;
                            leftBg = (ImageView) view.findViewById(R.id.left_bg);
                            rightBg = (ImageView) view.findViewById(R.id.right_bg);
                            leftImage = (ImageView) view.findViewById(R.id.left_image);
                            rightImage = (ImageView) view.findViewById(R.id.right_image);
                            leftText = (TextView) view.findViewById(R.id.left_text);
                            rightText = (TextView) view.findViewById(R.id.right_text);
                            leftText.getPaint().setShader(shader);
                            rightText.getPaint().setShader(shader);
                            mLayout.addView(view);
                            for (EmulatorModel emulatorModel : list) {
                                if (mLineColumns[0].equals(emulatorModel.getColumn_num())) {
                                    emulatorModel.setmTalentBg(leftBg);
                                    emulatorModel.setPointTv(leftText);
                                    emulatorModel.setTalentIv(leftImage);
                                    leftImage.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            showTalentDialog(lineKey, mLineColumns[0]);
                                        }
                                    });
                                }
                                if (mLineColumns[4].equals(emulatorModel.getColumn_num())) {
                                    emulatorModel.setmTalentBg(rightBg);
                                    emulatorModel.setPointTv(rightText);
                                    emulatorModel.setTalentIv(rightImage);
                                    rightImage.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            showTalentDialog(lineKey, mLineColumns[4]);
                                        }
                                    });
                                }
                            }
                            mLineGroupMap.put(lineKey, list);
                            break;
                        case 1002:
                            view = LayoutInflater.from(mActivity).inflate(R.layout.talent_emulator_type2, null);
                            leftBg = (ImageView) view.findViewById(R.id.left_bg);
                            rightBg = (ImageView) view.findViewById(R.id.right_bg);
                            leftImage = (ImageView) view.findViewById(R.id.left_image);
                            rightImage = (ImageView) view.findViewById(R.id.right_image);
                            leftText = (TextView) view.findViewById(R.id.left_text);
                            rightText = (TextView) view.findViewById(R.id.right_text);
                            leftText.getPaint().setShader(shader);
                            rightText.getPaint().setShader(shader);
                            for (EmulatorModel emulatorModel : list) {
                                if (mLineColumns[1].equals(emulatorModel.getColumn_num())) {
                                    emulatorModel.setmTalentBg(leftBg);
                                    emulatorModel.setPointTv(leftText);
                                    emulatorModel.setTalentIv(leftImage);
                                    leftImage.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            showTalentDialog(lineKey, mLineColumns[1]);
                                        }
                                    });
                                }
                                if (mLineColumns[3].equals(emulatorModel.getColumn_num())) {
                                    emulatorModel.setmTalentBg(rightBg);
                                    emulatorModel.setPointTv(rightText);
                                    emulatorModel.setTalentIv(rightImage);
                                    rightImage.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            showTalentDialog(lineKey, mLineColumns[3]);
                                        }
                                    });

                                }
                            }
                            mLineGroupMap.put(lineKey, list);
                            mLayout.addView(view);
                            break;
                        case 1003:
                            view = LayoutInflater.from(mActivity).inflate(R.layout.talent_emulator_type3, null);
                            leftBg = (ImageView) view.findViewById(R.id.left_bg);
                            ImageView centerBg = (ImageView) view.findViewById(R.id.center_bg);
                            rightBg = (ImageView) view.findViewById(R.id.right_bg);
                            leftImage = (ImageView) view.findViewById(R.id.left_image);
                            rightImage = (ImageView) view.findViewById(R.id.right_image);
                            ImageView centerImage = (ImageView) view.findViewById(R.id.center_image);
                            leftText = (TextView) view.findViewById(R.id.left_text);
                            rightText = (TextView) view.findViewById(R.id.right_text);
                            TextView centerText = (TextView) view.findViewById(R.id.center_text);
                            leftText.getPaint().setShader(shader);
                            rightText.getPaint().setShader(shader);
                            centerText.getPaint().setShader(shader);
                            for (EmulatorModel emulatorModel : list) {
                                if (mLineColumns[0].equals(emulatorModel.getColumn_num())) {
                                    emulatorModel.setmTalentBg(leftBg);
                                    emulatorModel.setPointTv(leftText);
                                    emulatorModel.setTalentIv(leftImage);
                                    leftImage.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            showTalentDialog(lineKey, mLineColumns[0]);
                                        }
                                    });
                                }
                                if (mLineColumns[2].equals(emulatorModel.getColumn_num())) {
                                    emulatorModel.setmTalentBg(centerBg);
                                    emulatorModel.setPointTv(centerText);
                                    emulatorModel.setTalentIv(centerImage);
                                    centerImage.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            showTalentDialog(lineKey, mLineColumns[2]);
                                        }
                                    });
                                }
                                if (mLineColumns[4].equals(emulatorModel.getColumn_num())) {
                                    emulatorModel.setmTalentBg(rightBg);
                                    emulatorModel.setPointTv(rightText);
                                    emulatorModel.setTalentIv(rightImage);
                                    rightImage.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            showTalentDialog(lineKey, mLineColumns[4]);
                                        }
                                    });
                                }
                            }
                            mLineGroupMap.put(lineKey, list);
                            mLayout.addView(view);
                            break;
                        default:
                            view = LayoutInflater.from(mActivity).inflate(R.layout.talent_emulator_type1, null);
                            mLayout.addView(view);
                            break;
                    }
                }
            }
        }
    }

    /**
     * 显示天赋选择的dialog
     *
     * @param line
     * @param column
     */
    private void showTalentDialog(String line, String column) {
        if (mTalentDialog != null) {
            if (mTalentDialog.isShowing()) {
                mTalentDialog.dismiss();
            }
            mTalentDialog.setContentView(mDialogView);
        } else {
            mTalentDialog = new Dialog(mActivity, R.style.DialogStyle);
            mTalentDialog.setCanceledOnTouchOutside(true);
            mTalentDialog.setContentView(mDialogView);
            mTalentDialog.setCancelable(true);
        }
        mTalentDialog.show();
        this.mCurrentRow = line;
        this.mCurrentColumn = column;
        showDialogInfo();
    }

    /**
     * 判断不能点， 直接设置不能点
     */
    private void showDialogInfo() {
        showDialogTalentInfo();
        int line = 0;
        try {
            line = Integer.valueOf(mCurrentRow);
            TalentLineModel lineModel = mLineTypeMap.get(line);
            mDlgMaxIv.setEnabled(true);
            mDlgAddIv.setEnabled(true);
            mDlgMinusIv.setEnabled(true);
            // 如果是常驻,不能点最大
            if (lineModel.getmMaxPoint() == 1) {
                mMaxLayout.setVisibility(View.GONE);
            } else {
                mMaxLayout.setVisibility(View.VISIBLE);
            }
            if (!mEnableEdit) {
                mDlgMaxIv.setEnabled(false);
                mDlgAddIv.setEnabled(false);
                mDlgMinusIv.setEnabled(false);
                return;
            } else {
                // 如果当前页已满，并且内页面没有天赋点，则不能点
                if (lineModel != null && mPageUsedPoint == mTotalPoint && lineModel.getmUsedPoint() == 0) {
                    mDlgMaxIv.setEnabled(false);
                    mDlgAddIv.setEnabled(false);
                    mDlgMinusIv.setEnabled(false);
                    return;
                }
                // 如果上一行天赋点没有满，则当前行都不能点
                if (line > 1) {
                    TalentLineModel lastModel = mLineTypeMap.get(line - 1);
                    if (lastModel != null && lastModel.getmUsedPoint() < lastModel.getmMaxPoint()) {
                        mDlgMaxIv.setEnabled(false);
                        mDlgAddIv.setEnabled(false);
                        mDlgMinusIv.setEnabled(false);
                        return;
                    }
                }

                TalentLineModel nextModel = mLineTypeMap.get(line + 1);
                if (nextModel != null && nextModel.getmUsedPoint() > 0) {
                    mDlgMinusIv.setEnabled(false);
                }
                int maxPoint = lineModel.getmMaxPoint();
                EmulatorModel emulatorModel = getModelByPosition(mCurrentRow, mCurrentColumn);
                if (emulatorModel != null) {
                    int talentPoint = emulatorModel.getmUsedPoint();
                    if (mPageUsedPoint == mTotalPoint && talentPoint == lineModel.getmUsedPoint()) {
                        mDlgAddIv.setEnabled(false);
                    }
                    if (talentPoint == 0) {
                        mDlgMinusIv.setEnabled(false);
                    }
                    if (talentPoint == maxPoint) {
                        mDlgMaxIv.setEnabled(false);
                        mDlgAddIv.setEnabled(false);
                    }
                }

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            mDlgMaxIv.setEnabled(false);
            mDlgAddIv.setEnabled(false);
            mDlgMinusIv.setEnabled(false);
        }
    }

    private EmulatorModel getModelByPosition(String row, String column) {
        if (TextUtils.isEmpty(row) || TextUtils.isEmpty(column)) {
            return null;
        }
        List<EmulatorModel> list = mLineGroupMap.get(row);
        for (EmulatorModel model : list) {
            if (column.equals(model.getColumn_num())) {
                return model;
            }
        }
        return null;
    }

    private void showDialogTalentInfo() {
        EmulatorModel model = getModelByPosition(mCurrentRow, mCurrentColumn);
        if (model != null) {
            Utils.loadTalentImageFromAsset(model.getItem_icon_effective_url(), mDlgTalentIv, GlobalDefine.TalentPath, model.getIcon_effective_local_name());
            mDlgTitleTv.setText(model.getItem_name());
            mDlgLevelTv.setText(String.format(mActivity.getResources().getString(R.string.talent_level_info),
                    Integer.valueOf(model.getmUsedPoint()), model.getMax_points()));
            mDlgWarmTv.setText(getMissTalentName());
            String mDesc = model.getItem_descs();
            String[] mDescArray = mDesc.split("\\|");
            if (mDescArray == null || mDescArray.length < 1) {
                mDlgDescTv.setText(mDesc);
                return;
            }
            int point = model.getmUsedPoint();
            if (point < mDescArray.length) {
                if (point == 0) {
                    mDlgDescTv.setText(mDescArray[point]); // 0点时显示下一等级
                    mDlgNextTv.setText("");
                } else {
                    mDlgDescTv.setText(mDescArray[point - 1]);
                    mDlgNextTv.setText(String.format(mActivity.getResources().getString(R.string.talent_next_level), mDescArray[point]));
                }

            } else if (point == mDescArray.length) {
                mDlgDescTv.setText(mDescArray[point - 1]);
                mDlgNextTv.setText("");// 已经满级
            }
        }
    }

    private String getMissTalentName() {
        String mMissingText = "";
        try {
            int line = Integer.valueOf(mCurrentRow);
            TalentLineModel talentLineModel = mLineTypeMap.get(line);
            EmulatorModel emulatorModel = getModelByPosition(mCurrentRow, mCurrentColumn);
            if (emulatorModel == null || talentLineModel == null) {
                return mMissingText;
            }
            int lineUsedPoint = talentLineModel.getmUsedPoint(); // 当前行使用的点
            int maxPoint = talentLineModel.getmMaxPoint();
            // 当前行已点满且当前天赋未点满时，提示同一行其他天赋名
            if (maxPoint - lineUsedPoint <= 0 && maxPoint - emulatorModel.getmUsedPoint() != 0) {
                List<EmulatorModel> list = mLineGroupMap.get(mCurrentRow);
                StringBuilder nameBuilder = new StringBuilder();
                int count = 0;
                for (EmulatorModel model : list) {
                    if (model != null && !mCurrentColumn.equals(model.getColumn_num())) {
                        if (count > 0) {
                            nameBuilder.append(mActivity.getResources().getString(R.string.and_lab));
                        }
                        nameBuilder.append(model.getItem_name());
                        ++count;
                    }
                }
                mMissingText = String.format(mActivity.getResources().getString(R.string.talent_miss_mess), nameBuilder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return mMissingText;
    }

    /**
     * 加点
     */
    private void addPoint() {
        try {
            int line = Integer.valueOf(mCurrentRow);
            TalentLineModel talentLineModel = mLineTypeMap.get(line);
            EmulatorModel emulatorModel = getModelByPosition(mCurrentRow, mCurrentColumn);
            if (emulatorModel == null || talentLineModel == null) {
                return;
            }
            int lineUsedPoint = talentLineModel.getmUsedPoint(); // 当前行使用的点
            int maxPoint = talentLineModel.getmMaxPoint();
            int curPoint = emulatorModel.getmUsedPoint();
            // 当前行还可以加点
            if (maxPoint - lineUsedPoint > 0 && mPageUsedPoint < mTotalPoint) {
                talentLineModel.setmUsedPoint(lineUsedPoint + 1);
                emulatorModel.setmUsedPoint(curPoint + 1);
                if (mTalentChangeListener != null) {
                    mTalentChangeListener.consumePoints(TAG_ID, 1);
                }
                showDialogInfo();
                talentInfoChanged(line);
                return;
            }
            List<EmulatorModel> list = mLineGroupMap.get(mCurrentRow);
            for (EmulatorModel model : list) {
                if (model != null && !mCurrentColumn.equals(model.getColumn_num())) {
                    int point = model.getmUsedPoint();
                    if (point > 0) {
                        model.setmUsedPoint(point - 1);
                        emulatorModel.setmUsedPoint(curPoint + 1);
                        break;
                    }
                }
            }
            talentInfoChanged(line);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        showDialogInfo();
    }

    private void minusPoint() {
        try {
            int line = Integer.valueOf(mCurrentRow);
            TalentLineModel talentLineModel = mLineTypeMap.get(line);
            EmulatorModel emulatorModel = getModelByPosition(mCurrentRow, mCurrentColumn);
            if (emulatorModel == null || talentLineModel == null) {
                return;
            }
            int lineUsedPoint = talentLineModel.getmUsedPoint(); // 当前行使用的点
            int curPoint = emulatorModel.getmUsedPoint();
            talentLineModel.setmUsedPoint(lineUsedPoint - 1);
            emulatorModel.setmUsedPoint(curPoint - 1);
            if (mTalentChangeListener != null) {
                mTalentChangeListener.consumePoints(TAG_ID, -1);
            }
            talentInfoChanged(line);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showDialogInfo();
    }

    private void addMaxPoint() {
        try {
            int line = Integer.valueOf(mCurrentRow);
            TalentLineModel talentLineModel = mLineTypeMap.get(line);
            EmulatorModel emulatorModel = getModelByPosition(mCurrentRow, mCurrentColumn);
            if (emulatorModel == null || talentLineModel == null) {
                return;
            }
            int useableMaxPoint = mTotalPoint - mPageUsedPoint + talentLineModel.getmUsedPoint();
            List<EmulatorModel> list = mLineGroupMap.get(mCurrentRow);
            for (EmulatorModel model : list) {
                if (model != null && !mCurrentColumn.equals(model.getColumn_num())) {
                    model.setmUsedPoint(0);
                }
            }
            int maxPoint = talentLineModel.getmMaxPoint();
            int finalMaxPoint = maxPoint < useableMaxPoint ? maxPoint : useableMaxPoint;
            int addPoint = finalMaxPoint - talentLineModel.getmUsedPoint();
            emulatorModel.setmUsedPoint(finalMaxPoint);
            talentLineModel.setmUsedPoint(finalMaxPoint);
            if (mTalentChangeListener != null && addPoint != 0) {
                mTalentChangeListener.consumePoints(TAG_ID, addPoint);
            }
            talentInfoChanged(line);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showDialogInfo();
    }

    /**
     * 当天赋点数改变时，相应天赋也要改变
     *
     * @param line
     */
    private void talentInfoChanged(int line) {
        String key = String.valueOf(line);
        String postKey = String.valueOf(line + 1);
        List<EmulatorModel> list = mLineGroupMap.get(key);
        if (list == null || list.size() == 0) {
            return;
        }
        for (EmulatorModel model : list) {
            showTalentInfo(model, line);
            try {
                int index = (Integer.valueOf(model.getColumn_num()) + (line - 1) * 5) - 1;
                if (index >= mCurPagePoints.length || index < 0) {
                    continue;
                }
                mAddPointsArray[index] = String.valueOf(model.getmUsedPoint());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        list = mLineGroupMap.get(postKey);
        if (list == null || list.size() == 0) {
            return;
        }
        for (EmulatorModel model : list) {
            showTalentInfo(model, line + 1);
        }
    }

    public void setTalentData(List<EmulatorModel> mDataList) {
        if (mDataList == null) {
            mTalentDataList = new ArrayList<EmulatorModel>();
        } else {
            mTalentDataList = mDataList;
        }
    }

    /**
     * 设置各个页已加的点数
     *
     * @param points
     */
    public void setTalentPoints(String points) {
        if (!TextUtils.isEmpty(points)) {
            mCurPagePoints = points.toCharArray();
        } else {
            mCurPagePoints = new char[30];
        }
        mAddPointsArray = new String[mCurPagePoints.length];
        for (int i = 0; i < mCurPagePoints.length; i++) {
            String value = String.valueOf(mCurPagePoints[i]);
            if (mCurPagePoints[i] != '\u0000' && !TextUtils.isEmpty(value)) {
                mAddPointsArray[i] = value;
            } else {
                mAddPointsArray[i] = "0";
            }
        }
    }

    public void setMaxPoint(int mMaxPoint) {
        this.mTotalPoint = mMaxPoint;
    }

    public void setPageUsedPoint(int usedPoint) {
        this.mPageUsedPoint = usedPoint;
    }

    /**
     * 获取天赋数据
     *
     * @return
     */
    public String getTalentPoints() {
        if (mCurPagePoints == null || mCurPagePoints.length == 0 || mAddPointsArray == null || mAddPointsArray.length == 0) {
            return "000000000000000000000000000000";
        }
        StringBuilder buffer = new StringBuilder();
        for (String point : mAddPointsArray) {
            buffer.append(point);
        }
        return buffer.toString();
    }

    /**
     * 刷新TalentItem数据
     */
    public void refreshTalentItem() {
        initPointsData();
        setEveryTalentInfo();
    }

    /**
     * 设置天赋增加的监听器
     *
     * @param mTalentChangeListener
     */
    public void setTalentChangeListener(TalentChangeListener mTalentChangeListener, int tag_id) {
        this.mTalentChangeListener = mTalentChangeListener;
        TAG_ID = tag_id;
    }
}
