package com.TalteTia.CrazyPong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.List;

import org.junit.Test;

public class SoloTest extends PlayTest {
    @Test
    public void servePlayLoseAndGoBack() throws Exception {
        toMenu();
        tap(1344, 590);
        assertEquals(3, app.scene);
        float x = get(app.balls.get(0), "x");
        tap(1800, 1000);
        assertTrue(get(app.balls.get(0), "x") < x);
        touch(MotionEvent.ACTION_MOVE, 1800, 700);
        frames(1);
        assertEquals(700, get(app.player2, "y"), 0);
        assertEquals(700, get(app.player1, "y"), 0);

        follow(240);
        int score = app.soloscore;
        assertTrue(score >= 2);
        moveAway();
        playUntil(() -> app.scene != 3, 600);
        assertEquals(10, app.scene);
        assertTrue(app.soloscore >= score);
        assertTrue(shownText().containsAll(List.of("GAMEOVER!", "YOUR SCORE: " + app.soloscore)));

        tap(960, 810);
        frames(1);
        assertEquals(1, app.scene);
    }
}
