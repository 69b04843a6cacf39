package rendering.engine.cloak;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Draws progress as a stroked arc inside a square itemHeight box, using the shared paint set to
 * STROKE.
 */
public class CircularProgressBar extends Panel
{
   public CircularProgressBar(Context context)
   {
      super(context);

      itemHeight  = context.getResources().getDimensionPixelSize(R.dimen.panelItemHeightLarge);
      int thickness = context.getResources().getDimensionPixelSize(R.dimen.circularProgressBarThickness);

      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(thickness);
      paint.setARGB(255, 224, 224, 224);
   }

   /**
    * value is a percentage; 25 gives a ratio of 0.25, a 90-degree arc starting at the top (-90),
    * inset pixels in from each edge. At 100 or more, a closed circle with the same inset is drawn
    * instead.
    */
   public void onUpdate(float value, int inset)
   {
      bitmap.eraseColor(0);

      int   center = itemHeight / 2;

      float ratio = value / 100.0f;

      path.reset();

      if(ratio < 1.0f)
      {
         // arc

         rect.set(inset, inset, itemHeight - inset, itemHeight - inset);
         path.arcTo(rect, -90.0f, 360.0f * ratio);
      }
      else
      {
         // circle

         path.addCircle(center, center, center - inset, Path.Direction.CCW);
      }

      canvas.drawPath(path, paint);
   }

   /**
    * Same ring as onUpdate, plus a filled square over the middle third; e.g. itemHeight 90 gives a
    * square from 30 to 60.
    */
   public void onUpdateScene(float value, int inset)
   {
      bitmap.eraseColor(0);

      int   center = itemHeight / 2;
      int   margin = itemHeight / 3;

      float ratio  = value / 100.0f;

      path.reset();

      if(ratio < 1.0f)
      {
         // arc

         rect.set(inset, inset, itemHeight - inset, itemHeight - inset);
         path.arcTo(rect, -90.0f, 360.0f * ratio);
      }
      else
      {
         // circle

         path.addCircle(center, center, center - inset, Path.Direction.CCW);
      }

      canvas.drawPath(path, paint);

      paint.setStyle(Paint.Style.FILL);
      canvas.drawRect(margin, margin, itemHeight - margin, itemHeight - margin, paint);
      // The paint is shared with onUpdate, so the style must go back to STROKE.
      paint.setStyle(Paint.Style.STROKE);
   }
}
