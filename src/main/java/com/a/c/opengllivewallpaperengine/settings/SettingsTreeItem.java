package com.a.c.opengllivewallpaperengine.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.c.opengllivewallpaperengine.EWorkType;
import com.jalterio.blue.skies.R;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * Common part of every settings node. Its fields are mapped from XML attributes; manager is set
 * only by init.
 */
public class SettingsTreeItem {

    @XStreamAsAttribute
    private String title;
    @XStreamAsAttribute
    private String titleRU;
    @XStreamAsAttribute
    private String titlePL;
    @XStreamAsAttribute
    private String titleDE;
    @XStreamAsAttribute
    private String description;
    @XStreamAsAttribute
    private String descriptionRU;
    @XStreamAsAttribute
    private String descriptionPL;
    @XStreamAsAttribute
    private String descriptionDE;

    // path of the icon inside the assets
    @XStreamAsAttribute
    private String icon;

    @XStreamAsAttribute
    private String key;

    private SettingsManager manager;

    /**
     * Every item starts as PARENT, so an item with no availability attribute follows its parent.
     */
    @XStreamAlias("availability")
    @XStreamAsAttribute
    private ESettingAvailability availability = ESettingAvailability.PARENT;

    @XStreamAsAttribute
    private String id;

    /**
     * @param parentAvialability used if this item's availability is ESettingAvailability.PARENT
     */
    public void init(SettingsManager manager, ESettingAvailability parentAvialability) {
        // Only PARENT is replaced, so a second init with a different parent keeps the first
        // resolved value.
        setManager(manager);

        if (getAvailability() == ESettingAvailability.PARENT)
            setAvailability(parentAvialability);
    }

    public void restoreDefaults() {
    }

    /**
     * convertView supplies only the Context. A new view is inflated on every call, with no parent.
     */
    public View getView(View convertView, int resId) {
        LayoutInflater inflater = (LayoutInflater) convertView.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View output = inflater.inflate(resId, null);
        return output;
    }

    /**
     * creates and apply default values for view
     */
    public View getViewWithAppliedDefaults(View convertView, int resId) {
        View output = getView(convertView, resId);

        applyDefaultViewParams(output);

        return output;
    }

    /**
     * The layout must contain text1, text2, icon and lwpSettings_lockIcon, or the lookups return
     * null and the calls on them throw.
     */
    protected void applyDefaultViewParams(View output) {
        TextView text = (TextView) output.findViewById(android.R.id.text1);
        text.setText(getCurrentTitle());

        text = (TextView) output.findViewById(android.R.id.text2);
        text.setText(getCurrentDescription());

        // display lock only for Pro version locked options
        if (!isLocked()) {
            View lockIcon = output.findViewById(R.id.lwpSettings_lockIcon);
            lockIcon.setVisibility(View.GONE);
        } else {
            // A locked row keeps its lock icon visible and routes clicks to the manager's
            // locked-feature listener.
            output.setOnClickListener(getManager().getDefaultOnLockedFeatureClickListener());
        }

        ImageView icon = (ImageView) output.findViewById(android.R.id.icon);
        // With no icon attribute, the image view is hidden. A failed load passes a null bitmap.
        if (getIcon() == null)
            icon.setVisibility(View.GONE);
        else
            icon.setImageBitmap(SettingsTools.getIcon(output.getContext(), getIcon()));
    }

    protected ViewGroup getDefaultItemView(Context parent) {
        LayoutInflater inflater = (LayoutInflater) parent.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout output = (LinearLayout) inflater.inflate(R.layout.lwp_settings_item, null);
        applyDefaultViewParams(output);

        return output;
    }

    /**
     * @return the manager
     */
    public SettingsManager getManager() {
        return manager;
    }

    /**
     * @param manager the manager to set
     */
    public void setManager(SettingsManager manager) {
        this.manager = manager;
    }

    /**
     * Only PRO items are locked, and only under FREE. The result relies on init having resolved
     * PARENT and set the manager.
     */
    public boolean isLocked() {
        return getAvailability() == ESettingAvailability.PRO
                && getManager().getWorkType() == EWorkType.FREE;
    }

    /**
     * @return the availability
     */
    public ESettingAvailability getAvailability() {
        return availability;
    }

    /**
     * @param availability the availability to set
     */
    public void setAvailability(ESettingAvailability availability) {
        this.availability = availability;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the title_ru
     */
    public String getTitleRU() {
        return titleRU;
    }

    /**
     * @param title_ru the title_ru to set
     */
    public void setTitleRU(String title_ru) {
        this.titleRU = title_ru;
    }

    /**
     * @return the icon
     */
    public String getIcon() {
        return icon;
    }

    /**
     * @param icon the icon to set
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the descriptionRU
     */
    public String getDescriptionRU() {
        return descriptionRU;
    }

    /**
     * @param description_ru the description_ru to set
     */
    public void setDescriptionRU(String description_ru) {
        this.descriptionRU = description_ru;
    }

    /**
     * @return the key
     */
    public String getKey() {
        return key;
    }

    /**
     * @param key the key to set
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getTitlePL() {
        return titlePL;
    }

    public void setTitlePL(String titlePL) {
        this.titlePL = titlePL;
    }

    public String getTitleDE() {
        return titleDE;
    }

    public void setTitleDE(String titleDE) {
        this.titleDE = titleDE;
    }

    public String getDescriptionPL() {
        return descriptionPL;
    }

    public void setDescriptionPL(String descriptionPL) {
        this.descriptionPL = descriptionPL;
    }

    public String getDescriptionDE() {
        return descriptionDE;
    }

    public void setDescriptionDE(String descriptionDE) {
        this.descriptionDE = descriptionDE;
    }

    /**
     * its another way to define content (using string resources)
     *
     * @param pointer to Resources' strings (for example @string/my_string); returned as is if no such resource exists
     */
    protected String getResourcesString(String pointer) {

        Context c = getManager().getContext();
        // The leading character is dropped, so "@string/my_string" is looked up as
        // "string/my_string". An identifier of 0 means no match, and the pointer is then returned
        // unchanged.
        int resId = c.getResources().getIdentifier(pointer.substring(1), "string", c.getPackageName());

        if (resId > 0)
            return c.getString(resId);
        else
            return pointer;
    }

    /**
     * A localized title attribute for the manager's language wins over the base title, even one
     * resolved from resources. DEF always uses the base title.
     */
    public String getCurrentTitle() {
        String title = getTitle();

        // resolve string resource reference
        if (title != null && title.startsWith("@")) {
            title = getResourcesString(title);
        }

        // use the localized version if there is one
        switch (getManager().getLanguage()) {
            case RU:
                if (getTitleRU() != null)
                    title = getTitleRU();
                break;
            case PL:
                if (getTitlePL() != null)
                    title = getTitlePL();
                break;
            case DE:
                if (getTitleDE() != null)
                    title = getTitleDE();
                break;
        }

        return title;
    }

    /**
     * Get description. It's Description or its localized version, depending on the manager's language
     */
    public String getCurrentDescription() {
        // The order is the same as in getCurrentTitle: resolve the resource reference first, then
        // let a non-null localized description override it.
        String desc = getDescription();

        // resolve string resource reference
        if (desc != null && desc.startsWith("@")) {
            desc = getResourcesString(desc);
        }

        // use the localized version if there is one
        switch (getManager().getLanguage()) {
            case RU:
                if (getDescriptionRU() != null)
                    desc = getDescriptionRU();
                break;
            case PL:
                if (getDescriptionPL() != null)
                    desc = getDescriptionPL();
                break;
            case DE:
                if (getDescriptionDE() != null)
                    desc = getDescriptionDE();
                break;
        }
        return desc;
    }
}
