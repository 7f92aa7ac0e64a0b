package com.obsaria.facechanger.Util;

/**
 * Holds, for the whole process, where the user came to Login from.
 */
public class UserObject {

	private static UserObject instance;

	private String isFromMainActivity = "";

	public static synchronized UserObject getInstance() {
		if (instance == null) {
			instance = new UserObject();
		}
		return instance;
	}

	public String getIsFromMainActivity() {
		return isFromMainActivity;
	}

	public void setIsFromMainActivity(String isFromMainActivity) {
		this.isFromMainActivity = isFromMainActivity;
	}
}
