/*
 * Serves as the shared base for property editors that draw sliders and value labels onto a
 * PropertyPanel's canvas. The constructor reads fixed sizes from dimension resources. setup must
 * then be called before any drawing method, because it caches the panel's canvas, paint and drawer
 * and derives the layout from the panel size. The paint is shared with the panel, so each method
 * that changes text alignment resets it to LEFT before returning.
 */
package rendering.engine.cloak;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.Locale;

public class Property {
    public Property(Context context) {
        this.itemHeight = context.getResources().getDimensionPixelSize(R.dimen.panelItemHeightMedium);
        this.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.panelItemLeftMargin);
        this.topMargin = context.getResources().getDimensionPixelSize(R.dimen.panelItemTopMargin);
        this.glyphMargin = context.getResources().getDimensionPixelSize(R.dimen.panelItemGlyphMarginSmall);
        this.sliderWidth = context.getResources().getDimensionPixelSize(R.dimen.sliderWidth);
        this.sliderHeight = context.getResources().getDimensionPixelSize(R.dimen.sliderHeight);

        this.path = new Path();
    }

    public void setup(PropertyPanel panel) {
        this.panel = panel;

        this.canvas = panel.canvas;
        this.paint = panel.paint;
        this.drawer = panel.drawer;

        // Offset from the row top to the text baseline that centres the text vertically, using
        // ascent (negative) and descent. For example, itemHeight 60, ascent -20 and descent 5 give
        // (60 - (-15)) / 2 = 37.
        this.textTopMargin = (int)((this.itemHeight - (this.paint.descent() + this.paint.ascent())) / 2.0f);

        // Slider knobs and indicators are placed at center + offset, so offset is measured from
        // the panel's horizontal middle and not from leftMargin.
        this.center = panel.width / 2;
        this.modeWidth = panel.width / 6;

        this.actionTop = panel.height - this.itemHeight;
        this.actionWidth = panel.width / 4;
    }

    public int getWidth() {
        return this.panel.width;
    }

    public int getHeight() {
        return this.panel.height;
    }

    /**
     * Draws a dark bar sliderHeight tall, centred on the row's middle line, from leftMargin to
     * leftMargin + sliderWidth. A light knob with radius 0.15 * itemHeight is drawn over it.
     */
    public void updateSlider(int y, int offset) {
        int yCenter = (y + (this.itemHeight / 2));

        this.paint.setARGB(0xff, 0x40, 0x40, 0x40);
        this.canvas.drawRect(this.leftMargin, (yCenter - this.sliderHeight / 2), (this.leftMargin + this.sliderWidth), (yCenter + this.sliderHeight / 2), this.paint);

        this.paint.setARGB(0xff, 0xe0, 0xe0, 0xe0);
        this.canvas.drawCircle((this.center + offset), yCenter, this.itemHeight * 0.15f, this.paint);
    }

    /**
     * Builds a small five-sided marker whose tip is at (x, v) and which widens downward, using the
     * paint's current style. With itemHeight 60, offset is 15, so the marker is 18 px wide and 12
     * px tall.
     */
    public void drawIndicator(int x, int v) {
        this.paint.setARGB(0xff, 0xe0, 0xe0, 0xe0);

        float offset = this.itemHeight * 0.25f;
        // The Path object is reused between calls, so it has to be cleared before it is rebuilt.
        this.path.reset();
        this.path.moveTo(x, v);
        this.path.lineTo(x - offset * 0.6f, v + offset * 0.6f);
        this.path.lineTo(x - offset * 0.6f, v + offset * 0.8f);
        this.path.lineTo(x + offset * 0.6f, v + offset * 0.8f);
        this.path.lineTo(x + offset * 0.6f, v + offset * 0.6f);
        this.path.lineTo(x, v);
        this.canvas.drawPath(this.path, this.paint);
    }

    /**
     * Scales the bitmap horizontally so its width becomes sliderWidth, and vertically by three
     * times that factor. For example, a 256 px wide bitmap with sliderWidth 512 gives ratio 2, so
     * it is drawn 512 px wide with each source row 6 px tall. The marker tip sits on the nominal
     * bottom edge of the track.
     */
    public void updateSlider(int y, int offset, Bitmap bitmap) {
        int yCenter = (y + (int)(this.itemHeight * 0.5f));

        float ratio = (float)this.sliderWidth / bitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.setTranslate(this.leftMargin, (yCenter - this.sliderHeight / 2));
        matrix.preScale(ratio, ratio * 3.0f);
        this.canvas.drawBitmap(bitmap, matrix, null);

        this.drawIndicator((this.center + offset), (yCenter + this.sliderHeight / 2));
    }

    /**
     * The label is left-aligned at x and the number is right-aligned to end at rightMargin, both
     * on the baseline y + 0.3 * itemHeight. In diff mode positive values get a plus sign: 5
     * becomes "+5", -5 stays "-5" and 0 prints "0". Locale.US keeps ASCII digits.
     */
    public void updateSliderIntValue(String string, int x, int y, int rightMargin, int value, boolean diff) {
        this.paint.setARGB(0xff, 0xff, 0xff, 0xff);
        this.canvas.drawText(string, x, y + this.itemHeight * 0.3f, this.paint);
        this.paint.setTextAlign(Paint.Align.RIGHT);

        String number;
        if (diff) {
            if (value == 0) {
                number = "0";
            }
            else if (value > 0) {
                number = String.format(Locale.US, "+%d", value);
            }
            else {
                number = String.format(Locale.US, "%d", value);
            }
        }
        else {
            number = String.format(Locale.US, "%d", value);
        }

        this.canvas.drawText(number, rightMargin, y + this.itemHeight * 0.3f, this.paint);
        this.paint.setTextAlign(Paint.Align.LEFT);
    }

    public void updateSliderFloatValue(String string, int x, int y, int rightMargin, float value) {
        this.paint.setARGB(0xff, 0xff, 0xff, 0xff);
        this.canvas.drawText(string, x, y + this.itemHeight * 0.3f, this.paint);
        this.paint.setTextAlign(Paint.Align.RIGHT);

        // Always shows two decimals, so 0.5 prints as "0.50".
        String number = String.format(Locale.US, "%.2f", value);
        this.canvas.drawText(number, rightMargin, y + this.itemHeight * 0.3f, this.paint);
        this.paint.setTextAlign(Paint.Align.LEFT);
    }

    public Canvas canvas;
    public Paint paint;
    public Drawer drawer;

    public int textTopMargin;
    public int center;
    public int modeWidth;
    public int actionTop;
    public int actionWidth;
    public int itemHeight;
    public int leftMargin;
    public int topMargin;
    public int glyphMargin;
    public int sliderWidth;
    public int sliderHeight;

    public Path path;

    public PropertyPanel panel;
}
