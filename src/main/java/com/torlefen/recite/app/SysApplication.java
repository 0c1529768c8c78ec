/*
 * Process-wide setup for the app: multidex is installed when the base context attaches, onCreate
 * then configures AutoSize, MobSDK, the static context and Bugly crash reporting, and the memory
 * callbacks release Glide's in-memory cache.
 */
package com.torlefen.recite.app;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.bumptech.glide.Glide;
import com.mob.MobSDK;
import com.tencent.bugly.crashreport.CrashReport;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

public class SysApplication extends Application {
    /**
     * Null until onCreate runs; getContext hands this application context to code that has no
     * Context of its own.
     */
    private static Context context;

    public static Context getContext() {
		return context;
	}

	private void initAutoSize(){
        AutoSizeConfig.getInstance().getUnitsManager()
                .setSupportDP(false)
                .setSupportSP(false)
                .setSupportSubunits(Subunits.MM);
    }

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);

	}

	@Override
    public void onCreate() {
        super.onCreate();

        initAutoSize();
        MobSDK.init(this);

        context =  getApplicationContext();

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Level UI_HIDDEN empties the cache outright; trimMemory below still runs for every level.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }

        Glide.get(this).trimMemory(level);
    }
}
