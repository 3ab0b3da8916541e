/*
 * Stand-in for Processing for Android's core: a font that PApplet.createFont loads from an asset
 * and PApplet.textFont draws text with.
 */
package processing.core;

import android.graphics.Typeface;

public class PFont {
    final Typeface typeface;

    PFont(Typeface typeface) {
        this.typeface = typeface;
    }
}
