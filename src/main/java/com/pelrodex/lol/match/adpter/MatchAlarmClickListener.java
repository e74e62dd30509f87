/*
 * Click handler that toggles a match reminder. If the reminder store already has one for this
 * match, it cancels the alarm and shows the off icon. If AlarmScheduler reports the begin time as
 * expired, it only shows a long toast. Otherwise it shows the on icon and schedules a reminder
 * whose message is built from a fixed prefix, the team names and a fixed suffix.
 */
package com.pelrodex.lol.match.adpter;

import android.view.View;

import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.common.alarm.AlarmScheduler;
import com.pelrodex.common.database.MatchRemindDao;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.MatchListModelNew;

class MatchAlarmClickListener implements View.OnClickListener {
    final MatchCalendarAdapter matchAdapter;
    final MatchListModelNew.MatchListDateModel.MatchDetailModel detailModel;
    final MatchCalendarAdapter.ViewHolder holder;

    MatchAlarmClickListener(MatchCalendarAdapter matchAdapter, MatchListModelNew.MatchListDateModel.MatchDetailModel detailModel, MatchCalendarAdapter.ViewHolder holder) {
        this.matchAdapter = matchAdapter;
        this.detailModel = detailModel;
        this.holder = holder;
    }

    @Override
    public void onClick(View it) {
        // A reminder that already exists is checked first, so a match can still be switched off
        // after its begin time counts as expired.
        if (MatchRemindDao.hasRemind(this.detailModel.getMatch_id())) {
            AlarmScheduler.cancelAlarm(this.detailModel.getMatch_id());
            this.holder.alarmIcon.setImageResource(R.drawable.lol_matchlist_alarm_off);
        } else if (AlarmScheduler.isExpired(this.detailModel.getBegin_time())) {
            ToastUtil.showToastLong(this.matchAdapter.context, "比赛开始前5分钟之后无法设置提醒");
        } else {
            this.holder.alarmIcon.setImageResource(R.drawable.lol_matchlist_alarm_on);
            StringBuilder builder = new StringBuilder();
            builder.append("星辰赛事提醒您：");

            String nextPhase = "将于5分钟后开始";
            // Team names are added only when there are at least two teams. For example, teams A
            // and B give the prefix, then "A VS B", then the suffix. With fewer than two teams the
            // message is just the prefix and the suffix.
            if (this.detailModel.getTeams() != null && this.detailModel.getTeams().size() > 1) {
                builder.append(this.detailModel.getTeams().get(0).getName() + " VS " + this.detailModel.getTeams().get(1).getName());
            }
            // append returns the same builder, so content and builder are the same object.
            StringBuilder content = builder.append(nextPhase);
            AlarmScheduler.setMatchRemind2(this.detailModel.getBegin_time(), this.detailModel.getMatch_id(), content.toString());
        }

    }
}
