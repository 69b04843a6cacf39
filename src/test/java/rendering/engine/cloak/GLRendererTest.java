/*
 * Checks GLRenderer's Java-side services on a launched MainActivity, using the renderer that
 * GLView created, which Engine reaches by reflection. The areas covered are preference getters and
 * setters with their defaults, storage folders, sampled bitmap decoding, toon ramps, raw shader
 * text, PNG saving with a media scan, and the storage permission with the app settings intent.
 * Only the permission test creates a surface, so it is the only test that reads the engine's log.
 */
package rendering.engine.cloak;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * GLRenderer's services to the engine: settings, folders, images, toon ramps, shaders,
 * screenshots and the storage permission.
 */
@RunWith(RobolectricTestRunner.class)
public class GLRendererTest
{
    private MainActivity activity;
    private GLRenderer renderer;

    @Before
    public void setUp() throws Exception
    {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        renderer = Engine.renderer(activity);
    }

    @Test
    public void settingsDefaultsAndRemoval()
    {
        // These are the defaults before anything is stored.
        assertEquals(2, renderer.getTextureQuality());
        assertEquals(1.0f, renderer.getShadowsIntensity(), 0);
        assertEquals(260, renderer.getLight1Horizontal());
        assertTrue(renderer.getLoadDiffuseMap());
        assertFalse(renderer.getLockEnabled());

        renderer.setTextureQuality(0);
        assertEquals(0, renderer.getTextureQuality());
        // Removing the stored key brings back 2, so the default comes from the getter and not from
        // a stored value.
        renderer.removePreference("texture_quality");
        assertEquals(2, renderer.getTextureQuality());

        // An unset model folder reads as the root folder.
        assertEquals(renderer.getRootFolder(), renderer.getModelFolder());
        renderer.setModelFolder("/models");
        assertEquals("/models", renderer.getModelFolder());
        // An empty string also counts as unset and falls back to the root folder.
        renderer.setModelFolder("");
        assertEquals(renderer.getRootFolder(), renderer.getModelFolder());
    }

    /** Every get and set pair of GLRenderer's settings, by name. */
    private static Map<Method, Method> settings() throws Exception
    {
        // Pairs each public getX that takes no argument with a setX of the same suffix; getters
        // with no matching setter are left out.
        Map<Method, Method> pairs = new HashMap<>();
        for (Method getter : GLRenderer.class.getMethods())
            for (Method setter : GLRenderer.class.getMethods())
                if (getter.getName().startsWith("get") && getter.getParameterCount() == 0
                    && setter.getName().equals("set" + getter.getName().substring(3)))
                    pairs.put(getter, setter);
        return pairs;
    }

    private Map<String, Object> values(Set<Method> getters) throws Exception
    {
        Map<String, Object> values = new HashMap<>();
        for (Method getter : getters)
            values.put(getter.getName(), getter.invoke(renderer));
        return values;
    }

    @Test
    public void everySetterIsReadBackByItsOwnGetterOnly() throws Exception
    {
        Map<Method, Method> pairs = settings();
        // Adding or removing a setting pair changes this count, and the test fails until the count
        // is updated.
        assertEquals(43, pairs.size());
        Map<String, Object> defaults = values(pairs.keySet());

        for (Map.Entry<Method, Method> pair : pairs.entrySet())
        {
            String name = pair.getKey().getName();
            Object before = defaults.get(name);
            // Picks a value that differs from the default for each type: a Boolean is flipped, an
            // Integer gets plus 7, a Float gets plus 0.25, and anything else, such as a folder x,
            // becomes x/models.
            Object changed;
            if (before instanceof Boolean) changed = !(Boolean)before;
            else if (before instanceof Integer) changed = (Integer)before + 7;
            else if (before instanceof Float) changed = (Float)before + 0.25f;
            else changed = before + "/models";

            // Only the setter's own getter may change, so a change in any other getter means two
            // settings share storage.
            pair.getValue().invoke(renderer, changed);
            Map<String, Object> expected = new HashMap<>(defaults);
            expected.put(name, changed);
            assertEquals(name, expected, values(pairs.keySet()));
            // Setting the default back must restore every getter, so each pass starts from the
            // defaults and the HashMap's iteration order does not matter.
            pair.getValue().invoke(renderer, before);
            assertEquals(name, defaults, values(pairs.keySet()));
        }
    }

    @Test
    public void rootAndGalleryFolders()
    {
        // The root is the external storage path with no trailing slash, and the gallery folder
        // adds /DCIM/ with one.
        String root = Environment.getExternalStorageDirectory().getPath();
        assertEquals(root, renderer.getRootFolder());
        assertFalse(renderer.getRootFolder().endsWith("/"));
        assertEquals(root + "/DCIM/", renderer.getGalleryFolder());
    }

    @Test
    public void decodeSampledBitmapHalvesUntilItFits() throws Exception
    {
        File file = File.createTempFile("texture", ".png");
        Bitmap image = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        image.eraseColor(0xFF336699);
        try (FileOutputStream out = new FileOutputStream(file))
        {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // For a 300 by 200 image asked to fit 100, one halving gives 150, which is still too wide,
        // and a second gives 75 by 50.
        Bitmap halved = renderer.decodeSampledBitmap(file.getPath(), 100);
        assertEquals(75, halved.getWidth());
        assertEquals(50, halved.getHeight());
        // Sampling a flat colour keeps that colour exact.
        assertEquals(0xFF336699, halved.getPixel(10, 10));
        // A size the image already fits loads it at full width.
        Bitmap whole = renderer.decodeSampledBitmap(file.getPath(), 300);
        assertEquals(300, whole.getWidth());
        // A missing file gives null instead of throwing.
        assertNull(renderer.decodeSampledBitmap(file.getPath() + ".missing", 100));
    }

    @Test
    public void toonRampsAreTenDifferentBitmaps()
    {
        // Each index from 0 to 9 must give a different top-left colour, and index 10 falls outside
        // the array.
        Set<Integer> colors = new HashSet<>();
        for (int i = 0; i < 10; i++)
            colors.add(renderer.decodeToonBitmap(i).getPixel(0, 0));
        assertEquals(10, colors.size());
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> renderer.decodeToonBitmap(10));
    }

    @Test
    public void readShaderReturnsTheRawTextLineByLine() throws Exception
    {
        for (String name : new String[] {"panel_vertex", "panel_fragment"})
        {
            // Reads the raw file from the source tree, relative to the working directory; the
            // shader equals that text, with a final newline added when the file lacks one.
            String file = new String(Files.readAllBytes(Paths.get("src/main/res/raw", name + ".glsl")), StandardCharsets.UTF_8);
            String shader = renderer.readShader(name);
            assertEquals(file.endsWith("\n") ? file : file + "\n", shader);
            // Every line, including the one that declares main, ends with \n.
            assertTrue(shader.contains("void main()\n"));
        }
        assertThrows(Resources.NotFoundException.class, () -> renderer.readShader("no_such_shader"));
    }

    @Test
    public void saveImageWritesThePixelsAsPngAndScansIt() throws Exception
    {
        // Four ARGB_8888 pixels take 16 bytes, copied in the bitmap's own byte order, which is the
        // layout saveImage receives along with width and height 2.
        String path = new File(activity.getCacheDir(), "screenshot.png").getPath();
        // red, green, blue and white, in the bitmap's in-memory byte order
        Bitmap image = Bitmap.createBitmap(new int[] {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFFFF}, 2, 2, Bitmap.Config.ARGB_8888);
        ByteBuffer pixels = ByteBuffer.allocate(16);
        image.copyPixelsToBuffer(pixels);
        renderer.saveImage(path, 2, 2, pixels.array());

        // Decoding the PNG gives the same colour at each position, so no channel or row was
        // swapped; the path must also have reached the media scanner.
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(0xFFFF0000, saved.getPixel(0, 0));
        assertEquals(0xFF00FF00, saved.getPixel(1, 0));
        assertEquals(0xFF0000FF, saved.getPixel(0, 1));
        assertEquals(0xFFFFFFFF, saved.getPixel(1, 1));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
    }

    @Test
    public void storagePermissionReachesEngineAndSettingsOpen() throws Exception
    {
        // The permission is read each time it is asked for, so granting it flips the result, and
        // the surface created afterwards passes true to the engine.
        assertFalse(renderer.isPermissionGranted());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(renderer.isPermissionGranted());
        Engine.createSurface(activity);
        assertEquals(Arrays.asList("initRendererJNI true"), Engine.lines("initRendererJNI"));

        // Opens this app's details page in the system settings, named by its package URI.
        renderer.openApplicationSettings();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals(Uri.parse("package:rendering.engine.cloak"), intent.getData());
    }
}
