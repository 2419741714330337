/*
 * Two mirror axes: DrawingView.mirrorPoint flips x for VERTICAL and y otherwise.
 */
package com.belsavan.apps.PicassoMirror;

public enum Orientation 
{ 
	VERTICAL,
	HORIZONTAL;
}
