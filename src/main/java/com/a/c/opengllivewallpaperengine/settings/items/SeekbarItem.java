/*
 * Presents an integer setting as a slider row and keeps it in step with the settings provider.
 * init first keeps the value from the XML as the default, then replaces it with the stored one.
 * display must come next: it builds the row and caches the label and slider views that
 * updateSeekbarDescription, restoreDefaults and the listener all use. Each slider move goes
 * through onProgressChanged, which maps progress back into min..max, stores the result under the
 * item key and asks the manager for an update.
 */
package com.a.c.opengllivewallpaperengine.settings.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.a.c.opengllivewallpaperengine.settings.ESettingAvailability;
import com.a.c.opengllivewallpaperengine.settings.SettingsItem;
import com.a.c.opengllivewallpaperengine.settings.SettingsManager;
import com.a.c.opengllivewallpaperengine.settings.SettingsTools;
import com.jalterio.blue.skies.R;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

public class SeekbarItem extends SettingsItem implements SeekBar.OnSeekBarChangeListener {
	@XStreamAlias("defaultValue")
	@XStreamAsAttribute
	protected int value;
	@XStreamAsAttribute
	protected int min = 1;
	@XStreamAsAttribute
	protected int max = 50;

	/**
	 * Holds the value given by the XML attribute. init copies it here before the stored value
	 * overwrites value, and restoreDefaults returns the slider to it.
	 */
	protected int defaultValue;
	@XStreamOmitField
	protected View seekbarDescription;
	@XStreamOmitField
	protected View seekbar;

	protected SeekBar getSeekBar() {
		return (SeekBar) seekbar;
	}

	protected TextView getSeekBarDescription() {
		return (TextView) seekbarDescription;
	}

	@Override
	public void display(ViewGroup container) {
		View itemView = getView(container, R.layout.lwp_settings_seekbar);
		((TextView) itemView.findViewById(android.R.id.text1)).setText(getCurrentTitle());
		TextView tv = (TextView) itemView.findViewById(android.R.id.text2);
		if (getCurrentDescription() != null) {
			tv.setText(getCurrentDescription());
		} else {
			tv.setVisibility(View.GONE);
		}

		ImageView iv = (ImageView) itemView.findViewById(android.R.id.icon);
		if (getIcon() == null) {
			iv.setVisibility(View.GONE);
		} else {
			iv.setImageBitmap(SettingsTools.getIcon(container.getContext(), getIcon()));
		}


		// A locked item keeps its lock icon, has its slider disabled further down, and sends row
		// clicks to the manager's locked-feature handler.
		if (!isLocked()) {
			itemView.findViewById(R.id.lwpSettings_lockIcon).setVisibility(View.GONE);
		} else {
			itemView.setOnClickListener(getManager().getDefaultOnLockedFeatureClickListener());
		}

		seekbarDescription = itemView.findViewById(android.R.id.hint);
		seekbar = itemView.findViewById(R.id.lwpSettings_seekbar);
		// The seek bar runs from 0, so its progress is the value shifted by min
		getSeekBar().setMax(max - min);
		// Example: with min 1, max 50 and value 10, the bar spans 0..49 and starts at 9. The
		// listener is attached only after this, so setting the initial progress does not write the
		// value back.
		getSeekBar().setProgress(value - min);

		updateSeekbarDescription(value);
		getSeekBar().setEnabled(!isLocked());
		getSeekBar().setOnSeekBarChangeListener(this);
		container.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Subclasses override this to format the label; the base version shows the plain number.
	 */
	public void updateSeekbarDescription(int value) {
		getSeekBarDescription().setText("" + value);
	}

	@Override
	public void init(SettingsManager manager, ESettingAvailability parentAvialability) {
		super.init(manager, parentAvialability);
		// The order matters here: if the default were captured after reading the provider, the
		// stored value would pass for the default.
		defaultValue = value;
		value = manager.getProvider().getInt(getKey(), value);
	}

	/**
	 * @return the value
	 */
	public int getValue() {
		return value;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(int value) {
		this.value = value;
	}

	/**
	 * @return the min
	 */
	public int getMin() {
		return min;
	}

	/**
	 * @param min the min to set
	 */
	public void setMin(int min) {
		this.min = min;
	}

	/**
	 * @return the max
	 */
	public int getMax() {
		return max;
	}

	/**
	 * @param max the max to set
	 */
	public void setMax(int max) {
		this.max = max;
	}

	@Override
	public void restoreDefaults() {
		// Setting the progress fires onProgressChanged when the position actually moves, and that
		// call saves the default and requests an update. display must have run first so that the
		// slider is cached.
		getSeekBar().setProgress((defaultValue - min));
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Example: progress 9 with min 1 gives value 10. This also runs for programmatic changes,
		// because fromUser is not checked.
		value = min + progress;
		updateSeekbarDescription(value);
		getManager().getProvider().put(getKey(), value);
		getManager().requestUpdate();
	}

	public void setSeekBarDescription(String string) {
		getSeekBarDescription().setText(string);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
