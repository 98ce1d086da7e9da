/*
 * Compiles a vertex shader and a fragment shader and links them into a program. A failed compile
 * or link deletes the failed object and becomes a RuntimeException that carries GL's info log.
 * Every call needs a current GL context on the calling thread.
 */
package com.norlano.lw.depthbeam.util;

import android.opengl.GLES20;

public class ShaderHelper
{

	public static int compileShader(int type, String code)
	{
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, code);
		GLES20.glCompileShader(shader);
		final int[] status = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
		if (status[0] == 0)
		{
			String log = GLES20.glGetShaderInfoLog(shader);
			GLES20.glDeleteShader(shader);
			throw new RuntimeException("Error compiling shader: " + log);
		}
		return shader;
	}


	public static int createAndLinkProgram(int vertexShader, int fragmentShader,
	        String[] attribNames)
	{
		int program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, vertexShader);
		GLES20.glAttachShader(program, fragmentShader);
		for (int i = 0; i < attribNames.length; i++)
		{
			// Bound before linking, so the attribute at index i gets location i: {"a_Position",
			// "a_TexCoord"} gives 0 and 1.
			GLES20.glBindAttribLocation(program, i, attribNames[i]);
		}
		GLES20.glLinkProgram(program);
		final int[] status = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
		if (status[0] == 0)
		{
			String log = GLES20.glGetProgramInfoLog(program);
			GLES20.glDeleteProgram(program);
			// Only the program is deleted; the attached shaders stay with the caller.
			throw new RuntimeException("Error linking program: " + log);
		}
		return program;
	}
}
