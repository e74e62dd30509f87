/*
 * Moves downloads recorded in the old SQLite tables into the newer download component.
 * transfeVideoData reads the old video list and the offline metadata map and pairs them by item
 * id. For each pair it builds a VideoDownloadInfo and a DownloadTask and renames the old files on
 * disk to the names the new component uses. Unfinished items are queued with FileDownload's
 * download manager. Each migrated item is registered with VideoDownloadInfoDataManager before its
 * old rows are deleted. After the loop it clears the old metadata table and calls
 * delAllDownloadItem on the old video table.
 */
package com.evvenix.lol.toolbox.download;

import android.text.TextUtils;

import com.evvenix.component.ComponentContext;
import com.evvenix.component.controler.VideoDownloadInfoDataManager;
import com.evvenix.component.data.VideoDownloadInfo;
import com.evvenix.component.db.table.DownloadInfoTable;
import com.evvenix.dowaload.multiplex.FileDownload;
import com.evvenix.dowaload.multiplex.download.DownloadTask;
import com.evvenix.support.component.m3u8.parse.M3U8Parser;
import com.evvenix.support.component.m3u8.parse.ParseException;
import com.evvenix.support.component.m3u8.parse.SbrM3U8;
import com.evvenix.support.component.util.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoLoLTransferManage {

    /**
     * File names the old downloader left in each video folder: the finished MP4, the partial MP4,
     * and the finished and partial M3U8 playlists.
     */
    private static final String OLD_FILE_MP4_NAME = "index.mp4";
    private static final String OLD_FILE_MP4_UNFINISH_NAME = "index.download";

    private static final String OLD_FILE_M3U8_NAME = "index.m3u8";
    private static final String OLD_FILE_M3U8_UNFINISH_NAME = "m3u8.dl";
    /**
     * Old segment files were named by playlist index plus this suffix, such as 0.ts and 1.ts.
     */
    private static final String OLD_FILE_M3U8_NAME_SUFIX = ".ts";

    /**
     * 转移老的sqlite下载记录数据 以及文件
     */
    public static void transfeVideoData() {

        /**
         * 第一步从老数据库读取视频下载表和离线下载表数据
         */

        try {
            // This reads from the VideoDownloadTask in the data.local.database package, not the
            // class of that name in this package.
            ArrayList<GameVideoModel.GameVideoMasterModel> gameVideoMasterModels = com.evvenix.lol.data.local.database.VideoDownloadTask.getVideoDownloadList();

            // The map is keyed by download_key and is looked up below with each video's item_id.
            HashMap<String, OfflineMetaData> offlineMetaDataMap = OfflineMetaDataTask.getOfflineMetaDataMap();

            if (gameVideoMasterModels != null && gameVideoMasterModels.size() > 0) {
                for (int i = 0; i < gameVideoMasterModels.size(); i++) {

                    VideoDownloadInfo videoDownloadInfo = null;
                    // If a VideoDownloadInfo cannot be constructed, that video is skipped.
                    try {
                        videoDownloadInfo = new VideoDownloadInfo();
                    } catch (Exception e) {
                        continue;
                    }

                    // Any exception from here on is swallowed per video, so one bad record does
                    // not stop the rest.
                    try {

                        videoDownloadInfo.setName(gameVideoMasterModels.get(i).getTitle());
                        videoDownloadInfo.setURL(gameVideoMasterModels.get(i).getVideo_url());
                        videoDownloadInfo.mImageUrl = gameVideoMasterModels.get(i).getPic_url();
                        OfflineMetaData offlineMetaData = offlineMetaDataMap.get(gameVideoMasterModels.get(i).getItem_id());

                        // A video with no matching metadata is neither registered nor deleted
                        // individually; only the cleanup after the loop touches it.
                        if (offlineMetaData != null) {
                            videoDownloadInfo.mTotalSize = (int) offlineMetaData.mTotalFileSize;
                            videoDownloadInfo.mDownloadSize = (int) offlineMetaData.mCurFileSize;

                            String videoType = offlineMetaData.mFileType;
                            // mFlag 1 marks an M3U8 playlist download and 0 a single MP4. Any
                            // other type leaves mFlag at its default.
                            if ("DL_M3U8".equals(videoType)) {
                                videoDownloadInfo.mFlag = 1;
                            } else if ("DL_MP4".equals(videoType)) {
                                videoDownloadInfo.mFlag = 0;
                                int mTotalSize = videoDownloadInfo.mTotalSize;
                            }

                            videoDownloadInfo.mState = 2;

                            String itemId = gameVideoMasterModels.get(i).getItem_id();
                            // The item id is split as videoId_quality: "123_hd" gives mVideoId
                            // "123" and mQuality "hd". An id with no underscore yields one
                            // element, so reading index 1 throws and the catch skips that video.
                            // An empty id leaves both fields null.
                            String[] splitItemId = new String[2];

                            if (!TextUtils.isEmpty(itemId)) {
                                splitItemId = itemId.split("_");
                            }

                            videoDownloadInfo.mVideoId = splitItemId[0];
                            videoDownloadInfo.mQuality = splitItemId[1];

                            String downloadState = offlineMetaData.mDownloadState;

                            String folderPath = offlineMetaData.mLocalPath;
                            // For example, local path "/data/v" with mVideoId "123" and mQuality
                            // "hd" gives "/data/v/123_hd/". The trailing slash lets file names be
                            // appended directly.
                            String filePath = folderPath + "/" + videoDownloadInfo.mVideoId
                                    + "_"
                                    + videoDownloadInfo.mQuality + "/";

                            videoDownloadInfo.mPath = filePath;

                            // The task is created before the state is decided. The branches below
                            // only rename files and, for a partial playlist, set task fields.
                            DownloadTask dTask = new DownloadTask(videoDownloadInfo.mVideoUrl,
                                    videoDownloadInfo.mVideoId, filePath, videoDownloadInfo.mTotalSize, null,
                                    videoDownloadInfo.mFlag, videoDownloadInfo);

                            // A finished download gets state 3 and only its final file renamed:
                            // index.mp4 becomes the bare video id, and index.m3u8 becomes the id
                            // plus ".m3u8".
                            if ("DL_COMPLETE".equals(downloadState)) {
                                videoDownloadInfo.mState = 3;
                                if ("DL_MP4".equals(videoType)) {

                                    String orignalMP4File = filePath + OLD_FILE_MP4_NAME;
                                    String newMP4File = filePath + videoDownloadInfo.mVideoId;

                                    FileUtils.renameFile(orignalMP4File, newMP4File);

                                } else if ("DL_M3U8".equals(videoType)) {

                                    String orignalM3U8File = filePath + OLD_FILE_M3U8_NAME;
                                    String newM3U8File = filePath + videoDownloadInfo.mVideoId + ".m3u8";

                                    FileUtils.renameFile(orignalM3U8File, newM3U8File);
                                }
                            } else {
                                // An unfinished download gets state 2, and its partial data is
                                // renamed under the new names so the queued task can use it. The
                                // partial MP4 becomes the id plus ".vtmp".
                                videoDownloadInfo.mState = 2;
                                if ("DL_MP4".equals(videoType)) {

                                    String orignalMP4File = filePath + OLD_FILE_MP4_UNFINISH_NAME;
                                    String newMP4File = filePath + videoDownloadInfo.mVideoId + ".vtmp";

                                    FileUtils.renameFile(orignalMP4File, newMP4File);

                                } else if ("DL_M3U8".equals(videoType)) {

                                    // The partial playlist is read before the rename, because the
                                    // read uses the old file name.
                                    String localM3u8FileStr = com.evvenix.dowaload.multiplex.download.extension.FileUtils
                                            .openLocalFile(ComponentContext.getContext(), filePath, OLD_FILE_M3U8_UNFINISH_NAME);

                                    String orignalM3U8File = filePath + OLD_FILE_M3U8_UNFINISH_NAME;
                                    String newM3U8File = filePath + videoDownloadInfo.mVideoId + ".m3u8";

                                    /**
                                     * 重命名m3u8.dl为 videoDownloadInfo.mVideoId
                                     * + ".m3u8"
                                     */
                                    FileUtils.renameFile(orignalM3U8File, newM3U8File);

                                    // Segment j is renamed from j.ts to j.az, in playlist order.
                                    // The loop stops at the first empty or http entry, so segments
                                    // after that entry keep their old names. A parse failure skips
                                    // the renaming silently.
                                    if (!TextUtils.isEmpty(localM3u8FileStr)) {
                                        SbrM3U8 mM3u8LoadingPlayList = null;
                                        try {
                                            mM3u8LoadingPlayList = M3U8Parser.string2SbrM3U8(localM3u8FileStr, "");

                                            if (mM3u8LoadingPlayList != null && mM3u8LoadingPlayList.elements.size() > 0) {
                                                /**
                                                 * 重命名从.ts为.az
                                                 */

                                                for (int j = 0; j < mM3u8LoadingPlayList.elements.size(); j++) {

                                                    String m3u8FilePath = mM3u8LoadingPlayList.elements.get(j).uri.toString();

                                                    if (TextUtils.isEmpty(m3u8FilePath) || m3u8FilePath.startsWith("http")) {
                                                        break;
                                                    }

                                                    /**
                                                     * 本地文件路径
                                                     */
                                                    String orignalTsFile = filePath + j + OLD_FILE_M3U8_NAME_SUFIX;
                                                    String newAzFile = filePath + j + ".az";
                                                    FileUtils.renameFile(orignalTsFile, newAzFile);
                                                }
                                            }
                                        } catch (ParseException e) {
                                        }
                                    }

									/*
                                     * 恢复下载暂停的会走这里保存videoType
									 */
                                    dTask.setVideoType(String.valueOf(videoDownloadInfo.mFlag));
                                    dTask.setM3U8FileName(videoDownloadInfo.mVideoId + ".m3u8");
                                }

                            }

                            dTask.setNeedNotification(true);
                            // Items that the new table already marks as downloaded by this video
                            // id are skipped. Their old rows are left to the cleanup after the
                            // loop.
                            if (!DownloadInfoTable
                                    .isDownloadedByVideoId(videoDownloadInfo.getmVideoId())) {

                                // Only unfinished items are queued with the download manager;
                                // finished items are only registered as info.
                                if (videoDownloadInfo.mState != 3) {
                                    FileDownload.getDownloadManager().addTask(dTask, false);
                                    FileDownload
                                            .getDownloadManager()
                                            .addTaskObserver(
                                                    VideoDownloadInfoDataManager
                                                            .getInstance());
                                }

                                VideoDownloadInfoDataManager.getInstance()
                                        .addDownloadInfo(videoDownloadInfo);

                                // Old rows are deleted only after registration, so an exception
                                // earlier in this item leaves them in place for the final cleanup.
                                com.evvenix.lol.data.local.database.VideoDownloadTask.delDownloadItemById(gameVideoMasterModels.get(i).getItem_id());
                                OfflineMetaDataTask.removeOfflineMetaData(offlineMetaData);

                            }

                        }
                    } catch (Exception e) {
                    }

                }
            }

            // The cleanup runs whether or not any item migrated, so metadata rows for skipped
            // items are removed as well.
            com.evvenix.lol.data.local.database.VideoDownloadTask.delAllDownloadItem();
            OfflineMetaDataTask.removeAllOfflineMetaData();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
