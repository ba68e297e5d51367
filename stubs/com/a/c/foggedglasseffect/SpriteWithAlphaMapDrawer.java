// Stand-in for the fogged glass effect: draws the glass sprite (the alpha map's wipes are not drawn here).
package com.a.c.foggedglasseffect;

import android.content.Context;
import android.opengl.GLES20;

import com.a.a.OGEContext;
import com.a.a.objects.IDrawer;
import com.a.a.objects.SceneObject;
import com.a.a.objects.sprite.Sprite;
import com.a.a.utils.GLESUitls;
import com.a.a.utils.Matrices;
import com.a.a.utils.Parameters;

public class SpriteWithAlphaMapDrawer implements IDrawer {
    private int program;
    private int matrixHandle;

    @Override
    public void init(Context context, OGEContext scene, Parameters params) {
        program = GLESUitls.makeProgram("uniform mat4 m;attribute vec4 p;attribute vec2 t;varying vec2 v;"
                + "void main(){v=t;gl_Position=m*p;}", "precision mediump float;uniform sampler2D s;varying vec2 v;"
                + "void main(){gl_FragColor=texture2D(s,v);}", new String[] { "p", "t" });
        matrixHandle = GLES20.glGetUniformLocation(program, "m");
    }

    @Override
    public void draw(SceneObject o) {
        GLES20.glUseProgram(program);
        GLES20.glEnableVertexAttribArray(0);
        GLES20.glVertexAttribPointer(0, 3, GLES20.GL_FLOAT, false, 12, o.getModel().getVertexBuffer());
        GLES20.glEnableVertexAttribArray(1);
        GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 8, o.getModel().getTextureCoordsBuffer());
        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, Matrices.getModelViewProjectionMatrix(
                o.getModelMatrix(), o.getScene().getViewMatrix(), o.getScene().getProjectionMatrix()), 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ((Sprite) o).getTexture());
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
    }
}
