/*
 * Draws a category header row that shows the title. It then hands the layout's content area to the
 * inherited display, so anything that display adds lands inside the category rather than in the
 * outer container.
 */
package com.a.c.opengllivewallpaperengine.settings.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a.c.opengllivewallpaperengine.settings.SettingsItem;
import com.jalterio.blue.skies.R;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Category")
public class SettingsCategory extends SettingsItem {

	@Override
	public void display(ViewGroup container) {
		View categoryView = getView(container, R.layout.lwp_settings_category);
		TextView titleDisplay = (TextView) categoryView.findViewById(android.R.id.title);
		titleDisplay.setText(getCurrentTitle());
		container.addView(categoryView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// The header is added to the container before the inherited display fills its content
		// area.
		super.display((ViewGroup) categoryView.findViewById(android.R.id.content));
	}

}
