package com.TalteTia.CrazyPong;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTest extends PlayTest {
    @Test
    public void demoBallStaysOnScreenWhileTheFacingPaddleFollowsIt() {
        toMenu();
        int followed = 0;
        for (int i = 0; i < 600; i++) {
            boolean right = get(app.menub, "dx") > 0;
            Object facing = right ? app.player2 : app.player1;
            float before = Math.abs(get(facing, "y") - get(app.menub, "y"));
            frames(1);
            float x = get(app.menub, "x");
            float y = get(app.menub, "y");
            assertTrue(x >= 0 && x <= 1920 && y >= 0 && y <= 1080);
            if (Math.abs(get(facing, "y") - y) < before) {
                followed++;
            }
        }
        assertTrue(followed > 0);
    }
}
