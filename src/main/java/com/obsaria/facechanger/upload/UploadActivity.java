package com.obsaria.facechanger.upload;

import android.app.Activity;

/**
 * The upload screen, opened after logging in from the main screen.
 */
public class UploadActivity extends Activity {
}
