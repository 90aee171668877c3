/*
 * Shows the contact screen, where tapping the mail text starts a mail app with the contact_mail
 * string as recipient.
 */
package com.talnorel.appcorn;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

public class Contact extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact);
		TextView txtmail = (TextView) findViewById(R.id.txtmail);
		txtmail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.contact_mail)));
				startActivity(mail);
			}
		});
	}
	/**
	 * Back starts Showactivity and finishes this screen, so Back always leads to Showactivity
	 * whatever opened Contact. Returning true stops the default Back handling from also running,
	 * and all other keys fall through to Activity.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			Intent myIntent = new Intent(Contact.this, Showactivity.class);
			startActivity(myIntent);
			Contact.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
