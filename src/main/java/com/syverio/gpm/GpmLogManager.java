/*
 * Buffers non-event log entries in the SQLite table xg_gpm_log and uploads them through a
 * GpmSender from a background HandlerThread. Three handler messages drive uploads. The first is a
 * once-a-minute pass that sends one batch or counts idle minutes toward a heartbeat. The second is
 * a fast poll that sends a batch whenever 100 or more rows wait. The third is the heartbeat
 * itself, an empty notify. A successful send deletes its rows and may carry a new log level, which
 * is applied to GpmManager and persisted in SharedPreferences. init must run before put.
 */
package com.syverio.gpm;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.google.gson.Gson;
import com.syverio.gpm.bean.GpmData;
import com.syverio.gpm.bean.GpmLogEntry;
import com.syverio.gpm.bean.GpmResponse;
import com.syverio.gpm.bean.LogInfo;
import com.syverio.gpm.listener.LogObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * LogManager of GPM, used for record/get/remove logs
 */
final class GpmLogManager {

    private static final String COLUMN_ID = "id";
    private static final String COLUMN_CREATE_TIME = "createTime";
    private static final String COLUMN_CONTENT = "content";
    private static final int BATCH_LOGS_NUMBER = 100;
    /**
     * This limit is 1,000,000 rows, and the check uses >, so one insert still passes at exactly
     * the limit.
     */
    private static final int MAX_CACHE_LOG_NUMBER = 100 * 10000;

    /**
     * This SharedPreferences file and key hold the persisted log level; GpmManager.init reads it
     * through getLogLevel.
     */
    private static final String SP_NAME = "gpm_config";
    private static final String SP_KEY_LOG_LEVEL = "log_level";

    private GpmDatabaseHelper helper = null;
    private final Gson gson = new Gson();
    private MonitorHandler gpmHandler;
    /**
     * Holds the data of the last successful response; it is null until one arrives.
     */
    private GpmData gpmData;

    /**
     * Counts consecutive minute passes that found no logs. Any sent batch resets it.
     */
    private int reportInterval = 0;


    private GpmLogManager() {

    }

    public static GpmLogManager getInstance() {
        return InstanceHolder.instance;
    }


    private void setObserver() {
        LogObserver logObserver = new GpmSender();
        logObserver.setOnSendCallback(new LogObserver.OnSendCallback() {
            @Override
            public void onSuccess(List<LogInfo> entries, GpmResponse response) {
                GpmLog.i("[GPM] Send logs to GPM successfully");
                // Rows are deleted before the level refresh, so a response without data still
                // clears the sent rows.
                GpmLogManager.this.delete(entries);
                // refresh log level
                if (response.getData() == null){
                    return;
                }
                // The data is kept even when its level is not positive, so getLastGpmData always
                // reflects the latest response that had data.
                gpmData = response.getData();
                updateLogLevel();
            }

            @Override
            public void onFailed(int code, String msg) {
                GpmLog.w(String.format(Locale.getDefault(), "[GPM] Failed to send log to GPM, code: %d, detail: %s", code, msg));
                // 3 秒之内不再进行重发
                try {
                    Thread.sleep(3 * 1000);
                } catch (Throwable ignored) {
                }
            }
        });
        gpmHandler.setObserver(logObserver);
    }

    public GpmData getLastGpmData() {
        return gpmData;
    }

    private void updateLogLevel(){
        if (gpmData == null){
            return;
        }
        // Zero or negative levels are ignored, and the current level stays.
        if (gpmData.getLevel() <= 0){
            return;
        }
        int prevLevel = GpmManager.getInstance().getLogLevel();
        int curLevel = gpmData.getLevel();
        // GpmManager.setLogLevel also writes the value to SharedPreferences, so it survives the
        // next init.
        GpmManager.getInstance().setLogLevel(curLevel);
        GpmLog.i(String.format(Locale.getDefault(), "[GPM] Log level changed from %d to %d", prevLevel, curLevel));
    }

    /**
     * init manager ,start to loop the message send
     */
    synchronized void init(Context context) {
        // Repeated init calls are no-ops; only one handler thread and one set of loops run.
        if (helper != null) {
            return;
        }
        helper = new GpmDatabaseHelper(context);
        HandlerThread handlerThread = new HandlerThread("xg_gpm", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        gpmHandler = new MonitorHandler(handlerThread.getLooper());
        // The first minute pass fires 60 seconds after init.
        gpmHandler.sendEmptyMessageDelayed(MonitorHandler.EVENT_MORE_ONE_MINUTE, MonitorHandler.INTERVAL_TIME);
        //校验日志数量
        gpmHandler.sendMessage(gpmHandler.obtainMessage(MonitorHandler.EVENT_CHECK_LOG_FULL));
        // register log observer, callback will happen when log handler schedule.
        getInstance().setObserver();

        GpmLog.i("[GPM] GpmDataManager init success");
    }

    public static int getLogLevel(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // The default is 0, so before any server level arrives, every non-negative level passes
        // the filter in logToGpm.
        return sp.getInt(SP_KEY_LOG_LEVEL, 0);
    }

    public static void setLogLevel(Context ctx, int level) {
        SharedPreferences sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // apply writes asynchronously; the value is visible to later reads right away.
        sp.edit().putInt(SP_KEY_LOG_LEVEL, level).apply();
    }


    /**
     * put Log in database
     */
    public void put(final GpmLogEntry entry) {
        // Same as the event manager: eventHandler must exist, and serialization happens inside the
        // posted task.
        gpmHandler.post(() -> _put(gson.toJson(entry)));
    }


    private void _put(String content) {
        if (size() > MAX_CACHE_LOG_NUMBER) {
            GpmLog.w("[GPM] The number of cached logs exceeds 1 million");
            return;
        }
        if (helper == null) return;
        final SQLiteDatabase database = helper.getWritableDatabase();
        try {
            ContentValues value = new ContentValues();
            value.put(COLUMN_CONTENT, content);
            value.put(COLUMN_CREATE_TIME, System.currentTimeMillis());
            database.beginTransaction();
            // A -1 result is only logged; the transaction still commits.
            boolean saved = database.insert("xg_gpm_log", null, value) != -1;
            if (!saved) {
                GpmLog.w("[GPM] Failed to insert log into database, content: " + content);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            GpmLog.w("[GPM] Failed to insert log into database, error = " + e.getMessage());
        } finally {
            database.endTransaction();
        }
    }


    private long size() {
        Cursor cursor = null;
        try {
            cursor = helper.getWritableDatabase().rawQuery("select count(*) from xg_gpm_log", null);
            cursor.moveToFirst();
            return cursor.getLong(0);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    private List<LogInfo> get() {
        final SQLiteDatabase database = helper.getWritableDatabase();
        // At most 100 rows per read, in no specified order.
        final String getSql = "SELECT * FROM xg_gpm_log LIMIT " + BATCH_LOGS_NUMBER;
        List<LogInfo> logs = new ArrayList<>();
        try {
            database.beginTransaction();
            Cursor result = database.rawQuery(getSql, null);
            while (result.moveToNext()) {
                LogInfo entry = new LogInfo();
                int idIndex = result.getColumnIndex(COLUMN_ID);
                int contentIndex = result.getColumnIndex(COLUMN_CONTENT);
                int timeIndex = result.getColumnIndex(COLUMN_CREATE_TIME);
                entry.setId(result.getLong(idIndex));
                entry.setContent(result.getString(contentIndex));
                // createTime is read back as the text form of the stored long.
                entry.setCreateTime(result.getString(timeIndex));
                logs.add(entry);
            }
            result.close();
            database.setTransactionSuccessful();
            if (logs.size() > 0) {
                GpmLog.i(String.format(Locale.getDefault(), "[GPM] Get %d logs from the database", logs.size()));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            GpmLog.w("[GPM] An exception occurred while retrieving logs from the db. error = " + t.getMessage());
        } finally {
            database.endTransaction();
        }
        return logs;
    }

    /**
     * Each id is deleted in its own transaction; a failure is logged and the loop continues.
     */
    void delete(List<LogInfo> logs) {
        for (LogInfo entry : logs) {
            _delete(entry.getId());
        }
    }

    private void _delete(long id) {
        SQLiteDatabase database = helper.getWritableDatabase();
        try {
            database.beginTransaction();
            database.delete("xg_gpm_log", "id=?", new String[]{"" + id});
            database.setTransactionSuccessful();
        } catch (Exception exp) {
            GpmLog.w("[GPM] Delete Monitor Event error. Exception is " + exp.getMessage());
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The handler thread's minute pass and consumeLogs read and reset this counter through these
     * accessors.
     */
    public int getReportInterval() {
        return reportInterval;
    }

    public void setReportInterval(int reportInterval) {
        this.reportInterval = reportInterval;
    }

    /**
     * Message handler which handles the message that send, deleted during  time
     */
    private static class MonitorHandler extends Handler {
        static final int EVENT_MORE_ONE_MINUTE = 666666;
        static final int EVENT_HEARTBEAT = 777777;
        static final int EVENT_CHECK_LOG_FULL = 888888;
        private static final int INTERVAL_TIME = 1000 * 60;//一分钟时间发送
        /**
         * This is counted in minute passes, not wall-clock minutes: 9 consecutive empty passes
         * trigger one heartbeat.
         */
        private static final int INTERVAL_HEARTBEAT = 9;//9分钟心跳包
        private LogObserver observer;

        public MonitorHandler(Looper looper) {
            super(looper);
        }

        public void setObserver(LogObserver monitorObserver) {
            this.observer = monitorObserver;
        }


        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == EVENT_MORE_ONE_MINUTE) {
                GpmLog.i("[GPM] No logs are reported for more than 1 minute");
                List<LogInfo> list = GpmLogManager.getInstance().get();
                // Example: passes 1 to 8 find nothing and the counter reaches 8. Pass 9 makes it
                // 9, so it resets to 0 and a heartbeat is queued.
                if (list.isEmpty()) {
                    // heart beat
                    GpmLogManager.getInstance().setReportInterval(GpmLogManager.getInstance().getReportInterval() + 1);
                    if (GpmLogManager.getInstance().getReportInterval() >= INTERVAL_HEARTBEAT) {
                        GpmLogManager.getInstance().setReportInterval(0);
                        sendEmptyMessage(EVENT_HEARTBEAT);
                    }
                } else {
                    // normal report
                    GpmLogManager.getInstance().setReportInterval(0);
                    if (observer != null){
                        // Only one batch of up to 100 is sent per minute pass; larger backlogs are
                        // drained by consumeLogs.
                        observer.onNotify(list);
                    }
                }
                // The minute pass re-posts itself after handling, so a slow pass pushes the next
                // one later.
                sendMessageDelayed(obtainMessage(MonitorHandler.EVENT_MORE_ONE_MINUTE), INTERVAL_TIME);
            } else if (message.what == EVENT_HEARTBEAT) {
                GpmLog.i("[GPM] Send a heartbeat packet");
                if (observer != null) {
                    // The heartbeat is a notify with an empty list; no rows are read or deleted.
                    observer.onNotify(new ArrayList<>());
                }
            } else if (message.what == EVENT_CHECK_LOG_FULL) {
                consumeLogs();
            }
        }

        private void consumeLogs() {
            // The threshold is a full batch. Smaller backlogs wait for the minute pass.
            if (GpmLogManager.getInstance().size() >= BATCH_LOGS_NUMBER) {
                GpmLog.i("[GPM] The number of logs exceeds 100");
                GpmLogManager.getInstance().setReportInterval(0);
                if (observer != null) {
                    // A fresh get() is issued here, and its result is passed even if it comes back
                    // empty.
                    observer.onNotify(GpmLogManager.getInstance().get());
                }
            }
            sendMessageDelayed(obtainMessage(MonitorHandler.EVENT_CHECK_LOG_FULL), getDelayMillis());
        }

        private long getDelayMillis() {
            // Integer division of the row count: 50 rows gives 100 ms; 250 rows gives 100 - 20 =
            // 80 ms; 1,000 or more rows gives 0 or less, which is clamped to 1 ms.
            long delay = 100 - (GpmLogManager.getInstance().size() / 100) * 10L;
            if (delay <= 0) {
                delay = 1;
            }
            return delay;
        }
    }


    private static final class InstanceHolder {
        static final GpmLogManager instance = new GpmLogManager();
    }
}
