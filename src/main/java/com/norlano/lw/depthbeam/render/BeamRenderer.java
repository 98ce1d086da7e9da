/*
 * Animates a looping beam of 500 particles drawn as GL_POINTS from one dynamic vertex buffer. Each
 * particle feeds the shader its velocity, start time, duration, position and intensity speed.
 * Particles form groups of segmentCount consecutive indices whose start times fall in consecutive
 * one-unit slots. advance moves time forward, wraps it every timeStep units, and re-randomizes and
 * re-uploads only the particles that have expired. draw then issues one or two draw calls over the
 * live ring-buffer range. setSpreadRange, setSegmentCount and resize rebuild every particle and
 * re-upload the whole buffer, so they need a current GL context.
 */
package com.norlano.lw.depthbeam.render;

import android.content.Context;
import android.opengl.GLES20;

import com.norlano.lw.depthbeam.R;

public class BeamRenderer extends GlRenderer
{

	// Render-Parameters
	int drawStart;
	/**
	 * Longest particle duration: initParticle picks durations from 7 to 7 + spreadRange, and the
	 * defaults keep lifetime at that upper bound (7 + 8 = 15).
	 */
	float lifetime = 15.0f;
	float spreadRange = 8.0f;

	/**
	 * Index of the oldest particle still drawn. After the first wrap it can be negative, which
	 * means the live range continues from previousStart + vertexCount to the end of the array.
	 */
	int previousStart;
	/**
	 * One past the newest started particle, computed as ceil(time) * segmentCount.
	 */
	int drawEnd;

	float xScale;

	float yScale;
	/**
	 * Number of particles that can be alive at once: segmentCount per slot over ceil(lifetime) + 1
	 * slots, which is 10 * 16 = 160 with the defaults.
	 */
	int segmentLength;

	/**
	 * True until time first wraps. While it is set, a negative previousStart is clamped to 0,
	 * because no particles from an earlier cycle exist yet.
	 */
	boolean fresh;
	/**
	 * Length of one time cycle, one slot per segment: 500 / 10 = 50 with the defaults, which
	 * matches the latest start time initParticle can give.
	 */
	float timeStep;

	boolean bright;

	int[] bounds = new int[2];
	int[] indexRange;
	int segmentCount = 10;

	public BeamRenderer(Context context, int vertexBuffer, float near_height, float aspect,
	        boolean bright)
	{
		super(context);
		useTexture = true;
		this.bright = bright;
		xScale = 2 * near_height / aspect;
		yScale = 2;
		indexRange = new int[4];
		// Rendering-Infrastructure
		this.vertexBuffer = vertexBuffer;
		this.vertexShaderRes = R.raw.e_beam_v;
		this.fragmentShaderRes = R.raw.e_beam_f;
		this.attribNames = new String[]{"a_Velocity", "a_InitTime", "a_Duration", "a_Position",
		        "a_IntensitySpeed"};
		this.attribLocations = new int[attribNames.length];
		this.uniformNames = new String[]{"u_MVPMatrix", "u_HeightOfNearPlane", "u_Time",
		        "u_Texture", "u_Color"};
		this.uniformLocations = new int[uniformNames.length];

		// Parameters for the particle system
		vertexCount = 500;

		// Must match the six-float layout that draw binds with a 24-byte stride.
		floatsPerVertex = 6; // velocity, initTime, duration, posx, posy,
		                     // intensitySpeed
		timeStep = (float) vertexCount / (float) segmentCount;
		drawEnd = 0;
		segmentLength = segmentCount * (((int) Math.ceil(lifetime)) + 1);
		fresh = true;

		vertexData = new float[floatsPerVertex * vertexCount];

		// initialize the particle system
		for (int i = 0; i < vertexCount; i++)
		{
			initParticle(i);
		}

		// Dynamic usage has to be set before setupBuffers, because advance rewrites parts of this
		// buffer every frame.
		setUsage(GLES20.GL_DYNAMIC_DRAW);
		setupBuffers();

		// Starting at 10 means the first frames already show ten slots of particles (indices 0 to
		// 109 once time passes 10), not an empty beam.
		time = 10.0f;
	}


	/**
	 * Shader time for draw call i. The second call draws particles started in the previous cycle,
	 * so it adds one cycle length to keep their ages continuous.
	 */
	float timeFor(int i)
	{
		return i == 0 ? time : (time + timeStep);
	}


	/**
	 * Two calls are needed only once time has wrapped and the live range crosses the end of the
	 * array.
	 */
	int drawCallCount()
	{
		if (!fresh && previousStart < 0)
			return 2;
		return 1;
	}


	/**
	 * Durations become 7 to 7 + range, and lifetime is set to that maximum, which changes
	 * segmentLength. The whole system then restarts from time 10.
	 */
	public void setSpreadRange(float range)
	{
		spreadRange = range;
		lifetime = 7.0f;
		lifetime += spreadRange;

		timeStep = (float) vertexCount / (float) segmentCount;
		drawEnd = 0;
		segmentLength = segmentCount * (((int) Math.ceil(lifetime)) + 1);
		fresh = true;

		time = 10.0f;

		// initialize the particle system
		for (int i = 0; i < vertexCount; i++)
		{
			initParticle(i);
		}
		vertexBufferData.clear();

		vertexBufferData.put(vertexData, 0, vertexData.length);
		vertexBufferData.flip();
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer);

		GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexData.length
		        * floatSize, vertexBufferData, usage);
	}


	/**
	 * Only the x spread depends on the view. Time and start slots are kept, so the beam continues
	 * with re-randomized particles.
	 */
	public void resize(float near_height, float aspect)
	{
		xScale = 2 * near_height / aspect;
		yScale = 2;
		// initialize the particle system
		for (int i = 0; i < vertexCount; i++)
		{
			initParticle(i);
		}
		vertexBufferData.clear();

		vertexBufferData.put(vertexData, 0, vertexData.length);
		vertexBufferData.flip();
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer);

		GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexData.length
		        * floatSize, vertexBufferData, usage);
	}


	public void draw(float[] matViewProjection, float[] color)
	{

		GLES20.glUseProgram(program);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
		// The byte offsets below follow initParticle's layout: velocity at 0, start time at 4,
		// duration at 8, x and y at 12, intensity speed at 20.
		final int stride = 6 * floatSize;

		// Bind Attributes
		GLES20.glEnableVertexAttribArray(attribLocations[0]);
		GLES20.glVertexAttribPointer(attribLocations[0], 1, GLES20.GL_FLOAT, false, stride, 0);

		GLES20.glEnableVertexAttribArray(attribLocations[1]);
		GLES20.glVertexAttribPointer(attribLocations[1], 1, GLES20.GL_FLOAT, false, stride, 4);

		GLES20.glEnableVertexAttribArray(attribLocations[2]);
		GLES20.glVertexAttribPointer(attribLocations[2], 1, GLES20.GL_FLOAT, false, stride, 8);

		GLES20.glEnableVertexAttribArray(attribLocations[3]);
		GLES20.glVertexAttribPointer(attribLocations[3], 2, GLES20.GL_FLOAT, false, stride, 12);

		GLES20.glEnableVertexAttribArray(attribLocations[4]);
		GLES20.glVertexAttribPointer(attribLocations[4], 1, GLES20.GL_FLOAT, false, stride, 20);

		// Bind Uniforms
		GLES20.glUniformMatrix4fv(uniformLocations[0], 1, false, matViewProjection, 0);
		GLES20.glUniform1f(uniformLocations[1], intensity);
		GLES20.glUniform1i(uniformLocations[3], 0);

		GLES20.glUniform3f(uniformLocations[4], color[0], color[1], color[2]);

		// Example after a wrap with time 12.3: drawEnd is 130 and previousStart is -30. Call 0
		// draws indices 0 to 129 at time 12.3, and call 1 draws 470 to 499 at time 62.3.
		for (int i = 0; i < drawCallCount(); i++)
		{
			GLES20.glUniform1f(uniformLocations[2], timeFor(i));
			// computeDrawStart must run before computeDrawCount because it stores drawStart; Java
			// evaluates these arguments left to right.
			GLES20.glDrawArrays(GLES20.GL_POINTS, computeDrawStart(i), computeDrawCount(i));
		}
	}


	@Override
	public void advance(float deltaTime)
	{

		super.advance(deltaTime);

		// Wrapping keeps time within one cycle. Start times repeat every cycle, so each particle
		// keeps its slot.
		if (time >= timeStep)
		{
			time = time - timeStep;
			fresh = false;
		}
		drawEnd = (int) (Math.ceil(time) * (float) (segmentCount));

		int old = previousStart;
		previousStart = (drawEnd - segmentLength);

		if (fresh && previousStart < 0)
			previousStart = 0;
		bounds[0] = old;
		bounds[1] = previousStart;
		// Only the particles between the old and the new previousStart have expired, and only
		// those are renewed and uploaded.
		if (old != previousStart)
		// something has to be updated
		{
			// let's get start and end indices

			int start = old + vertexCount;
			// Adding vertexCount keeps both ends non-negative for the modulo. After a wrap, end
			// falls below start, so start is reduced modulo vertexCount. Example: old 340 and new
			// -150 give start 840 and end 350; start becomes 340, and particles 340 to 349 are
			// renewed.
			int end = previousStart + vertexCount;
			if (end < start)
				start %= vertexCount;
			// re-initialize the particles from start up to end
			for (int i = start; i < end; i++)
			{
				initParticle(i % vertexCount);
				// uploadParticle only stages the floats in vertexBufferData; the copy to the GPU
				// happens in the glBufferSubData calls below.
				uploadParticle(i % vertexCount);
			}
			if (start == end)
				return;
			// glBufferSubData is way faster than creating/permanently
			// inserting
			// the buffer-data to the GPU. We only update the parts which
			// contain the
			// particle-data of the re-initialized particles (note
			// that we have to update 2 times if we reach the end of the
			// vertex data
			// (x) and we continue at the beginning of it (+)

			if (start % vertexCount < end % vertexCount)
			{
				// only once to upload, as (x) and (+) are adjacent
				// Vertex-Data
				GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer);

				for (int i = 0; i < 1; i++)
				{
					// Example: renewing particles 120 to 129 copies 10 * 6 * 4 = 240 bytes to byte
					// offset 120 * 24 = 2880, reading from float 720 of vertexBufferData.
					GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, i
					        * floatsPerVertex
					        * vertexCount
					        * floatSize
					        + (start % vertexCount)
					        * floatsPerVertex
					        * floatSize, ((end % vertexCount) - (start % vertexCount))
					        * floatsPerVertex * floatSize,
					        vertexBufferData.position(floatsPerVertex
					                * (start % vertexCount) + i
					                * floatsPerVertex * vertexCount));
				}
				GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

			}
			else
			{
				// first the part up to the end of the array, then the
				// part from its beginning
				// Vertex-Data
				GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer);

				for (int i = 0; i < 1; i++)
				{
					// The first copy runs from start to the last particle, and the second copies
					// particles 0 up to end. Example: renewing 490 to 499 with end 500 gives a
					// 240-byte first copy and an empty second one.
					GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, i
					        * floatsPerVertex
					        * vertexCount
					        * floatSize
					        + (start % vertexCount)
					        * floatSize
					        * floatsPerVertex,
					        (vertexCount - (start % vertexCount))
					                * floatSize * floatsPerVertex,
					        vertexBufferData.position(vertexCount * i * floatsPerVertex
					                + (start % vertexCount) * floatsPerVertex));
					// upload the part until (+)
					GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, i
					        * floatsPerVertex
					        * vertexCount
					        * floatSize,
					        (end % vertexCount) * floatSize
					                * floatsPerVertex, vertexBufferData.position(vertexCount * i
					                * floatsPerVertex));

				}
				GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

			}

		}
	}


	/**
	 * The slot of particle idx is idx / segmentCount (integer division), so its start time lies in
	 * [slot, slot + 1); with 10 per segment, index 127 starts between 12 and 13. Velocity is 0.8
	 * to 2.2 when bright and 0.4 to 1.1 otherwise. x spans half of xScale on either side of 0, y
	 * spans -1 to 1, and intensity speed spans 1 to 2.
	 */
	void initParticle(int idx)
	{
		if (bright)
			vertexData[floatsPerVertex * idx + 0] = 0.8f + (float) (1.4f * Math.random());
		else
			vertexData[floatsPerVertex * idx + 0] = 0.4f + (float) (0.7f * Math.random());
		// init time within the particle's segment
		vertexData[floatsPerVertex * idx + 1] = (float) (idx / segmentCount + (1 * Math
		        .random()));
		vertexData[floatsPerVertex * idx + 2] = 7.0f + (float) (spreadRange * Math.random());
		float posx = (float) (xScale * (Math.random() - .5f));
		float posy = (float) (yScale * (Math.random() - .5f));
		vertexData[floatsPerVertex * idx + 3] = posx;
		vertexData[floatsPerVertex * idx + 4] = posy;
		vertexData[floatsPerVertex * idx + 5] = 1 + (float) Math.random();
	}


	/**
	 * Writes one particle's six floats at its place in vertexBufferData, then resets the position
	 * to 0 and leaves the limit set by the earlier flip.
	 */
	void uploadParticle(int i)
	{
		int idx = i * floatsPerVertex;
		vertexBufferData.position(idx);
		vertexBufferData.put(vertexData, idx, floatsPerVertex);
		vertexBufferData.position(0);
	}


	/**
	 * count must be positive, because initParticle divides indices by it. timeStep and
	 * segmentLength are recomputed and the system restarts from time 10; for example, 20 segments
	 * give a timeStep of 25.
	 */
	public void setSegmentCount(int count)
	{
		segmentCount = count;

		timeStep = (float) vertexCount / (float) segmentCount;
		drawEnd = 0;
		segmentLength = segmentCount * (((int) Math.ceil(lifetime)) + 1);
		fresh = true;

		time = 10.0f;

		// initialize the particle system
		for (int i = 0; i < vertexCount; i++)
		{
			initParticle(i);
		}
		vertexBufferData.clear();

		vertexBufferData.put(vertexData, 0, vertexData.length);
		vertexBufferData.flip();
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer);

		GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexData.length
		        * floatSize, vertexBufferData, usage);
	}


	/**
	 * A negative previousStart on call 0 means the range has wrapped, so the first call starts at
	 * 0 and call 1 covers previousStart + vertexCount to the end.
	 */
	int computeDrawStart(int i)
	{
		int drawStart = previousStart;
		if (i == 0)
		{
			// first draw
			if (previousStart < 0)
				drawStart = 0;
		}
		else
			// second draw with remaining particles
			drawStart = previousStart + vertexCount;
		this.drawStart = drawStart;
		return drawStart;
	}


	/**
	 * Uses the drawStart that computeDrawStart stored for the same i.
	 */
	int computeDrawCount(int i)
	{
		if (i == 0)
			return (drawEnd - drawStart);
		else
			return (vertexCount - drawStart);
	}
}
