/*
 * Turns an XML settings description into setting objects with XStream and wires them into a
 * SettingsManager. One XStream instance is built lazily per reader, registering aliases from a
 * fixed class list plus any extra classes set beforehand. Extra classes set after the first read
 * are not picked up, because the instance is cached. getConfiguredSM builds a fresh manager with a
 * provider built from the file's SPName, while readSettingsFromAssets merges another file into an
 * existing manager. Neither calls init, so the caller must do that before the items are used.
 */
package com.a.c.opengllivewallpaperengine.settings;

import android.content.Context;

import com.a.a.configuration.resources.ObjectBehaviourConf;
import com.a.a.utils.Parameters;
import com.a.c.opengllivewallpaperengine.settings.items.ActivityOnDoubleTap;
import com.a.c.opengllivewallpaperengine.settings.items.CheckBoxItem;
import com.a.c.opengllivewallpaperengine.settings.items.EditTextItem;
import com.a.c.opengllivewallpaperengine.settings.items.EyeCenteredPositionScrollTypes;
import com.a.c.opengllivewallpaperengine.settings.items.EyePositionScrollTypes;
import com.a.c.opengllivewallpaperengine.settings.items.FPS;
import com.a.c.opengllivewallpaperengine.settings.items.GravityForce;
import com.a.c.opengllivewallpaperengine.settings.items.GravityTouch;
import com.a.c.opengllivewallpaperengine.settings.items.ModelTexture;
import com.a.c.opengllivewallpaperengine.settings.items.MoveEyeHorizontal;
import com.a.c.opengllivewallpaperengine.settings.items.MoveViewDirection;
import com.a.c.opengllivewallpaperengine.settings.items.MusicVolume;
import com.a.c.opengllivewallpaperengine.settings.items.ObjectBehaviours;
import com.a.c.opengllivewallpaperengine.settings.items.ObjectDrawer;
import com.a.c.opengllivewallpaperengine.settings.items.ObjectScaling;
import com.a.c.opengllivewallpaperengine.settings.items.ObjectVisibility;
import com.a.c.opengllivewallpaperengine.settings.items.OnOffsetChangedItem;
import com.a.c.opengllivewallpaperengine.settings.items.OptionsListItem;
import com.a.c.opengllivewallpaperengine.settings.items.RGAirResistance;
import com.a.c.opengllivewallpaperengine.settings.items.RGEnabled;
import com.a.c.opengllivewallpaperengine.settings.items.RGIntensity;
import com.a.c.opengllivewallpaperengine.settings.items.RGModelTextures;
import com.a.c.opengllivewallpaperengine.settings.items.RGPrototypes;
import com.a.c.opengllivewallpaperengine.settings.items.RGScaling;
import com.a.c.opengllivewallpaperengine.settings.items.RGSpeed;
import com.a.c.opengllivewallpaperengine.settings.items.RGWeight;
import com.a.c.opengllivewallpaperengine.settings.items.Resolution;
import com.a.c.opengllivewallpaperengine.settings.items.ScrollTypes;
import com.a.c.opengllivewallpaperengine.settings.items.SeekbarItem;
import com.a.c.opengllivewallpaperengine.settings.items.SettingsCategory;
import com.a.c.opengllivewallpaperengine.settings.items.SpriteTexture;
import com.a.c.opengllivewallpaperengine.settings.items.SpriteTextureWithEffects;
import com.a.c.opengllivewallpaperengine.settings.items.ViewDirectionScrollTypes;
import com.a.c.opengllivewallpaperengine.settings.items.WindForce;
import com.a.c.opengllivewallpaperengine.settings.items.WorldDensity;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.reflection.PureJavaReflectionProvider;

import java.io.IOException;
import java.io.InputStream;

public class SettingsReader {

    /**
     * Every class whose XStream annotations must be known before parsing; for a class missing
     * here, its aliases are ignored, so elements written under those aliases cannot be read.
     */
    private static final Class<?>[] classesWithAnnotations = new Class<?>[]{
            Parameters.class,
            SettingsTreeItem.class,
            SettingsItem.class,
            SettingsConf.class,
            SettingsCategory.class,
            CheckBoxItem.class,
            ActivityOnDoubleTap.class,
            RGEnabled.class,
            ObjectVisibility.class,
            SeekbarItem.class,
            RGIntensity.class,
            RGSpeed.class,
            EditTextItem.class,
            OptionsListItem.class,
            SettingsListOption.class,
            RGPrototypes.class,
            SpriteTexture.class,
            OnOffsetChangedItem.class,
            MoveEyeHorizontal.class,
            MoveViewDirection.class,
            ObjectBehaviourConf.class,
            ObjectBehaviours.class,
            SpriteTextureWithEffects.class,
            ScrollTypes.class,
            GravityTouch.class,
            RGScaling.class,
            RGWeight.class,
            RGAirResistance.class,
            WindForce.class,
            GravityForce.class,
            WorldDensity.class,
            ViewDirectionScrollTypes.class,
            ModelTexture.class,
            ObjectScaling.class,
            EyePositionScrollTypes.class,
            EyeCenteredPositionScrollTypes.class,
            ObjectDrawer.class,
            RGModelTextures.class,
            FPS.class,
            MusicVolume.class,
            Resolution.class,
    };

    /**
     * Optional extra annotated classes, read only when the XStream instance is first built.
     */
    private Class<?> additionalClassesWithAnnonations[];

    private XStream xstream;

    protected XStream getConfiguredXStream() {
        // Lazy creation: the first call fixes the configuration for the life of this reader.
        if (xstream == null) {
            // This provider runs constructors and field initializers, where the items set their defaults.
            xstream = new XStream(new PureJavaReflectionProvider());
            xstream.processAnnotations(classesWithAnnotations);

            if (additionalClassesWithAnnonations != null)
                xstream.processAnnotations(additionalClassesWithAnnonations);
        }

        return xstream;
    }

    public SettingsConf read(InputStream is) {
        // The cast assumes the XML root maps to SettingsConf; any other root type makes it throw
        // ClassCastException.
        return (SettingsConf) getConfiguredXStream().fromXML(is);
    }

    public SettingsConf readFromAssetsFile(Context context, String filename)
            throws IOException {
        // Opens a file from the app's assets; a missing file throws IOException to the caller.
        InputStream is = context.getAssets().open(filename);
        try {
            return read(is);
        } finally {
            // Closed in finally so the stream is released even when parsing throws.
            is.close();
        }
    }

    public SettingsManager getConfiguredSM(Context context, String filename)
            throws IOException {
        SettingsConf conf = readFromAssetsFile(context, filename);
        SettingsManager sm = new SettingsManager(context);

        // The file's SPName is passed through to the provider.
        sm.setProvider(new SPSettingsProvider(context, conf.spName));
        // This also builds the key index; init is still not called here.
        sm.setSettings(conf.settingsItems);

        return sm;
    }

    /**
     * The items are appended to the manager's list as read, and to its key index, without calling
     * init.
     */
    public void readSettingsFromAssets(Context context, SettingsManager manager, String filename)
            throws IOException {
        SettingsConf conf = readFromAssetsFile(context, filename);

        // Appends after the existing items, so display and apply visit them last; a key that is
        // already indexed is overwritten by the new item.
        for (SettingsItem item : conf.settingsItems) {
            manager.getSettings().add(item);
        }
        manager.updateSettingsByKey(conf.settingsItems);
    }

    public Class<?>[] getAdditionalClassesWithAnnonations() {
        return additionalClassesWithAnnonations;
    }

    /**
     * Must be set before the first read to take effect.
     */
    public void setAdditionalClassesWithAnnonations(
            Class<?>[] additionalClassesWithAnnonations) {
        this.additionalClassesWithAnnonations = additionalClassesWithAnnonations;
    }
}
