/*
 * Draws a row of model buttons on this panel's bitmap. Each call to onUpdateItem draws one button
 * at the given x. When indicators are requested, every fourth index also gets a short arc above
 * the button centre, and the arc's angle steps with the index. onClear wipes the whole bitmap
 * before a redraw.
 */
package rendering.engine.cloak;

import android.content.Context;
import android.graphics.Paint;

public class SelectPanel extends Panel {
    public SelectPanel(Context context, Drawer drawer) {
        super(context, drawer);

        this.itemHeight = context.getResources().getDimensionPixelSize(R.dimen.panelItemHeightMedium);

        int width = context.getResources().getDimensionPixelSize(R.dimen.panelItemWidth);
        // 70% of the item width is split across four buttons; for example, a width of 400 gives
        // 280 / 4 = 70 px each.
        this.actionWidth = (int)(width * 0.7f) / 4;

        int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.strokeWidth);
        this.paint.setStrokeWidth(strokeWidth);
    }

    public void updateModelButton(int x, int offset, int width, boolean selected) {
        if (selected) {
            this.drawer.drawGlyph(Glyph.ModelActive, this.canvas, x, offset, width, this.itemHeight);
        }
        else {
            this.drawer.drawGlyph(Glyph.Model, this.canvas, x, offset, width, this.itemHeight);
        }
    }

    @Override
    public void onClear() {
        // Erases every pixel to fully transparent, not to a background colour.
        this.bitmap.eraseColor(0x00000000);
    }

    public void onUpdateItem(int x, int index, boolean selected, boolean indicator) {
        this.updateModelButton(x, 0, this.actionWidth, selected);

        // Only indices 0, 4, 8 and so on get a mark. Index 0 covers angles 247.5 to 292.5, centred
        // straight up. Index 4 shifts that by 45 degrees to 292.5 through 337.5, so eight marks
        // would go round the full circle.
        if (indicator && ((index % 4) == 0)) {
            this.path.reset();

            float offset = this.actionWidth * 0.2f;
            int y = this.itemHeight / 2;

            // The rectangle is 0.4 * actionWidth both wide and tall, so the arc follows a circle
            // centred on the button and the row's middle line.
            this.rect.set(x + this.actionWidth * 0.3f, y - offset, x + this.actionWidth * 0.7f, y + offset);
            this.path.arcTo(this.rect, 247.5f + (index / 4) * 45.0f, 45.0f);

            this.paint.setARGB(0xff, 0xe0, 0xe0, 0xe0);
            // The arc is drawn with a stroke, and the shared paint is returned to FILL so later
            // drawing on this panel is not outlined.
            this.paint.setStyle(Paint.Style.STROKE);
            this.canvas.drawPath(this.path, this.paint);
            this.paint.setStyle(Paint.Style.FILL);
        }
    }

    private int actionWidth;
}
