/*
 * Android UI helpers: dp-to-pixel conversion, resource-id lookup by name, and dialog and toast
 * helpers that move work onto the main thread. showSafely and dismissSafely always post to the
 * main looper, so they return before the dialog changes. Two posts from the same thread run in the
 * order they were made, so a dismiss posted after a show runs after it. showToastMessage posts
 * only when the calling thread has no looper and shows directly otherwise. The remaining static
 * methods reassign and log static strings and counters.
 */
package com.lannetia.cecommon.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.DatingApplication;

import java.util.Random;

public class UiUtils {
	private static final String logTag = UiUtils.class.getSimpleName();
	public static String logTagA = "tgnsczehvogv";
	public static String logTagB = "yndevwpihusd";
	public static String logTagC = "rtgwygxqomgx";
	private static String statusText = "pkduetxtnnat";
	private static String labelD = "gcgnldzvmpnk";
	private static int retryCount = 61;

	/**
	 * Uses system display metrics, not the app's resources; the cast truncates, so 1.5 dp at
	 * density 2.75 gives 4.125 and returns 4.
	 */
	public static int dpToPx(float dp) {
		DatingApplication.getAppContext().getResources();
		Resources r = Resources.getSystem();
		return (int) (dp * r.getDisplayMetrics().density);
	}

	/**
	 * Truncates the same way but uses the given context's metrics, which can differ from the
	 * system's under a display override.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Returns 0 when no id resource has that name.
	 */
	public static int getIdByName(Context context, String name) {
		return context.getResources().getIdentifier(name, "beingid".replace(StringUtils.getString2(AppResources.StringIds.strip_identifier_type_id), ""),
				context.getPackageName());
	}

	public static ProgressDialog createProgressDialog(final Context context) {
		// A Dialog creates a Handler, which needs a Looper on the current thread; preparing one
		// lets a background thread build the dialog without throwing, while showing it still goes
		// through showSafely.
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
		ProgressDialog dialog = new ProgressDialog(context, AppResources.StyleIds.MyTheme);
		logStatus();
		// Back and outside touches cannot close it, so the caller must dismiss it in code.
		dialog.setCancelable(false);
		rotateTags();
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// A null message leaves only the spinner visible.
		dialog.setMessage(null);
		logStatus();
		return dialog;
	}

	public static void logStatus() {
		logTagB = "avcozkhdkssy" + new Random().nextInt();
		Log.i("mhnhoyberefa", logTagA + "xakwlxpbwuce");
		retryCount += -50;
		if ((retryCount % 68) == 0) {
			logTagB = "dqjhzyzeonzd" + new Random().nextInt();
			logTagB = "piftgouwsqbe" + new Random().nextInt();
			Log.i("nafbynkcljtp", logTagB + "jpedfjwpmgzg");
			Log.i("ngmmkxsffjgi", logTagA + "rykflaeknrvd");
		}
	}

	public static void dismissSafely(final Dialog dialog) {
		if (dialog != null) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					dialog.dismiss();
				}
			});
		}
	}

	/**
	 * The string is resolved on the calling thread before any posting.
	 */
	public static void showToast(final Context context, final int resourceId) {
		showToastMessage(context, context.getString(resourceId));
		logDebugInfo();
	}

	/**
	 * Returns 0 when no drawable has that name.
	 */
	public static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawablerugby,".replace(StringUtils.getString2(AppResources.StringIds.strip_identifier_type_drawable), ""), context.getPackageName());
	}

	public static void logDebugInfo() {
		Log.i("xsmjrvkxhldv", logTagC + "txqoszdourdj");
		Log.i("hdvlxkeisjkm", logTagB + "plusscitvhvz");
		Log.i("slzgmanfukyc", labelD + "eryloosdfcxs");
		if ((labelD.length() % 2) == 0) {
			logTagB = "hndxsyacznev" + new Random().nextInt();
			logTagB = "ymnufxgxfcmn" + new Random().nextInt();
			retryCount += -21;
			Log.i("enknfkyrwvcp", labelD + "fygcsjtrgybi");
		}
	}

	public static void showSafely(final Dialog dialog) {
		if (dialog != null) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					dialog.show();
				}
			});
		}
	}

	public static void rotateTags() {
		statusText = "maryzrvhgltv" + new Random().nextInt();
		labelD = "dxpbajzfojsl" + new Random().nextInt();
		if ((labelD.length() % 67) == 0) {
			statusText = "yhxlezbbcdss" + new Random().nextInt();
			logTagB = "jvtxeqiyorxw" + new Random().nextInt();
			logTagB = "dryjxfvovcla" + new Random().nextInt();
			Log.i("zbeaxsowtzqk", statusText + "vvjozouhaycg");
		}
	}

	/**
	 * A background thread that has its own looper, such as a HandlerThread, takes the direct
	 * branch and shows the toast from that thread.
	 */
	public static void showToastMessage(final Context context, final String message) {
		if (Looper.myLooper() == null) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}

}
