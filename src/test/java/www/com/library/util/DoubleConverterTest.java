/*
 * Fixes how DoubleConverter rounds, adds and compares on decimal digits rather than raw binary
 * doubles. It also checks the MD5 request signature built by EncryptionUtils.
 */
package www.com.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DoubleConverterTest {

    @Test
    public void roundsHalfUpOnDecimalTextNotBinaryValue() {
        // As a double, 1.005 is stored just below 1.005, so rounding the binary value would give
        // 1.00. Getting 1.01 needs half-up rounding on the decimal text.
        assertEquals("1.01", DoubleConverter.toStringData(1.005, 2));
        assertEquals("1.23460", DoubleConverter.toStringData("1.234599", 5));
        // Plain 0.1 + 0.2 is 0.30000000000000004 in doubles; a delta of 0 demands exactly 0.3.
        assertEquals(0.3, DoubleConverter.add(0.1, 0.2), 0);
        // lot 0.29 scaled by 100 is 28.999998f as a float: it must count as 29 steps of 0.01
        assertEquals(29f, DoubleConverter.toFloat(2, DoubleConverter.toFloatData("0.29") * 100), 0);
        assertTrue(DoubleConverter.isEqual(DoubleConverter.toFloatData("0.1"), 0.1, 2));
        // At 2 decimal places 1.004 counts as 1.00, so it must not be greater than 1.0.
        assertFalse(DoubleConverter.isGT(1.004, 1.0, 2));
        assertEquals("0", DoubleConverter.toStringData("abc", 0));
    }

    @Test
    public void signIsMd5OfParamsSortedByKey() {
        // The LinkedHashMap keeps b before apiKey, so matching "apiKey=k&b=2" shows that
        // formatUrlMap sorts the keys itself.
        java.util.HashMap<String, String> params = new java.util.LinkedHashMap<>();
        params.put("b", "2");
        params.put("apiKey", "k");
        assertEquals(EncryptionUtils.encodeByMD5("apiKey=k&b=2"), EncryptionUtils.formatUrlMap(params, false, false));
    }
}
