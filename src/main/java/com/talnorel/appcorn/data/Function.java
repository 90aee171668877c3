/*
 * Builds the requests the app sends to its server. Each method posts a "tag" parameter naming the
 * action, plus that action's fields, to the single loginURL endpoint through JSONPase and returns
 * the parsed JSONObject. getIP is the exception: it fetches loginURLIP with no parameters. request
 * sends its data and returns nothing.
 */
package com.talnorel.appcorn.data;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Function {
	/**
	 * One parser per Function instance, shared by all of that instance's methods.
	 */
	private JSONPase jsonParser;
	/**
	 * Every tagged request goes to this URL; only the tag value tells the server which action is
	 * meant.
	 */
	private static String loginURL = "http://offers.example/android_gedata/";
	private static String loginURLIP = "http://ip2country.sourceforge.net/ip2c.php?format=JSON";
	private static String login_tag = "login";
	private static String getdatanet_tag = "getdatanet";
	private static String getdataoffer_tag = "getdataoffer";
	private static String getdatacountry_tag = "getdatacountry";
	private static String getpoint_tag = "getpointuser";
	private static String getIP_tag = "getip";
	private static String request_tag = "money";
	public Function() {	
		jsonParser = new JSONPase();
	}
	/**
	 * The typed ID is sent under the "email" key; Login reads success, name, credit and error_msg
	 * from the result.
	 */
	public JSONObject loginUser(String userID){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", login_tag));
		params.add(new BasicNameValuePair("email", userID));
		JSONObject json = jsonParser.getJSONFromUrl(loginURL, params);
		return json;
	}
	public JSONObject getipadd(String ipadd) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", getIP_tag));
		params.add(new BasicNameValuePair("ipadd", ipadd));
		JSONObject json = jsonParser.getJSONFromUrl(loginURL, params);
		return json;
	}
	public JSONObject getDataNet() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", getdatanet_tag));
		JSONObject json = jsonParser.getJSONFromUrl(loginURL, params);
		// Logs the whole response at error level on every call.
		Log.e("Net", json.toString());
		return json;
	}
	public JSONObject getDataCountry() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", getdatacountry_tag));
		JSONObject json = jsonParser.getJSONFromUrl(loginURL, params);
		return json;
	}
	/**
	 * Uses the overload without parameters, so nothing is posted to the IP lookup service.
	 */
	public JSONObject getIP() {
		JSONObject json = jsonParser.getJSONFromUrl(loginURLIP);
		return json;
	}
	public JSONObject getDataOffer() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", getdataoffer_tag));
		JSONObject json = jsonParser.getJSONFromUrl(loginURL, params);
		return json;
	}
	public JSONObject getPoint(String user) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", getpoint_tag));
		params.add(new BasicNameValuePair("userpoint", user));
		JSONObject json = jsonParser.getJSONFromUrl(loginURL, params);
		return json;
	}
	/**
	 * Sends the three fields under the "money" tag; any reply from PutRequest is not read.
	 */
	public void request(String author, String amount, String email) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", request_tag));
		params.add(new BasicNameValuePair("author", author));
		params.add(new BasicNameValuePair("amount", amount));
		params.add(new BasicNameValuePair("email", email));
		jsonParser.PutRequest(loginURL, params);
	}
}
