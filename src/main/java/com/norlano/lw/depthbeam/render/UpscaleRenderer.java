/*
 * Draws a textured rectangle as two triangles from interleaved x, y, u, v vertices. setupBuffers
 * uploads the initial corners at ±2. resize then sets x to ±aspect and y to ±1 and re-uploads.
 * draw binds position and texture coordinates, sets the matrix and texture unit 0, and draws six
 * vertices.
 */
package com.norlano.lw.depthbeam.render;

import android.content.Context;
import android.opengl.GLES20;

import com.norlano.lw.depthbeam.R;

public class UpscaleRenderer extends GlRenderer
{

	public UpscaleRenderer(Context context, int handle)
	{
		super(context);
		this.useTexture = true;
		this.vertexBuffer = handle;
		vertexShaderRes = R.raw.e_upscaling_v;
		fragmentShaderRes = R.raw.e_upscaling_f;
		attribNames = new String[]{"a_Position", "" };
		attribLocations = new int[attribNames.length];
		uniformNames = new String[]{"u_MVPMatrix", "u_Texture" };
		uniformLocations = new int[uniformNames.length];
		// two triangles: x, y, u, v per vertex
		final float width = 1.0f;
		// The corners are (2,-2), (-2,-2), (2,2) and (2,2), (-2,-2), (-2,2); u and v are 0 on the
		// negative side and 1 on the positive side.
		vertexData = new float[]{2 * width, -2.0f, 1.0f, 0.0f, -2 * width, -2f, 0.0f, 0.0f,
		        2 * width, 2.0f, 1.0f, 1.0f, 2f, 2.0f, 1.0f, 1.0f, -2f, -2.0f, 0.0f, 0.0f,
		        -2.0f, 2f, 0.0f, 1.0f};
		vertexCount = 6;
		floatsPerVertex = 4;

		setupBuffers();
	}


	public void resize(int width, int height)
	{
		float aspect = (float) width / (float) height;
		float width_near = -aspect;
		for (int i = 0; i < 6; i++)
		{
			// signum keeps each corner's side, so x becomes ±aspect; for example, 800 by 480 gives
			// ±1.667 and y stays at ±1.
			vertexData[i * 4 + 0] = Math.signum(vertexData[i * 4 + 0]) * aspect;
			vertexData[i * 4 + 1] = Math.signum(vertexData[i * 4 + 1]) * 1;

		}
		vertexBufferData.clear();

		vertexBufferData.put(vertexData, 0, vertexData.length);
		vertexBufferData.flip();
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer);

		GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexData.length
		        * floatSize, vertexBufferData, usage);
	}


	@Override
	public void draw(float[] matViewProjection)
	{
		GLES20.glUseProgram(program);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer);

		GLES20.glEnableVertexAttribArray(attribLocations[0]);
		GLES20.glVertexAttribPointer(attribLocations[0], 2, GLES20.GL_FLOAT, false, floatsPerVertex
		        * 4, 0);
		GLES20.glEnableVertexAttribArray(attribLocations[1]);
		// The stride is 4 floats * 4 bytes = 16, and u,v start after x,y at byte 8.
		GLES20.glVertexAttribPointer(attribLocations[1], 2, GLES20.GL_FLOAT, false, floatsPerVertex
		        * 4, 2 * 4);

		// Bind Uniforms
		GLES20.glUniformMatrix4fv(uniformLocations[0], 1, false, matViewProjection, 0);
		GLES20.glUniform1i(uniformLocations[1], 0);

		// Six vertices make the two triangles of the rectangle.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
	}
}
