/*
 * Draws a vertical scroll bar along the right edge of the owning panel, using that panel's canvas
 * and paint. A dim track covers the given height, and a lighter thumb with half-round ends marks
 * the visible part. All colours share one alpha taken from opacity.
 */
package rendering.engine.cloak;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class Scroller {
    public Scroller(Context context, Panel panel) {
        this.panel = panel;
        this.width = context.getResources().getDimensionPixelSize(R.dimen.panelIndicatorWidth);
        this.center = this.width / 2;
        this.rect = new RectF();
    }

    /**
     * offset and indicatorHeight give the thumb's start and length relative to top. The thumb's
     * straight section is clamped to the range from center to height - center, so the rounded caps
     * stay inside the track.
     */
    public void onUpdate(int top, int height, float opacity, int offset, int indicatorHeight) {
        Canvas canvas = this.panel.canvas;
        Paint paint = this.panel.paint;

        int x = this.panel.getWidth();
        // opacity is expected from 0 to 1; for example, 0.5 gives alpha 127.
        int alpha = (int)(opacity * 255.0f);

        paint.setARGB(alpha, 0x40, 0x40, 0x40);
        canvas.drawRect((x - this.width), top, x, top + height, paint);

        // Worked example, with center 5 and height 100. If offset is 100, scrollTop is top + 105
        // and scrollBottom is top + 95, so the first branch pulls scrollTop back to top + 95. If
        // offset is -20 and indicatorHeight is 30, both values come out as top + 5.
        int scrollTop = top + Math.max(this.center, this.center + offset);
        int scrollBottom = top + Math.min(height - this.center, offset + indicatorHeight - this.center);
        // When the thumb runs past either end, it collapses to the clamped edge instead of
        // inverting, leaving only the two caps.
        if ((scrollBottom == (top + height) - this.center) && (scrollTop > scrollBottom)) {
            scrollTop = scrollBottom;
        }
        else if ((scrollTop == (this.center + top)) && (scrollBottom < scrollTop)) {
            scrollBottom = scrollTop;
        }

        paint.setARGB(alpha, 0xe0, 0xe0, 0xe0);
        canvas.drawRect((x - this.width), scrollTop, x, scrollBottom, paint);

        // A sweep from 180 to 360 degrees fills the upper half-disc, giving the rounded top cap.
        // The next arc, from 0 to 180, fills the lower half-disc at the bottom.
        this.rect.set(x - this.width, scrollTop - this.center, x, scrollTop + this.center);
        canvas.drawArc(this.rect, 180.0f, 180.0f, true, paint);

        this.rect.set(x - this.width, scrollBottom - this.center, x, scrollBottom + this.center);
        canvas.drawArc(this.rect, 0.0f, 180.0f, true, paint);
    }

    private Panel panel;

    private int width;
    private int center;

    private RectF rect;
}
