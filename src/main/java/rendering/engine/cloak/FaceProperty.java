/*
 * Draws the face-editing panel onto a shared canvas. The constructor loads four localized titles.
 * onUpdate repaints the toolbar with the current title, four type buttons and the entity and reset
 * actions. onUpdateItem draws one slider row with its float value. Each button draws a highlighted
 * or plain glyph, chosen by a flag that onUpdate derives by comparing the item or action code.
 */
package rendering.engine.cloak;

import android.content.Context;

public class FaceProperty extends Property {
	
	private String[] strings;
	
	public FaceProperty(Context context) {
		super(context);
		
		int[] ids = {
				R.string.eyebrow,
				R.string.eyes,
				R.string.mouth,
				R.string.other
		};
		
		// Titles keep the order of ids, so item 1 maps to strings[0].
		strings = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			strings[i] = context.getResources().getString(ids[i]);
		}
	}
	
	public void updateTypeButton(int left, int top, int width, boolean activated) {
		if (activated) {
			drawer.drawGlyph(Glyph.ModelActive, canvas, left, top, width, itemHeight);
		} else {
			drawer.drawGlyph(Glyph.Model, canvas, left, top, width, itemHeight);
		}
	}
	
	public void updateEntityButton(int left, int top, int width, boolean activated) {
		if (activated) {
			drawer.drawGlyph(Glyph.EntitySelectedLarge, canvas, left, top, width, itemHeight, true);
		} else {
			drawer.drawGlyph(Glyph.EntityLarge, canvas, left, top, width, itemHeight);
		}
	}
	
	/**
	 * A disabled reset button still uses the selected glyph, but without the trailing true
	 * argument that the active call passes.
	 */
	public void updateResetButton(int left, int top, int width, boolean action, boolean enabled) {
		if (enabled) {
			if (action) {
				drawer.drawGlyph(Glyph.ResetSelectedLarge, canvas, left, top, width, itemHeight, true);
			} else {
				drawer.drawGlyph(Glyph.ResetLarge, canvas, left, top, width, itemHeight);
			}
		} else {
			drawer.drawGlyph(Glyph.ResetSelectedLarge, canvas, left, top, width, itemHeight);
		}
	}

	public void onUpdateItem(String name, int top, int offset, float value) {
		// Rows are laid out from the panel's top margin, so callers pass a top relative to it.
		top += topMargin;
		updateSlider(top, offset);
		updateSliderFloatValue(name, leftMargin, top, getWidth() - leftMargin, value);
	}
	
	public void onUpdate(int action, int item, boolean enabled) {
		paint.setARGB(255, 0, 0, 0);
		
		// Clear tool bar area.
		canvas.drawRect(0, topMargin, getWidth(), topMargin + itemHeight, paint);
		
		// Clear the remaining area.
		canvas.drawRect(0, topMargin + itemHeight * 4, getWidth(), getHeight(), paint);
		
		paint.setARGB(255, 255, 255, 255);
		// item is 1-based: item 3 shows strings[2] and highlights the third type button, and
		// values outside 1 to 4 throw on this lookup.
		canvas.drawText(strings[item - 1], leftMargin, textTopMargin, paint);
		// Type buttons sit one modeWidth apart, starting 1.75 widths in: with modeWidth 100 their
		// left edges are 175, 275, 375 and 475.
		updateTypeButton((int)(modeWidth*1.75f), topMargin, modeWidth, item == 1);
		updateTypeButton((int)(modeWidth*2.75f), topMargin, modeWidth, item == 2);
		updateTypeButton((int)(modeWidth*3.75f), topMargin, modeWidth, item == 3);
		updateTypeButton((int)(modeWidth*4.75f), topMargin, modeWidth, item == 4);
		updateEntityButton(0, actionTop, actionWidth, action == 5);
		updateResetButton(actionWidth * 3, actionTop, actionWidth, action == 6, enabled);
	}

}
