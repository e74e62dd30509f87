/*
 * Sends report posts for ad events off the caller's thread, using a fixed pool of two workers with
 * an unbounded queue. Bus events that pass the filter in onArrival become EventReportTasks.
 * Callers can also submit an event or a prepared report bean directly. Tasks copy the event they
 * are given, because the bus recycles the original as soon as onArrival returns. A task runs
 * reportEvent when it holds an event and reportBean otherwise.
 */
package com.valretix.core.bus.station;

import android.text.TextUtils;

import com.valretix.adutil.network.ReportHelper;
import com.valretix.core.bus.AdEvent;
import com.valretix.core.bus.AdStation;
import com.valretix.core.report.BaseReportBean;
import com.valretix.core.report.IReportFiller;
import com.valretix.core.report.TheaterReportDataFiller;
import com.valretix.platform.base.BasicPlatform;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ReportStation implements AdStation {
    /**
     * Two core threads and two max threads with no timeout; extra tasks wait in the unbounded
     * deque.
     */
    Executor executor  = new ThreadPoolExecutor(2, 2,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingDeque<Runnable>());


    private ReportStation(){

    }


    public static ReportStation getInstance(){
        return InstanceHolder.instance;
    }


    private  static class DirectReportTask extends ReportTask {
        private static final  IReportFiller dataFiller2 =
                new TheaterReportDataFiller();
        BaseReportBean bean;

        public DirectReportTask(AdEvent event){
            // Direct event reports skip both the onArrival filter and the supportAutoReport check.
            this.event = AdEvent.copyFrom(event);
        }

        public DirectReportTask(BaseReportBean bean){
            this.bean = bean;
        }

        @Override
        protected void reportBean(){

            // Bean reports carry only the event type, an optional block id and user info, with no
            // platform fields.
            ReportHelper.Builder builder = new ReportHelper.Builder()
                    .setEventType(bean.getReportEventType());

            if (!TextUtils.isEmpty(bean.getOurBlockId()))
                builder.setBlockId(bean.getOurBlockId());

             dataFiller2.fillUserInfo(builder, bean.getPlatformType());

            ReportHelper.getInstance().postReport(builder);
        }
    }




    private  static class EventReportTask extends ReportTask{
        private EventReportTask(AdEvent event){
            // If the platform does not auto-report this type, event stays null. run then falls to
            // the empty base reportBean, so nothing is posted.
            if (event.getPlatform().supportAutoReport(event.getWhat()))
                this.event = AdEvent.copyFrom(event);
        }

    }


    private static abstract class ReportTask implements Runnable{

        protected AdEvent event = null;
        protected static final  IReportFiller dataFiller =
                new TheaterReportDataFiller();


        protected void reportBean(){ }

        protected void reportEvent(AdEvent event){
            // Reward events are reported only when params hold Boolean true.
            if (event.getWhat() == 32){
                Boolean isReward = (Boolean)event.getParams();
                if (!isReward)
                    return;
            }

            BasicPlatform platform = event.getPlatform();
            ReportHelper.Builder builder = new ReportHelper.Builder()
                    .setEventType(platform.getReportEvent(event.getWhat()));

            if (!TextUtils.isEmpty(platform.getMediaBlockId())) {
                // For platform type 1, event codes "03" and "04" send block id "-1" instead of the
                // media block id.
                boolean reWriteBlockId = platform.getPlatformType() == 1
                        && (platform.getReportEvent(event.getWhat()).equals("03")
                            || platform.getReportEvent(event.getWhat()).equals("04"));
                builder.setBlockId(reWriteBlockId ? "-1"
                        : platform.getMediaBlockId());
            }
            if (!TextUtils.isEmpty(platform.getThirdPartyBlockId()))
                builder.setThirdBlockID(platform.getThirdPartyBlockId());

            // The dsp id is the platform name with the third-party level appended when that level
            // is positive, so name "x" at level 2 gives "x2".
            builder.setDspId(platform.getThirdPartyLevel() > 0
                    ? platform.getName() + platform.getThirdPartyLevel() : platform.getName());
            builder.setDspVersion(String.valueOf(platform.getPlatformVersion()));
            builder.setSspType(2)
                    .setAdType(platform.getPlatformType());

            ReportHelper.getInstance().reportChecker(builder);

            dataFiller.fillUserInfo(builder, platform.getPlatformType());

            // Code "05" adds cache-platform data, except for platform type 4. Code "04" records
            // the request time instead.
            if (platform.getReportEvent(event.getWhat()).equals("05")) {
                if (platform.getPlatformType() != 4)
                    dataFiller.fillCachePlatform(builder, platform.getPlatformType(), platform.getMediaBlockId());
            } else if (platform.getReportEvent(event.getWhat()).equals("04")) {
                builder.recordCacheTime(platform.getRequestTime());
            }

            ReportHelper.getInstance().postReport(builder);
        }


        @Override
        public void run(){
            if (event != null)
                reportEvent(event);
            else
                reportBean();
        }
    }

    private static class InstanceHolder {
        static ReportStation instance = new ReportStation();
    }

    @Override
    public void onArrival(AdEvent event) {

        // Only events with a platform and a non-empty report code for their type are queued.
        if (event != null && event.getPlatform() != null
                && !TextUtils.isEmpty(event.getPlatform().getReportEvent(event.getWhat())))
            executor.execute(new EventReportTask(event));
    }


    /**
     * 直接用包装好的AdEvent 对象由线程池执行
     */
    public void report(AdEvent event){
        executor.execute(new DirectReportTask(event));
    }


    /**
     * 直接上报 BaseReportBean，由线程池执行
     */
    public void report(BaseReportBean bean){
        executor.execute(new DirectReportTask(bean));
    }
}
