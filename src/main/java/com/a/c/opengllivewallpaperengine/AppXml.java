/*
 * Downloads an XML app catalog over the network and rebuilds SettingsActivity.appList from it, one
 * AppInfo per app element. parseXmlData pull-parses the document. An apps start tag replaces the
 * shared static list, and an app start tag begins a new AppInfo. Image, name and url tags fill
 * that AppInfo, the image through a second download in downloadBitmap, and each app end tag
 * appends it to the list. An apps end tag stops the loop. Every read blocks, and AppsTask runs it
 * from doInBackground.
 */
package com.a.c.opengllivewallpaperengine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.a.c.opengllivewallpaperengine.settings.SettingsActivity;
import com.a.c.opengllivewallpaperengine.settings.SettingsActivity.AppInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class AppXml {

	private XmlPullParserFactory factory;
	private XmlPullParser parser;
	private URL url;
	private URLConnection connection;
	private InputStreamReader reader;
	private AppInfo currentApp;
	private String appsTag;
	private String appTag;
	private String imageTag;
	private String nameTag;
	private String urlTag;
	private String tagName;
	private boolean finished = false;
	private int eventType;

	/**
	 * Fetches an image over HTTP and decodes it, returning null when the request fails with an
	 * IOException or BitmapFactory cannot decode the bytes; the stream is closed and the
	 * connection dropped even if decoding throws.
	 */
	private static Bitmap downloadBitmap(String path) {
		URL url;
		Bitmap bm = null;
		try {
			url = new URL(path);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream in = connection.getInputStream();
			try {
				bm = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
				connection.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bm;
	}

	public final void parseXmlData(String address) {
		try {
			appsTag = "apps";
			appTag = "app";
			imageTag = "image";
			nameTag = "name";
			urlTag = "url";

			Log.i("Parsing:", "Connecting to website");

			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			parser = factory.newPullParser();

			url = new URL(address);
			connection = url.openConnection();
			// Caching is off so each call fetches the catalog anew, and the connect step gives up
			// after 30 seconds.
			connection.setUseCaches(false);
			connection.setConnectTimeout(30000);
			reader = new InputStreamReader(connection.getInputStream());
			parser.setInput(reader);

			// Returns the type of current event: START_TAG, END_TAG, etc..
			Log.i("Parsing:", "start parsing");
			eventType = parser.getEventType();

			// finished is set on the apps end tag, so anything after the catalog's closing tag is
			// never read.
			while (eventType != XmlPullParser.END_DOCUMENT && !finished) {

				switch (eventType) {

				case XmlPullParser.START_TAG:

					try {
						// tagName will get the actual tag name, which is
						// used to set the data in correct variables.
						tagName = parser.getName();

						if (tagName.equalsIgnoreCase(appsTag))
							// Initializing the arraylist
							SettingsActivity.appList = new ArrayList<AppInfo>();
						else if (tagName.equalsIgnoreCase(appTag)) {
							currentApp = new AppInfo();
						} else if (tagName.equalsIgnoreCase(imageTag)) {
							// nextText leaves the parser on this element's END_TAG, which the
							// END_TAG branch then passes over because image, name and url match
							// neither app nor apps.
							currentApp.setImage(downloadBitmap(parser.nextText()));
						} else if (tagName.equalsIgnoreCase(nameTag)) {
							currentApp.setAppName(parser.nextText());
						} else if (tagName.equalsIgnoreCase(urlTag)) {
							currentApp.setAppUrl(parser.nextText());
						}
					} catch (Exception e) {
						// A failure on one tag keeps the loop going with the matching field set to
						// null; a field tag met before any app tag throws because currentApp is
						// null, and is skipped here.
						if (tagName.equalsIgnoreCase(appsTag))
							// Initializing the arraylist
							SettingsActivity.appList = new ArrayList<AppInfo>();
						else if (tagName.equalsIgnoreCase(appTag))
							currentApp = new AppInfo();
						 else if (currentApp == null) {
							 // a tag outside an app has no app to fill
						 } else if (tagName.equalsIgnoreCase(imageTag))
							currentApp.setImage(null);
						 else if (tagName.equalsIgnoreCase(nameTag))
							 currentApp.setAppName(null);
						 else if (tagName.equalsIgnoreCase(urlTag))
							 currentApp.setAppUrl(null);
						Log.e("Exception in parsing data", e.getMessage());
					}
					break;

				// When a tag is ended:
				case XmlPullParser.END_TAG:
					// Keep the previous tag name when the parser reports none.
					if (parser.getName() != null) {
						tagName = parser.getName();
					}

					// Appending and then nulling currentApp leaves a field tag that sits between
					// two apps with no app to land in.
					if (tagName.equalsIgnoreCase(appTag)) {
						SettingsActivity.appList.add(currentApp);
						currentApp = null;
						Log.i("Parsing:", ""+SettingsActivity.appList.size());
					} else if (tagName.equalsIgnoreCase(appsTag))
						finished = true;
					break;
				}
				eventType = parser.next();

			} // end while
			Log.i("Parsing:", "end parsing");
			Log.i("List size:", ""+SettingsActivity.appList.size());
		} catch (Exception e) {
			// A failure outside a single tag, such as connecting or malformed XML, ends parsing
			// here, and the list keeps whatever apps were appended before it.
			Log.i("Parsing:", "exception in parsing");
			Log.e("in XMLDataParse", e.getMessage());
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
