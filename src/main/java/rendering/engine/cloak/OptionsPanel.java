/*
 * Draws the options panel onto the canvas inherited from Panel: checklist rows for general and
 * texture options, a shadows section with a quality combo box and an intensity slider, an upgrade
 * offer, and a bar of four tab buttons. The constructor reads every size and label once. The
 * labels sit in one array whose positions the draw methods hard-code, so the order of the id list
 * must not change. Methods that change the shared paint's text alignment set it back to LEFT,
 * since later calls draw left-aligned text.
 */
package rendering.engine.cloak;

import android.content.Context;
import android.graphics.Paint;

import java.util.Locale;

public class OptionsPanel extends Panel {
    /**
     * Height of a slider row, used to centre the slider and place its labels; itemHeight holds the
     * smaller row height.
     */
    private int itemHeightMedium;
    private int leftMargin, topMargin, rectMargin, glyphMargin, textMargin, textTopMargin;
    private int comboBoxWidth, comboBoxHeight, comboBoxTextMargin;
    private int sliderWidth, sliderHeight;
    private int actionTop, actionWidth;
    /**
     * Index 7 to 12 holds texture map labels, 13 shadows, 14 quality, 15 to 18 the four quality
     * levels, 19 intensity, and 20 and 21 the upgrade text and button.
     */
    private String[] strings;

    public Scroller scroller;

    public OptionsPanel(Context context, Drawer drawer) {
        super(context, drawer);

        // Overwrites the inherited itemHeight with the small row height, which all row maths in
        // this class uses.
        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.panelItemHeightSmall);
        itemHeightMedium = context.getResources().getDimensionPixelSize(R.dimen.panelItemHeightMedium);
        leftMargin = context.getResources().getDimensionPixelSize(R.dimen.panelItemLeftMargin);
        topMargin = context.getResources().getDimensionPixelSize(R.dimen.panelItemTopMargin);
        glyphMargin = context.getResources().getDimensionPixelSize(R.dimen.panelItemGlyphMarginSmall);
        rectMargin = context.getResources().getDimensionPixelSize(R.dimen.panelItemRectMarginSmall);
        textMargin = context.getResources().getDimensionPixelSize(R.dimen.panelItemTextMarginSmall);
        comboBoxWidth = context.getResources().getDimensionPixelSize(R.dimen.comboBoxWidth);
        comboBoxHeight = context.getResources().getDimensionPixelSize(R.dimen.comboBoxHeight);
        comboBoxTextMargin = context.getResources().getDimensionPixelSize(R.dimen.comboBoxTextMargin);
        sliderWidth = context.getResources().getDimensionPixelSize(R.dimen.sliderWidth);
        sliderHeight = context.getResources().getDimensionPixelSize(R.dimen.sliderHeight);
        // Baseline offset that centres text in a row; ascent is negative, so itemHeight 60, ascent
        // -20 and descent 5 give (60 + 15) / 2 = 37. It reads the paint before setTextSize below,
        // so it uses the metrics of the text size set by Panel.
        textTopMargin = ((int)(this.itemHeight - (paint.descent() + paint.ascent()))) / 2;

        int w = context.getResources().getDimensionPixelSize(R.dimen.panelItemWidth);
        // The action bar starts six rows below the top margin and splits the item width into four
        // equal buttons.
        actionTop = topMargin + itemHeight * 6;
        actionWidth = w / 4;
        int textSizeSmall = context.getResources().getDimensionPixelSize(R.dimen.textSizeSmall);
        int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.strokeWidth);
        paint.setTextSize(textSizeSmall);
        paint.setStrokeWidth(strokeWidth);

        int[] ids = new int[] {
            R.string.show_textures,
            R.string.mesh_specular,
            R.string.backface_culling,
            R.string.reverse_faces,
            R.string.expand_bone_tree,
            R.string.smooth_camera,
            R.string.entity_selector,
            R.string.diffuse_maps,
            R.string.light_maps,
            R.string.normal_maps,
            R.string.detail_maps,
            R.string.specular_maps,
            R.string.environment_maps,
            R.string.render_shadows,
            R.string.quality,
            R.string.low,
            R.string.medium,
            R.string.high,
            R.string.best,
            R.string.intensity,
            R.string.upgrade_premium,
            R.string.purchase
        };

        strings = new String[ids.length];
        for (int i = 0; i < ids.length; i++)
            strings[i] = context.getResources().getString(ids[i]);

        scroller = new Scroller(context, this);
    }

    /**
     * check is the x where the tick area ends, so the tick glyph spans from glyphMargin to it;
     * left is the text's x and top the row's top edge.
     */
    public void onUpdateGeneralItem(int index, int check, int left, int top, boolean checked) {
        if (checked)
            drawer.drawGlyph(Glyph.Check, canvas, glyphMargin, top, check - glyphMargin, itemHeight);

        paint.setARGB(255, 255, 255, 255);
        canvas.drawText(strings[index], left, textTopMargin + top, paint);
    }

    public void onUpdateTextureItem(int index, int check, int left, int top, boolean checked) {
        if (checked)
            drawer.drawGlyph(Glyph.Check, canvas, glyphMargin, top, check - glyphMargin, itemHeight);

        paint.setARGB(255, 255, 255, 255);
        // Texture labels start at entry 7, so texture row 0 shows the diffuse maps label.
        canvas.drawText(strings[index + 7], left, textTopMargin + top, paint);
    }

    /**
     * The track runs sliderWidth from leftMargin, centred in a medium row. The knob's x is the
     * panel centre plus translateX, so 0 puts it in the middle; its radius is 0.15 of the medium
     * row height.
     */
    public void updateSlider(int top, int translateX) {
        int y = top + this.itemHeightMedium / 2;

        paint.setARGB(255, 64, 64, 64);
        canvas.drawRect(leftMargin, y - sliderHeight / 2, leftMargin + sliderWidth, y + sliderHeight / 2, paint);

        paint.setARGB(255, 224, 224, 224);
        canvas.drawCircle(this.width / 2 + translateX, y, itemHeightMedium * .15f, paint);
    }

    /**
     * Locale.US keeps a dot decimal separator on every device, and 0.5 prints as 0.50; the value
     * is right-aligned so it ends at right.
     */
    public void updateSliderFloatValue(String name, int left, int top, int right, float value) {
        paint.setARGB(255, 255, 255, 255);
        canvas.drawText(name, left, top + itemHeightMedium * .3f, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(String.format(Locale.US, "%.2f", value), right, top + itemHeightMedium * .3f, paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * Draws the shadows section. top is the shadows row, quality is one row below it, and the
     * intensity slider is 2.5 rows below. When expanded is true the combo box is open: it grows to
     * four rows from the quality row and lists every level, with index highlighted. Otherwise it
     * is comboBoxHeight tall, centred in the row, and shows only that level. index must be 0 to 3.
     */
    public void onUpdateShadows(int top, boolean checked, boolean expanded, int index, int translate, float value) {
        // y keeps the section's top, because top is moved to the slider row and then to the
        // quality row.
        int y = top, left, right, boxHeight, textLeft;

        if (checked)
            drawer.drawGlyph(Glyph.Check, canvas, glyphMargin, top, rectMargin - glyphMargin, itemHeight);

        paint.setARGB(255, 255, 255, 255);
        canvas.drawText(strings[13], textMargin, textTopMargin + top, paint);

        top += (int)(itemHeight * 2.5f);
        updateSlider(top, translate);
        updateSliderFloatValue(strings[19], leftMargin, top, getWidth() - leftMargin, value);

        top = y + itemHeight;
        paint.setARGB(255, 255, 255, 255);
        canvas.drawText(strings[14], textMargin, textTopMargin + top, paint);

        left = getWidth() / 2;
        right = left + comboBoxWidth;
        textLeft = left + comboBoxTextMargin;
        if (expanded) {
            boxHeight = this.itemHeight * 4;
            // y is the box's offset from the quality row top: 0 when open, or half the spare
            // height when closed, so itemHeight 60 and comboBoxHeight 40 give 10.
            y = 0;
        } else {
            boxHeight = this.comboBoxHeight;
            y = (this.itemHeight - boxHeight) / 2;
        }

        paint.setARGB(255, 64, 64, 64);
        // The box background goes first so the highlight and text land on top of it.
        drawer.drawRoundRect(canvas, left, top + y, right, top + y + boxHeight, paint);

        if (expanded) {
            for (int i = 0; i < 4; i++) {
                // The chosen level gets a white row with black text; top advances one row per
                // level.
                if (i == index) {
                    paint.setARGB(255, 255, 255, 255);
                    drawer.drawRoundRect(canvas, left, top, right, top + this.itemHeight, paint);
                    paint.setARGB(255, 0, 0, 0);
                    canvas.drawText(strings[i + 15], textLeft, textTopMargin + top, paint);
                } else {
                    paint.setARGB(255, 255, 255, 255);
                    canvas.drawText(strings[i + 15], textLeft, textTopMargin + top, paint);
                }

                top += this.itemHeight;
            }
        } else {
            paint.setARGB(255, 255, 255, 255);
            canvas.drawText(strings[index + 15], textLeft, textTopMargin + top, paint);
            // The drop-down glyph is a square, boxHeight wide, at the box's right edge.
            drawer.drawGlyph(Glyph.DropDown, canvas, right - boxHeight, top, boxHeight, this.itemHeight);
        }
    }

    public void onUpdateUpgradeItem(int left) {
        int w, x, y;

        // The purchase button is 2.5 rows wide, centred, and two rows below the title row at
        // topMargin; left only positions the title.
        w = (int)(itemHeight * 2.5f);
        x = (getWidth() - w) / 2;
        y = topMargin;

        paint.setARGB(255, 255, 255, 255);
        canvas.drawText(strings[20], left, textTopMargin + y, paint);

        y += itemHeight * 2;
        paint.setARGB(255, 192, 0, 0);
        drawer.drawRoundRect(canvas, x, y, x + w, y + itemHeight, paint);

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setARGB(255, 255, 255, 255);
        canvas.drawText(strings[21], w / 2 + x, textTopMargin + y, paint);

        paint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * Selected draws the selected glyph with the trailing true flag, activated draws a grey
     * rounded rect behind the glyph, and otherwise only the glyph is drawn. Unlike the other three
     * buttons, this one switches to a separate glyph when activated.
     */
    public void updateGeneralButton(int x, int y, int w, boolean selected, boolean activated) {
        if (selected)
            drawer.drawGlyph(Glyph.GeneralSelected, canvas, x, y, w, itemHeight, true);
        else if (activated) {
            paint.setARGB(255, 64, 64, 64);
            drawer.drawRoundRect(canvas, x, y, x + w, y + itemHeight, paint);
            drawer.drawGlyph(Glyph.GeneralActivated, canvas, x, y, w, itemHeight);
        } else
            drawer.drawGlyph(Glyph.General, canvas, x, y, w, itemHeight);
    }

    public void updateBrushButton(int x, int y, int w, boolean selected, boolean activated) {
        if (selected)
            drawer.drawGlyph(Glyph.BrushSelected, canvas, x, y, w, itemHeight, true);
        else if (activated) {
            paint.setARGB(255, 64, 64, 64);
            drawer.drawRoundRect(canvas, x, y, x + w, y + itemHeight, paint);
            drawer.drawGlyph(Glyph.Brush, canvas, x, y, w, itemHeight);
        } else
            drawer.drawGlyph(Glyph.Brush, canvas, x, y, w, itemHeight);
    }

    public void updateShadowsButton(int x, int y, int w, boolean selected, boolean activated) {
        if (selected)
            drawer.drawGlyph(Glyph.ShadowsSelected, canvas, x, y, w, itemHeight, true);
        else if (activated) {
            paint.setARGB(255, 64, 64, 64);
            drawer.drawRoundRect(canvas, x, y, x + w, y + itemHeight, paint);
            drawer.drawGlyph(Glyph.Shadows, canvas, x, y, w, itemHeight);
        } else
            drawer.drawGlyph(Glyph.Shadows, canvas, x, y, w, itemHeight);
    }

    public void updateUpgradeButton(int x, int y, int w, boolean selected, boolean activated) {
        if (selected)
            drawer.drawGlyph(Glyph.UpgradeSelected, canvas, x, y, w, itemHeight, true);
        else if (activated) {
            paint.setARGB(255, 64, 64, 64);
            drawer.drawRoundRect(canvas, x, y, x + w, y + itemHeight, paint);
            drawer.drawGlyph(Glyph.Upgrade, canvas, x, y, w, itemHeight);
        } else
            drawer.drawGlyph(Glyph.Upgrade, canvas, x, y, w, itemHeight);
    }

    /**
     * Paints the bar black first, so a button not drawn this frame, such as upgrade once
     * purchased, leaves a black slot. index picks the highlighted button and state the activated
     * one, both 0 to 3 from left to right.
     */
    public void onUpdateActionItem(int index, int state, boolean purchased) {
        paint.setARGB(255, 0, 0, 0);
        canvas.drawRect(0, actionTop, getWidth(), getHeight(), paint);
        updateGeneralButton(0, actionTop, actionWidth, index == 0, state == 0);
        updateBrushButton(actionWidth, actionTop, actionWidth, index == 1, state == 1);
        updateShadowsButton(actionWidth * 2, actionTop, actionWidth, index == 2, state == 2);
        if (!purchased)
            updateUpgradeButton(actionWidth * 3, actionTop, actionWidth, index == 3, state == 3);
    }
}
