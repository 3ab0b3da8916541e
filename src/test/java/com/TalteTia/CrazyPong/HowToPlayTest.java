package com.TalteTia.CrazyPong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HowToPlayTest extends PlayTest {
    @Test
    public void arrowsCycleThePreviewsAndBackLeaves() throws Exception {
        toMenu();
        tap(1344, 810);
        assertEquals(9, app.scene);
        for (int pup : new int[] {1, 2, 3, 4, 0}) {
            tap(1296, 794);
            assertEquals(pup, app.pup);
        }
        tap(1075, 794);
        assertEquals(4, app.pup);
        tap(1075, 794);
        assertEquals(3, app.pup);
        assertTrue(shownText().contains("DUPLICATE: PERMANENTLY ADDS A BALL"));

        tap(192, 120);
        frames(1);
        assertEquals(1, app.scene);
    }
}
