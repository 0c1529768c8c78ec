/*
 * Network helpers: an asynchronous remote-file check based on the Content-Length header, a URL
 * format check, and connectivity queries through ConnectivityManager.
 */
package com.torlefen.recite.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;

import com.torlefen.recite.app.SysApplication;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;

public class NetUtils {
	
	/**
	 * The callback fires exactly once: right away on the caller's thread for a null path,
	 * otherwise on a new background thread. Any failure, including a timeout or bad URL, reports
	 * false.
	 */
	public static void isExistHttpPath(final String httpPath, final Callback callback) {
		if(httpPath == null) {
			if(callback != null) {
				callback.onResult(false);
			}
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Going through URI and toASCIIString percent-encodes non-ASCII characters
					// before the URL is opened.
					URL url = new URL(new URI(httpPath).toASCIIString());

					URLConnection urlConnection = url.openConnection();
					urlConnection.setConnectTimeout(3000);
					// Reading a header opens the connection, and the connect timeout of 3000 ms
					// applies.
					String lengthStr = urlConnection.getHeaderField("Content-Length");
					if(urlConnection instanceof HttpURLConnection) {
						((HttpURLConnection) urlConnection).disconnect();
					}
					// A missing header gives null here, and the parse then throws, so the file
					// counts as absent.
					Long length = Long.valueOf(Long.parseLong(lengthStr));
					// files of 300 bytes or less count as missing
					if(length <= 300) {
						if(callback != null) {
							callback.onResult(false);
						}
					}else {
						if(callback != null) {
							callback.onResult(true);
						}
					}
				}catch (Exception e) {
					e.printStackTrace();
					if(callback != null) {
						callback.onResult(false);
					}
				}
			}
		}).start();
	}
	
	/**
	 * Empty text is rejected; otherwise the whole string must match the platform's web URL
	 * pattern, not just a part of it.
	 */
	public static boolean checkUrlVaild(String text) {
		if(CommonUtils.isEmpty(text)) {
			return false;
		}
		return Patterns.WEB_URL.matcher(text).matches();
	}
	
	
    /**
     * Uses the application context, so no caller context is needed. With no active network it
     * returns false.
     */
    public static boolean isNetworkConnected() {
        Context context = SysApplication.getContext();  
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null) {
            return info.isAvailable();
        }
        return false;
    }

    /**
     * Checks the Wi-Fi network itself, not the active one, and requires it to be connected.
     */
    public static boolean isWifi(Context context) {
    	ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo activeNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return activeNetInfo != null && activeNetInfo.isConnected();
    }

    /**
     * True only when the active network is a mobile data connection; a missing manager or no
     * active network gives false.
     */
    public static boolean isMobile(Context context) {
    	ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	if (connectivityManager == null)
    		return false;
    	NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    	if (networkInfo == null)
    		return false;
    	if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
    		return true;
    	return false;
    }

    interface Callback {
    	void onResult(boolean isExist);
    }
}
