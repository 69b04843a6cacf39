package rendering.engine.cloak;

import android.content.Context;

/**
 * Menu of the views that no other button opens: poses, scenes, options and save image, one text
 * row each.
 */
public class MenuPanel extends Panel
{
   private int leftMargin;
   private int topMargin;
   private int textTopMargin;

   private String[] strings;

   public MenuPanel(Context context)
   {
      super(context);

      itemHeight     = context.getResources().getDimensionPixelSize(R.dimen.panelItemHeightMedium);
      leftMargin     = context.getResources().getDimensionPixelSize(R.dimen.panelItemLeftMargin);
      topMargin      = context.getResources().getDimensionPixelSize(R.dimen.panelItemTopMargin);

      textTopMargin  = (int)(itemHeight - (paint.descent() + paint.ascent())) / 2;

      // Row i shows strings[i], so selectedIndex 0..3 picks poses, scenes, options or save image.
      int[] ids =
      {
         R.string.poses,
         R.string.scenes,
         R.string.options,
         R.string.save_image,
      };

      strings = new String[ids.length];

      for(int i = 0; i < ids.length; ++i)
      {
         strings[i] = context.getResources().getString(ids[i]);
      }
   }

   /**
    * selectedIndex 0..3 highlights one row; any other value highlights none.
    */
   public void onUpdate(int selectedIndex)
   {
      clearRoundRect(255, 0, 0, 0);

      int width = getWidth();

      for(int i = 0; i < strings.length; ++i)
      {
         int top = topMargin + itemHeight * i;

         if(i == selectedIndex)
         {
            paint.setARGB(255, 224, 224, 224);
            canvas.drawRect(0, top, width, top + itemHeight, paint);
            paint.setARGB(255, 0, 0, 0);
         }
         else
         {
            paint.setARGB(255, 255, 255, 255);
         }

         canvas.drawText(strings[i], leftMargin, top + textTopMargin, paint);
      }
   }
}
