/*
 * Draws an indented, expandable list of rows and a bottom action bar, using the canvas, paint and
 * drawer that setup borrows from a ContentPanel, so setup must run before any draw call.
 * onUpdateItem paints one row at a given indent and top. onUpdateActionItem paints a black bar
 * split into four equal buttons, and each button method picks a glyph from its selected and toggle
 * flags.
 */
package rendering.engine.cloak;

import android.content.Context;

public class BoneContent extends Content
{
   /**
    * Offset from the row's right and top edges to the centre of the modified dot; with itemHeight
    * 60, center is 30 and radius is 6, so the dot sits in the row's rightmost square.
    */
   private int center;
   private int radius;

   public BoneContent(Context context)
   {
      super(context);
      // Both values come from itemHeight as loaded by Content's constructor, so they are fixed at
      // construction and ignore later changes to itemHeight.
      center = itemHeight / 2;
      radius = itemHeight / 10;
   }

   public void updateBoneButton(int x, int y, int itemWidth, boolean selected)
   {
      if(selected)
      {
         drawer.drawGlyph(Glyph.BoneSelected, canvas, x, y, itemWidth, itemHeight, true);
      }
      else
      {
         drawer.drawGlyph(Glyph.Bone, canvas, x, y, itemWidth, itemHeight);
      }
   }

   public void updateExpandButton(int x, int y, int itemWidth, boolean selected, boolean expanded)
   {
      if(selected)
      {
         if(expanded)
         {
            drawer.drawGlyph(Glyph.CollapseSelected, canvas, x, y, itemWidth, itemHeight, true);
         }
         else
         {
            drawer.drawGlyph(Glyph.ExpandSelected, canvas, x, y, itemWidth, itemHeight, true);
         }
      }
      else
      {
         if(expanded)
         {
            drawer.drawGlyph(Glyph.Collapse, canvas, x, y, itemWidth, itemHeight);
         }
         else
         {
            drawer.drawGlyph(Glyph.Expand, canvas, x, y, itemWidth, itemHeight);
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

   /**
    * When disabled, the button reuses the selected glyph without the trailing true argument,
    * whatever selected is.
    */
   public void updateResetButton(int x, int y, int itemWidth, boolean selected, boolean enable)
   {
      if(enable)
      {
         if(selected)
         {
            drawer.drawGlyph(Glyph.ResetSelected, canvas, x, y, itemWidth, itemHeight, true);
         }
         else
         {
            drawer.drawGlyph(Glyph.Reset, canvas, x, y, itemWidth, itemHeight);
         }
      }
      else
      {
         drawer.drawGlyph(Glyph.ResetSelected, canvas, x, y, itemWidth, itemHeight);
      }
   }

   /**
    * Branch rows get an expanded or collapsed glyph in the rectMargin-wide strip that ends where
    * the text starts. A selected row gets black text on a light rounded highlight; otherwise
    * leaves are white and branches grey.
    */
   public void onUpdateItem(String text, int indent, int top, boolean expanded, boolean selected, boolean modified, boolean leaf)
   {
      int right = getWidth();

      if(!leaf)
      {
         if(expanded)
         {
            drawer.drawGlyph(Glyph.Expanded, canvas, indent + textMargin - rectMargin, top, rectMargin, itemHeight);
         }
         else
         {
            drawer.drawGlyph(Glyph.Collapsed, canvas, indent + textMargin - rectMargin, top, rectMargin, itemHeight);
         }
      }

      if(selected)
      {
         paint.setARGB(255, 224, 224, 224);
         drawer.drawRoundRect(canvas, indent + rectMargin, top, right, top + itemHeight, paint);
         paint.setARGB(255, 0, 0, 0);

         canvas.drawText(text, indent + textMargin, top + textTopMargin, paint);
      }
      else
      {
         if(leaf)
         {
            paint.setARGB(255, 255, 255, 255);
         }
         else
         {
            paint.setARGB(255, 128, 128, 128);
         }

         canvas.drawText(text, indent + textMargin, top + textTopMargin, paint);
      }

      // The dot uses whatever colour the text just used, so it follows the same black, white or
      // grey choice.
      if(modified)
      {
         canvas.drawCircle(right - center, top + center, radius, paint);
      }
   }

   /**
    * selected 0 to 3 highlights the bone, expand, show or reset button from left to right; any
    * other value highlights none. Each button is actionWidth wide, a quarter of the panel width.
    */
   public void onUpdateActionItem(int selected, boolean expand, boolean show, boolean reset)
   {
      paint.setARGB(255, 0, 0, 0);
      // The black fill covers the whole bar area down to the panel bottom before the glyphs are
      // drawn on top.
      canvas.drawRect(0.0f, actionTop, getWidth(), getHeight(), paint);

      updateBoneButton(0, actionTop, actionWidth, selected == 0);
      updateExpandButton(actionWidth, actionTop, actionWidth, selected == 1, expand);
      updateShowButton(actionWidth * 2, actionTop, actionWidth, selected == 2, show);
      updateResetButton(actionWidth * 3, actionTop, actionWidth, selected == 3, reset);
   }
}
