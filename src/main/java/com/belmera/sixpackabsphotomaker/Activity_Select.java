/*
 * Sets up the main menu's two buttons; each tap starts a new screen on top of this one, and the
 * menu keeps no state of its own, so nothing needs restoring when the user comes back to it.
 */
package com.belmera.sixpackabsphotomaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Main menu: starts a new photo on Page2 or opens the saved ones on Page3_MyCreation. Back
 * finishes it, which shows Exit1 beneath it.
 */
public class Activity_Select extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select);

		findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), Page2.class));
			}
		});

		findViewById(R.id.my_creation).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), Page3_MyCreation.class));
			}
		});
	}
}
