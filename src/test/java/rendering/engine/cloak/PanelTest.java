/*
 * Each test builds a fresh GLRenderer, resizes one panel at scale 1.0, takes that panel's bitmap
 * and samples it after update calls. Some tests compare exact red values at chosen points. Others
 * turn region pixels into strings and collect them in a HashSet, whose size counts how many
 * distinct drawings a range of inputs gave.
 */
package rendering.engine.cloak;

import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The tool, select, menu, confirm and permission panels and the circular progress bar, each
 * drawn through GLRenderer's delegates as the engine draws it.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelTest
{
    private GLRenderer renderer;

    @Before
    public void setUp() throws Exception
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        renderer = Engine.createSurface(activity);
    }

    @Test
    public void toolPanelModePicksFirstGlyphAndIndexHighlightsSlot()
    {
        // five 64 wide slots, 48 high
        renderer.toolPanelResize(320, 48, 1.0f);
        Bitmap bitmap = renderer.toolPanelGetBitmap();

        // mode 1 shows the unselected transform glyph of the last slot
        renderer.toolPanelUpdate(-1, 1, false);
        // Index -1 highlights nothing. The fifth slot starts at 4 * 64 = 256, so its glyph box 264
        // to 312 lines up with the first slot's 8 to 56, both 6 to 42 high.
        assertArrayEquals(Engine.pixels(bitmap, 264, 6, 312, 42), Engine.pixels(bitmap, 8, 6, 56, 42));

        // The arrays go through Arrays.toString because int[] hashes and compares by identity, so
        // equal drawings would never merge in a set of raw arrays.
        Set<String> firstGlyphs = new HashSet<>();
        // Each pair is a mode and a flag. Mode 3 is tried with the flag both set and clear, so in
        // that mode the flag alone must change the first glyph.
        int[][] modes = {{0, 0}, {1, 0}, {2, 0}, {3, 1}, {3, 0}};
        for (int[] mode : modes)
        {
            renderer.toolPanelUpdate(-1, mode[0], mode[1] == 1);
            firstGlyphs.add(Arrays.toString(Engine.pixels(bitmap, 8, 6, 56, 42)));
        }
        assertEquals(5, firstGlyphs.size());

        renderer.toolPanelUpdate(2, 0, false);
        // Index 2 lights the third slot, 128 to 192, sampled at x 132; x 68 in the second slot
        // stays 0.
        assertEquals(0, Engine.red(bitmap, 68, 24));
        assertEquals(224, Engine.red(bitmap, 132, 24));
        renderer.toolPanelUpdate(0, 0, false);
        assertEquals(224, Engine.red(bitmap, 4, 24));
        renderer.toolPanelUpdate(0, 1, false);
        // The same index 0 leaves x 4 dark in mode 1, so the mode decides whether the first slot
        // can show a highlight.
        assertEquals(0, Engine.red(bitmap, 4, 24));
    }

    @Test
    public void selectPanelButtonsIndicatorAndClear()
    {
        // model buttons 56 wide
        renderer.selectPanelResize(320, 48, 1.0f);
        Bitmap bitmap = renderer.selectPanelGetBitmap();
        renderer.selectPanelClear();

        // Arguments are the left edge, the index, a selected flag and an indicator flag. The
        // selected button from 0 is 224 at its centre x 28; the unselected one from 56 is 0 at x
        // 84.
        renderer.selectPanelUpdateItem(0, 0, true, false);
        renderer.selectPanelUpdateItem(56, 1, false, false);
        assertEquals(224, Engine.red(bitmap, 28, 24));
        assertEquals(0, Engine.red(bitmap, 84, 24));

        // the indicator arc on every fourth index only
        int[] plain = Engine.pixels(bitmap, 56, 0, 112, 48);
        // A clear before each draw keeps an arc from an earlier draw from leaking into the
        // comparison. plain is the index 1 drawing without the indicator.
        renderer.selectPanelClear();
        renderer.selectPanelUpdateItem(56, 1, false, true);
        assertArrayEquals(plain, Engine.pixels(bitmap, 56, 0, 112, 48));
        renderer.selectPanelClear();
        renderer.selectPanelUpdateItem(56, 4, false, true);
        assertFalse(Arrays.equals(plain, Engine.pixels(bitmap, 56, 0, 112, 48)));

        // After a clear every pixel must be 0, which means fully transparent black in ARGB.
        renderer.selectPanelClear();
        for (int pixel : Engine.pixels(bitmap, 0, 0, 320, 48))
            assertEquals(0, pixel);
    }

    @Test
    public void menuPanelHighlightsTheSelectedEntry()
    {
        // four rows 48 high from 8
        renderer.menuPanelResize(320, 208, 1.0f);
        Bitmap bitmap = renderer.menuPanelGetBitmap();

        // The rows span 8 to 56, 56 to 104, 104 to 152 and 152 to 200, sampled at their middles
        // 32, 80, 128 and 176. Only entry 1 is filled, though labels in the first and last rows
        // are still bright.
        renderer.menuPanelUpdate(1);
        assertEquals(0, Engine.red(bitmap, 300, 32));
        assertEquals(224, Engine.red(bitmap, 300, 80));
        assertEquals(0, Engine.red(bitmap, 300, 128));
        assertEquals(0, Engine.red(bitmap, 300, 176));
        assertTrue(Engine.maxRed(bitmap, 16, 8, 200, 56) > 200);
        assertTrue(Engine.maxRed(bitmap, 16, 152, 200, 200) > 200);

        // Index 4 is past the fourth row, so no row keeps the fill.
        renderer.menuPanelUpdate(4);
        assertEquals(0, Engine.red(bitmap, 300, 80));
    }

    @Test
    public void confirmPanelShowsEachTypesPromptAndAction()
    {
        // prompt row 8 to 72, action row 72 to 136
        renderer.confirmPanelResize(320, 144, 1.0f);
        Bitmap bitmap = renderer.confirmPanelGetBitmap();

        Set<String> prompts = new HashSet<>();
        Set<String> actions = new HashSet<>();
        // Types 0 to 4 are drawn with the first argument 1. Each must give its own prompt and its
        // own action row, and each must show white at x 300.
        for (int type = 0; type < 5; type++)
        {
            renderer.confirmPanelUpdate(1, type);
            prompts.add(Arrays.toString(Engine.pixels(bitmap, 0, 8, 320, 72)));
            actions.add(Arrays.toString(Engine.pixels(bitmap, 0, 72, 320, 136)));
            assertEquals(255, Engine.red(bitmap, 300, 100));
        }
        assertEquals(5, prompts.size());
        assertEquals(5, actions.size());

        renderer.confirmPanelUpdate(0, 2);
        // With the first argument 0, the same point of the action row reads 224 instead of 255.
        assertEquals(224, Engine.red(bitmap, 300, 100));
    }

    @Test
    public void permissionPanelShowsMessageAndBlueButton()
    {
        renderer.permissionPanelResize(320, 144, 1.0f);
        Bitmap bitmap = renderer.permissionPanelGetBitmap();
        renderer.permissionPanelUpdate(0);

        // black message text on white
        assertEquals(255, Engine.red(bitmap, 4, 40));
        // Bits 16 to 23 of an ARGB int are its red; for example 0xFF4080FF gives 0x40 = 64. The
        // message must contain a pixel darker than that.
        int darkest = 255;
        for (int pixel : Engine.pixels(bitmap, 16, 8, 304, 72))
            darkest = Math.min(darkest, (pixel >> 16) & 0xff);
        assertTrue(darkest < 64);
        // a 160 wide button, centred, below the message, with its white label
        assertEquals(0xFF4080FF, bitmap.getPixel(84, 104));
        assertEquals(255, Engine.red(bitmap, 70, 104));
        // The fill's red is only 0x40, so a red of 255 inside the button can come only from its
        // white label.
        assertEquals(255, Engine.maxRed(bitmap, 80, 72, 240, 136));
    }

    @Test
    public void circularProgressBarArcCircleAndSceneSquare()
    {
        renderer.circularProgressBarResize(64, 64, 1.0f);
        Bitmap bitmap = renderer.circularProgressBarGetBitmap();

        // a quarter from the top, clockwise
        renderer.circularProgressBarUpdate(25.0f, 4);
        assertEquals(224, Engine.red(bitmap, 32, 4));
        assertEquals(224, Engine.red(bitmap, 51, 12));
        assertEquals(0, Engine.red(bitmap, 32, 60));
        assertEquals(0, Engine.red(bitmap, 4, 32));

        // At 100 the ring is whole, but its centre stays 0.
        renderer.circularProgressBarUpdate(100.0f, 4);
        assertEquals(224, Engine.red(bitmap, 32, 60));
        assertEquals(224, Engine.red(bitmap, 4, 32));
        assertEquals(0, Engine.red(bitmap, 32, 32));

        // No clear comes before this call, yet x 4, y 32, lit by the full ring, reads 0 again. So
        // this update repaints the whole bitmap rather than drawing over it.
        renderer.circularProgressBarUpdateScene(50.0f, 4);
        assertEquals(224, Engine.red(bitmap, 32, 32));
        assertEquals(224, Engine.red(bitmap, 60, 32));
        assertEquals(0, Engine.red(bitmap, 4, 32));
    }
}
