/*
 * Callback contract delivering two string values through one completion method.
 */
package com.obsaria.facechanger.interfacepackage;

public interface OnImageDetailsTaskCompleted {

	public void onTaskCompleted(String TypeAddress, String categoryAddress);

}
