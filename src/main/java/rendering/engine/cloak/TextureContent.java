/*
 * Draws the texture settings content onto the inherited canvas. It shows rows of map types with a
 * check glyph when selected, and a quality combo box drawn either collapsed or open with three
 * options. An action bar offers cancel, select all and deselect all. Every label comes from one
 * strings array, loaded in a fixed order that the index arithmetic in the drawing methods depends
 * on.
 */
package rendering.engine.cloak;

import android.content.Context;

public class TextureContent extends Content {
    public TextureContent(Context context) {
        super(context);

        this.comboBoxWidth = context.getResources().getDimensionPixelSize(R.dimen.comboBoxWidth);
        this.comboBoxHeight = context.getResources().getDimensionPixelSize(R.dimen.comboBoxHeight);
        this.comboBoxTextMargin = context.getResources().getDimensionPixelSize(R.dimen.comboBoxTextMargin);

        // Index layout: 0 is the quality label, 1 to 3 are low, medium and high, and 4 to 9 are
        // the six map kinds. Reordering these ids shifts every lookup.
        int[] resIds = {
            R.string.quality, R.string.low, R.string.medium, R.string.high,
            R.string.diffuse_maps, R.string.light_maps, R.string.normal_maps, R.string.detail_maps, R.string.specular_maps, R.string.environment_maps
        };
        this.strings = new String[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            this.strings[i] = context.getResources().getString(resIds[i]);
        }
    }

    public void updateCancelButton(int x, int y, int width, boolean selected) {
        if (selected) {
            this.drawer.drawGlyph(Glyph.CancelSelected, this.canvas, x, y, width, this.itemHeight, true);
        }
        else {
            this.drawer.drawGlyph(Glyph.Cancel, this.canvas, x, y, width, this.itemHeight);
        }
    }

    public void updateSelectAllButton(int x, int y, int width, boolean selected) {
        if (selected) {
            this.drawer.drawGlyph(Glyph.SelectAllSelected, this.canvas, x, y, width, this.itemHeight, true);
        }
        else {
            this.drawer.drawGlyph(Glyph.SelectAll, this.canvas, x, y, width, this.itemHeight);
        }
    }

    public void updateDeselectAllButton(int x, int y, int width, boolean selected) {
        if (selected) {
            this.drawer.drawGlyph(Glyph.DeselectAllSelected, this.canvas, x, y, width, this.itemHeight, true);
        }
        else {
            this.drawer.drawGlyph(Glyph.DeselectAll, this.canvas, x, y, width, this.itemHeight);
        }
    }

    /**
     * The label is strings[3 + id], so map ids 1 to 6 give indices 4 to 9. For example, id 1 gives
     * diffuse maps and id 6 gives environment maps. Only selected rows get the check glyph, but
     * the text is always white.
     */
    public void onUpdateItem(int id, int y, boolean selected) {
        if (selected) {
            this.drawer.drawGlyph(Glyph.Check, this.canvas, this.glyphMargin, y, this.rectMargin - this.glyphMargin, this.itemHeight);
        }

        this.paint.setARGB(0xff, 0xff, 0xff, 0xff);
        this.canvas.drawText(this.strings[3 + id], this.textMargin, y + this.textTopMargin, this.paint);
    }

    /**
     * The row label is strings[id], so id 0 shows the quality label. The box runs from half the
     * panel width across comboBoxWidth. Open, it is three rows tall from the row top. Closed,
     * comboBoxHeight is centred vertically: itemHeight 60 with comboBoxHeight 40 gives top 10.
     * quality 0 to 2 selects strings 1 to 3.
     */
    public void onUpdateQualityItem(int id, int y, boolean enabled, int quality) {
        this.paint.setARGB(0xff, 0xff, 0xff, 0xff);
        this.canvas.drawText(this.strings[id], this.textMargin, y + this.textTopMargin, this.paint);

        int left = this.getWidth() / 2;
        int right = left + this.comboBoxWidth;
        int textMargin = left + this.comboBoxTextMargin;

        int top;
        int height;
        if (enabled) {
            top = 0;
            height = this.itemHeight * 3;
        }
        else {
            height = this.comboBoxHeight;
            top = (this.itemHeight - height) / 2;
        }

        this.paint.setARGB(0xff, 0x40, 0x40, 0x40);
        this.drawer.drawRoundRect(this.canvas, left, y + top, right, y + top + height, this.paint);

        if (enabled) {
            for (int i = 0; i < 3; i++) {
                // The chosen option is drawn white with black text, the reverse of the others,
                // which are white text on the dark box.
                if (i == quality) {
                    this.paint.setARGB(0xff, 0xff, 0xff, 0xff);
                    this.drawer.drawRoundRect(this.canvas, left, y, right, y + this.itemHeight, this.paint);

                    this.paint.setARGB(0xff, 0x00, 0x00, 0x00);
                    this.canvas.drawText(this.strings[1 + i], textMargin, y + this.textTopMargin, this.paint);
                }
                else {
                    this.paint.setARGB(0xff, 0xff, 0xff, 0xff);
                    this.canvas.drawText(this.strings[1 + i], textMargin, y + this.textTopMargin, this.paint);
                }

                // y is a parameter copy, so moving it down one row per option does not affect the
                // caller.
                y += this.itemHeight;
            }
        }
        else {
            this.paint.setARGB(0xff, 0xff, 0xff, 0xff);
            this.canvas.drawText(this.strings[1 + quality], textMargin, y + this.textTopMargin, this.paint);

            // The drop-down glyph is drawn in a square as wide as the box height, at the box's
            // right end.
            this.drawer.drawGlyph(Glyph.DropDown, this.canvas, right - height, y, height, this.itemHeight);
        }
    }

    /**
     * Only slots 0, 2 and 3 get buttons, so slot 1 stays black. Passing selectedIndex 1 highlights
     * nothing.
     */
    public void onUpdateActionItem(int selectedIndex) {
        this.paint.setARGB(0xff, 0x00, 0x00, 0x00);
        this.canvas.drawRect(0.0f, this.actionTop, this.getWidth(), this.getHeight(), this.paint);

        this.updateCancelButton(0, this.actionTop, this.actionWidth, (selectedIndex == 0));
        this.updateSelectAllButton(this.actionWidth * 2, this.actionTop, this.actionWidth, (selectedIndex == 2));
        this.updateDeselectAllButton(this.actionWidth * 3, this.actionTop, this.actionWidth, (selectedIndex == 3));
    }

    private String[] strings;
    private int comboBoxWidth;
    private int comboBoxHeight;
    private int comboBoxTextMargin;
}
