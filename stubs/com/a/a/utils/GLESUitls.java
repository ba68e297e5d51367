// Stand-in for the scene engine: GL helpers. Images are really decoded; texture handles come from this
// class's counter (GL does nothing under Robolectric; a real GL makes the texture on its first bind).
package com.a.a.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GLESUitls {
    private static int lastTexture = 0;

    /** Attribute i gets location i. */
    public static int makeProgram(String vertexShaderCode, String fragmentShaderCode, String[] attributes) {
        int program = GLES20.glCreateProgram();
        String[] code = { vertexShaderCode, fragmentShaderCode };
        for (int i = 0; i < 2; i++) {
            int shader = GLES20.glCreateShader(i == 0 ? GLES20.GL_VERTEX_SHADER : GLES20.GL_FRAGMENT_SHADER);
            GLES20.glShaderSource(shader, code[i]);
            GLES20.glCompileShader(shader);
            GLES20.glAttachShader(program, shader);
        }
        for (int i = 0; i < attributes.length; i++) {
            GLES20.glBindAttribLocation(program, i, attributes[i]);
        }
        GLES20.glLinkProgram(program);
        return program;
    }

    public static int loadTextureFromAssets(Context context, String name) throws IOException {
        return loadTextureFromAssets(context, name, Bitmap.Config.ARGB_8888, 2048);
    }

    /** Throws IOException when the asset is missing or no image. */
    public static int loadTextureFromAssets(Context context, String name, Bitmap.Config config, int maxSize)
            throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        try (InputStream is = context.getAssets().open(name)) {
            return texture(BitmapFactory.decodeStream(is, null, options), name, maxSize);
        }
    }

    /** Throws IOException when the file is missing or no image. */
    public static int loadTextureFromExternalImage(Context context, String path, int maxSize) throws IOException {
        try (InputStream is = new FileInputStream(path)) {
            return texture(BitmapFactory.decodeStream(is), path, maxSize);
        }
    }

    /** Scaled down to fit maxSize, uploaded under a new handle. */
    private static int texture(Bitmap bitmap, String name, int maxSize) throws IOException {
        if (bitmap == null) {
            throw new IOException("no image: " + name);
        }
        float scale = Math.min(1f, (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ++lastTexture);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        bitmap.recycle();
        return lastTexture;
    }

    public static void deleteTexture(int texture) {
        GLES20.glDeleteTextures(1, new int[] { texture }, 0);
    }
}
