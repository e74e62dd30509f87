/*
 * Copies a MatchSchedule into a new MatchDetailBean field by field: id, date, time, timestamp,
 * status and teams. Teams are converted one Team to one TeamBean, in list order. A null schedule
 * yields null rather than an empty bean.
 */
package com.evvenix.lol.ui.guess;

import com.evvenix.lol.model.MatchSchedule;
import com.evvenix.lol.model.Team;
import com.pelrodex.lol.match.entity.MatchDetailBean;

import java.util.ArrayList;

public class GuessUtils {
    /**
     * 将赛程数据转换为比赛详情数据
     */
    public static MatchDetailBean convertMatchDetailBean(MatchSchedule schedule){
        MatchDetailBean bean =null;
        if(schedule != null) {
            bean = new MatchDetailBean();
            bean.setMatch_id(schedule.mMatchId);
            bean.setDate(schedule.mDate);
            bean.setTime(schedule.mTime);
            bean.setTimestamp(schedule.mTimestamp);
            bean.setStatus(schedule.mStatus);
            bean.setTeams(convertTeamBean(schedule.mTeams));
        }
        return bean;
    }

    /**
     * Returns null, not an empty list, when teams is null. A null element inside teams would throw
     * NullPointerException on its first field read.
     */
    private static ArrayList<MatchDetailBean.TeamBean> convertTeamBean(ArrayList<Team> teams){
        ArrayList<MatchDetailBean.TeamBean> beans = null;
        if(teams != null){
            beans = new ArrayList<MatchDetailBean.TeamBean>();
            for(Team item : teams){
                MatchDetailBean.TeamBean bean = new MatchDetailBean.TeamBean();
                bean.setId(item.mId);
                bean.setLogo(item.mLogo);
                bean.setName(item.mName);
                bean.setScore(item.mScore);
                beans.add(bean);
            }
        }
        return beans;
    }
}
