/*
 * Main screen: each launch is passed to AppRater, and the upload button records that Login was
 * reached from here before opening it.
 */
package com.obsaria.facechanger.paint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obsaria.facechanger.R;
import com.obsaria.facechanger.Util.UserObject;
import com.obsaria.facechanger.upload.Constants;
import com.obsaria.facechanger.upload.Login;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		AppRater.app_launched(this);

		findViewById(R.id.bt_upload).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Login reads this flag: with it set, a successful login opens
						// UploadActivity rather than just finishing, as AccountTest checks.
						UserObject.getInstance().setIsFromMainActivity(
								Constants.FROM_MAIN_ACTIVITY);
						startActivity(new Intent(MainActivity.this, Login.class));
					}
				});
	}
}
