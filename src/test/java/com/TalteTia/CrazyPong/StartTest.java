package com.TalteTia.CrazyPong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;

public class StartTest extends PlayTest {
    @Test
    public void splashAsksForStorageThenShowsTheMenu() {
        assertEquals(0, app.scene);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        frames(169);
        assertEquals(0, app.scene);
        frames(2);
        assertEquals(1, app.scene);
        float x = get(app.menub, "x");
        frames(1);
        assertNotEquals(x, get(app.menub, "x"), 0);
    }
}
