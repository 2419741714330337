/*
 * Lists the four brush styles as plain enum constants with no behaviour attached.
 */
package com.belsavan.apps.PicassoMirror;

public enum BrushType 
{ 
	NORMAL,
	EMBOSS,
	SPRAY,
	GLOW;
}
