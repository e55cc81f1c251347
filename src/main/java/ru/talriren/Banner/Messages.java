/*
 * Builds dialogs. myDial wraps an inflated layout in a title-less Dialog. Main shows a two-button
 * AlertDialog whose listeners store the choice in Answer: 1 for positive, 0 for negative, 2 for
 * cancelled. Both methods store their contexts in fields that later calls overwrite.
 */
package ru.talriren.Banner;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

public class Messages {
	int Answer = 3;
	Context context, Bcontext;

	/**
	 * ctx owns the dialog, and BC only supplies the LayoutInflater. The caller must show the
	 * returned dialog.
	 */
	public Dialog myDial(Context ctx, Context BC, int Resource) {
		context = ctx;
		Bcontext = BC;

		LayoutInflater inflater = (LayoutInflater) Bcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialoglayout = inflater.inflate(Resource, null);
		Dialog msg = new Dialog(context);
		// requestWindowFeature has to come before setContentView, or Android throws.
		msg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		msg.setContentView(dialoglayout);
		return msg;
	}

	public int Main(Context ctx, String Title, String text, String positiveText, String negativeText) {
		context = ctx;
		AlertDialog.Builder msg = new AlertDialog.Builder(context);
		msg.setTitle(Title);
		msg.setMessage(text);
		msg.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Answer = 1;
			}
		});
		msg.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Answer = 0;
			}
		});
		msg.setCancelable(true);
		msg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				Answer = 2;
			}
		});
		msg.create().show();
		// show() does not wait for the user, so this returns what Answer held before: 3 on first
		// use, or the earlier choice.
		return Answer;
	}

	/**
	 * Returns its argument unchanged, not the Answer field.
	 */
	public int Answer(int Answ) {
		return Answ;
	}
}
