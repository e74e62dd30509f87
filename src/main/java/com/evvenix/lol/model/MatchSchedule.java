/*
 * A schedule entry held in public fields. Every string starts as "", and both lists start empty,
 * so readers see "" or an empty list rather than null until something assigns a field.
 */
package com.evvenix.lol.model;

import java.util.ArrayList;

/**
 * 赛历model
 */
public class MatchSchedule extends BaseModel {

    public String mMatchId = "";       // 赛事id

    public String mTitle = "";         // 赛事标题

    public String mPhase = "";          // 赛程阶段

    public String mDate = "";          // 赛事日期

    public String mTime = "";          // 赛事开始的时间

    /**
     * Stored as a string separately from mDate and mTime, and nothing here keeps the three
     * consistent.
     */
    public String mTimestamp = "";     // 赛事时间戳

    public String mLogo = "";          // 赛事的类型logo

    public String mStatus = "";        // 赛事状态

    public String mItemId = "";        // 赛事详情 id

    public String mShareTitle = "";

    public String mShareUrl = "";

    public String mShareDesc = "";

    public String mSharePic = "";

    public String mWebUrl = "";

    public String mUp = "";

    public String mUpTeamId = "";

    public String mPlayType = "";      // 赛制类型

    public ArrayList<Team> mTeams = new ArrayList<>();    // 对阵队伍

    public ArrayList<VideoUrl> mVideoUrlses = new ArrayList<>();   //  视频链接

}
