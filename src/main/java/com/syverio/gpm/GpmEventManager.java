/*
 * Buffers INFO and ERROR entries, which GpmManager routes here, in the SQLite table xg_gpm_event
 * and uploads them in batches. put serializes an entry with Gson and queues the insert on a
 * background HandlerThread. EventHandler runs on that same thread: every 2 seconds it reads up to
 * 100 rows and hands them to a GpmSender observer. A successful send deletes the sent rows by id,
 * and a failed send leaves them in place for a later pass. init must run before put, because it
 * creates both the database helper and the handler.
 */
package com.syverio.gpm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.google.gson.Gson;
import com.syverio.gpm.bean.GpmLogEntry;
import com.syverio.gpm.bean.GpmResponse;
import com.syverio.gpm.bean.LogInfo;
import com.syverio.gpm.listener.LogObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Record important event number, to avoid missing important logs
 */
final class GpmEventManager {
    /**
     * These names must match the columns of xg_gpm_event; get() looks each one up by name on the
     * cursor.
     */
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_CREATE_TIME = "createTime";
    private static final String COLUMN_CONTENT = "content";

    /**
     * Rows read per get() call, so this is also the largest list handed to the observer in one
     * notify.
     */
    private static final int BATCH_LOGS_NUMBER = 100;
    /**
     * The count is taken before inserting and compared with >, so an insert still goes through at
     * exactly 100,000 rows and the table can reach 100,001.
     */
    private static final int MAX_CACHE_LOG_NUMBER = 100 * 1000;
    /**
     * Stays null until init; its being non-null is also what makes a second init return early.
     */
    private GpmEventDatabaseHelper helper = null;
    private final Gson gson = new Gson();
    private EventHandler eventHandler;

    private GpmEventManager() {
    }

    public static GpmEventManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Needs eventHandler, so it only works once init has created the handler.
     */
    public void setObserver() {
        LogObserver logObserver = new GpmSender();
        logObserver.setOnSendCallback(new LogObserver.OnSendCallback() {
            @Override
            public void onSuccess(List<LogInfo> entries, GpmResponse response) {
                GpmLog.i("[GPM] Send events to GPM successfully");
                // Rows are removed only after a successful send, so entries from a failed send
                // stay in the table for the next report.
                GpmEventManager.this.delete(entries);
            }

            @Override
            public void onFailed(int code, String msg) {
                GpmLog.w(String.format(Locale.getDefault(), "[GPM] Failed to send event to GPM, code: %d, detail: %s", code, msg));
                // 3 秒之内不再进行重发
                try {
                    // Blocks whichever thread runs this callback for 3 seconds before it returns.
                    Thread.sleep(3 * 1000);
                } catch (Throwable ignored) {
                }
            }
        });
        // register log observer, callback will happen when event handler scheduling.
        eventHandler.setObserver(logObserver);
    }


    /**
     * init manager
     */
    synchronized void init(Context context) {
        // Repeated init calls are no-ops, so only one handler thread and one report loop exist.
        if (helper != null) {
            return;
        }
        helper = new GpmEventDatabaseHelper(context);
        // All queued inserts and the periodic reports run on this thread's looper one at a time,
        // so they never interleave with each other.
        HandlerThread handlerThread = new HandlerThread("xg_gpm_event", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        eventHandler = new EventHandler(handlerThread.getLooper());
        // report events every 2 seconds
        eventHandler.sendEmptyMessageDelayed(EventHandler.EVENT_REPORT, EventHandler.INTERVAL_TIME);
        // register log observer, callback will happen when event handler schedule.
        setObserver();
        GpmLog.i("[GPM] GpmEventManager init success");
    }

    /**
     * put one log in database
     */
    public void put(final GpmLogEntry entry) {
        // eventHandler is null before init. gson.toJson runs inside the posted task on the handler
        // thread, so changes made to entry before the task runs are stored.
        eventHandler.post(() -> _put(gson.toJson(entry)));
    }


    private void _put(String content) {
        // The table count is queried again for every insert.
        if (size() > MAX_CACHE_LOG_NUMBER) {
            GpmLog.w("[GPM] The number of cached events exceeds 0.1 million");
            return;
        }
        if (helper == null) return;
        final SQLiteDatabase database = helper.getWritableDatabase();
        try {
            ContentValues value = new ContentValues();
            value.put(COLUMN_CONTENT, content);
            value.put(COLUMN_CREATE_TIME, System.currentTimeMillis());
            database.beginTransaction();
            // insert returns -1 on failure. The transaction is still marked successful, so a
            // failed insert is only logged.
            boolean saved = database.insert("xg_gpm_event", null, value) != -1;
            if (!saved) {
                GpmLog.w("[GPM] Failed to insert event into database, content = " + content);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            GpmLog.w("[GPM] Failed to insert event into database, error = " + e.getMessage());
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Any query exception propagates to the caller, which is _put or report.
     */
    private long size() {
        Cursor cursor = null;
        try {
            SQLiteDatabase database = helper.getWritableDatabase();
            cursor = database.rawQuery("select count(*) from xg_gpm_event", null);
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
        // With no ORDER BY, the order of the 100 rows is whatever SQLite returns.
        final String getSql = "SELECT * FROM xg_gpm_event LIMIT " + BATCH_LOGS_NUMBER;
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
                // createTime was stored as a long and is read back as its text form.
                entry.setCreateTime(result.getString(timeIndex));
                logs.add(entry);
            }
            result.close();
            database.setTransactionSuccessful();
            if (logs.size() > 0) {
                GpmLog.i(String.format(Locale.getDefault(), "[GPM] Get %d events from the database", logs.size()));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            GpmLog.w("[GPM] An exception occurred while retrieving events from the db. error = " + t.getMessage());
        } finally {
            database.endTransaction();
        }
        return logs;
    }

    /**
     * Each id is deleted in its own transaction. A failed delete is logged, and the remaining ids
     * are still processed.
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
            // The id is bound as a string argument to the id=? clause.
            database.delete("xg_gpm_event", "id=?", new String[]{"" + id});
            database.setTransactionSuccessful();
        } catch (Exception exp) {
            GpmLog.w("[GPM] Delete Monitor Event error. Exception is " + exp.getMessage());
        } finally {
            database.endTransaction();
        }
    }


    /**
     * Event handler, send logs over a period of time
     */
    private static class EventHandler extends Handler {
        static final int EVENT_REPORT = 666666;
        private static final int INTERVAL_TIME = 2 * 1000; // 2s
        private LogObserver observer;

        public EventHandler(Looper looper) {
            super(looper);
        }

        public void setObserver(LogObserver monitorObserver) {
            this.observer = monitorObserver;
        }


        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // The next report is scheduled only after this one finishes, so passes never overlap
            // and each starts 2 seconds after the previous one ended.
            if (message.what == EVENT_REPORT) {
                report();
                // To ensure that events are sended in order
                sendMessageDelayed(obtainMessage(EVENT_REPORT), INTERVAL_TIME);
            }
        }

        /**
         * Keeps fetching and notifying until get() returns an empty batch, or until a pass deletes
         * no row (a failed send or no observer); those rows wait for the next report.
         */
        private void report() {
            List<LogInfo> logs = GpmEventManager.getInstance().get();
            while (!logs.isEmpty()) {
                long stored = GpmEventManager.getInstance().size();
                if (observer != null) {
                    observer.onNotify(logs);
                }
                // Example: 150 rows stored, and the observer deletes 100 before returning. The
                // size becomes 50, which is less than 150, so the next 50 are fetched in the same
                // pass.
                if (GpmEventManager.getInstance().size() >= stored) {
                    break;
                }
                logs = GpmEventManager.getInstance().get();
            }
        }
    }

    /**
     * The holder class is loaded on first getInstance, which gives lazy, thread-safe creation of
     * the singleton.
     */
    private static final class InstanceHolder {
        static final GpmEventManager instance = new GpmEventManager();
    }
}
