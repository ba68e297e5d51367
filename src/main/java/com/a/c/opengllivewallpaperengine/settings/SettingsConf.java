/*
 * XML root holding the top-level setting items and the name SettingsReader gives
 * SPSettingsProvider.
 */
package com.a.c.opengllivewallpaperengine.settings;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

@XStreamAlias("SettingsConf")
public class SettingsConf {

    @XStreamAlias("Settings")
    public List<SettingsItem> settingsItems;

    @XStreamAlias("SPName")
    public String spName;
}
