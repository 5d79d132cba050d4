/*
 * Computes MD5 digests of a byte array or a stream, either as the raw 16 bytes or as 32 lowercase
 * hex characters. Each method returns null instead of throwing if anything fails.
 */
package www.com.library.util;

import java.io.InputStream;
import java.security.MessageDigest;

public class Md5
{
    /**
     * Any exception, including one from null data, is swallowed and gives null.
     */
    public static byte[] md5Bytes(final byte[] data)
    {
        byte[] returnByte = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data);
            byte[] b = md.digest();
            if (b == null || b.length != 16) {
                return null;
            }
            returnByte = b;
        } catch (Exception e) {
        }
        return returnByte;
    }

    public static String md5(final byte[] data)
    {
        char hexDigits[] = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'
        };
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data);

            byte[] b = md.digest();

            int j = 16;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = b[i];
                // Each byte becomes two hex characters. For 0xAB (byte -85), >>> shifts the
                // sign-extended int 0xFFFFFFAB to 0x0FFFFFFA, and the mask keeps 0xA, giving 'a'.
                // The low nibble gives 'b'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }

            return new String(str);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Reads the stream to its end in chunks of up to 1024 bytes, then closes it. It returns null
     * after any read error.
     */
    public static String md5_file(InputStream fis)
    {
        char hexDigits[] = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'
        };
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");

            byte[] buffer = new byte[1024];
            int nRead = 0;
            while ((nRead = fis.read(buffer)) != -1) {
                md.update(buffer, 0, nRead);
            }
            fis.close();

            byte[] b = md.digest();

            int j = 16;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = b[i];
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }

            return new String(str);
        } catch (Exception e) {
        }

        return null;
    }
}
