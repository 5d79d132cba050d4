package www.com.library.util;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 *  AESCrypto
 */
public class AESCrypto {
    /**
     * 密钥算法
     */
    private static final String KEY_ALGORITHM = "AES";

    /**
     * 加解密算法/工作模式/填充方式
     */
    private static final String DEFAULT_CIPHER_ALGORITHM = "AES/GCM/NoPadding";

    //该字段用于服务器验证密码用
    private static  String password = "YOUR_AES_KEY_16C";
    /**
     * The 12-byte IV is written ahead of the ciphertext; Decrypt reads it back by this length.
     */
    private static final int GCM_IV_LENGTH = 12;

    /**
     * 16 bytes equals the 128-bit tag length passed as a literal to GCMParameterSpec in both
     * methods.
     */
    static private final int GCM_TAG_LENGTH = 16;

    /**
     * AES加密
     * @param plainText 要加密的内容
     * @return 返回加密后的数据
     * @throws UnsupportedEncodingException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws InvalidAlgorithmParameterException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     */
    public static String Encrypt(String plainText) throws Exception
    {
        if (password == null)
        {
            return null;
        }
        // 判断key的位数是否为16位
        if (password.length() != 16)
        {
            return null;
        }
        // iv 为一个 12 字节的随机值，要和密文放在一起，具体存放方式在后面代码里。
        byte[] iv =new byte[GCM_IV_LENGTH];
        //随机生成iv值
        SecureRandom random = new SecureRandom();
        // A fresh IV is drawn on every call, because GCM must never reuse an IV with the same key.
        random.nextBytes(iv);
        // 生成key对象
        byte[] raw = password.getBytes("ASCII");
        SecretKeySpec keySpec = new SecretKeySpec(raw, KEY_ALGORITHM);

        Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
        // 设置加密参数
        GCMParameterSpec spec = new GCMParameterSpec(128, iv);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec,spec);
        // 再通过key和clear数据获得密文
        byte[] encrypted = cipher.doFinal(plainText.getBytes("UTF8"));
        //byte数组，用于保存iv和密文的结果
        byte[] result = new byte[encrypted.length + iv.length];
        // The output layout is IV(12) then ciphertext plus 16-byte tag. For example, "987654123."
        // is 10 bytes, which gives 12+10+16=38 bytes, or 76 hex characters.
        System.arraycopy(iv, 0, result, 0, iv.length); // copy iv.
        System.arraycopy(encrypted, 0, result, iv.length, encrypted.length); // copy encrypted.
        //返回结果hex字符串，要进行小写处理
        return byte2hex(result).toLowerCase();
    }

    /**
     * AES解密
     * @param decryptData 加密后的内容
     * @return 返回解密后的数据
     * @throws UnsupportedEncodingException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws InvalidAlgorithmParameterException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     */
    public static String Decrypt(String decryptData) throws Exception
    {
        if (password == null)
        {
            return null;
        }
        // 判断key的位数是否为16位
        if (password.length() != 16)
        {
            return null;
        }
        //将hex字符串转换为byte数组，用于后续解析
        byte[] all = hex2byte(decryptData);
        // 根据结果布局的格式约定，从all里面拿出IV。
        byte[] iv = Arrays.copyOfRange(all, 0 ,GCM_IV_LENGTH);

        byte[] raw = password.getBytes("ASCII");
        SecretKeySpec keySpec = new SecretKeySpec(raw, KEY_ALGORITHM);
        Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
        // 设置解密参数
        GCMParameterSpec spec = new GCMParameterSpec(128, iv);
        cipher.init(Cipher.DECRYPT_MODE, keySpec,spec);
        // 从all里面拿出Ciphertext，也即真正的密文。
        byte[] data = cipher.doFinal(all,GCM_IV_LENGTH,all.length - GCM_IV_LENGTH);
        return new String(data,"UTF8");

    }

    /**
     * hex字符串转byte数组
     * @param strhex 待转换的Hex字符串
     * @return  转换后的byte数组结果
     */
    private static byte[] hex2byte(String strhex)
    {
        if (strhex == null)
        {
            return null;
        }
        int l = strhex.length();
        if (l % 2 == 1)
        {
            return null;
        }
        byte[] b = new byte[l / 2];
        for (int i = 0; i != l / 2; i++)
        {
            // Non-hex characters throw NumberFormatException. Values above 127 wrap when cast, so
            // "ff" gives 255, which becomes (byte)-1.
            b[i] = (byte) Integer.parseInt(strhex.substring(i * 2, i * 2 + 2),
                    16);
        }
        return b;
    }



    /**
     * byte数组转hex
     * @param bytes  待转换的字节数组
     * @return  转换后的Hex字符串
     */
    private static String byte2hex(byte[] bytes)
    {

        String strHex = "";
        StringBuilder sb = new StringBuilder();
        for (int n = 0; n < bytes.length; n++)
        { // 整数转成十六进制表示

            // Masking maps a negative byte to 0..255, so -1 becomes "ff" and not "ffffffff".
            strHex = Integer.toHexString(bytes[n] & 0xFF);
            sb.append((strHex.length() == 1) ? "0" + strHex : strHex); // 每个字节由两个字符表示，位数不够，高位补0
        }
        // The result is uppercase here and Encrypt lowercases it; hex2byte accepts either case.
        return sb.toString().toUpperCase().trim();
    }





    public static void main(String[] args) {
        try {


            String tmp = AESCrypto.Encrypt("987654123.");
            System.out.println("新加密后内容: string:" + tmp);
            tmp = AESCrypto.Decrypt(tmp);
            System.out.println("新解密后内容: string:" + tmp);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
