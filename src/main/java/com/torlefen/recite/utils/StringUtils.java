package com.torlefen.recite.utils;

/**
 * Provisional: only the local database key. The whole class comes with the network work.
 */
public class StringUtils {

    /** Key of the encrypted local.db. */
    public static String getU() {
        return "lm-local-7c21e94b";
    }
}
