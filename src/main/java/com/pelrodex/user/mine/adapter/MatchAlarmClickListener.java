/*
 * Toggles a reminder for one match when the alarm icon in its row is clicked, using the adapter,
 * match and row holder captured when the row was bound. If MatchRemindDao reports a reminder for
 * the match id, the alarm is cancelled and the icon switched off. Otherwise, unless
 * AlarmScheduler.isExpired rejects the start timestamp, the icon is switched on and a reminder
 * text is handed to setMatchRemind2. The adapter is read only for its context, when showing the
 * toast.
 */
package com.pelrodex.user.mine.adapter;

import android.view.View;

import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.common.alarm.AlarmScheduler;
import com.pelrodex.common.database.MatchRemindDao;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.entity.MyMatchBean;

class MatchAlarmClickListener implements View.OnClickListener {
    private final MatchCalendarAdapter calendarAdapter;
    private final MyMatchBean.DataListBean.MatchDetailBean match;
    private final MatchCalendarAdapter.ViewHolder holder;

    MatchAlarmClickListener(MatchCalendarAdapter calendarAdapter, MyMatchBean.DataListBean.MatchDetailBean match, MatchCalendarAdapter.ViewHolder holder) {

        this.calendarAdapter = calendarAdapter;
        this.match = match;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The stored reminder state, not the icon currently shown, picks the branch, so each click
        // acts on what hasRemind reports at that moment.
        if (MatchRemindDao.hasRemind(match.getMatch_id())) {
            //开启状态
            AlarmScheduler.cancelAlarm(match.getMatch_id());
            holder.alarmIcon.setImageResource(R.drawable.user_matchlist_alarm_off);
        } else {
            //关闭
            //当前时间大于赛事开始5分钟之后，无法添加
            if (AlarmScheduler.isExpired(match.getTimestamp())) {
                // An expired match gets only the toast: the icon and any alarm are left as they
                // were.
                ToastUtil.showToast(calendarAdapter.context, "比赛开始前5分钟之后无法设置提醒");
            } else {
                holder.alarmIcon.setImageResource(R.drawable.user_matchlist_alarm_on);
                StringBuilder stringBuilder = new StringBuilder();
                String text = "掌游宝赛事提醒您：";
                //拼接赛事名称
                stringBuilder.append(text);
                // With fewer than two teams, the text runs straight from the prefix to the start notice.
                if (match.getTeams() != null && match.getTeams().size() > 1) {
                    stringBuilder.append(match.getTeams().get(0).getName() + " VS " + match.getTeams().get(1).getName());
                }
                stringBuilder.append("将于5分钟后开始");
                // Example: teams named A and B give the prefix, then "A VS B", then the start
                // notice, as one string.
                AlarmScheduler.setMatchRemind2(match.getTimestamp(), match.getMatch_id(), stringBuilder.toString());
            }
        }
    }

}
