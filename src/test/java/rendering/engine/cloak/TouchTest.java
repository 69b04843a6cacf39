/*
 * Builds MotionEvents for one or two fingers, dispatches them to the activity's GLView and
 * compares the engine call log with the expected lines. Calls that reach the engine on the GL
 * thread are read only after Engine.syncGlThread. The long press comes from the main looper, so
 * tests move time forward with idleFor on Robolectric's looper. Coordinates print with six
 * decimals.
 */
package rendering.engine.cloak;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Touches sent to the activity's GLView, read from what reached the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class TouchTest
{
    /**
     * T is the down time of every event, so an event time of T + n is n ms into the gesture.
     */
    private static final long T = 10000;

    private MainActivity activity;
    private GLView view;

    @Before
    public void setUp()
    {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        view = Engine.view(activity);
    }

    private void touch(int action, long time, float... xy)
    {
        // xy holds x, y pairs, and pointer i gets id i, so ids and indexes match.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++)
        {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[i * 2];
            coords[i].y = xy[i * 2 + 1];
        }
        // After the pointer arrays come meta state 0, button state 0, precisions 1, device 0, edge
        // flags 0, source 0 and flags 0.
        MotionEvent event = MotionEvent.obtain(T, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the MotionEvent pool, so it must not be touched after dispatch.
        event.recycle();
    }

    private List<String> engine() throws InterruptedException
    {
        // Waits for the GL thread so that its log lines are present before the log is read.
        Engine.syncGlThread(activity);
        return Engine.log();
    }

    @Test
    public void tapStartsSelectsAndFinishesAtTheTouchPoint() throws Exception
    {
        touch(MotionEvent.ACTION_DOWN, T, 100, 200);
        touch(MotionEvent.ACTION_UP, T + 50, 100, 200);

        // A tap ends with zero displacement and the flags true false. A drag ends with false
        // false, and a long press with true true.
        assertEquals(Arrays.asList(
                "startJNI 100.000000 200.000000",
                "selectJNI 100.000000 200.000000",
                "finishJNI 100.000000 200.000000 0.000000 0.000000 true false"), engine());
    }

    @Test
    public void dragMovesFromTheDownPointAndFinishesWithoutClick() throws Exception
    {
        touch(MotionEvent.ACTION_DOWN, T, 100, 200);
        touch(MotionEvent.ACTION_MOVE, T + 50, 130, 240);
        touch(MotionEvent.ACTION_MOVE, T + 100, 160, 280);
        touch(MotionEvent.ACTION_UP, T + 400, 160, 280);
        // A second of looper time passes after the release, and the expected list must still hold
        // no long press.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(Arrays.asList(
                "startJNI 100.000000 200.000000",
                "moveJNI 130.000000 240.000000 30.000000 40.000000",
                "moveJNI 160.000000 280.000000 60.000000 80.000000",
                "finishJNI 160.000000 280.000000 60.000000 80.000000 false false"), engine());
    }

    @Test
    public void holdingPast500msLongPressesOnTheUiThread() throws Exception
    {
        touch(MotionEvent.ACTION_DOWN, T, 100, 200);
        // startJNI runs on the GL thread, so it is waited for before the UI thread's long press
        Engine.syncGlThread(activity);
        // No long press after 499 ms, one after a further 1 ms: it fires at exactly 500 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(0, Engine.lines("longPressJNI").size());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        // logged at once by the UI thread, before the GL thread is waited for
        assertEquals(Arrays.asList("longPressJNI 100.000000 200.000000"), Engine.lines("longPressJNI"));

        touch(MotionEvent.ACTION_UP, T + 600, 100, 200);
        assertEquals(Arrays.asList(
                "startJNI 100.000000 200.000000",
                "longPressJNI 100.000000 200.000000",
                "finishJNI 100.000000 200.000000 0.000000 0.000000 true true"), engine());
    }

    @Test
    public void quickReleaseAfterMoveScrollsWithTheDisplacementsSign() throws Exception
    {
        // the last moves go back left and up, but the whole drag went right and down
        touch(MotionEvent.ACTION_DOWN, T, 100, 100);
        touch(MotionEvent.ACTION_MOVE, T + 10, 400, 300);
        touch(MotionEvent.ACTION_MOVE, T + 200, 380, 290);
        touch(MotionEvent.ACTION_MOVE, T + 220, 360, 280);
        touch(MotionEvent.ACTION_MOVE, T + 240, 340, 270);
        touch(MotionEvent.ACTION_UP, T + 260, 320, 260);

        engine();
        List<String> scroll = Engine.lines("startScrollJNI");
        assertEquals(1, scroll.size());
        // The whole drag is 320 - 100 = 220 across and 260 - 100 = 160 down. The last step is -20
        // and -10, so positive scroll arguments show the whole displacement sets the sign.
        assertTrue(scroll.get(0), Engine.arg(scroll.get(0), 0) > 0);
        assertTrue(scroll.get(0), Engine.arg(scroll.get(0), 1) > 0);

        // a release 100 ms after the last move does not scroll
        touch(MotionEvent.ACTION_DOWN, T + 1000, 100, 100);
        touch(MotionEvent.ACTION_MOVE, T + 1020, 300, 140);
        touch(MotionEvent.ACTION_UP, T + 1120, 300, 140);
        engine();
        // The count stays at one, so the second gesture added no scroll.
        assertEquals(1, Engine.lines("startScrollJNI").size());
    }

    @Test
    public void cancelledGestureNeitherLongPressesNorLeavesMultitouchOn() throws Exception
    {
        // The pointer index 1 is shifted into the action's index bits, so this action means a
        // second finger going down.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

        touch(MotionEvent.ACTION_DOWN, T, 100, 200);
        touch(secondDown, T + 10, 100, 200, 300, 200);
        touch(MotionEvent.ACTION_CANCEL, T + 20, 100, 200, 300, 200);
        touch(MotionEvent.ACTION_DOWN, T + 100, 100, 200);
        touch(MotionEvent.ACTION_CANCEL, T + 150, 100, 200);
        // A second of looper time would fire any long press still pending from either cancelled
        // gesture.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, Engine.lines("longPressJNI").size());

        // the next tap is a one-finger gesture again
        touch(MotionEvent.ACTION_DOWN, T + 2000, 100, 200);
        touch(MotionEvent.ACTION_UP, T + 2050, 100, 200);
        engine();
        // Exactly one finishJNI line is expected, and it carries the one-finger tap flags.
        assertEquals(Arrays.asList("finishJNI 100.000000 200.000000 0.000000 0.000000 true false"),
                Engine.lines("finishJNI"));
    }

    @Test
    public void pinchStartsMovesWithScaleAngleTranslationAndFinishes() throws Exception
    {
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        int secondUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

        touch(MotionEvent.ACTION_DOWN, T, 100, 100);
        // Multitouch starts at the midpoint of the two fingers: (100 + 200) / 2 = 150, y 100.
        touch(secondDown, T + 10, 100, 100, 200, 100);
        // 100 apart horizontally, then 200 apart vertically: scale 2, a quarter turn
        touch(MotionEvent.ACTION_MOVE, T + 50, 110, 60, 110, 260);
        touch(secondUp, T + 80, 110, 60, 110, 260);
        touch(MotionEvent.ACTION_UP, T + 100, 110, 60);

        // The midpoint moves to (110, 160), an offset of -40 and 60 from (150, 100); the distance
        // grows from 100 to 200, a scale of 2. Neither release adds a finishJNI line, only
        // finishMultitouchJNI.
        assertEquals(Arrays.asList(
                "startJNI 100.000000 100.000000",
                "startMultitouchJNI 150.000000 100.000000",
                "moveMultitouchJNI 110.000000 160.000000 -40.000000 60.000000 -90.000000 2.000000 100.000000",
                "finishMultitouchJNI"), engine());
    }
}
