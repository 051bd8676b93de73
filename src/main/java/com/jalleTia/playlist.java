package com.jalleTia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

// Lists the titles "pti" of the videos that the page recorded; a tap plays the id "pid" at the same
// position.
public class playlist extends ActionBarActivity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ids and the titles "pti" are parallel arrays, so row n plays ids[n].
		final String[] ids = getIntent().getStringArrayExtra("pid");
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getIntent().getStringArrayExtra("pti")));
		list.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getBaseContext(), New_player.class);
				// If ids is shorter than the titles, a tap on a row past its end throws.
				intent.putExtra("videoid", ids[position]);
				startActivity(intent);
			}
		});
		setContentView(list);
	}
}
