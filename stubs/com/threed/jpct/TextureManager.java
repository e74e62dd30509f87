/* Stand-in for the jPCT 3D engine (not served): the named textures. */
package com.threed.jpct;

import java.util.HashMap;
import java.util.HashSet;

public class TextureManager {
    private static final TextureManager INSTANCE = new TextureManager();
    private final HashMap<String, Texture> textures = new HashMap<>();

    public static TextureManager getInstance() {
        return INSTANCE;
    }

    public synchronized HashSet<String> getNames() {
        return new HashSet<>(textures.keySet());
    }

    /**
     * Duplicate names overwrite here; jPCT reports them as an error.
     */
    public synchronized void addTexture(String name, Texture texture) {
        textures.put(name, texture);
    }

    public synchronized void removeTexture(String name) {
        textures.remove(name);
    }
}
