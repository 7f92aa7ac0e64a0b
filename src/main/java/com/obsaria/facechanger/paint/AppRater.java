/*
 * Counts launches in private preferences and, from the fifth launch on, shows a non-cancelable
 * rating dialog on each launch. The Rate button opens the store listing and saves a flag that ends
 * all later prompts. app_launched passes its editor to showRateDialog so the button handlers can
 * commit to the same preferences.
 */
package com.obsaria.facechanger.paint;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Html;

public class AppRater {
	private final static String APP_PNAME = "com.obsaria.facechanger";

	private static int LAUNCHES_UNTIL_PROMPT = 5;

	public static void app_launched(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("appraters",
				Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagains", false)) {
			return;
		}

		SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter
		long launch_count = prefs.getLong("launch_counts", 0) + 1;
		// Example: on the fifth launch the stored 4 becomes 5, which meets the threshold; every
		// launch after that keeps prompting until the flag is set.
		editor.putLong("launch_counts", launch_count);

		if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
			showRateDialog(mContext, editor);
		}

		// show() does not wait for a button, so this commit saves the count before the user
		// answers.
		editor.commit();
	}

	public static void showRateDialog(final Context mContext,
			final SharedPreferences.Editor editor) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				mContext);

		alertDialogBuilder.setTitle(Html
				.fromHtml("<font color='#a0a0e0'>Rate 5 Stars for us</font>"));

		alertDialogBuilder
				.setMessage(
						Html.fromHtml("<font color='#C0F0C0'>Dear user, your 5 stars ratings will encourage us "
								+ "to better improve the product, and provide you the most quality products. "
								+ "Best Wishes.</font>"))
				.setCancelable(false)

				.setPositiveButton(
						"Rate",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								try {
									mContext.startActivity(new Intent(
											Intent.ACTION_VIEW, Uri
													.parse("market://details?id="
															+ APP_PNAME)));
								} catch (ActivityNotFoundException e) {
									// no app store on this device: there is nothing to open
								}
								// Saved even when no store app could be opened, so the prompt
								// still stops.
								editor.putBoolean("dontshowagains", true);
								editor.commit();
								dialog.dismiss();
							}
						})
				// Cancel the dialog
				.setNeutralButton("Not Now",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.cancel();

							}
						})

				.setNegativeButton("Remind me later",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Raises only the in-memory threshold, for example from 5 to 9; it
								// is not saved, so a new process starts again at 5.
								LAUNCHES_UNTIL_PROMPT=LAUNCHES_UNTIL_PROMPT+4;
								dialog.dismiss();

							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
}
