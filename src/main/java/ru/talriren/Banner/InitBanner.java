/*
 * Counts app launches in SharedPreferences and, on every third launch while a network is
 * available, shows a dialog offering to open ActivityBanners with a given URL. initBanner reads,
 * increments and saves the count before the network check, so offline launches still count.
 * ShowBanner and CancelBanner are empty hooks, called when the banner is accepted or when it is
 * dismissed by button or back key.
 */
package ru.talriren.Banner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;

public class InitBanner {
	public Messages MesC = new Messages();
	protected Dialog msg;
	Activity activity;
	Context context;
	int cntStartApp;
	String APP_PREFERENCE = "APP_PREFERENCE";
	SharedPreferences mSettings;

	/**
	 * The preference file name comes from appPreference, replacing the field's default value; ctx
	 * must be non-null here.
	 */
	public InitBanner(Context ctx, Activity act, String appPreference) {
		super();
		context = ctx;
		activity = act;
		APP_PREFERENCE = appPreference;
		mSettings = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
	}

	protected void save_preference() {
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putInt("cntStartApp", cntStartApp);
		// commit writes synchronously and reports success, but the result is not used.
		editor.commit();
	}

	protected void get_preference() {
		// With no stored value, cntStartApp keeps its field value, which is zero for a new
		// instance.
		if (mSettings.contains("cntStartApp")) {
			cntStartApp = mSettings.getInt("cntStartApp", 0);
		}
	}

	public boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netinfo = cm.getActiveNetworkInfo();
		if (netinfo != null && netinfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	public void ShowBanner() {
	}

	public void CancelBanner() {
	}

	public void initBanner(final String url) {
		get_preference();
		++cntStartApp;
		save_preference();
		if (isOnline(context)) {
			// For example, counts 3, 6 and 9 show the dialog, while 1, 2 and 4 do not.
			if (cntStartApp % 3 == 0 && cntStartApp != 0) {
				msg = MesC.myDial(activity, context, R.layout.dial_banner);
				// Back closes the dialog and runs CancelBanner, like the second button. Other keys
				// return false and get default handling.
				msg.setOnKeyListener(new Dialog.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							msg.cancel();
							CancelBanner();
							return true;
						}
						return false;
					}
				});

				msg.findViewById(R.id.dial_btn1).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ShowBanner();
						Intent intent = new Intent(activity, ActivityBanners.class);
						intent.putExtra("URL", url);
						activity.startActivity(intent);
						msg.cancel();
					}
				});
				msg.findViewById(R.id.dial_btn2).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CancelBanner();
						msg.cancel();
					}
				});
				msg.show();
			}
		}
	}
}
