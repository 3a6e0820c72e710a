/*
 * Pins down CommonUtil's input checks, money and date formatting, duration splitting and version
 * comparison with concrete values.
 */
package com.bridenix.library.util;

import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CommonUtilTest {

    @Test
    public void phoneAndEmailChecks() {
        assertTrue(CommonUtil.isPhoneNumber("13812345678"));
        // Surrounding spaces are tolerated, while a second digit of 2 or a number with only 10
        // digits is rejected.
        assertTrue(CommonUtil.isPhoneNumber(" 19912345678 "));
        assertFalse(CommonUtil.isPhoneNumber("12812345678"));
        assertFalse(CommonUtil.isPhoneNumber("1381234567"));
        assertFalse(CommonUtil.isPhoneNumber(null));
        assertTrue(CommonUtil.isEmail("a.b@example.com.cn"));
        assertFalse(CommonUtil.isEmail("a.b@example"));
        assertFalse(CommonUtil.isEmail("@example.com"));
    }

    @Test
    public void moneyHasTwoDecimalsRoundedHalfUp() {
        assertEquals("3.00", CommonUtil.formatMoney(3));
        // 1234.565 rounds up to 1234.57, and whole numbers still print two decimals.
        assertEquals("1234.57", CommonUtil.formatMoney(1234.565));
        assertEquals("0.10", CommonUtil.formatMoney(0.1));
    }

    @Test
    public void datesRoundTripAndTimeSinceCountsMinutesHoursDays() {
        Date now = CommonUtil.parseDate("2024-03-05 12:00:00");
        assertEquals("2024-03-05 12:00:00", CommonUtil.formatDate(now));
        assertEquals(CommonUtil.parseDate("2024-03-05 00:00:00"), CommonUtil.parseDate("2024-03-05"));
        assertNull(CommonUtil.parseDate("5 March"));
        // 30 seconds reads as within a minute, 59 minutes as minutes, 3.5 hours truncates to 3
        // hours, and 49 hours truncates to 2 days; a null earlier date counts as just now.
        assertEquals("1分钟内", CommonUtil.formatTimeSince(now, CommonUtil.parseDate("2024-03-05 11:59:30")));
        assertEquals("59分钟前", CommonUtil.formatTimeSince(now, CommonUtil.parseDate("2024-03-05 11:01:00")));
        assertEquals("3小时前", CommonUtil.formatTimeSince(now, CommonUtil.parseDate("2024-03-05 08:30:00")));
        assertEquals("2天前", CommonUtil.formatTimeSince(now, CommonUtil.parseDate("2024-03-03 11:00:00")));
        assertEquals("1分钟内", CommonUtil.formatTimeSince(now, null));
    }

    @Test
    public void durationSplitsIntoTwoDigitParts() {
        // 25 h 1 min 2 s 345 ms gives hours that are not wrapped at 24, then minutes, seconds and
        // hundredths, with 345 ms truncating to 34; a negative duration clamps to zeros.
        assertArrayEquals(new String[]{"25", "01", "02", "34"},
                CommonUtil.formatDuration(25 * 3600000L + 60000 + 2000 + 345));
        assertArrayEquals(new String[]{"00", "00", "00", "00"}, CommonUtil.formatDuration(-5));
    }

    @Test
    public void updateOnlyWhenTheLatestVersionIsNewerPartByPart() {
        // Parts compare as numbers, so 9 is older than 10; a missing part counts as zero, so 1.2.1
        // is newer than 1.2 while 2 equals 2.0, and an empty latest version never asks for an
        // update.
        assertTrue(CommonUtil.needUpdate("1.9", "1.10"));
        assertTrue(CommonUtil.needUpdate("1.2", "1.2.1"));
        assertFalse(CommonUtil.needUpdate("2.0", "2"));
        assertFalse(CommonUtil.needUpdate("1.10", "1.9"));
        assertFalse(CommonUtil.needUpdate("1.0", ""));
    }
}
