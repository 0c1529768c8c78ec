/*
 * Hands out constant strings for signing requests: the parameter names for the timestamp,
 * signature and key, and the digest algorithm name. It also supplies fixed keys for signing, for
 * AES encryption of passwords and login tokens, and for the local database.
 */
package com.torlefen.recite.utils;

/**
 * 请求参数名、签名密钥和加密密钥
 */
public class StringUtils {

    /**
     * 时间戳参数名
     */
    public static String getTs() {
        return "ts";
    }

    /**
     * 签名参数名
     */
    public static String getS() {
        return "sign";
    }

    /**
     * 签名时追加的密钥参数名
     */
    public static String getK() {
        return "key";
    }

    /**
     * 签名密钥
     */
    public static String getR() {
        return "Rc1te5ignK3y2019";
    }

    /**
     * 摘要算法
     */
    public static String getM() {
        return "MD5";
    }

    /**
     * 密码加密密钥（AES-128）
     */
    public static String getP() {
        return "Pw4Rc1teAes2019K";
    }

    /**
     * 登录凭证加密密钥（AES-128）
     */
    public static String getT() {
        return "Tk7Rc1teAes2019K";
    }

    /**
     * 本地数据库密钥
     */
    public static String getU() {
        return "Db9Rc1teLocal19K";
    }
}
