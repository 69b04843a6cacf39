/*
 * Panel for property editing. It sets the text size and stroke width on its paint, and the editors
 * it creates draw with that same paint. It owns one Scroller and five property editors. On every
 * resize it reruns each editor's setup, so each one picks up the panel's current canvas, paint,
 * drawer and size.
 */
package rendering.engine.cloak;

import android.content.Context;

public class PropertyPanel extends Panel {
    public PropertyPanel(Context context, Drawer drawer) {
        super(context, drawer);

        this.itemHeight = context.getResources().getDimensionPixelSize(R.dimen.panelItemHeightMedium);
        this.itemWidth = context.getResources().getDimensionPixelSize(R.dimen.panelItemWidth);
        this.sliderWidth = context.getResources().getDimensionPixelSize(R.dimen.sliderWidth);
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.textSizeSmall);
        int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.strokeWidth);

        // Property.setup computes textTopMargin from this paint's metrics, so the text size has to
        // be set before any resize reaches the editors.
        this.paint.setTextSize(textSize);
        this.paint.setStrokeWidth(strokeWidth);

        this.scroller = new Scroller(context, this);
        this.lightProperty = new LightProperty(context);
        this.colorProperty = new ColorProperty(context);
        this.transformProperty = new TransformProperty(context);
        this.modelTransformProperty = new ModelTransformProperty(context);
        this.faceProperty = new FaceProperty(context);
    }

    @Override
    public void onResize(int width, int height, float ratio) {
        // The editors cache canvas references and derive their layout from width and height. They
        // are therefore refreshed after the base resize, and again on each later resize.
        super.onResize(width, height, ratio);

        this.lightProperty.setup(this);
        this.colorProperty.setup(this);
        this.transformProperty.setup(this);
        this.modelTransformProperty.setup(this);
        this.faceProperty.setup(this);
    }

    public int itemHeight;
    public int itemWidth;
    public int sliderWidth;

    public LightProperty lightProperty;
    public ColorProperty colorProperty;
    public TransformProperty transformProperty;
    public ModelTransformProperty modelTransformProperty;
    public FaceProperty faceProperty;
    public Scroller scroller;
}
