/*
 * Callback contract that hands a single Bitmap to its implementer.
 */
package com.obsaria.facechanger.interfacepackage;

import android.graphics.Bitmap;

public interface OnImageDownload {

	public void onBitmapDownloaded(Bitmap bmp);

}
