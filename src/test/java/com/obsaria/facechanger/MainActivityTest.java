/*
 * Robolectric tests of the main screen's launch counting, its upload button and AppRater's rate
 * prompt. Each test launches MainActivity repeatedly until a new dialog shows. It then clicks one
 * of the dialog's three buttons and counts launches again. After each test the AppRater threshold
 * is set back by reflection, because that static value would otherwise carry into later tests.
 */
package com.obsaria.facechanger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.obsaria.facechanger.Util.UserObject;
import com.obsaria.facechanger.paint.AppRater;
import com.obsaria.facechanger.paint.MainActivity;
import com.obsaria.facechanger.upload.Constants;
import com.obsaria.facechanger.upload.Login;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** The raised threshold lives as long as the process; each test is a new one. */
	@After
	public void newProcess() throws Exception {
		// A private static field needs setAccessible before it can be written; 5 is the first
		// prompt each test expects.
		Field threshold = AppRater.class.getDeclaredField("LAUNCHES_UNTIL_PROMPT");
		threshold.setAccessible(true);
		threshold.setInt(null, 5);
	}

	private static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Launches until a rate dialog shows: on which further launch it did, or 0 within ten. */
	private static int launchesUntilPrompt() {
		int shown = ShadowDialog.getShownDialogs().size();
		// Counts only launches made in this call, but earlier launches still add to the stored
		// launch count.
		for (int i = 1; i <= 10; i++) {
			launch();
			if (ShadowDialog.getShownDialogs().size() > shown) {
				return i;
			}
		}
		return 0;
	}

	private static void click(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		// Idling the main looper runs whatever the button's handler posted before the next
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startCountsLaunchAndUploadOpensLogin() {
		UserObject.getInstance().setIsFromMainActivity("");
		MainActivity main = launch();
		// Each Robolectric test starts with empty preferences, so one launch stores a count of 1.
		assertEquals(1, main.getSharedPreferences("appraters", 0).getLong("launch_counts", 0));

		main.findViewById(R.id.bt_upload).performClick();
		assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Constants.FROM_MAIN_ACTIVITY, UserObject.getInstance().getIsFromMainActivity());
	}

	@Test
	public void rateOpensMarketAndStopsPrompts() {
		assertEquals(5, launchesUntilPrompt());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate 5 Stars for us", shadowOf(dialog).getTitle().toString());

		click(DialogInterface.BUTTON_POSITIVE);
		Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.obsaria.facechanger", market.getDataString());
		// After rating, ten more launches bring no dialog.
		assertEquals(0, launchesUntilPrompt());
	}

	@Test
	public void notNowPromptsOnNextLaunch() {
		assertEquals(5, launchesUntilPrompt());
		click(DialogInterface.BUTTON_NEUTRAL);
		// The prompt returns on the sixth launch.
		assertEquals(1, launchesUntilPrompt());
	}

	@Test
	public void remindLaterHoldsOffUntilNinthLaunch() {
		assertEquals(5, launchesUntilPrompt());
		click(DialogInterface.BUTTON_NEGATIVE);
		// The next three launches show nothing and the fourth, the ninth overall, prompts.
		assertEquals(4, launchesUntilPrompt());
	}
}
