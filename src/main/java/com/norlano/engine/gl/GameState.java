/*
 * The values GameActivity's state field takes on pause and on finish.
 */
package com.norlano.engine.gl;

public enum GameState {
	Paused,
	Finished
}
