package rendering.engine.cloak;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

/**
 * Test helper: reaches the GLView and GLRenderer of a launched MainActivity, runs work on the
 * view's GL thread, reads what the engine stand-in logged, and reads panel pixels.
 */
class Engine
{
    static GLView view(Activity activity)
    {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (GLView)content.getChildAt(0);
    }

    /** The renderer that GLView itself created. */
    static GLRenderer renderer(Activity activity) throws Exception
    {
        Field field = GLView.class.getDeclaredField("renderer");
        field.setAccessible(true);
        return (GLRenderer)field.get(view(activity));
    }

    /**
     * Does the GL thread's part once it has a surface: onSurfaceCreated on the view's own renderer,
     * and waits for what that queues.
     */
    static GLRenderer createSurface(Activity activity) throws Exception
    {
        final GLRenderer renderer = renderer(activity);
        onGlThread(activity, () -> renderer.onSurfaceCreated(null, null));
        syncGlThread(activity);
        return renderer;
    }

    /** Queues work on the GL thread, then waits until it and everything queued before it ran. */
    static void onGlThread(Activity activity, Runnable work) throws InterruptedException
    {
        final CountDownLatch done = new CountDownLatch(1);
        view(activity).queueEvent(work);
        view(activity).queueEvent(done::countDown);
        assertTrue("GL thread timed out", done.await(10, TimeUnit.SECONDS));
    }

    static void syncGlThread(Activity activity) throws InterruptedException
    {
        onGlThread(activity, () -> { });
    }

    /** Every line the engine stand-in logged, in order. */
    static List<String> log()
    {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("engine"))
            lines.add(item.msg);
        return lines;
    }

    /** The lines of one native method. */
    static List<String> lines(String method)
    {
        List<String> lines = new ArrayList<>();
        for (String line : log())
            if (line.split(" ")[0].equals(method))
                lines.add(line);
        return lines;
    }

    /** The argument at index of a logged line, as a number. */
    static float arg(String line, int index)
    {
        return Float.parseFloat(line.split(" ")[index + 1]);
    }

    /** The largest red value in the rectangle: 255 where white or light text is drawn. */
    static int maxRed(Bitmap bitmap, int left, int top, int right, int bottom)
    {
        int max = 0;
        for (int y = top; y < bottom; y++)
            for (int x = left; x < right; x++)
                max = Math.max(max, (bitmap.getPixel(x, y) >> 16) & 0xff);
        return max;
    }

    static int red(Bitmap bitmap, int x, int y)
    {
        return (bitmap.getPixel(x, y) >> 16) & 0xff;
    }

    /** The pixels of the rectangle, to compare two drawings. */
    static int[] pixels(Bitmap bitmap, int left, int top, int right, int bottom)
    {
        int[] pixels = new int[(right - left) * (bottom - top)];
        bitmap.getPixels(pixels, 0, right - left, left, top, right - left, bottom - top);
        return pixels;
    }
}
