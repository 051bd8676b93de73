/*
 * Shows the feedback form. Its send handler reads the message box and refuses an empty text with a
 * short toast. Otherwise it hands the subject and text to any app that accepts plain-text sends.
 */
package com.jalleTia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.a2z.sprit.channelview.R;

// Sends the typed message through a mail app.
public class feedback extends ActionBarActivity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
	}

	// The Send button's android:onClick.
	public void send(View view) {
		String message = ((EditText) findViewById(R.id.message)).getText().toString();
		// Whitespace counts as text, so only a zero-length message is refused.
		if (message.length() == 0) {
			Toast.makeText(getBaseContext(), R.string.feedback_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent email = new Intent(Intent.ACTION_SEND);
		email.setType("text/plain");
		email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject));
		email.putExtra(Intent.EXTRA_TEXT, message);
		startActivity(email);
	}
}
