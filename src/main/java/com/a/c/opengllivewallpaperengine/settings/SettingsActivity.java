package com.a.c.opengllivewallpaperengine.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalterio.blue.skies.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen: the manager's items in a scrolling list, a button that restores the defaults,
 * and the apps of appList.
 */
public abstract class SettingsActivity extends Activity {
    private static final int ERROR_NO_CHOOSER = 1;
    private static final int ERROR_READ = 2;
    private static final int REQUEST_IMAGE = 1;
    private static final String OWN_IMAGE_FILE = "own_image";

    /**
     * Apps shown under the settings, filled by AppXml
     */
    public static List<AppInfo> appList = new ArrayList<AppInfo>();

    private static SettingsActivity instance;
    /**
     * Static, so that a screen recreated while the chooser is open still answers
     */
    private static ImageChooserCallback imageChooserCallback;

    public static SettingsActivity getInstance() {
        return instance;
    }

    public abstract SettingsManager getSettingsManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.lwp_settings);
        final SettingsManager manager = getSettingsManager();
        ViewGroup list = (ViewGroup) findViewById(R.id.lwpSettings_list);
        manager.display(list);

        findViewById(R.id.lwpSettings_restore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.restoreDefaults();
            }
        });

        for (final AppInfo app : appList) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.lwp_settings_app, list, false);
            row.setText(app.getAppName());
            if (app.getImage() != null) {
                row.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), app.getImage()),
                        null, null, null);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getAppUrl())));
                }
            });
            list.addView(row);
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Lets the user pick an image. The callback gets the path of this app's copy of it.
     */
    public void imageChooser(ImageChooserCallback callback) {
        imageChooserCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, REQUEST_IMAGE);
        } catch (ActivityNotFoundException e) {
            imageChooserCallback = null;
            callback.onError(e.getMessage(), ERROR_NO_CHOOSER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ImageChooserCallback callback = imageChooserCallback;
        if (requestCode != REQUEST_IMAGE || callback == null) {
            return;
        }
        imageChooserCallback = null;
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            callback.onCancel();
            return;
        }
        // The picked content may be readable only while this screen runs, so the wallpaper gets a copy
        File copy = new File(getFilesDir(), OWN_IMAGE_FILE);
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            OutputStream out = new FileOutputStream(copy);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
                out.close();
            }
            callback.onSuccess(copy.getAbsolutePath());
        } catch (IOException e) {
            callback.onError(e.getMessage(), ERROR_READ);
        }
    }

    public interface ImageChooserCallback {
        void onError(String message, int errorCode);

        void onCancel();

        void onSuccess(String path);
    }

    public static class AppInfo {
        private Bitmap image;
        private String appName;
        private String appUrl;

        public Bitmap getImage() {
            return image;
        }

        public void setImage(Bitmap image) {
            this.image = image;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }
    }
}
