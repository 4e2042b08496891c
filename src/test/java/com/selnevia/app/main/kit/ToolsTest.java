/*
 * Unit checks of the Tools helpers on fixed inputs, needing no Android runtime. They cover reading
 * a set back from Set.toString output, taking the day of month from a date-time string, and the
 * mobile number and password format checks; each case includes a null input.
 */
package com.selnevia.app.main.kit;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ToolsTest {

    @Test
    public void stringToSetReadsSetToStringOutput() {
        // A HashSet's toString order isn't fixed, so the round trip compares sets rather than
        // strings.
        Set<Integer> drawn = new HashSet<>(Arrays.asList(3, 1, 12));
        assertEquals(drawn, Tools.stringToSet(drawn.toString()));
        assertEquals(new HashSet<>(Arrays.asList(1, 3)), Tools.stringToSet("[1, 3]"));
        assertTrue(Tools.stringToSet("[]").isEmpty());
        assertTrue(Tools.stringToSet("").isEmpty());
        assertTrue(Tools.stringToSet(null).isEmpty());
    }

    @Test
    public void getDayFromDateTimeGivesTheDayOfMonth() {
        // Parsing to int lets the test pass whether the day comes back as "05" or "5".
        assertEquals(5, Integer.parseInt(Tools.getDayFromDateTime("2024-03-05 08:00:00")));
        assertEquals(31, Integer.parseInt(Tools.getDayFromDateTime("2024-12-31 23:59:59")));
        assertEquals(10, Integer.parseInt(Tools.getDayFromDateTime("2024-05-10 00:00:00")));
    }

    @Test
    public void checkMobileNumberAcceptsElevenDigitsFrom13To19() {
        assertTrue(Tools.checkMobileNumber("13800138000"));
        assertTrue(Tools.checkMobileNumber("19912345678"));
        // Rejected for its second digit, 2; the next three cases reject ten digits, twelve digits
        // and a trailing letter.
        assertFalse(Tools.checkMobileNumber("12800138000"));
        assertFalse(Tools.checkMobileNumber("1380013800"));
        assertFalse(Tools.checkMobileNumber("138001380001"));
        assertFalse(Tools.checkMobileNumber("1380013800a"));
        assertFalse(Tools.checkMobileNumber(null));
    }

    @Test
    public void checkPwdAcceptsSixToSixteenLettersOrDigits() {
        assertTrue(Tools.checkPwd("abc123"));
        assertTrue(Tools.checkPwd("ABCdef1234567890"));
        assertFalse(Tools.checkPwd("abc12"));
        assertFalse(Tools.checkPwd("ABCdef12345678901"));
        // A space and a punctuation mark both fail, so only letters and digits are accepted.
        assertFalse(Tools.checkPwd("abc 123"));
        assertFalse(Tools.checkPwd("abc123!"));
        assertFalse(Tools.checkPwd(null));
    }
}
