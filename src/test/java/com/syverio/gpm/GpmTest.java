/*
 * Drives GPM logging end to end under Robolectric. Each test starts a local BackendServer and
 * points XgGpmUrl at its /gpm endpoint, launches the SDK through SYVERIOWrapper, and logs through
 * SYVERIO or XGLog. It then moves the main looper clock and polls until the upload appears among
 * the endpoint's kept requests or the SQLite rows are gone. Plain logs wait in xg_gpm_log for the
 * minute tick, while event-level logs go to xg_gpm_event and leave on two-second ticks. endLaunch
 * runs both before and after every test, so each test begins with fresh GPM singletons and no
 * running handler threads.
 */
package com.syverio.gpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import backend.BackendServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.SYVERIOWrapper;
import com.syverio.client.api.entity.RoleInfo;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.core.report.XGMonitor;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * GPM as a game drives it: SYVERIOWrapper starts the application (SDKFactory loads GpmImpl by name),
 * SYVERIO and XGLog log, the backend stand-in's GPM endpoint receives. The minute and two-second
 * handlers run on the looper clock; the uploads are real HTTP on the handlers' threads.
 */
@RunWith(RobolectricTestRunner.class)
public class GpmTest {
    /**
     * The log upload period as these tests drive it: advancing the clock by this much fires the
     * minute tick.
     */
    private static final Duration MINUTE = Duration.ofSeconds(60);
    /**
     * Taken once per test instance; endLaunch resets only the GPM managers, so this object stays
     * the same across a relaunch.
     */
    private final SYVERIO sdk = SYVERIO.getInstance();
    private Application app;
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Cleared first as well, in case an earlier test left handler threads or managers bound to
        // a previous backend.
        endLaunch();
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, which url() then reports.
        backend = new BackendServer(0, BackendServer.DEFAULT_APP_KEY);
        // Must be set before launch(), because the endpoint takes the app id from the last path
        // segment of this URL.
        XGInfo.setConfigProperties("{\"XgGpmUrl\":\"" + backend.url() + "/gpm\"}");
    }

    @After
    public void stopBackend() throws Exception {
        endLaunch();
        backend.stop();
        // Setting null clears both the URL and any XgAppKey override a test made, so the next test
        // starts from the shipped settings.
        XGInfo.setConfigProperties("{\"XgGpmUrl\":null,\"XgAppKey\":null}");
    }

    /**
     * Performs the same two steps, in the same order, as GameApplication does on a real start.
     */
    private void launch() {
        SYVERIOWrapper wrapper = new SYVERIOWrapper();
        wrapper.onApplicationAttachBaseContext(app);
        wrapper.onApplicationCreate(app);
    }

    /** What a process exit does to GPM: its handler threads end and its singletons start anew. */
    private static void endLaunch() throws Exception {
        // Finds the fields by reflection: any Handler has its looper quit, which ends that thread.
        // Database helpers and gpmData are set to null so the next use builds them again.
        for (Object manager : new Object[]{GpmLogManager.getInstance(), GpmEventManager.getInstance()}) {
            for (Field field : manager.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                Object value = field.get(manager);
                if (value instanceof Handler) {
                    ((Handler) value).getLooper().quit();
                } else if (value instanceof SQLiteOpenHelper || field.getName().equals("gpmData")) {
                    field.set(manager, null);
                }
            }
        }
        Field instance = GpmManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the target object passed here is null.
        instance.set(null, null);
    }

    private static void advance(Duration time) {
        // idleFor runs every task that comes due within the given time on the paused main looper,
        // which is how the minute and two-second handlers are reached.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /**
     * Waits, bounded, for done: the uploads are real HTTP on the handler threads. Each round also
     * advances the looper clock by step (zero: the clock stands still).
     */
    private static void await(Duration step, BooleanSupplier done) throws InterruptedException {
        // At most 2000 rounds with a 10 ms sleep each, so about 20 seconds of wall time plus the
        // clock steps, before the assertion below fails with "timed out".
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            advance(step);
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The request that carried the entry with this msg, or null. */
    private JsonObject requestWith(String msg) {
        // requests() hands back a copy, so this loop is unaffected by uploads that arrive while it
        // runs.
        for (JsonObject request : backend.gpm.requests()) {
            if (entry(request, msg) != null) {
                return request;
            }
        }
        return null;
    }

    private static JsonObject entry(JsonObject request, String msg) {
        for (JsonElement entry : request.getAsJsonArray("entries")) {
            // Matches msg exactly, so an XGLog message has to be looked up with its "syverio: "
            // prefix, as the tests do.
            if (msg.equals(entry.getAsJsonObject().get("msg").getAsString())) {
                return entry.getAsJsonObject();
            }
        }
        return null;
    }

    /** Rows of the table whose content holds the text. */
    private int rows(String table, String text) {
        // Opens a separate helper on the same database file, choosing it by table name: xg_gpm_log
        // gets GpmDatabaseHelper and any other name gets the event helper. The finally block
        // closes it.
        SQLiteOpenHelper helper = table.equals("xg_gpm_log") ? new GpmDatabaseHelper(app) : new GpmEventDatabaseHelper(app);
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "select count(*) from " + table + " where content like ?", new String[]{"%" + text + "%"})) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            helper.close();
        }
    }

    @Test
    public void logsAreUploadedByTheMinuteTickWithCommonDataRoleAndShareExt() throws Exception {
        launch();
        RoleInfo role = new RoleInfo();
        role.setRoleId("r1");
        role.setUid("u1");
        sdk.onEnterGame(role);
        sdk.addPublicBodyToLog("{\"team\":\"red\"}");
        // With no level set by the server, logToGpm returns 0; the level test below expects 50
        // once the server has raised the level.
        assertEquals(0, sdk.logToGpm("job1", 50, "{\"a\":\"b\"}"));
        XGLog.w("warned");

        // One advance fires the tick; after that the clock stays still and only the real HTTP
        // upload is waited for.
        advance(MINUTE);
        await(Duration.ZERO, () -> requestWith("syverio: warned") != null);
        JsonObject request = requestWith("job1");
        // The logToGpm entry and the XGLog warning must travel in the same request, so a single
        // tick carries both sources.
        assertEquals(request, requestWith("syverio: warned"));
        JsonObject share = request.getAsJsonObject("share");
        assertEquals("1001", share.get("xg_appId").getAsString());
        assertEquals(XGMonitor.getInstance().getGid(), share.get("xg_gid").getAsString());
        assertEquals("Android", share.get("xg_deviceOs").getAsString());
        assertEquals("red", request.getAsJsonObject("share_ext").get("team").getAsString());
        JsonObject entry = entry(request, "job1");
        assertEquals(50, entry.get("level").getAsInt());
        JsonObject kvs = entry.getAsJsonObject("kvs");
        assertEquals("b", kvs.get("a").getAsString());
        // The role from onEnterGame is merged into each entry's kvs next to the entry's own
        // "a":"b".
        assertEquals("r1", kvs.get("xg_roleid").getAsString());
        assertEquals("u1", kvs.get("xg_uid").getAsString());
        // The rows leave the table only after the upload succeeded, so this is polled rather than
        // checked at once.
        await(Duration.ZERO, () -> rows("xg_gpm_log", "job1") == 0);
    }

    @Test
    public void eventsGoThroughTheEventTableEveryTwoSeconds() throws Exception {
        launch();
        sdk.logToGpm("event-info", XGLog.EVENT_INFO, "");
        sdk.logToGpm("event-error", XGLog.EVENT_ERROR, "");
        // Event levels land only in the event table; the next line checks that the log table got
        // none of them.
        await(Duration.ZERO, () -> rows("xg_gpm_event", "event-") == 2);
        assertEquals(0, rows("xg_gpm_log", "event-"));

        // Two seconds is far short of the minute tick, so any request seen now came from the event
        // tick.
        advance(Duration.ofSeconds(2));
        await(Duration.ZERO, () -> requestWith("event-info") != null && requestWith("event-error") != null);
        await(Duration.ZERO, () -> rows("xg_gpm_event", "event-") == 0);

        // A refused upload keeps its event for the next report, and a later event is still stored.
        XGInfo.setConfigProperties("{\"XgAppKey\":\"another-key\"}");
        sdk.logToGpm("event-late", XGLog.EVENT_ERROR, "");
        // Signed with a different key, the upload gets a 401 and is counted in rejected(). Each
        // round moves the clock 2 s so the event tick keeps trying.
        await(Duration.ofSeconds(2), () -> backend.gpm.rejected() > 0);
        sdk.logToGpm("event-later", XGLog.EVENT_ERROR, "");
        // LIKE "%event-late%" also matches event-later, so 2 means the refused event was kept and
        // the later one was stored.
        await(Duration.ZERO, () -> rows("xg_gpm_event", "event-late") == 2);
        XGInfo.setConfigProperties("{\"XgAppKey\":null}");
        // After the key is restored, the next event ticks upload both events and delete them.
        await(Duration.ofSeconds(2), () -> rows("xg_gpm_event", "event-late") == 0);
    }

    @Test
    public void theServersLevelBecomesTheLogLevelAcrossLaunches() throws Exception {
        // Set before launch so that the response to the first accepted upload already carries 50.
        backend.gpm.setLevel(50);
        launch();
        sdk.logToGpm("first", 40, "");
        // Minute steps keep log ticks firing until a server response has raised the manager's
        // level to 50.
        await(MINUTE, () -> GpmManager.getInstance().getLogLevel() == 50);
        assertNotNull(requestWith("first"));

        // Level 40 is below 50, so the log is not stored and the call returns the current level.
        assertEquals(50, sdk.logToGpm("dropped", 40, ""));
        sdk.logToGpm("stored", 50, "");
        await(Duration.ZERO, () -> rows("xg_gpm_log", "stored") == 1);
        assertEquals(0, rows("xg_gpm_log", "dropped"));

        // A simulated process restart, with the server now answering level 0. The 50 expected
        // afterwards therefore has to come from state that outlives the reset singletons.
        endLaunch();
        backend.gpm.setLevel(0);
        launch();
        assertEquals(50, sdk.logToGpm("again", 40, ""));
    }

    @Test
    public void withoutGpmUrlInitStopsAndNothingIsStored() {
        // With an empty GPM URL, initialisation stops: common data stays null and neither database
        // file is created.
        XGInfo.setConfigProperties("{\"XgGpmUrl\":\"\"}");
        launch();
        sdk.logToGpm("nowhere", 60, "");
        XGLog.e("nowhere either");
        // A full minute would fire any tick that had been scheduled, yet nothing is stored.
        advance(MINUTE);
        assertNull(GpmManager.getInstance().getCommonData());
        assertFalse(app.getDatabasePath("xg_gpm_log.db").exists());
        assertFalse(app.getDatabasePath("xg_gpm_event.db").exists());
    }

    @Test
    public void aHundredRowsAreUploadedAtOnce() throws Exception {
        launch();
        for (int i = 0; i < 100; i++) {
            sdk.logToGpm("bulk", 50, "");
        }
        await(Duration.ZERO, () -> rows("xg_gpm_log", "bulk") == 100);
        // Only 100 ms, far short of the minute tick, yet a request still arrives once 100 rows are
        // stored, and it carries all 100 entries.
        advance(Duration.ofMillis(100));
        await(Duration.ZERO, () -> !backend.gpm.requests().isEmpty());
        assertEquals(100, backend.gpm.requests().get(0).getAsJsonArray("entries").size());
    }

    @Test
    public void aFailedUploadKeepsItsRowsForTheNextTick() throws Exception {
        launch();
        XGInfo.setConfigProperties("{\"XgAppKey\":\"another-key\"}");
        sdk.logToGpm("kept", 50, "");
        // The refused upload leaves its row in place, which the next line counts.
        await(MINUTE, () -> backend.gpm.rejected() > 0);
        assertEquals(1, rows("xg_gpm_log", "kept"));

        XGInfo.setConfigProperties("{\"XgAppKey\":null}");
        // With the key restored, the next minute tick sends the kept row, and it is deleted after
        // that.
        await(MINUTE, () -> requestWith("kept") != null);
        await(Duration.ZERO, () -> rows("xg_gpm_log", "kept") == 0);
    }
}
