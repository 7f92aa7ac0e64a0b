/*
 * Sign-in screen that checks the email and password fields locally before sending anything. When
 * the fields pass, it starts an AsyncBackgroundTask with Constants.LOGIN and the two values. The
 * result comes back to the task field's onTaskCompleted. That callback stores the user in
 * UserSession when the first result map has an empty Message. It then opens UploadActivity or
 * closes itself, depending on the flag in the UserObject singleton.
 */
package com.obsaria.facechanger.upload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.obsaria.facechanger.Util.UserObject;
import com.obsaria.facechanger.Util.UserSession;
import com.obsaria.facechanger.interfacepackage.OnTaskCompleted;

import java.util.ArrayList;
import java.util.HashMap;

public class Login extends Activity {

	String s_Email, s_Password;
	EditText mEmail, mPassword;

	Button mLogin, mRegistration;
	UserSession _Session;
	/**
	 * Shared singleton whose flag decides where a successful login leads.
	 */
	UserObject _UserObject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);

		mEmail = findViewById(R.id.et_loginemail);
		mPassword = findViewById(R.id.et_loginpassword);

		mLogin = findViewById(R.id.bt_login);
		mRegistration = findViewById(R.id.bt_register);

		TextView T_C = findViewById(R.id.tandc);

		_Session = new UserSession(this);
		_UserObject = UserObject.getInstance();

		// making link clickable as html link
		T_C.setClickable(true);
		T_C.setMovementMethod(LinkMovementMethod.getInstance());
		String text = "By clicking, you are agree with our"
				+ "<a href='http://pictures.example/PictureManagement/termsandcondtions.html'> Terms and Conditions </a>";

		T_C.setText(Html.fromHtml(text));

		mRegistration.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// finish() only marks this screen to close; the startActivity call after it still
				// runs, so Registration replaces Login instead of stacking on top of it.
				finish();
				Intent i = new Intent(Login.this, Registration.class);
				startActivity(i);
			}
		});

		mLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				attemptLogin();
			}

		});

	}

	/**
	 * Old errors are cleared first so a field fixed since the last tap loses its message. Password
	 * checks run after email checks, so focus ends on the password field when both fail. For
	 * example, an empty email with password "ab" marks both fields, focuses the password and sends
	 * nothing.
	 */
	private void attemptLogin() {

		mEmail.setError(null);
		mPassword.setError(null);

		s_Email = mEmail.getText().toString();
		s_Password = mPassword.getText().toString();

		boolean cancel = false;
		View focusView = null;

		if (TextUtils.isEmpty(s_Email)) {
			mEmail.setError("Please fill email here");
			focusView = mEmail;
			cancel = true;

		}

		else if (!s_Email.contains("@")) {
			mEmail.setError("Invalid Email");
			focusView = mEmail;
			cancel = true;
		}

		// The length rule rejects fewer than three characters, so "ab" fails and "abc" passes.
		if (TextUtils.isEmpty(s_Password)) {

			mPassword.setError("Please Enter Password");
			focusView = mPassword;
			cancel = true;
		}

		else if (s_Password.length() < 3) {
			mPassword.setError("Password is too short");
			focusView = mPassword;
			cancel = true;
		}

		if (cancel) {
			focusView.requestFocus();
		}

		else {

			{
				// task is the callback that receives this request's result maps.
				new AsyncBackgroundTask(this, task, Constants.LOGIN, s_Email,
						s_Password).execute();

			}

		}

	}

	private OnTaskCompleted task = new OnTaskCompleted() {
		@Override
		public void onTaskCompleted(ArrayList<HashMap<String, String>> results) {

			// An empty list means no usable response came back, so nothing is stored.
			if (results.size() == 0) {
				Toast.makeText(getApplicationContext(), "Try Again",
						Toast.LENGTH_SHORT).show();
			} else {

				// Only the first map is read; any further maps are ignored.
				HashMap<String, String> loginDetails = results.get(0);
				String error = loginDetails.get(Constants.KEY_LOGIN_USER_ERROR);

				if (error.equals(null) || error.equals("")) {
					// UserSession receives the values in the order name, email, id, password.
					_Session.createLoginSession(
							loginDetails.get(Constants.KEY_LOGIN_USER_NAME),
							loginDetails.get(Constants.KEY_LOGIN_USER_EMAIL),
							loginDetails.get(Constants.KEY_LOGIN_USER_ID),
							loginDetails.get(Constants.KEY_LOGIN_USER_PASSWORD));

					Toast.makeText(getApplicationContext(),
							"You are now Logged in", Toast.LENGTH_SHORT).show();

					// In this branch Login is not finished, so it stays under UploadActivity;
					// otherwise finish() returns to whichever screen opened Login.
					if (_UserObject.getIsFromMainActivity().equals(Constants.FROM_MAIN_ACTIVITY)) {
						Intent i = new Intent(Login.this, UploadActivity.class);
						startActivity(i);
					}

					else {

					finish();
					}

				} else {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_SHORT).show();
				}
			}

		}
	};

}
