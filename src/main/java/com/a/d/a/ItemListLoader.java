/*
 * Fetches an item list in the background and hands it to the owning AdConnect. doInBackground
 * posts the shared request parameters to the items server. A non-empty reply is re-read as UTF-8
 * bytes and parsed by connect.parseItems. onPostExecute then runs on the UI thread and calls
 * connect.onItemsLoaded with the refresh flag and the list, which is still null when the reply was
 * empty.
 */
package com.a.d.a;

import android.os.AsyncTask;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

class ItemListLoader extends AsyncTask<Void, Void, Boolean> {
        final AdConnect connect;
        String jsonStr = "";
        boolean isRefresh = false;
        List items = null;

        ItemListLoader(AdConnect connect, boolean isRefresh) {
            this.connect = connect;
            this.isRefresh = isRefresh;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean isSuccess = false;
            jsonStr = AdConnect.appURLConnection.request(UrlBuilder.getItemsServer() + UrlBuilder.getItemListPath(),
                    AdConnect.requestParams);
            try {
                if (!StringUtils.isEmpty(jsonStr)) {
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(jsonStr.getBytes("UTF-8"));
                    // A failed encoding skips the assignment, so items keeps its initial null.
                    items = connect.parseItems(inputStream);
                    isSuccess = true;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return isSuccess;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            // The Boolean result is not checked here; the callback tells success from failure only
            // by whether the list is null.
            connect.onItemsLoaded(isRefresh, items);
        }
    }
