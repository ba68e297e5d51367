/*
 * A setting node mapped from XML that may hold child settings, parameters and a list of values.
 * The base apply, init, restoreDefaults and display each pass the call down to every child in list
 * order, so SettingsManager walks the whole tree depth-first. In init the parent's
 * already-resolved availability is handed to the children, so a PARENT child inherits from its
 * nearest ancestor.
 */
package com.a.c.opengllivewallpaperengine.settings;

import android.view.ViewGroup;

import com.a.a.OGEContext;
import com.a.a.utils.Parameters;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

@XStreamAlias("SettingsItem")
public class SettingsItem extends SettingsTreeItem {

    @XStreamAlias("Params")
    protected Parameters params;

    @XStreamAlias("Childs")
    private List<SettingsItem> childs;

    @XStreamAlias("Values")
    protected List<String> values;

    /**
     * Applies this setting and its children to the engine context
     *
     * @param context engine context
     */
    public void apply(OGEContext context) {
        // The base version only recurses; a null child list marks a leaf and is skipped.
        if (getChilds() != null) {
            for (SettingsItem item : getChilds()) {
                item.apply(context);
            }
        }
    }

    @Override
    public void init(SettingsManager manager, ESettingAvailability parentAvialability) {
        super.init(manager, parentAvialability);
        if (getChilds() != null) {
            for (SettingsItem item : getChilds()) {
                // getAvailability is read after super.init has resolved it, so a PRO parent turns
                // its PARENT children into PRO.
                item.init(manager, getAvailability());
            }
        }
    }

    @Override
    public void restoreDefaults() {
        super.restoreDefaults();
        if (getChilds() != null) {
            for (SettingsItem item : getChilds()) {
                item.restoreDefaults();
            }
        }
    }

    public void display(ViewGroup view) {
        if (getChilds() != null) {
            for (SettingsItem item : getChilds()) {
                item.display(view);
            }
        }
    }

    public List<SettingsItem> getChilds() {
        return childs;
    }

    public void setChilds(List<SettingsItem> childs) {
        this.childs = childs;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public Parameters getParams() {
        return params;
    }

    public void setParams(Parameters params) {
        this.params = params;
    }
}
