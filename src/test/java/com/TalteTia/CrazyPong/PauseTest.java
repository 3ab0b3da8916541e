package com.TalteTia.CrazyPong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PauseTest extends PlayTest {
    @Test
    public void pauseHoldsTheBallThenResumesOrLeaves() throws Exception {
        startSolo();
        frames(10);
        tap(1280, 92);
        assertEquals(11, app.scene);
        assertTrue(shownText().contains("Paused"));
        float x = get(app.balls.get(0), "x");
        frames(30);
        tap(960, 540);
        assertEquals(3, app.scene);
        assertEquals(x, get(app.balls.get(0), "x"), 0);

        tap(1280, 92);
        tap(960, 756);
        frames(1);
        assertEquals(1, app.scene);
    }

    @Test
    public void leftPauseButtonResumesTheTwoPlayerGame() {
        toMenu();
        tap(576, 810);
        tap(960, 810);
        tap(960, 1000);
        frames(10);
        tap(640, 92);
        assertEquals(11, app.scene);
        float x = get(app.balls.get(0), "x");
        tap(960, 540);
        assertEquals(8, app.scene);
        assertEquals(x, get(app.balls.get(0), "x"), 0);
    }
}
