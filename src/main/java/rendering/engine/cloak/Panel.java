/*
 * Base for panels that draw into an offscreen ARGB bitmap through a canvas, paint and path that
 * subclasses share. onResize must run before any clear or draw, since it creates the bitmap and
 * canvas. A frame starts with clearRoundRect or clearTopRoundRect, which wipe the bitmap, fill the
 * rounded background and install a clip that lasts until the next clear. getBitmap returns the
 * same bitmap object until the next resize.
 */
package rendering.engine.cloak;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class Panel {
    protected int width, height;
    protected Bitmap bitmap;
    protected Canvas canvas;
    protected Paint paint;
    protected Drawer drawer;
    protected Path path;
    protected RectF rect;
    protected int roundness, itemRoundness;
    /**
     * Subclasses assign this; Panel itself never sets it.
     */
    protected int itemHeight;

    public Panel(Context context) {
        this(context, null);
    }

    public Panel(Context context, Drawer drawer) {
        this.drawer = drawer;

        roundness = context.getResources().getDimensionPixelSize(R.dimen.panelRoundness);
        itemRoundness = context.getResources().getDimensionPixelSize(R.dimen.panelItemRoundness);
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.textSize);
        paint = new Paint();
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setARGB(255, 255, 255, 255);
        path = new Path();
        rect = new RectF();
    }

    /**
     * The bitmap is textureScale times the panel size and the matrix scales drawing by the same
     * factor, so callers keep using width and height coordinates. Width 400 at scale 0.5 gives a
     * 200 pixel bitmap, and x 400 maps to its right edge; the int casts truncate.
     */
    public void onResize(int width, int height, float textureScale) {
        this.width = width;
        this.height = height;
        int textureWidth = (int)(width * textureScale);
        int textureHeight = (int)(height * textureScale);
        bitmap = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        Matrix matrix = new Matrix();
        matrix.setScale(textureScale, textureScale);
        canvas.setMatrix(matrix);
    }

    public void onClear() {
        clearRoundRect(255, 0, 0, 0);
    }

    public void clearRoundRect(int a, int r, int g, int b) {
        // Drops the clip of the previous clear, so the whole bitmap is cleared and drawn again.
        canvas.restoreToCount(1);
        // Erasing to transparent leaves the corners outside the rounded shape see-through.
        bitmap.eraseColor(0x00000000);
        paint.setARGB(a, r, g, b);
        drawRoundRect(0, 0, width, height);
        // Later drawing, until the next clear, is clipped to the band below the top corners and
        // above the bottom ones, so content cannot spill into the rounded corners.
        canvas.save();
        canvas.clipRect(0, roundness, width, height - roundness);
    }

    public void clearTopRoundRect(int a, int r, int g, int b) {
        // Same steps as clearRoundRect, but the bottom uses the item corners and the clip runs to
        // the full height.
        canvas.restoreToCount(1);
        bitmap.eraseColor(0x00000000);
        paint.setARGB(a, r, g, b);
        drawTopRoundRect(0, 0, width, height);
        canvas.save();
        canvas.clipRect(0, roundness, width, height);
    }

    /**
     * Builds the outline clockwise from the top-left with four quarter arcs of radius roundness.
     * The two closing lines use roundness as an absolute x and y, so the shape fits the box only
     * when left and top are 0, as in the clear methods.
     */
    public void drawRoundRect(int left, int top, int right, int bottom) {
        int corner = roundness * 2;
        path.reset();

        rect.set(left, top, left + corner, top + corner);
        path.arcTo(rect, -180f, 90f);
        path.lineTo(right - roundness, top);
        rect.set(right - corner, top, right, top + corner);
        path.arcTo(rect, -90f, 90f);
        path.lineTo(right, bottom - roundness);
        rect.set(right - corner, bottom - corner, right, bottom);
        path.arcTo(rect, 0f, 90f);
        path.lineTo(roundness, bottom);
        rect.set(left, bottom - corner, left + corner, bottom);
        path.arcTo(rect, 90f, 90f);
        path.lineTo(left, roundness);

        canvas.drawPath(path, paint);
    }

    /**
     * Top corners use roundness and bottom corners itemRoundness; the closing lines use the same
     * absolute coordinates as drawRoundRect.
     */
    public void drawTopRoundRect(int left, int top, int right, int bottom) {
        int corner = roundness * 2;
        path.reset();

        rect.set(left, top, left + corner, top + corner);
        path.arcTo(rect, -180f, 90f);
        path.lineTo(right - roundness, top);
        rect.set(right - corner, top, right, top + corner);
        path.arcTo(rect, -90f, 90f);
        path.lineTo(right, bottom - itemRoundness);
        rect.set(right - (itemRoundness * 2), bottom - (itemRoundness * 2), right, bottom);
        path.arcTo(rect, 0f, 90f);
        path.lineTo(itemRoundness, bottom);
        rect.set(left, bottom - (itemRoundness * 2), left + (itemRoundness * 2), bottom);
        path.arcTo(rect, 90f, 90f);
        path.lineTo(left, roundness);

        canvas.drawPath(path, paint);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
