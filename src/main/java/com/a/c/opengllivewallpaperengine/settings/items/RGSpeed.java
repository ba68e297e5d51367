package com.a.c.opengllivewallpaperengine.settings.items;

import com.a.c.opengllivewallpaperengine.settings.SettingsItem;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("RGSpeed")
public class RGSpeed extends SettingsItem {
}
