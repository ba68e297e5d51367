/*
 * Picks the texture for one or more sprites, either from a bundled asset named by the selected
 * option or from an image the user chose. Choosing the own-texture option opens the image chooser,
 * which stores the picked path under the item key plus ".own" and requests an update. apply later
 * reads that path back, loads it, falls back to assets when the load fails, and swaps the new
 * texture onto every listed sprite, deleting each sprite's old one first.
 */
package com.a.c.opengllivewallpaperengine.settings.items;

import android.graphics.Bitmap;
import android.util.Log;

import com.a.a.OGEContext;
import com.a.a.objects.sprite.Sprite;
import com.a.a.utils.GLESUitls;
import com.a.c.opengllivewallpaperengine.settings.SettingsActivity;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.io.IOException;

@XStreamAlias("SpriteTexture")
public class SpriteTexture extends OptionsListItem {
	/**
	 * Option key that stands for the user's own image instead of an asset name.
	 */
	public static String USE_OWN_TEXTURES_OPTION = "own";

	@XStreamAlias("config")
	@XStreamAsAttribute
	protected Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

	@XStreamAlias("isSimpleBackground")
	@XStreamAsAttribute
	protected boolean isSimpleBackground = false;

	@XStreamOmitField
	protected String lastUsedImage;

	public SpriteTexture() {
		setTitle("@lwps_Texture");
	}

	@Override
	public void apply(OGEContext context) {
		String value = getSelectedKeys().get(0);
		int texture = -1;
		// Simple backgrounds on screens up to 1024 px get smaller textures
		int maxImageSize = isSimpleBackground && Math.max(context.getScreenWidth(), context.getScreenHeight()) <= 1024 ? 1024 : 2048;
		Log.i("IMAGE SIZE", ":-------: " + maxImageSize);
		if (value.equalsIgnoreCase(USE_OWN_TEXTURES_OPTION)) {
			try {
				String key = getOwnTextureKey();
				String image = getManager().getProvider().get(key, null);

				texture = GLESUitls.loadTextureFromExternalImage(context.getContext(), image, maxImageSize);
				lastUsedImage = image;
			} catch (Exception e) {
				e.printStackTrace();
				// If the own image fails with an exception, the first default option is used
				// instead, so the asset branch below loads a bundled texture.
				value = defaultSelectedKeys.get(0);
			}
		}
		lastUsedImage = value;
		// A value of zero or less means no texture has been loaded yet, either because the option
		// is not the own image or because loading it failed.
		if (texture <= 0) {
			try {
				texture = GLESUitls.loadTextureFromAssets(context.getContext(), value, bitmapConfig, maxImageSize);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The id may name several sprites separated by commas. All of them get the same texture
		// handle.
		String[] ids = getId().split(",");
		for (String id : ids) {
			id = id.trim();

			Sprite s = (Sprite) context.getObjects().get(id);
			if (s.getTexture() > 0) {
				GLESUitls.deleteTexture(s.getTexture());
			}
			s.setTexture(texture);
		}
	}

	@Override
	protected void onItemClick(String value, boolean selected) {
		// Only selecting the own option starts the chooser. A cancel or an error is just logged
		// and leaves the stored path as it was.
		if (selected && value.equalsIgnoreCase(USE_OWN_TEXTURES_OPTION)) {
			SettingsActivity.getInstance().imageChooser(new SettingsActivity.ImageChooserCallback() {
				@Override
				public void onError(String message, int errorCode) {
					Log.d("SpriteTexture: ", "error: " + message + " error_code: " + errorCode);
				}

				@Override
				public void onCancel() {
					Log.d("SpriteTexture: ", "OnCancel");
				}

				@Override
				public void onSuccess(String path) {
					Log.i("SpriteTexture: ", "success: " + path);
					if (path != null) {
						String key = getOwnTextureKey();
						getManager().getProvider().put(key, path);
						getManager().requestUpdate();
					}
				}
			});
		}
	}

	protected String getOwnTextureKey() {
		// Example: key "bg" stores its chosen image path under "bg.own".
		return getKey() + ".own";
	}

}
