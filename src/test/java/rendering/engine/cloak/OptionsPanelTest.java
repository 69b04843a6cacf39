/*
 * Drives the options panel of a GLRenderer built from a started MainActivity and asserts on pixels
 * of the panel's bitmap. setUp sizes the panel, clears it and keeps its Bitmap, so each test
 * starts blank and reads every later update through that one reference. Assertions take single red
 * values or a region's highest red through Engine helpers and compare them with exact levels such
 * as 224, 0x40 and 255.
 */
package rendering.engine.cloak;

import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The options panel as the engine draws it: 320 x 296, rows 40 high, the action row from 248 in
 * four 80 wide slots.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionsPanelTest
{
    private GLRenderer renderer;
    private Bitmap bitmap;

    @Before
    public void setUp() throws Exception
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        renderer = Engine.createSurface(activity);
        // The scale of 1.0 is what lets every assertion use the class comment's layout numbers
        // directly as pixel coordinates.
        renderer.optionsPanelResize(320, 296, 1.0f);
        renderer.optionsPanelClear();
        bitmap = renderer.optionsPanelGetBitmap();
    }

    @Test
    public void generalAndTextureItemsWithTheirChecks()
    {
        renderer.optionsPanelUpdateGeneralItem(0, 44, 56, 8, true);
        renderer.optionsPanelUpdateGeneralItem(1, 44, 56, 48, false);
        // The sampled bands follow the 44 and 56 passed in: the check band runs 4 to 44, the label
        // from 56. Row 8 is checked and shows red there; row 48 is unchecked and stays black, yet
        // its label is bright.
        assertTrue(Engine.maxRed(bitmap, 4, 8, 44, 48) > 0);
        assertEquals(0, Engine.maxRed(bitmap, 4, 48, 44, 88));
        assertTrue(Engine.maxRed(bitmap, 56, 48, 320, 88) > 200);

        // texture item i is labelled by the i-th map type, the eighth label
        renderer.optionsPanelUpdateTextureItem(0, 44, 56, 88, false);
        renderer.optionsPanelUpdateGeneralItem(7, 44, 56, 128, false);
        // Both calls are unchecked with the same 44 and 56, so the 40 high rows at 88 and 128 must
        // match pixel for pixel.
        assertArrayEquals(Engine.pixels(bitmap, 0, 88, 320, 128), Engine.pixels(bitmap, 0, 128, 320, 168));
    }

    @Test
    public void shadowsComboBoxAndIntensitySlider()
    {
        // shadows row at 8, quality at 48, the slider centred at 132 with its knob at 160 + 50
        renderer.optionsPanelUpdateShadows(8, true, false, 0, 50, 0.5f);
        assertTrue(Engine.maxRed(bitmap, 4, 8, 44, 48) > 0);
        // The closed quality box sits in the row from 48, sampled at its middle y 68 = 48 + 20;
        // nothing is drawn at 100 below it.
        assertEquals(0x40, Engine.red(bitmap, 240, 68));
        assertEquals(0, Engine.red(bitmap, 240, 100));
        // 210 is the knob at 160 + 50 on the slider row at 132; x 100 is a point of the track to
        // its left.
        assertEquals(224, Engine.red(bitmap, 210, 132));
        assertEquals(0x40, Engine.red(bitmap, 100, 132));

        // open: four levels from the quality row, the selected one white
        renderer.optionsPanelClear();
        // The check is now off, the box is open and entry 2 is selected. The entries sit 40 apart
        // from 68, so the selected one is at 68 + 2 * 40 = 148.
        renderer.optionsPanelUpdateShadows(8, false, true, 2, 50, 0.5f);
        assertEquals(0, Engine.maxRed(bitmap, 4, 8, 44, 48));
        assertEquals(0x40, Engine.red(bitmap, 240, 68));
        assertEquals(0x40, Engine.red(bitmap, 240, 108));
        assertEquals(255, Engine.red(bitmap, 240, 148));
        assertEquals(0x40, Engine.red(bitmap, 240, 188));
    }

    @Test
    public void upgradeItemHasARedPurchaseButton()
    {
        renderer.optionsPanelUpdateUpgradeItem(16);
        assertTrue(Engine.maxRed(bitmap, 16, 8, 320, 48) > 200);
        // 100 wide, centred, two rows below the heading
        assertEquals(0xFFC00000, bitmap.getPixel(114, 108));
        assertEquals(0, Engine.red(bitmap, 106, 108));
    }

    @Test
    public void actionRowHighlightsAndHidesUpgradeOncePremium()
    {
        // Index 3 highlights the slot from 240. The second argument picks the slot painted 0x40: 0
        // marks x 10, and 1 later marks x 90.
        renderer.optionsPanelUpdateActionItem(3, 0, false);
        assertEquals(224, Engine.red(bitmap, 250, 268));
        assertEquals(0x40, Engine.red(bitmap, 10, 268));
        assertEquals(0, Engine.red(bitmap, 90, 268));

        // An index of -1 highlights nothing, while the fourth slot still draws.
        renderer.optionsPanelUpdateActionItem(-1, 1, false);
        assertEquals(0, Engine.red(bitmap, 10, 268));
        assertEquals(0x40, Engine.red(bitmap, 90, 268));
        assertTrue(Engine.maxRed(bitmap, 240, 248, 320, 288) > 0);

        renderer.optionsPanelUpdateActionItem(3, 3, true);
        // With the last flag true, the 240 to 320 slot stays empty even though index 3 asks for a
        // highlight.
        assertEquals(0, Engine.maxRed(bitmap, 240, 248, 320, 288));
    }
}
