package com.bridenix.library.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Checks a mainland China resident ID number: the 18-digit form (GB 11643, check digit by ISO 7064
 * MOD 11-2) and the legacy 15-digit form (two-digit year in the 1900s, no check digit).
 */
public class IdCardValidator {
    /** The text validate returns for a valid number. */
    public static final String VALID = "该身份证有效！";

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final Set<String> PROVINCE_CODES = new HashSet<>(Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64",
            "65", "71", "81", "82", "91"));

    /**
     * Returns VALID, or a message saying what is wrong. The check digit must be an upper-case X
     * where it is ten. A birth date that is not a calendar date (month 13, 30 February) throws
     * ParseException.
     */
    public static String validate(String idNumber) throws ParseException {
        if (idNumber == null || (idNumber.length() != 15 && idNumber.length() != 18)) {
            return "身份证号码长度应为15位或18位";
        }
        String body = idNumber.length() == 18 ? idNumber.substring(0, 17) : idNumber;
        if (!body.matches("\\d+")) {
            return "身份证号码除18位的最后一位外都应为数字";
        }
        if (!PROVINCE_CODES.contains(idNumber.substring(0, 2))) {
            return "身份证地区编码错误";
        }

        String birth = idNumber.length() == 18 ? idNumber.substring(6, 14) : "19" + idNumber.substring(6, 12);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        Date birthDate = format.parse(birth);
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.YEAR, -150);
        if (birthDate.after(new Date()) || birthDate.before(earliest.getTime())) {
            return "身份证出生日期不在有效范围内";
        }

        if (idNumber.length() == 18 && idNumber.charAt(17) != checkCode(body)) {
            return "身份证校验码错误，不是合法的身份证号码";
        }
        return VALID;
    }

    /**
     * The ISO 7064 MOD 11-2 check character of the first 17 digits.
     */
    private static char checkCode(String first17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11];
    }
}
