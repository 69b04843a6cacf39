package rendering.engine.cloak;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The program's start here: `mvn -q test -Dtest=Launch`. Launches MainActivity as Android does,
 * does the GL thread's part once it has a surface (surface created, surface changed, one frame),
 * pauses, resumes and finishes the activity, and prints what reached the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
    @Test
    public void start() throws Exception
    {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        final GLRenderer renderer = Engine.renderer(activity);

        Engine.onGlThread(activity, () -> renderer.onSurfaceCreated(null, null));
        Engine.onGlThread(activity, () -> renderer.onSurfaceChanged(null, 1080, 1920));
        Engine.onGlThread(activity, () -> renderer.onDrawFrame(null));
        Engine.syncGlThread(activity);

        controller.pause().resume();
        activity.finish();
        controller.pause().stop().destroy();

        for (String line : Engine.log())
            System.out.println("engine: " + line);
    }
}
