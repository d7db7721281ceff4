// Plain engine stand-in.
package org.anddev.andengine.util;

import android.util.*;

public class Debug {
	public static void e(Throwable throwable) { Log.e("AndEngine", "", throwable); }
}
