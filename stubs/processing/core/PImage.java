/*
 * Stand-in for Processing for Android's core: an image that PApplet.loadImage decodes from an
 * asset and PApplet.image draws.
 */
package processing.core;

import android.graphics.Bitmap;

public class PImage {
    Bitmap bitmap;

    PImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void resize(int w, int h) {
        bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
