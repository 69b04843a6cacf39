/*
 * Draws the light-settings panel. The constructor loads two light titles and four slider labels.
 * onUpdate first draws four scrolling sliders for horizontal and vertical angle, intensity and
 * shadow depth. It then draws the title, a show/hide toggle and the next, light and reset actions.
 * The caller passes the scroll offset, each slider's offset and value, and an action code that
 * picks which button is highlighted.
 */
package rendering.engine.cloak;

import android.content.Context;

public class LightProperty extends Property {
	
	private String[] strings;
	
	public LightProperty(Context context) {
		super(context);
		
		int[] ids = {
				R.string.light_1,
				R.string.light_2,
				R.string.horizontal,
				R.string.vertical,
				R.string.intensity,
				R.string.shadow_depth
		};
		
		strings = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			strings[i] = context.getResources().getString(ids[i]);
		}
	}
	
	/**
	 * Picks one of four glyphs: show or hide by the show flag, selected or plain by activated.
	 */
	public void updateShowButton(int left, int top, int width, boolean activated, boolean show) {
		if (activated) {
			if (show) {
				drawer.drawGlyph(Glyph.ShowSelected, canvas, left, top, width, itemHeight, true);
			} else {
				drawer.drawGlyph(Glyph.HideSelected, canvas, left, top, width, itemHeight, true);
			}
		} else {
			if (show) {
				drawer.drawGlyph(Glyph.Show, canvas, left, top, width, itemHeight);
			} else {
				drawer.drawGlyph(Glyph.Hide, canvas, left, top, width, itemHeight);
			}
		}
	}
	
	public void updateNextButton(int left, int top, int width, boolean activated) {
		if (activated) {
			drawer.drawGlyph(Glyph.NextSelectedLarge, canvas, left, top, width, itemHeight, true);
		} else {
			drawer.drawGlyph(Glyph.NextLarge, canvas, left, top, width, itemHeight);
		}
	}
	
	public void updateLightButton(int left, int top, int width, boolean activated) {
		if (activated) {
			drawer.drawGlyph(Glyph.LightSelectedLarge, canvas, left, top, width, itemHeight, true);
		} else {
			drawer.drawGlyph(Glyph.LightLarge, canvas, left, top, width, itemHeight);
		}
	}
	
	public void updateResetButton(int left, int top, int width, boolean action, boolean enabled) {
		if (enabled) {
			if (action) {
				drawer.drawGlyph(Glyph.ResetSelectedLarge, canvas, left, top, width, itemHeight, true);
			} else {
				drawer.drawGlyph(Glyph.ResetLarge, canvas, left, top, width, itemHeight);
			}
		} else {
			// A disabled reset button uses the selected glyph without the trailing true argument.
			drawer.drawGlyph(Glyph.ResetSelectedLarge, canvas, left, top, width, itemHeight);
		}
	}
	
	public void onUpdate(int offset, int action, int light, int horzOffset, int vertOffset, int intensityOffset, int shadowDepthOffset,
			int horzAngle, int vertAngle, float intensity, float shadowDepth, boolean showLight, boolean enabled) {
		panel.clearTopRoundRect(255, 0, 0, 0);
		
		// Draw sections.
		int width = getWidth();
				
		// Sliders start one row below the toolbar and shift with offset: topMargin 40, itemHeight
		// 60 and offset -30 put them at 70, 130, 190 and 250.
		int top = topMargin + offset + itemHeight;
		int right = width - leftMargin;
		
		// Clip top and bottom of sliders
		canvas.save();
        // The clip keeps scrolled sliders within the band between toolbar and action row, and the
        // restore below removes it before the title and buttons are drawn.
        canvas.clipRect(0, topMargin + itemHeight, width, actionTop);
		
		updateSlider(top, horzOffset);
		updateSliderIntValue(strings[2], leftMargin, top, right, horzAngle, false);
		
		top += itemHeight;
		updateSlider(top, vertOffset);
		updateSliderIntValue(strings[3], leftMargin, top, right, vertAngle, true);
		
		top += itemHeight;
		updateSlider(top, intensityOffset);
		updateSliderFloatValue(strings[4], leftMargin, top, right, intensity);
		
		top += itemHeight;
		updateSlider(top, shadowDepthOffset);
		updateSliderFloatValue(strings[5], leftMargin, top, right, shadowDepth);
		
		canvas.restore();
		
		paint.setARGB(255, 255, 255, 255);
		// light indexes strings directly from 0, so only 0 and 1 pick a light title, while 2 to 5
		// would show a slider label.
		canvas.drawText(strings[light], leftMargin, textTopMargin, paint);
		// Action codes 1, 6, 7 and 8 highlight show, next, light and reset; any other code
		// highlights none.
		updateShowButton((int)(modeWidth*4.75f), topMargin, modeWidth, action == 1, showLight);
		updateNextButton(0, actionTop, actionWidth, action == 6);
		updateLightButton(actionWidth, actionTop, actionWidth, action == 7);
		updateResetButton(actionWidth * 3, actionTop, actionWidth, action == 8, enabled);
	}

}
