/*
 * Draws a confirmation dialog: a wrapped question in the upper band and one action label below it,
 * highlighted when selected is 0. The question and the label come from a table of paired strings
 * chosen by type.
 */
package rendering.engine.cloak;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class ConfirmPanel extends Panel
{
   private int leftMargin;
   private int topMargin;
   private int textTopMargin;

   private TextPaint textPaint;

   private String[] strings;

   public ConfirmPanel(Context context)
   {
      super(context);

      itemHeight     = context.getResources().getDimensionPixelSize(R.dimen.panelItemHeightLarge);
      leftMargin     = context.getResources().getDimensionPixelSize(R.dimen.panelItemLeftMargin);
      topMargin      = context.getResources().getDimensionPixelSize(R.dimen.panelItemTopMargin);

      textTopMargin = (int)(itemHeight - (paint.descent() + paint.ascent())) / 2;

      int textSizeSmall = context.getResources().getDimensionPixelSize(R.dimen.textSizeSmall);

      textPaint = new TextPaint();
      textPaint.setTextSize(textSizeSmall);
      textPaint.setAntiAlias(true);
      textPaint.setARGB(255, 128, 128, 128);

      // Strings come in pairs, question then action label, so type n uses entries 2n and 2n+1.
      // With five pairs, type must be 0 to 4; type 2, for example, shows entries 4 and 5.
      int[] ids =
      {
         R.string.confirm_replace, R.string.replace_to_existing_file,
         R.string.confirm_delete, R.string.delete_from_device,
         R.string.confirm_save_image, R.string.save_image,
         R.string.confirm_reset_pose, R.string.reset_pose,
         R.string.confirm_remove_entity, R.string.remove_entity,
      };

      strings = new String[ids.length];

      for(int i = 0; i < ids.length; ++i)
      {
         strings[i] = context.getResources().getString(ids[i]);
      }
   }

   public void onUpdate(int selected, int type)
   {
      clearRoundRect(255, 255, 255, 255);

      int width = getWidth();

      // The question is wrapped to the panel width minus both side margins, and the layout is
      // rebuilt on every call.
      StaticLayout textLayout = new StaticLayout(strings[type * 2], textPaint, width - leftMargin * 2,
                                                 Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

      int x = leftMargin;
      // Centres the wrapped block vertically within the first itemHeight, then shifts it down by
      // topMargin.
      int y = (itemHeight - textLayout.getHeight()) / 2 + topMargin;

      // StaticLayout draws at the canvas origin, so the canvas is translated to the text position
      // and restored afterwards; later drawing is then not shifted.
      canvas.save();
      canvas.translate(x, y);
      textLayout.draw(canvas);
      canvas.restore();

      if(selected == 0)
      {
         paint.setARGB(255, 224, 224, 224);
         canvas.drawRect(0, itemHeight + topMargin, width, getHeight() - topMargin, paint);
      }

      paint.setARGB(255, 0, 0, 0);
      canvas.drawText(strings[type * 2 + 1], leftMargin, itemHeight + textTopMargin, paint);
   }
}
