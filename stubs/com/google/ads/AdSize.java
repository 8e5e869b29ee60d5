/*
 * Stand-in for the ad service's banner size, which no registry serves: only the size CoGanh asks for.
 */
package com.google.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize();

}
