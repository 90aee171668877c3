/*
 * Signs a user in with the ID typed into one field and stores the returned name and credit as the
 * single local login row. The button calls LoadUser, which shows a spinner and runs the network
 * call on a worker thread. loginUser then replaces the login table and opens Showactivity on
 * success, and the response's error_msg is posted back to the UI thread for display.
 */
package com.talnorel.appcorn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talnorel.appcorn.data.DatabaseHandler;
import com.talnorel.appcorn.data.Function;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity {
	EditText LoginID;
	Button LoginUser;
	private JSONObject user;
	private DatabaseHandler data;
	ArrayList<HashMap<String, String>> Offer;
	private Function userLogin;
	private ProgressDialog progressDialog;
	TextView ErroText,txtContact;
	/**
	 * JSON keys read from the login response; KEY_SUCCESS is only checked for presence, never for
	 * its value.
	 */
	private static String KEY_SUCCESS = "success";
	private static String KEY_NAME = "name";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		LoginID = (EditText) findViewById(R.id.edtLogin);
		LoginUser = (Button) findViewById(R.id.btnLogin);
		userLogin = new Function();
		data = new DatabaseHandler(getApplicationContext());
		Offer = new ArrayList<HashMap<String, String>>();
		ErroText = (TextView) findViewById(R.id.txterro);
		txtContact = (TextView) findViewById(R.id.txtContact);
		LoginUser.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LoadUser();
			}

		});
		txtContact.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent myIntent = new Intent(Login.this, Contact.class);
				startActivity(myIntent);
				Login.this.finish();
			}
		});
		
	}
	public void loginUser() {
		user = userLogin.loginUser(LoginID.getText().toString());
		try {
			// getString throws JSONException when "success" is absent, so a failed login skips the
			// table reset and the navigation and falls through to the catch block.
			if (user.getString(KEY_SUCCESS) != null) {
				// Clearing the table first keeps at most one login row, which getUserDetails and
				// getRowCount read as the current user.
				data.resetTablesUser();
				data.addUser(user.getString(KEY_NAME), user.getString("credit"));
				Intent myIntent = new Intent(Login.this, Showactivity.class);
				startActivity(myIntent);
				Login.this.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This runs on the worker thread in both outcomes, so LoadUser must create progressDialog
		// before it starts the thread.
		progressDialog.dismiss();
	}
	public void LoadUser() {
		Thread tdata = new Thread(new Runnable() {
			public void run() {
				loginUser();
				// Posting to ErroText moves the text update onto the UI thread; it runs after
				// loginUser has set user.
				ErroText.post(new Runnable() {
					public void run() {
						try {
							ErroText.setText(user.getString("error_msg"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("Loading data");
		progressDialog.setMessage("Please wait....");
		progressDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setProgress(0);
		progressDialog.setMax(100);
		progressDialog.show();
		// The thread is started last, after the dialog exists, because loginUser dismisses that
		// same dialog.
		tdata.start();
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			Intent myIntent = new Intent(Login.this, Showactivity.class);
			startActivity(myIntent);
			Login.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
