/*
 * Draws the controls of the model transform panel onto an inherited canvas: three axis sliders
 * with step values, a top row of link, block and mode buttons, and a bar of entity, undo, redo and
 * reset buttons. onUpdate is the entry point. It resets the panel background and then calls each
 * update method, passing a selected flag found by comparing index with a fixed number per control.
 * Each button method picks one glyph from its flags and hands it to the inherited drawer, with
 * itemHeight as the glyph height.
 */
package rendering.engine.cloak;

import android.content.Context;

public class ModelTransformProperty extends Property {
    public ModelTransformProperty(Context context) {
        super(context);
    }

    /**
     * Chooses one of four glyphs from the two flags; only the selected variants pass the trailing
     * true to drawGlyph.
     */
    public void updateLinkButton(int left, int top, int width, boolean selected, boolean linked) {
        if (selected) {
            if (linked)
                drawer.drawGlyph(Glyph.LinkSelected, canvas, left, top, width, itemHeight, true);
            else
                drawer.drawGlyph(Glyph.UnlinkSelected, canvas, left, top, width, itemHeight, true);
        } else {
            if (linked)
                drawer.drawGlyph(Glyph.Link, canvas, left, top, width, itemHeight);
            else
                drawer.drawGlyph(Glyph.Unlink, canvas, left, top, width, itemHeight);
        }
    }

    /**
     * Uses the same two-by-two choice as the link button, with the large block and normal glyphs.
     */
    public void updateBlockButton(int left, int top, int width, boolean selected, boolean blocked) {
        if (selected) {
            if (blocked)
                drawer.drawGlyph(Glyph.BlockSelectedLarge, canvas, left, top, width, itemHeight, true);
            else
                drawer.drawGlyph(Glyph.NormalSelectedLarge, canvas, left, top, width, itemHeight, true);
        } else {
            if (blocked)
                drawer.drawGlyph(Glyph.BlockLarge, canvas, left, top, width, itemHeight);
            else
                drawer.drawGlyph(Glyph.NormalLarge, canvas, left, top, width, itemHeight);
        }
    }

    /**
     * Modes 0 and 1 both show the translate glyph and mode 2 shows rotate. Any other value,
     * negative ones included, falls through to scale, so mode 4 draws ScaleLarge or
     * ScaleSelectedLarge.
     */
    public void updateModeButton(int left, int top, int width, boolean selected, int mode) {
        if (selected) {
            if (mode == 0 || mode == 1)
                drawer.drawGlyph(Glyph.TranslateSelectedLarge, canvas, left, top, width, itemHeight, true);
            else if (mode == 2)
                drawer.drawGlyph(Glyph.RotateSelectedLarge, canvas, left, top, width, itemHeight, true);
            else
                drawer.drawGlyph(Glyph.ScaleSelectedLarge, canvas, left, top, width, itemHeight, true);
        } else {
            if (mode == 0 || mode == 1)
                drawer.drawGlyph(Glyph.TranslateLarge, canvas, left, top, width, itemHeight);
            else if (mode == 2)
                drawer.drawGlyph(Glyph.RotateLarge, canvas, left, top, width, itemHeight);
            else
                drawer.drawGlyph(Glyph.ScaleLarge, canvas, left, top, width, itemHeight);
        }
    }

    public void updateEntityButton(int left, int top, int width, boolean selected) {
        if (selected)
            drawer.drawGlyph(Glyph.EntitySelectedLarge, canvas, left, top, width, itemHeight, true);
        else
            drawer.drawGlyph(Glyph.EntityLarge, canvas, left, top, width, itemHeight);
    }

    /**
     * When enabled is false, selected is ignored and the selected glyph is drawn without the
     * trailing true flag; redo and reset follow the same pattern.
     */
    public void updateUndoButton(int left, int top, int width, boolean selected, boolean enabled) {
        if (enabled) {
            if (selected)
                drawer.drawGlyph(Glyph.UndoSelectedLarge, canvas, left, top, width, itemHeight, true);
            else
                drawer.drawGlyph(Glyph.UndoLarge, canvas, left, top, width, itemHeight);
        } else
            drawer.drawGlyph(Glyph.UndoSelectedLarge, canvas, left, top, width, itemHeight);
    }

    public void updateRedoButton(int left, int top, int width, boolean selected, boolean enabled) {
        if (enabled) {
            if (selected)
                drawer.drawGlyph(Glyph.RedoSelectedLarge, canvas, left, top, width, itemHeight, true);
            else
                drawer.drawGlyph(Glyph.RedoLarge, canvas, left, top, width, itemHeight);
        } else
            drawer.drawGlyph(Glyph.RedoSelectedLarge, canvas, left, top, width, itemHeight);
    }

    public void updateResetButton(int left, int top, int width, boolean selected, boolean enabled) {
        if (enabled) {
            if (selected)
                drawer.drawGlyph(Glyph.ResetSelectedLarge, canvas, left, top, width, itemHeight, true);
            else
                drawer.drawGlyph(Glyph.ResetLarge, canvas, left, top, width, itemHeight);
        } else
            drawer.drawGlyph(Glyph.ResetSelectedLarge, canvas, left, top, width, itemHeight);
    }

    /**
     * index names the highlighted control: 1 link, 2 block, 3 mode, and 7 to 10 the action
     * buttons. The top-row buttons sit at topMargin, one modeWidth apart from 2.75 modeWidth, so
     * modeWidth 40 puts them at x 110, 150 and 190. The link button is drawn only in modes 3 and
     * 4, and the block button in every mode but 2.
     */
    public void onUpdate(int index, int mode, int translateX, int translateY, int translateZ, int stepX, int stepY, int stepZ,
                         boolean blockEnabled, boolean linkEnabled, boolean undoEnabled, boolean redoEnabled, boolean resetEnabled) {
        int y = topMargin, right;
        // The X, Y and Z value labels are drawn as selected only in modes 0 to 2.
        boolean itemSelected = mode == 0 || mode == 1 || mode == 2;

        // Resets the background before any control is drawn, so each call repaints the whole
        // panel.
        panel.clearTopRoundRect(255, 0, 0, 0);
        // The X, Y and Z sliders start one row below the top and are stacked one itemHeight apart.
        // All three share the right edge.
        y += itemHeight;
        right = getWidth() - leftMargin;
        // Each slider gets the same y as the value label drawn after it, so a slider and its value
        // share one row.
        updateSlider(y, translateX);
        updateSliderIntValue("X", leftMargin, y, right, stepX, itemSelected);
        y += itemHeight;
        updateSlider(y, translateY);
        updateSliderIntValue("Y", leftMargin, y, right, stepY, itemSelected);
        y += itemHeight;
        updateSlider(y, translateZ);
        updateSliderIntValue("Z", leftMargin, y, right, stepZ, itemSelected);

        /* unlink/link buttons */
        if (mode == 3 || mode == 4)
            updateLinkButton((int)(modeWidth * 2.75f), topMargin, modeWidth, index == 1, linkEnabled);

        /* block buttons */
        if (mode != 2)
            updateBlockButton((int)(modeWidth * 3.75f), topMargin, modeWidth, index == 2, blockEnabled);

        /* translate/rotate/scale button */
        updateModeButton((int)(modeWidth * 4.75f), topMargin, modeWidth, index == 3, mode);


        /* action buttons */
        y = actionTop;
        // The action bar has four equal columns of actionWidth from x 0 on the row at actionTop;
        // its y does not depend on the slider rows above.
        updateEntityButton(0, y, actionWidth, index == 7);
        updateUndoButton(actionWidth, y, actionWidth, index == 8, undoEnabled);
        updateRedoButton(actionWidth * 2, y, actionWidth, index == 9, redoEnabled);
        updateResetButton(actionWidth * 3, y, actionWidth, index == 10, resetEnabled);
    }
}
