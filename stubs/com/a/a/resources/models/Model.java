// Stand-in for the scene engine: a model; here always a unit quad of two triangles.
package com.a.a.resources.models;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Model {
    private final FloatBuffer vertices = buffer(-0.5f, -0.5f, 0, 0.5f, -0.5f, 0, 0.5f, 0.5f, 0,
            -0.5f, -0.5f, 0, 0.5f, 0.5f, 0, -0.5f, 0.5f, 0);
    private final FloatBuffer textureCoords = buffer(0, 1, 1, 1, 1, 0, 0, 1, 1, 0, 0, 0);

    private static FloatBuffer buffer(float... values) {
        FloatBuffer b = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        b.put(values).position(0);
        return b;
    }

    public FloatBuffer getVertexBuffer() { return vertices; }
    public FloatBuffer getTextureCoordsBuffer() { return textureCoords; }
}
