/*
 * Inflates the frontactivity layout and nothing more; Back is handled like Contact's, by starting
 * Showactivity and finishing this screen.
 */
package com.talnorel.appcorn;

// A stand-in for the Sudoku game that the Relax tab opens: the game is not in this code.
// It shows a plain screen saying so; Back returns to the main screen.

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public class FrontActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frontactivity);
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true keeps Activity's own Back handling from also finishing the screen; other
		// keys go to the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			Intent myIntent = new Intent(FrontActivity.this, Showactivity.class);
			startActivity(myIntent);
			FrontActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
