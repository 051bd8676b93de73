/*
 * Builds one line per figure. It pairs the extras v, c, s and vi by position with the first four
 * entries of stat_labels, and a missing extra leaves its value blank.
 */
package com.jalleTia;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

import com.a2z.sprit.channelview.R;

// Shows the channel's figures that the page passed to statme, each beside its label.
public class staticstics extends ActionBarActivity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] keys = { "v", "c", "s", "vi" };
		String[] labels = getResources().getStringArray(R.array.stat_labels);
		String text = "";
		// The labels array needs at least four entries, or labels[i] throws.
		for (int i = 0; i < keys.length; i++) {
			String value = getIntent().getStringExtra(keys[i]);
			text += labels[i] + ": " + (value == null ? "" : value) + "\n";
		}
		TextView view = new TextView(this);
		view.setText(text);
		setContentView(view);
	}
}
