package com.a.c.opengllivewallpaperengine.settings;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.List;

/**
 * One choice of an options list. The XML attribute "checked" marks a default choice; after init
 * it tells whether the option is chosen now.
 */
@XStreamAlias("Option")
public class SettingsListOption {

    @XStreamAsAttribute
    private String value;

    @XStreamAsAttribute
    private String title;

    @XStreamAsAttribute
    private boolean checked;

    @XStreamAlias("Values")
    private List<String> values;

    public String getValue() {
        return value;
    }

    /**
     * @return the title shown for the option, or its value when it has no title
     */
    public String getTitle() {
        return title != null ? title : value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<String> getValues() {
        return values;
    }
}
