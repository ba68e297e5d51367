// Stand-in for the scene engine: the scene's random-object groups by id.
package com.a.a.randomobjects;

import java.util.HashMap;
import java.util.Map;

public class RandomObjects {
    private final Map<String, RandomObjectsGroup> groups = new HashMap<String, RandomObjectsGroup>();

    public RandomObjectsGroup getGroup(String id) { return groups.get(id); }
    public void addGroup(String id, RandomObjectsGroup group) { groups.put(id, group); }

    /** The groups here keep no removed objects for reuse: each clone is new, so there is nothing to clear. */
    public void clearObjectsToReuse() {
    }
}
