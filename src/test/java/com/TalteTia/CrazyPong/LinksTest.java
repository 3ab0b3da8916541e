package com.TalteTia.CrazyPong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class LinksTest extends PlayTest {
    void assertOpensLink(float x, float y) {
        tap(x, y);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://studio.example/follow/", intent.getDataString());
    }

    @Test
    public void endScreenIconsOpenTheStudioLink() {
        startSolo();
        moveAway();
        playUntil(() -> app.scene != 3, 600);
        assertEquals(10, app.scene);
        assertOpensLink(1650, 540);
        assertOpensLink(288, 540);

        relaunch();
        endAiMatch();
        assertEquals(4, app.scene);
        assertOpensLink(1650, 540);
        assertOpensLink(288, 540);
    }
}
