/*
 * Shows the about text in a padded TextView that is the whole content view. It swaps the action
 * bar's title and home icon for a custom bar labelled About, whose image acts as a back button.
 */
package com.peltera.peltera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * ******************************************************
 * ABOUT THE APP, OPENED FROM THE HOME BAR
 * ******************************************************
 */
public class AboutActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView txt_about = new TextView(this);
		txt_about.setPadding(24, 24, 24, 24);
		txt_about.setText(R.string.about_text);
		setContentView(txt_about);

		View customNav = LayoutInflater.from(this).inflate(R.layout.custom_actionbarinside, null);
		getSupportActionBar().setCustomView(customNav);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		((TextView) customNav.findViewById(R.id.txt_home)).setText(R.string.about);
		// The bar image goes through onBackPressed, as the device back key does, so the screen
		// finishes; HomeTest checks this.
		customNav.findViewById(R.id.img_home).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}
}
