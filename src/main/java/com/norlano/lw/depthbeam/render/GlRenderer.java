/*
 * Base for GLES 2.0 renderers. A subclass constructor fills in the shader resource ids, the
 * attribute and uniform names, vertexData with its vertexCount and floatsPerVertex, and the
 * vertexBuffer handle, and then calls setupBuffers. setupBuffers builds the program once, looks up
 * every location, and uploads the vertex data, plus indices when indexCount is not -1, to the GPU.
 * advance only accumulates time, and draw does nothing until a subclass overrides it.
 */
package com.norlano.lw.depthbeam.render;

import android.content.Context;
import android.opengl.GLES20;

import com.norlano.lw.depthbeam.util.ShaderHelper;
import com.norlano.lw.depthbeam.util.ShaderLoader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class GlRenderer
{
	ShortBuffer indexBufferData;
	int indexBuffer;
	short[] indices;
	int[] attribLocations;
	int vertexBuffer;
	int vertexShader;
	String[] uniformNames;
	FloatBuffer vertexBufferData;
	float[] vertexData;
	float time;
	String[] attribNames;
	int fragmentShader;
	int vertexCount;
	int vertexShaderRes;
	int fragmentShaderRes;
	float intensity;
	Context context;
	int floatsPerVertex;
	int indexCount;
	final String tag = "Shader";
	final boolean debug = false;
	/**
	 * Bytes per float (4), used in every buffer size and byte offset.
	 */
	final int floatSize = Float.SIZE / 8;
	boolean useTexture = false;
	int program = 0;
	/**
	 * Subclasses that rewrite data every frame must call setUsage before setupBuffers, since the
	 * first glBufferData uses this value.
	 */
	int usage = GLES20.GL_STATIC_DRAW;
	int[] uniformLocations;
	int texture;


	public GlRenderer(Context con)
	{
		context = con;
		texture = -1;
		time = 0;
		// -1 means no index buffer; setupBuffers then skips the element upload.
		indexCount = -1;
	}


	public void setupBuffers()
	{
		// The location arrays are recreated to match the name arrays the subclass set.
		attribLocations = new int[attribNames.length];
		uniformLocations = new int[uniformNames.length];

		compileProgram();

		// Direct, native-order storage lets glBufferData read the floats as GL expects.
		vertexBufferData = ByteBuffer.allocateDirect(vertexData.length * floatSize)
		        .order(ByteOrder.nativeOrder()).asFloatBuffer();
		vertexBufferData.clear();

		vertexBufferData.put(vertexData, 0, vertexData.length);
		// flip sets the limit to the data written and the position to 0, so the upload starts at
		// the first float.
		vertexBufferData.flip();
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer);

		GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexData.length
		        * floatSize, vertexBufferData, usage);

		if (indexCount != -1)
		{
			// Room is allocated for all indices, but only the first indexCount are uploaded.
			indexBufferData = ByteBuffer.allocateDirect(indices.length * Short.SIZE / 8).order(
			        ByteOrder.nativeOrder()).asShortBuffer();
			indexBufferData.clear();

			indexBufferData.put(indices, 0, indexCount);
			indexBufferData.flip();
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBuffer);

			GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexCount * Short.SIZE / 8,
			        indexBufferData, GLES20.GL_STATIC_DRAW);
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
		}
	}


	public void compileProgram()
	{
		// A program of 0 means none has been built yet. Later calls skip compiling and only
		// refresh the locations.
		if (program == 0)
		{

			String vertexShaderCode = ShaderLoader.loadRawText(context, vertexShaderRes,
			        useTexture);
			String fragmentShaderCode = ShaderLoader.loadRawText(context, fragmentShaderRes,
			        useTexture);
			vertexShader = ShaderHelper.compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
			fragmentShader = ShaderHelper.compileShader(GLES20.GL_FRAGMENT_SHADER,
			        fragmentShaderCode);
			program = ShaderHelper.createAndLinkProgram(vertexShader, fragmentShader, attribNames);
		}
		// setup uniforms and attributes
		for (int i = 0; i < uniformLocations.length; i++)
		{
			uniformLocations[i] = GLES20.glGetUniformLocation(program, uniformNames[i]);
		}
		for (int i = 0; i < attribLocations.length; i++)
		{
			attribLocations[i] = GLES20.glGetAttribLocation(program, attribNames[i]);
		}
	}


	public void draw(float[] mat)
	{
	}


	public void advance(float dtime)
	{
		time += dtime;
	}


	public void setIntensity(float intensity)
	{
		this.intensity = intensity;
	}


	public void setUsage(int newUsage)
	{
		usage = newUsage;
	}


	public void setTexture(int handle)
	{
		texture = handle;
	}
}
