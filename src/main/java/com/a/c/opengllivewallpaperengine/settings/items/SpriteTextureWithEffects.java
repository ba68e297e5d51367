/*
 * Treats each option as an effect toggle. Every random-object group named in an option's values is
 * enabled or disabled to match that option's check state. Each checked option also reloads the
 * sprite's texture from the asset named by its value, so when several are checked the last one in
 * the list wins.
 */
package com.a.c.opengllivewallpaperengine.settings.items;

import com.a.a.OGEContext;
import com.a.a.objects.sprite.Sprite;
import com.a.a.randomobjects.RandomObjectsGroup;
import com.a.a.utils.GLESUitls;
import com.a.c.opengllivewallpaperengine.settings.SettingsListOption;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.IOException;

@XStreamAlias("SpriteTextureWithEffects")
public class SpriteTextureWithEffects extends OptionsListItem {

	@Override
	public void apply(OGEContext context) {
		for (SettingsListOption option : getOptions()) {
			if (option.getValues() != null) {
				for (String value : option.getValues()) {
					RandomObjectsGroup ro = context.getRandomObjects().getGroup(value);
					if (ro != null) {
						ro.setEnabled(option.isChecked());
					}
				}
			}

			if (option.isChecked()) {
				Sprite s = (Sprite) context.getObjects().get(getId());
				// The old texture is deleted before loading, so a failed asset load leaves the
				// sprite with a handle that is already gone.
				if (s.getTexture() > 0) {
					GLESUitls.deleteTexture(s.getTexture());
				}
				try {
					s.setTexture(GLESUitls.loadTextureFromAssets(context.getContext(), option.getValue()));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
