package com.a.c.opengllivewallpaperengine.settings.items;

import com.lwp.engine.OGEContext;
import com.lwp.engine.objects.sprite.Sprite;
import com.lwp.engine.randomobjects.RandomObjectsGroup;
import com.lwp.engine.utils.GLESUitls;
import com.a.c.opengllivewallpaperengine.settings.SettingsListOption;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.IOException;

@XStreamAlias("SpriteTextureWithEffects")
public class SpriteTextureWithEffects extends OptionsListItem {

	@Override
	public void apply(OGEContext context) {
		// Each option switches the random-object groups named in its values to match its check
		// state. Every checked option replaces the sprite texture, so the last checked option
		// wins.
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
