/*
 * Stand-in for the ad service's request, which no registry serves: an empty request.
 */
package com.google.ads;

public class AdRequest {
}
