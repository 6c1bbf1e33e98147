/*
 * Robolectric tests of the local storage helpers: the log table behind LogUtil, the single stored
 * user in UserUtil, CrashHandler writing uncaught exceptions into that log, and
 * SharedPreferenceUtil along with the token and version values on the BaseClass application. Each
 * test writes through one helper and reads the result back through the same helper, against a
 * fresh activity from setUp.
 */
package com.selbetra.androidutilly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.selbetra.androidutilly.config.BaseClass;
import com.selbetra.androidutilly.util.CrashHandler;
import com.selbetra.androidutilly.util.LogInfo;
import com.selbetra.androidutilly.util.LogUtil;
import com.selbetra.androidutilly.util.UserUtil;
import com.selbetra.androidutilly.util.storage.SharedPreferenceUtil;
import com.selbetra.model.dto.UserEntity;
import com.selbetra.ycjx.AppTestSupport;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private Activity activity;

    @Before
    public void setUp() {
        // External storage must read as mounted before the activity and the helpers touch storage.
        AppTestSupport.mountStorage();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void logTableAddsListsFiltersAndDeletes() {
        LogUtil.AddInfo(activity, new LogInfo(LogInfo.LogType.err, "boom", "/a"));
        // The cast makes overload resolution pick an AddInfo taking a Context instead of an
        // Activity.
        LogUtil.AddInfo((Context) activity, new LogInfo(LogInfo.LogType.message, "hello", "/b"));
        // A null entry is dropped, which is why the list below still holds exactly two entries.
        LogUtil.AddInfo(activity, null);
        List<LogInfo> all = LogUtil.GetLogList(activity, null, null);
        assertEquals(2, all.size());
        List<LogInfo> errors = LogUtil.GetLogList(activity, LogInfo.LogType.err, null);
        assertEquals(1, errors.size());
        assertEquals("boom", errors.get(0).getContent());
        assertEquals(LogInfo.LogType.err, errors.get(0).getType());
        // The stored URL carries a three-space prefix before the path, so only the suffix is
        // compared.
        assertTrue(errors.get(0).getErrurl().endsWith("   /a"));
        assertEquals("hello", LogUtil.GetLogList(activity, LogInfo.LogType.message, null).get(0).getContent());
        LogUtil.deleteLogInfo(activity);
        // deleteLogInfo leaves both fresh entries in place, so the count is unchanged.
        assertEquals(2, LogUtil.GetLogList(activity, null, null).size());

        TimeZone zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Shifts the default zone so local time reads hour 14; for example, at 09 UTC the offset
        // is 14 - 9 = +05, giving GMT+05:00, and at 23 UTC it is -09, giving GMT-09:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 14 - utcHour)));
        try {
            LogUtil.AddInfo(activity, new LogInfo(LogInfo.LogType.output, "afternoon", "/c"));
            // HH is the 24-hour field, so at hour 14 the stored date must begin with 14 and not
            // with a 12-hour 02.
            String hour = new SimpleDateFormat("yyyy-MM-dd HH").format(new Date());
            assertTrue(LogUtil.GetLogList(activity, LogInfo.LogType.output, null).get(0).getDate().startsWith(hour));
        } finally {
            // Restored in finally so a failed assertion cannot leave the shifted zone for later
            // tests.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void userTableKeepsTheLastUser() {
        // With nothing stored, Getuser returns an empty string rather than null.
        assertEquals("", UserUtil.Getuser(activity));
        UserUtil.AddInfo(activity, "first");
        UserUtil.AddInfo(activity, "second");
        // The second AddInfo replaces the first instead of adding a row.
        assertEquals("second", UserUtil.Getuser(activity));
        UserUtil.deleteUser(activity);
        assertEquals("", UserUtil.Getuser(activity));
    }

    @Test
    public void crashHandlerLogsTheCrashAndHandsItOn() {
        final Throwable[] handedOn = { null };
        // The recorder must be the default before init, so CrashHandler sees it as the previous
        // handler and can pass the crash on to it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
        CrashHandler.getInstance().init(activity.getApplicationContext());
        RuntimeException crash = new IllegalStateException("crashed here");
        // The default handler is now CrashHandler; a thread named worker is passed without being
        // started.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker"), crash);
        assertEquals(crash, handedOn[0]);
        LogInfo logged = LogUtil.GetLogList(activity, null, null).get(0);
        assertEquals(LogInfo.LogType.syserr, logged.getType());
        assertTrue(logged.getContent().startsWith("java.lang.IllegalStateException: crashed here"));
        // For a crash, the error URL field holds the thread name behind the same three-space
        // prefix.
        assertEquals("   worker", logged.getErrurl());
    }

    @Test
    public void preferencesKeepObjectsAndTheToken() {
        UserEntity user = new UserEntity();
        user.setPhone("13812345678");
        user.setToken("t");
        assertTrue(SharedPreferenceUtil.save(activity, "user", user));
        assertEquals("13812345678", SharedPreferenceUtil.load(activity, "user", UserEntity.class).getPhone());
        // An unknown key loads as null rather than as an empty object.
        assertNull(SharedPreferenceUtil.load(activity, "missing", UserEntity.class));
        SharedPreferenceUtil.set(activity, "f", "k", "v");
        assertTrue(SharedPreferenceUtil.contatins(activity, "f", "k"));
        SharedPreferenceUtil.remove(activity, "f", "k");
        // A removed key reads back as an empty string.
        assertEquals("", SharedPreferenceUtil.get(activity, "f", "k"));

        // The application is the BaseClass from the manifest, and its token starts out empty until
        // setToken is called.
        BaseClass app = (BaseClass) RuntimeEnvironment.getApplication();
        assertEquals("", app.getToken());
        app.setToken("abc");
        assertEquals("abc", app.getToken());
        assertEquals(1, app.getAppInfo());
        assertEquals("1.0", app.getAppVersionName());
    }
}
