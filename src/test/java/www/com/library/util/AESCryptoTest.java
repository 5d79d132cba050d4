/*
 * Round-trips a JSON string through AESCrypto: the encrypted text must differ from the input and
 * decrypt back to it exactly.
 */
package www.com.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class AESCryptoTest {

    @Test
    public void decryptReadsWhatEncryptWrote() throws Exception {
        String secret = "{\"uid\":\"81000001\",\"pw\":\"abc123\"}";
        String hex = AESCrypto.Encrypt(secret);
        assertNotEquals(secret, hex);
        assertEquals(secret, AESCrypto.Decrypt(hex));
    }
}
