/*
 * Panel that owns seven list contents, each drawing into this panel's shared canvas, paint and
 * drawer. The constructor sets text size and stroke width before any content reads paint metrics.
 * onResize re-runs each content's setup so that its canvas, action bar and text baseline follow
 * the new size.
 */
package rendering.engine.cloak;

import android.content.Context;

public class ContentPanel extends Panel
{
   public ModelContent   modelContent;
   public EntityContent  entityContent;
   public TextureContent textureContent;
   public PoseContent    poseContent;
   public SceneContent   sceneContent;
   public BoneContent    boneContent;
   public MeshContent    meshContent;

   public Scroller scroller;

   public ContentPanel(Context context, Drawer drawer)
   {
      super(context, drawer);

      int textSizeSmall = context.getResources().getDimensionPixelSize(R.dimen.textSizeSmall);
      int strokeWidth   = context.getResources().getDimensionPixelSize(R.dimen.strokeWidth);

      paint.setTextSize(textSizeSmall);
      paint.setStrokeWidth(strokeWidth);

      scroller = new Scroller(context, this);

      modelContent   = new ModelContent(context);
      entityContent  = new EntityContent(context);
      textureContent = new TextureContent(context);
      poseContent    = new PoseContent(context);
      sceneContent   = new SceneContent(context);
      boneContent    = new BoneContent(context);
      meshContent    = new MeshContent(context);
   }

   @Override
   public void onResize(int width, int height, float textureScale)
   {
      // super runs first so that width, height and canvas are updated before the contents copy
      // them.
      super.onResize(width, height, textureScale);

      modelContent.setup(this);
      entityContent.setup(this);
      textureContent.setup(this);
      poseContent.setup(this);
      sceneContent.setup(this);
      boneContent.setup(this);
      meshContent.setup(this);
   }
}
