package com.TalteTia.CrazyPong;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import processing.android.PFragment;

public class MainActivity extends Activity {
    pong sketch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        setContentView(frame);
        sketch = new pong();
        PFragment fragment = new PFragment(sketch);
        fragment.setView(frame, this);
    }
}
