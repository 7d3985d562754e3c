/*
 * Reads the installed package's versionName from the PackageManager; if the lookup fails it prints
 * the trace and returns an empty string.
 */
package isy.remilia.cannon.mld;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The versionName of this app's manifest.
 */
public class GetVersionClass {
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
