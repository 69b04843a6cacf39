package rendering.engine.cloak;

import android.content.Context;

/**
 * Model file tree rows and an action bar with cancel and lock buttons.
 */
public class ModelContent extends Content
{
   public ModelContent(Context context)
   {
      super(context);
   }

   public void updateCancelButton(int x, int y, int itemWidth, boolean selected)
   {
      if(selected)
      {
         drawer.drawGlyph(Glyph.CancelSelected, canvas, x, y, itemWidth, itemHeight, true);
      }
      else
      {
         drawer.drawGlyph(Glyph.Cancel, canvas, x, y, itemWidth, itemHeight);
      }
   }

   public void updateLockButton(int x, int y, int itemWidth, boolean selected, boolean locked)
   {
      if(selected)
      {
         if(locked)
         {
            drawer.drawGlyph(Glyph.LockSelected, canvas, x, y, itemWidth, itemHeight, true);
         }
         else
         {
            drawer.drawGlyph(Glyph.UnlockSelected, canvas, x, y, itemWidth, itemHeight, true);
         }
      }
      else
      {
         if(locked)
         {
            drawer.drawGlyph(Glyph.Lock, canvas, x, y, itemWidth, itemHeight);
         }
         else
         {
            drawer.drawGlyph(Glyph.Unlock, canvas, x, y, itemWidth, itemHeight);
         }
      }
   }

   /**
    * indent is the row's indent and top its top. Selected rows get a light rounded highlight with
    * black text; otherwise files are white and folders grey.
    */
   public void onUpdateItem(String text, int indent, int top, boolean folder, boolean selected)
   {
      if(selected)
      {
         paint.setARGB(255, 224, 224, 224);
         drawer.drawRoundRect(canvas, indent + rectMargin, top, getWidth(), top + itemHeight, paint);
         paint.setARGB(255, 0, 0, 0);
      }
      else if(folder)
      {
         paint.setARGB(255, 128, 128, 128);
      }
      else
      {
         paint.setARGB(255, 255, 255, 255);
      }

      canvas.drawText(text, indent + textMargin, top + textTopMargin, paint);
   }

   /**
    * Clears the bottom strip from actionTop in black, then draws cancel in slot 0 and the lock
    * button in slot 1. selected 0 or 1 highlights one of them.
    */
   public void onUpdateActionItem(int selected, boolean locked)
   {
      paint.setARGB(255, 0, 0, 0);
      canvas.drawRect(0.0f, actionTop, getWidth(), getHeight(), paint);

      updateCancelButton(0, actionTop, actionWidth, selected == 0);
      updateLockButton(actionWidth, actionTop, actionWidth, selected == 1, locked);
   }
}
