/*
 * Callback contract delivering a list of string-to-string maps on completion.
 */
package com.obsaria.facechanger.interfacepackage;

import java.util.ArrayList;
import java.util.HashMap;

public interface OnTaskCompleted
{
	public void onTaskCompleted(ArrayList<HashMap<String, String>> Images);
}
