/*
 * Shows the about-us text resource as the whole screen, inside a plain text view built in code
 * with no layout file.
 */
package com.jalleTia;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

import com.a2z.sprit.channelview.R;

public class about_us extends ActionBarActivity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(R.string.about_us);
		setContentView(text);
	}
}
