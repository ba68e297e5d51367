/*
 * Runs the app catalog download and parse off the UI thread, reading the address from a system
 * property with a built-in default; it returns false only if parseXmlData lets an Exception
 * escape.
 */
package com.a.c.opengllivewallpaperengine;

import android.os.AsyncTask;

final class AppsTask extends AsyncTask<String,Integer,Boolean> {
	final GLWallpaperService service;
	AppsTask (final GLWallpaperService service) {
		this.service = service;
		}
		@Override
		protected Boolean doInBackground(String...params) {
			try {
				final AppXml appXml = new AppXml();
				 appXml.parseXmlData(System.getProperty("apps.catalog.url", "http://www.apps-catalog.example/apps/list.xml"));
			} catch (final Exception e1) {
				return false;
			}
			return true;
		}
}
