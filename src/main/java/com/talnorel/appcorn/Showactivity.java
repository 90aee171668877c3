/*
 * Runs the app's main tabbed screen: a network list read from the local DatabaseHandler store, a
 * credit balance label, buttons that spend credits, and links to other screens. On first launch,
 * when no network rows are stored, loadData fetches networks and offers through Function on a
 * worker thread, Listnet stores them along with a Guest user, and showNet then fills the list on
 * the UI thread. Tapping a network runs LoadCcode, whose worker looks up the device's ip and
 * category rules and opens ListOff with a position and a country code. Every background job shares
 * the single progressDialog field: it is shown on the UI thread before the worker starts, and the
 * worker dismisses it.
 */
package com.talnorel.appcorn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.talnorel.appcorn.data.DatabaseHandler;
import com.talnorel.appcorn.data.Function;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Showactivity extends Activity {
	private ListView lvnet;
	
	/**
	 * Rows from data.getAllNet(), reloaded on each list tap so the tapped position maps to a
	 * stored row with a "cat" value.
	 */
	private ArrayList<HashMap<String, String>> arraynet;
	private JSONArray ListNet;
	private JSONObject Net,Listnet;
	private Button btngetdata;
	private ImageView imaonepiece,imasudoku,imapoint,imacontact1,imacontact2,ima1pp,ima2pp,ima5pp,ima10pp;
	private ImageButton howwork;
    private TextView txtpointerr;
	private Animation slide_in_left, slide_out_right;
	private ImageSwitcher lisimage;
	/**
	 * Prefix for the chapter address; the chapter dialog appends the typed text and then
	 * "-english/".
	 */
	String UrlOnepiece = "http://www.onlineonepiece.com/one-piece-";
	private String cat;
	/**
	 * Index into the local resources array of the picture the switcher shows; the howwork button
	 * advances it and wraps back to 0.
	 */
	private int curIndex;
	/**
	 * Shared by LoadCcode, loadDataPB and loadData; each replaces it before starting its worker,
	 * and the worker dismisses whichever dialog is current.
	 */
	private ProgressDialog progressDialog;
	private Function getdataPB;
	private DatabaseHandler data;
	private SimpleAdapter adapter;
	/**
	 * Backing list for the network ListView adapter; showNet clears and refills it with one
	 * "NameNet" entry per stored network.
	 */
	private ArrayList<HashMap<String, String>> array;
	/**
	 * IP and Ccode are set by getcountry from the lookup reply; pointautho holds the balance text
	 * that loadDataPB shows, taken either from the server or from the stored fallback.
	 */
	private String IP,Ccode,pointautho;
	/**
	 * Category values from the lookup reply; getcountry appends to this list and checks the tapped
	 * cat against it.
	 */
	private ArrayList<String> CatL;
	private TextView yourpoin;
	private TabHost tab;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, so the no-title
		// and fullscreen settings come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		tab=(TabHost)findViewById(android.R.id.tabhost);
		yourpoin=(TextView)findViewById(R.id.txtyoutpoint);
		// Created once here and shared by every listener and worker thread below.
		data = new DatabaseHandler(getApplicationContext());
		array = new ArrayList<HashMap<String, String>>();
		arraynet=new ArrayList<HashMap<String,String>>();
		lvnet=(ListView)findViewById(R.id.net);
		CatL=new ArrayList<String>();
		getdataPB=new Function();
		btngetdata=(Button)findViewById(R.id.btnload);
		imapoint=(ImageView)findViewById(R.id.imageLoad);
		imacontact1 = (ImageView) findViewById(R.id.imageView1);
		imacontact2 = (ImageView) findViewById(R.id.imageView2);
		howwork = (ImageButton) findViewById(R.id.imageButton1);
		lisimage = (ImageSwitcher) findViewById(R.id.imageswitcher);
		txtpointerr=(TextView)findViewById(R.id.txterrorpp);
		ima1pp=(ImageView)findViewById(R.id.imapp1);
		ima2pp=(ImageView)findViewById(R.id.imapp2);
		ima5pp=(ImageView)findViewById(R.id.imapp5);
		ima10pp=(ImageView)findViewById(R.id.imapp10);
		
		slide_in_left = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
		slide_out_right = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
	
		final int resources[] = { R.drawable.pic1,R.drawable.pic2,R.drawable.pic3};

		lisimage.setInAnimation(slide_in_left);
		lisimage.setOutAnimation(slide_out_right);

		// The switcher needs a factory for its child views before setImageResource is called; each
		// child fills the frame and scales its picture to fit.
		lisimage.setFactory(new ViewSwitcher.ViewFactory() {
		
		
			public View makeView() {
				ImageView imageView = new ImageView(Showactivity.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				imageView.setLayoutParams(params);
				return imageView;
			}
		});

		curIndex = 0;
		lisimage.setImageResource(resources[curIndex]);

		// Cycle through the "how it works" pictures, wrapping around at the end
		howwork.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// With three pictures, a tap at index 2 resets to 0; at index 0 or 1 the
				// pre-increment moves to 1 or 2 before loading.
				if (curIndex == resources.length - 1) {
					curIndex = 0;
					lisimage.setImageResource(resources[curIndex]);
				} else {
					lisimage.setImageResource(resources[++curIndex]);

				}

			}
		});
		// Both contact images open Contact and finish this screen, so pressing back does not
		// return here.
		imacontact1.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent myIntent = new Intent(Showactivity.this, Contact.class);
				startActivity(myIntent);
				finish();		
			}
		});
		imacontact2.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent myIntent = new Intent(Showactivity.this, Contact.class);
				startActivity(myIntent);
				finish();		
			}
		});
		
		// Each amount button follows the same steps: with no stored user, ask to log in; otherwise
		// compare stored credits with the price (40 credits for 1, 80 for 2, 200 for 5, 400 for
		// 10) and, if there are enough, open a confirm dialog.
		ima1pp.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(data.getRowCount()==0){
					AlertDialog myAlertDialog = taoMotAlertDialog();
					myAlertDialog.show();
				
				} else {
					HashMap<String, String> user=data.getUserDetails();
					data.close();
					// Example: 30 stored credits is below 40, so only the error text changes and
					// no dialog opens.
					if(Integer.parseInt(user.get("credits"))<40){
						txtpointerr.setText("Not enough credits..!!");
					} else {
						final Dialog dialog1pp = new Dialog(Showactivity.this);
						dialog1pp.setContentView(R.layout.customdialogmoney);
						dialog1pp.setTitle("Confirm");
						dialog1pp.show();
						final EditText edtpaypal= (EditText) dialog1pp.findViewById(R.id.edtEmail);
						ImageView ima1ppa=(ImageView)dialog1pp.findViewById(R.id.imapaypal);
						Button btnchoose1=(Button)dialog1pp.findViewById(R.id.btngetpp);
						TextView txtpp1a=(TextView)dialog1pp.findViewById(R.id.txtpaypal);
						ima1ppa.setImageResource(R.drawable.pp1);
						txtpp1a.setText("You Choose 1$..");
						// Confirming rereads the user, subtracts the price, rewrites the user row
						// with the new total, and sends the name, amount and typed address through
						// getdataPB.request. Example: 150 credits becomes 110, shown as the name
						// followed by "110 (credits)".
						btnchoose1.setOnClickListener(new OnClickListener() {
							
							public void onClick(View v) {
								HashMap<String, String> user=data.getUserDetails();
								int temp=Integer.parseInt(user.get("credits"))-40;
								String temp2=Integer.toString(temp);
								yourpoin.setText(user.get("name")+"  "+temp2+" (credits)");
								yourpoin.setTextScaleX(2);
								yourpoin.setTextSize(10);
								// The user table is emptied before addUser so that only one user
								// row remains for getUserDetails to read.
								data.resetTablesUser();
								data.addUser(user.get("name"), temp2);
								data.close();
								getdataPB.request(user.get("name"), "1", edtpaypal.getText().toString());
								dialog1pp.dismiss();
							}
						});
						
					}
					
				}
			}
		});
		
		ima2pp.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(data.getRowCount()==0){
					AlertDialog myAlertDialog = taoMotAlertDialog();
					myAlertDialog.show();
				
				} else {
					HashMap<String, String> user=data.getUserDetails();
					data.close();
					// Same flow with an 80 credit price; confirming with 150 credits leaves 70.
					if(Integer.parseInt(user.get("credits"))<80){
						txtpointerr.setText("Not enough credits..!!");
					}else {
						
							final Dialog dialog2pp = new Dialog(Showactivity.this);
							dialog2pp.setContentView(R.layout.customdialogmoney);
							dialog2pp.setTitle("Confirm");
							dialog2pp.show();
							final EditText edtpaypal= (EditText) dialog2pp.findViewById(R.id.edtEmail);
							ImageView ima1ppa=(ImageView)dialog2pp.findViewById(R.id.imapaypal);
							Button btnchoose1=(Button)dialog2pp.findViewById(R.id.btngetpp);
							TextView txtpp1a=(TextView)dialog2pp.findViewById(R.id.txtpaypal);
							ima1ppa.setImageResource(R.drawable.pp2);
							txtpp1a.setText("You Choose 2$..");
							btnchoose1.setOnClickListener(new OnClickListener() {
								
								public void onClick(View v) {
									HashMap<String, String> user=data.getUserDetails();
									int temp=Integer.parseInt(user.get("credits"))-80;
									String temp2=Integer.toString(temp);
									yourpoin.setText(user.get("name")+"  "+temp2+" (credits)");
									yourpoin.setTextScaleX(2);
									yourpoin.setTextSize(10);
									data.resetTablesUser();
									data.addUser(user.get("name"), temp2);
									data.close();
									getdataPB.request(user.get("name"), "2", edtpaypal.getText().toString());
									dialog2pp.dismiss();
								}
							});
							
								
					}
					
				}
			}
		});
		
		ima5pp.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(data.getRowCount()==0){
					AlertDialog myAlertDialog = taoMotAlertDialog();
					myAlertDialog.show();
				
				} else {
					HashMap<String, String> user=data.getUserDetails();
					data.close();
					// Same flow with a 200 credit price for the 5 button.
					if(Integer.parseInt(user.get("credits"))<200){
						txtpointerr.setText("Not enough credits..!!");
					}else {
						
							final Dialog dialog5pp = new Dialog(Showactivity.this);
							dialog5pp.setContentView(R.layout.customdialogmoney);
							dialog5pp.setTitle("Confirm");
							dialog5pp.show();
							final EditText edtpaypal= (EditText) dialog5pp.findViewById(R.id.edtEmail);
							ImageView ima1ppa=(ImageView)dialog5pp.findViewById(R.id.imapaypal);
							Button btnchoose1=(Button)dialog5pp.findViewById(R.id.btngetpp);
							TextView txtpp1a=(TextView)dialog5pp.findViewById(R.id.txtpaypal);
							ima1ppa.setImageResource(R.drawable.pp5);
							txtpp1a.setText("You Choose 5$..");
							btnchoose1.setOnClickListener(new OnClickListener() {
								
								public void onClick(View v) {
									HashMap<String, String> user=data.getUserDetails();
									int temp=Integer.parseInt(user.get("credits"))-200;
									String temp2=Integer.toString(temp);
									yourpoin.setText(user.get("name")+"  "+temp2+" (credits)");
									yourpoin.setTextScaleX(2);
									yourpoin.setTextSize(10);
									data.resetTablesUser();
									data.addUser(user.get("name"), temp2);
									data.close();
									getdataPB.request(user.get("name"), "5", edtpaypal.getText().toString());
									dialog5pp.dismiss();
								}
							});
					}
				}
			}
		});
		
		ima10pp.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(data.getRowCount()==0){
					AlertDialog myAlertDialog = taoMotAlertDialog();
					myAlertDialog.show();
				
				} else {
					HashMap<String, String> user=data.getUserDetails();
					data.close();
					// Same flow with a 400 credit price; exactly 400 credits passes the check, and
					// confirming leaves 0.
					if(Integer.parseInt(user.get("credits"))<400){
						txtpointerr.setText("Not enough credits..!!");
					}else {
						
							final Dialog dialog10pp = new Dialog(Showactivity.this);
							dialog10pp.setContentView(R.layout.customdialogmoney);
							dialog10pp.setTitle("Confirm");
							dialog10pp.show();
							final EditText edtpaypal= (EditText) dialog10pp.findViewById(R.id.edtEmail);
							ImageView ima1ppa=(ImageView)dialog10pp.findViewById(R.id.imapaypal);
							Button btnchoose1=(Button)dialog10pp.findViewById(R.id.btngetpp);
							TextView txtpp1a=(TextView)dialog10pp.findViewById(R.id.txtpaypal);
							ima1ppa.setImageResource(R.drawable.pp10);
							txtpp1a.setText("You Choose 10$..");
							btnchoose1.setOnClickListener(new OnClickListener() {
								
								public void onClick(View v) {
									HashMap<String, String> user=data.getUserDetails();
									int temp=Integer.parseInt(user.get("credits"))-400;
									String temp2=Integer.toString(temp);
									yourpoin.setText(user.get("name")+"  "+temp2+" (credits)");
									yourpoin.setTextScaleX(2);
									yourpoin.setTextSize(10);
									data.resetTablesUser();
									data.addUser(user.get("name"), temp2);
									data.close();
									getdataPB.request(user.get("name"), "10", edtpaypal.getText().toString());
									dialog10pp.dismiss();
								}
							});
						}
				}
			}
		});
		
		
		// Allow network calls on the main thread
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
			{
				// Applied only on versions newer than Gingerbread; permitAll lifts every
				// StrictMode thread check for the UI thread.
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
			 }
		
		
		// The tabs are built and the middle one is styled before the change listener is attached,
		// so loadTabs has to style that first selection itself.
		loadTabs();
		tab.setOnTabChangedListener(new OnTabChangeListener() {
			
			
			public void onTabChanged(String tabId) {
				// The selected tab's indicator gets the black background and the other two get
				// nen; the ids match those given in loadTabs.
				if(tabId.equals("tab01")) {
					tab.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.black);
					tab.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.nen);
					tab.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.nen);
				} else if(tabId.equals("tab02")) {
					tab.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.black);
					tab.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.nen);
					tab.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.nen);
				}else if(tabId.equals("tab03")) {
					tab.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.black);
					tab.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.nen);
					tab.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.nen);
				}
				
			}
		});
		
		// With no stored networks, both tables are emptied and a fresh fetch runs; otherwise the
		// list is built from stored rows without any network call.
		if(data.getRowCountNet()==0){
			data.resetTables();
			data.resetTablesUser();
			loadData();
		}
		else {
			showNet();
		}
		
		lvnet.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is looked up in getAllNet's row order, which is the same row count
				// showNet used to build the labels Net1, Net2 and so on.
				arraynet=data.getAllNet();
				cat = arraynet.get(position).get("cat");
				LoadCcode();
				}
	
		});		
		imaonepiece = (ImageView) findViewById(R.id.ImaonePiece);
		imasudoku = (ImageView) findViewById(R.id.ImaSudoku);
		imaonepiece.setOnClickListener(new OnClickListener() {
		
		
			public void onClick(View v) {
				final Dialog dialog = new Dialog(Showactivity.this);
				dialog.setContentView(R.layout.customdialog);
				dialog.setTitle("Choose chapters");
				dialog.show();
				final EditText chapter = (EditText) dialog.findViewById(R.id.edtnumberchap);
				Button btnchoose = (Button) dialog.findViewById(R.id.btnchoose);
				btnchoose.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						// Example: typing 12 opens the prefix followed by "12-english/" in
						// whatever app handles ACTION_VIEW; the typed text is not checked.
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlOnepiece +chapter.getText()+"-english/"));
						startActivity(intent);
						dialog.dismiss();
					}
				});
				
			}
		});
		imasudoku.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Opens FrontActivity and finishes this screen.
				Intent myIntent = new Intent(Showactivity.this, FrontActivity.class);
				startActivity(myIntent);
				finish();						
			}
		});
		btngetdata.setOnClickListener(new OnClickListener() {
			
			
			public void onClick(View v) {
					// Runs resetTables before refetching, the same order used on first launch;
					// Listnet then adds a Guest user row after its inserts.
					data.resetTables();
					loadData();
			}
		});
		
		imapoint.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Refreshing the balance needs a stored user; without one, the login prompt is
				// shown instead.
				if(data.getRowCount()==0){
					AlertDialog myAlertDialog = taoMotAlertDialog();
					myAlertDialog.show();
				
				} else {
					loadDataPB();
				}
				
			}
		});
		
	}
	
	/**
	 * Shows the spinner, then runs getcountry on a new thread so the lookups stay off the UI
	 * thread; cat must already be set, as the list item click does.
	 */
	public void LoadCcode(){
		Thread tdata=new Thread(new Runnable() {
			
		
			public void run() {
				getcountry();
			}
		});
		
		progressDialog = new ProgressDialog(Showactivity.this);
		progressDialog.setTitle("Loading data");
		progressDialog.setMessage("Please wait....");
		progressDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setProgress(0);
		progressDialog.setMax(100);
		progressDialog.show();
		tdata.start();
		
	}
	
	/**
	 * Runs on the LoadCcode worker. It reads ip and country_code, then fetches the ipaddinfo array
	 * for that ip; the allow flag is taken only from the array's first entry.
	 */
	public void getcountry(){
		JSONObject country=getdataPB.getIP();
		JSONArray ArrResult;
		try {
			IP=country.getString("ip");
			Ccode=country.getString("country_code");
			ArrResult = getdataPB.getipadd(IP).getJSONArray("ipaddinfo");
			JSONObject allow=ArrResult.getJSONObject(0);
			Log.e("allow", Integer.toString(allow.getInt("allow")));
			// With allow 0, every entry's cat is collected, and if the tapped cat is among them,
			// ListOff gets position 999 instead of the category. Example: cats "3" and "7" with
			// "7" tapped sends 999, while "4" tapped sends 4. Any other allow value always sends
			// the parsed cat.
			if(allow.getInt("allow")==0) {
				for(int i=0;i<ArrResult.length();i++){
				 JSONObject temp=ArrResult.getJSONObject(i);
				 CatL.add(temp.getString("cat"));
				}
				if(CatL.contains(cat)) {
						Intent myIntent = new Intent(this, ListOff.class);
						Bundle sendBundle = new Bundle();
						sendBundle.putInt("position", 999);
						sendBundle.putString("Ccode", Ccode);
						myIntent.putExtra("MyPackage", sendBundle);
						startActivity(myIntent);
						finish();
				} 
				else
				{
						Intent myIntent = new Intent(this, ListOff.class);
						Bundle sendBundle = new Bundle();
						// cat must be numeric text here, because parseInt throws
						// NumberFormatException on anything else, and the JSONException handler
						// does not catch that.
						sendBundle.putInt("position", Integer.parseInt(cat));
						sendBundle.putString("Ccode", Ccode);
						myIntent.putExtra("MyPackage", sendBundle);
						startActivity(myIntent);
						finish();
				}
			} else {
				Intent myIntent = new Intent(this, ListOff.class);
				Bundle sendBundle = new Bundle();
				sendBundle.putInt("position", Integer.parseInt(cat));
				sendBundle.putString("Ccode", Ccode);
				myIntent.putExtra("MyPackage", sendBundle);
				startActivity(myIntent);
				finish();
			}
			// Reached after finish() has been requested; the dialog is dismissed on both the
			// success path and the JSON error path.
			progressDialog.dismiss();
		} catch (JSONException e) {
			e.printStackTrace();
			progressDialog.dismiss();
		}
		
			
	}
	public  void loadTabs(){
			// setup() must run before addTab because this TabHost is found with findViewById
			// rather than hosted by a TabActivity.
			tab.setup();
			TabHost.TabSpec spec;
		
			spec=tab.newTabSpec("tab01");
			spec.setContent(R.id.tab1);
			spec.setIndicator("Contact");
			tab.addTab(spec);
			
			spec=tab.newTabSpec("tab02");
			spec.setContent(R.id.tab2);
			spec.setIndicator("Get Point");
			
			tab.addTab(spec);
			
			spec=tab.newTabSpec("tab03");
			spec.setContent(R.id.tab3);
			spec.setIndicator("Relax");
			tab.addTab(spec);
			
			// The Get Point tab starts selected, so only it gets the black background; all three
			// indicators share the height 65 and the same title styling.
			tab.setCurrentTab(1);
			tab.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.black);
			tab.getTabWidget().getChildAt(1).getLayoutParams().height = 65;
			// Each title is found by android.R.id.title inside the default indicator view of its
			// tab.
			TextView x=(TextView)tab.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
			x.setTextColor(Color.parseColor("#FEF5FF"));
			x.setTextSize(6);
			x.setTextScaleX(2);
			tab.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.nen);
			tab.getTabWidget().getChildAt(0).getLayoutParams().height = 65;
			TextView y=(TextView)tab.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
			y.setTextColor(Color.parseColor("#FEF5FF"));
			y.setTextSize(6);
			y.setTextScaleX(2);
			tab.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.nen);
			tab.getTabWidget().getChildAt(2).getLayoutParams().height = 65;
			TextView k=(TextView)tab.getTabWidget().getChildAt(2).findViewById(android.R.id.title);
			k.setTextColor(Color.parseColor("#FEF5FF"));
			k.setTextSize(6);
			k.setTextScaleX(2);
			
			
	}
	/**
	 * Labels come only from the row count, not from stored names: with 3 stored networks, the list
	 * shows Net1, Net2 and Net3.
	 */
	public void showNet() {
		array.clear();
		for (int i=0;i<data.getRowCountNet();i++) {
		
				HashMap<String, String> netname = new HashMap<String, String>();
				netname.put("NameNet", "Net"+(i + 1));
				array.add(netname);
			
		}
		data.close();
		String[] from = { "NameNet"};
		int[] to = { R.id.Nameoff };

		adapter = new SimpleAdapter(this, array, R.layout.customlayoutoff, from,
				to);

		adapter.notifyDataSetChanged();
		lvnet.setAdapter(adapter);
		// Also refreshes the balance label as the name followed by the stored credits, for example
		// "Guest  0 (credits)" right after Listnet.
		HashMap<String, String> userdt=data.getUserDetails();
		yourpoin.setText(userdt.get("name")+ "  "+ userdt.get("credits")+" (credits)");
		yourpoin.setTextScaleX(2);
		yourpoin.setTextSize(10);
		
	}
	/**
	 * Runs getPoint off the UI thread, then posts the label update back through yourpoin.post,
	 * because views may only be changed on the UI thread.
	 */
	public void loadDataPB(){
		Thread tdata=new Thread(new Runnable() {
			
		
			public void run() {
				getPoint();
				yourpoin.post(new Runnable() {
					
					
					public void run() {
						// pointautho is the server's credit or, after a JSON error, the stored
						// credit, so the label always receives a value.
						yourpoin.setText(data.getUserDetails().get("name")+"  "+pointautho+" (credits)");
						yourpoin.setTextScaleX(2);
						yourpoin.setTextSize(10);
					}
				});
			}
		});
		progressDialog = new ProgressDialog(Showactivity.this);
		progressDialog.setTitle("Loading data");
		progressDialog.setMessage("Please wait....");
		progressDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setProgress(0);
		progressDialog.setMax(100);
		progressDialog.show();
		tdata.start();
	}
	/**
	 * Fetching and storing happen on the worker; showNet is posted to the list view so the adapter
	 * is built on the UI thread after Listnet returns.
	 */
	public void loadData(){
		Thread tdata=new Thread(new Runnable() {
			
			
			public void run() {
				Listnet();
				lvnet.post(new Runnable() {
	
					
					public void run() {
						showNet();
						
						
					}
				});
			}
		});
		progressDialog = new ProgressDialog(Showactivity.this);
		progressDialog.setTitle("Loading data");
		progressDialog.setMessage("Please wait....");
		progressDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setProgress(0);
		progressDialog.setMax(100);
		progressDialog.show();
		tdata.start();
	}
	/**
	 * Runs on the loadData worker. It stores each "net" entry's name and cat, then the six fields
	 * of each "offer" entry, and finally a Guest user with 0 credits.
	 */
	public void Listnet(){
		
		Listnet=getdataPB.getDataNet();
		JSONObject listo=getdataPB.getDataOffer();
		try {
		    ListNet=Listnet.getJSONArray("net");
		    	for(int i=0;i<ListNet.length();i++)
		    	{
		    	Net=ListNet.getJSONObject(i);
		    	data.addNet(Net.getString("name"), Net.getString("cat"));
		    	}
		    	JSONArray Offlist=listo.getJSONArray("offer");
		    	for(int i=0;i<Offlist.length();i++){
		    		JSONObject temp=Offlist.getJSONObject(i);
		    		data.addOffer(temp.getString("name"),temp.getString("image"),temp.getString("id"),temp.getString("rate"),temp.getString("country"),temp.getString("netID"));
		    	}
		    	data.addUser("Guest", "0");
		    	data.close();
		    	progressDialog.dismiss();
		} catch (JSONException e) {
			e.printStackTrace();
			progressDialog.dismiss();
		}
		
	}

	/**
	 * Asks the server for the credit of the stored user's name and, on success, replaces the
	 * single user row with the returned name and credit.
	 */
	public void getPoint(){
		HashMap<String, String> user=data.getUserDetails();
		JSONObject point=getdataPB.getPoint(user.get("name"));
		
		try {
			pointautho=point.getString("credit");
			String name=point.getString("name");
			data.resetTablesUser();
			data.addUser(name,pointautho);
			progressDialog.dismiss();
			
		} catch (JSONException e) {
			e.printStackTrace();
			// On a malformed reply, the stored credits become the value loadDataPB shows, and the
			// user row is left unchanged.
			pointautho=user.get("credits");
			progressDialog.dismiss();
		}
		
	}
	/**
	 * Builds the login prompt used whenever no user row exists: Login opens Login and finishes
	 * this screen, the neutral button only dismisses the prompt, and Exit finishes this screen.
	 */
	private AlertDialog taoMotAlertDialog() {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle("Please Login..");
		ad.setMessage("You must login..!");
		// Back presses and outside taps cannot close the prompt, so the user must pick one of the
		// three buttons.
		ad.setCancelable(false);
		
		ad.setPositiveButton("Login",
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent myIntent = new Intent(Showactivity.this, Login.class);
				startActivity(myIntent);
				finish();	
			}
		});
		ad.setNeutralButton("Cancle", null);
		ad.setNegativeButton("Exit",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
			}
		});
		
		AlertDialog dialog = ad.create();
		return dialog;
	}

}
