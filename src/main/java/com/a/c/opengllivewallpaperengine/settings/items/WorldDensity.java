/*
 * Sets the world's air density to the slider value divided by 10.
 */
package com.a.c.opengllivewallpaperengine.settings.items;

import com.a.a.OGEContext;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("WorldDensity")
public class WorldDensity extends SeekbarItem {

	public WorldDensity() {
		setTitle("@lwps_WorldAirDensity");
	}

	@Override
	public void updateSeekbarDescription(int value) {
		setSeekBarDescription((value * 10) + "%");
	}

	@Override
	public void apply(OGEContext context) {
		// Example: value 10 sets density 1.0, and the label reads "100%".
		context.getWorld().setDensity(getValue() / 10F);
	}
}
