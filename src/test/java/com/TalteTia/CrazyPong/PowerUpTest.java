package com.TalteTia.CrazyPong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PowerUpTest extends PlayTest {
    /** Plays a game against the AI for 7.2 s, serving again after each point. */
    boolean iconWithinSevenSeconds() {
        boolean seen = false;
        for (int i = 0; i < 450; i++) {
            if (app.changed) {
                frames(1);
            } else {
                tap(1800, 1000);
            }
            seen |= !app.powerups.isEmpty();
        }
        return seen;
    }

    /** Puts an icon of the given type on the first ball and plays a frame. */
    void pickUp(int type) {
        Object ball = app.balls.get(0);
        app.powerups.add(app.new powerUp(get(ball, "x") - app.pSize / 2f, get(ball, "y") - app.pSize / 2f, type));
        follow(1);
        assertTrue(app.powerups.isEmpty());
    }

    @Test
    public void iconsAppearOnlyInCrazyMode() {
        toMenu();
        tap(576, 540);
        tap(960, 810);
        assertTrue(iconWithinSevenSeconds());

        tap(1280, 92);
        tap(960, 756);
        frames(1);
        tap(576, 540);
        tap(1325, 308);
        tap(960, 810);
        assertFalse(iconWithinSevenSeconds());
    }

    @Test
    public void eachKindDoesItsWork() {
        startSolo();
        follow(5);
        float h = get(app.player1, "h");
        pickUp(2);
        assertEquals(2, app.balls.size());
        pickUp(3);
        assertEquals(h * 0.66f, get(app.player1, "h"), 0.01);
        assertEquals(h * 0.66f, get(app.player2, "h"), 0.01);
        pickUp(4);
        assertEquals(h * 0.66f * 1.33f, get(app.player2, "h"), 0.01);
        pickUp(5);
        assertEquals(1, app.balls.size());
        pickUp(5);
        assertEquals(1, app.balls.size());
    }

    @Test
    public void slowDownEndsAfterFiveSecondsAtTheSpeedBefore() {
        startSolo();
        follow(5);
        Object ball = app.balls.get(0);
        float speed = get(ball, "speed");
        pickUp(1);
        assertEquals(speed / 2, get(ball, "speed"), 1e-4);
        for (int i = 0; i < 314; i++) {
            app.powerups.clear(); // no second pickup while waiting
            follow(1);
        }
        assertEquals(speed, get(ball, "speed"), 1e-4);
    }
}
