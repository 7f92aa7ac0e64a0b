/*
 * Robolectric tests that drive the Login and Registration screens against a PictureServer on
 * loopback. They check toasts, field errors, the saved session and which activity starts next.
 * Before each test a new server starts and its port goes into a system property, and a URL handler
 * installed once per JVM sends every https request to that port. Helpers type into fields, read a
 * field's error, and click while pumping the main looper so the background answer can arrive. The
 * server's request count lets tests prove that failed checks send nothing.
 */
package com.obsaria.facechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.obsaria.facechanger.Util.UserObject;
import com.obsaria.facechanger.upload.Constants;
import com.obsaria.facechanger.upload.Login;
import com.obsaria.facechanger.upload.Registration;
import com.obsaria.facechanger.upload.UploadActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import pictureserver.PictureServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private PictureServer server;

	@Before
	public void startServer() throws Exception {
		server = new PictureServer();
		// a phone always has an Android ID, which Registration sends when no device id is given
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "a1b2c3d4");
		// the app's https addresses go to the stand-in, which speaks plain http on loopback
		if (System.getProperty("pictureserver.port") == null) {
			// URL.setURLStreamHandlerFactory may be called only once per JVM and throws on a
			// second call, so an unset port property marks the first test. Later tests only change
			// the port, which the handler reads again on each connection. Returning null for other
			// protocols keeps their default handlers.
			URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
				@Override
				protected URLConnection openConnection(URL url) throws IOException {
					// url.getFile() keeps the path and query, so only the scheme, host and port
					// change.
					return new URL("http", "127.0.0.1", Integer.getInteger("pictureserver.port"),
							url.getFile()).openConnection();
				}
			});
		}
		System.setProperty("pictureserver.port", String.valueOf(server.port()));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String error(Activity activity, int id) {
		CharSequence error = ((EditText) activity.findViewById(id)).getError();
		return error == null ? null : error.toString();
	}

	/** Clicks and waits for the toast that the answer brings, or for five seconds. */
	private static String clickForToast(Activity activity, int id) throws InterruptedException {
		int shown = ShadowToast.shownToastCount();
		activity.findViewById(id).performClick();
		// 200 rounds of 25 ms make the five seconds; idling the main looper lets onPostExecute run
		// and show its toast.
		for (int i = 0; i < 200 && ShadowToast.shownToastCount() == shown; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Null means no new toast came in time, which the assertions then report as a mismatch.
		return ShadowToast.shownToastCount() == shown ? null : ShadowToast.getTextOfLatestToast();
	}

	private static Registration register(String name, String email, String password, String confirm) {
		// setup() takes the activity through create, start and resume, so its views exist before
		// typing.
		Registration registration = Robolectric.buildActivity(Registration.class).setup().get();
		type(registration, R.id.et_name, name);
		type(registration, R.id.et_email, email);
		type(registration, R.id.et_password, password);
		type(registration, R.id.et_confirmpassword, confirm);
		return registration;
	}

	private static Login login(String email, String password) {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, R.id.et_loginemail, email);
		type(login, R.id.et_loginpassword, password);
		return login;
	}

	@Test
	public void registerThenLogIn() throws Exception {
		Registration registration = register("Ann Lee", "ann@mail.com", "secret", "secret");
		// The first registration on a new server gets id 1, which is checked below.
		assertEquals("You are now Logged in", clickForToast(registration, R.id.bt_register));
		assertTrue(registration.isFinishing());
		SharedPreferences session = registration.getSharedPreferences("UserSession", 0);
		assertEquals("ann@mail.com", session.getString("email", null));
		assertEquals("1", session.getString("id", null));
		assertEquals("Ann Lee", session.getString("name", null));

		// With the main-screen flag set, a successful login starts UploadActivity; with it
		// cleared, Login finishes and starts nothing.
		UserObject.getInstance().setIsFromMainActivity(Constants.FROM_MAIN_ACTIVITY);
		Login login = login("ann@mail.com", "secret");
		assertEquals("You are now Logged in", clickForToast(login, R.id.bt_login));
		assertEquals(UploadActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());

		UserObject.getInstance().setIsFromMainActivity("");
		login = login("ann@mail.com", "secret");
		assertEquals("You are now Logged in", clickForToast(login, R.id.bt_login));
		assertTrue(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void serverErrorsShowErrorOrTryAgain() throws Exception {
		// Registering the same email again draws a server message shown as Error, and so does a
		// wrong password. With the server stopped the connection fails, the task delivers an empty
		// list, and Login shows Try Again.
		assertEquals("You are now Logged in", clickForToast(register("Bo", "bo@mail.com", "secret", "secret"), R.id.bt_register));
		assertEquals("Error", clickForToast(register("Bo", "bo@mail.com", "secret", "secret"), R.id.bt_register));
		assertEquals("Error", clickForToast(login("bo@mail.com", "wrong"), R.id.bt_login));
		server.stop();
		assertEquals("Try Again", clickForToast(login("bo@mail.com", "secret"), R.id.bt_login));
	}

	@Test
	public void loginChecksSendNothing() throws Exception {
		Login login = login("", "secret");
		login.findViewById(R.id.bt_login).performClick();
		assertEquals("Please fill email here", error(login, R.id.et_loginemail));
		type(login, R.id.et_loginemail, "ann.mail.com");
		login.findViewById(R.id.bt_login).performClick();
		assertEquals("Invalid Email", error(login, R.id.et_loginemail));
		type(login, R.id.et_loginemail, "ann@mail.com");
		type(login, R.id.et_loginpassword, "ab");
		login.findViewById(R.id.bt_login).performClick();
		assertEquals("Password is too short", error(login, R.id.et_loginpassword));
		type(login, R.id.et_loginpassword, "secret");
		// No user is registered on this new server, so the valid login draws the server's message
		// and shows Error. A request count of 1 proves the three rejected clicks sent nothing.
		assertEquals("Error", clickForToast(login, R.id.bt_login));
		assertEquals(1, server.requests);
	}

	@Test
	public void registrationChecksSendNothing() throws Exception {
		Registration registration = register("", "ann@mail.com", "secret", "secret");
		registration.findViewById(R.id.bt_register).performClick();
		assertEquals("Name can't be empty", error(registration, R.id.et_name));
		type(registration, R.id.et_name, "Ann");
		type(registration, R.id.et_email, "ann@mail");
		registration.findViewById(R.id.bt_register).performClick();
		assertEquals("Email is not Valid", error(registration, R.id.et_email));
		type(registration, R.id.et_email, "ann@mail.com");
		type(registration, R.id.et_confirmpassword, "secrets");
		// A password mismatch shows a toast, not a field error, and also sends nothing.
		assertEquals("Passwords do not match", clickForToast(registration, R.id.bt_register));
		type(registration, R.id.et_confirmpassword, "secret");
		assertEquals("You are now Logged in", clickForToast(registration, R.id.bt_register));
		assertEquals(1, server.requests);
	}

	@Test
	public void isEmailRules() throws Exception {
		Registration registration = register("", "", "", "");
		// By these cases, surrounding spaces pass, a local part starting with a digit fails, a
		// one-letter or six-letter top-level domain fails while four letters pass, and hyphens and
		// subdomains after the @ are accepted.
		assertTrue(registration.isEmail(" ann.lee_1@mail.info "));
		assertFalse(registration.isEmail(""));
		assertFalse(registration.isEmail("1ann@mail.com"));
		assertFalse(registration.isEmail("ann@mail.c"));
		assertFalse(registration.isEmail("ann@mail.museum"));
		assertTrue(registration.isEmail("ann@sub.my-mail.com"));
		assertFalse(registration.isEmail("ann@@mail.com"));
	}

	@Test
	public void registerButtonOnLoginOpensRegistration() {
		Login login = login("", "");
		login.findViewById(R.id.bt_register).performClick();
		// Login finishes itself as it opens Registration.
		assertTrue(login.isFinishing());
		assertEquals(Registration.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}
}
