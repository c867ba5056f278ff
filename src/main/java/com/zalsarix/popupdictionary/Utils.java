package com.zalsarix.popupdictionary;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Spinner;

import com.zalsarix.popupdictionary.ui.WindowMinifier;

import wei.mark.standout.ui.Window;

/**
 * Every setting lives in one preferences file named PREFS_NAME, opened with MODE_PRIVATE.
 */
public class Utils {
	public static final String PREFS_NAME = "MyPrefsFile";
	private static final String MINIMIZE_METHOD = "minimizeMethod";
	
	/**
	 * Saves minimize method
	 * @param context
	 * @param method
	 */
	public static void saveMinimizeMethod (Context context, String method) {
		SharedPreferences settings = context.getSharedPreferences (PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(MINIMIZE_METHOD, method);
		
		// Commit the edits
		editor.commit();
	}
	
	/**
	 * Retrieves the minimization method
	 */
	public static String getMinimizeMethod (Context context) {
		SharedPreferences settings = context.getSharedPreferences (PREFS_NAME, Context.MODE_PRIVATE);
		// Defaults to "bubble" when nothing is saved.
		String method = settings.getString(MINIMIZE_METHOD, "bubble");
		return method;
	}
	
	/**
	 * Set whether to show notification icon or not
	 * @param context
	 * @param status
	 */
	public static void saveNotificationIcon (Context context, boolean status) {
		SharedPreferences settings = context.getSharedPreferences (PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// A boolean "notification" key, separate from the string "notification" stored under
		// "minimizeMethod".
		editor.putBoolean("notification", status);
		
		// Commit the edits
		editor.commit();
	}
	
	/**
	 * Get notification icon settings
	 * @param context
	 */
	public static boolean getNotificationStatus (Context context) {
		SharedPreferences settings = context.getSharedPreferences (PREFS_NAME, Context.MODE_PRIVATE);
		boolean notificationStatus = settings.getBoolean("notification", true);
		return notificationStatus;
	}
	
	/**
	 * Saves the measured height of the window
	 */
	public static void saveWindowConfiguration (Context context, Window window) {
		SharedPreferences settings = context.getSharedPreferences (PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Writes the same "height" key that getStandOutLayoutParams reads, so the last writer
		// wins.
		editor.putInt("height", window.getMeasuredHeight());
		
		// Commit the edits
		editor.commit();
	}
	
	/**
	 * Saves language choices so that user does not select language choices
	 * again and again
	 * 
	 * @param context
	 * @param dict
	 * @param gFrom
	 * @param gTo
	 */
	public static void saveLanguageChoice (Context context, Spinner dict, Spinner gFrom, Spinner gTo) {
		SharedPreferences settings = context.getSharedPreferences (PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Stores spinner positions, not values, so reordering a spinner's entries changes what a
		// saved index selects.
		editor.putInt("dictionary", dict.getSelectedItemPosition());
		editor.putInt("gFrom", gFrom.getSelectedItemPosition());
		editor.putInt("gTo", gTo.getSelectedItemPosition());
		// Commit the edits
		editor.commit();
	}
	
	/**
	 * Returns {width, height, xpos, ypos}, defaulting to {300, 300, 10, 10} when nothing is saved.
	 */
	public static int[] getStandOutLayoutParams (Context context) {
		SharedPreferences settings = context.getSharedPreferences (PREFS_NAME, Context.MODE_PRIVATE);
		int width = settings.getInt("width", 300);
		int height= settings.getInt("height", 300);
		int xpos = settings.getInt("xpos", 10);
		int ypos = settings.getInt("ypos", 10);
		int[] retArr = {width, height, xpos, ypos};
		return retArr;
	}
	
	/**
	 * Saves the position and size of the window
	 * @param context
	 */
	public static void setStandOutLayoutParams (Context context, Window window) {
		SharedPreferences settings = context.getSharedPreferences (PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		// While minified, size and position come from WindowMinifier rather than from the live
		// window.
		if (WindowMinifier.isWindowMinified()) {
			editor.putInt("width", WindowMinifier.getWindowSize().x);
			editor.putInt("height", WindowMinifier.getWindowSize().y);
			editor.putInt ("xpos", WindowMinifier.getWindowPosition().x);
			editor.putInt ("ypos", WindowMinifier.getWindowPosition().y);
		} else {
			editor.putInt("width", window.getWidth());
			editor.putInt("height", window.getHeight());
			editor.putInt ("xpos", window.getLayoutParams().x);
			editor.putInt ("ypos", window.getLayoutParams().y);
		}
		
		// Commit edits
		editor.commit ();
	}
	
	/**
	 * Sets the default dictionary (e.g dictionary, google)
	 * @param context
	 * @param dict
	 */
	public static void setDefaultDictionary (Context context, String dict) {
		SharedPreferences settings = context.getSharedPreferences (PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("default", dict);
		editor.commit();
	}
	
	public static String getDefaultDictionary (Context context) {
		SharedPreferences settings = context.getSharedPreferences (PREFS_NAME, Context.MODE_PRIVATE);
		// Defaults to "google" when nothing is saved.
		String currentDict = settings.getString("default", "google");
		return currentDict;
	}
	
	public static int getWindowOpacity (Context context) {
		SharedPreferences settings = context.getSharedPreferences (PREFS_NAME, Context.MODE_PRIVATE);
		// Defaults to 40, which the settings seek bar shows as progress 30.
		int opacity = settings.getInt ("opacity", 40);
		return opacity;
	}
	
	public static void setWindowOpacity (Context context, int opacityVal) {
		SharedPreferences settings = context.getSharedPreferences (PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt ("opacity", opacityVal);
		// commit() writes synchronously on the calling thread, and the seek bar calls this on
		// every progress step.
		editor.commit();
	}
}
