/*
 * Draws a colour editor with three parts: a header with a light label and link and show toggles,
 * three slider rows for hue, saturation and lightness drawn over background bitmaps, and a bottom
 * action bar with next, colour and reset buttons. Slider backgrounds arrive separately through
 * onUpdateSliderBitmap and stay in bitmaps until replaced, so onUpdate only reuses them. The
 * selected index decides which single control is drawn highlighted.
 */
package rendering.engine.cloak;

import android.content.Context;
import android.graphics.Bitmap;

public class ColorProperty extends Property
{
   /**
    * Labels follow the order of ids: entries 0 and 1 are the two light labels chosen by lightType,
    * and entries 2 to 4 are the hue, saturation and lightness slider captions.
    */
   private String[] strings;
   public  Bitmap[] bitmaps;

   public ColorProperty(Context context)
   {
      super(context);

      int[] ids = 
      {
         R.string.light_1,
         R.string.light_2,
         R.string.hue,
         R.string.saturation,
         R.string.lightness,
      };

      strings = new String[ids.length];

      for(int i = 0; i < ids.length; ++i)
      {
         strings[i] = context.getResources().getString(ids[i]);
      }

      // One slot per slider, in hue, saturation, lightness order; a slot stays null until
      // onUpdateSliderBitmap fills it.
      bitmaps = new Bitmap[3];
   }

   /**
    * index must be 0 to 2. The old bitmap in the slot is recycled before it is replaced, so a
    * caller must not keep drawing a bitmap it fetched earlier from bitmaps.
    */
   public void onUpdateSliderBitmap(int index, int[] pixels, int width, int height)
   {
      if(bitmaps[index] != null)
      {
         bitmaps[index].recycle();
      }

      bitmaps[index] = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
   }

   public void updateLinkButton(int x, int y, int itemWidth, boolean selected, boolean link)
   {
      if(selected)
      {
         if(link)
         {
            drawer.drawGlyph(Glyph.LinkSelected, canvas, x, y, itemWidth, itemHeight, true);
         }
         else
         {
            drawer.drawGlyph(Glyph.UnlinkSelected, canvas, x, y, itemWidth, itemHeight, true);
         }
      }
      else
      {
         if(link)
         {
            drawer.drawGlyph(Glyph.Link, canvas, x, y, itemWidth, itemHeight);
         }
         else
         {
            drawer.drawGlyph(Glyph.Unlink, canvas, x, y, itemWidth, itemHeight);
         }
      }
   }

   public void updateShowButton(int x, int y, int itemWidth, boolean selected, boolean show)
   {
      if(selected)
      {
         if(show)
         {
            drawer.drawGlyph(Glyph.ShowSelected, canvas, x, y, itemWidth, itemHeight, true);
         }
         else
         {
            drawer.drawGlyph(Glyph.HideSelected, canvas, x, y, itemWidth, itemHeight, true);
         }
      }
      else
      {
         if(show)
         {
            drawer.drawGlyph(Glyph.Show, canvas, x, y, itemWidth, itemHeight);
         }
         else
         {
            drawer.drawGlyph(Glyph.Hide, canvas, x, y, itemWidth, itemHeight);
         }
      }
   }

   public void updateNextButton(int x, int y, int itemWidth, boolean selected)
   {
      if(selected)
      {
         drawer.drawGlyph(Glyph.NextSelectedLarge, canvas, x, y, itemWidth, itemHeight, true);
      }
      else
      {
         drawer.drawGlyph(Glyph.NextLarge, canvas, x, y, itemWidth, itemHeight);
      }
   }

   public void updateColorButton(int x, int y, int itemWidth, boolean selected)
   {
      if(selected)
      {
         drawer.drawGlyph(Glyph.ColorSelectedLarge, canvas, x, y, itemWidth, itemHeight, true);
      }
      else
      {
         drawer.drawGlyph(Glyph.ColorLarge, canvas, x, y, itemWidth, itemHeight);
      }
   }

   public void updateResetButton(int x, int y, int itemWidth, boolean selected, boolean enable)
   {
      if(enable)
      {
         if(selected)
         {
            drawer.drawGlyph(Glyph.ResetSelectedLarge, canvas, x, y, itemWidth, itemHeight, true);
         }
         else
         {
            drawer.drawGlyph(Glyph.ResetLarge, canvas, x, y, itemWidth, itemHeight);
         }
      }
      else
      {
         drawer.drawGlyph(Glyph.ResetSelectedLarge, canvas, x, y, itemWidth, itemHeight);
      }
   }

   public void onUpdate(int selected, int lightType, int hueOffset, int saturationOffset, int lightnessOffset, int hueValue, int saturationValue, int lightnessValue, boolean link, boolean show, boolean reset)
   {
      panel.clearTopRoundRect(255, 0, 0, 0);

      // Slider rows start one item below the header band, and each later row moves down by
      // itemHeight, so the three sliders take consecutive rows.
      int top   = topMargin + itemHeight;
      int right = getWidth() - leftMargin;

      updateSlider(top, hueOffset, bitmaps[0]);
      updateSliderIntValue(strings[2], leftMargin, top, right, hueValue, true);

      top += itemHeight;
      updateSlider(top, saturationOffset, bitmaps[1]);
      updateSliderIntValue(strings[3], leftMargin, top, right, saturationValue, false);

      top += itemHeight;
      updateSlider(top, lightnessOffset, bitmaps[2]);
      updateSliderIntValue(strings[4], leftMargin, top, right, lightnessValue, false);

      paint.setARGB(255, 255, 255, 255);
      canvas.drawText(strings[lightType], leftMargin, textTopMargin, paint);

      // Header toggles sit at fractional multiples of modeWidth, truncated to int; with modeWidth
      // 100, link is at x 375 and show at 475.
      updateLinkButton((int)(modeWidth * 3.75f), topMargin, modeWidth, selected == 1, link);
      updateShowButton((int)(modeWidth * 4.75f), topMargin, modeWidth, selected == 2, show);

      // Selected values 6, 7 and 8 map to next, colour and reset; the third action slot at
      // actionWidth * 2 gets no button.
      updateNextButton(0, actionTop, actionWidth, selected == 6);
      updateColorButton(actionWidth, actionTop, actionWidth, selected == 7);
      updateResetButton(actionWidth * 3, actionTop, actionWidth, selected == 8, reset);
   }
}
