package com.norlano.engine;

/**
 * Declares no methods, like GameHost.
 */
public interface AssetLoader {

}
