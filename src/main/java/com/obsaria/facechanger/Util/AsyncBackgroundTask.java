/*
 * Builds a login or registration request address from the caller's values, fetches the XML answer
 * on a worker thread, and turns each record element into a map from field name to text. The first
 * value picks the task: anything not equal to Constants.LOGIN is treated as registration. That
 * single check also selects the matching parameter names, keys and parent tag. AsyncTask runs
 * onPostExecute on the main thread, which hands the list to the listener there. A failure gives an
 * empty list instead of an exception.
 */
package com.obsaria.facechanger.Util;

import android.content.Context;
import android.os.AsyncTask;

import com.obsaria.facechanger.interfacepackage.OnTaskCompleted;
import com.obsaria.facechanger.upload.Constants;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Asks the picture server in the background and hands the parsed answer to
 * the caller on the main thread. The first value names the task, the others
 * are its values in the order the task's address takes them.
 */
public class AsyncBackgroundTask extends
		AsyncTask<Void, Void, ArrayList<HashMap<String, String>>> {

	/**
	 * Parameter names follow the first value, and values[2] fills the first name, so a login call
	 * needs three values in all: task, first value, pwd.
	 */
	private static final String[] LOGIN_PARAMS = { "pwd" };
	private static final String[] LOGIN_KEYS = {
			Constants.KEY_LOGIN_USER_EMAIL, Constants.KEY_LOGIN_USER_NAME,
			Constants.KEY_LOGIN_USER_ID, Constants.KEY_LOGIN_USER_PASSWORD,
			Constants.KEY_LOGIN_USER_ERROR };

	/**
	 * Registration needs six values: the task, the first value, then pwd, name, mobile and
	 * deviceid in that order.
	 */
	private static final String[] REGISTRATION_PARAMS = { "pwd", "name",
			"mobile", "deviceid" };
	private static final String[] REGISTRATION_KEYS = {
			Constants.KEY_REGISTRATION_USER_EMAIL,
			Constants.KEY_REGISTRATION_USER_NAME,
			Constants.KEY_REGISTRATION_USER_ID,
			Constants.KEY_REGISTRATION_USER_PASSWORD,
			Constants.KEY_REGISTRATION_USER_ERROR };

	private final OnTaskCompleted listener;
	private final String[] values;

	public AsyncBackgroundTask(Context context, OnTaskCompleted listener,
			String... values) {
		this.listener = listener;
		this.values = values;
	}

	@Override
	protected ArrayList<HashMap<String, String>> doInBackground(Void... params) {
		ArrayList<HashMap<String, String>> results = new ArrayList<HashMap<String, String>>();
		boolean login = Constants.LOGIN.equals(values[0]);
		String[] names = login ? LOGIN_PARAMS : REGISTRATION_PARAMS;
		String[] keys = login ? LOGIN_KEYS : REGISTRATION_KEYS;
		String parent = login ? Constants.KEY_LOGIN_PARENT
				: Constants.KEY_REGISTRATION_PARENT;
		HttpURLConnection connection = null;
		try {
			StringBuilder address = new StringBuilder(login ? Constants.LOGIN_API
					: Constants.REGISTRATION_API).append(URLEncoder.encode(values[1], "UTF-8"));
			for (int i = 0; i < names.length; i++) {
				address.append('&').append(names[i]).append('=')
						.append(URLEncoder.encode(values[i + 2], "UTF-8"));
			}
			connection = (HttpURLConnection) new URL(address.toString())
					.openConnection();
			InputStream in = connection.getInputStream();
			NodeList details = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().parse(in).getElementsByTagName(parent);
			for (int i = 0; i < details.getLength(); i++) {
				Element detail = (Element) details.item(i);
				HashMap<String, String> map = new HashMap<String, String>();
				for (String key : keys) {
					NodeList child = detail.getElementsByTagName(key);
					// A missing tag gives an empty string, so every map holds every key of the
					// chosen array; only the first matching descendant is read.
					map.put(key, child.getLength() == 0 ? "" : child.item(0)
							.getTextContent());
				}
				results.add(map);
			}
		} catch (Exception e) {
			// A partial list is dropped, so the listener gets every record or none. A failed
			// connection, an HTTP error status, bad XML or too few values all end here.
			results.clear();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return results;
	}

	@Override
	protected void onPostExecute(ArrayList<HashMap<String, String>> results) {
		listener.onTaskCompleted(results);
	}
}
