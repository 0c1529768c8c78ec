/*
 * Builds request signatures and hex digests with the MessageDigest algorithm named by
 * StringUtils.getM(). getNewParam sorts the parameters through getSortedMap and joins the
 * non-empty pairs as key=value&, leaving out two keys. It then appends one fixed pair, digests the
 * text and adds a two-digit check value. MD5 and getFileMD5 digest a string or a file's bytes into
 * upper-case hex and return null on failure.
 */
package com.torlefen.recite.utils;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class SignUtils {

    /**
     * 生成参数签名
     *
     * @param params 请求参数集，所有参数必须已转换为字符串类型
     * @return 签名
     */
    public static String getNewParam(Map<String, String> params) {
        // 先将参数以其参数名的字典序升序进行排序
        Map<String, String> sortedParams = getSortedMap(params);
        // 同时遍历map进行签名
        StringBuilder sign = new StringBuilder();
        for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            if (value != null) {
                // After getSortedMap, values are trimmed and never null, so only empty values and
                // the getS() and getK() keys are dropped. Example: {b=" 2", a="1", c=""} gives
                // "a=1&b=2&".
                if (!"".equals(value) && !StringUtils.getS().equals(key) && !StringUtils.getK().equals(key)) {
                    sign.append(key + "=" + value + "&");
                }
            }
        }

        // The getK() pair always comes last, so the text ends with it and not with a trailing "&".
        sign.append(StringUtils.getK()).append("=").append(StringUtils.getR());

        String str = "";

        try {

            MessageDigest md5 = MessageDigest.getInstance(StringUtils.getM());
            byte[] bytes = md5.digest(sign.toString().getBytes("UTF-8"));
            StringBuilder ret = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // & binds tighter than |, so (b & 255) | 256 lies in 0x100..0x1FF and prints three
                // digits. Dropping the first keeps two digits with a leading zero: byte 10 gives
                // "10a", then "0a", and byte -1 gives "1ff", then "ff".
                String hex = Integer.toHexString(bytes[i] & 255 | 256).substring(1, 3);

                ret.append(hex);
            }

            str = ret.toString().toUpperCase();
        } catch (Exception e) {

            e.printStackTrace();

            // Null is returned when the algorithm or the encoding is unavailable.
            return null;
        }

        // Check value: start from the first char code, XOR in each later char code plus its index,
        // then XOR 0x55. Example for "AB": 65 ^ (66 + 1) = 2, and 2 ^ 0x55 = 0x57, so "57" is
        // appended.
        int cs = str.charAt(0);
        int i;
        for (i = 1; i < str.length(); i++) {
            cs ^= (str.charAt(i) + i);
        }

        cs = cs ^ 0x55;

        String csStr = String.format("%02X", cs);

        StringBuilder sb = new StringBuilder(str);
        sb.append(csStr);

        return sb.toString().toUpperCase();
    }

    /**
     * Copies into a TreeMap, so iteration follows the keys' natural String order. Null values
     * become "" and the others are trimmed; the input map is not changed.
     */
    public static SortedMap<String, String> getSortedMap(Map<String, String> params) {
        SortedMap<String, String> sortedParams = new TreeMap<String, String>();
        for (String key : params.keySet()) {
            String val = params.get(key);
            String trim = (val == null ? "" : val.trim());
            sortedParams.put(key, trim);
        }
        return sortedParams;
    }

    /**
     * 字符串做MD5加密
     *
     * @param encryStr
     * @return String
     */
    public static String MD5(String encryStr) {
        StringBuilder ret = null;

        try {
            MessageDigest md5 = MessageDigest.getInstance(StringUtils.getM());
            byte[] bytes = md5.digest(encryStr.getBytes("UTF-8"));
            ret = new StringBuilder();

            for (int i = 0; i < bytes.length; i++) {
                String hex = Integer.toHexString(bytes[i] & 255 | 256).substring(1, 3);

                ret.append(hex);
            }

            return ret.toString().toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param fileIndex path - 文件路径
     * @return fileMd5 - 文件的MD5
     * @desc 计算文件的MD5码
     */
    public static String getFileMD5(String fileIndex) {

        // Null for a missing path, for anything that is not a regular file, and for any read or
        // digest error, so callers cannot tell these cases apart.
        if (!FileUtils.exist(fileIndex)) {

            return null;
        }

        String fileMd5;

        File file = new File(fileIndex);

        if (!file.isFile()) {

            return null;
        }

        MessageDigest digest;
        FileInputStream in = null;

        byte[] buffer = new byte[1024];

        int len;

        try {

            digest = MessageDigest.getInstance(StringUtils.getM());

            in = new FileInputStream(file);

            while (true) {

                // Reads up to 1024 bytes at a time, so a file is digested without being loaded
                // whole.
                if ((len = in.read(buffer, 0, 1024)) != -1) {

                    digest.update(buffer, 0, len);
                } else {

                    break;
                }
            }

            in.close();
        } catch (Exception e) {

            e.printStackTrace();

            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }

            return null;
        }

        // Upper-case hex of two digits a byte, leading zeros kept, as MD5() gives.
        byte[] bytes = digest.digest();
        // Signum 1 reads the bytes as a positive number, so a first byte with its top bit set
        // gives no minus sign.
        BigInteger bigInt = new BigInteger(1, bytes);

        fileMd5 = String.format("%0" + bytes.length * 2 + "X", bigInt);

        return fileMd5;
    }
}
