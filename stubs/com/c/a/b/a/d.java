// Replacement for the image loader's scale types: each name maps to the served
// com.nostra13.universalimageloader.core.assist.ImageScaleType of the same name.
package com.c.a.b.a;

public enum d {
    EXACTLY
}
