package com.TalteTia.CrazyPong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;

public class TwoPlayerTest extends PlayTest {
    /** One event with a finger on each half: the left one at leftY, the right one at rightY. */
    void fingers(int action, float leftY, float rightY) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = i == 0 ? 300 : 1600;
            at[i].y = i == 0 ? leftY : rightY;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void eachFingerMovesItsOwnPaddleUntilTheLimit() throws Exception {
        toMenu();
        tap(576, 810);
        assertEquals(7, app.scene);
        for (int i = 0; i < 4; i++) {
            tap(1325, 530);
        }
        tap(960, 810);
        assertEquals(8, app.scene);

        touch(MotionEvent.ACTION_DOWN, 300, 540);
        fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 540, 540);
        fingers(MotionEvent.ACTION_MOVE, 400, 700);
        assertEquals(400, get(app.player1, "y"), 0);
        assertEquals(700, get(app.player2, "y"), 0);

        playUntil(() -> app.scene == 4, 1200);
        assertEquals(4, app.scene);
        assertTrue(shownText().contains(app.p1score > app.p2score ? "Player 1 Won!" : "Player 2 Won!"));
    }
}
