package com.TalteTia.CrazyPong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

public class SoundTest extends PlayTest {
    int lastSample() throws ReflectiveOperationException {
        List<?> played = (List<?>) field(ShadowSoundPool.class, "playedSounds").get(shadowOf(app.soundPool));
        return ((ShadowSoundPool.Playback) played.get(played.size() - 1)).soundId;
    }

    @Test
    public void paddleHitPlaysBoopHAndWallBouncePlaysBoopL() throws Exception {
        startSolo();
        playUntil(() -> app.soloscore == 1, 300);
        assertEquals(1, lastSample());
        set(app.balls.get(0), "y", 5);
        frames(1);
        assertEquals(2, lastSample());
    }
}
