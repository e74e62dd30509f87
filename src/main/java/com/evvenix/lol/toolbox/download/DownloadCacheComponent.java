/*
 * Keeps the in-memory list of offline videos, loaded from the VideoDownloadTask database when the
 * class is first used. Download, pause, removal and path lookups go to the OfflineDownloadManager
 * singleton. A new item id goes to the front of the list and into the database once, while the
 * manager gets every request. The static list is shared by all callers and returned as it is.
 */
package com.evvenix.lol.toolbox.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.core.GameApplication;
import com.evvenix.lol.data.local.database.VideoDownloadTask;
import com.evvenix.lol.toolbox.support.component.util.AndroidApiUtils;
import com.evvenix.lol.toolbox.support.component.util.NetworkUtil;
import com.pelrodex.base.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public class DownloadCacheComponent
{
    // 所有离线下载的视频，从数据库中读出来的
    private static ArrayList<GameVideoModel.GameVideoMasterModel> list = new ArrayList<GameVideoModel.GameVideoMasterModel>();

    /**
     * Runs once on class load. When the version code is at least 400000 and the serialized legacy
     * list file exists, its items are saved to the database and the file is renamed. The list is
     * then read from the database. Migration failures are only printed, so loading still happens.
     */
    static
    {
        try
        {
            ArrayList<GameVideoModel.GameVideoMasterModel> model = null;
            int v = AndroidApiUtils.getVersionCode(GameApplication.getInstance());

            File offLineList = new File(GlobalDefine.APP_PATH + "video/offlineitemlist");
            if (v >= 400000 && offLineList != null && offLineList.exists())
            {
                try
                {
                    if (offLineList.exists())
                    {
                        FileInputStream infile = new FileInputStream(offLineList);
                        ObjectInputStream inObj = new ObjectInputStream(infile);

                        model = (ArrayList<GameVideoModel.GameVideoMasterModel>) inObj.readObject();
                        inObj.close();
                        infile.close();
                    }

                    if (model != null && !model.isEmpty())
                    {
                        VideoDownloadTask.saveDownloadList(model);

                        // 对老的数据进行重命名保存
                        DownloadUtils.reNameFile(GlobalDefine.APP_PATH + "video/offlineitemlist");
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // 从数据库中读
        list = VideoDownloadTask.getVideoDownloadList();
    }

    public static void downloadVideo(Activity ac, final GameVideoModel.GameVideoMasterModel itemData, final boolean b3GPause)
    {
        if (itemData == null)
        {
            ToastUtil.showToast("无效视频，无法下载！");
        } else
        {
            // Any network type other than "wifi" asks for confirmation first. "取消" closes the
            // dialog without downloading.
            if (!NetworkUtil.getCurrentNetType().equals("wifi"))
            {
                AlertDialog.Builder dialog = new AlertDialog.Builder(ac);
                dialog.setMessage("你将使用2G或3G网络缓存视频，请确认是否继续缓存");
                dialog.setPositiveButton("继续", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        doDownloadVideo(itemData, b3GPause);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                    }
                });
                AlertDialog alertDialog = dialog.create();
                alertDialog.show();
            } else
            {
                doDownloadVideo(itemData, b3GPause);
            }
        }
    }

    private static void doDownloadVideo(GameVideoModel.GameVideoMasterModel itemData, boolean b3GPause)
    {
        // 检查itemid有没有重复的,,保存到列表中
        int pos = getPosition(itemData);
        // A repeated item id skips the list and database insert, but the task is still handed to
        // the manager.
        if (pos == -1)
        {
            list.add(0, itemData);
            VideoDownloadTask.saveDownload(itemData);
        }

        // 添加到下载队列
        OfflineDownloadManager.getInstance().addOfflineTask(itemData.getItem_id(), null, itemData.getVideo_url(), b3GPause);
    }

    /**
     * Linear scan comparing item ids. It returns the index of the first match, or -1 when there is
     * none.
     */
    private static int getPosition(GameVideoModel.GameVideoMasterModel itemData)
    {
        for (int i = 0; i < list.size(); i++)
        {
            GameVideoModel.GameVideoMasterModel item = list.get(i);
            if (item.getItem_id().equals(itemData.getItem_id()))
            {
                return i;
            }
        }

        return -1;
    }

    public static String getVideoPath(String itemid)
    {
        return OfflineDownloadManager.getInstance().getVideoPath(itemid);
    }

    // 暂停下载
    public static void pasueDownloadVideo(String video_id)
    {
        OfflineDownloadManager.getInstance().pauseOfflineTask(video_id, false);
    }

    public static void removeDownloadVideo(GameVideoModel.GameVideoMasterModel video)
    {
        // The in-memory entry is removed by the list's equals match on the object, while the
        // database row and the files are removed by item id.
        list.remove(video);

        // 删除本地存储
        VideoDownloadTask.delDownloadItemById(video.getItem_id());

        // 删除存储文件
        OfflineDownloadManager.getInstance().removeOfflineVideo(video.getItem_id());
    }

    /**
     * 返回视频的离线下载信息
     *
     * @param itemId
     */
    public static OfflineMetaDataA getOfflineMetaData(String itemId)
    {
        return OfflineDownloadManager.getInstance().getOfflineMetaData(itemId);
    }

    public static void updateTime(String itemid)
    {
        // 更新发布时间为当前时间
        for (int i = 0; i < list.size(); i++)
        {
            GameVideoModel.GameVideoMasterModel item = list.get(i);
            if (item.getItem_id().equals(itemid))
            {
                item = list.get(i);
                // Seconds since the epoch, truncated: 1700000000123 ms gives 1700000000. Only the
                // first matching item is updated and saved.
                long createtime = (long) (System.currentTimeMillis() * 0.001);
                item.setPublished("" + createtime);
                VideoDownloadTask.saveDownload(item);
                break;
            }
        }
    }

    public static boolean checkIsDownload(String itemId)
    {
        // Asks the database, not the in-memory list.
        return VideoDownloadTask.isExist(itemId);
    }

    public static ArrayList<GameVideoModel.GameVideoMasterModel> getDownloadAllVideos()
    {
        // The live static list is returned, so a caller's changes alter the cache.
        return list;
    }

    public static void setDownloadStateListener(DownloadStateListener listener)
    {
        OfflineDownloadManager.getInstance().setDownloadStateListener(listener);
    }
}
