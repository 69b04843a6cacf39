/*
 * Drives MainActivity under Robolectric and checks, through the engine's log, the order of calls
 * at start, the reload on each resume, the text entry dialog and the premium answers. GL work is
 * queued and awaited through Engine, while anything posted to the UI thread runs only when the
 * test idles the main looper, so the checks idle the looper before syncing the GL thread and
 * reading the log.
 */
package rendering.engine.cloak;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import billing.Billing;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    @Test
    public void startSendsDimensionsPermissionSurfaceAndFrame() throws Exception
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final GLRenderer renderer = Engine.renderer(activity);

        Engine.onGlThread(activity, () -> renderer.onSurfaceCreated(null, null));
        Engine.onGlThread(activity, () -> renderer.onSurfaceChanged(null, 800, 600));
        Engine.onGlThread(activity, () -> renderer.onDrawFrame(null));

        // Builds the same space-separated size list that the engine received, to match the first
        // log line.
        Dimensions dimensions = new Dimensions(activity);
        dimensions.init();
        StringBuilder sizes = new StringBuilder();
        for (int size : dimensions.getSizes())
            sizes.append(sizes.length() == 0 ? "" : " ").append(size);

        // premiumJNI, queued by initIAB during onSurfaceCreated, runs after initRendererJNI and
        // before the resize; the storage permission is not granted here, so both flags are false.
        assertEquals(Arrays.asList(
                "initDimensionsJNI [" + sizes + "] 25",
                "initRendererJNI false",
                "premiumJNI false",
                "onSurfaceChangedJNI 800 600",
                "onDrawFrameJNI"), Engine.log());
        // The first size is the text size in pixels.
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.textSize), dimensions.getSizes()[0]);
    }

    @Test
    public void resumeReloadsEngineWithStoragePermission() throws Exception
    {
        // The activity resumes once without the permission and once with it, and each resume after
        // the surface exists logs reloadJNI with the permission state at that moment.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Engine.createSurface(controller.get());

        controller.pause().resume();
        shadowOf(controller.get().getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        controller.pause().resume();
        controller.pause().stop().destroy();

        assertEquals(Arrays.asList("reloadJNI false", "reloadJNI true"), Engine.lines("reloadJNI"));
    }

    private static AlertDialog showEditText(MainActivity activity, String name) throws Exception
    {
        final GLRenderer renderer = Engine.renderer(activity);
        // The dialog appears only after the main looper runs what showEditText posted from the GL
        // thread.
        Engine.onGlThread(activity, () -> renderer.showEditText(name));
        shadowOf(getMainLooper()).idle();
        return (AlertDialog)ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void textEntrySendsTypedTextOnOkAndNothingOnCancel() throws Exception
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        AlertDialog dialog = showEditText(activity, "model.pmx");
        EditText editText = (EditText)shadowOf(dialog).getView();
        assertEquals("model.pmx", editText.getText().toString());
        editText.setText("renamed");
        // OK queues the entered text onto the GL thread, so the looper is idled and the GL thread
        // synced before the log is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Engine.syncGlThread(activity);
        assertEquals(Arrays.asList("keyEnterJNI renamed"), Engine.log());

        dialog = showEditText(activity, "other");
        // Cancel must add no log line and must close the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Engine.syncGlThread(activity);
        assertEquals(Arrays.asList("keyEnterJNI renamed"), Engine.log());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void premiumAnswersUnpaidUnlessBillingSaysPaid() throws Exception
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Creating the surface already logs the first premiumJNI false through initIAB.
        final GLRenderer renderer = Engine.createSurface(activity);

        // The purchase runs on the UI thread and its answer comes back through the GL queue, so
        // the looper is idled before the GL thread is synced.
        Engine.onGlThread(activity, renderer::upgradePremium);
        shadowOf(getMainLooper()).idle();
        Engine.syncGlThread(activity);

        // Billing's paid flag is static, so finally resets it to keep later tests unpaid.
        Billing.setPaid(true);
        try
        {
            Engine.onGlThread(activity, () -> activity.initIAB());
            Engine.syncGlThread(activity);
            Engine.onGlThread(activity, renderer::upgradePremium);
            shadowOf(getMainLooper()).idle();
            Engine.syncGlThread(activity);
        }
        finally
        {
            Billing.setPaid(false);
        }

        // The four answers are, in order: surface creation and the unpaid purchase, then the paid
        // initIAB and the paid purchase.
        assertEquals(Arrays.asList("premiumJNI false", "premiumJNI false", "premiumJNI true", "premiumJNI true"),
                     Engine.lines("premiumJNI"));
    }
}
