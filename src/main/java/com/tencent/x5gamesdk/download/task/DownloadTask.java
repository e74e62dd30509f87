/*
 * Downloads one HTTP resource into a hidden temp file, optionally split into byte-range sections
 * fetched by several Downloader workers, and saves progress and settings through TaskDatabase.
 * Work runs on a HandlerThread named worker_thread: message 1 calls run, which either rebuilds
 * saved sections or starts one probing downloader. The probe's first response arrives as message 4
 * and handleResponseHeader uses it to size the file, choose the section count and create sections.
 * writeNextChunk drains the downloaders' buffer queues round-robin into outputFile under fileLock,
 * while the TaskObserver callbacks reassign, split, retry or fail sections. When all sections are
 * done, message 6 runs finishDownloadTask, which closes and renames the temp file. Status changes
 * pass through realChangeStatus, which takes a per-id lock and checks the stored status first.
 */
package com.tencent.x5gamesdk.download.task;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.x5gamesdk.common.network.HttpRequest;
import com.tencent.x5gamesdk.common.network.HttpResponse;
import com.tencent.x5gamesdk.common.network.NetworkState;
import com.tencent.x5gamesdk.common.utils.FileNameUtils;
import com.tencent.x5gamesdk.common.utils.LogUtils;
import com.tencent.x5gamesdk.common.utils.NumberUtils;
import com.tencent.x5gamesdk.common.utils.StorageUtils;
import com.tencent.x5gamesdk.download.TaskDatabase;
import com.tencent.x5gamesdk.download.storage.cache.BitmapCache;
import com.tencent.x5gamesdk.framework.task.Task;
import com.tencent.x5gamesdk.framework.task.TaskObserver;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extends Task for status and observers and is itself the TaskObserver of its Downloaders. Many
 * methods call checkWorkerThread and throw unless they run on the worker_thread HandlerThread that
 * getWorkerThread creates.
 */
public class DownloadTask
  extends Task
  implements TaskObserver
{
  // One lock object per task id, guarding status changes.
  public static ConcurrentHashMap statusLocks;
  /**
   * Captures start, end and total from a Content-Range value after any non-digit prefix: for
   * "bytes 0-99/1000" group 1 is 0, group 2 is 99 and group 3 is 1000, and the total may also be
   * "*".
   */
  public static final Pattern contentRangePattern;
  /**
   * Registry the persisting setters use to copy a change onto the registered task with the same
   * id; while it is null only the database is written.
   */
  static TaskRegistry taskManager;
  /**
   * Sizes in bytes: prepareSectionCount uses one downloader below 1 MiB and two below 2 MiB, and
   * assignNextSection splits another downloader's section only when more than 6 MiB of it remain.
   */
  static long minSectionSize;
  static long splitThreshold;
  public static String digits;
  /**
   * Mode values for openOutput. When progress exists but the file is gone, mode 2 resets progress
   * and requests status 10, mode 3 fails with code 26 unless canceled, and any other mode,
   * including probeMode, fails with code 24.
   */
  public static int probeMode;
  public static int sectionMode;
  public static int createMode;
  public String lastErrorMsg;
  String etag;
  public long createDate;
  long doneDate;
  public String versionName;
  public String fileName = "";
  String secondExtend7;
  public int flag;
  private String secondExtend9;
  private String secondExtend10;
  String secondExtend8;
  String extend3;
  String extend4;
  String extraData;
  /**
   * True when the caller supplied a folder, so handleResponseHeader keeps it instead of deriving
   * one from the guessed file name.
   */
  boolean folderGiven = false;
  boolean headerParsed = false;
  public boolean dirty = false;
  public int errorCode = 0;
  boolean ready = false;
  Object lock = new Object();
  public int retryCount = 0;
  int maxDownloaders = 0;
  SectionStore sectionStore = new SectionStore();
  public boolean stopped = false;
  public int resumeCount = 0;
  public boolean highPriority = false;
  /**
   * Guards section progress updates and the saving of section state; writeNextChunk calls
   * notifyAll on it after every write so threads waiting on it can re-check progress.
   */
  public final Object progressLock = new Object();
  public boolean completed = false;
  boolean autoRename = true;
  boolean noRetry = false;
  boolean singleThread = false;
  String annotation = "";
  String annotationExt = "";
  public long extendLong = 0L;
  public String folderPath;
  /**
   * Guards outputFile: writing, lazy opening, closing and renaming all synchronize on it.
   */
  final Object fileLock = new Object();
  public boolean restarted = false;
  /**
   * Handle on the temp file, or on the final file when a task with progress has no temp file; null
   * until openOutput or renameFile sets it and again after closeOutput.
   */
  RandomAccessFile outputFile;
  public int errorRetry = 0;
  public String sectionHistory = "";
  boolean sectionsReady = false;
  int retryIndex = -1;
  long startSize;
  /**
   * Alternative URLs tried in order by retryWithNextUrl; retryUrlIndex marks the one in use and is
   * -1 before any has been chosen.
   */
  ArrayList retryUrls = null;
  int retryUrlIndex = -1;
  long startTimeMillis;
  TaskCallback completionCallback = null;
  String errorInfo;
  public String tag = "";
  int sectionIndex = -1;
  int nextSectionIndex = -1;
  /**
   * Set when every downloader is done; finishDownloadTask returns without acting until it is true.
   */
  boolean finished = false;
  /**
   * Created lazily by getWorkerThread. While it is null, the methods that post messages return
   * false and addDownloaded ignores reported bytes.
   */
  WorkerThread mWorkerThread = null;
  private boolean spaceWarned = false;
  public long lastSyncTime = -1L;
  public long lastProgressTime = -1L;
  public long lastCheckTime = -1L;
  /**
   * Position of the next downloader writeNextChunk polls, so chunks are taken from the downloaders
   * in turn.
   */
  int rotateIndex = 0;
  long startMillis = 0L;
  int logCode = 4;
  long extFlag;
  /**
   * Synchronized list indexed by downloader id: position i holds the downloader working on section
   * i.
   */
  public List downloaders;
  public Context context;
  /**
   * fileSize starts from the stored total and is replaced by the server's length in
   * updateFileSize; expectedSize keeps the constructor's value and is passed to the size watcher
   * beside the new length.
   */
  public long fileSize;
  public long expectedSize;
  /**
   * progressSize counts bytes written to disk, downloadedSize counts bytes reported as received;
   * each is capped at fileSize when that is positive.
   */
  public long progressSize;
  public long downloadedSize;
  int taskId;
  String referer;
  public long costTime;
  public SectionMeta sectionMeta;
  public boolean rangeSupported;
  int timeBase;
  String pkgName;
  public String url;
  
  static
  {
    contentRangePattern = Pattern.compile("[^\\d]*(\\d+)\\-(\\d+)\\/(\\d+|\\*)");
    statusLocks = new ConcurrentHashMap();
    minSectionSize = 1048576L;
    splitThreshold = 6291456L;
    digits = "1234567890";
    probeMode = 1;
    sectionMode = 2;
    createMode = 3;
  }
  
  public DownloadTask(Context context, int taskId, byte status, String url, String fileName, String folderPath, long downloadedSize, long fileSize, boolean rangeSupported, String referer, int flag, boolean specialMode, long costTime, String pkgName)
  {
    LogUtils.debug("printDownloadLog", "--------");
    LogUtils.debug("printDownloadLog", "taskStatus:" + status + " url:" + url + " fileName:" + fileName + " fileFolderPath:" + folderPath);
    LogUtils.debug("printDownloadLog", "currentPos:" + downloadedSize + " totalSize:" + fileSize + " isSupportResume:" + rangeSupported + " referer:" + referer);
    LogUtils.debug("printDownloadLog", "flag:" + flag + " costTime:" + costTime + " pkgName:" + pkgName);
    LogUtils.debug("printDownloadLog", "--------");
    super.setTaskType((byte)3);
    this.downloaders = Collections.synchronizedList(new ArrayList());
    setTaskId(taskId);
    super.setStatus(status);
    this.pkgName = pkgName;
    // Bit 0x20000000 of the flag word selects noRetry; the whole word is stored a few steps later
    // by setFlagAll.
    this.noRetry = ((0x20000000 & flag) > 0);
    this.request = HttpRequest.create();
    this.request.setRequestType((byte)104);
    this.url = url;
    this.request.setUrl(this.url);
    this.context = context;
    // Without a folder, the download directory is derived from the file name and folderGiven stays
    // false, so a later renamed file may move to another folder.
    if (TextUtils.isEmpty(folderPath))
    {
      this.folderPath = BitmapCache.getDownloadDir(this.context, fileName);
    }
    else
    {
      this.folderPath = folderPath;
      this.folderGiven = true;
    }
    this.sectionMeta = new SectionMeta();
    this.fileName = fileName;
    // With flag bit 0x200 set the name is forced to end in .m3u8, so "video" becomes "video.m3u8";
    // a name already ending that way, or a null name, is left alone.
    if ((isFlag9()) && (fileName != null) && (!fileName.endsWith(".m3u8"))) {
      this.fileName = (fileName + ".m3u8");
    }
    this.expectedSize = fileSize;
    this.fileSize = fileSize;
    this.downloadedSize = downloadedSize;
    // Both counters start from the stored downloaded size, so a resumed task shows its earlier
    // progress until prepareStart re-bases them.
    this.progressSize = downloadedSize;
    LogUtils.debug("DownloadTask", "DownloadTask construct, mFileSize=" + this.fileSize);
    this.costTime = costTime;
    this.rangeSupported = rangeSupported;
    if (specialMode) {
      setTaskMode(2);
    }
    this.referer = referer;
    // Passes false so the constructor writes nothing to the database; dirty, which setFlagAll
    // sets, is cleared right after.
    setFlagAll(flag, false);
    this.dirty = false;
    this.sectionStore.bindTask(this);
  }
  
  public DownloadTask(Context context, int taskId, String url, String fileName, String folderPath, long downloadedSize, long fileSize, boolean rangeSupported, String referer, int flag, boolean specialMode)
  {
    this(context, taskId, (byte)0, url, fileName, folderPath, downloadedSize, fileSize, rangeSupported, referer, flag, specialMode, 0L, null);
  }
  
  public DownloadTask(Context context, String url, String fileName, String folderPath)
  {
    // Defaults to an unsaved task: id -1, no progress, unknown size and range support assumed
    // until the probe response says otherwise.
    this(context, -1, url, fileName, folderPath, 0L, 0L, true, null, 0, false);
  }
  
  public String getPkgName()
  {
    return this.pkgName;
  }
  
  public long getExtendLong()
  {
    return this.extendLong;
  }
  
  public boolean isFlag20()
  {
    return (this.flag & 0x20) == 32;
  }
  
  public boolean isNoRetry()
  {
    return this.noRetry;
  }
  
  public boolean isFlag28()
  {
    return (this.flag & 0x10000000) == 268435456;
  }
  
  public String getFileName()
  {
    return this.fileName;
  }
  
  public String getFolderPath()
  {
    return this.folderPath;
  }
  
  public long getFileSize()
  {
    return this.fileSize;
  }
  
  public long getExpectedSize()
  {
    return this.expectedSize;
  }
  
  boolean isFlag23()
  {
    return (this.flag & 0x800000) == 8388608;
  }
  
  public boolean isFlag2()
  {
    return (this.flag & 0x4) == 4;
  }
  
  public String getErrorInfo()
  {
    return this.errorInfo;
  }
  
  /**
   * Sums the pending chunk counts across all downloaders' buffer queues; null downloaders and null
   * queues add nothing.
   */
  public int getPendingCount()
  {
    int pending = 0;
    Iterator iterator = this.downloaders.iterator();
    while (iterator.hasNext())
    {
      Downloader downloader = (Downloader)iterator.next();
      if (downloader != null)
      {
        BufferQueue queue = downloader.getBufferQueue();
        if (queue != null) {
          pending += queue.pendingCount();
        }
      }
    }
    return pending;
  }
  
  /**
   * Polls every 100 ms until no buffered chunks remain; an interrupt is printed and polling
   * continues, so the call returns only once every queue is empty.
   */
  public void waitForDownloaders()
  {
    while (!isAllDone()) {
      try
      {
        Thread.sleep(100L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
  }
  
  /**
   * Truncated integer percentage of downloadedSize: 3 MiB of 10 MiB gives 30, and an unknown size
   * of 0 gives 0 instead of dividing by zero.
   */
  public int getProgressPercent()
  {
    long size = this.fileSize;
    if (size != 0L) {
      return (int)(this.downloadedSize * 100L / size);
    }
    return 0;
  }
  
  public long getProgressSize()
  {
    return this.progressSize;
  }
  
  // Takes the next buffered chunk from the downloaders in turn and writes it to the output file.
  public boolean writeNextChunk()
  {
    // The list may have shrunk since the previous call, so an out-of-range position restarts at 0.
    if (this.rotateIndex >= this.downloaders.size()) {
      this.rotateIndex = 0;
    }
    BufferQueue.Chunk chunk = null;
    Downloader downloader = null;
    // Counts queues found empty during this call; once it reaches the list size every queue has
    // been tried and the search stops with no chunk.
    int emptyCount = 0;
    while (true)
    {
      try
      {
        if (emptyCount >= this.downloaders.size()) {
          break;
        }
        // The list can change on another thread between the size check and get, so an out-of-range
        // index ends the search instead of throwing.
        downloader = (Downloader)this.downloaders.get(this.rotateIndex);
      }
      catch (IndexOutOfBoundsException e)
      {
        break;
      }
      try
      {
        if (downloader != null) {
          chunk = downloader.getBufferQueue().poll();
        }
        // The position advances whether or not a chunk was found, so the next call starts at the
        // following downloader; with three downloaders and position 2 it wraps to 0.
        this.rotateIndex += 1;
        if (this.rotateIndex == this.downloaders.size()) {
          this.rotateIndex = 0;
        }
        if (chunk == null)
        {
          emptyCount++;
          continue;
        }
        // The chunk keeps its section so the section can be credited after the bytes reach the
        // file.
        chunk.section = downloader.getSection();
      }
      catch (IndexOutOfBoundsException e) {}
      break;
    }
    if (chunk == null) {
      return false;
    }
    try
    {
      synchronized (this.fileLock)
      {
        // With status 5 the chunk is dropped without writing, but the section's write lock is
        // released and the buffer recycled, and true is returned so callers keep draining.
        if (getStatus() == 5)
        {
          downloader.getSection().getWriteLock().release();
          BufferQueue.recycle(chunk);
          return true;
        }
        // The file is opened lazily in createMode; if that fails outputFile stays null, the chunk
        // is discarded and its lock and buffer are still released.
        if (this.outputFile == null) {
          openOutput(createMode);
        }
        if (this.outputFile != null)
        {
          // Each chunk carries an absolute file position, so chunks from different sections can be
          // written in any order.
          this.outputFile.seek(chunk.position);
          this.outputFile.write(chunk.data, 0, chunk.length);
          synchronized (this.progressLock)
          {
            // The section update and notifyAll happen under progressLock, the lock saveSections
            // also holds, so a save never sees a half-applied update.
            chunk.section.onDataWritten(chunk.sectionOffset, chunk.length);
            this.progressLock.notifyAll();
          }
          this.progressSize += chunk.length;
          // Keeps progressSize within a known size: writing a 2 MiB chunk at 9 MiB into a 10 MiB
          // file reports 10 MiB; with size 0 no cap applies.
          if ((this.fileSize > 0L) && (this.progressSize > this.fileSize)) {
            this.progressSize = this.fileSize;
          }
        }
        downloader.getSection().getWriteLock().release();
        BufferQueue.recycle(chunk);
      }
    }
    catch (Exception e)
    {
      // A write failure goes to handleError, which may stop the whole task; the section's write
      // lock and the buffer are still released here.
      handleError(e, chunk.length);
      downloader.getSection().getWriteLock().release();
      BufferQueue.recycle(chunk);
      e.printStackTrace();
    }
    return true;
  }
  
  /**
   * Looks only at buffered chunks, not at whether the downloaders themselves are done.
   */
  public boolean isAllDone()
  {
    return getPendingCount() == 0;
  }
  
  /**
   * Stores downloadedSize, the received count, rather than progressSize.
   */
  public void reportProgress()
  {
    TaskDatabase.updateDownloadedSize(this.taskId, this.downloadedSize);
  }
  
  public String getEtag()
  {
    return this.etag;
  }
  
  public int getMaxDownloaders()
  {
    return this.maxDownloaders;
  }
  
  public int getTaskId()
  {
    return this.taskId;
  }
  
  public boolean isRangeSupported()
  {
    return this.rangeSupported;
  }
  
  public long getCreateDate()
  {
    return this.createDate;
  }
  
  public long getDoneDate()
  {
    return this.doneDate;
  }
  
  public long getCostTime()
  {
    return this.costTime;
  }
  
  @Override
  public synchronized void run()
  {
    prepareStart();
    boolean determined = isSectionDetermined();
    LogUtils.debug("DownloadTask", "[" + this.taskId + "]: 开始运行, downloadSectionDetermined=" + determined);
    if (determined)
    {
      appendHistory(5, "runR");
      LogUtils.debug("TAG", "start downloadTaskInSectionDeterminedMode() downloader : " + this.taskId + "," + Thread.currentThread().getName());
      downloadSectionMode();
      return;
    }
    LogUtils.debug("TAG", "start downloadTaskInProbeFileLenMode downloader : " + this.taskId + "," + Thread.currentThread().getName());
    appendHistory(5, "runD");
    setFlag23(false);
    downloadProbeMode();
  }
  
  @Override
  public void setStatus(byte status)
  {
    realChangeStatus(status, true);
  }
  
  /**
   * Applies a status only if the stored status allows it. Changes for one id are serialised on the
   * lock from statusLocks, and when no lock exists for the id the call does nothing at all.
   */
  void realChangeStatus(byte status, boolean persist)
  {
    LogUtils.info("ZHBUG", getFileName() + ",realChangeStatus:" + status + "," + Log.getStackTraceString(new Throwable()));
    Object statusLock = statusLocks.get(Integer.valueOf(this.taskId));
    if (statusLock != null) {
      synchronized (statusLock)
      {
        // An unsaved task (id -1) takes the new status without consulting the database.
        if (this.taskId != -1)
        {
          byte savedStatus = TaskDatabase.queryStatus(this.taskId);
          LogUtils.debug("DownloadTaskChangeStatus", this + " realChangeStatus, : " + status + "<-" + savedStatus + Log.getStackTraceString(new Throwable()));
          // The in-memory status is refreshed from the database first, so a rejected change still
          // leaves the task matching its stored status.
          super.setStatus(savedStatus);
          // Rejections: stored 8 or 9 accept nothing; stored 6 rejects 1 and 2; stored 10 rejects
          // 1, 2 and 6; stored 11 rejects 2, and also 1 when flag bit 0x40000000 or 0x80000000 is
          // set. For example, stored 10 with requested 2 returns leaving the status at 10.
          switch (savedStatus)
          {
          case 6: 
            if ((status == 2) || (status == 1)) {
              return;
            }
            break;
          case 8: 
          case 9: 
            return;
          case 10: 
            if ((status == 2) || (status == 1) || (status == 6)) {
              return;
            }
            break;
          case 11: 
            if ((status == 2) || (((isFlag30()) || (isFlag31())) && (status == 1))) {
              return;
            }
            break;
          default: 
            break;
          }
        }
        super.setStatus(status);
        // Statuses 1 and 2 save only progress through saveTaskProgress; any other status rewrites
        // the whole task row, and status 0 also tells DownloadManager the task is waiting.
        if (persist) {
          if ((status == 2) || (status == 1))
          {
            TaskDatabase.saveTaskProgress(this);
          }
          else
          {
            TaskDatabase.updateTask(this, true);
            if (status == 0) {
              DownloadManager.getInstance().onTaskWaiting(this);
            }
          }
        }
      }
    }
  }
  
  public synchronized void appendHistory(int code, String entry)
  {
    // Appends "code:entry;", so code 5 with "runR" adds "5:runR;"; the method is synchronized so
    // concurrent appends do not lose entries.
    this.sectionHistory = (this.sectionHistory + code + ":" + entry + ";");
  }
  
  /**
   * Like the other setters taking persist: false changes memory only, true also updates one column
   * in this task's row keyed by id.
   */
  public void setThreadNum(int threadNum, boolean persist)
  {
    this.maxDownloaders = threadNum;
    if (persist)
    {
      ContentValues values = new ContentValues();
      values.put("id", Integer.valueOf(getTaskId()));
      values.put("threadnum", Integer.valueOf(this.maxDownloaders));
      TaskDatabase.update(values);
    }
  }
  
  /**
   * Reports the change to the size watcher with the old expected size and the new size, then
   * stores the size and writes the totalsize column.
   */
  protected void updateFileSize(long newSize)
  {
    LogUtils.debug("DownloadTask", "makeSureFileSize fileName" + getFileName() + "oldFileSize = " + this.fileSize + ",newFileSize=" + newSize);
    DownloadManager.getInstance().getSizeWatcher().onFileSizeChanged(this, this.url, this.expectedSize, newSize);
    this.fileSize = newSize;
    saveTotalSize();
  }
  
  public void setExtendLong(long value, boolean persist)
  {
    this.extendLong = value;
    if (persist)
    {
      ContentValues values = new ContentValues();
      values.put("id", Integer.valueOf(getTaskId()));
      values.put("extend_2", Long.valueOf(this.extendLong));
      TaskDatabase.update(values);
    }
  }
  
  /**
   * Gives a finished downloader more work in one of three ways: restart its own section when that
   * section needs a retry; when flag bit 0x800000 is set with more than one downloader, append the
   * next block after the furthest assigned end; otherwise take half of another downloader's
   * remaining range.
   */
  protected void assignNextSection(Downloader downloader)
  {
    checkWorkerThread();
    // Only a downloader marked done is reassigned; null or still-running downloaders are ignored.
    if ((downloader == null) || (!downloader.isDone())) {
      return;
    }
    int downloaderId = downloader.getDownloaderId();
    int count = this.downloaders.size();
    if (downloader.getSection().needsRetry())
    {
      Section section = downloader.getSection();
      // The retry restarts the same range from zero received and downloaded bytes and counts one
      // more assignment on the section.
      section.assignCount += 1;
      section.setReceivedLen(0L);
      section.setDownloadLen(0L);
      downloader.setDone(false);
      downloader.setStopped(false);
      downloader.setStatus((byte)1);
      downloader.startDownload();
      appendHistory(this.logCode, downloader.getDownloaderId() + "DN");
    }
    else if ((isFlag23()) && (this.maxDownloaders > 1))
    {
      long newEnd = -1L;
      long maxEnd = -1L;
      // Finds the highest end position assigned so far, since the next block begins right after
      // it.
      Iterator iterator = this.downloaders.iterator();
      while (iterator.hasNext())
      {
        Downloader item = (Downloader)iterator.next();
        if (item.getSection().getEnd() > maxEnd) {
          maxEnd = item.getSection().getEnd();
        }
      }
      long newStart;
      // Example: fileSize 200 MiB, three downloaders and highest end 52428799 give newStart
      // 52428800 and newEnd 52428800 + 17476266 = 69905066. When every byte is already assigned,
      // newStart and newEnd stay -1.
      if (maxEnd < this.fileSize - 1L)
      {
        newStart = maxEnd + 1L;
        newEnd = getMaxSectionLen() + newStart;
      }
      else
      {
        newStart = -1L;
      }
      // The end is clamped to the last byte, and reaching it clears flag bit 0x800000, so later
      // finishes take the splitting branch instead.
      if (newEnd > this.fileSize - 1L) {
        newEnd = this.fileSize - 1L;
      }
      if (newEnd == this.fileSize - 1L) {
        setFlag23(false);
      }
      Section section = downloader.getSection();
      // Sections keep a history: the new start, end and a write position of 0 are appended after
      // Section.SEPARATOR to the existing strings rather than replacing them.
      section.setStartPos(section.getStartPos() + Section.SEPARATOR + newStart);
      section.setEndPos(section.getEndPos() + Section.SEPARATOR + newEnd);
      section.setWritePos(section.getWritePos() + Section.SEPARATOR + "0");
      section.setDownloadLen(0L);
      section.assignCount += 1;
      downloader.setDone(false);
      downloader.setStopped(false);
      downloader.setStatus((byte)1);
      downloader.startDownload();
      appendHistory(this.logCode, downloader.getDownloaderId() + "DN");
    }
    else
    {
      try
      {
        // Picks the first other downloader with more than 6 MiB left and splits its range with
        // this one; the index checks skip ids outside the current list, and any exception leaves
        // this downloader idle.
        for (int i = 0; i < this.maxDownloaders; i++)
        {
          Downloader other = (Downloader)this.downloaders.get(i);
          if ((i != downloaderId) && (i < count) && (downloaderId < count) && (other.getRemainingLen() > splitThreshold))
          {
            divideSection(other, (Downloader)this.downloaders.get(downloaderId));
            return;
          }
        }
      }
      catch (Exception e) {}
    }
  }
  
  /**
   * Splits the busy downloader's remaining range at the midpoint: busy keeps current through
   * middle, idle gets middle+1 through the old end appended to its section history, then idle is
   * restarted.
   */
  void divideSection(Downloader busy, Downloader idle)
  {
    checkWorkerThread();
    if ((busy == null) || (idle == null)) {
      return;
    }
    if ((busy.getStatus() == 5) && (idle.getStatus() != 5)) {
      LogUtils.debug("DownloadTask", "Divide downloader=" + idle.getDownloaderId() + " onTaskComplete,notfinishDownloader =" + idle.getDownloaderId() + ",notfinStatus=" + busy.getStatus() + ",finstatus=" + idle.getStatus() + " We will divide the failDownloader");
    }
    LogUtils.debug("DownloadTask", "Downloader " + idle.getDownloaderId() + " had ended;");
    LogUtils.debug("DownloadTask", "get new task from downloader " + busy.getDownloaderId());
    Section idleSection = idle.getSection();
    Section busySection = busy.getSection();
    if (busySection == null) {
      return;
    }
    long current = busySection.getCurrent();
    long end = busySection.getEnd();
    long remaining = busy.getRemainingLen();
    long usedTime = System.currentTimeMillis() - busy.startTime;
    appendHistory(this.logCode, idle.getDownloaderId() + "D" + busy.getDownloaderId());
    LogUtils.debug("DownloadTask", "Divide downloader=" + idle.getDownloaderId() + " onTaskComplete,notfinishDownloader =" + idle.getDownloaderId() + ",remainingLen=" + remaining + ",usedTime=" + usedTime + ",downloadLen=" + idle.getSection().getDownloadLen());
    // Example: current 10,000,000 and end 20,000,000 give middle 15,000,000; busy now stops there
    // and idle downloads 15,000,001 through 20,000,000.
    long middle = (current + end) / 2L;
    busySection.setEnd(middle);
    idleSection.setStartPos(idleSection.getStartPos() + Section.SEPARATOR + (middle + 1L));
    idleSection.setEndPos(idleSection.getEndPos() + Section.SEPARATOR + end);
    idleSection.setWritePos(idleSection.getWritePos() + Section.SEPARATOR + "0");
    idleSection.setDownloadLen(0L);
    idleSection.assignCount += 1;
    idle.setDone(false);
    idle.setStopped(false);
    idle.setStatus((byte)1);
    idle.startDownload();
    LogUtils.info("ZHTAG", "not finish downloaderId=" + busy.getDownloaderId() + ", " + busySection.toString() + ", finished downloaderId=" + idle.getDownloaderId() + ", " + idleSection.toString());
  }
  
  /**
   * Runs when a downloader finishes. While the task status is 1 or 2 it reassigns work, restarts
   * downloaders left in status 5 and decides whether the task is complete; otherwise a task in
   * status 11 moves to 6.
   */
  protected void onDownloaderFinished(Downloader downloader, boolean success)
  {
    synchronized (this)
    {
      checkWorkerThread();
      appendHistory(this.logCode, "D" + downloader.getDownloaderId() + "Succ");
      LogUtils.debug("DownloadTask", "Divide downloader=" + downloader.getDownloaderId() + " finised");
      byte status = getStatus();
      boolean taskFinished = true;
      if ((status == 2) || (getStatus() == 1))
      {
        assignNextSection(downloader);
        boolean noPaused;
        // Without flag bit 0x800000 the task counts as finished only when every entry in the list
        // is non-null and done; a downloader in status 11 also clears noPaused. With the flag set,
        // blocks remain to be handed out, so the task is not finished yet.
        if (!isFlag23())
        {
          noPaused = true;
          Iterator iterator = this.downloaders.iterator();
          while (iterator.hasNext())
          {
            Downloader item = (Downloader)iterator.next();
            if (item != null)
            {
              if (item.isDone()) {
                continue;
              }
              if (item.getStatus() == 11)
              {
                taskFinished = false;
                noPaused = false;
                continue;
              }
            }
            taskFinished = false;
          }
        }
        else
        {
          taskFinished = false;
          noPaused = true;
        }
        LogUtils.debug("DownloadTask", "Divide ==== Downloader=" + downloader.getDownloaderId() + " onTaskComplete,Task isDownloadTaskFinish=" + taskFinished + ",taskStatus=" + getStatus());
        Iterator logIterator = this.downloaders.iterator();
        while (logIterator.hasNext())
        {
          Downloader item = (Downloader)logIterator.next();
          LogUtils.debug("DownloadTask", "Divide Downloader=" + item.getDownloaderId() + " ,status=" + item.getStatus() + ",downloaderFinish=" + item.isDone());
        }
        LogUtils.debug("DownloadTask", "Divide ============================");
        if (!taskFinished)
        {
          // Downloaders in status 5 restart from what was actually written, their download length
          // set to the written length; if any exists the method returns and waits for a later
          // finish. A failed restart only records the section's state in the history.
          Downloader failed = null;
          Iterator failedIterator = this.downloaders.iterator();
          while (failedIterator.hasNext())
          {
            Downloader item = (Downloader)failedIterator.next();
            if ((item == null) || (item.getStatus() != 5)) {
              continue;
            }
            try
            {
              item.getSection().setDownloadLen(item.getSection().getWrittenLen());
              item.startDownload();
              LogUtils.debug("DownloadTask", "Divide ResumeDownloader failded downloader id:" + item.getDownloaderId() + ",d.startPos=" + item.getSection().getStartPos() + ",endPos=" + item.getSection().getEndPos() + ",downloadLen=" + item.getSection().getDownloadLen() + ",writeLen=" + item.getSection().getWritePos());
            }
            catch (Exception e)
            {
              try
              {
                appendHistory(this.logCode, "important|" + item.getSection().assignCount + "|" + item.getSection().getStartPos() + "|" + item.getSection().getEndPos() + "|" + item.getSection().getWritePos());
              }
              catch (Exception ignored) {}
            }
            failed = item;
          }
          if (failed != null) {
            return;
          }
        }
        // A pending cancel is carried out here when no downloader is in status 11, and mCanceled
        // is cleared first so it runs once.
        if ((noPaused) && (mCanceled))
        {
          mCanceled = false;
          stopAndCleanup();
          return;
        }
        this.finished = taskFinished;
        // Completion is handed back to the worker thread as message 6 instead of running inline.
        if (taskFinished)
        {
          appendHistory(this.logCode, "TSucc");
          scheduleFinish();
        }
        return;
      }
      if (getStatus() == 11) {
        setStatus((byte)6);
      }
    }
  }
  
  /**
   * Stops the task after a file error. An error while the status is already 5 is ignored, so a
   * burst of failing writes is handled once.
   */
  void handleError(Exception exception, long length)
  {
    if (getStatus() == 5) {
      return;
    }
    this.lastErrorMsg = exception.toString();
    // A message containing enospc sets code 41 and status 11 without aborting downloaders; the
    // toast appears once per task object and never when flag bit 0x20 is set.
    if ((!TextUtils.isEmpty(exception.getMessage())) && (exception.getMessage().toLowerCase().contains("enospc")))
    {
      this.errorCode = 41;
      setStatus((byte)11);
      if (!this.spaceWarned)
      {
        this.spaceWarned = true;
        if (!isFlag20()) {
          DownloadManager.getInstance().showToast("空间不足，暂停下载。", 0);
        }
      }
      return;
    }
    // Other errors get code 20, refined to 32 for erofs or 33 for ebus in the message; then every
    // unfinished downloader is aborted, the file closed and observers notified.
    this.errorCode = 20;
    String message = exception.getMessage();
    if (!TextUtils.isEmpty(message)) {
      if (message.toLowerCase().contains("erofs")) {
        this.errorCode = 32;
      } else if (message.toLowerCase().contains("ebus")) {
        this.errorCode = 33;
      }
    }
    setStatus((byte)5);
    Iterator iterator = this.downloaders.iterator();
    while (iterator.hasNext())
    {
      Downloader downloader = (Downloader)iterator.next();
      if ((downloader != null) && (!downloader.isDone())) {
        downloader.abort();
      }
    }
    closeOutput();
    notifyStatusChanged();
  }
  
  public void setSecondExtend7(String value, boolean persist)
  {
    this.secondExtend7 = value;
    if (persist)
    {
      // The registered copy is updated with persist false, so that copy writes nothing; the
      // database row is then written once here.
      if (taskManager != null)
      {
        DownloadTask registered = taskManager.findTask(getTaskId());
        if (registered != null) {
          registered.setSecondExtend7(value, false);
        }
      }
      ContentValues values = new ContentValues();
      values.put("id", Integer.valueOf(getTaskId()));
      values.put("second_extend_7", this.secondExtend7);
      TaskDatabase.update(values);
    }
  }
  
  public void setFlag13(boolean enabled, boolean persist)
  {
    this.dirty = true;
    if (enabled) {
      this.flag |= 0x2000;
    } else {
      this.flag &= ~0x2000;
    }
    if (persist)
    {
      if (taskManager != null)
      {
        DownloadTask registered = taskManager.findTask(getTaskId());
        if (registered != null) {
          // Copies the whole flag word, not only this bit, onto the registered task.
          registered.setFlagAll(this.flag, false);
        }
      }
      ContentValues values = new ContentValues();
      values.put("id", Integer.valueOf(getTaskId()));
      values.put("flag", Integer.valueOf(this.flag));
      TaskDatabase.update(values);
    }
  }
  
  /**
   * Adds received bytes for this task id, capped at a known fileSize: 9 MiB plus 2 MiB on a 10 MiB
   * file gives 10 MiB. Returns false only before the worker thread exists; a different id is
   * ignored but still returns true.
   */
  public boolean addDownloaded(int id, long length)
  {
    synchronized (this)
    {
      if (this.mWorkerThread == null) {
        return false;
      }
      if (getTaskId() == id)
      {
        long total = this.downloadedSize + length;
        this.downloadedSize = ((total > 0L) && (total > getFileSize()) && (getFileSize() > 0L) ? getFileSize() : total);
      }
      return true;
    }
  }
  
  /**
   * Hands the probe's first response to the worker thread as message 4, replacing any such message
   * not yet handled. The id travels in sectionIndex and must equal this task's id or the handler
   * ignores it.
   */
  public boolean notifyFirstSection(int id, String requestUrl, HttpResponse response)
  {
    LogUtils.info("ZHTAG", "downloader firstSectionComeBack, send message.");
    if (this.mWorkerThread == null) {
      return false;
    }
    this.mWorkerThread.getHandler().removeMessages(4);
    Message message = this.mWorkerThread.getHandler().obtainMessage();
    message.what = 4;
    FirstSectionMessage firstSection = new FirstSectionMessage();
    firstSection.sectionIndex = id;
    firstSection.url = requestUrl;
    firstSection.response = response;
    message.obj = firstSection;
    this.mWorkerThread.getHandler().sendMessage(message);
    return true;
  }
  
  /**
   * Handles the probe's first response on the worker thread: decides range support, stores ETag
   * and size, picks the section count, settles name and folder, opens the temp file and creates
   * sections. Returns true only when new sections were started; each false path first releases the
   * waiting probe with recoverDownload(false).
   */
  boolean handleResponseHeader(String requestUrl, HttpResponse response)
  {
    checkWorkerThread();
    LogUtils.debug("DownloadTask", "[" + this.taskId + "]: " + "侦查到HTTP Header信息");
    // Ranges count as supported only when a Content-Range is present and starts at byte 0, as in
    // "bytes 0-999/1000"; no header or a start of 500 leaves it false.
    this.rangeSupported = false;
    this.headerParsed = true;
    String contentRange = response.getContentRange();
    if (contentRange != null)
    {
      Matcher matcher = contentRangePattern.matcher(contentRange);
      if (matcher.find())
      {
        long start = NumberUtils.parseLong(matcher.group(1), 0L);
        LogUtils.debug("DownloadTask", "**** Start range - " + start);
        LogUtils.debug("DownloadTask", "**** Start currentPos - 1");
        this.rangeSupported = (start == 0L);
      }
    }
    // Flag bit 0x80 forces range support off whatever the header says.
    clearRangeSupported(isFlag7());
    setEtag(response.getETag(), true);
    updateFileSize(response.getContentLength());
    // Must follow updateFileSize and the range check, because the count depends on both.
    prepareSectionCount(true);
    // The name is guessed from the URL and Content-Disposition when flag bit 0x80 is set or the
    // current name is empty or invalid. With flag 0x80 and isResumable, the guess is taken only
    // when the current name is empty and the guess ends in .patch, minus that suffix:
    // "a.apk.patch" becomes "a.apk".
    if ((isFlag7()) || (TextUtils.isEmpty(this.fileName)) || (!StorageUtils.isValidFileName(this.fileName)))
    {
      String guessedName = FileNameUtils.guessFileName(requestUrl, response.getContentDisposition(), null);
      if ((isFlag7()) && (!TextUtils.isEmpty(guessedName)) && (isResumable()))
      {
        if ((TextUtils.isEmpty(this.fileName)) && (guessedName.endsWith(".patch")))
        {
          guessedName = guessedName.substring(0, guessedName.length() - 6);
          this.fileName = guessedName;
        }
      }
      else
      {
        this.fileName = guessedName;
      }
      if (!this.folderGiven) {
        this.folderPath = BitmapCache.getDownloadDir(this.context, this.fileName);
      }
      // The callback fires once, after the name is settled, and is then dropped.
      if (this.completionCallback != null)
      {
        this.completionCallback.onTaskAttached(this);
        this.completionCallback = null;
      }
    }
    LogUtils.debug("DownloadTask", "[" + this.taskId + "]: " + "侦查后文件名:" + this.fileName + ",目录=" + this.folderPath);
    boolean opened;
    synchronized (this.fileLock)
    {
      // With autoRename the name is made unique in the folder, and the file opened, both under
      // fileLock.
      if (this.autoRename) {
        this.fileName = StorageUtils.getUniqueFileName(this.folderPath, this.fileName);
      }
      opened = openOutput(probeMode);
    }
    if (!opened)
    {
      recoverDownload(false);
      return false;
    }
    LogUtils.debug("DownloadTask", "content-type: " + response.getContentType().getMimeType());
    LogUtils.debug("DownloadTask", "content-value:" + response.getContentType().getValue());
    LogUtils.debug("DownloadTask", "content-disposition: " + response.getContentDisposition());
    // A cancel that arrived during the probe stops here, before any sections are created.
    if (mCanceled)
    {
      stopAndCleanup();
      recoverDownload(false);
      return false;
    }
    // Without autoRename, saved sections plus an existing file let the task resume from them
    // instead of laying out new sections.
    if ((!this.autoRename) && (hasValidSections()) && (checkFileExists()))
    {
      recoverDownload(false);
      rebuildDownloaders();
      return false;
    }
    LogUtils.info("ZHTAG", "after first response, begin new sections.");
    // createSections(true) keeps the probing downloader for section 0 and starts the others.
    createSections(true);
    return true;
  }
  
  protected void markRetrying()
  {
    checkWorkerThread();
    setStatus((byte)10);
  }
  
  /**
   * Falls back to one downloader with flag bit 0x80 set, which later turns range support off, then
   * requests status 10; the flag and the thread count are both persisted.
   */
  void retryAfterError()
  {
    checkWorkerThread();
    setFlag7(true, true);
    setThreadNum(1, true);
    setStatus((byte)10);
  }
  
  /**
   * Syncs the descriptor to storage, trims the file to fileSize if it grew past a known size, and
   * closes it; outputFile is cleared even when one of these steps throws. A 10,000,100-byte file
   * with fileSize 10,000,000 loses its last 100 bytes.
   */
  public void closeOutput()
  {
    synchronized (this.fileLock)
    {
      if (this.outputFile != null)
      {
        try
        {
          FileDescriptor descriptor = this.outputFile.getFD();
          if (descriptor != null) {
            descriptor.sync();
          }
          if ((this.fileSize > 0L) && (this.outputFile.length() > this.fileSize)) {
            this.outputFile.setLength(this.fileSize);
          }
          this.outputFile.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
        this.outputFile = null;
      }
    }
  }
  
  public String getAnnotationExt()
  {
    return this.annotationExt;
  }
  
  public String getAnnotation()
  {
    return this.annotation;
  }
  
  public boolean isFlag30()
  {
    return (this.flag & 0x40000000) != 0;
  }
  
  public boolean isFlag31()
  {
    return (this.flag & 0x80000000) != 0;
  }
  
  public boolean isFlag9()
  {
    return (this.flag & 0x200) != 0;
  }
  
  public boolean isFlag14()
  {
    return (this.flag & 0x4000) != 0;
  }
  
  public int getErrorCode()
  {
    return this.errorCode;
  }
  
  public boolean isFlagMask15()
  {
    return (getFlag() & 0x8000) == 32768;
  }
  
  public boolean isFlagMask8()
  {
    return (getFlag() & 0x100) == 256;
  }
  
  /**
   * True when flag bit 0x100 or 0x8000 is set; finishDownloadTask then tells observers directly
   * instead of setting status 3.
   */
  public boolean isResumable()
  {
    boolean mask8 = isFlagMask8();
    boolean mask15 = isFlagMask15();
    return (mask8) || (mask15);
  }
  
  public boolean isSpecialDone()
  {
    return (isFlag20()) && (isFlag28());
  }
  
  /**
   * Checks the thread by name only, so any thread named worker_thread passes, including the worker
   * of another task.
   */
  void checkWorkerThread()
  {
    if (!Thread.currentThread().getName().equals("worker_thread"))
    {
      LogUtils.info("ZHTAG", "this method can only be called in worker_thread.");
      throw new RuntimeException("this method can only be called in worker_thread.");
    }
  }
  
  public int getSectionIndex()
  {
    return this.sectionIndex;
  }
  
  public WorkerThread getWorkerThread()
  {
    if (this.mWorkerThread != null) {
      return this.mWorkerThread;
    }
    this.mWorkerThread = new WorkerThread();
    return this.mWorkerThread;
  }
  
  /**
   * Stops the looper but keeps mWorkerThread, so getWorkerThread goes on returning this stopped
   * worker.
   */
  public void quitWorker()
  {
    if (this.mWorkerThread != null) {
      this.mWorkerThread.mHandlerThread.quit();
    }
  }
  
  public long getDownloadedSize()
  {
    return this.downloadedSize;
  }
  
  /**
   * Removing any queued message 6 first means several calls before it runs lead to one
   * finishDownloadTask.
   */
  public boolean scheduleFinish()
  {
    if (this.mWorkerThread == null) {
      return false;
    }
    this.mWorkerThread.getHandler().removeMessages(6);
    this.mWorkerThread.getHandler().sendEmptyMessage(6);
    return true;
  }
  
  /**
   * Writes the index, then each URL, every item followed by ';': index 1 with "u1" and "u2" gives
   * "1;u1;u2;". No list gives null.
   */
  public String serializeRetryUrls()
  {
    if ((this.retryUrls == null) || (this.retryUrls.size() == 0)) {
      return null;
    }
    String result = this.retryUrlIndex + ";";
    Iterator iterator = this.retryUrls.iterator();
    while (iterator.hasNext())
    {
      String retryUrl = (String)iterator.next();
      result = result + retryUrl + ";";
    }
    return result;
  }
  
  /**
   * True while the index is before the last entry; unlike retryWithNextUrl it does not skip empty
   * entries.
   */
  public boolean hasNextRetryUrl()
  {
    if ((this.retryUrls == null) || (this.retryUrls.size() == 0)) {
      return false;
    }
    return this.retryUrlIndex < this.retryUrls.size() - 1;
  }
  
  /**
   * Moves to the next non-empty URL, so index -1 over ["", "u2"] lands on 1. When one is found,
   * extraData takes it, progress and sections are reset and status 10 is requested; otherwise the
   * index is left at the list size and false is returned.
   */
  public boolean retryWithNextUrl()
  {
    if ((this.retryUrls == null) || (this.retryUrls.size() == 0)) {
      return false;
    }
    for (this.retryUrlIndex += 1; this.retryUrlIndex < this.retryUrls.size(); this.retryUrlIndex += 1) {
      if (!TextUtils.isEmpty((CharSequence)this.retryUrls.get(this.retryUrlIndex)))
      {
        setExtraData((String)this.retryUrls.get(this.retryUrlIndex));
        break;
      }
    }
    if (this.retryUrlIndex >= this.retryUrls.size()) {
      return false;
    }
    LogUtils.info("ZHTAG", "retryWithNewUrl=" + (String)this.retryUrls.get(this.retryUrlIndex));
    setExtraData((String)this.retryUrls.get(this.retryUrlIndex));
    this.progressSize = 0L;
    this.downloadedSize = 0L;
    this.sectionStore.reset(true);
    setStatus((byte)10);
    return true;
  }
  
  public long getExtFlag()
  {
    return this.extFlag;
  }
  
  public boolean isExtFlag2()
  {
    return (this.extFlag & 2L) != 0L;
  }
  
  public boolean isExtFlag16()
  {
    return (this.extFlag & 0x10L) != 0L;
  }
  
  /**
   * Adds the time since the startTimeMillis recorded by prepareStart to costTime and persists the
   * sum.
   */
  public void updateCostTime()
  {
    this.costTime += System.currentTimeMillis() - this.startTimeMillis;
    setCostTime(this.costTime, true);
    LogUtils.info("ZHTAG", getFileName() + ",updateCostTime : " + this.costTime + Log.getStackTraceString(new Throwable()));
  }
  
  public String getReferer()
  {
    return this.referer;
  }
  
  public int getFlag()
  {
    return this.flag;
  }
  
  /**
   * Looks for the final file, then the hidden ".name.qbdltmp", then the older "name.qbdltmp",
   * which is moved to the hidden name when found. An empty name or folder counts as missing.
   */
  public boolean checkFileExists()
  {
    if ((TextUtils.isEmpty(this.fileName)) || (TextUtils.isEmpty(this.folderPath))) {
      return false;
    }
    boolean exists = new File(this.folderPath, this.fileName).exists();
    LogUtils.debug("DownloadTask", "isFileExist fileName=" + this.fileName + ",exist=" + exists);
    if (!exists)
    {
      File tempFile = new File(this.folderPath, "." + this.fileName + ".qbdltmp");
      exists = tempFile.exists();
      LogUtils.debug("DownloadTask", "isFileExist fileName=." + this.fileName + ".qbdltmp,exist=" + exists);
      if (!exists)
      {
        File legacyTempFile = new File(this.folderPath, this.fileName + ".qbdltmp");
        if (legacyTempFile.exists())
        {
          StorageUtils.moveFile(legacyTempFile, tempFile);
          return true;
        }
      }
    }
    return exists;
  }
  
  public void cancel()
  {
    cancelTask(true);
  }
  
  /**
   * Cleans up with notify set, so status 6 is reported.
   */
  protected void stopAndCleanup()
  {
    cleanupTempFile(true);
  }
  
  public boolean isFlag7()
  {
    return (this.flag & 0x80) == 128;
  }
  
  public boolean isHighPriority()
  {
    return this.highPriority;
  }
  
  /**
   * Resumes with known sections: picks the downloader count, opens the output in sectionMode,
   * which may itself reset progress and request status 10 when the file is gone, then rebuilds or
   * recreates sections. An IOException sets code 21 and status 5, with the stack trace appended to
   * lastErrorMsg.
   */
  protected void downloadSectionMode()
  {
    checkWorkerThread();
    LogUtils.debug("DownloadTask", "downloadTaskInSectionDeterminedMode ");
    prepareSectionCount(false);
    try
    {
      if (!openOutput(sectionMode)) {
        return;
      }
      if (mCanceled)
      {
        stopAndCleanup();
        return;
      }
      downloadWithRanges();
    }
    catch (IOException e)
    {
      this.lastErrorMsg = e.toString();
      StackTraceElement[] stackTrace = e.getStackTrace();
      for (StackTraceElement element : stackTrace) {
        this.lastErrorMsg += element.toString();
      }
      this.errorCode = 21;
      finishWithStatus((byte)5);
    }
  }
  
  protected void prepareStart()
  {
    if (this.highPriority) {
      // Normal thread priority for high-priority tasks, otherwise the lowest.
      Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
    } else {
      Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
    }
    // Status 1 is requested and observers notified before any download begins.
    this.restarted = false;
    finishWithStatus((byte)1);
    
    // downloadedSize restarts from the bytes actually written, and startSize keeps that baseline
    // for this run.
    this.downloadedSize = this.progressSize;
    this.startSize = this.downloadedSize;
    
    LogUtils.info("ZHTAG", getFileName() + ",setStartTime");
    this.startTimeMillis = System.currentTimeMillis();
    // timeBase holds the network type current when the run starts.
    this.timeBase = NetworkState.getNetworkType();
  }
  
  /**
   * True for flag bit 0x200 tasks, for a known size with some progress and a valid name, or for a
   * known size with ext flag 0x8. For example, fileSize 10 MiB, downloadedSize 0 and ext flag 0x8
   * clear give false, so run probes again.
   */
  protected boolean isSectionDetermined()
  {
    return (isFlag9()) || ((this.fileSize > 0L) && (this.downloadedSize > 0L) && (!TextUtils.isEmpty(this.fileName)) && (StorageUtils.isValidFileName(this.fileName))) || ((this.fileSize > 0L) && (isExtFlag4()));
  }
  
  /**
   * Starts one downloader on section 0 with probing set; its first response comes back through
   * notifyFirstSection, and it then waits for recoverDownload.
   */
  protected void downloadProbeMode()
  {
    checkWorkerThread();
    
    this.downloaders.clear();
    Downloader downloader = Downloader.create(this, this.sectionStore.createSection(0, null), 0);
    downloader.probing = true;
    this.downloaders.add(0, downloader);
    if (mCanceled)
    {
      LogUtils.debug("DownloadTask", "[" + this.taskId + "]: mCanceled==true");
      stopAndCleanup();
      return;
    }
    downloader.setDone(false);
    try
    {
      downloader.startDownload();
    }
    catch (OutOfMemoryError e) {}
  }
  
  public void saveTotalSize()
  {
    ContentValues values = new ContentValues();
    values.put("id", Integer.valueOf(getTaskId()));
    values.put("totalsize", Long.valueOf(getFileSize()));
    LogUtils.debug("DownloadTask", "getDownloadTaskId()=" + getTaskId() + "getTotalSize()=" + getFileSize() + "," + Log.getStackTraceString(new Throwable()));
    
    TaskDatabase.update(values);
  }
  
  /**
   * Moves the temp file to the final name, after migrating an older "name.qbdltmp". Returns the
   * rename result, or true when no temp file exists, as when output went straight to the final
   * file.
   */
  protected boolean renameTempFile()
  {
    File tempFile = new File(this.folderPath, "." + this.fileName + ".qbdltmp");
    File legacyTempFile = new File(this.folderPath, this.fileName + ".qbdltmp");
    if (legacyTempFile.exists()) {
      StorageUtils.moveFile(legacyTempFile, tempFile);
    }
    if (tempFile.exists()) {
      return tempFile.renameTo(new File(this.folderPath, this.fileName));
    }
    return true;
  }
  
  /**
   * Handles message 6. Acts only when finished is set and no buffered chunks remain.
   */
  void finishDownloadTask()
  {
    LogUtils.info("ZHTAG", "downloadtask finishDownloadTask.");
    checkWorkerThread();
    if ((!isFinished()) || (!isAllDone())) {
      return;
    }
    updateCostTime();
    // progressSize is snapped to fileSize before the status checks, and cost time is already
    // recorded even if the method stops next.
    if (this.progressSize != this.fileSize) {
      this.progressSize = this.fileSize;
    }
    // A task already in status 3 or marked restarted stops here, leaving the file open and
    // unrenamed.
    if ((getStatus() == 3) || (this.restarted)) {
      return;
    }
    closeOutput();
    // A failed rename sets code 9 and status 5.
    if (!renameTempFile())
    {
      LogUtils.debug("DownloadTask", "finishDownloadTask ERROR_RENAME_FAILED");
      this.errorCode = 9;
      LogUtils.debug("DownloadTask", "failed 5");
      setStatus((byte)5);
      notifyStatusChanged();
      return;
    }
    // An unknown size takes the received byte count.
    if (this.fileSize <= 0L) {
      this.fileSize = this.downloadedSize;
    }
    LogUtils.debug("DownloadTask", "file size:" + this.fileSize + ",downloadedSize:" + this.downloadedSize);
    LogUtils.debug("DownloadTask", "cost time:" + this.costTime / 1000L + "s");
    // Speed in KB/s is size over cost time: 10 MiB in 5000 ms logs 2048.
    LogUtils.debug("DownloadTask", "speed:" + this.fileSize / 1024.0F * 1000.0F / (float)this.costTime + "KB/S");
    // Status 3 is set only when neither resumable bit nor flag bit 0x800 is set; otherwise each
    // observer gets onTaskCompleted directly and the status is left as it is.
    if ((!isResumable()) && ((getFlag() & 0x800) != 2048))
    {
      LogUtils.info("ZHTAG", "finishDownloadTask real completed, spend : " + (System.currentTimeMillis() - this.startMillis) + "ms.");
      setStatus((byte)3);
      notifyStatusChanged();
    }
    else
    {
      synchronized (this.observers)
      {
        List observerList = this.observers;
        Iterator iterator = observerList.iterator();
        while (iterator.hasNext())
        {
          TaskObserver observer = (TaskObserver)iterator.next();
          observer.onTaskCompleted(this);
        }
      }
    }
  }
  
  /**
   * Saves the sections for the current name and count under progressLock, so no chunk's progress
   * is applied mid-save.
   */
  public void saveSections()
  {
    synchronized (this.progressLock)
    {
      this.sectionStore.save(this.folderPath, this.fileName, this.maxDownloaders);
    }
  }
  
  /**
   * Clears progress and cost time and rewrites the columns of the first three sections; a slot
   * without a section gets start 0, end -1 and write position 0. Both size columns are zeroed.
   */
  public void resetAndSave()
  {
    setCostTime(0L, true);
    this.sectionStore.clear();
    this.downloadedSize = 0L;
    this.progressSize = 0L;
    ContentValues values = new ContentValues();
    values.put("id", Integer.valueOf(getTaskId()));
    values.put("downloadedsize", Integer.valueOf(0));
    values.put("downloadsize", Integer.valueOf(0));
    if (this.sectionStore.size() > 0)
    {
      Section section = this.sectionStore.getSection(0);
      values.put("startpos1", section.getStartPos());
      values.put("endpos1", section.getEndPos());
      values.put("writepos1", section.getWritePos());
    }
    else
    {
      values.put("startpos1", Integer.valueOf(0));
      values.put("endpos1", Integer.valueOf(-1));
      values.put("writepos1", Integer.valueOf(0));
    }
    if (this.sectionStore.size() > 1)
    {
      Section section = this.sectionStore.getSection(1);
      values.put("startpos2", section.getStartPos());
      values.put("endpos2", section.getEndPos());
      values.put("writepos2", section.getWritePos());
    }
    else
    {
      values.put("startpos2", Integer.valueOf(0));
      values.put("endpos2", Integer.valueOf(-1));
      values.put("writepos2", Integer.valueOf(0));
    }
    if (this.sectionStore.size() > 2)
    {
      Section section = this.sectionStore.getSection(2);
      values.put("startpos3", section.getStartPos());
      values.put("endpos3", section.getEndPos());
      values.put("writepos3", section.getWritePos());
    }
    else
    {
      values.put("startpos3", Integer.valueOf(0));
      values.put("endpos3", Integer.valueOf(-1));
      values.put("writepos3", Integer.valueOf(0));
    }
    TaskDatabase.update(values);
  }
  
  /**
   * Recreates one downloader per saved section, reusing each old buffer queue when the old list
   * had exactly maxDownloaders entries. Sections neither complete nor skipped are started; the
   * rest are marked done.
   */
  protected void rebuildDownloaders()
  {
    checkWorkerThread();
    List previous = new ArrayList();
    Iterator iterator = this.downloaders.iterator();
    while (iterator.hasNext())
    {
      Downloader downloader = (Downloader)iterator.next();
      previous.add(downloader);
    }
    this.downloaders.clear();
    boolean allComplete = true;
    for (int i = 0; i < this.maxDownloaders; i++)
    {
      Section section = this.sectionStore.getSection(i);
      Downloader old = null;
      if (previous.size() == this.maxDownloaders) {
        old = (Downloader)previous.get(i);
      }
      if (old != null) {
        section.setBufferQueue(old.getBufferQueue());
      }
      this.downloaders.add(i, Downloader.create(this, section, i));
      Downloader downloader = (Downloader)this.downloaders.get(i);
      downloader.probing = false;
      if ((!section.isComplete()) && (!section.isSkipped()))
      {
        // A cancel stops here, leaving downloaders beyond this index uncreated.
        if (mCanceled)
        {
          stopAndCleanup();
          return;
        }
        LogUtils.debug("DownloadTask", "new thread with startPos:" + section);
        downloader.setDone(false);
        downloader.startDownload();
        allComplete = false;
      }
      else
      {
        downloader.setDone(true);
      }
    }
    // If nothing needed starting but some section's position is past its end plus one, status 10
    // is requested; otherwise an all-complete set sets finished and schedules message 6.
    boolean done = false;
    if ((allComplete) && (hasUnfinishedSection())) {
      markRetrying();
    } else {
      done = allComplete;
    }
    if (done)
    {
      this.finished = done;
      scheduleFinish();
    }
  }
  
  /**
   * Reports a downloader whose current position is beyond end + 1: end 999 with current 1001
   * counts, current 1000 does not.
   */
  boolean hasUnfinishedSection()
  {
    checkWorkerThread();
    Iterator iterator = this.downloaders.iterator();
    while (iterator.hasNext())
    {
      Downloader downloader = (Downloader)iterator.next();
      if ((downloader != null) && (downloader.getSection().getCurrent() > downloader.getSection().getEnd() + 1L)) {
        return true;
      }
    }
    return false;
  }
  
  boolean hasValidSections()
  {
    return this.sectionStore.hasSections(this.maxDownloaders);
  }
  
  /**
   * Block length for incremental assignment: 50 MiB shared among the downloaders, or 100 MiB for
   * files over 500 MiB. Three downloaders on a 600 MiB file give 34,952,533 bytes.
   */
  long getMaxSectionLen()
  {
    long length = 52428800L / this.maxDownloaders;
    if (this.fileSize > 524288000L) {
      length = 104857600L / this.maxDownloaders;
    }
    return length;
  }
  
  /**
   * Without range support all progress is dropped and fresh sections start from byte 0. With
   * ranges, saved sections are written out and reused if they validate against size and count;
   * otherwise progress is cleared in memory and in the database before new sections are made.
   */
  void downloadWithRanges()
    throws IOException
  {
    if (!this.rangeSupported)
    {
      this.downloaders.clear();
      this.downloadedSize = 0L;
      this.progressSize = 0L;
      createSections(false);
      return;
    }
    saveSections();
    if (validateSections())
    {
      rebuildDownloaders();
    }
    else
    {
      setDownloadedSize(0L, false);
      setProgressSize(0L, false);
      this.sectionStore.reset(false);
      TaskDatabase.saveTaskProgress(this);
      createSections(false);
    }
    // Re-bases the run on the bytes written, which the reset paths have set to 0.
    this.downloadedSize = this.progressSize;
    this.startSize = this.downloadedSize;
  }
  
  protected boolean validateSections()
  {
    boolean valid = this.sectionStore.validate(this.fileSize, this.maxDownloaders);
    if (!valid) {
      LogUtils.debug("DownloadTask", "invalid section data");
    }
    return valid;
  }
  
  /**
   * Moves a status-11 task to 6 only when no downloader is itself in status 11.
   */
  public void onFileMissing()
  {
    LogUtils.debug("DownloadTask", "File not exist after downloading.");
    Iterator iterator = this.downloaders.iterator();
    boolean noPaused = true;
    while (iterator.hasNext())
    {
      Task downloader = (Downloader)iterator.next();
      if ((downloader != null) && (downloader.getStatus() == 11))
      {
        noPaused = false;
        break;
      }
    }
    if ((noPaused) && (getStatus() == 11)) {
      setStatus((byte)6);
    }
  }
  
  /**
   * Drops all progress, downloaders and sections; failWithCode, and handleTaskFailed for code 27,
   * call it before failing.
   */
  void resetProgress()
  {
    this.downloadedSize = 0L;
    this.progressSize = 0L;
    this.downloaders.clear();
    this.sectionStore.reset(true);
  }
  
  public SectionStore getSectionStore()
  {
    return this.sectionStore;
  }
  
  /**
   * Replaces the whole flag word. An unsaved task (id -1) still updates the registered copy but
   * writes nothing to the database.
   */
  public void setFlagAll(int value, boolean persist)
  {
    this.dirty = true;
    this.flag = value;
    if (persist)
    {
      if (taskManager != null)
      {
        DownloadTask registered = taskManager.findTask(getTaskId());
        if (registered != null) {
          registered.setFlagAll(value, false);
        }
      }
      if (getTaskId() != -1)
      {
        ContentValues values = new ContentValues();
        values.put("id", Integer.valueOf(getTaskId()));
        values.put("flag", Integer.valueOf(this.flag));
        TaskDatabase.update(values);
      }
    }
  }
  
  public void setExpectedSize(long size, boolean persist)
  {
    this.expectedSize = size;
    if (persist)
    {
      ContentValues values = new ContentValues();
      values.put("id", Integer.valueOf(getTaskId()));
      values.put("second_extend_2", Long.valueOf(this.expectedSize));
      TaskDatabase.update(values);
    }
  }
  
  /**
   * Fails the task with the failed downloader's code; code 27 also discards all progress. Every
   * other unfinished downloader is aborted before observers are notified.
   */
  protected void handleTaskFailed(Downloader failed)
  {
    checkWorkerThread();
    LogUtils.debug("DownloadTask", "handleTaskFailed");
    setStatus((byte)5);
    LogUtils.debug("DownloadTask", "failed 10");
    this.errorCode = failed.getFailCode();
    if (this.errorCode == 27) {
      resetProgress();
    }
    Iterator iterator = this.downloaders.iterator();
    while (iterator.hasNext())
    {
      Downloader downloader = (Downloader)iterator.next();
      if ((downloader != null) && (!downloader.isDone()) && (downloader != failed)) {
        downloader.abort();
      }
    }
    notifyStatusChanged();
  }
  
  public void setSecondExtend9(String value, boolean persist)
  {
    this.secondExtend9 = value;
    if (persist)
    {
      if (taskManager != null)
      {
        DownloadTask registered = taskManager.findTask(getTaskId());
        if (registered != null) {
          registered.setSecondExtend9(value, false);
        }
      }
      ContentValues values = new ContentValues();
      values.put("id", Integer.valueOf(getTaskId()));
      values.put("second_extend_9", this.secondExtend9);
      TaskDatabase.update(values);
    }
  }
  
  public void setFlag28(boolean enabled, boolean persist)
  {
    this.dirty = true;
    if (enabled) {
      this.flag |= 0x10000000;
    } else {
      // 0xefffffff is the complement of 0x10000000, so only that bit is cleared.
      this.flag &= 0xefffffff;
    }
    if (persist)
    {
      if (taskManager != null)
      {
        DownloadTask registered = taskManager.findTask(getTaskId());
        if (registered != null) {
          registered.setFlagAll(this.flag, false);
        }
      }
      ContentValues values = new ContentValues();
      values.put("id", Integer.valueOf(getTaskId()));
      values.put("flag", Integer.valueOf(this.flag));
      TaskDatabase.update(values);
    }
  }
  
  public boolean isExtFlag6()
  {
    return (this.extFlag & 0x20L) != 0L;
  }
  
  public boolean isExtFlag3()
  {
    return (this.extFlag & 4L) != 0L;
  }
  
  public boolean isExtFlag4()
  {
    return (this.extFlag & 8L) != 0L;
  }
  
  /**
   * The status may still be rejected inside setStatus; observers are notified either way.
   */
  void finishWithStatus(byte status)
  {
    setStatus(status);
    notifyStatusChanged();
  }
  
  public void setProgressSize(long size, boolean persist)
  {
    this.progressSize = size;
    if (persist)
    {
      ContentValues values = new ContentValues();
      values.put("id", Integer.valueOf(getTaskId()));
      values.put("downloadsize", Long.valueOf(this.progressSize));
      TaskDatabase.update(values);
    }
  }
  
  public void setSecondExtend10(String value, boolean persist)
  {
    this.secondExtend10 = value;
    if (persist)
    {
      if (taskManager != null)
      {
        DownloadTask registered = taskManager.findTask(getTaskId());
        if (registered != null) {
          registered.setSecondExtend10(this.secondExtend10, false);
        }
      }
      ContentValues values = new ContentValues();
      values.put("id", Integer.valueOf(getTaskId()));
      values.put("second_extend_10", this.secondExtend10);
      TaskDatabase.update(values);
    }
  }
  
  public void setFlag5(boolean enabled, boolean persist)
  {
    this.dirty = true;
    if (enabled) {
      this.flag |= 0x20;
    } else {
      this.flag &= ~0x20;
    }
    if (persist)
    {
      if (taskManager != null)
      {
        DownloadTask registered = taskManager.findTask(getTaskId());
        if (registered != null) {
          registered.setFlagAll(this.flag, false);
        }
      }
      ContentValues values = new ContentValues();
      values.put("id", Integer.valueOf(getTaskId()));
      values.put("flag", Integer.valueOf(this.flag));
      TaskDatabase.update(values);
    }
  }
  
  /**
   * Queues message 5 so the downloader's pending work runs on the worker thread; an unhandled
   * message for the same downloader is removed first, so a burst of calls runs it once.
   */
  public boolean sendDownloaderMessage(Downloader downloader)
  {
    if (this.mWorkerThread == null) {
      return false;
    }
    this.mWorkerThread.getHandler().removeMessages(5, downloader);
    Message message = this.mWorkerThread.getHandler().obtainMessage();
    message.what = 5;
    message.obj = downloader;
    this.mWorkerThread.getHandler().sendMessage(message);
    return true;
  }
  
  @Override
  public String getUrl()
  {
    return this.url;
  }
  
  /**
   * Same stored-status checks as setStatus, but nothing is written to the database.
   */
  public void changeStatusQuiet(byte status)
  {
    realChangeStatus(status, false);
  }
  
  /**
   * Registers a status lock for the id when none exists; realChangeStatus ignores ids without one,
   * so ids must be set through here.
   */
  public void setTaskId(int id)
  {
    this.taskId = id;
    if (!statusLocks.containsKey(Integer.valueOf(id))) {
      statusLocks.put(Integer.valueOf(id), new Object());
    }
    this.sectionStore.bindTask(this);
  }
  
  public void setDownloadedSize(long size, boolean persist)
  {
    this.downloadedSize = size;
    if (persist)
    {
      ContentValues values = new ContentValues();
      values.put("id", Integer.valueOf(getTaskId()));
      values.put("downloadedsize", Long.valueOf(this.downloadedSize));
      TaskDatabase.update(values);
    }
  }
  
  public void setSecondExtend8(String value, boolean persist)
  {
    this.secondExtend8 = value;
    if (persist)
    {
      if (taskManager != null)
      {
        DownloadTask registered = taskManager.findTask(getTaskId());
        if (registered != null) {
          registered.setSecondExtend8(value, false);
        }
      }
      ContentValues values = new ContentValues();
      values.put("id", Integer.valueOf(getTaskId()));
      values.put("second_extend_8", this.secondExtend8);
      TaskDatabase.update(values);
    }
  }
  
  public void setFlag7(boolean enabled, boolean persist)
  {
    this.dirty = true;
    if (enabled) {
      this.flag |= 0x80;
    } else {
      this.flag &= ~0x80;
    }
    if (persist)
    {
      if (taskManager != null)
      {
        DownloadTask registered = taskManager.findTask(getTaskId());
        if (registered != null) {
          registered.setFlagAll(this.flag, false);
        }
      }
      ContentValues values = new ContentValues();
      values.put("id", Integer.valueOf(getTaskId()));
      values.put("flag", Integer.valueOf(this.flag));
      TaskDatabase.update(values);
    }
  }
  
  /**
   * Clears progress and sections, stores the code and reports status 5.
   */
  protected void failWithCode(int code)
  {
    resetProgress();
    this.errorCode = code;
    finishWithStatus((byte)5);
  }
  
  public void setCreateDate(long date, boolean persist)
  {
    this.createDate = date;
    if (persist)
    {
      ContentValues values = new ContentValues();
      values.put("id", Integer.valueOf(getTaskId()));
      values.put("createdate", Long.valueOf(this.createDate));
      TaskDatabase.update(values);
    }
  }
  
  public synchronized void setExtraData(String value)
  {
    this.extraData = value;
  }
  
  public void setExtend3(String value, boolean persist)
  {
    this.extend3 = value;
    if (persist)
    {
      ContentValues values = new ContentValues();
      values.put("id", Integer.valueOf(getTaskId()));
      values.put("extend_3", this.extend3);
      TaskDatabase.update(values);
    }
  }
  
  /**
   * Changes bit 0x80 in memory only, without the registry or the database.
   */
  public void setFlag7Quiet(boolean enabled)
  {
    this.dirty = true;
    if (enabled) {
      this.flag |= 0x80;
    } else {
      this.flag &= ~0x80;
    }
  }
  
  public void setAutoRename(boolean enabled, boolean persist)
  {
    this.autoRename = enabled;
  }
  
  public void setDoneDate(long date, boolean persist)
  {
    this.doneDate = date;
    if (persist)
    {
      ContentValues values = new ContentValues();
      values.put("id", Integer.valueOf(getTaskId()));
      values.put("donedate", Long.valueOf(this.doneDate));
      TaskDatabase.update(values);
    }
  }
  
  /**
   * Renames an in-progress download: the hidden temp file, the final file if present and the
   * ".dltmp" section file, then reopens outputFile on the new temp file. The file work runs under
   * fileLock, the section file rename under progressLock, and fileName changes last so both use
   * the old name until then.
   */
  public void renameFile(String newName)
  {
    LogUtils.debug("DownloadTask", Log.getStackTraceString(new Throwable()));
    synchronized (this.fileLock)
    {
      File tempFile = new File(this.folderPath, "." + this.fileName + ".qbdltmp");
      File legacyTempFile = new File(this.folderPath, this.fileName + ".qbdltmp");
      if (legacyTempFile.exists()) {
        StorageUtils.moveFile(legacyTempFile, tempFile);
      }
      File newTempFile = new File(this.folderPath, "." + newName + ".qbdltmp");
      tempFile.renameTo(newTempFile);
      // An empty temp file is created under the new name when the rename left none.
      if (!newTempFile.exists()) {
        try
        {
          newTempFile.createNewFile();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
      try
      {
        this.outputFile = new RandomAccessFile(newTempFile, "rw");
        LogUtils.debug("DownloadTask", "rename new file:" + this.fileName);
      }
      catch (FileNotFoundException e)
      {
        e.printStackTrace();
      }
      File oldFile = new File(this.folderPath, this.fileName);
      File newFile = new File(this.folderPath, newName);
      LogUtils.debug("DownloadTask", "rename ort file:" + oldFile.getAbsolutePath() + ",TO =" + newFile.getAbsolutePath());
      if (oldFile.exists()) {
        oldFile.renameTo(newFile);
      }
    }
    synchronized (this.progressLock)
    {
      new File(this.folderPath, "." + this.fileName + ".dltmp").renameTo(new File(this.folderPath, "." + newName + ".dltmp"));
    }
    this.fileName = newName;
  }
  
  public void setVersionName(String value, boolean persist)
  {
    this.versionName = value;
    if (persist)
    {
      ContentValues values = new ContentValues();
      values.put("id", Integer.valueOf(getTaskId()));
      values.put("versionname", this.versionName);
      TaskDatabase.update(values);
    }
  }
  
  /**
   * Changes bit 0x800000 in memory only; it marks that createSections used a window and
   * assignNextSection still has blocks to hand out.
   */
  void setFlag23(boolean enabled)
  {
    this.dirty = true;
    if (enabled) {
      this.flag |= 0x800000;
    } else {
      this.flag &= ~0x800000;
    }
  }
  
  public void setExtFlag5(boolean enabled, boolean persist)
  {
    if (enabled) {
      this.extFlag |= 0x10L;
    } else {
      this.extFlag &= ~0x10L;
    }
    setExtFlag(this.extFlag, persist);
  }
  
  /**
   * Opens the file chunks are written to, creating the folder first. On false it has already
   * settled the status and error code, so callers only need to stop.
   */
  protected boolean openOutput(int mode)
  {
    try
    {
      new File(this.folderPath).mkdirs();
      File file = new File(this.folderPath, "." + this.fileName + ".qbdltmp");
      File legacyTempFile = new File(this.folderPath, this.fileName + ".qbdltmp");
      if (legacyTempFile.exists()) {
        StorageUtils.moveFile(legacyTempFile, file);
      }
      // A task with progress but no temp file writes into the final file instead.
      if ((this.downloadedSize > 0L) && (!file.exists())) {
        file = new File(this.folderPath, this.fileName);
      }
      // Progress without any file on disk means the data is gone: the section file is deleted and
      // the mode chooses the outcome.
      if ((this.downloadedSize > 0L) && (!checkFileExists()))
      {
        LogUtils.debug("DownloadTask", "File not exist after downloading. mDownloadedSize=" + this.downloadedSize + ",fileName=" + getFileName());
        
        File sectionFile = new File(this.folderPath, "." + this.fileName + ".dltmp");
        if (sectionFile.exists()) {
          sectionFile.delete();
        }
        if (mode == 2)
        {
          if (!isFlag30()) {
            isFlag20();
          }
          // In section mode the task restarts from zero by requesting status 10.
          this.downloadedSize = 0L;
          this.progressSize = 0L;
          this.sectionStore.reset(false);
          setStatus((byte)10);
        }
        else if (mode == 3)
        {
          if (mCanceled) {
            return false;
          }
          failWithCode(26);
        }
        else
        {
          failWithCode(24);
        }
        return false;
      }
      // A missing file is created and always gets a new handle; for an existing file an already
      // open handle is kept.
      if (!file.exists())
      {
        file.createNewFile();
        this.outputFile = new RandomAccessFile(file, "rw");
      }
      if (this.outputFile == null) {
        this.outputFile = new RandomAccessFile(file, "rw");
      }
      LogUtils.debug("DownloadTask", "new file:" + this.fileName);
      return true;
    }
    catch (Exception e)
    {
      // Out of space sets code 2 and status 11 without notifying; other failures set code 31, or
      // 29 for erofs and 30 for ebus, then status 5 with notification.
      if ((!TextUtils.isEmpty(e.getMessage())) && (e.getMessage().toLowerCase().contains("enospc")))
      {
        this.errorCode = 2;
        setStatus((byte)11);
        return false;
      }
      this.lastErrorMsg = e.getMessage();
      this.errorCode = 31;
      String message = e.getMessage();
      if (!TextUtils.isEmpty(message)) {
        if (message.toLowerCase().contains("erofs")) {
          this.errorCode = 29;
        } else if (message.toLowerCase().contains("ebus")) {
          this.errorCode = 30;
        }
      }
      setStatus((byte)5);
      notifyStatusChanged();
      return false;
    }
  }
  
  public void setCostTime(long time, boolean persist)
  {
    this.costTime = time;
    if (persist)
    {
      ContentValues values = new ContentValues();
      values.put("id", Integer.valueOf(getTaskId()));
      values.put("costtime", Long.valueOf(this.costTime));
      TaskDatabase.update(values);
    }
  }
  
  public void setErrorInfo(String info)
  {
    this.errorInfo = info;
  }
  
  public void setExtend4(String value, boolean persist)
  {
    this.extend4 = value;
    if (persist)
    {
      ContentValues values = new ContentValues();
      values.put("id", Integer.valueOf(getTaskId()));
      values.put("extend_4", this.extend4);
      TaskDatabase.update(values);
    }
  }
  
  public void setFlag2(boolean enabled)
  {
    this.dirty = true;
    if (enabled) {
      this.flag |= 0x4;
    } else {
      this.flag &= ~0x4;
    }
  }
  
  public void setExtFlag6(boolean enabled, boolean persist)
  {
    if (enabled) {
      this.extFlag |= 0x20L;
    } else {
      this.extFlag &= ~0x20L;
    }
    setExtFlag(this.extFlag, persist);
  }
  
  public boolean hasFlag(int mask)
  {
    return (mask & getFlag()) != 0;
  }
  
  public void setSectionIndex(int index)
  {
    this.sectionIndex = index;
  }
  
  public void setExtFlag(long value, boolean persist)
  {
    this.extFlag = value;
    if (persist)
    {
      if (taskManager != null)
      {
        DownloadTask registered = taskManager.findTask(getTaskId());
        if (registered != null) {
          registered.setExtFlag(value, false);
        }
      }
      if (getTaskId() != -1)
      {
        ContentValues values = new ContentValues();
        values.put("id", Integer.valueOf(getTaskId()));
        values.put("ext_flag", Long.valueOf(this.extFlag));
        TaskDatabase.update(values);
      }
    }
  }
  
  public void setFileName(String name, boolean persist)
  {
    this.fileName = name;
    if (persist)
    {
      ContentValues values = new ContentValues();
      values.put("id", Integer.valueOf(getTaskId()));
      values.put("filename", this.fileName);
      TaskDatabase.update(values);
    }
  }
  
  public void setCanceled(boolean canceled)
  {
    mCanceled = canceled;
  }
  
  public void setExtFlag3(boolean enabled, boolean persist)
  {
    this.extFlag = (enabled ? this.extFlag | 4L : this.extFlag & ~4L);
    setExtFlag(this.extFlag, persist);
  }
  
  // Restores the list written by serializeRetryUrls: "index;url1;url2;...;".
  public boolean restoreRetryUrls(String serialized)
  {
    if (TextUtils.isEmpty(serialized)) {
      return false;
    }
    LogUtils.debug("DownloadTask", "restore=retry url[" + serialized + "]");
    int start = 0;
    
    // 59 is ';'. Text before the first ';' is the index; with no ';' at all the index is unchanged
    // and the list stays empty.
    int separator = serialized.indexOf(59, 0);
    if (separator != -1)
    {
      this.retryUrlIndex = Integer.parseInt((String)serialized.subSequence(0, separator));
      start = separator + 1;
    }
    LogUtils.debug("DownloadTask", "restore=" + this.retryUrlIndex);
    this.retryUrls = new ArrayList();
    // Each later ';' ends one URL and text after the last ';' is dropped, so "1;u1;u2;" yields
    // index 1 and [u1, u2].
    while (separator != -1)
    {
      separator = serialized.indexOf(59, start);
      if (separator != -1)
      {
        LogUtils.debug("DownloadTask", "restore=" + (String)serialized.subSequence(start, separator));
        this.retryUrls.add((String)serialized.subSequence(start, separator));
        start = separator + 1;
      }
      if (separator == -1) {
        break;
      }
    }
    // extraData is restored only when the index points inside the list.
    if ((this.retryUrlIndex != -1) && (this.retryUrlIndex < this.retryUrls.size())) {
      setExtraData((String)this.retryUrls.get(this.retryUrlIndex));
    }
    return true;
  }
  
  public void setFolderPath(String path, boolean persist)
  {
    this.folderPath = path;
    if (persist)
    {
      ContentValues values = new ContentValues();
      values.put("id", Integer.valueOf(getTaskId()));
      values.put("filefolderpath", this.folderPath);
      TaskDatabase.update(values);
    }
  }
  
  /**
   * Two paths. When progress exists but no file is on disk, every downloader is aborted, progress
   * and sections reset, and a toast shown if ext flag 0x2 is set. Otherwise, on a first cancel in
   * status 1, 2, 5, 8, 9, 10 or 11, mCanceled is set and unfinished downloaders are aborted. Both
   * paths then run cleanupTempFile.
   */
  public void cancelTask(boolean notify)
  {
    if ((this.downloadedSize > 0L) && (!checkFileExists()))
    {
      LogUtils.debug("DownloadTask", "File not exist after downloading.");
      // Iterates over a copy, so the loop is unaffected by later changes to the list.
      Iterator iterator = new ArrayList(this.downloaders).iterator();
      while (iterator.hasNext()) {
        try
        {
          Downloader downloader = (Downloader)iterator.next();
          if (downloader != null) {
            downloader.abort();
          }
        }
        catch (ConcurrentModificationException e) {}
      }
      this.downloadedSize = 0L;
      this.progressSize = 0L;
      this.sectionStore.reset(false);
      cleanupTempFile(notify);
      if (isExtFlag2()) {
        DownloadManager.getInstance().showToast("您暂停的任务，下载的文件被删除。", 0);
      }
    }
    else if (!mCanceled)
    {
      LogUtils.debug("DownloadTask", "Cancel task implemented.");
      if ((getStatus() == 5) || (getStatus() == 1) || (getStatus() == 2) || (getStatus() == 11) || (getStatus() == 8) || (getStatus() == 9) || (getStatus() == 10))
      {
        mCanceled = true;
        Iterator iterator = new ArrayList(this.downloaders).iterator();
        while (iterator.hasNext()) {
          try
          {
            Downloader downloader = (Downloader)iterator.next();
            if ((downloader != null) && (!downloader.isDone())) {
              downloader.abort();
            }
          }
          catch (ConcurrentModificationException e) {}
        }
      }
      else
      {
        LogUtils.debug("DownloadTask", "Cancel taskCanceled");
      }
      cleanupTempFile(notify);
    }
  }
  
  public void setEtag(String value, boolean persist)
  {
    this.etag = value;
    if (persist)
    {
      ContentValues values = new ContentValues();
      values.put("id", Integer.valueOf(getTaskId()));
      values.put("etag", this.etag);
      TaskDatabase.update(values);
    }
  }
  
  /**
   * For a task whose sections are not yet settled, the file is closed, progress zeroed and the
   * files deleted unless the status is 3. With notify, status 6 is reported. A task ending in
   * status 6 or 11 records its cost time and tells DownloadManager it stopped.
   */
  protected void cleanupTempFile(boolean notify)
  {
    if (!isSectionDetermined())
    {
      closeOutput();
      this.progressSize = 0L;
      this.downloadedSize = 0L;
      if (getStatus() != 3) {
        BitmapCache.deleteFiles(this.folderPath, this.fileName);
      }
      LogUtils.debug("DownloadTask", "delete tmp file:" + this.fileName);
    }
    if (notify) {
      finishWithStatus((byte)6);
    }
    if ((getStatus() == 6) || (getStatus() == 11))
    {
      updateCostTime();
      DownloadManager.getInstance().onTaskStopped(getUrl());
    }
  }
  
  public void setAnnotationExt(String value, boolean persist)
  {
    this.annotationExt = value;
    if (persist)
    {
      if (taskManager != null)
      {
        DownloadTask registered = taskManager.findTask(getTaskId());
        if (registered != null) {
          registered.setAnnotationExt(value, false);
        }
      }
      ContentValues values = new ContentValues();
      values.put("id", Integer.valueOf(getTaskId()));
      values.put("annotationext", this.annotationExt);
      TaskDatabase.update(values);
    }
  }
  
  // Wakes the probing downloader that is waiting for the first response to be handled.
  void recoverDownload(boolean continueDownload)
  {
    LogUtils.info("ZHTAG", "call recover to download.");
    
    // Passes the decision to the first downloader through continueDownload and clears probing in
    // both cases.
    if ((this.downloaders != null) && (this.downloaders.size() > 0))
    {
      Downloader first = (Downloader)this.downloaders.get(0);
      first.probing = false;
      // The notify runs under recoverLock, the monitor on which the probing downloader waits.
      synchronized (first.recoverLock)
      {
        first.continueDownload = continueDownload;
        first.recoverLock.notify();
      }
    }
  }
  
  public void setAnnotation(String value, boolean persist)
  {
    this.annotation = value;
    if (persist)
    {
      if (taskManager != null)
      {
        DownloadTask registered = taskManager.findTask(getTaskId());
        if (registered != null) {
          registered.setAnnotation(value, false);
        }
      }
      ContentValues values = new ContentValues();
      values.put("id", Integer.valueOf(getTaskId()));
      values.put("annotation", this.annotation);
      TaskDatabase.update(values);
    }
  }
  
  protected void clearRangeSupported(boolean clear)
  {
    if (clear) {
      this.rangeSupported = false;
    }
  }
  
  /**
   * Lays out maxDownloaders sections and starts a downloader for each. Normally the file is split
   * evenly and the last section takes the remainder; over 50 MiB with several downloaders, only
   * the first 50 MiB is split evenly, flag bit 0x800000 is set, and assignNextSection hands out
   * later blocks.
   */
  protected void createSections(boolean fromProbe)
  {
    checkWorkerThread();
    
    boolean largeSection = false;
    long blockLen = this.fileSize / this.maxDownloaders;
    if (this.maxDownloaders > 1)
    {
      LogUtils.info("ZHTAG", "mMaxDownloaderNum : " + this.maxDownloaders);
      LogUtils.info("ZHTAG", "newSections: maxSectionLen" + getMaxSectionLen());
      // The condition holds exactly when fileSize exceeds 50 MiB, whatever fromProbe is.
      if (((fromProbe) && (this.fileSize > 52428800L)) || (((!fromProbe) || (this.fileSize >= 52428800L)) && (!fromProbe) && (this.fileSize > 52428800L)))
      {
        blockLen = 52428800L / this.maxDownloaders;
        setFlag23(true);
        largeSection = true;
      }
    }
    // After the probe, section 0 already belongs to the probing downloader, so the store is kept.
    if (!fromProbe) {
      this.sectionStore.reset(false);
    }
    LogUtils.info("ZHTAG", "newSections, " + this.progressSize + "|" + this.downloadedSize);
    LogUtils.debug("DownloadTask", "newSections: blockLen" + blockLen);
    for (int i = 0; i < this.maxDownloaders; i++)
    {
      // Example: 10 MiB with three downloaders gives blockLen 3,495,253 and sections 0-3495252,
      // 3495253-6990505 and 6990506-10485759, the last stretched to the end.
      long startPos = i * blockLen;
      long endPos = (i + 1) * blockLen - 1L;
      if ((!largeSection) && (i == this.maxDownloaders - 1)) {
        endPos = this.fileSize - 1L;
      }
      // Section 0 after a probe keeps its downloader: the range is set on the existing section and
      // the waiting probe is released with recoverDownload(true).
      if ((i == 0) && (fromProbe))
      {
        if (this.sectionStore.size() <= 0) {
          this.sectionStore.createSection(0, null);
        }
        Section section = this.sectionStore.getSection(0);
        section.setStartPos(String.valueOf(startPos));
        section.setEndPos(String.valueOf(endPos));
        recoverDownload(true);
        appendHistory(this.logCode, "0DF");
      }
      else
      {
        LogUtils.info("ZHTAG", "new thread with startPos:" + startPos + " endPos:" + endPos);
        BufferQueue queue = null;
        Downloader old;
        // A downloader already at index i is removed, and its buffer queue passes to the new
        // section.
        if ((i >= 0) && (i < this.downloaders.size())) {
          old = (Downloader)this.downloaders.remove(i);
        } else {
          old = null;
        }
        if (old != null) {
          queue = old.getBufferQueue();
        }
        Section section = this.sectionStore.createSection(i, queue);
        section.setStartPos(String.valueOf(startPos));
        section.setEndPos(String.valueOf(endPos));
        this.downloaders.add(i, Downloader.create(this, section, i));
        if (mCanceled)
        {
          stopAndCleanup();
          return;
        }
        Downloader downloader = (Downloader)this.downloaders.get(i);
        downloader.setDone(false);
        downloader.probing = false;
        downloader.startDownload();
        appendHistory(this.logCode, i + "D");
      }
    }
    int sectionCount = this.sectionStore.size();
    for (int i = 0; i < sectionCount; i++) {
      LogUtils.info("ZHTAG", "downloaderId=0, " + this.sectionStore.getSection(i).toString());
    }
  }
  
  /**
   * Chooses a count only when none is set: one without ranges, with flag bit 0x80 or under 1 MiB,
   * two under 2 MiB, else three, so 1.5 MiB gives two. Afterwards flag bit 0x80, no range support
   * or flag bit 0x10000000 force one, even over a saved count.
   */
  protected void prepareSectionCount(boolean fromProbe)
  {
    if (this.maxDownloaders == 0)
    {
      if ((!this.rangeSupported) || (isFlag7())) {
        this.maxDownloaders = 1;
      } else if (this.fileSize < minSectionSize) {
        this.maxDownloaders = 1;
      } else if (this.fileSize < 2L * minSectionSize) {
        this.maxDownloaders = 2;
      } else {
        this.maxDownloaders = 3;
      }
    }
    if ((isFlag7()) || (!this.rangeSupported) || (isFlag28())) {
      this.maxDownloaders = 1;
    }
  }
  
  public void setSingleThread(boolean enabled)
  {
    this.singleThread = enabled;
  }
  
  /**
   * Delegates to onDownloaderFinished; the task argument must be a Downloader.
   */
  @Override
  public synchronized void onTaskCompleted(Task task)
  {
    checkWorkerThread();
    LogUtils.debug("DownloadTask", "[" + this.taskId + "]: " + "onTaskCompleted = " + task);
    onDownloaderFinished((Downloader)task, true);
  }
  
  @Override
  public synchronized void onTaskCreated(Task task) {}
  
  /**
   * Handles a downloader failure on the worker thread; it acts only when that downloader is in
   * status 5 and the task is not.
   */
  @Override
  public void onTaskFailed(Task task)
  {
    synchronized (this)
    {
      checkWorkerThread();
      
      Downloader failed = (Downloader)task;
      LogUtils.debug("DownloadTask", "Divide downloader=" + failed.getDownloaderId() + " failed");
      
      appendHistory(this.logCode, "D" + failed.getDownloaderId() + "Fail");
      if ((failed.getStatus() != 5) || (getStatus() == 5)) {
        return;
      }
      this.startSize = this.downloadedSize;
      // Fallback to one thread is allowed on Wi-Fi when this downloader has not retried yet.
      boolean canFallback = (NetworkState.isWifi()) && (!failed.hasRetried());
      int ongoingCount = 0;
      boolean realFailed = true;
      // Counts other downloaders still running, that is not done, not paused and in neither status
      // 5 nor 3; any such one means the task has not really failed.
      Iterator iterator = this.downloaders.iterator();
      while (iterator.hasNext())
      {
        Downloader other = (Downloader)iterator.next();
        if ((other != null) && (other != failed) && (!other.isDone()) && (!other.isPaused()) && (other.getStatus() != 5) && (other.getStatus() != 3))
        {
          ongoingCount++;
          realFailed = false;
        }
      }
      LogUtils.debug("DownloadTask", "downloader:" + failed + " ongoingCount:" + ongoingCount);
      LogUtils.debug("DownloadTask", "downloader:" + failed + " downloader real failed:" + realFailed);
      LogUtils.debug("DownloadTask", "downloader:" + failed + " downloader status failed error:" + failed.getStatus());
      LogUtils.debug("DownloadTask", "downloader:" + failed + " downloader failed error:" + failed.getFailCode());
      // The fallback runs only when allowed, at most one other downloader runs, more than one is
      // configured and the downloader can fall back. Otherwise code 8 requests status 10; with
      // none running the next retry URL is tried, then codes 44 and 10 fall back to one thread and
      // others fail the task.
      if ((!canFallback) || (ongoingCount > 1) || (this.maxDownloaders <= 1) || (!failed.canFallback()))
      {
        if (failed.getFailCode() == 8)
        {
          LogUtils.info("ZHTAG", "restart because etag changed.");
          appendHistory(this.logCode, "FReST");
          markRetrying();
          return;
        }
        if (realFailed)
        {
          if (retryWithNextUrl())
          {
            appendHistory(this.logCode, "FRetry");
            return;
          }
          if ((failed.getFailCode() != 44) && (failed.getFailCode() != 10))
          {
            appendHistory(this.logCode, "TFail");
            handleTaskFailed(failed);
            LogUtils.debug("DownloadTask", "Divide downloader=" + failed.getDownloaderId() + " failed, DownloadTask Failed");
          }
          else
          {
            appendHistory(this.logCode, "FReNR");
            retryAfterError();
          }
        }
        return;
      }
      LogUtils.debug("DownloadTask", "limit download real failed with error code:" + failed.getFailCode());
      appendHistory(this.logCode, "FReNR1");
      retryAfterError();
    }
  }
  
  /**
   * In status 5 nothing happens and in status 11 the reporting downloader is aborted. Otherwise,
   * unless canceled, status 2 is requested without the usual save, then only the status column is
   * written with whatever status resulted, and observers are notified.
   */
  @Override
  public synchronized void onTaskProgress(Task task)
  {
    checkWorkerThread();
    if (getStatus() != 5) {
      if (getStatus() == 11)
      {
        ((Downloader)task).abort();
      }
      else if (!mCanceled)
      {
        changeStatusQuiet((byte)2);
        ContentValues values = new ContentValues();
        values.put("id", Integer.valueOf(getTaskId()));
        values.put("status", Byte.valueOf(getStatus()));
        TaskDatabase.update(values);
        notifyStatusChanged();
      }
    }
  }
  
  @Override
  public synchronized void onTaskStarted(Task task) {}
  
  public void setRetryFlag(boolean enabled)
  {
    setExtFlag3(enabled, true);
  }
  
  public boolean isFinished()
  {
    return this.finished;
  }
  
  public String getSecondExtend7()
  {
    return this.secondExtend7;
  }
  
  public String getSecondExtend9()
  {
    return this.secondExtend9;
  }
  
  public String getSecondExtend10()
  {
    return this.secondExtend10;
  }
  
  public String getSecondExtend8()
  {
    return this.secondExtend8;
  }
  
  public String getExtend3()
  {
    return this.extend3;
  }
  
  public String getExtraData()
  {
    return this.extraData;
  }
  
  public boolean isFlag17()
  {
    return (this.flag & 0x20000) == 131072;
  }
  
  public String getVersionName()
  {
    return this.versionName;
  }
  
  public String getExtend4()
  {
    return this.extend4;
  }
  
  /**
   * Owns the HandlerThread named worker_thread that checkWorkerThread tests for; this task's
   * messages run one at a time, in order, on it.
   */
  public class WorkerThread
  {
    MessageCallback callback;
    HandlerThread mHandlerThread;
    Handler mHandler;
    
    public WorkerThread()
    {
      // startMillis feeds the completion timing log in finishDownloadTask.
      DownloadTask.this.startMillis = System.currentTimeMillis();
      this.callback = new MessageCallback();
      this.mHandlerThread = new HandlerThread("worker_thread", 10);
      this.mHandlerThread.start();
      this.mHandler = new Handler(this.mHandlerThread.getLooper(), this.callback);
    }
    
    public Handler getHandler()
    {
      return this.mHandler;
    }
    
    public boolean isTask(int id)
    {
      return (DownloadTask.this != null) && (DownloadTask.this.getTaskId() == id);
    }
    
    public DownloadTask getTask()
    {
      return DownloadTask.this;
    }
    
    /**
     * Message 1 makes the worker call run.
     */
    public void sendStart()
    {
      this.mHandler.sendEmptyMessage(1);
    }
    
    class MessageCallback
      implements Handler.Callback
    {
      MessageCallback() {}
      
      @Override
      public boolean handleMessage(Message message)
      {
        switch (message.what)
        {
        case 1: 
          DownloadTask.this.run();
          break;
        case 3: 
          if ((message.obj instanceof DownloadTask.ProgressMessage))
          {
            int id = ((DownloadTask.ProgressMessage)message.obj).taskId;
            long length = ((DownloadTask.ProgressMessage)message.obj).length;
            if (DownloadTask.this.getTaskId() == id)
            {
              // Same capping as addDownloaded, applied on the worker thread.
              long total = DownloadTask.this.downloadedSize + length;
              DownloadTask.this.downloadedSize = ((total > 0L) && (total > DownloadTask.this.getFileSize()) && (DownloadTask.this.getFileSize() > 0L) ? DownloadTask.this.getFileSize() : total);
            }
          }
          break;
        case 4: 
          LogUtils.info("ZHTAG", "downloader firstSectionComeBack, handle message.");
          if ((message.obj instanceof DownloadTask.FirstSectionMessage))
          {
            int id = ((DownloadTask.FirstSectionMessage)message.obj).sectionIndex;
            if (DownloadTask.this.getTaskId() == id) {
              DownloadTask.this.handleResponseHeader(((DownloadTask.FirstSectionMessage)message.obj).url, ((DownloadTask.FirstSectionMessage)message.obj).response);
            }
          }
          break;
        case 5: 
          if ((message.obj instanceof Downloader)) {
            ((Downloader)message.obj).processPending();
          }
          break;
        case 6: 
          DownloadTask.this.finishDownloadTask();
          break;
        default: 
          break;
        }
        return false;
      }
    }
  }
  
  /**
   * Payload of message 4; sectionIndex carries the task id that the handler compares with
   * getTaskId.
   */
  static class FirstSectionMessage
  {
    public int sectionIndex;
    public String url;
    public HttpResponse response;
  }
  
  /**
   * Payload of message 3: bytes received for the given task id.
   */
  static class ProgressMessage
  {
    public int taskId;
    public long length;
  }
  
  /**
   * Called once, by handleResponseHeader, after the file name has been settled from the response.
   */
  public static abstract interface TaskCallback
  {
    public abstract void onTaskAttached(DownloadTask task);
  }
}
