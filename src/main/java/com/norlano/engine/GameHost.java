/*
 * Empty interface; GameActivity implements it, and BaseScreen has a field of this type.
 */
package com.norlano.engine;

public interface GameHost {

}
