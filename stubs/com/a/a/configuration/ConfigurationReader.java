// Stand-in for the scene engine: builds the scene from XML assets.
package com.a.a.configuration;

import com.a.a.OGEContext;
import com.a.a.objects.SceneObject;
import com.a.a.objects.configurators.Basic;
import com.a.a.objects.sprite.Sprite;
import com.a.a.randomobjects.RandomObjectsGroup;
import com.a.a.utils.GLESUitls;
import com.a.a.utils.Parameters;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * All files have one form. The root's attributes are context parameters. Its elements: prototype
 * (a sprite kept in the resources) and sprite (one put in the scene), with id, texture, position,
 * scale, zIndex; group (a random-object group) with id, prototypes (ids), period (ms),
 * positionFrom/To, speedFrom/To, scalingFrom/To and boxFrom/To. Vectors are numbers and spaces.
 */
public class ConfigurationReader {
    private final OGEContext context;

    public ConfigurationReader(OGEContext context) {
        this.context = context;
    }

    public void readContextConfigurationFromAssets(String file) { read(file); }
    public void readResourcesConfigurationFromAssets(String file) { read(file); }
    public void readSceneConfigurationFromAssets(String file) { read(file); }

    /** Reads every file in the assets folder, in name order. */
    public void readResourcesSceneDir(String dir) {
        try {
            String[] files = context.getContext().getAssets().list(dir);
            Arrays.sort(files);
            for (String file : files) {
                read(dir + "/" + file);
            }
        } catch (IOException e) {
            throw new RuntimeException(dir, e);
        }
    }

    private void read(String file) {
        try (InputStream is = context.getContext().getAssets().open(file)) {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getDocumentElement();
            NamedNodeMap attributes = root.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++) {
                context.getParams().putString(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
            }
            NodeList elements = root.getElementsByTagName("*");
            for (int i = 0; i < elements.getLength(); i++) {
                add((Element) elements.item(i));
            }
        } catch (Exception e) {
            throw new RuntimeException(file, e);
        }
    }

    private void add(Element e) throws Exception {
        String id = e.getAttribute("id");
        if (e.getTagName().equals("group")) {
            String[] ids = e.getAttribute("prototypes").split(" ");
            SceneObject[] prototypes = new SceneObject[ids.length];
            for (int i = 0; i < ids.length; i++) {
                prototypes[i] = context.getResources().getObjectPrototype(ids[i]);
            }
            RandomObjectsGroup group = new RandomObjectsGroup(id, prototypes, Integer.parseInt(e.getAttribute("period")),
                    floats(e, "boxFrom"), floats(e, "boxTo"));
            Basic basic = new Basic(null, context);
            basic.setPositionFrom(floats(e, "positionFrom"));
            basic.setPositionTo(floats(e, "positionTo"));
            basic.setSpeedFrom(floats(e, "speedFrom"));
            basic.setSpeedTo(floats(e, "speedTo"));
            basic.setScalingFrom(floats(e, "scalingFrom"));
            basic.setScalingTo(floats(e, "scalingTo"));
            group.getConfigurators().add(basic);
            context.getRandomObjects().addGroup(id, group);
            context.getSceneBehaviours().add(group);
            return;
        }
        Sprite sprite = new Sprite(id, context);
        sprite.setTexture(GLESUitls.loadTextureFromAssets(context.getContext(), e.getAttribute("texture")));
        if (e.hasAttribute("position")) {
            sprite.setPosition(floats(e, "position"));
            sprite.setScaleMultiplier(Float.parseFloat(e.getAttribute("scale")));
        }
        if (e.hasAttribute("zIndex")) {
            sprite.setZIndex(Integer.parseInt(e.getAttribute("zIndex")));
        }
        if (e.getTagName().equals("prototype")) {
            context.getResources().addObjectPrototype(sprite);
        } else {
            context.getObjects().addObject(sprite);
        }
    }

    private static float[] floats(Element e, String name) {
        return Parameters.toFloats(e.getAttribute(name));
    }
}
