/*
 * Shows the offers stored locally for one network, filtered to the user's country, and opens a
 * chosen offer's link in a browser. onCreate reads the network position and country code from the
 * "MyPackage" bundle, loads that network's offers from DatabaseHandler, and copies the matching
 * rows into four parallel lists that share one index per offer. Tapping an offer first checks the
 * stored login through getRowCount, so a user who is not logged in gets a dialog instead of the
 * link.
 */
package com.talnorel.appcorn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnorel.appcorn.data.DatabaseHandler;
import com.talnorel.appcorn.data.LazyAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class ListOff extends Activity{
	private DatabaseHandler getOff;
	/**
	 * Parallel lists: index i in each list holds one field of the same offer, so all four must
	 * always be appended together and in the same order.
	 */
	private ArrayList<String> image = null, name = null, rateoff = null,linkoff = null ;
	private ArrayList<HashMap<String, String>> offers;
	private LazyAdapter adapter;
	private String ccode;
	private TextView txtctshow,nooffer,tryagain;
	private ListView list;
	String url = "http://offers.example/playsolo.php?id=";
	private int netID= 0;  
	public void onCreate (Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.listoff);
		name = new ArrayList<String>();
		image = new ArrayList<String>();
		rateoff = new ArrayList<String>();
		linkoff = new ArrayList<String>();
		
		getOff = new  DatabaseHandler(getApplicationContext());
		list = (ListView) findViewById(R.id.ListOff);
	
		
		txtctshow = (TextView) findViewById(R.id.txtctshow);
		nooffer = (TextView) findViewById(R.id.Nooffer);
		tryagain = (TextView) findViewById(R.id.tryagain);
		
		Bundle myBundle = this.getIntent().getBundleExtra("MyPackage");
		netID = myBundle.getInt("position");
		ccode = myBundle.getString("Ccode");
		txtctshow.setText("Your Country :     " + ccode);
		
		image.clear();
		name.clear();
		linkoff.clear();
		rateoff.clear();
		
		offers = getOff.getAllOffer(netID);
		for (int i = 0; i< offers.size(); i++){
			// The country match ignores case, so a stored "us" matches a ccode of "US"; rows for
			// other countries are skipped entirely.
			if (offers.get(i).get("countryOff").compareToIgnoreCase(ccode) == 0) {
				image.add(offers.get(i).get("Image"));
				name.add(offers.get(i).get("NameOff"));
				linkoff.add(offers.get(i).get("LinkOff"));
				rateoff.add(offers.get(i).get("RateOff"));
			}
		}
		// An empty list means no row for this network carried the user's country; in that case the
		// list view never gets an adapter or a click listener.
		if (name.size() == 0) {
			nooffer.setText("No offers available or ip address have been used");
			tryagain.setText("Unfortunately we have no offers available at this time. Please try again later");
		}
		else {
			// The adapter receives image, name and rate in the same order as linkoff, which is why
			// the clicked position can index linkoff directly below.
			adapter = new LazyAdapter(this ,image,name, rateoff);
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long id) {
					// A count of 0 means no real login is stored, so the link is withheld and the
					// login dialog is shown instead.
					if (getOff.getRowCount()== 0){
						AlertDialog myAlertDialog = taoMotAlertDialog();
						myAlertDialog.show();
					}
					else {
						// The offer's link value is appended unchanged to url; for example, a link
						// of "42" opens url with 42 at the end.
						Intent viewBrowser = new Intent(Intent.ACTION_VIEW,Uri.parse(url+ linkoff.get(position) ));
						startActivity(viewBrowser);
					}
				}

			}); 
		}
	}
	/**
	 * Builds a dialog that cannot be dismissed by touching outside it: Login opens the Login
	 * screen and closes this one, the neutral button only closes the dialog, and Exit finishes
	 * this activity.
	 */
	private AlertDialog taoMotAlertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle( "Please Login..");
		builder.setMessage("You must login..!");
		builder.setCancelable(false);
		
		builder.setPositiveButton("Login", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent myIntent = new Intent(ListOff.this, Login.class);
				startActivity(myIntent);
				ListOff.this.finish();
			}
		});
		builder.setNeutralButton("Cancle", null);
		
		builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ListOff.this.finish();
			}
		});
		AlertDialog dialog = builder.create();
		return dialog;
	}
	/**
	 * Back starts Showactivity explicitly and finishes this activity instead of popping the back
	 * stack; all other keys fall through to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			Intent myIntent = new Intent(ListOff.this, Showactivity.class);
			startActivity(myIntent);
			ListOff.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
