package com.TalteTia.CrazyPong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;

public class HighScoreTest extends PlayTest {
    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Test
    public void aSoloRecordIsStoredAndShownAfterANewLaunch() throws Exception {
        startSolo();
        assertEquals(1, app.highscore);
        follow(240);
        moveAway();
        playUntil(() -> app.scene != 3, 600);
        int record = app.soloscore;
        assertTrue(record > 1);
        assertEquals(record, prefs().getInt("Highscore", 0));

        relaunch();
        startSolo();
        moveAway();
        playUntil(() -> app.scene != 3, 600);
        assertTrue(shownText().contains("HIGH SCORE: " + record));
    }

    @Test
    public void theMenuDemoLeavesTheHighScoreAlone() {
        toMenu();
        frames(600);
        assertEquals(1, prefs().getInt("Highscore", 0));
    }
}
