package com.talnorel.appcorn.stubs;

// The start: the host's part, under Robolectric. Run it with `mvn -q test -Dtest=Start` (surefire does
// not pick it up by itself). It starts OfferServer on stubs/data.json, launches the activity that the
// manifest names as launcher, lets its first load finish and prints what the main screen then shows.
// Its helpers follow intents and wait for the app's loading threads, for the tests too.

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talnorel.appcorn.R;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		OfferServer server = new OfferServer(OfferServer.readData("stubs/data.json"));
		Activity main = launch();
		System.out.println(((TextView) main.findViewById(R.id.txtyoutpoint)).getText());
		ListView net = main.findViewById(R.id.net);
		ListAdapter rows = net.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			System.out.println(((TextView) rows.getView(i, null, net).findViewById(R.id.Nameoff)).getText());
		}
		server.stop();
	}

	/** Launches the manifest's launcher activity and waits for its first load. */
	public static Activity launch() {
		Context app = RuntimeEnvironment.getApplication();
		Activity main = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		ListView net = main.findViewById(R.id.net);
		await(() -> net.getAdapter() != null);
		return main;
	}

	/** Opens the activity that an intent names, as the system would. */
	public static Activity open(Intent intent) {
		try {
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Lets the main looper run until a loading thread's result is there. */
	public static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
