/*
 * Sends an HTTP request and parses the reply as a JSONObject. Both getJSONFromUrl forms and
 * PutRequest go through send, which returns the body as text; toJSON then parses it, and
 * PutRequest drops the reply. Nothing is thrown to the caller. A failed request gives an empty or
 * partial string, and text that does not parse gives an empty JSONObject, so callers must expect
 * missing keys.
 */
package com.talnorel.appcorn.data;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONPase {
	public JSONObject getJSONFromUrl(String url, List<NameValuePair> params) {
		return toJSON(send(url, params));
	}
	public JSONObject getJSONFromUrl(String url) {
		return toJSON(send(url, null));
	}
	public void PutRequest(String url, List<NameValuePair> params) {
		send(url, params);
	}
	// POSTs the params form-encoded, or GETs when there are none; returns the answer's text
	private String send(String url, List<NameValuePair> params) {
		StringBuilder answer = new StringBuilder();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// A non-null list, even an empty one, turns on output, which makes HttpURLConnection
			// send a POST; null leaves it a GET. For example, a pair tag and login is sent as
			// tag=login.
			if (params != null) {
				StringBuilder form = new StringBuilder();
				for (NameValuePair p : params) {
					if (form.length() > 0) form.append('&');
					form.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(p.getValue(), "UTF-8"));
				}
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) answer.append(line).append('\n');
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return answer.toString();
	}
	private JSONObject toJSON(String json) {
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			Log.e("JSON Parser", "Error parsing data " + e.toString());
			return new JSONObject();
		}
	}
}
