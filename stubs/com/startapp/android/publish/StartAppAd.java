// Plain stand-in for the ad SDK: each call logs one line; it shows no ad and reaches no server.
package com.startapp.android.publish;

import android.app.*;
import android.content.*;
import android.util.*;

public class StartAppAd {
	public StartAppAd(Context context) {}
	public static void init(Activity activity, String devId, String appId) { Log.i("StartAppAd", "init"); }
	public void showAd() { Log.i("StartAppAd", "showAd"); }
	public void loadAd() { Log.i("StartAppAd", "loadAd"); }
	public void onBackPressed() { Log.i("StartAppAd", "onBackPressed"); }
}
