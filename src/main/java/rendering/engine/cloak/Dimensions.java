/*
 * Loads a fixed set of dimension resources as pixel sizes into one int array. ids lists one
 * resource per Type constant, in the same order, so each value sits at its constant's ordinal.
 * getSizes returns null until init has run.
 */
package rendering.engine.cloak;

import android.content.Context;

public class Dimensions
{
   public enum Type
   {
      TextSize,
      TextSizeSmall,
      TouchMinDistance,

      StrokeWidth,

      PanelRoundness,
      PanelItemRoundness,
      PanelItemWidth,
      PanelItemHeightSmall,
      PanelItemGlyphMarginSmall,
      PanelItemRectMarginSmall,
      PanelItemTextMarginSmall,
      PanelItemHeightMedium,
      PanelItemHeightLarge,
      PanelItemLeftMargin,
      PanelItemTopMargin,
      PanelIndicatorWidth,
      PanelIndicatorSpotWidth,
      PanelIndicatorMinHeight,

      ComboBoxWidth,
      ComboBoxHeight,
      ComboBoxTextMargin,
      SliderWidth,
      SliderHeight,
      CircularProgressBarThickness,

      BannerHeight,
   }

   /**
    * Keep this order in step with Type; adding an entry to only one of the two lists shifts every
    * later index.
    */
   public int[] ids =
   {
      R.dimen.textSize,
      R.dimen.textSizeSmall,
      R.dimen.touchMinDistance,

      R.dimen.strokeWidth,

      R.dimen.panelRoundness,
      R.dimen.panelItemRoundness,
      R.dimen.panelItemWidth,
      R.dimen.panelItemHeightSmall,
      R.dimen.panelItemGlyphMarginSmall,
      R.dimen.panelItemRectMarginSmall,
      R.dimen.panelItemTextMarginSmall,
      R.dimen.panelItemHeightMedium,
      R.dimen.panelItemHeightLarge,
      R.dimen.panelItemLeftMargin,
      R.dimen.panelItemTopMargin,
      R.dimen.panelIndicatorWidth,
      R.dimen.panelIndicatorSpotWidth,
      R.dimen.panelIndicatorMinHeight,

      R.dimen.comboBoxWidth,
      R.dimen.comboBoxHeight,
      R.dimen.comboBoxTextMargin,
      R.dimen.sliderWidth,
      R.dimen.sliderHeight,
      R.dimen.circularProgressBarThickness,

      R.dimen.bannerHeight,
   };

   private Context context;
   private int[]   values;

   public Dimensions(Context context)
   {
      this.context = context;
   }

   public void init()
   {
      values = new int[ids.length];

      for(int i = 0; i < ids.length; ++i)
      {
         values[i] = context.getResources().getDimensionPixelSize(ids[i]);
      }
   }

   /**
    * Returns the internal array itself, so any change the caller makes is seen here too.
    */
   public int[] getSizes()
   {
      return values;
   }
}
