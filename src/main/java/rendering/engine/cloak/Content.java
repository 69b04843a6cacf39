/*
 * Holds the drawing resources and row metrics shared by each list content. setup copies the
 * canvas, paint and drawer from a ContentPanel and derives the values that depend on size, so it
 * must run before any drawing and again after the panel changes size.
 */
package rendering.engine.cloak;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/** Basic content of Panel */
public class Content
{
	public Canvas	canvas;
	public Paint  paint;
	public Drawer drawer;

	public ContentPanel panel;

	public int		itemHeight;
	public int    topMargin;
	public int		rectMargin;
	public int		textMargin;
	public int		glyphMargin;
	public int    textTopMargin;
	public int    actionWidth;
	public int    actionTop;

	public Content(Context context)
	{
		itemHeight  = context.getResources().getDimensionPixelSize(R.dimen.panelItemHeightSmall);
		topMargin   = context.getResources().getDimensionPixelSize(R.dimen.panelItemTopMargin);
		rectMargin  = context.getResources().getDimensionPixelSize(R.dimen.panelItemRectMarginSmall);
		textMargin  = context.getResources().getDimensionPixelSize(R.dimen.panelItemTextMarginSmall);
		glyphMargin = context.getResources().getDimensionPixelSize(R.dimen.panelItemGlyphMarginSmall);
	}

	public void setup(ContentPanel panel)
	{
		this.panel = panel;

		canvas = panel.canvas;
		paint  = panel.paint;
		drawer = panel.drawer;

		// Baseline that centres text vertically in a row. Ascent is negative, so with itemHeight
		// 60, ascent -20 and descent 5 this gives (60 + 15) / 2 = 37.
		textTopMargin = (int)(itemHeight - (paint.descent() + paint.ascent())) / 2;
		// The action bar takes the last item row above the bottom margin and is split into four
		// equal buttons.
		actionTop     = panel.height - itemHeight - topMargin;
		actionWidth   = panel.width / 4;
	}

	public int getWidth()
	{
		return panel.width;
	}

	public int getHeight()
	{
		return panel.height;
	}
}
