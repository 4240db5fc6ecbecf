package com.melladex.qmst.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Checks of phone numbers and Chinese resident ID numbers.
 */
public class StringUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern ID_18 = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final Pattern ID_15 = Pattern.compile("^\\d{15}$");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    /**
     * The lookup wraps the code in commas too, so only a whole listed code matches.
     */
    private static final String AREA_CODES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,"
            + "50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

    /**
     * A mainland mobile number: 11 digits starting with 13-19.
     */
    public static boolean isMobileNum(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * A valid resident ID number: 18 characters (17 digits and a check digit 0-9 or X, verified
     * with the GB 11643 weights) or the old 15 digits; province code and birth date must be real,
     * the birth date not in the future nor more than 150 years ago.
     */
    public static boolean IDCardValidate(String id) throws ParseException {
        if (id == null) {
            return false;
        }
        String birth;
        if (ID_18.matcher(id).matches()) {
            birth = id.substring(6, 14);
        } else if (ID_15.matcher(id).matches()) {
            // 15-digit numbers have a two-digit year in the 1900s: 800101 becomes 19800101.
            birth = "19" + id.substring(6, 12);
        } else {
            return false;
        }
        if (!AREA_CODES.contains("," + id.substring(0, 2) + ",")) {
            return false;
        }
        if (!isBirthDate(birth)) {
            return false;
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // The regex guarantees the first 17 characters are digits.
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            // The weighted sum mod 11 indexes CHECK_CODES: a remainder of 0 needs 1, and 2 needs
            // X.
            return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
        }
        return true;
    }

    private static boolean isBirthDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing, so 19990230 fails instead of rolling over into March.
        format.setLenient(false);
        Date date;
        try {
            date = format.parse(yyyyMMdd);
        } catch (ParseException e) {
            return false;
        }
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.YEAR, -150);
        // Both ends are inclusive, and the 150-year limit moves with today's date.
        return !date.after(new Date()) && !date.before(earliest.getTime());
    }
}
