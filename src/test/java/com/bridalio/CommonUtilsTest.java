/*
 * Checks the pure helpers in CommonUtils against fixed inputs: the timer text, the played
 * percentage and its inverse seek position, and the email check.
 */
package com.bridalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bridalio.utils.CommonUtils;

import org.junit.Test;

/** The rules that the player's time and seek bar and the account forms rest on. */
public class CommonUtilsTest {

	@Test
	public void timerTextIsMinutesAndSecondsOrHoursFromOneHour() {
		assertEquals("0:00", CommonUtils.milliSecondsToTimer(0));
		// 65999 ms is 65.999 s, so the fraction is dropped and 65 s shows as 1:05, with the
		// seconds padded to two digits.
		assertEquals("1:05", CommonUtils.milliSecondsToTimer(65999));
		assertEquals("59:59", CommonUtils.milliSecondsToTimer(3599000));
		// 3723000 ms is 3600 + 120 + 3 s, so from one hour on an hours field leads: 1:02:03.
		assertEquals("1:02:03", CommonUtils.milliSecondsToTimer(3723000));
	}

	@Test
	public void progressIsThePlayedPercentAndZeroWhileTheDurationIsUnknown() {
		assertEquals(25, CommonUtils.getProgressPercentage(50000, 200000));
		// A zero duration yields 0 instead of dividing by zero.
		assertEquals(0, CommonUtils.getProgressPercentage(5000, 0));
		// a long track: current * 100 must not overflow an int
		assertEquals(50, CommonUtils.getProgressPercentage(40000000, 80000000));
	}

	@Test
	public void seekPositionIsTheProgressShareOfTheDuration() {
		assertEquals(50000, CommonUtils.progressToTimer(25, 200000));
		// 50% of 72000000 ms is 36000000; 72000000 * 100 is past the int range.
		assertEquals(36000000, CommonUtils.progressToTimer(50, 72000000));
	}

	@Test
	public void emailMustBeNameAtDomainDotTld() {
		assertTrue(CommonUtils.isEmailValid("ann.lee+mix@mail.example.com"));
		assertFalse(CommonUtils.isEmailValid("ann@mail"));
		assertFalse(CommonUtils.isEmailValid("ann@@mail.com"));
		assertFalse(CommonUtils.isEmailValid("ann lee@mail.com"));
		assertFalse(CommonUtils.isEmailValid(""));
	}
}
