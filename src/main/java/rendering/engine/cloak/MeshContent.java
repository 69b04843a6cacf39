package rendering.engine.cloak;

import android.content.Context;

/**
 * Item renderer for the mesh list. Its action row is the texture list's: cancel, select all and
 * deselect all.
 */
public class MeshContent extends TextureContent {
    public MeshContent(Context context) {
        super(context);
    }

    /**
     * The mesh glyph fills the column between glyphMargin and rectMargin, and the text starts at
     * textMargin.
     */
    public void onUpdateItem(String string, int y, boolean selected) {
        this.drawer.drawGlyph(Glyph.Mesh, this.canvas, this.glyphMargin, y, this.rectMargin - this.glyphMargin, this.itemHeight);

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
}
