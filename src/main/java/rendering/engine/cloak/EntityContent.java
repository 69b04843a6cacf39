/*
 * Draws the rows and the four-button action bar of a flat list of items, using resources borrowed
 * from a ContentPanel through setup. Each button method draws a selected, plain or disabled glyph.
 * onUpdateActionItem derives the enable flags from the item count and a morph flag.
 */
package rendering.engine.cloak;

import android.content.Context;

public class EntityContent extends Content
{
   public EntityContent(Context context)
   {
      super(context);
   }

   /**
    * A disabled button reuses the selected glyph without the trailing true argument, whatever
    * selected is; the other three button methods follow the same pattern.
    */
   public void updateTransformButton(int x, int y, int itemWidth, boolean selected, boolean enable)
   {
      if(enable)
      {
         if(selected)
         {
            drawer.drawGlyph(Glyph.TransformSelected, canvas, x, y, itemWidth, itemHeight, true);
         }
         else
         {
            drawer.drawGlyph(Glyph.Transform, canvas, x, y, itemWidth, itemHeight);
         }
      }
      else
      {
         drawer.drawGlyph(Glyph.TransformSelected, canvas, x, y, itemWidth, itemHeight);
      }
   }

   public void updateFaceButton(int x, int y, int itemWidth, boolean selected, boolean enable)
   {
      if(enable)
      {
         if(selected)
         {
            drawer.drawGlyph(Glyph.FaceSelected, canvas, x, y, itemWidth, itemHeight, true);
         }
         else
         {
            drawer.drawGlyph(Glyph.Face, canvas, x, y, itemWidth, itemHeight);
         }
      }
      else
      {
         drawer.drawGlyph(Glyph.FaceSelected, canvas, x, y, itemWidth, itemHeight);
      }
   }

   public void updateEntityButton(int x, int y, int itemWidth, boolean selected, boolean enable)
   {
      if(enable)
      {
         if(selected)
         {
            drawer.drawGlyph(Glyph.EntitySelected, canvas, x, y, itemWidth, itemHeight, true);
         }
         else
         {
            drawer.drawGlyph(Glyph.Entity, canvas, x, y, itemWidth, itemHeight);
         }
      }
      else
      {
         drawer.drawGlyph(Glyph.EntitySelected, canvas, x, y, itemWidth, itemHeight);
      }
   }

   public void updateDeleteButton(int x, int y, int itemWidth, boolean selected, boolean enable)
   {
      if(enable)
      {
         if(selected)
         {
            drawer.drawGlyph(Glyph.DeleteSelected, canvas, x, y, itemWidth, itemHeight, true);
         }
         else
         {
            drawer.drawGlyph(Glyph.Delete, canvas, x, y, itemWidth, itemHeight);
         }
      }
      else
      {
         drawer.drawGlyph(Glyph.DeleteSelected, canvas, x, y, itemWidth, itemHeight);
      }
   }

   /**
    * Visible items get a show glyph in the strip from glyphMargin up to rectMargin, left of the
    * row highlight. A selected row draws black text on a light rounded rectangle; other rows draw
    * white text.
    */
   public void onUpdateItem(String text, int top, boolean show, boolean selected)
   {
      if(show)
      {
         drawer.drawGlyph(Glyph.Show, canvas, glyphMargin, top, rectMargin - glyphMargin, itemHeight);
      }

      int right = getWidth();

      if(selected)
      {
         paint.setARGB(255, 224, 224, 224);
         drawer.drawRoundRect(canvas, rectMargin, top, right, top + itemHeight, paint);
         paint.setARGB(255, 0, 0, 0);

         canvas.drawText(text, textMargin, top + textTopMargin, paint);
      }
      else
      {
         paint.setARGB(255, 255, 255, 255);
         canvas.drawText(text, textMargin, top + textTopMargin, paint);
      }
   }

   public void onUpdateActionItem(int selected, int itemCount, boolean morph)
   {
      paint.setARGB(255, 0, 0, 0);
      canvas.drawRect(0.0f, actionTop, getWidth(), getHeight(), paint);

      // Transform and delete need at least one item, so with itemCount 0 both are disabled.
      boolean hasItem = itemCount > 0;

      updateTransformButton(0, actionTop, actionWidth, selected == 0, hasItem);
      updateFaceButton(actionWidth, actionTop, actionWidth, selected == 1, morph);
      // The entity button is enabled while the list holds fewer than 32 items: 31 enables it, 32
      // disables it.
      updateEntityButton(actionWidth * 2, actionTop, actionWidth, selected == 2, itemCount < 32);
      updateDeleteButton(actionWidth * 3, actionTop, actionWidth, selected == 3, hasItem);
   }
}
