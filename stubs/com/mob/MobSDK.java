// Stand-in for MobSDK (Mob's ShareSDK/SMSSDK base, not served here): needs no set-up.
package com.mob;

import android.content.Context;

public class MobSDK {

    /** Does nothing: the ShareSDK and SMSSDK stand-ins need no set-up. */
    public static void init(Context context) {
    }
}
