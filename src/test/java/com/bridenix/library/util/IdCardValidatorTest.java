/*
 * Checks IdCardValidator against 18-character numbers with their check character, the older
 * 15-digit form, and several ways a number is rejected. A birth date that is no calendar date
 * throws instead of returning a code.
 */
package com.bridenix.library.util;

import org.junit.Test;

import java.text.ParseException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class IdCardValidatorTest {

    @Test
    public void acceptsEighteenDigitsWithTheirCheckCharacterAndLegacyFifteen() throws ParseException {
        assertEquals(IdCardValidator.VALID, IdCardValidator.validate("11010519491231002X"));
        assertEquals(IdCardValidator.VALID, IdCardValidator.validate("440304199003070018"));
        assertEquals(IdCardValidator.VALID, IdCardValidator.validate("440304900307001"));
    }

    @Test
    public void rejectsWrongCheckCharacterRegionLengthAndLetters() throws ParseException {
        // Each differs from a valid number in one way: the last character, a length of 19 with a
        // lowercase x, the region prefix, 16 digits, a letter among the digits, and a birth year
        // in the future.
        assertNotEquals(IdCardValidator.VALID, IdCardValidator.validate("440304199003070017"));
        assertNotEquals(IdCardValidator.VALID, IdCardValidator.validate("110105194912310021x"));
        assertNotEquals(IdCardValidator.VALID, IdCardValidator.validate("99030419900307001X"));
        assertNotEquals(IdCardValidator.VALID, IdCardValidator.validate("4403041990030700"));
        assertNotEquals(IdCardValidator.VALID, IdCardValidator.validate("4403041990A307001X"));
        assertNotEquals(IdCardValidator.VALID, IdCardValidator.validate("440304299003070011"));
    }

    @Test(expected = ParseException.class)
    public void aBirthDateThatIsNoCalendarDateThrows() throws ParseException {
        // The date digits read as 30 February.
        IdCardValidator.validate("440304199002300018");
    }
}
