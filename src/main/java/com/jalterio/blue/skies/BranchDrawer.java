/*
 * Draws a textured quad of two triangles with an OpenGL ES 2.0 program that multiplies the texture
 * color by an alpha based on depth. The constructor compiles the shaders and looks up the
 * uniforms, so it must run on a thread with a current GL context. draw binds the model's position
 * and texture-coordinate buffers to attributes 0 and 1. It uploads the MVP matrix built from the
 * object's model matrix and the scene's view and projection matrices, then binds the sprite
 * texture to unit 0.
 */
package com.jalterio.blue.skies;

import android.content.Context;
import android.opengl.GLES20;

import com.a.a.OGEContext;
import com.a.a.objects.IDrawer;
import com.a.a.objects.SceneObject;
import com.a.a.objects.sprite.Sprite;
import com.a.a.resources.models.Model;
import com.a.a.utils.GLESUitls;
import com.a.a.utils.Matrices;
import com.a.a.utils.Parameters;

public class BranchDrawer implements IDrawer {

	private final String vertexShaderCode = "" 
			+ "precision mediump float;"
			+ "attribute vec4 a_position;"
			+ "attribute vec2 a_textureCoord;"
			+ "uniform mat4 u_MVP_Matrix;"
			+ "varying vec2 v_textureCoord;"
			+ "void main() {"
			+ "  v_textureCoord=a_textureCoord;" 
			+ "  gl_Position = u_MVP_Matrix * a_position;" 
			+ "}";
	private final String fragmentShaderCode = "" 
			+ "precision mediump float;"
			+ "uniform sampler2D texture;"
			+ "uniform float alpha;"
			+ "varying vec2 v_textureCoord;" 
			+ "void main() {"
			+ "  gl_FragColor = texture2D(texture, v_textureCoord) * alpha;" 
			+ "}";

	/**
	 * Fixed attribute slots used in draw, in the same order as the names given to makeProgram.
	 */
	private final int mAPosition = 0;
	private final int mATextureCoords = 1;

	private int mProgram;
	private int mMVPMatrixHandle;
	private int mTextureHandle;
	private int mAlpha;

	public BranchDrawer() {
		mProgram = GLESUitls.makeProgram(vertexShaderCode, fragmentShaderCode, new String[] { "a_position",
				"a_textureCoord" });
		mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgram, "u_MVP_Matrix");
		mTextureHandle = GLES20.glGetUniformLocation(mProgram, "texture");
		mAlpha = GLES20.glGetUniformLocation(mProgram, "alpha");
	}

	@Override
	public void draw(SceneObject o) {
		final Model model = o.getModel();
		GLES20.glUseProgram(mProgram);

		GLES20.glEnableVertexAttribArray(mAPosition);
		// Stride 4*3 = 12 bytes: three packed floats per vertex.
		GLES20.glVertexAttribPointer(mAPosition, 3, GLES20.GL_FLOAT, false, 4 * 3, model.getVertexBuffer());

		GLES20.glEnableVertexAttribArray(mATextureCoords);
		// Stride 4*2 = 8 bytes: two floats per texture coordinate.
		GLES20.glVertexAttribPointer(mATextureCoords, 2, GLES20.GL_FLOAT, false, 4 * 2, model.getTextureCoordsBuffer());

		GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, Matrices.getModelViewProjectionMatrix(o.getModelMatrix(),
				o.getScene().getViewMatrix(), o.getScene().getProjectionMatrix()), 0);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		// The object must be a Sprite; any other SceneObject makes this cast throw
		// ClassCastException.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ((Sprite) o).getTexture());
		GLES20.glUniform1i(mTextureHandle, 0);

		// zPos is the distance along -z. Between 400 and 500 the object fades out (450 gives 0.5),
		// between 100 and 400 it is opaque, and below 100 it fades in (50 gives 0.5). Alpha scales
		// all four color channels.
		float zPos = -o.getPosition()[2];
		float alpha = 0;
		if (zPos > 400) {
			alpha = (500 - zPos) / 100;
		} else if (zPos > 100) {
			alpha = 1;
		} else {
			alpha = zPos / 100;
		}
		GLES20.glUniform1f(mAlpha, alpha);

		// Six vertices are read from the start of the buffers, so each model must supply at least
		// that many.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 3 * 2);

		GLES20.glDisableVertexAttribArray(mAPosition);
		GLES20.glDisableVertexAttribArray(mATextureCoords);

	}

	/**
	 * Nothing happens here; all GL setup is done in the constructor.
	 */
	@Override
	public void init(Context context, OGEContext scene, Parameters params) {
	}

}
