/*
 * Hashes a string with MD5 and returns the digest as lowercase hex, or an empty string when MD5 is
 * unavailable.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    /**
     * 计算的出来的是一串32位的字符串
     */
    public static String md5(String inStr) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        // Bytes come from the platform default charset.
        byte[] byteArray = inStr.getBytes();
        md5.update(byteArray, 0, inStr.getBytes().length);
        byte[] md5Bytes = md5.digest();
        String hexValue = null;
        if (md5Bytes != null) {
            StringBuffer md5StrBuff = new StringBuffer(md5Bytes.length * 2);
            for (byte md5Byte : md5Bytes) {
                int val = md5Byte & 0xff;
                // Values below 16 get a leading zero so each byte takes two characters, e.g. 10
                // becomes "0a" while 255 becomes "ff".
                if (val < 16) {
                    md5StrBuff.append("0123456789abcdef".charAt(val >> 4 & 0xf));
                    md5StrBuff.append("0123456789abcdef".charAt(val & 0xf));
                } else {
                    md5StrBuff.append(Integer.toHexString(val));
                }
            }
            hexValue = md5StrBuff.toString();
        } else {
            hexValue = "";
        }
        return hexValue;
    }
}
