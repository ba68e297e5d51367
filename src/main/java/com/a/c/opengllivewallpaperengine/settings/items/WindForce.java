/*
 * Scales the world's standard wind vector by the slider value divided by 10 and shows that factor
 * as a percentage.
 */
package com.a.c.opengllivewallpaperengine.settings.items;

import com.a.a.OGEContext;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("WindForce")
public class WindForce extends SeekbarItem {

	public WindForce() {
		setTitle("@lwps_WorldWind");
	}

	@Override
	public void updateSeekbarDescription(int value) {
		setSeekBarDescription((value * 10) + "%");
	}

	@Override
	public void apply(OGEContext context) {
		float[] windStd = context.getWorld().getWindStd();

		// Example: value 5 gives a factor of 0.5, so the standard wind is halved, and the label
		// reads "50%".
		float mult = getValue() / 10F;
		context.getWorld().setWind(new float[] { windStd[0] * mult, windStd[1] * mult, windStd[2] * mult });

	}
}
