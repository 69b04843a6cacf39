/*
 * Draws into the content panel through GLRenderer and checks the shared bitmap, mostly by its red
 * channel: 0 for the black background, 224 for a highlight, 0x40 for a scroller track or combo
 * box, and up to 255 for white text. setUp creates the surface first, then sizes and clears the
 * panel, so each test starts from an empty 320 by 400 bitmap. Within a test, the drawing calls run
 * directly on the test thread, and tests that redraw the same area clear it in between.
 */
package rendering.engine.cloak;

import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The content panel as the engine draws it: 320 x 400, rows 40 high with the glyph column from 4
 * to 44 and text from 56, the action row from 352 in four 80 wide slots.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentPanelTest
{
    private MainActivity activity;
    private GLRenderer renderer;
    /**
     * Fetched once in setUp and read after every later draw, which works only if the renderer
     * keeps drawing into this same bitmap.
     */
    private Bitmap bitmap;

    @Before
    public void setUp() throws Exception
    {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        renderer = Engine.createSurface(activity);
        // Every pixel coordinate in the tests below assumes this 320 by 400 size.
        renderer.contentPanelResize(320, 400, 1.0f);
        // Untouched pixels are expected to read red 0 after this.
        renderer.contentPanelClear();
        bitmap = renderer.contentPanelGetBitmap();
    }

    /** Red at the left of an action slot, beside its glyph: 224 where the slot is highlighted. */
    private int slot(int index)
    {
        // x 10 is left of the slot's glyph, and y 372 is the middle of the 40-pixel row that
        // starts at 352; for slot 2 this is pixel (170, 372).
        return Engine.red(bitmap, index * 80 + 10, 372);
    }

    private int[] slotPixels(int index)
    {
        // The whole 80 by 40 slot, used to tell two glyphs apart when both carry the same
        // highlight.
        return Engine.pixels(bitmap, index * 80, 352, index * 80 + 80, 392);
    }

    @Test
    public void modelRowsAndLockButton()
    {
        // The arguments read as text, indent, top, folder and selected: a folder at indent 0, then
        // a file and a selected file at indent 20, in rows 40 apart from y 8.
        renderer.contentPanelUpdateModelItem("models", 0, 8, true, false);
        renderer.contentPanelUpdateModelItem("model.pmx", 20, 48, false, false);
        renderer.contentPanelUpdateModelItem("chosen.pmx", 20, 88, false, true);

        // Folder text is grey 128, so its brightest red is above 0 but no more than 128.
        int folder = Engine.maxRed(bitmap, 56, 8, 320, 48);
        assertTrue(folder > 0 && folder <= 128);
        // The file text starts at 20 + 56 = 76 and is white.
        assertTrue(Engine.maxRed(bitmap, 76, 48, 320, 88) > 200);
        // indented by x: nothing left of 20 + 56
        assertEquals(0, Engine.maxRed(bitmap, 0, 48, 76, 88));
        // At x 300, past the text, the unselected row from 48 to 88 stays black, and the selected
        // row from 88 to 128 shows the highlight at its middle, y 108.
        assertEquals(0, Engine.red(bitmap, 300, 68));
        assertEquals(224, Engine.red(bitmap, 300, 108));

        // Selecting slot 1 highlights only the lock button, and cancel in slot 0 stays dark beside
        // its glyph.
        renderer.contentPanelUpdateModelActionItem(1, true);
        assertEquals(0, slot(0));
        assertEquals(224, slot(1));
        int[] locked = slotPixels(1);
        // The selection stays the same and only the lock state changes, so any pixel difference
        // comes from the lock glyph.
        renderer.contentPanelUpdateModelActionItem(1, false);
        assertFalse(Arrays.equals(locked, slotPixels(1)));
        renderer.contentPanelUpdateModelActionItem(0, false);
        assertEquals(224, slot(0));
        assertEquals(0, slot(1));
    }

    @Test
    public void meshRowsAndActions()
    {
        // Mesh rows draw their glyph in the 4 to 44 column whether or not they are selected; the
        // unselected Body row shows it.
        renderer.contentPanelUpdateMeshItem("Body", 8, false);
        renderer.contentPanelUpdateMeshItem("Hair", 48, true);

        assertTrue(Engine.maxRed(bitmap, 4, 8, 44, 48) > 0);
        assertEquals(0, Engine.red(bitmap, 300, 28));
        assertEquals(224, Engine.red(bitmap, 300, 68));

        // With slot 2 selected, slot 1 must be black across its whole area, so the mesh action row
        // draws nothing there, and slot 3 shows no highlight.
        renderer.contentPanelUpdateMeshActionItem(2);
        assertEquals(0, slot(0));
        assertEquals(0, Engine.maxRed(bitmap, 80, 352, 160, 392));
        assertEquals(224, slot(2));
        assertEquals(0, slot(3));
    }

    @Test
    public void entityRowsAndActionRules()
    {
        // The third argument decides the glyph: the row passed true has one in the 4 to 44 column,
        // and the row passed false has none even though it is selected.
        renderer.contentPanelUpdateEntityItem("Shown", 8, true, false);
        renderer.contentPanelUpdateEntityItem("Hidden", 48, false, true);

        assertTrue(Engine.maxRed(bitmap, 4, 8, 44, 48) > 0);
        assertEquals(0, Engine.maxRed(bitmap, 4, 48, 44, 88));
        assertEquals(0, Engine.red(bitmap, 300, 28));
        assertEquals(224, Engine.red(bitmap, 300, 68));

        // transform and delete need an item
        renderer.contentPanelUpdateEntityActionItem(0, 0, false);
        assertEquals(0, slot(0));
        renderer.contentPanelUpdateEntityActionItem(0, 1, false);
        assertEquals(224, slot(0));
        renderer.contentPanelUpdateEntityActionItem(3, 0, false);
        assertEquals(0, slot(3));
        renderer.contentPanelUpdateEntityActionItem(3, 1, false);
        assertEquals(224, slot(3));
        // adding stops at 32
        renderer.contentPanelUpdateEntityActionItem(2, 31, false);
        assertEquals(224, slot(2));
        renderer.contentPanelUpdateEntityActionItem(2, 32, false);
        assertEquals(0, slot(2));
        // face follows morph
        renderer.contentPanelUpdateEntityActionItem(1, 1, false);
        assertEquals(0, slot(1));
        renderer.contentPanelUpdateEntityActionItem(1, 1, true);
        assertEquals(224, slot(1));
    }

    @Test
    public void textureChecksAndQualityComboBox()
    {
        // The last argument is the check, and only the checked row has pixels in the glyph column.
        renderer.contentPanelUpdateTextureItem(1, 8, true);
        renderer.contentPanelUpdateTextureItem(2, 48, false);
        assertTrue(Engine.maxRed(bitmap, 4, 8, 44, 48) > 0);
        assertEquals(0, Engine.maxRed(bitmap, 4, 48, 44, 88));
        // id 1 is the first map type, id 2 the second
        int[] diffuse = Engine.pixels(bitmap, 56, 8, 320, 48);
        renderer.contentPanelClear();
        renderer.contentPanelUpdateTextureItem(2, 8, false);
        assertFalse(Arrays.equals(diffuse, Engine.pixels(bitmap, 56, 8, 320, 48)));

        // closed: one row, the box centred in it
        renderer.contentPanelClear();
        // Closed at top 88, the box reads 0x40 in the middle of that row (y 108) and nothing shows
        // in the next row (y 148).
        renderer.contentPanelUpdateTextureQualityItem(0, 88, false, 0);
        assertEquals(0x40, Engine.red(bitmap, 240, 108));
        assertEquals(0, Engine.red(bitmap, 240, 148));

        // open: three rows, the selected level white
        renderer.contentPanelClear();
        // Opened with level 1, the rows from 88, 128 and 168 all hold the box, and the second row,
        // index 1, is white.
        renderer.contentPanelUpdateTextureQualityItem(0, 88, true, 1);
        assertEquals(0x40, Engine.red(bitmap, 240, 108));
        assertEquals(255, Engine.red(bitmap, 240, 148));
        assertEquals(0x40, Engine.red(bitmap, 240, 188));
    }

    @Test
    public void poseAndScenePlaceholderRowsShowTheNewLabel()
    {
        // The last flag replaces the given text with the new-pose or new-scene label.
        renderer.contentPanelUpdatePoseItem("ignored", 8, false, true);
        renderer.contentPanelUpdatePoseItem(activity.getString(R.string.new_pose), 48, false, false);
        renderer.contentPanelUpdatePoseItem("ignored", 88, false, false);
        renderer.contentPanelUpdateSceneItem("ignored", 128, false, true);
        renderer.contentPanelUpdateSceneItem(activity.getString(R.string.new_scene), 168, false, false);

        // A flagged row showing "ignored" must match, pixel for pixel, an unflagged row that
        // already carries the label, and must differ from an unflagged "ignored" row, so the flag
        // chose the label and the text did not.
        assertArrayEquals(Engine.pixels(bitmap, 0, 8, 320, 48), Engine.pixels(bitmap, 0, 48, 320, 88));
        assertFalse(Arrays.equals(Engine.pixels(bitmap, 0, 8, 320, 48), Engine.pixels(bitmap, 0, 88, 320, 128)));
        assertArrayEquals(Engine.pixels(bitmap, 0, 128, 320, 168), Engine.pixels(bitmap, 0, 168, 320, 208));
        // the pose and scene glyphs differ
        assertFalse(Arrays.equals(Engine.pixels(bitmap, 0, 8, 320, 48), Engine.pixels(bitmap, 0, 128, 320, 168)));
    }

    @Test
    public void boneTreeRowsAndActions()
    {
        // Root is at indent 0, and arm and hand are at indent 40; going by the checks below, root
        // is an expanded branch, arm is a collapsed branch, and hand is a selected leaf.
        renderer.contentPanelUpdateBoneItem("root", 0, 8, true, false, true, false);
        renderer.contentPanelUpdateBoneItem("arm", 40, 48, false, false, false, false);
        renderer.contentPanelUpdateBoneItem("hand", 40, 88, false, true, false, true);

        // expanded and collapsed glyphs, each left of its indented text
        int[] expanded = Engine.pixels(bitmap, 12, 8, 56, 48);
        int[] collapsed = Engine.pixels(bitmap, 52, 48, 96, 88);
        assertTrue(Engine.maxRed(bitmap, 12, 8, 56, 48) > 0);
        assertTrue(Engine.maxRed(bitmap, 52, 48, 96, 88) > 0);
        assertFalse(Arrays.equals(expanded, collapsed));
        // a leaf has none; its highlight starts at indent + 44
        assertEquals(0, Engine.maxRed(bitmap, 52, 88, 84, 128));
        assertEquals(224, Engine.red(bitmap, 90, 98));
        // branch text grey, the modified dot in the text's colour
        int branch = Engine.maxRed(bitmap, 96, 48, 280, 88);
        assertTrue(branch > 0 && branch <= 128);
        assertEquals(128, Engine.red(bitmap, 300, 28));
        assertEquals(0, Engine.red(bitmap, 300, 68));

        // The captured slot 1 must change when the selection moves to 3 and the first flag turns
        // false.
        renderer.contentPanelUpdateBoneActionItem(1, true, true, false);
        assertEquals(224, slot(1));
        int[] collapse = slotPixels(1);
        renderer.contentPanelUpdateBoneActionItem(3, false, true, false);
        assertFalse(Arrays.equals(collapse, slotPixels(1)));
        assertEquals(0, slot(3));
        // Slot 3 highlights only once the last flag is true.
        renderer.contentPanelUpdateBoneActionItem(3, false, true, true);
        assertEquals(224, slot(3));
    }

    @Test
    public void scrollerThumbStaysWithinItsTrack()
    {
        // The scroller sits at x 316 near the right edge: the track reads 0x40 above and below,
        // and the thumb reads 224 at y 80 for position 50.
        renderer.contentPanelScrollerUpdate(8, 200, 1.0f, 50, 40);
        assertEquals(0x40, Engine.red(bitmap, 316, 30));
        assertEquals(224, Engine.red(bitmap, 316, 80));
        assertEquals(0x40, Engine.red(bitmap, 316, 150));

        // scrolled past the end: the thumb collapses to a circle at the track's bottom
        renderer.contentPanelClear();
        // When position 300 runs past the end, the thumb sits at y 204 and nothing is drawn from y
        // 209 down to the action row, so it stays within the track.
        renderer.contentPanelScrollerUpdate(8, 200, 1.0f, 300, 40);
        assertEquals(0x40, Engine.red(bitmap, 316, 150));
        assertEquals(224, Engine.red(bitmap, 316, 204));
        assertEquals(0, Engine.maxRed(bitmap, 312, 209, 320, 392));
    }
}
