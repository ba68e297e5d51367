package com.a.c.opengllivewallpaperengine.settings.items;

import com.a.c.opengllivewallpaperengine.settings.SettingsItem;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("EyePositionScrollTypes")
public class EyePositionScrollTypes extends SettingsItem {
}
