/*
 * Stand-in for Processing for Android's PFragment: it puts a sketch's surface into the given
 * layout and starts the sketch.
 */
package processing.android;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import processing.core.PApplet;

public class PFragment {
    private final PApplet sketch;

    public PFragment(PApplet sketch) {
        this.sketch = sketch;
    }

    public void setView(View view, Activity activity) {
        ((ViewGroup) view).addView(sketch.initSurface(activity));
    }
}
