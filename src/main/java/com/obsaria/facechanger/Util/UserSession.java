/*
 * Stores the logged-in user's name, email, id and password, plus a logged-in flag, in the private
 * preferences file UserSession; AccountTest reads these same keys after a registration.
 */
package com.obsaria.facechanger.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the logged in user in the app's preferences.
 */
public class UserSession {

	private static final String PREF_NAME = "UserSession";
	private static final String KEY_IS_LOGIN = "IsLoggedIn";
	private static final String KEY_NAME = "name";
	private static final String KEY_EMAIL = "email";
	private static final String KEY_ID = "id";
	private static final String KEY_PASSWORD = "password";

	private final SharedPreferences pref;

	public UserSession(Context context) {
		pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public void createLoginSession(String name, String email, String id,
			String password) {
		// commit writes before returning, so a reader right after sees the values.
		pref.edit().putBoolean(KEY_IS_LOGIN, true).putString(KEY_NAME, name)
				.putString(KEY_EMAIL, email).putString(KEY_ID, id)
				.putString(KEY_PASSWORD, password).commit();
	}
}
