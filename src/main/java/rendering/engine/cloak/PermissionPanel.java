/*
 * Draws a permission request: a white rounded background, a wrapped and centred message, and a
 * blue button with a centred label. onUpdate redraws all of it on each call.
 */
package rendering.engine.cloak;

import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class PermissionPanel extends Panel {
    private int leftMargin, topMargin, textTopMargin;
    /**
     * Separate black text paint for the message, so the inherited paint's colour and alignment do
     * not affect it.
     */
    private TextPaint textPaint;
    private String[] strings;

    public PermissionPanel(Context context, Drawer drawer) {
        super(context, drawer);

        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.panelItemHeightLarge);
        leftMargin = context.getResources().getDimensionPixelSize(R.dimen.panelItemLeftMargin);
        topMargin = context.getResources().getDimensionPixelSize(R.dimen.panelItemTopMargin);
        // Computed with the text size set by Panel; itemHeight 80, ascent -30 and descent 8 give
        // (80 + 22) / 2 = 51.
        textTopMargin = ((int)(this.itemHeight - (paint.descent() + paint.ascent()))) / 2;
        int textSizeSmall = context.getResources().getDimensionPixelSize(R.dimen.textSizeSmall);
        textPaint = new TextPaint();
        textPaint.setTextSize(textSizeSmall);
        textPaint.setAntiAlias(true);
        textPaint.setARGB(255, 0, 0, 0);

        int[] ids = new int[] {
            R.string.require_permission,
            R.string.allow_access
        };

        strings = new String[ids.length];
        for (int i = 0; i < ids.length; i++)
            strings[i] = context.getResources().getString(ids[i]);
    }

    /**
     * The button is 2.5 item heights wide and centred. Width 400 with itemHeight 80 gives
     * buttonWidth 200 and buttonLeft 100. The message wraps to the width minus both margins and is
     * centred in the first row below topMargin.
     */
    public void onUpdate(int index) {
        int buttonWidth, buttonLeft, w, h;

        clearRoundRect(255, 255, 255, 255);
        w = getWidth();
        buttonWidth = (int)(itemHeight * 2.5f);
        buttonLeft = (w - buttonWidth) / 2;
        w -= leftMargin * 2;
        StaticLayout layout = new StaticLayout(strings[0], textPaint, w, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        w = leftMargin;
        // Uses the layout's full height, so a message that wraps to several lines stays centred in
        // the row.
        h = (this.itemHeight - layout.getHeight()) / 2 + topMargin;
        // The layout draws at the canvas origin, so the canvas is moved to the text's corner and
        // then restored so that later drawing is not shifted.
        canvas.save();
        canvas.translate(w, h);
        layout.draw(canvas);
        canvas.restore();

        paint.setARGB(255, 64, 128, 255);
        // The button runs from the second row down to topMargin above the panel's bottom.
        drawer.drawRoundRect(canvas, buttonLeft, itemHeight + topMargin, buttonLeft + buttonWidth, getHeight() - topMargin, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setARGB(255, 255, 255, 255);
        canvas.drawText(strings[1], buttonWidth / 2 + buttonLeft, itemHeight + this.textTopMargin, paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
