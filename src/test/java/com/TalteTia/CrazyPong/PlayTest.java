package com.TalteTia.CrazyPong;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLegacyCanvas;

import processing.core.PApplet;

/** Plays MainActivity on a 1920x1080 landscape screen the way a player does: taps, drags and frames. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land")
public abstract class PlayTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    pong app;
    View view;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        app = activity.sketch;
        ViewGroup content = activity.findViewById(android.R.id.content);
        view = ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    void relaunch() {
        controller.pause().stop().destroy();
        launch();
    }

    void frames(int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * n));
    }

    /** Lets the splash run out; the menu is up afterwards. */
    void toMenu() {
        frames(171);
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(1);
    }

    /** Opens "Play solo" from the menu and serves. */
    void startSolo() {
        toMenu();
        tap(1344, 590);
        tap(1800, 1000);
    }

    /** Plays n frames while the right hand keeps the right paddle level with the first ball. */
    void follow(int n) {
        for (int i = 0; i < n; i++) {
            touch(MotionEvent.ACTION_MOVE, 1800, get(app.balls.get(0), "y"));
            frames(1);
        }
    }

    /** Drags the right paddle, in steps it follows, to the edge away from the first ball. */
    void moveAway() {
        float target = get(app.balls.get(0), "y") < 540 ? 960 : 120;
        float y = get(app.player2, "y");
        while (y != target) {
            y += Math.max(-150, Math.min(150, target - y));
            touch(MotionEvent.ACTION_MOVE, 1800, y);
        }
    }

    /** Runs frames until done holds, at most n. */
    void playUntil(BooleanSupplier done, int n) {
        for (int i = 0; i < n && !done.getAsBoolean(); i++) {
            frames(1);
        }
    }

    /** Plays a game against the AI to a limit of 1 with the right paddle out of the way. */
    void endAiMatch() {
        toMenu();
        tap(576, 540);
        for (int i = 0; i < 4; i++) {
            tap(1325, 530);
        }
        tap(960, 810);
        tap(1800, 1000);
        moveAway();
        playUntil(() -> app.scene == 4, 1200);
    }

    /** The texts drawn in the next frame. */
    List<String> shownText() throws ReflectiveOperationException {
        ShadowLegacyCanvas canvas = (ShadowLegacyCanvas) shadowOf((Canvas) field(PApplet.class, "canvas").get(app));
        canvas.resetCanvasHistory();
        frames(1);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            texts.add(canvas.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static float get(Object owner, String name) {
        try {
            return field(owner.getClass(), name).getFloat(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object owner, String name, float value) {
        try {
            field(owner.getClass(), name).setFloat(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
