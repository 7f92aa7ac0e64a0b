/*
 * Sign-up screen that builds a registration request from a name, an email, a password and a device
 * identifier. onCreate reads the identifier once, from TelephonyManager or from the Android ID.
 * The submit button runs attemptRegistration, which validates the fields with isEmail and simple
 * checks. If they pass, it starts an AsyncBackgroundTask with Constants.REGISTRATION. The result
 * reaches the task callback, which stores a login session through UserSession and closes the
 * screen when the response carries no error message.
 */
package com.obsaria.facechanger.upload;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obsaria.facechanger.R;
import com.obsaria.facechanger.Util.AsyncBackgroundTask;
import com.obsaria.facechanger.Util.UserSession;
import com.obsaria.facechanger.interfacepackage.OnTaskCompleted;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Registration extends Activity {

	UserSession _Session;
	EditText mEmail, mPassword, mCnfPassword, mName;
	String s_Email, s_Password, s_Name, s_cnfPassword;
	Button mRegistration_Submit, mLogin;

    /**
     * Filled in onCreate and sent as the last registration argument.
     */
    private String identifier = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_registration);

		mName = findViewById(R.id.et_name);
		mEmail = findViewById(R.id.et_email);
		mPassword = findViewById(R.id.et_password);
		mCnfPassword = findViewById(R.id.et_confirmpassword);
		mRegistration_Submit = findViewById(R.id.bt_register);

		TextView T_C = findViewById(R.id.tandc);

		_Session = new UserSession(this);

		// making link clickable as html link
		T_C.setClickable(true);
		T_C.setMovementMethod(LinkMovementMethod.getInstance());
		String text = "By clicking, you are agree with our"
				+ "<a href='http://pictures.example/PictureManagement/termsandcondtions.html'> Terms and Conditions </a>";

		T_C.setText(Html.fromHtml(text));

		// getSystemService may return null, so the device id is only requested when a manager
		// exists.
		final TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		if (tm != null) {
			identifier = tm.getDeviceId();
		}
		
		// fall back to the Android ID when no device id is available
		if (identifier == null || identifier.length() == 0) {
		    identifier = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		}

		mRegistration_Submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				attemptRegistration();

			}
		});

	}

	private void attemptRegistration() {

		mName.setError(null);
		mPassword.setError(null);
		mEmail.setError(null);
		mCnfPassword.setError(null);

		s_Name = mName.getText().toString();
		s_Password = mPassword.getText().toString();
		// Email and confirmation are trimmed while name and password keep surrounding spaces, so
		// the password sent is exactly what was typed.
		s_Email = mEmail.getText().toString().trim();
		s_cnfPassword = mCnfPassword.getText().toString().trim();

		boolean cancel = false;
		View focusView = null;

		if (TextUtils.isEmpty(s_Name)) {
			mName.setError("Name can't be empty");
			focusView = mName;
			cancel = true;
		}

		// isEmail gets the raw field text but trims it itself. For an empty field, the "Email
		// can't be empty" check below runs later and its setError replaces this message.
		if (!isEmail(mEmail.getText().toString())) {

			mEmail.setError("Email is not Valid");
			focusView = mEmail;
			cancel = true;
		}

		// Password length under three is rejected: "ab" fails, "abc" passes.
		if (TextUtils.isEmpty(s_Password)) {

			mPassword.setError("Password can't be empty");
			focusView = mPassword;
			cancel = true;
		}

		else if (s_Password.length() < 3) {

			mPassword.setError("Please enter atleast 4 character password");
			focusView = mPassword;
			cancel = true;
		}

		if (TextUtils.isEmpty(s_Email)) {

			mEmail.setError("Email can't be empty");
			focusView = mEmail;
			cancel = true;
		}

		else if (!s_Email.contains("@")) {
			mEmail.setError("Invalid Email address");
			focusView = mEmail;
			cancel = true;
		}

		// The confirmation is compared with the untrimmed password text. A mismatch only shows a
		// toast: no field is focused and no request is sent, whatever the other checks found.
		if (!(mCnfPassword.getText().toString()).equals(mPassword.getText()
				.toString())) {
			Toast.makeText(getApplicationContext(), "Passwords do not match",
					Toast.LENGTH_LONG).show();
		}

		else {

			// focusView holds the last failing field in check order (name, email, password, email
			// again). So an email error always wins focus, then a password error, then a name
			// error.
			if (cancel) {
				focusView.requestFocus();
			}

			else {

				{
					// Arguments go in the order email, password, name, an empty string, then the
					// device identifier.
					new AsyncBackgroundTask(this, task, Constants.REGISTRATION,
							s_Email, s_Password, s_Name, "", identifier).execute();

				}

			}

		}

	}

	/**
	 * Handles the result like Login's callback, except that success always closes this screen.
	 */
	private OnTaskCompleted task = new OnTaskCompleted() {
		@Override
		public void onTaskCompleted(ArrayList<HashMap<String, String>> results) {

			if (results.size() == 0) {
				Toast.makeText(getApplicationContext(), "Try Again",
						Toast.LENGTH_SHORT).show();
			} else {

				HashMap<String, String> registrationDetails = results.get(0);
				String error = registrationDetails.get(Constants.KEY_REGISTRATION_USER_ERROR);

				if (error.equals(null) || error.equals("")) {
					_Session.createLoginSession(
							registrationDetails
									.get(Constants.KEY_REGISTRATION_USER_NAME),
							registrationDetails
									.get(Constants.KEY_REGISTRATION_USER_EMAIL),
							registrationDetails
									.get(Constants.KEY_REGISTRATION_USER_ID),
							registrationDetails
									.get(Constants.KEY_REGISTRATION_USER_PASSWORD));

					Toast.makeText(getApplicationContext(),
							"You are now Logged in", Toast.LENGTH_SHORT).show();
					finish();

				} else {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_SHORT).show();
				}
			}

		}
	};

	/**
	 * Returns false for a blank string and for any string whose first character is not a letter,
	 * because returnResult keeps its initial false. Otherwise the regex and the last-token rule
	 * below must both pass.
	 */
	public boolean isEmail(String email) {
		boolean returnResult = false;

		String s = email.trim();

		if (s.equalsIgnoreCase("")) {
			returnResult = false;
		} else {
			if (Character.isLetter(s.charAt(0))) {
				// must not start with a dot, "@ " or underscore
				String badstartmatch = "^\\.|^\\@ |^_";
				Pattern pStart = Pattern.compile(badstartmatch);
				Matcher mStart = pStart.matcher(s);
				boolean badStart = mStart.matches();

				// local part, a single @, domain labels and a 2 to 4 letter suffix
				String emailmatch = "^[a-zA-Z0-9._-]+[@]{1}+[a-zA-Z0-9-]+([.][a-zA-Z0-9-]+)*[.]{1}+[a-zA-Z]{2,4}$";
				Pattern p = Pattern.compile(emailmatch);
				Matcher m = p.matcher(s);
				boolean result = m.matches();

				String lastToken = null;
				StringTokenizer st = new StringTokenizer(s, ".");
				while (st.hasMoreTokens()) {
					lastToken = st.nextToken();
				}
				// the part after the last dot has at least two characters
				// and is not everything but the first character
				if (result && lastToken.length() >= 2
						&& (s.length() - 1) != lastToken.length() && !badStart)
				{
					returnResult = true;
				} else {
					returnResult = false;
				}
			}
		}
		return returnResult;
	}

}
