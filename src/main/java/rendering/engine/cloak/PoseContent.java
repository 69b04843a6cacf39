/*
 * Draws one list of poses and its bottom action bar onto the canvas shared through the base
 * content class. Each row gets a pose glyph in the left margin and a label. A placeholder row
 * shows the localized new-pose string instead of its own text. The action strip holds five equal
 * buttons: cancel, save, rename, delete and OK. setup must run before any drawing, because it sets
 * the button width from the panel width.
 */
package rendering.engine.cloak;

import android.content.Context;

public class PoseContent extends Content {
    public PoseContent(Context context) {
        super(context);

        // Only one string is loaded, so a placeholder row always reads strings[0].
        int[] resIds = {
                R.string.new_pose
        };
        this.strings = new String[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            this.strings[i] = context.getResources().getString(resIds[i]);
        }
    }

    @Override
    public void setup(ContentPanel panel) {
        super.setup(panel);
        // Five buttons share the width using integer division, so any remainder is left unused at
        // the right edge. For example, a width of 1003 gives 200 px per button and 3 spare pixels.
        this.actionWidth = panel.width / 5;
    }

    public void updateCancelButton(int x, int y, int width, boolean selected) {
        if (selected) {
            this.drawer.drawGlyph(Glyph.CancelSelected, this.canvas, x, y, width, this.itemHeight, true);
        }
        else {
            this.drawer.drawGlyph(Glyph.Cancel, this.canvas, x, y, width, this.itemHeight);
        }
    }

    /**
     * When inactive, the selected glyph is drawn without the trailing true argument that the
     * active-and-selected branch passes. The button therefore keeps the same shape and differs
     * only in that flag.
     */
    public void updateSaveButton(int x, int y, int width, boolean selected, boolean active) {
        if (active) {
            if (selected) {
                this.drawer.drawGlyph(Glyph.SaveSelected, this.canvas, x, y, width, this.itemHeight, true);
            }
            else {
                this.drawer.drawGlyph(Glyph.Save, this.canvas, x, y, width, this.itemHeight);
            }
        }
        else {
            this.drawer.drawGlyph(Glyph.SaveSelected, this.canvas, x, y, width, this.itemHeight);
        }
    }

    public void updateRenameButton(int x, int y, int width, boolean selected, boolean active) {
        if (active) {
            if (selected) {
                this.drawer.drawGlyph(Glyph.RenameSelected, this.canvas, x, y, width, this.itemHeight, true);
            }
            else {
                this.drawer.drawGlyph(Glyph.Rename, this.canvas, x, y, width, this.itemHeight);
            }
        }
        else {
            this.drawer.drawGlyph(Glyph.RenameSelected, this.canvas, x, y, width, this.itemHeight);
        }
    }

    public void updateDeleteButton(int x, int y, int width, boolean selected, boolean active) {
        if (active) {
            if (selected) {
                this.drawer.drawGlyph(Glyph.DeleteSelected, this.canvas, x, y, width, this.itemHeight, true);
            }
            else {
                this.drawer.drawGlyph(Glyph.Delete, this.canvas, x, y, width, this.itemHeight);
            }
        }
        else {
            this.drawer.drawGlyph(Glyph.DeleteSelected, this.canvas, x, y, width, this.itemHeight);
        }
    }

    public void updateOKButton(int x, int y, int width, boolean selected) {
        if (selected) {
            this.drawer.drawGlyph(Glyph.OKSelected, this.canvas, x, y, width, this.itemHeight, true);
        }
        else {
            this.drawer.drawGlyph(Glyph.OK, this.canvas, x, y, width, this.itemHeight);
        }
    }

    public void onUpdateItem(String string, int y, boolean selected, boolean placeholder) {
        // The glyph fills the gap from glyphMargin up to rectMargin, where the highlight rectangle
        // starts. The text is then drawn from textMargin.
        this.drawer.drawGlyph(Glyph.Pose, this.canvas, this.glyphMargin, y, this.rectMargin - this.glyphMargin, this.itemHeight);

        if (placeholder) {
            string = this.strings[0];
        }

        // A selected row gets a light rounded rectangle with black text over it. Other rows draw
        // white text straight onto the background, with no rectangle.
        if (selected) {
            this.paint.setARGB(0xff, 0xe0, 0xe0, 0xe0);
            this.drawer.drawRoundRect(this.canvas, this.rectMargin, y, this.getWidth(), y + this.itemHeight, this.paint);

            this.paint.setARGB(0xff, 0x00, 0x00, 0x00);
            this.canvas.drawText(string, this.textMargin, y + this.textTopMargin, this.paint);
        }
        else {
            this.paint.setARGB(0xff, 0xff, 0xff, 0xff);
            this.canvas.drawText(string, this.textMargin, y + this.textTopMargin, this.paint);
        }
    }

    /**
     * The strip from actionTop to the panel bottom is painted black first, so glyphs from the
     * previous frame do not show through. Button slot k starts at k * actionWidth. selectedIndex 0
     * to 4 highlights that slot; any other value highlights none. Rename and delete take their
     * active state from none, and save takes it from hasPose.
     */
    public void onUpdateActionItem(int selectedIndex, boolean hasPose, boolean none) {
        this.paint.setARGB(0xff, 0x00, 0x00, 0x00);
        this.canvas.drawRect(0.0f, this.actionTop, this.getWidth(), this.getHeight(), this.paint);

        this.updateCancelButton(0, this.actionTop, this.actionWidth, (selectedIndex == 0));
        this.updateSaveButton(this.actionWidth, this.actionTop, this.actionWidth, (selectedIndex == 1), hasPose);
        this.updateRenameButton(this.actionWidth * 2, this.actionTop, this.actionWidth, (selectedIndex == 2), none);
        this.updateDeleteButton(this.actionWidth * 3, this.actionTop, this.actionWidth, (selectedIndex == 3), none);
        this.updateOKButton(this.actionWidth * 4, this.actionTop, this.actionWidth, (selectedIndex == 4));
    }

    private String[] strings;
}
