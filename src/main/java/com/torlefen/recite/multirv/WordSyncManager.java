/*
 * Two-way sync of the user's word study state with the server, driven by chained asynchronous
 * requests that all return through resultCallback. startSync asks how many server words changed
 * since the stored sync time. If any did, pages of 50 are downloaded and merged into the local
 * words table; then local words changed since that time are uploaded in batches of 20, and finally
 * a new sync time is sent and upload flags are cleared. Words found equal during the merge are
 * recorded and left out of the upload. The listener hears progress, completion or failure.
 */
package com.torlefen.recite.multirv;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.domain.FamWord;
import com.torlefen.recite.restful.FamWordRestful;
import com.torlefen.recite.restful.MainRestful;
import com.torlefen.recite.restful.MeRestful;
import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.restful.RestModel.CheckSyncJson;
import com.torlefen.recite.restful.RestModel.CommonJson;
import com.torlefen.recite.restful.RestModel.FamWordJson;
import com.torlefen.recite.utils.CommonUtils;
import com.torlefen.recite.utils.GsonUtils;
import com.torlefen.recite.utils.NetUtils;
import com.torlefen.recite.utils.OkHttpUtils;
import com.torlefen.recite.utils.SqliteUtils;
import com.torlefen.recite.utils.TimeUtils;
import com.torlefen.recite.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WordSyncManager {
   /**
    * Words received across all download pages; compared with totalCount at the end and shown in
    * the result toast.
    */
   private int downloadedCount = 0;
   /**
    * Server-reported number of changed words, also used as the divisor for download progress.
    */
   private int totalCount = 0;
   private int syncedCount = 0;
   /**
    * Stays -1 until setCheckInCount is called; only a positive value adds check-in text to the
    * toast, and reset leaves it alone.
    */
   private int checkInCount = -1;
   /**
    * Words sent in the most recent upload request; their upload flags are cleared once the next
    * upload step begins.
    */
   private List<FamWord> uploadBatch = new ArrayList<>();
   /**
    * Local words changed since lastSyncTime, as read by prepareUploadList; all of their flags are
    * cleared when uploading ends.
    */
   private List<FamWord> localWords = new ArrayList<>();
   /**
    * Queue of words still to upload, drained 20 at a time by uploadNextBatch.
    */
   private List<FamWord> pendingUploads = new ArrayList<>();
   /**
    * Server words whose fam and collect times matched the local row during the merge.
    */
   private List<FamWord> skippedWords = new ArrayList<>();
   private Activity activity;
   private SyncListener listener;
   /**
    * Sync time read from SyncVersionManager at startSync; used both for the download query and to
    * select local changes.
    */
   private String lastSyncTime;
   /**
    * Time reported by the server with its count; saved only when downloads ran and no local words
    * changed.
    */
   private String serverSyncTime;
   private int pageIndex = 0;
   /**
    * Last percentage sent, so onProgress fires only when the integer value changes.
    */
   private int lastProgress = -1;
   private boolean toastEnabled = true;

   public WordSyncManager(Activity activity, SyncListener listener) {
      this.activity = activity;
      this.listener = listener;
   }

   /**
    * Builds one UPDATE statement that merges a downloaded word into its local row, or returns null
    * when nothing should be written. The study count takes the larger side, so local 3 and server
    * 5 give 5. Fam and collect fields are copied only where timeCompare ranks the local time below
    * the server's. update_time becomes the latest of all four times.
    */
   private String buildSyncSql(FamWord serverWord) {
      try {
         // 1. 服务器单词未学习也未收藏，返回空
         if (serverWord.getFamLevel() == 0 && serverWord.getCollect() == 0) {
            return null;
         }

         // 2. 本地单词为空，返回空
         FamWord localWord = SqliteUtils.getWord(serverWord.getWid());
         // If no local word is found (null), reading its times inside latestTime throws;
         // latestTime catches this and returns null, so the check below skips the word.
         String syncUpdateTime = this.latestTime(localWord, serverWord);

         if (syncUpdateTime == null) {
            return null;
         }

         int studyCount = 0;
         if (localWord.getStudyCount() > serverWord.getStudyCount()) {
            studyCount = localWord.getStudyCount();
         } else {
            studyCount = serverWord.getStudyCount();
         }

         // 3.1 本地单词更新时间小于服务端单词更新时间，且收藏时间都小于服务端
         String updateSql;
         if (TimeUtils.timeCompare(localWord.getFamTime(), serverWord.getFamTime()) < 0 && TimeUtils
               .timeCompare(localWord.getCollectTime(), serverWord.getCollectTime()) < 0) {
            updateSql = "update words set study_count=" + studyCount + ", update_time="
                  + sqlString(syncUpdateTime) + ",fam_time=" + sqlString(serverWord.getFamTime())
                  + ", fam_level=" + serverWord.getFamLevel() + ", collect_time="
                  + sqlString(serverWord.getCollectTime()) + ", collect=" + serverWord.getCollect()
                  + ", study_time=" + serverWord.getStudyTime() + " where wid=" + serverWord
                  .getWid() + ";";

         } else if (TimeUtils.timeCompare(localWord.getFamTime(), serverWord.getFamTime()) < 0) {
            // 3.2 熟悉度本地更新时间小于服务端新单词
            updateSql = "update words set study_count=" + studyCount + ", update_time="
                  + sqlString(syncUpdateTime) + ",fam_time=" + sqlString(serverWord.getFamTime())
                  + ", fam_level=" + serverWord.getFamLevel() + ", study_time=" + serverWord
                  .getStudyTime() + " where wid=" + serverWord.getWid() + ";";

         } else if (TimeUtils.timeCompare(localWord.getCollectTime(), serverWord.getCollectTime())
               < 0) {  // 3.3 收藏本地更新时间小于服务端新单词
            updateSql = "update words set study_count=" + studyCount + ", update_time="
                  + sqlString(syncUpdateTime) + ",collect_time=" + sqlString(serverWord.getCollectTime())
                  + ", collect=" + serverWord.getCollect() + ", study_time=" + serverWord
                  .getStudyTime() + " where wid=" + serverWord.getWid() + ";";

         } else {  // 3.4 本地更新时间不小于服务端单词，跳过

            // Local times are not older than the server's, so nothing is written here. A word whose
            // times equal the server's is recorded so prepareUploadList leaves it out of the
            // upload; a newer local change is still uploaded.
            if (TimeUtils.timeCompare(localWord.getFamTime(), serverWord.getFamTime()) == 0
                  && TimeUtils.timeCompare(localWord.getCollectTime(), serverWord.getCollectTime()) == 0) {
               skippedWords.add(serverWord);
            }
            return null;
         }
         return updateSql;
      } catch (Exception e) {
         e.printStackTrace();
      }

      return null;
   }

   /**
    * Quotes and escapes a value for inline SQL; String.valueOf turns a null time into the quoted
    * text 'null' rather than SQL NULL.
    */
   private static String sqlString(String value) {
      return DatabaseUtils.sqlEscapeString(String.valueOf(value));
   }

   /**
    * Returns the latest of four times: for each word, the later of its collect and fam times, then
    * the later of those two results. Ties go to fam over collect and to the online time over the
    * local one, because only a positive compare picks the first argument. Any exception, such as a
    * null word, yields null.
    */
   private String latestTime(FamWord localWord, FamWord onlineWord) {
      try {
         String localLatestTime = null;
         if (TimeUtils.timeCompare(localWord.getCollectTime(), localWord.getFamTime()) > 0) {
            localLatestTime = localWord.getCollectTime();
         } else {
            localLatestTime = localWord.getFamTime();
         }

         String onlineLatestTime = null;
         if (TimeUtils
               .timeCompare(onlineWord.getCollectTime(), onlineWord.getFamTime()) > 0) {
            onlineLatestTime = onlineWord.getCollectTime();
         } else {
            onlineLatestTime = onlineWord.getFamTime();
         }

         return TimeUtils.timeCompare(localLatestTime, onlineLatestTime) > 0 ?
               localLatestTime :
               onlineLatestTime;

      } catch (Exception e) {
         e.printStackTrace();
      }

      return null;
   }

   /**
    * Handles the reply to updateSyncTime: the server returns the new sync time, which is stored
    * for the next run before the result toast is shown.
    */
   private void onSyncTimeUpdated(BaseJson json) {
      try {
         CommonJson result = (CommonJson) json;
         if (result == null || result.getData() == null) {
            return;
         }

         String newSyncTime = (String) result.getData().getValue();
         SyncVersionManager.getInstance().saveSyncTime(newSyncTime);

         showSyncToast();

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Single callback for every request in the chain. Successes are routed by API id to the
    * matching step, and any failure, whatever the request, ends the run through onSyncFailed.
    */
   OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback() {
      @Override
      public void onFailure(RestApiId id, int errorCode, String errorMessage) {
         if (listener != null) {
            listener.onSyncFailed();
         }
      }

      @Override
      public void onSuccess(RestApiId id, BaseJson json) {
         switch (id) {
            case LEMON_REST_API_V1_GET_FAM_WORD_SYNC_COUNT:
               onSyncCountResult(json);
               break;
            case LEMON_REST_API_V1_DOWNLOAD_FAM_WORD:

               onDownloadResult(json);
               break;
            case LEMON_REST_API_V1_UPLOAD_FAM_WORD:

               onUploadResult(json);

               break;
            case LEMON_REST_API_V1_UPDATE_SYNC_TIME:
               onSyncTimeUpdated(json);
               break;
            default:
               break;

         }
      }
   };

   /**
    * First step after startSync: reads how many server words changed and the server's sync time.
    * With zero changes the download is skipped and the run goes straight to upload or finishes;
    * otherwise page 1 is requested.
    */
   private void onSyncCountResult(BaseJson json) {
      try {
         CheckSyncJson result = (CheckSyncJson) json;
         if (result == null || result.getData() == null) {
            if (listener != null) {
               listener.onSyncFailed();
            }

            return;
         }

         totalCount = result.getData().getAmount();
         serverSyncTime = result.getData().getSyncTime();
         Log.d("FamWordSync", "parserSyncCount : " + totalCount);

         if (totalCount == 0) {
            // With no download, skippedWords is empty, so every changed local word is queued.
            int localCount = prepareUploadList();
            if (localCount == 0) {
               // 本地无变化
               showSyncToast();

               if (listener != null) {
                  // 跳过下载、上传同步结束
                  listener.onSyncFinished(TimeUtils.getCurrentTime());
               }
            } else {
               uploadNextBatch();
            }
         } else {
            MainRestful.downloadFamWord(activity, 0, lastSyncTime, ++pageIndex, resultCallback);
         }

      } catch (Exception e) {
         e.printStackTrace();
         if (listener != null) {
            listener.onSyncFailed();
         }
      }
   }

   /**
    * Collects local words changed since lastSyncTime into pendingUploads, leaving out those that
    * buildSyncSql recorded in skippedWords. Each queued word is tagged with wrType 2 for a phrase
    * or 1 otherwise. pendingUploads is appended to, not replaced, so it relies on reset between
    * runs; the returned size is 0 when nothing changed.
    */
   private int prepareUploadList() {
      try {
         localWords = SqliteUtils.getStudyWordList(lastSyncTime);
         if (localWords == null || localWords.isEmpty()) {
            return 0;
         }

         for (int localIndex = 0; localIndex < localWords.size(); localIndex++) {
            boolean shouldSkip = false;

            for (int skipIndex = 0; skipIndex < skippedWords.size(); skipIndex++) {
               if (skippedWords.get(skipIndex).getWid() == localWords.get(localIndex).getWid()) {
                  shouldSkip = true;
                  break;
               }
            }

            if (!shouldSkip) {
               pendingUploads.add(localWords.get(localIndex));
            }
         }

         for (FamWord word : pendingUploads) {
            int type = CommonUtils.isPhrase(word.getWid()) ? 2 : 1;
            word.setWrType("" + type);

            System.out.println(word.getWord() + " " + word.getFamLevel() + " " + word.getFamLevel()
                  + " " + word.getCollect() + " " + word.getCollectTime() + " " + word.getUpdateTime());
         }

         String wordNames = null;
         for (FamWord word : pendingUploads) {
            wordNames += word.getWord() + "--";
         }

         System.out.println("上传的单词---时间：" + lastSyncTime + " 个数：" + pendingUploads.size() + " 单词：" +
               wordNames);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return pendingUploads.size();
   }

   /**
    * Clears need_upload for the given words inside one transaction so they commit together; an
    * empty list returns before a transaction opens, and the result is always 0.
    */
   private int markListUploaded(List<FamWord> words) {
      try {
         if (words.isEmpty()) {
            return 0;
         }

         SqliteUtils.getInstance().beginTransaction();
         Log.d("FamWordSync", "updateWordSql 总数：" + words.size());

         try {
            clearUploadFlags(words);

            SqliteUtils.getInstance().setTransactionSuccessful();
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            SqliteUtils.getInstance().endTransaction();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return 0;
   }

   /**
    * Any reply with a message counts as accepted and triggers the next batch; a missing body or
    * message ends the run as failed.
    */
   private void onUploadResult(BaseJson json) {
      if (json == null || json.getMsg() == null) {
         if (listener != null) {
            listener.onSyncFailed();
         }

         return;
      }

      uploadNextBatch();
   }

   /**
    * Sends pending words in batches of at most 20, each batch as Base64 of its JSON. Each call
    * first clears the flags of the batch sent last time, because reaching here again means the
    * server accepted it. For 45 pending words the calls send 20, 20 and 5, and a fourth call takes
    * the empty branch.
    */
   private void uploadNextBatch() {
      try {
         // Final step: the current time is sent as the new sync time, and the flag of every word
         // in localWords is cleared, which also covers the last batch. onSyncFinished fires
         // without waiting for the updateSyncTime reply; that reply later stores the time and
         // shows the toast.
         if (pendingUploads.isEmpty()) {
            String currentTime = TimeUtils.getCurrentTime();
            Log.d("FamWordSync", "uploadFamWord : " + currentTime + localWords.size());
            MeRestful.updateSyncTime(activity, currentTime, resultCallback);

            Log.d("FamWordSync", "uploadFamWord : " + localWords.size());
            markListUploaded(localWords);

            if (listener != null) {
               listener.onSyncFinished(TimeUtils.getCurrentTime());
            }

            return;
         }

         if (!uploadBatch.isEmpty()) {
            Log.d("FamWordSync", "uploadFamWord : " + uploadBatch.size());

            markListUploaded(uploadBatch);

            uploadBatch.clear();
         }

         int uploadCount = 0;
         if (pendingUploads.size() > 20) {
            uploadCount = 20;
         } else {
            uploadCount = pendingUploads.size();
         }

         Iterator<FamWord> iterator = pendingUploads.iterator();
         int index = 0;
         while (iterator.hasNext()) {
            FamWord word = iterator.next();

            // Checked after next(), so the element fetched at the limit stays in the queue; remove
            // runs only below the limit.
            if (index >= uploadCount) {
               break;
            }

            uploadBatch.add(word);
            iterator.remove();
            index++;
         }

         String uploadData = GsonUtils.getInstance().toJson(uploadBatch);
         System.out.println(uploadData);

         String encodedData = Base64.encodeToString(uploadData.getBytes(), Base64.NO_WRAP);
         MeRestful.uploadFamWord(activity, encodedData, resultCallback);

      } catch (Exception e) {
         e.printStackTrace();
         if (listener != null) {
            listener.onSyncFailed();
         }
      }
   }

   /**
    * Merges one downloaded page in a transaction and requests the next page while pages come back
    * full. For 120 changed words, pages of 50, 50 and 20 arrive; the short page ends downloading
    * and moves on to the upload list. The callback ignores the return value.
    */
   private boolean onDownloadResult(BaseJson json) {
      try {
         FamWordJson result = (FamWordJson) json;
         if (result == null || result.getData() == null) {
            if (listener != null) {
               listener.onSyncFailed();
            }

            return false;
         }

         List<FamWord> newWords = result.getData();
         downloadedCount += newWords.size();

         if (!newWords.isEmpty()) {
            try {
               SqliteUtils.getInstance().beginTransaction();

               applyUpdateSqls(newWords);

               SqliteUtils.getInstance().setTransactionSuccessful();
            } catch (Exception e) {
               e.printStackTrace();
            } finally {
               SqliteUtils.getInstance().endTransaction();
            }

            String wordNames = "";
            for (FamWord word : newWords) {
               wordNames += word.getWord() + "--";
            }

            // A full page of 50 means more may remain; an empty or shorter page ends paging.
            if (newWords.size() >= 50) {
               // 下载新词，继续分页下载，直到所有新词下载完成再上传
               MainRestful.downloadFamWord(activity, 0, lastSyncTime, ++pageIndex, resultCallback);

               return true;
            }
         }

         // A mismatch is only reported to the user and does not stop the sync.
         if (downloadedCount != totalCount) {
            ToastUtils.showToast("需要同步数据" + totalCount + "个，实际同步" + downloadedCount + "个");
         }

         // 下载新词完成，准备本地待更新的词库
         prepareUploadList();

         // This tests localWords, not the pending count. If every local change was skipped as
         // equal to the server, uploadNextBatch still runs, finds nothing pending, and goes
         // straight to sending the sync time and clearing flags.
         if (localWords == null || localWords.isEmpty()) {
            // 无本地更新，下载新词完成，结束同步
            SyncVersionManager.getInstance().saveSyncTime(serverSyncTime);

            showSyncToast();
            if (listener != null) {
               listener.onSyncFinished(TimeUtils.getCurrentTime());
            }

            return true;
         }

         // 本地需要上传，发起分页上传
         uploadNextBatch();

      } catch (Exception e) {
         e.printStackTrace();
         if (listener != null) {
            listener.onSyncFailed();
         }
      }

      return true;
   }

   /**
    * Builds the result toast from the upload, download and check-in counts, so 3 uploaded and 12
    * downloaded give a two-part message; when every count is zero or unset, nothing is shown.
    */
   private void showSyncToast() {
      try {
         if (!toastEnabled) {
            return;
         }

         String toast = null;

         if (localWords.size() > 0) {
            toast = "上传" + localWords.size() + "个";
         }

         if (downloadedCount > 0) {
            if (TextUtils.isEmpty(toast)) {
               toast = "下载" + downloadedCount + "个";
            } else {
               toast += "，下载" + downloadedCount + "个";
            }
         }

         if (checkInCount > 0) {
            if (TextUtils.isEmpty(toast)) {
               toast = "上传打卡记录" + checkInCount + "条";
            } else {
               toast += "，同步打卡记录" + checkInCount + "条";
            }
         }

         if (TextUtils.isEmpty(toast)) {
            return;
         }

         ToastUtils.showToast(toast);
         Log.d("FamWordSync", "showSyncToast : " + toast);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   // 应用增量更新
   int applyUpdateSqls(List<FamWord> serverWords) {
      // Runs one merge statement per downloaded word: the flush threshold is 1, so each statement
      // executes alone and the counters reset right after. Progress is synced words times 100 over
      // totalCount, so 30 of 120 gives 25. totalCount is non-zero here because downloads start
      // only when the server count is non-zero.
      String batchSql = null;
      int batchCount = 0;
      for (FamWord serverWord : serverWords) {
         try {
            String onlineSql = buildSyncSql(serverWord);

            batchSql = (batchSql == null ? onlineSql : batchSql + onlineSql);
            if (++batchCount >= 1) {
               SqliteUtils.getInstance().execSQL(batchSql);

               if (listener != null) {
                  syncedCount += batchCount;

                  int progress = syncedCount * 100 / totalCount;
                  if (syncedCount == totalCount) {
                     progress = 100;
                  }
                  if (lastProgress != progress) {
                     listener.onProgress(progress);
                     lastProgress = progress;
                  }
               }

               batchSql = null;
               batchCount = 0;
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      // Leftover text remains only when an execSQL call threw before batchSql was cleared; it is
      // executed here once more.
      if (batchSql != null) {
         try {
            SqliteUtils.getInstance().execSQL(batchSql);

            if (listener != null) {
               syncedCount += batchCount;

               int progress = syncedCount * 100 / totalCount;
               if (syncedCount == totalCount) {
                  progress = 100;
               }
               if (lastProgress != progress) {
                  listener.onProgress(progress);
                  lastProgress = progress;
               }
            }

         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return 0;
   }

   /**
    * Starts a run. Blocked accounts and offline devices are refused with a message and
    * onSyncFailed. When no sync time is stored, a fixed default is used. State from any earlier
    * run is cleared, then the server is asked how many words changed.
    */
   public void startSync() {
      try {
         int accountStatus = UserSession.getInstance().getAccount().getAccountStatus();
         if (!isAccountStatusValid(accountStatus)) {
            ToastUtils.showWarning("亲的账号异常，禁止同步数据");

            if (listener != null) {
               listener.onSyncFailed();
            }

            return;
         }

         if (!NetUtils.isNetworkConnected()) {
            ToastUtils.showError("同步失败，亲要先联网才能同步哦");

            if (listener != null) {
               listener.onSyncFailed();
            }

            return;
         }

         lastSyncTime = SyncVersionManager.getInstance().getSyncTime();
         if (TextUtils.isEmpty(lastSyncTime)) {
            lastSyncTime = "2017-12-12 15:30:00";
         }

         // Must run before the request so that counters and lists from an earlier run do not mix
         // with this one; checkInCount and toastEnabled are kept.
         reset();

         Log.d("FamWordSync", "startSync : " + lastSyncTime);

         FamWordRestful.getCheckSync(activity, lastSyncTime, resultCallback);

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public void setCheckInCount(int count) {
      this.checkInCount = count;
   }

   /**
    * Turns off only the result toast; the count-mismatch toast in onDownloadResult is shown
    * regardless.
    */
   public void setToastEnabled(boolean toastEnabled) {
      this.toastEnabled = toastEnabled;
   }

   // 批量执行SQL
   int clearUploadFlags(List<FamWord> words) {
      // Builds one need_upload=0 statement per word and, with a threshold of 1, runs each alone.
      // Failures are printed and the loop continues, so the method returns normally even if some
      // rows were not cleared.
      String batchSql = null;
      int batchCount = 0;
      for (FamWord word : words) {
         try {
            String clearSql = "update words set need_upload=0 where wid=" + word.getWid();

            batchSql = (batchSql == null ? clearSql : batchSql + clearSql);
            if (++batchCount >= 1) {
               SqliteUtils.getInstance().execSQL(batchSql);

               batchSql = null;
               batchCount = 0;
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      if (batchSql != null) {
         try {
            SqliteUtils.getInstance().execSQL(batchSql);

         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return 0;
   }

   /**
    * Clears per-run lists and counters; totalCount and serverSyncTime are instead overwritten by
    * the next count reply.
    */
   public void reset() {
      uploadBatch.clear();
      localWords.clear();
      pendingUploads.clear();
      skippedWords.clear();

      pageIndex = 0;
      downloadedCount = 0;
      syncedCount = 0;
      lastProgress = -1;
   }

   /**
    * Status 1 and any unlisted value pass; 2, 3, 4, 1501, 1502 and 1504 block syncing.
    */
   public boolean isAccountStatusValid(int accountStatus) {
      boolean valid = true;
      switch (accountStatus) {
         case 1:
            break;
         case 2:
         case 3:
         case 4:
            valid = false;
            break;
         default:
            switch (accountStatus) {
               case 1501:
               case 1502:
               case 1504:
                  valid = false;
                  break;
            }
            break;
      }

      return valid;
   }

   public interface SyncListener {
      /**
       * Receives the current time at completion, not the stored sync time.
       */
      void onSyncFinished(String lastSyncTime);

      void onProgress(int progress);

      void onSyncFailed();
   }
}
