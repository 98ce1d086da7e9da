/*
 * Empty interface: it declares no methods, so implementing it adds no obligations.
 */
package com.norlano.lw.depthbeam;

public interface ColorWheelCallback
{
}
