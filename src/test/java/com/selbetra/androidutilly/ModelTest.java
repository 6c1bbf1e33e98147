/*
 * Runs the Android model and utility helpers under Robolectric, with storage mounted before each
 * test. It checks JSON parsing in UserEntity and PushMessageInfo and two TimeUtil classes
 * converting between timestamps and formatted text. It also covers the relative wording of
 * Utils.getBetweenTime, BaseConfig's date, phone and session-id checks, and the mapping from
 * LogInfo types to codes. Values that depend on the clock are computed from the current time
 * inside the test.
 */
package com.selbetra.androidutilly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.selbetra.androidutilly.config.BaseConfig;
import com.selbetra.androidutilly.ui.tool.Utils;
import com.selbetra.androidutilly.util.LogInfo;
import com.selbetra.androidutilly.util.TimeUtil;
import com.selbetra.model.dto.UserEntity;
import com.selbetra.model.pushmessage.PushMessageInfo;
import com.selbetra.ycjx.AppTestSupport;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    @Before
    public void setUp() {
        // configChecks unmounts storage near its end, so mounting before each test keeps the tests
        // independent.
        AppTestSupport.mountStorage();
    }

    @Test
    public void entitiesReadTheirJson() {
        // Key lId feeds getId and pwd feeds getPassword; a null token reads back as an empty
        // string.
        UserEntity user = UserEntity.getInfoByJson("{\"lId\":\"7\",\"pwd\":\"p\",\"phone\":\"138\",\"token\":null}");
        assertEquals("7", user.getId());
        assertEquals("p", user.getPassword());
        assertEquals("138", user.getPhone());
        assertEquals("", user.getToken());
        // Empty or malformed text gives null instead of an exception.
        assertNull(UserEntity.getInfoByJson(""));
        assertNull(UserEntity.getInfoByJson("{broken"));

        PushMessageInfo push = PushMessageInfo.getInfoByJson("{\"type\":\"T9\",\"data\":\"hi\"}");
        assertEquals(PushMessageInfo.MessageType.T9, push.getType());
        assertEquals("hi", push.getContent());
        assertNull(PushMessageInfo.getInfoByJson(" "));
        // A type name outside the enum leaves both type and content null.
        PushMessageInfo odd = PushMessageInfo.getInfoByJson("{\"type\":\"X\"}");
        assertNull(odd.getType());
        assertNull(odd.getContent());
    }

    @Test
    public void timeHelpers() throws Exception {
        long ms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-03-05 06:07:08").getTime();
        // This TimeUtil takes milliseconds; with a null pattern the output has the yyyy-MM-dd
        // HH:mm:ss form.
        assertEquals("2024-03-05 06:07:08", TimeUtil.timeStamp2Date(String.valueOf(ms), null));
        // The literal text "null" gives an empty string.
        assertEquals("", TimeUtil.timeStamp2Date("null", null));
        // date2TimeStamp returns seconds, hence ms / 1000, and text it cannot parse gives an empty
        // string.
        assertEquals(String.valueOf(ms / 1000), TimeUtil.date2TimeStamp("2024-03-05 06:07:08", "yyyy-MM-dd HH:mm:ss"));
        assertEquals("", TimeUtil.date2TimeStamp("x", "yyyy"));
        assertEquals("2024/03/05", TimeUtil.DateToString(new Date(ms), "yyyy/MM/dd"));
        // The model TimeUtil's timeStamp2Date takes seconds, not milliseconds, and empty input
        // gives an empty string.
        assertEquals("05.03", com.selbetra.model.util.TimeUtil.timeStamp2Date(String.valueOf(ms / 1000), "dd.MM"));
        assertEquals("", com.selbetra.model.util.TimeUtil.timeStamp2Date("", "dd.MM"));
        assertEquals(String.valueOf(ms / 1000),
                com.selbetra.model.util.TimeUtil.date2TimeStamp("2024-03-05 06:07:08", "yyyy-MM-dd HH:mm:ss"));
        assertEquals("2024", com.selbetra.model.util.TimeUtil.DateToString(new Date(ms), "yyyy"));

        long now = System.currentTimeMillis();
        // A past date gives the expired wording.
        assertEquals("过期", Utils.getBetweenTime(new Date(now - 1000)));
        // 90 minutes ahead shows as 1 hour, so the hours are truncated.
        assertEquals("1小时", Utils.getBetweenTime(new Date(now + 90 * 60 * 1000L)));
        // 5.5 minutes ahead shows as 5 minutes, and the expected text ends with a space.
        assertEquals("5分钟 ", Utils.getBetweenTime(new Date(now + 5 * 60 * 1000L + 30000)));
        Date tomorrow = new Date(now + 26 * 3600 * 1000L);
        // 26 hours ahead is expected as the tomorrow prefix followed by HH:mm.
        assertEquals("明天" + new SimpleDateFormat("HH:mm").format(tomorrow), Utils.getBetweenTime(tomorrow));
        // Just over five days ahead gives the five-days wording.
        assertEquals("5天后", Utils.getBetweenTime(new Date(now + 5 * 24 * 3600 * 1000L + 60000)));
    }

    @Test
    public void configChecks() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(BaseConfig.checkData(today));
        assertFalse(BaseConfig.checkData("2000-01-01"));
        assertFalse(BaseConfig.check("2000-01-01"));
        assertTrue(BaseConfig.check("2999-01-01"));
        // For today's date, check is expected to follow whether the current hour is before noon.
        assertEquals(new Date().getHours() < 12, BaseConfig.check(today));
        assertTrue(BaseConfig.isMobileNO("17712345678"));
        // Ten digits fail, so the number must be eleven digits long.
        assertFalse(BaseConfig.isMobileNO("1771234567"));
        // Both argument orders give the same id.
        assertEquals("msg-20-3", BaseConfig.generateSessionId("3", "20"));
        assertEquals("msg-20-3", BaseConfig.generateSessionId("20", "3"));
        // With external storage unmounted, getSDPath returns an empty string.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals("", BaseConfig.getSDPath());
    }

    @Test
    public void logTypesMapToCodes() {
        // Expected codes for the LogType values, in declaration order.
        int[] codes = { 0, -1, 2, 1 };
        LogInfo.LogType[] types = LogInfo.LogType.values();
        for (int i = 0; i < types.length; i++) {
            LogInfo info = new LogInfo(types[i], "c", "u");
            assertEquals(Integer.valueOf(codes[i]), info.getlogType());
            assertEquals(types[i], info.getType());
        }
        LogInfo unknown = new LogInfo();
        // Code 9 matches no type, so getType falls back to message.
        unknown.setType(9);
        assertEquals(LogInfo.LogType.message, unknown.getType());
    }
}
