package com.TalteTia.CrazyPong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AiGameTest extends PlayTest {
    @Test
    public void setUpPlayScoreAndEndTheMatch() {
        toMenu();
        tap(576, 540);
        assertEquals(2, app.scene);
        tap(1603, 130);
        assertEquals(1, app.aiMode);
        tap(1603, 130);
        assertEquals(2, app.aiMode);
        tap(1325, 130);
        assertEquals(1, app.aiMode);
        tap(1325, 308);
        assertEquals(1, app.crazyMode);
        tap(1603, 308);
        assertEquals(0, app.crazyMode);
        for (int i = 0; i < 6; i++) {
            tap(1325, 530);
        }
        assertEquals(0, app.scorelimit);
        tap(1603, 530);
        tap(1603, 530);
        assertEquals(2, app.scorelimit);
        tap(960, 810);
        assertEquals(6, app.scene);

        set(app.balls.get(0), "y", 300);
        tap(1800, 1000);
        frames(20);
        assertTrue(get(app.player1, "y") < 500);

        moveAway();
        playUntil(() -> app.p1score + app.p2score == 1, 1200);
        assertEquals(6, app.scene);
        assertEquals(1, app.p1score + app.p2score);
        assertFalse(app.changed);
        tap(1800, 1000);
        moveAway();
        playUntil(() -> app.scene == 4, 1200);
        assertEquals(2, Math.max(app.p1score, app.p2score));

        tap(960, 810);
        frames(1);
        assertEquals(1, app.scene);
        assertEquals(0, app.p1score + app.p2score);
        tap(576, 540);
        tap(192, 120);
        frames(1);
        assertEquals(1, app.scene);
    }

    @Test
    public void endScreenSaysWhetherThePlayerWon() throws Exception {
        endAiMatch();
        assertEquals(4, app.scene);
        assertTrue(shownText().contains(app.p1score > app.p2score ? "YOU LOST!" : "YOU WON!"));
    }
}
