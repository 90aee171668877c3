/*
 * Runs the app end to end under Robolectric. Each test launches the launcher activity through
 * Start, clicks views, opens started intents by hand, and checks texts, list rows, dialogs and the
 * DatabaseHandler tables. A new OfferServer is built from stubs/data.json before each test, so a
 * test may edit server.data to change what the app receives without affecting other tests. The
 * private helpers chain screens the way a user would, checking along the way which activity was
 * started. Replies from background threads are waited for with Start.await, not with fixed delays.
 */
package com.talnorel.appcorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.talnorel.appcorn.data.DatabaseHandler;
import com.talnorel.appcorn.stubs.OfferServer;
import com.talnorel.appcorn.stubs.Start;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** What the app does, run from the launcher screen against the stub, as a user would. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * The app's next request sees edits to server.data, because the server answers from this live
	 * object.
	 */
	private OfferServer server;

	@Before
	public void startServer() throws Exception {
		server = new OfferServer(OfferServer.readData("stubs/data.json"));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void firstStartLoadsNetworksAndOffersAsGuest() throws Exception {
		Activity main = Start.launch();
		// With no stored user the header shows Guest and 0. The double space is part of the
		// expected text.
		assertEquals("Guest  0 (credits)", text(main, R.id.txtyoutpoint));
		assertRows(main, "Net1", "Net2", "Net3");
		DatabaseHandler db = new DatabaseHandler(main);
		// The first load is expected to store five rows for getRowCountOff. getRowCount stays 0
		// until a login adds the user, as loginStoresTheUser shows.
		assertEquals(5, db.getRowCountOff());
		assertEquals(0, db.getRowCount());

		// a fresh install whose first load gets incomplete data: the spinner closes, the login is asked for
		db.resetTables();
		db.resetTablesUser();
		// Removing cat from the second network is enough to make the reply incomplete. The change
		// lasts only for this test.
		server.data.getJSONArray("net").getJSONObject(1).remove("cat");
		main = Start.launch();
		// The latest dialog is the loading spinner, and it must be closed even though the load
		// failed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		main.findViewById(R.id.imageLoad).performClick();
		assertEquals("Please Login..", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void reloadShowsEachNetworkOnceFromTheServer() throws Exception {
		Activity main = Start.launch();
		// This network exists only on the server, so it can appear only if the reload fetches it.
		server.data.getJSONArray("net").put(new JSONObject().put("name", "Delta Offers").put("cat", "4"));
		ListView net = main.findViewById(R.id.net);
		ListAdapter before = net.getAdapter();
		main.findViewById(R.id.btnload).performClick();
		// The load ends when the ListView holds a new adapter object, so the test waits for the
		// reference to change.
		Start.await(() -> net.getAdapter() != before);
		// Four rows, not seven, so reloading does not list the earlier networks twice. The new row
		// shows Net4 although its name is Delta Offers, so the row text does not come from the
		// name field.
		assertRows(main, "Net1", "Net2", "Net3", "Net4");
		// Still 5 after the reload, so stored rows are not duplicated.
		assertEquals(5, new DatabaseHandler(main).getRowCountOff());
	}

	@Test
	public void networkShowsItsOffersForTheCountry() {
		// network 1 has three offers: two for US, where this address is, one for VN
		Activity list = openNetwork(Start.launch(), 0);
		// OfferServer's /ip2c.php looks up the loopback address that the request arrives from.
		assertEquals("Your Country :     US", text(list, R.id.txtctshow));
		ListView offers = list.findViewById(R.id.ListOff);
		assertEquals(2, offers.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			// A null convertView makes getView inflate a fresh row each time, so no row's text
			// leaks into the next check.
			View row = offers.getAdapter().getView(i, null, offers);
			assertEquals(i == 0 ? "Install Puzzle Town" : "Try Music Box", text(row, R.id.txtnameoff));
			assertEquals(i == 0 ? "20" : "35", text(row, R.id.txtrateoff));
			ImageView image = row.findViewById(R.id.imaoff);
			// Images arrive on LazyAdapter's loader threads, so the test waits for the drawable
			// instead of checking at once.
			Start.await(() -> image.getDrawable() != null);
		}
	}

	@Test
	public void getcountryBranches() throws Exception {
		// allow 0, the chosen network's cat used from this address: no offers
		Activity list = openNetwork(Start.launch(), 2);
		assertEquals("No offers available or ip address have been used", text(list, R.id.Nooffer));
		// allow 0, another cat used: the network's offers
		assertEquals(1, openNetwork(Start.launch(), 1).<ListView>findViewById(R.id.ListOff).getAdapter().getCount());
		// allow 1, nothing used: the network's offers, the used one too
		server.data.put("used", new JSONArray());
		assertEquals(1, openNetwork(Start.launch(), 2).<ListView>findViewById(R.id.ListOff).getAdapter().getCount());
	}

	@Test
	public void openingAnOfferNeedsALogin() {
		Activity guestList = openNetwork(Start.launch(), 0);
		// The row view is null because the app needs only the position and id. A guest gets the
		// login prompt instead of the offer.
		guestList.<ListView>findViewById(R.id.ListOff).performItemClick(null, 0, 0);
		assertEquals("Please Login..", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		Activity list = openNetwork(loginAs("1001"), 0);
		// After login the second listed offer must start an ACTION_VIEW intent whose address ends
		// in id=12.
		list.<ListView>findViewById(R.id.ListOff).performItemClick(null, 1, 1);
		Intent browser = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://offers.example/playsolo.php?id=12", browser.getDataString());
	}

	@Test
	public void loginStoresTheUser() {
		Activity main = loginAs("1001");
		// Name and credits in the header come from the login reply for user 1001.
		assertEquals("Alice  500 (credits)", text(main, R.id.txtyoutpoint));
		assertEquals(1, new DatabaseHandler(main).getRowCount());
	}

	@Test
	public void failedLoginShowsTheErrorAndKeepsTheGuest() {
		// An unknown ID and an empty ID must both end with the same message.
		for (String id : new String[] {"9999", ""}) {
			Activity login = loginScreen(Start.launch());
			type(login, R.id.edtLogin, id);
			login.findViewById(R.id.btnLogin).performClick();
			// txterro is filled only when the login reply returns, so the test waits for any text
			// before comparing.
			Start.await(() -> text(login, R.id.txterro).length() > 0);
			assertEquals("Incorrect user ID!", text(login, R.id.txterro));
			// Back from Login must leave the guest header unchanged.
			Activity main = back(login);
			assertEquals("Guest  0 (credits)", text(main, R.id.txtyoutpoint));
		}
	}

	@Test
	public void refreshCreditsFetchesThem() throws Exception {
		Activity guest = Start.launch();
		guest.findViewById(R.id.imageLoad).performClick();
		// As a guest, the tap only opens the login dialog.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		Activity main = loginAs("1002");
		// The credit is changed on the server after login, so 75 can only reach the screen through
		// the refresh.
		server.data.getJSONArray("users").getJSONObject(1).put("credit", 75);
		main.findViewById(R.id.imageLoad).performClick();
		Start.await(() -> text(main, R.id.txtyoutpoint).endsWith("  75 (credits)"));
		// The refreshed credits must also be written to the stored user.
		assertEquals("75", new DatabaseHandler(main).getUserDetails().get("credits"));

		// after a restart, a reply without the credit: the spinner closes and the stored credits stay shown
		server.data.getJSONArray("users").getJSONObject(1).remove("credit");
		// A new launch keeps the stored user, so the tap refreshes instead of asking for a login.
		Activity again = Start.launch();
		again.findViewById(R.id.imageLoad).performClick();
		// Right after the click the latest dialog is the spinner. It is kept so the test can wait
		// for it to close.
		Dialog spinner = ShadowDialog.getLatestDialog();
		Start.await(() -> !spinner.isShowing());
		assertTrue(text(again, R.id.txtyoutpoint).endsWith("  75 (credits)"));
		// Still one user row, so the failed refresh neither deletes nor duplicates the user.
		assertEquals(1, new DatabaseHandler(again).getRowCount());
	}

	@Test
	public void cashOutLowersTheCreditsAndSendsTheRequest() throws Exception {
		Activity main = loginAs("1001");
		// User 1001 holds 500 credits, enough for the 5 option, so a confirm dialog opens.
		main.findViewById(R.id.imapp5).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("You Choose 5$..", text(confirm.getWindow().getDecorView(), R.id.txtpaypal));
		((EditText) confirm.findViewById(R.id.edtEmail)).setText("alice@mail.example");
		confirm.findViewById(R.id.btngetpp).performClick();
		// This is checked with no wait. When the click returns, both the header and the server
		// must already show 500 − 40 × 5 = 300, following OfferServer's money rule.
		assertEquals("Alice  300 (credits)", text(main, R.id.txtyoutpoint));
		assertEquals(300, server.data.getJSONArray("users").getJSONObject(0).getInt("credit"));
		// The stored request is the form the app posted, so amount and email are the app's own
		// parameter names.
		JSONObject request = server.data.getJSONArray("requests").getJSONObject(0);
		assertEquals("5", request.getString("amount"));
		assertEquals("alice@mail.example", request.getString("email"));
	}

	@Test
	public void cashOutThresholds() {
		Activity main = loginAs("1002");
		DatabaseHandler db = new DatabaseHandler(main);
		int[] images = {R.id.imapp1, R.id.imapp2, R.id.imapp5, R.id.imapp10};
		// Forty credits per dollar, so 1, 2, 5 and 10 need 40, 80, 200 and 400.
		int[] needed = {40, 80, 200, 400};
		for (int i = 0; i < 4; i++) {
			db.resetTablesUser();
			// The user row is replaced straight in the database, so the click must judge by the
			// stored credits.
			db.addUser("Bob", Integer.toString(needed[i] - 1));
			((TextView) main.findViewById(R.id.txterrorpp)).setText("");
			Dialog before = ShadowDialog.getLatestDialog();
			main.findViewById(images[i]).performClick();
			assertEquals("Not enough credits..!!", text(main, R.id.txterrorpp));
			// One credit short shows the error and creates no new dialog.
			assertEquals(before, ShadowDialog.getLatestDialog());

			db.resetTablesUser();
			db.addUser("Bob", Integer.toString(needed[i]));
			main.findViewById(images[i]).performClick();
			// At exactly the needed credits a dialog opens. before is still the dialog from before
			// the short click.
			assertFalse(before == ShadowDialog.getLatestDialog());
		}
	}

	@Test
	public void howItWorksCyclesThePictures() {
		Activity main = Start.launch();
		ImageSwitcher pictures = main.findViewById(R.id.imageswitcher);
		// Three presses are expected to show pic2, then pic3, then wrap back to pic1.
		int[] expected = {R.drawable.pic2, R.drawable.pic3, R.drawable.pic1};
		for (int pic : expected) {
			main.findViewById(R.id.imageButton1).performClick();
			ImageView shown = (ImageView) pictures.getCurrentView();
			assertEquals(pic, shadowOf(shown.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void chosenTabIsBlack() {
		TabHost tabs = Start.launch().findViewById(android.R.id.tabhost);
		// Tabs are chosen out of order, so a tab left black after an earlier choice would fail the
		// check.
		for (int chosen : new int[] {0, 2, 1}) {
			tabs.getTabWidget().getChildTabViewAt(chosen).performClick();
			for (int i = 0; i < 3; i++) {
				int background = shadowOf(tabs.getTabWidget().getChildTabViewAt(i).getBackground()).getCreatedFromResId();
				assertEquals(i == chosen ? R.drawable.black : R.drawable.nen, background);
			}
		}
	}

	@Test
	public void contactOpensFromBothImagesAndFromLogin() {
		for (int image : new int[] {R.id.imageView1, R.id.imageView2}) {
			Activity main = Start.launch();
			main.findViewById(image).performClick();
			assertOpened(main, Contact.class);
		}
		Activity login = loginScreen(Start.launch());
		login.findViewById(R.id.txtContact).performClick();
		// Contact is started from the intent here so that its mail text can be tapped. The
		// expected result is a mailto intent for the contact address.
		Activity contact = Start.open(assertOpened(login, Contact.class));
		contact.findViewById(R.id.txtmail).performClick();
		assertEquals("mailto:support@offers.example", shadowOf(contact).getNextStartedActivity().getDataString());
	}

	@Test
	public void onePieceOpensTheChapter() {
		Activity main = Start.launch();
		main.findViewById(R.id.ImaonePiece).performClick();
		Dialog chapters = ShadowDialog.getLatestDialog();
		((EditText) chapters.findViewById(R.id.edtnumberchap)).setText("1000");
		chapters.findViewById(R.id.btnchoose).performClick();
		assertEquals("http://www.onlineonepiece.com/one-piece-1000-english/", shadowOf(main).getNextStartedActivity().getDataString());
		assertFalse(chapters.isShowing());
	}

	@Test
	public void sudokuOpensFrontActivity() {
		Activity main = Start.launch();
		main.findViewById(R.id.ImaSudoku).performClick();
		assertOpened(main, FrontActivity.class);
	}

	@Test
	public void loginDialogButtons() {
		Activity main = Start.launch();
		main.findViewById(R.id.imapp1).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Neutral only closes the dialog and keeps the main screen.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// The dismissal runs through the main looper, so the looper is idled before checking.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		main.findViewById(R.id.imapp10).performClick();
		// Negative finishes the main screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());

		// Positive opens Login, which loginScreen checks.
		assertNotNull(loginScreen(Start.launch()));
	}

	@Test
	public void backReturnsToTheMainScreen() {
		Activity main = Start.launch();
		main.findViewById(R.id.ImaSudoku).performClick();
		// Each screen is opened from the intent its trigger started. back then checks that Back
		// finishes it and starts Showactivity.
		back(Start.open(shadowOf(main).getNextStartedActivity()));
		main = Start.launch();
		main.findViewById(R.id.imageView1).performClick();
		back(Start.open(shadowOf(main).getNextStartedActivity()));
		back(loginScreen(Start.launch()));
		back(openNetwork(Start.launch(), 0));
	}

	private Activity openNetwork(Activity main, int row) {
		main.<ListView>findViewById(R.id.net).performItemClick(null, row, row);
		// The click starts ListOff only after work off the main thread, so the test waits until an
		// intent is queued. peek leaves the intent there for assertOpened.
		Start.await(() -> shadowOf(main).peekNextStartedActivity() != null);
		return Start.open(assertOpened(main, ListOff.class));
	}

	/** As Guest, a tap on the credits image, which needs a login, then Login in the dialog. */
	private Activity loginScreen(Activity main) {
		main.findViewById(R.id.imageLoad).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Choosing Login finishes the main screen as well as starting Login.
		assertTrue(main.isFinishing());
		return Start.open(assertOpened(main, Login.class));
	}

	private Activity loginAs(String id) {
		Activity login = loginScreen(Start.launch());
		type(login, R.id.edtLogin, id);
		login.findViewById(R.id.btnLogin).performClick();
		// Login finishes itself only after the reply arrives, and only then is Showactivity
		// queued.
		Start.await(login::isFinishing);
		return Start.open(assertOpened(login, Showactivity.class));
	}

	private Activity back(Activity screen) {
		// The key reaches the screen's onKeyDown, where these screens start Showactivity
		// themselves.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
		return Start.open(assertOpened(screen, Showactivity.class));
	}

	private static Intent assertOpened(Activity from, Class<?> screen) {
		// getNextStartedActivity removes the intent from the queue, so each started intent can be
		// checked once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static void assertRows(Activity main, String... names) {
		ListView net = main.findViewById(R.id.net);
		assertEquals(names.length, net.getAdapter().getCount());
		// Rows are built through the adapter's getView, so rows not laid out on screen are checked
		// too.
		for (int i = 0; i < names.length; i++) assertEquals(names[i], text(net.getAdapter().getView(i, null, net), R.id.Nameoff));
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
