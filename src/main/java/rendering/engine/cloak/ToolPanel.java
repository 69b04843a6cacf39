/*
 * Draws a one-row toolbar of five equal-width glyph buttons into the panel's bitmap. The
 * constructor reads the row height, the slot width and the stroke width from dimension resources.
 * onUpdate repaints the whole bitmap on each call: it clears it, draws a black rounded background,
 * then calls one update*Button method per slot at a growing x offset. The first slot's button
 * depends on mode, while slots 1 to 4 always show entity, light, bone and transform buttons.
 */
package rendering.engine.cloak;

import android.content.Context;

public class ToolPanel extends Panel
{
    /**
     * Width of each of the five button slots. For example, a 500-pixel item width gives 100-pixel
     * slots at x = 0, 100, 200, 300 and 400.
     */
    private int actionWidth;

    public ToolPanel(Context context, Drawer drawer)
    {
        super(context, drawer);

        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.panelItemHeightMedium);

        int w = context.getResources().getDimensionPixelSize(R.dimen.panelItemWidth);
        // Integer division drops the remainder, so up to 4 pixels at the right of the item width
        // fall outside every slot.
        actionWidth = w / 5;

        int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.strokeWidth);
        paint.setStrokeWidth(strokeWidth);
    }

    public void updateMenuButton(int left, int top, int w, boolean selected)
    {
        // Only the selected glyph variant passes the extra true argument to drawGlyph; the other
        // button methods follow the same pattern.
        if (selected)   drawer.drawGlyph(Glyph.MenuSelectedLarge, canvas, left, top, w, itemHeight, true);
        else            drawer.drawGlyph(Glyph.MenuLarge, canvas, left, top, w, itemHeight);
    }

    public void updateEntityButton(int left, int top, int w, boolean selected)
    {
        if (selected)   drawer.drawGlyph(Glyph.EntitySelectedLarge, canvas, left, top, w, itemHeight, true);
        else            drawer.drawGlyph(Glyph.EntityLarge, canvas, left, top, w, itemHeight);
    }

    public void updateLightButton(int left, int top, int w, boolean selected)
    {
        if (selected)   drawer.drawGlyph(Glyph.LightSelectedLarge, canvas, left, top, w, itemHeight, true);
        else            drawer.drawGlyph(Glyph.LightLarge, canvas, left, top, w, itemHeight);
    }

    public void updateCameraButton(int left, int top, int w)
    {
        drawer.drawGlyph(Glyph.CameraLarge, canvas, left, top, w, itemHeight);
    }

    public void updateBoneButton(int left, int top, int w, boolean selected)
    {
        if (selected)   drawer.drawGlyph(Glyph.BoneSelectedLarge, canvas, left, top, w, itemHeight, true);
        else            drawer.drawGlyph(Glyph.BoneLarge, canvas, left, top, w, itemHeight);
    }

    /**
     * Here the flag chooses between the show and hide glyphs rather than a highlighted variant,
     * and neither call passes the extra true argument.
     */
    public void updateShowButton(int left, int top, int w, boolean enabled)
    {
        if (enabled)    drawer.drawGlyph(Glyph.ShowLarge, canvas, left, top, w, itemHeight);
        else            drawer.drawGlyph(Glyph.HideLarge, canvas, left, top, w, itemHeight);
    }

    public void updateTransformButton(int left, int top, int w, boolean selected)
    {
        if (selected)   drawer.drawGlyph(Glyph.TransformSelectedLarge, canvas, left, top, w, itemHeight, true);
        else            drawer.drawGlyph(Glyph.TransformLarge, canvas, left, top, w, itemHeight);
    }

    public void onUpdate(int index, int mode, boolean showBone)
    {
        // Erasing to transparent first keeps old pixels from remaining outside the rounded corners
        // of the background drawn next.
        bitmap.eraseColor(0x00000000);
        paint.setARGB(255, 0, 0, 0);
        drawer.drawRoundRect(canvas, 0, 0, getWidth(), getHeight(), paint);

        // Slot 0 by mode: 0 gives the menu button, highlighted when index is 0; 1 gives a
        // transform button that is never highlighted; 2 gives the camera button; any other value
        // gives the show/hide toggle for showBone. So index 0 highlights something only in mode 0.
        if (mode == 0)      updateMenuButton(0, 0, actionWidth, index == 0);
        else if (mode == 1) updateTransformButton(0, 0, actionWidth, false);
        else if (mode == 2) updateCameraButton(0, 0, actionWidth);
        else                updateShowButton(0, 0, actionWidth, showBone);
        // Slots 1 to 4 are highlighted when index equals their slot number.
        updateEntityButton(actionWidth, 0, actionWidth, index == 1);
        updateLightButton(actionWidth * 2, 0, actionWidth, index == 2);
        updateBoneButton(actionWidth * 3, 0, actionWidth, index == 3);
        updateTransformButton(actionWidth * 4, 0, actionWidth, index == 4);
    }
}
