package com.a.c.opengllivewallpaperengine.settings.items;

import com.a.c.opengllivewallpaperengine.settings.SettingsItem;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("CheckBoxItem")
public class CheckBoxItem extends SettingsItem {
}
