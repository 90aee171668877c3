/*
 * Fills the offers list from three parallel lists, where each row shows the name, rate and image
 * at its position. getView reuses or inflates a listrow and sets the two texts. displayImage then
 * either shows a cached bitmap at once or queues a download on a pool of three threads. The
 * download puts the bitmap in the cache and posts it to the UI thread. image and rate must be at
 * least as long as name, because getCount uses name's size.
 */
package com.talnorel.appcorn.data;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnorel.appcorn.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LazyAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<String> image, name, rate;
	private LayoutInflater inflater;
	// Images already loaded, by address: a row shown again does not fetch its image again
	private Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private ExecutorService loader = Executors.newFixedThreadPool(3);

	public LazyAdapter(Activity a, ArrayList<String> image, ArrayList<String> name, ArrayList<String> rate) {
		activity = a;
		this.image = image;
		this.name = name;
		this.rate = rate;
		inflater = LayoutInflater.from(a);
	}
	public int getCount() {
		return name.size();
	}
	public Object getItem(int position) {
		return position;
	}
	public long getItemId(int position) {
		return position;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (vi == null) vi = inflater.inflate(R.layout.listrow, parent, false);
		((TextView) vi.findViewById(R.id.txtnameoff)).setText(name.get(position));
		((TextView) vi.findViewById(R.id.txtrateoff)).setText(rate.get(position));
		displayImage(image.get(position), (ImageView) vi.findViewById(R.id.imaoff));
		return vi;
	}
	private void displayImage(final String url, final ImageView imageView) {
		// The tag records the address this view now waits for. A download that finishes later
		// compares it before setting its bitmap.
		imageView.setTag(url);
		Bitmap bitmap = cache.get(url);
		// This is set even when bitmap is null, so a reused row drops the previous offer's picture
		// while its own picture loads.
		imageView.setImageBitmap(bitmap);
		if (bitmap != null) return;
		loader.execute(new Runnable() {
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap loaded = BitmapFactory.decodeStream(in);
					in.close();
					// A stream that does not decode is not cached, so the next display of that row
					// tries the download again.
					if (loaded == null) return;
					cache.put(url, loaded);
					activity.runOnUiThread(new Runnable() {
						public void run() {
							// the row may have been reused for another offer meanwhile
							if (url.equals(imageView.getTag())) imageView.setImageBitmap(loaded);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
