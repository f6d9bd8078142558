/*
 * Exercises SM's static helpers under Robolectric. It covers storing and loading preferences, with
 * the defaults given for missing keys, the MD5 hex digest of a password, and the texts that
 * exeTime and timerToDate4/5/6 build from a millisecond timestamp.
 */
package com.pellevo.bwindow.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SMTest {

    /**
     * Robolectric gives each test a fresh application. The first test relies on this, since it
     * expects "token" not to be stored yet.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedValuesComeBackAndMissingKeysGiveTheDefaults() {
        // screens compare a missing string with "no_value"; isTeacher and ok_in read as 0 and false
        assertEquals("no_value", SM.spLoadString(context, "token"));
        // A missing int key reads as 0 and a missing boolean key reads as false.
        assertEquals(0, SM.spLoadInt(context, "isTeacher"));
        assertFalse(SM.spLoadBoolean(context, "ok_in"));

        SM.spSaveString(context, "token", "t-1");
        SM.spSaveInt(context, "isTeacher", 1);
        SM.spSaveBoolean(context, "ok_in", true);
        // Each value saved above must come back unchanged under the same key.
        assertEquals("t-1", SM.spLoadString(context, "token"));
        assertEquals(1, SM.spLoadInt(context, "isTeacher"));
        assertTrue(SM.spLoadBoolean(context, "ok_in"));
    }

    @Test
    public void md5IsTheLowercaseHexDigestThePasswordIsSentAs() {
        // The digest is written as 32 lowercase hex characters with no separators.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", SM.getMD5("123456"));
    }

    @Test
    public void timeTextsFollowTheAgeOfTheTimestamp() {
        long now = System.currentTimeMillis();
        // A timestamp 10 s old gives "刚刚". One that is 300.5 s old gives "5分钟前", so the extra half
        // second does not change the minute count.
        assertEquals("刚刚", SM.exeTime(now - 10 * 1000));
        assertEquals("5分钟前", SM.exeTime(now - 5 * 60 * 1000 - 500));

        Calendar c = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, so the minute shown is exact. The calendar
        // uses the default time zone, so the expected texts assume SM formats in that same zone.
        c.clear();
        c.set(2019, Calendar.MARCH, 7, 8, 9);
        long time = c.getTimeInMillis();
        // A timestamp this old no longer gives a relative text; exeTime falls back to the full
        // date and time.
        assertEquals("2019-03-07 08:09", SM.exeTime(time));
        // All three date forms pad the month and day to two digits, as in 03 and 07.
        assertEquals("2019年03月07日", SM.timerToDate4(time));
        assertEquals("2019.03.07", SM.timerToDate5(time));
        assertEquals("2019-03-07", SM.timerToDate6(time));
    }
}
