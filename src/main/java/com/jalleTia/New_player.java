package com.jalleTia;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.webkit.WebView;

// Plays the video whose id comes as the extra "videoid" in its embed page.
public class New_player extends ActionBarActivity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// The embed page needs JavaScript to play.
		webView.getSettings().setJavaScriptEnabled(true);
		setContentView(webView);
		// A missing extra is joined as the text "null", which then becomes the embed id.
		webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("videoid"));
	}
}
