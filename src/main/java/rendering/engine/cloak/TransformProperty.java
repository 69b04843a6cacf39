/*
 * Draws a transform property panel: three X/Y/Z slider rows, a white title, link and mode buttons
 * on the header row, and a row of bone, undo, redo and reset buttons. onUpdate is the entry point.
 * It clears the panel's top rounded rectangle, places the rows downward from topMargin in steps of
 * itemHeight, and calls the update*Button helpers, each of which picks a glyph from its selected,
 * enabled or mode arguments. The layout values and drawing objects it uses come from Property.
 */
package rendering.engine.cloak;

import android.content.Context;

public class TransformProperty extends Property
{
    public TransformProperty(Context context)
    {
        super(context);
    }

    /**
     * Four glyphs: enabled picks link over unlink, and selected picks the highlighted variant
     * drawn with the extra true argument.
     */
    public void updateLinkButton(int left, int top, int w, boolean selected, boolean enabled)
    {
        if (selected)
        {
            if (enabled)
                drawer.drawGlyph(Glyph.LinkSelected, canvas, left, top, w, itemHeight, true);
            else
                drawer.drawGlyph(Glyph.UnlinkSelected, canvas, left, top, w, itemHeight, true);
        }
        else
        {
            if (enabled)
                drawer.drawGlyph(Glyph.Link, canvas, left, top, w, itemHeight);
            else
                drawer.drawGlyph(Glyph.Unlink, canvas, left, top, w, itemHeight);
        }
    }

    /**
     * Mode 0 maps to rotate and 1 to translate; any other value falls through to scale, both when
     * selected and when not.
     */
    public void updateModeButton(int left, int top, int w, boolean selected, int mode)
    {
        if (selected)
        {
            if (mode == 0)
                drawer.drawGlyph(Glyph.RotateSelectedLarge, canvas, left, top, w, itemHeight, true);
            else if (mode == 1)
                drawer.drawGlyph(Glyph.TranslateSelectedLarge, canvas, left, top, w, itemHeight, true);
            else
                drawer.drawGlyph(Glyph.ScaleSelectedLarge, canvas, left, top, w, itemHeight, true);
        }
        else if (mode == 0)
            drawer.drawGlyph(Glyph.RotateLarge, canvas, left, top, w, itemHeight);
        else if (mode == 1)
            drawer.drawGlyph(Glyph.TranslateLarge, canvas, left, top, w, itemHeight);
        else
            drawer.drawGlyph(Glyph.ScaleLarge, canvas, left, top, w, itemHeight);
    }

    public void updateBoneButton(int left, int top, int w, boolean selected)
    {
        if (selected)   drawer.drawGlyph(Glyph.BoneSelectedLarge, canvas, left, top, w, itemHeight, true);
        else            drawer.drawGlyph(Glyph.BoneLarge, canvas, left, top, w, itemHeight);
    }

    /**
     * When disabled, the UndoSelectedLarge glyph is drawn without the extra true argument,
     * whatever selected is.
     */
    public void updateUndoButton(int left, int top, int w, boolean selected, boolean enabled)
    {
        if (enabled)
        {
            if (selected)   drawer.drawGlyph(Glyph.UndoSelectedLarge, canvas, left, top, w, itemHeight, true);
            else            drawer.drawGlyph(Glyph.UndoLarge, canvas, left, top, w, itemHeight);
        }
        else
            drawer.drawGlyph(Glyph.UndoSelectedLarge, canvas, left, top, w, itemHeight);
    }

    /**
     * Follows the same enabled and selected pattern as updateUndoButton.
     */
    public void updateRedoButton(int left, int top, int w, boolean selected, boolean enabled)
    {
        if (enabled)
        {
            if (selected)   drawer.drawGlyph(Glyph.RedoSelectedLarge, canvas, left, top, w, itemHeight, true);
            else            drawer.drawGlyph(Glyph.RedoLarge, canvas, left, top, w, itemHeight);
        }
        else
            drawer.drawGlyph(Glyph.RedoSelectedLarge, canvas, left, top, w, itemHeight);
    }

    /**
     * Follows the same enabled and selected pattern as updateUndoButton.
     */
    public void updateResetButton(int left, int top, int w, boolean selected, boolean enabled)
    {
        if (enabled)
        {
            if (selected)   drawer.drawGlyph(Glyph.ResetSelectedLarge, canvas, left, top, w, itemHeight, true);
            else            drawer.drawGlyph(Glyph.ResetLarge, canvas, left, top, w, itemHeight);
        }
        else
            drawer.drawGlyph(Glyph.ResetSelectedLarge, canvas, left, top, w, itemHeight);
    }

    public void onUpdate(String name, int item, int mode, int posX, int posY, int posZ, int valX, int valY, int valZ, boolean isLinked, boolean hasUndo, boolean hasRedo, boolean hasReset)
    {
        // Repaints from opaque black on every call, so each update draws the full panel.
        panel.clearTopRoundRect(255, 0, 0, 0);

        // The header row takes the first item height, so the sliders start one row lower. For
        // example, topMargin 10 and itemHeight 40 place the X, Y and Z rows at 50, 90 and 130.
        int top = topMargin + itemHeight;
        int right = getWidth() - leftMargin;
        // The same fixed flag is passed to all three value labels: true for modes 0 and 1, false
        // for any other mode.
        boolean fixed = mode == 0 || mode == 1;

        // The slider takes the pos argument and the label takes the val argument, so the two can
        // differ.
        updateSlider(top, posX);
        updateSliderIntValue("X", leftMargin, top, right, valX, fixed);

        top += itemHeight;
        updateSlider(top, posY);
        updateSliderIntValue("Y", leftMargin, top, right, valY, fixed);

        top += itemHeight;
        updateSlider(top, posZ);
        updateSliderIntValue("Z", leftMargin, top, right, valZ, fixed);

        paint.setARGB(255, 255, 255, 255);
        // The name is drawn after the sliders, using the white set on the line before.
        canvas.drawText(name, leftMargin, textTopMargin, paint);

        // The link button is drawn only in mode 2. With modeWidth 80, the link and mode buttons
        // start at x = 300 and x = 380; the int cast truncates any fraction.
        if (mode == 2)
            updateLinkButton((int)(modeWidth * 3.75f), topMargin, modeWidth, item == 1, isLinked);
        updateModeButton((int)(modeWidth * 4.75f), topMargin, modeWidth, item == 2, mode);
        // Item codes 1 and 2 select the link and mode buttons, and 6 to 9 select the action
        // buttons in order; values 3 to 5 highlight nothing here.
        updateBoneButton(0, actionTop, actionWidth, item == 6);
        updateUndoButton(actionWidth, actionTop, actionWidth, item == 7, hasUndo);
        updateRedoButton(actionWidth * 2, actionTop, actionWidth, item == 8, hasRedo);
        updateResetButton(actionWidth * 3, actionTop, actionWidth, item == 9, hasReset);
    }
}
