// Stand-in for the scene engine: an object behaviour's configuration, a type settings XML may name.
package com.a.a.configuration.resources;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ObjectBehaviourConf")
public class ObjectBehaviourConf {
}
