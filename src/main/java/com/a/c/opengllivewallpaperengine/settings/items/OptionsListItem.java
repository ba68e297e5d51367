package com.a.c.opengllivewallpaperengine.settings.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.a.c.opengllivewallpaperengine.settings.ESettingAvailability;
import com.a.c.opengllivewallpaperengine.settings.SettingsItem;
import com.a.c.opengllivewallpaperengine.settings.SettingsListOption;
import com.a.c.opengllivewallpaperengine.settings.SettingsManager;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list of options of which one (SINGLE) or any number (MULTIPLE) are chosen. The chosen values
 * are stored under the key as a String[]; the options checked in the XML are the defaults.
 */
@XStreamAlias("OptionsListItem")
public class OptionsListItem extends SettingsItem {

	public static enum EListType {
		SINGLE, MULTIPLE
	}

	@XStreamAsAttribute
	protected EListType type = EListType.SINGLE;

	@XStreamAlias("Options")
	protected List<SettingsListOption> options;

	/**
	 * The values checked in the XML, captured by init before the stored choice replaces them.
	 */
	@XStreamOmitField
	protected List<String> defaultSelectedKeys;

	@XStreamOmitField
	private List<CompoundButton> buttons = new ArrayList<CompoundButton>();

	@Override
	public void init(SettingsManager manager, ESettingAvailability parentAvialability) {
		super.init(manager, parentAvialability);
		defaultSelectedKeys = getSelectedKeys();
		select(Arrays.asList(manager.getProvider().getStrings(getKey(),
				defaultSelectedKeys.toArray(new String[0]))));
	}

	@Override
	public void display(ViewGroup container) {
		ViewGroup row = getDefaultItemView(container.getContext());
		buttons.clear();
		for (final SettingsListOption option : options) {
			CompoundButton button = type == EListType.SINGLE ? new RadioButton(container.getContext())
					: new CheckBox(container.getContext());
			button.setText(option.getTitle());
			button.setEnabled(!isLocked());
			// A click listener, unlike a checked-change one, is not called when select() sets the state
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					choose(option, ((CompoundButton) v).isChecked());
				}
			});
			buttons.add(button);
			row.addView(button);
		}
		select(getSelectedKeys());
		container.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Checks the option (a SINGLE list unchecks the others), stores the choice and asks for an update.
	 */
	private void choose(SettingsListOption option, boolean selected) {
		List<String> keys = type == EListType.SINGLE ? new ArrayList<String>() : getSelectedKeys();
		keys.remove(option.getValue());
		if (selected) {
			keys.add(option.getValue());
		}
		select(keys);
		getManager().getProvider().put(getKey(), getSelectedKeys().toArray(new String[0]));
		onItemClick(option.getValue(), selected);
		getManager().requestUpdate();
	}

	/**
	 * Called after the user checked or unchecked the option with this value.
	 */
	protected void onItemClick(String value, boolean selected) {
	}

	/**
	 * Checks exactly the options whose values are given, in the list and on screen.
	 */
	private void select(List<String> keys) {
		for (int i = 0; i < options.size(); i++) {
			options.get(i).setChecked(keys.contains(options.get(i).getValue()));
			if (i < buttons.size()) {
				buttons.get(i).setChecked(options.get(i).isChecked());
			}
		}
	}

	@Override
	public void restoreDefaults() {
		super.restoreDefaults();
		select(defaultSelectedKeys);
		getManager().getProvider().put(getKey(), defaultSelectedKeys.toArray(new String[0]));
	}

	/**
	 * @return the values of the checked options, in the options' order
	 */
	public List<String> getSelectedKeys() {
		List<String> keys = new ArrayList<String>();
		for (SettingsListOption option : options) {
			if (option.isChecked()) {
				keys.add(option.getValue());
			}
		}
		return keys;
	}

	public List<SettingsListOption> getOptions() {
		return options;
	}

	public void setType(EListType type) {
		this.type = type;
	}
}
