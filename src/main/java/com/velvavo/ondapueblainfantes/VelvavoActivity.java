/*
 * Info screen that shows a fixed layout and registers itself globally once its options menu is
 * built.
 */
package com.velvavo.ondapueblainfantes;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class VelvavoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_velvavo2);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Registers this activity so MainActivity can finish it later.
	    Globales.velvavoActivity=this;
		// Returning true lets the menu show, though nothing is inflated into it.
		return true;
	}

}
