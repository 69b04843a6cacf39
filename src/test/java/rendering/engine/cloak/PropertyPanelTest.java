/*
 * Checks the light, color, transform, model transform and face pages, all drawn into one property
 * panel bitmap that setUp sizes and clears. Two helpers read that bitmap: slot reads one point of
 * an action row slot, and drawn reports whether a span of the top row holds any red. Tests pass
 * long argument lists by position and change one or two values, then check which pixels react.
 */
package rendering.engine.cloak;

import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The property pages as the engine draws them: 320 x 300, rows 48 high from 8, sliders centred at
 * 80, 128, 176 and 224 with knobs at 160 + offset, top-row buttons 53 wide, the action row from
 * 252 in four 80 wide slots.
 */
@RunWith(RobolectricTestRunner.class)
public class PropertyPanelTest
{
    private GLRenderer renderer;
    private Bitmap bitmap;

    @Before
    public void setUp() throws Exception
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        renderer = Engine.createSurface(activity);
        renderer.propertyPanelResize(320, 300, 1.0f);
        renderer.propertyPanelClear();
        bitmap = renderer.propertyPanelGetBitmap();
    }

    private int slot(int index)
    {
        // The point is 10 into the slot and 24 below the row top of 252; slot 3, for example,
        // reads x 250, y 276.
        return Engine.red(bitmap, index * 80 + 10, 276);
    }

    private boolean drawn(int left, int right)
    {
        // This reads pixels left over from any earlier draw, so tests that reuse it clear the
        // panel before each draw they check.
        return Engine.maxRed(bitmap, left, 8, right, 56) > 0;
    }

    @Test
    public void lightSlidersNameAndButtons()
    {
        // The four offsets put the knobs at 160 + 10 = 170, 160 - 10 = 150, 180 and 140 on the
        // rows at 80, 128, 176 and 224.
        renderer.lightPropertyUpdate(0, 6, 0, 10, -10, 20, -20, 260, 10, 1.0f, 0.6f, true, false);
        assertEquals(224, Engine.red(bitmap, 170, 80));
        assertEquals(224, Engine.red(bitmap, 150, 128));
        assertEquals(224, Engine.red(bitmap, 180, 176));
        assertEquals(224, Engine.red(bitmap, 140, 224));
        assertEquals(224, slot(0));
        assertEquals(0, slot(3));
        int[] light1 = Engine.pixels(bitmap, 0, 8, 150, 56);
        int[] show = Engine.pixels(bitmap, 251, 8, 304, 56);

        // The second and third arguments and both final flags change here. Both captured top row
        // regions must change, and the action highlight moves from slot 0 to slot 3.
        renderer.lightPropertyUpdate(0, 8, 1, 10, -10, 20, -20, 260, 10, 1.0f, 0.6f, false, true);
        assertFalse(Arrays.equals(light1, Engine.pixels(bitmap, 0, 8, 150, 56)));
        assertFalse(Arrays.equals(show, Engine.pixels(bitmap, 251, 8, 304, 56)));
        assertEquals(0, slot(0));
        assertEquals(224, slot(3));
        // Only the second argument changes, from 8 to 7, and slot 1 lights.
        renderer.lightPropertyUpdate(0, 7, 1, 10, -10, 20, -20, 260, 10, 1.0f, 0.6f, false, true);
        assertEquals(224, slot(1));
    }

    @Test
    public void colorSlidersShowTheirBitmaps()
    {
        int[] colors = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF};
        for (int i = 0; i < 3; i++)
        {
            int[] pixels = new int[288];
            Arrays.fill(pixels, colors[i]);
            // Each slider gets a 288 by 1 image in one plain color, passed with its width and
            // height.
            renderer.colorPropertyUpdateSliderBitmap(i, pixels, 288, 1);
        }
        renderer.colorPropertyUpdate(7, 0, 0, 0, 0, 0, 50, 100, true, true, true);

        // x 100, one row above each slider centre, must show the exact color given to that slider.
        assertEquals(colors[0], bitmap.getPixel(100, 79));
        assertEquals(colors[1], bitmap.getPixel(100, 127));
        assertEquals(colors[2], bitmap.getPixel(100, 175));
        assertEquals(224, slot(1));
    }

    @Test
    public void transformLinkButtonOnlyInMode2()
    {
        renderer.transformPropertyUpdate("Bone", -1, 2, 0, 0, 0, 0, 0, 0, true, true, true, true);
        // The transform page draws the 198 to 251 button only in mode 2; the loop checks modes 0
        // and 1 on a cleared panel.
        assertTrue(drawn(198, 251));
        for (int mode = 0; mode < 2; mode++)
        {
            renderer.propertyPanelClear();
            renderer.transformPropertyUpdate("Bone", -1, mode, 0, 0, 0, 0, 0, 0, true, true, true, true);
            assertFalse(drawn(198, 251));
        }
    }

    @Test
    public void modelTransformLinkInModes3And4BlockButNotIn2()
    {
        for (int mode = 0; mode < 5; mode++)
        {
            renderer.propertyPanelClear();
            renderer.modelTransformPropertyUpdate(-1, mode, 0, 0, 0, 0, 0, 0, true, true, true, true, true);
            // The message names the mode, so a failure shows which of the five modes broke. The
            // link span must be drawn only in modes 3 and 4, and the block span in every mode
            // except 2.
            assertEquals("link in mode " + mode, mode == 3 || mode == 4, drawn(145, 198));
            assertEquals("block in mode " + mode, mode != 2, drawn(198, 251));
        }
    }

    @Test
    public void faceTypeButtonsSliderAndReset()
    {
        // Knob offset 30 places the knob at 160 + 30 = 190 on the first slider row, which is
        // checked at y 80.
        renderer.facePropertyUpdateItem("Smile", 48, 30, 0.5f);
        renderer.facePropertyUpdate(6, 2, true);

        // type buttons centred at 118, 171, 224 and 277; the active one is filled
        assertEquals(0, Engine.red(bitmap, 118, 32));
        assertEquals(224, Engine.red(bitmap, 171, 32));
        assertEquals(0, Engine.red(bitmap, 224, 32));
        assertEquals(224, Engine.red(bitmap, 190, 80));
        assertEquals(224, slot(3));

        renderer.facePropertyUpdate(6, 4, false);
        // The centres step by 53, so type t sits at 118 + (t - 1) * 53: type 2 at 171, type 4 at
        // 277. The false flag leaves slot 3 dark.
        assertEquals(224, Engine.red(bitmap, 277, 32));
        assertEquals(0, slot(3));
    }
}
