/*
 * Pre-renders a set of small and large panel icons into bitmaps once, then stamps them centred
 * into view rectangles when asked. Each update method clears one shared scratch bitmap, builds a
 * shape in the shared path from offsets in units of scale around the origin, shifts it to the
 * centre (x, y) and paints it with the shared paint. createGlyph then snapshots that bitmap into
 * the glyphs map under a Glyph key. Because all drawing goes through the same bitmap, canvas,
 * path, rect and paint, each update call must be followed by its createGlyph call before the next
 * update erases the picture. The constructor builds the small set and then the large set, and
 * drawGlyph later reads only from the map.
 */
package rendering.engine.cloak;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds both the scratch drawing state and the finished glyph cache. The scratch fields describe
 * whichever size set was built last, which after construction is the large one.
 */
public class Drawer {

    /**
     * Corner radius in pixels for drawRoundRect, read once from the panelItemRoundness dimension.
     */
    protected int roundness;
    /**
     * Unit length for icon geometry, set to 0.35 of the glyph height. For a 48 px glyph it is 16.8
     * px, so an offset of 0.6 * scale lands 10.08 px from the centre.
     */
    protected float scale;

    /**
     * Scratch bitmap that every update method erases and draws into. It is replaced whenever a
     * size set starts, and only the copies in glyphs outlive it.
     */
    protected Bitmap bitmap;
    /**
     * Canvas bound to the current scratch bitmap. It has to be recreated together with bitmap, or
     * drawing would land in the old one.
     */
    protected Canvas canvas;
    /**
     * Single paint reused for every shape. Methods switch it to STROKE for outlines and set it
     * back to FILL afterwards, so later filled shapes and drawRoundRect start from a filled style.
     */
    protected Paint paint;
    /**
     * Scratch path, cleared with reset() at the start of each shape and also reused by
     * drawRoundRect.
     */
    protected Path path;
    /**
     * Scratch bounds for arcTo ovals and for the bar in updateGeneralButton.
     */
    protected RectF rect;
    /**
     * Readback buffer of width * height ARGB ints, exactly the length getPixels needs with a
     * stride of width.
     */
    protected int[] pixels;
    /**
     * Centre of the scratch bitmap, computed as width / 2 and height / 2 by integer division, so a
     * 49 px glyph centres at 24.
     */
    protected int x;
    protected int y;
    /**
     * Scratch size in pixels. Glyphs are square, so width and height always hold the same value.
     */
    protected int width;
    protected int height;

    /**
     * Finished glyph bitmaps by key. Putting the same key twice keeps only the later picture.
     */
    protected Map<Glyph, Bitmap> glyphs = new HashMap<>();

    /**
     * Reads every size from resources as whole pixels and configures the shared paint. It then
     * builds the small set before the large set, which leaves the scratch fields sized for the
     * large set.
     */
    public Drawer(Context context) {

        roundness = context.getResources().getDimensionPixelSize(
                R.dimen.panelItemRoundness);

        int heightSmall = context.getResources().getDimensionPixelSize(
                R.dimen.panelItemHeightSmall);
        int heightLarge = context.getResources().getDimensionPixelSize(
                R.dimen.panelItemHeightMedium);

        int strokeWidth = context.getResources().getDimensionPixelSize(
                R.dimen.strokeWidth);

        // Anti-aliasing smooths diagonal and curved edges. The stroke width applies to every
        // STROKE-style shape and to drawLine, while the style starts as the Paint default, FILL.
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(strokeWidth);

        this.path = new Path();
        this.rect = new RectF();

        // Both sets use the same stroke width in pixels, so lines are relatively thinner on the
        // larger glyphs.
        createGlyphsSmall(heightSmall);
        createGlyphsLarge(heightLarge);
    }

    /**
     * Resizes all scratch state to a square of glyphSize pixels, then renders each small glyph as
     * an update and createGlyph pair. Each pair must stay adjacent, because the next update erases
     * the bitmap.
     */
    public void createGlyphsSmall(int glyphSize) {

        this.width = glyphSize;
        this.height = glyphSize;

        this.x = this.width / 2;
        this.y = this.height / 2;
        // For example, glyphSize 40 gives x = y = 20 and scale = 14, so offsets between -0.8 and
        // 0.8 scale fall between 8.8 and 31.2 px.
        this.scale = this.height * 0.35f;

        // ARGB_8888 keeps an alpha channel. eraseColor(0) clears it to fully transparent, so only
        // the painted shapes show when the glyph is stamped.
        this.bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(this.bitmap);

        // Reallocated together with the bitmap so its length always matches the current size.
        this.pixels = new int[this.width * this.height];

        // The model glyphs have no selected variant; their update methods always paint in the
        // light color.
        updateModelButton();
        createGlyph(Glyph.Model);

        updateModelActiveButton();
        createGlyph(Glyph.ModelActive);

        // Selected variants are drawn in the dark color, which contrasts with the light rounded
        // background that the selected form of drawGlyph paints.
        updateCancelButton(false);
        createGlyph(Glyph.Cancel);

        updateCancelButton(true);
        createGlyph(Glyph.CancelSelected);

        // The two flags give four variants: selected picks the color, and locked picks where the
        // shackle arc sits.
        updateLockButton(false, true);
        createGlyph(Glyph.Lock);

        updateLockButton(true, true);
        createGlyph(Glyph.LockSelected);

        updateLockButton(false, false);
        createGlyph(Glyph.Unlock);

        updateLockButton(true, false);
        createGlyph(Glyph.UnlockSelected);

        updateBrushButton(false);
        createGlyph(Glyph.Brush);

        updateBrushButton(true);
        createGlyph(Glyph.BrushSelected);

        updateOKButton(false);
        createGlyph(Glyph.OK);

        updateOKButton(true);
        createGlyph(Glyph.OKSelected);

        updateDropDown();
        createGlyph(Glyph.DropDown);

        updateCheckButton();
        createGlyph(Glyph.Check);

        updatePoseButton();
        createGlyph(Glyph.Pose);

        updateSaveButton(false);
        createGlyph(Glyph.Save);

        updateSaveButton(true);
        createGlyph(Glyph.SaveSelected);

        updateRenameButton(false);
        createGlyph(Glyph.Rename);

        updateRenameButton(true);
        createGlyph(Glyph.RenameSelected);

        updateDeleteButton(false);
        createGlyph(Glyph.Delete);

        updateDeleteButton(true);
        createGlyph(Glyph.DeleteSelected);

        updateCameraButton(false);
        createGlyph(Glyph.Camera);

        // The hub color gives selected precedence over activated, so only three of the four flag
        // combinations are stored.
        updateGeneralButton(false, false);
        createGlyph(Glyph.General);

        updateGeneralButton(true, false);
        createGlyph(Glyph.GeneralSelected);

        updateGeneralButton(false, true);
        createGlyph(Glyph.GeneralActivated);

        updateShadowsButton(false);
        createGlyph(Glyph.Shadows);

        updateShadowsButton(true);
        createGlyph(Glyph.ShadowsSelected);

        updateUpgradeButton(false);
        createGlyph(Glyph.Upgrade);

        updateUpgradeButton(true);
        createGlyph(Glyph.UpgradeSelected);

        updateTransformButton(false);
        createGlyph(Glyph.Transform);

        updateTransformButton(true);
        createGlyph(Glyph.TransformSelected);

        updateFaceButton(false);
        createGlyph(Glyph.Face);

        updateFaceButton(true);
        createGlyph(Glyph.FaceSelected);

        updateEntityButton(false);
        createGlyph(Glyph.Entity);

        updateEntityButton(true);
        createGlyph(Glyph.EntitySelected);

        updateLinkButton(false, true);
        createGlyph(Glyph.Link);

        updateLinkButton(true, true);
        createGlyph(Glyph.LinkSelected);

        updateLinkButton(false, false);
        createGlyph(Glyph.Unlink);

        updateLinkButton(true, false);
        createGlyph(Glyph.UnlinkSelected);

        // Passing enabled as false adds the diagonal slash, which produces the Hide keys.
        updateShowButton(false, true);
        createGlyph(Glyph.Show);

        updateShowButton(true, true);
        createGlyph(Glyph.ShowSelected);

        updateShowButton(false, false);
        createGlyph(Glyph.Hide);

        updateShowButton(true, false);
        createGlyph(Glyph.HideSelected);

        updateExpand(false);
        createGlyph(Glyph.Expand);

        updateExpand(true);
        createGlyph(Glyph.ExpandSelected);

        updateCollapse(false);
        createGlyph(Glyph.Collapse);

        updateCollapse(true);
        createGlyph(Glyph.CollapseSelected);

        updateExpanded();
        createGlyph(Glyph.Expanded);

        updateCollapsed();
        createGlyph(Glyph.Collapsed);

        updateBoneButton(false);
        createGlyph(Glyph.Bone);

        updateBoneButton(true);
        createGlyph(Glyph.BoneSelected);

        updateResetButton(false);
        createGlyph(Glyph.Reset);

        updateResetButton(true);
        createGlyph(Glyph.ResetSelected);

        updateMeshButton(false);
        createGlyph(Glyph.Mesh);

        updateMeshButton(true);
        createGlyph(Glyph.MeshSelected);

        updateSelectAllButton(false);
        createGlyph(Glyph.SelectAll);

        updateSelectAllButton(true);
        createGlyph(Glyph.SelectAllSelected);

        updateDeselectAllButton(false);
        createGlyph(Glyph.DeselectAll);

        updateDeselectAllButton(true);
        createGlyph(Glyph.DeselectAllSelected);
    }

    /**
     * Repeats the resizing of the small set, replacing the scratch bitmap, canvas and pixel buffer
     * with ones of the new size; glyphs already captured stay in the map. Shapes shared with the
     * small set keep their proportions and only grow with glyphSize.
     */
    public void createGlyphsLarge(int glyphSize) {

        this.width = glyphSize;
        this.height = glyphSize;

        this.x = this.width / 2;
        this.y = this.height / 2;
        this.scale = this.height * 0.35f;

        this.bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(this.bitmap);

        this.pixels = new int[this.width * this.height];

        updateMenuButton(false);
        createGlyph(Glyph.MenuLarge);

        updateMenuButton(true);
        createGlyph(Glyph.MenuSelectedLarge);

        updateEntityButton(false);
        createGlyph(Glyph.EntityLarge);

        updateEntityButton(true);
        createGlyph(Glyph.EntitySelectedLarge);

        updateLightButton(false);
        createGlyph(Glyph.LightLarge);

        updateLightButton(true);
        createGlyph(Glyph.LightSelectedLarge);

        // Only the unselected camera is captured in this set, and the show and hide shapes appear
        // only in their unselected form.
        updateCameraButton(false);
        createGlyph(Glyph.CameraLarge);

        updateBoneButton(false);
        createGlyph(Glyph.BoneLarge);

        updateBoneButton(true);
        createGlyph(Glyph.BoneSelectedLarge);

        updateShowButton(false, true);
        createGlyph(Glyph.ShowLarge);

        updateShowButton(false, false);
        createGlyph(Glyph.HideLarge);

        updateTransformButton(false);
        createGlyph(Glyph.TransformLarge);

        updateTransformButton(true);
        createGlyph(Glyph.TransformSelectedLarge);

        updateNextButton(false);
        createGlyph(Glyph.NextLarge);

        updateNextButton(true);
        createGlyph(Glyph.NextSelectedLarge);

        updateResetButton(false);
        createGlyph(Glyph.ResetLarge);

        updateResetButton(true);
        createGlyph(Glyph.ResetSelectedLarge);

        updateColorButton(false);
        createGlyph(Glyph.ColorLarge);

        updateColorButton(true);
        createGlyph(Glyph.ColorSelectedLarge);

        updateBlockButton(false);
        createGlyph(Glyph.BlockLarge);

        updateBlockButton(true);
        createGlyph(Glyph.BlockSelectedLarge);

        updateNormalButton(false);
        createGlyph(Glyph.NormalLarge);

        updateNormalButton(true);
        createGlyph(Glyph.NormalSelectedLarge);

        // The integer picks the shape inside updateModeButton: 0, 1 and 2 are stored under the
        // rotate, translate and scale keys.
        updateModeButton(false, 0);
        createGlyph(Glyph.RotateLarge);

        updateModeButton(true, 0);
        createGlyph(Glyph.RotateSelectedLarge);

        updateModeButton(false, 1);
        createGlyph(Glyph.TranslateLarge);

        updateModeButton(true, 1);
        createGlyph(Glyph.TranslateSelectedLarge);

        updateModeButton(false, 2);
        createGlyph(Glyph.ScaleLarge);

        updateModeButton(true, 2);
        createGlyph(Glyph.ScaleSelectedLarge);

        updateUndoButton(false);
        createGlyph(Glyph.UndoLarge);

        updateUndoButton(true);
        createGlyph(Glyph.UndoSelectedLarge);

        updateRedoButton(false);
        createGlyph(Glyph.RedoLarge);

        updateRedoButton(true);
        createGlyph(Glyph.RedoSelectedLarge);
    }

    /**
     * Snapshots the scratch bitmap as it stands now. getPixels reads every pixel row by row into
     * the shared buffer with stride width, and createBitmap builds a new immutable bitmap whose
     * pixels are set from that array, so later redraws of the scratch bitmap do not change the
     * stored glyph. Call it after the matching update method and before the next one.
     */
    public void createGlyph(Glyph glyph) {

        this.bitmap.getPixels(this.pixels, 0, this.width, 0, 0, this.width, this.height);

        Bitmap copy = Bitmap.createBitmap(this.pixels, this.width, this.height, Bitmap.Config.ARGB_8888);

        this.glyphs.put(glyph, copy);
    }

    /**
     * Opaque grey at 64 of 255 per channel, used for selected glyphs. Both color setters change
     * only the color, leaving style and stroke width as they are.
     */
    public void setDarkColor() {
        this.paint.setARGB(255, 64, 64, 64);
    }

    /**
     * Opaque grey at 224, used for unselected glyphs and for the background of selected cells.
     */
    public void setLightColor() {
        this.paint.setARGB(255, 224, 224, 224);
    }

    /**
     * Stamps a cached glyph, unscaled and centred in the given view rectangle. For a 100 by 60
     * view at (10, 20) and a 48 px glyph, it lands at (10 + 26, 20 + 6) = (36, 26). A key never
     * passed to createGlyph has no map entry, so the lookup returns null and reading its width
     * throws a NullPointerException.
     */
    public void drawGlyph(Glyph glyph, Canvas boundingCanvas, int viewX, int viewY, int viewWidth, int viewHeight) {

        Bitmap bitmap = this.glyphs.get(glyph);

        // Integer division truncates, so an odd leftover pixel goes to the right or bottom. A
        // glyph larger than the view gets a negative margin and overhangs on both sides.
        int positionX = viewX + (viewWidth - bitmap.getWidth()) / 2;
        int positionY = viewY + (viewHeight - bitmap.getHeight()) / 2;

        // A null paint draws the bitmap with its stored colors and transparency unchanged.
        boundingCanvas.drawBitmap(bitmap, positionX, positionY, null);
    }

    /**
     * When selected, it first fills a light rounded rectangle over the whole view and then stamps
     * the glyph on top. The call leaves the shared paint in the light color, and still in FILL
     * style because every update method restores FILL before returning.
     */
    public void drawGlyph(Glyph glyph, Canvas boundingCanvas, int viewX, int viewY, int viewWidth, int viewHeight, boolean selected) {

        if (selected) {
            setLightColor();
            // drawRoundRect uses the paint exactly as given, so the background comes out filled
            // only because the paint is in FILL style here.
            drawRoundRect(boundingCanvas, viewX, viewY, viewX + viewWidth, viewY + viewHeight, this.paint);
        }

        drawGlyph(glyph, boundingCanvas, viewX, viewY, viewWidth, viewHeight);
    }

    /**
     * Traces a rounded rectangle clockwise, joining four quarter arcs of radius roundness with
     * straight edges, and draws it with the supplied paint. Each arc is inscribed in a square of
     * side 2 * roundness in its corner. With roundness 8 and a box from (0, 0) to (100, 40), the
     * top-left arc lies in (0, 0)-(16, 16) and the top edge runs from x = 8 to x = 92. If the box
     * is narrower or shorter than 2 * roundness, the corner squares overlap and the outline
     * crosses itself.
     */
    public void drawRoundRect(Canvas canvas, int left, int top, int right, int bottom, Paint paint) {

        int roundness2 = this.roundness * 2;

        // On an empty path, the first arcTo starts the contour at the arc's start point, so no
        // moveTo is needed.
        this.path.reset();
        this.rect.set(left, top, left + roundness2, top + roundness2);
        // Angles run clockwise from the positive x axis with y pointing down. So -180 is the left
        // point of the oval, and a 90 degree sweep ends at its top point.
        this.path.arcTo(this.rect, -180, 90);
        this.path.lineTo(right - this.roundness, top);
        this.rect.set(right - roundness2, top, right, top + roundness2);
        this.path.arcTo(this.rect, -90, 90);
        this.path.lineTo(right, bottom - this.roundness);
        this.rect.set(right - roundness2, bottom - roundness2, right, bottom);
        this.path.arcTo(this.rect, 0, 90);
        this.path.lineTo(left + this.roundness, bottom);
        this.rect.set(left, bottom - roundness2, left + roundness2, bottom);
        this.path.arcTo(this.rect, 90, 90);
        // This last line ends where the first arc began, at (left, top + roundness), so the
        // outline is complete even though close() is never called.
        this.path.lineTo(left, top + this.roundness);
        canvas.drawPath(this.path, paint);
    }

    /**
     * Draws three filled dots in a vertical column, each of radius 0.13 scale, with centres 0.4
     * scale apart. It uses no path and stays in FILL style.
     */
    public void updateMenuButton(boolean selected) {

        this.bitmap.eraseColor(0);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        this.canvas.drawCircle(this.x, this.y - this.scale * 0.4f, this.scale * 0.13f, this.paint);
        this.canvas.drawCircle(this.x, this.y, this.scale * 0.13f, this.paint);
        this.canvas.drawCircle(this.x, this.y + this.scale * 0.4f, this.scale * 0.13f, this.paint);
    }

    /**
     * Draws a closed outline of four cubic curves. It starts at the bottom point (0, 0.6 scale),
     * goes out to (-0.7, -0.2), in to a notch at (0, -0.2), out to (0.7, -0.2) and back, giving
     * two upper lobes.
     */
    public void updateFaceButton(boolean selected) {

        this.bitmap.eraseColor(0);

        this.path.reset();
        this.path.moveTo(0, this.scale * 0.6f);
        this.path.cubicTo(-this.scale * 0.2f, this.scale * 0.4f, -this.scale * 0.6f, this.scale * 0.2f, -this.scale * 0.7f, -this.scale * 0.2f);
        this.path.cubicTo(-this.scale * 0.5f, -this.scale * 0.6f, -this.scale * 0.2f, -this.scale * 0.6f, 0, -this.scale * 0.2f);
        this.path.cubicTo(this.scale * 0.2f, -this.scale * 0.6f, this.scale * 0.5f, -this.scale * 0.6f, this.scale * 0.7f, -this.scale * 0.2f);
        this.path.cubicTo(this.scale * 0.6f, this.scale * 0.2f, this.scale * 0.2f, this.scale * 0.4f, 0, this.scale * 0.6f);
        // All path coordinates are relative to the origin; offset moves the finished shape to the
        // bitmap centre in one step.
        this.path.offset(this.x, this.y);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        // The paint is switched to STROKE only for this draw and set back to FILL right after,
        // which later filled draws depend on.
        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws a head circle of radius 0.27 scale centred at (0, -0.32 scale) and a half-oval body.
     * The body's arc rises from (-0.55, 0.55) through (0, 0) to (0.55, 0.55) and is closed by a
     * base line. The head's lowest point, at -0.05 scale, leaves a small gap above the body.
     */
    public void updateEntityButton(boolean selected) {

        this.bitmap.eraseColor(0);

        this.path.reset();
        this.path.addCircle(0, -this.scale * 0.32f, this.scale * 0.27f, Path.Direction.CCW);

        // The move lands exactly on the arc's start point at angle -180, so arcTo adds no
        // connecting segment.
        this.path.moveTo(-this.scale * 0.55f, this.scale * 0.55f);
        this.rect.set(-this.scale * 0.55f, 0, this.scale * 0.55f, this.scale * 1.1f);
        this.path.arcTo(this.rect, -180, 180);
        this.path.lineTo(-this.scale * 0.55f, this.scale * 0.55f);

        this.path.offset(this.x, this.y);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Layers three drawings in order. First come eight stroked spokes through the centre, then a
     * filled disc of radius 0.55 scale that hides their middles, then a stroked ring of radius
     * 0.35 scale. The axis spokes reach 0.7 scale and the diagonal ones about 0.71 scale (0.5
     * times root 2), so each shows roughly 0.15 scale outside the disc.
     */
    public void updateLightButton(boolean selected) {

        this.bitmap.eraseColor(0);

        this.path.reset();
        this.path.moveTo(-this.scale * 0.7f, 0);
        this.path.lineTo(this.scale * 0.7f, 0);
        this.path.moveTo(0, -this.scale * 0.7f);
        this.path.lineTo(0, this.scale * 0.7f);
        this.path.moveTo(-this.scale * 0.5f, -this.scale * 0.5f);
        this.path.lineTo(this.scale * 0.5f, this.scale * 0.5f);
        this.path.moveTo(this.scale * 0.5f, -this.scale * 0.5f);
        this.path.lineTo(-this.scale * 0.5f, this.scale * 0.5f);
        this.path.offset(this.x, this.y);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);

        // The disc is light when selected, the same value as the selected background, and opaque
        // black otherwise. Black here is painted, not the transparent clear color.
        if (selected) {
            setLightColor();
        } else {
            this.paint.setARGB(255, 0, 0, 0);
        }

        this.canvas.drawCircle(this.x, this.y, this.scale * 0.55f, this.paint);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawCircle(this.x, this.y, this.scale * 0.35f, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws one closed outline for the body, whose top edge steps up to y = -0.6 scale between x =
     * -0.2 and 0.2 scale, plus a lens circle of radius 0.25 scale at the centre. Both are stroked
     * in a single draw.
     */
    public void updateCameraButton(boolean selected) {

        this.bitmap.eraseColor(0);

        this.path.reset();
        this.path.moveTo(-this.scale * 0.6f, -this.scale * 0.4f);
        this.path.lineTo(-this.scale * 0.35f, -this.scale * 0.4f);
        this.path.lineTo(-this.scale * 0.2f, -this.scale * 0.6f);
        this.path.lineTo(this.scale * 0.2f, -this.scale * 0.6f);
        this.path.lineTo(this.scale * 0.35f, -this.scale * 0.4f);
        this.path.lineTo(this.scale * 0.6f, -this.scale * 0.4f);
        this.path.lineTo(this.scale * 0.6f, this.scale * 0.5f);
        this.path.lineTo(-this.scale * 0.6f, this.scale * 0.5f);
        this.path.lineTo(-this.scale * 0.6f, -this.scale * 0.4f);
        this.path.addCircle(0, 0, this.scale * 0.25f, Path.Direction.CCW);
        this.path.offset(this.x, this.y);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws two stroked diagonal limbs and three joint circles of radius 0.15 scale. Each limb
     * ends inside a circle, so the lines reach into the circle outlines with no gap. For example,
     * the top end (-0.1, -0.35) is about 0.14 scale from the top circle's centre (0, -0.45), and
     * the lower end (-0.5, 0.35) is about 0.11 scale from (-0.55, 0.45).
     */
    public void updateBoneButton(boolean selected) {

        this.bitmap.eraseColor(0);

        this.path.reset();
        this.path.moveTo(-this.scale * 0.1f, -this.scale * 0.35f);
        this.path.lineTo(-this.scale * 0.5f, this.scale * 0.35f);

        this.path.moveTo(this.scale * 0.1f, -this.scale * 0.35f);
        this.path.lineTo(this.scale * 0.5f, this.scale * 0.35f);

        this.path.addCircle(0, -this.scale * 0.45f, this.scale * 0.15f, Path.Direction.CCW);
        this.path.addCircle(-this.scale * 0.55f, this.scale * 0.45f, this.scale * 0.15f, Path.Direction.CCW);
        this.path.addCircle(this.scale * 0.55f, this.scale * 0.45f, this.scale * 0.15f, Path.Direction.CCW);
        this.path.offset(this.x, this.y);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws a closed almond shape of four cubic curves with points at (±0.8 scale, 0), filled
     * because the paint is still in FILL style. Then a pupil disc of radius 0.3 scale goes on top,
     * light when selected and opaque black otherwise. When enabled is false, a diagonal slash from
     * (-0.6, -0.6) to (0.6, 0.6) scale is drawn last, over the pupil, in the main color.
     */
    public void updateShowButton(boolean selected, boolean enabled) {

        this.bitmap.eraseColor(0);

        this.path.reset();
        this.path.moveTo(-this.scale * 0.8f, 0);
        this.path.cubicTo(-this.scale * 0.6f, 0, -this.scale * 0.4f, -this.scale * 0.4f, 0, -this.scale * 0.4f);
        this.path.cubicTo(this.scale * 0.4f, -this.scale * 0.4f, this.scale * 0.6f, 0, this.scale * 0.8f, 0);
        this.path.cubicTo(this.scale * 0.6f, 0, this.scale * 0.4f, this.scale * 0.4f, 0, this.scale * 0.4f);
        this.path.cubicTo(-this.scale * 0.4f, this.scale * 0.4f, -this.scale * 0.6f, 0, -this.scale * 0.8f, 0);
        this.path.offset(this.x, this.y);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        this.canvas.drawPath(this.path, this.paint);

        if (selected) {
            setLightColor();
        } else {
            this.paint.setARGB(255, 0, 0, 0);
        }

        this.canvas.drawCircle(this.x, this.y, this.scale * 0.3f, this.paint);

        if (!enabled) {
            if (selected) {
                setDarkColor();
            } else {
                setLightColor();
            }

            this.paint.setStyle(Paint.Style.STROKE);
            // drawLine takes absolute coordinates, so the centre is added directly rather than
            // through a path offset.
            this.canvas.drawLine(this.x - this.scale * 0.6f, this.y - this.scale * 0.6f, this.x + this.scale * 0.6f, this.y + this.scale * 0.6f, this.paint);
            this.paint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * Draws three stroked axes from a shared corner at (0, 0.2 scale), going up, right and
     * down-left. Each axis ends in a filled 0.3 scale square centred on its end point: (0, -0.5),
     * (0.7, 0.2) and (-0.4, 0.6).
     */
    public void updateTransformButton(boolean selected) {

        this.bitmap.eraseColor(0);

        this.path.reset();
        this.path.moveTo(0, -this.scale * 0.5f);
        this.path.lineTo(0, this.scale * 0.2f);
        this.path.lineTo(this.scale * 0.7f, this.scale * 0.2f);
        this.path.moveTo(0, this.scale * 0.2f);
        this.path.lineTo(-this.scale * 0.4f, this.scale * 0.6f);
        this.path.offset(this.x, this.y);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);

        // The squares are drawn after FILL is restored and use absolute coordinates built from x
        // and y, because they do not pass through the path offset.
        this.canvas.drawRect(this.x - this.scale * 0.15f, this.y - this.scale * 0.65f, this.x + this.scale * 0.15f, this.y - this.scale * 0.35f, this.paint);
        this.canvas.drawRect(this.x + this.scale * 0.55f, this.y + this.scale * 0.05f, this.x + this.scale * 0.85f, this.y + this.scale * 0.35f, this.paint);
        this.canvas.drawRect(this.x - this.scale * 0.55f, this.y + this.scale * 0.45f, this.x - this.scale * 0.25f, this.y + this.scale * 0.75f, this.paint);
    }

    /**
     * Draws a stroked ring of radius 0.45 scale, always in the light color.
     */
    public void updateModelButton() {

        this.bitmap.eraseColor(0);

        this.path.reset();
        this.path.addCircle(0, 0, this.scale * 0.45f, Path.Direction.CCW);
        this.path.offset(this.x, this.y);

        setLightColor();

        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws a filled disc of radius 0.5 scale in the light color. The paint is already in FILL
     * style, so no style switch is needed.
     */
    public void updateModelActiveButton() {

        this.bitmap.eraseColor(0);

        this.path.reset();
        this.path.addCircle(0, 0, this.scale * 0.5f, Path.Direction.CCW);
        this.path.offset(this.x, this.y);

        setLightColor();

        this.canvas.drawPath(this.path, this.paint);
    }

    /**
     * Draws two stroked diagonals of a square reaching 0.5 scale from the centre, crossing at the
     * centre.
     */
    public void updateCancelButton(boolean selected) {

        this.bitmap.eraseColor(0);

        this.path.reset();
        this.path.moveTo(-this.scale * 0.5f, -this.scale * 0.5f);
        this.path.lineTo(this.scale * 0.5f, this.scale * 0.5f);
        this.path.moveTo(this.scale * 0.5f, -this.scale * 0.5f);
        this.path.lineTo(-this.scale * 0.5f, this.scale * 0.5f);
        this.path.offset(this.x, this.y);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws a shackle arc above a stroked rectangular body spanning -0.6 to 0.6 scale across and
     * -0.1 to 0.6 scale down. Both arc choices have radius 0.4 scale and start at (0.4, -0.1),
     * where the move puts the pen, so arcTo adds no joining line.
     */
    public void updateLockButton(boolean selected, boolean locked) {

        this.bitmap.eraseColor(0);

        this.path.reset();

        this.path.moveTo(+this.scale * 0.4f, -this.scale * 0.1f);
        // Locked: the oval is centred at (0, -0.1), and the arc sweeps -180 degrees from angle 0,
        // anticlockwise on screen over the top, to (-0.4, -0.1). Both legs of the shackle
        // therefore sit on the body.
        if (locked) {
            this.rect.set(-this.scale * 0.4f, -this.scale * 0.6f, this.scale * 0.4f, this.scale * 0.4f);
            this.path.arcTo(this.rect, 0, -180);
        } else {
            this.rect.set(+this.scale * 0.4f, -this.scale * 0.6f, this.scale * 1.2f, this.scale * 0.4f);
            this.path.arcTo(this.rect, -180, 180);
        }
        this.path.addRect(-this.scale * 0.6f, -this.scale * 0.1f, this.scale * 0.6f, this.scale * 0.6f, Path.Direction.CCW);
        this.path.offset(this.x, this.y);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Traces the outline upright and then rotates the canvas 30 degrees about the centre for the
     * draw only. The outline is a quarter arc up to (-0.2, -0.2) and a stem rising to a round top
     * of radius 0.2 at (0, -0.6). It then comes back down to a quarter arc out to (0.6, 0.2) and a
     * short joining line to (0.6, 0.25). Oval arcs round the lower corners around a base line at
     * 0.7 scale, whose left end reaches -1.0 scale, and a line at y = 0.25 scale crosses the
     * shape.
     */
    public void updateBrushButton(boolean selected) {

        this.bitmap.eraseColor(0);

        this.path.reset();

        this.path.moveTo(-this.scale * 0.6f, this.scale * 0.2f);

        this.rect.set(-this.scale * 0.6f, -this.scale * 0.2f, this.scale * 0.2f, this.scale * 0.6f);
        this.path.arcTo(this.rect, -180, 90);

        this.path.lineTo(-this.scale * 0.2f, -this.scale * 0.6f);

        this.rect.set(-this.scale * 0.2f, -this.scale * 0.8f, this.scale * 0.2f, -this.scale * 0.4f);
        this.path.arcTo(this.rect, -180, 180);

        this.path.lineTo(this.scale * 0.2f, -this.scale * 0.2f);

        this.rect.set(-this.scale * 0.2f, -this.scale * 0.2f, this.scale * 0.6f, this.scale * 0.6f);
        this.path.arcTo(this.rect, -90, 90);

        this.rect.set(this.scale * 0.2f, -this.scale * 0.2f, this.scale * 0.6f, this.scale * 0.7f);
        this.path.arcTo(this.rect, 0, 90);

        this.path.lineTo(-this.scale * 0.8f, this.scale * 0.7f);


        this.rect.set(-this.scale, -this.scale * 0.2f, -this.scale * 0.6f, this.scale * 0.7f);
        this.path.arcTo(this.rect, 90, -90);

        this.path.lineTo(+this.scale * 0.6f, this.scale * 0.25f);

        this.path.offset(this.x, this.y);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        this.paint.setStyle(Paint.Style.STROKE);
        // save and restore bracket the rotation, so later drawing on the shared canvas, including
        // the next glyph, is not rotated.
        this.canvas.save();
        this.canvas.rotate(30, this.x, this.y);
        this.canvas.drawPath(this.path, this.paint);
        this.canvas.restore();
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws a stroked check mark through (-0.7, -0.2), (-0.2, 0.4) and (0.7, -0.5) scale.
     */
    public void updateOKButton(boolean selected) {

        this.bitmap.eraseColor(0);

        this.path.reset();

        this.path.moveTo(-this.scale * 0.7f, -this.scale * 0.2f);
        this.path.lineTo(-this.scale * 0.2f, this.scale * 0.4f);
        this.path.lineTo(this.scale * 0.7f, -this.scale * 0.5f);
        this.path.offset(this.x, this.y);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws a small downward triangle, closed by returning to its first point and filled because
     * the paint is in FILL style. The local scale is a copy of the field value.
     */
    public void updateDropDown() {

        this.bitmap.eraseColor(0);

        float scale = this.scale;

        this.path.reset();

        this.path.moveTo(-scale * 0.4f, -scale * 0.2f);
        this.path.lineTo(0, scale * 0.2f);
        this.path.lineTo(+scale * 0.4f, -scale * 0.2f);
        this.path.lineTo(-scale * 0.4f, -scale * 0.2f);
        this.path.offset(this.x, this.y);

        setLightColor();

        this.canvas.drawPath(this.path, this.paint);
    }

    /**
     * Uses a local unit of 0.25 of the height instead of the 0.35 field, so this mark has the same
     * points as the OK mark at about 71 percent of its size. With a 48 px glyph, the unit is 12 px
     * against 16.8 px.
     */
    public void updateCheckButton() {

        this.bitmap.eraseColor(0);

        float scale = this.height * 0.25f;

        this.path.reset();
        this.path.moveTo(-scale * 0.7f, -scale * 0.2f);
        this.path.lineTo(-scale * 0.2f, 0.4f * scale);
        this.path.lineTo(+scale * 0.7f, -scale * 0.5f);
        this.path.offset(this.x, this.y);

        setLightColor();

        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws the same limb and joint geometry as updateBoneButton, at the smaller local unit of
     * 0.25 of the height, always in the light color.
     */
    public void updatePoseButton() {

        this.bitmap.eraseColor(0);

        float scale = this.height * 0.25f;

        this.path.reset();

        this.path.moveTo(-scale * 0.1f, -scale * 0.35f);
        this.path.lineTo(-scale * 0.5f, scale * 0.35f);

        this.path.moveTo(+scale * 0.1f, -scale * 0.35f);
        this.path.lineTo(+scale * 0.5f, scale * 0.35f);

        this.path.addCircle(0, -scale * 0.45f, scale * 0.15f, Path.Direction.CCW);
        this.path.addCircle(-scale * 0.55f, scale * 0.45f, scale * 0.15f, Path.Direction.CCW);
        this.path.addCircle(+scale * 0.55f, scale * 0.45f, scale * 0.15f, Path.Direction.CCW);
        this.path.offset(this.x, this.y);

        setLightColor();

        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws a stroked vertical shaft from -0.6 to 0.25 scale, an arrowhead whose two arms meet at
     * the shaft's lower end, and a base line at 0.6 scale spanning ±0.7 scale.
     */
    public void updateSaveButton(boolean selected) {

        this.bitmap.eraseColor(0);

        this.path.reset();

        this.path.moveTo(0, -this.scale * 0.6f);
        this.path.lineTo(0, this.scale * 0.25f);

        this.path.moveTo(-this.scale * 0.45f, -this.scale * 0.2f);
        this.path.lineTo(0, this.scale * 0.25f);
        this.path.lineTo(this.scale * 0.45f, -this.scale * 0.2f);

        this.path.moveTo(-this.scale * 0.7f, this.scale * 0.6f);
        this.path.lineTo(this.scale * 0.7f, this.scale * 0.6f);

        this.path.offset(this.x, this.y);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws a stroked square of side 1.2 scale with a vertical bar of ±0.4 scale inside, capped at
     * each end by horizontal serifs 0.4 scale wide.
     */
    public void updateRenameButton(boolean selected) {

        this.bitmap.eraseColor(0);

        this.path.reset();

        this.path.addRect(-this.scale * 0.6f, -this.scale * 0.6f, this.scale * 0.6f, this.scale * 0.6f, Path.Direction.CCW);

        this.path.moveTo(0, -this.scale * 0.4f);
        this.path.lineTo(0, this.scale * 0.4f);

        this.path.moveTo(-this.scale * 0.2f, -this.scale * 0.4f);
        this.path.lineTo(this.scale * 0.2f, -this.scale * 0.4f);

        this.path.moveTo(-this.scale * 0.2f, this.scale * 0.4f);
        this.path.lineTo(this.scale * 0.2f, this.scale * 0.4f);

        this.path.offset(this.x, this.y);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
    }


    /**
     * Builds three stroked subpaths. The first is a handle bracket rising from the lid line at
     * -0.35 to -0.6 scale, the second is the lid line ±0.7 scale wide, and the third is an
     * open-topped body ±0.45 scale wide that drops to 0.6 scale.
     */
    public void updateDeleteButton(boolean selected) {

        this.bitmap.eraseColor(0);

        this.path.reset();

        this.path.moveTo(-this.scale * 0.3f, -this.scale * 0.35f);
        this.path.lineTo(-this.scale * 0.3f, -this.scale * 0.6f);
        this.path.lineTo(+this.scale * 0.3f, -this.scale * 0.6f);
        this.path.lineTo(+this.scale * 0.3f, -this.scale * 0.35f);

        this.path.moveTo(-this.scale * 0.7f, -this.scale * 0.35f);
        this.path.lineTo(+this.scale * 0.7f, -this.scale * 0.35f);

        this.path.moveTo(-this.scale * 0.45f, -this.scale * 0.35f);
        this.path.lineTo(-this.scale * 0.45f, this.scale * 0.6f);
        this.path.lineTo(this.scale * 0.45f, this.scale * 0.6f);
        this.path.lineTo(+this.scale * 0.45f, -this.scale * 0.35f);

        this.path.offset(this.x, this.y);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
    }


    /**
     * Draws three filled bars of 0.4 by 1.4 scale at 0, 60 and -60 degrees about the centre, plus
     * a disc of radius 0.55 scale, giving six points around a solid middle. A hub of radius 0.3
     * scale is then painted on top. The hub is light when selected, even if activated is also
     * true; dark when only activated; and opaque black otherwise.
     */
    public void updateGeneralButton(boolean selected, boolean activated) {

        this.bitmap.eraseColor(0);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        // The bar is set in absolute coordinates so the canvas can rotate it about (x, y). Each
        // rotation is undone by restore before the next, so the angles do not add up.
        this.rect.set(this.x - this.scale * 0.2f, this.y - this.scale * 0.7f, this.x + this.scale * 0.2f, this.y + this.scale * 0.7f);
        this.canvas.drawRect(this.rect, this.paint);
        this.canvas.save();
        this.canvas.rotate(60, this.x, this.y);
        this.canvas.drawRect(this.rect, this.paint);
        this.canvas.restore();
        this.canvas.save();
        this.canvas.rotate(-60, this.x, this.y);
        this.canvas.drawRect(this.rect, this.paint);
        this.canvas.restore();
        this.canvas.drawCircle(this.x, this.y, this.scale * 0.55f, this.paint);

        if (selected) {
            setLightColor();
        } else if (activated) {
            setDarkColor();
        } else {
            this.paint.setARGB(255, 0, 0, 0);
        }

        this.canvas.drawCircle(this.x, this.y, this.scale * 0.3f, this.paint);
    }

    /**
     * Draws a stroked circle of radius 0.65 scale with its right half filled. The arc runs
     * clockwise from the top point through the right to the bottom point, and the FILL draw closes
     * it along the vertical diameter.
     */
    public void updateShadowsButton(boolean selected) {

        this.bitmap.eraseColor(0);

        this.path.reset();
        this.path.addCircle(0, 0, this.scale * 0.65f, Path.Direction.CCW);
        this.path.offset(this.x, this.y);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);

        // The path and rect are reused for the half disc. The paint is already back in FILL style
        // here, which makes this second draw solid.
        this.path.reset();
        this.rect.set(-this.scale * 0.65f, -this.scale * 0.65f, this.scale * 0.65f, this.scale * 0.65f);
        this.path.arcTo(this.rect, -90, 180);
        this.path.offset(this.x, this.y);
        this.canvas.drawPath(this.path, this.paint);
    }

    /**
     * Draws two stroked squares: a 0.4 scale one low on the left, and a 0.6 scale one high on the
     * right whose lower-left corner sits on the centre.
     */
    public void updateUpgradeButton(boolean selected) {

        this.bitmap.eraseColor(0);

        this.path.reset();
        this.path.addRect(-this.scale * 0.6f, this.scale * 0.2f, -this.scale * 0.2f, this.scale * 0.6f, Path.Direction.CCW);
        this.path.addRect(0, -this.scale * 0.6f, this.scale * 0.6f, 0, Path.Direction.CCW);
        this.path.offset(this.x, this.y);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws two stroked circles of radius 0.3 scale centred at ±0.3 scale, touching at the centre,
     * with a horizontal bar from -0.4 to 0.4 scale through both. When enabled is false, a diagonal
     * slash is added to the same path, so it is stroked in the same color by the single draw.
     */
    public void updateLinkButton(boolean selected, boolean enabled) {

        this.bitmap.eraseColor(0);

        this.path.reset();
        this.path.addCircle(-this.scale * 0.3f, 0, this.scale * 0.3f, Path.Direction.CCW);
        this.path.addCircle(this.scale * 0.3f, 0, this.scale * 0.3f, Path.Direction.CCW);
        this.path.moveTo(-this.scale * 0.4f, 0);
        this.path.lineTo(this.scale * 0.4f, 0);

        if (!enabled) {
            this.path.moveTo(-this.scale * 0.6f, -this.scale * 0.6f);
            this.path.lineTo(this.scale * 0.6f, this.scale * 0.6f);
        }

        this.path.offset(this.x, this.y);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws two corner arrows pointing outward. Each has a diagonal running between 0.15 and 0.55
     * scale from the centre, and an L-shaped head whose corner sits at the outer point, (-0.55,
     * 0.55) or (0.55, -0.55).
     */
    public void updateExpand(boolean selected) {

        this.bitmap.eraseColor(0);

        this.path.reset();
        this.path.moveTo(-this.scale * 0.15f, this.scale * 0.15f);
        this.path.lineTo(-this.scale * 0.55f, this.scale * 0.55f);

        this.path.moveTo(-this.scale * 0.55f, this.scale * 0.15f);
        this.path.lineTo(-this.scale * 0.55f, this.scale * 0.55f);
        this.path.lineTo(-this.scale * 0.15f, this.scale * 0.55f);

        this.path.moveTo(this.scale * 0.15f, -this.scale * 0.15f);
        this.path.lineTo(this.scale * 0.55f, -this.scale * 0.55f);

        this.path.moveTo(this.scale * 0.55f, -this.scale * 0.15f);
        this.path.lineTo(this.scale * 0.55f, -this.scale * 0.55f);
        this.path.lineTo(this.scale * 0.15f, -this.scale * 0.55f);

        this.path.offset(this.x, this.y);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Mirrors updateExpand: the diagonals are the same, but the L-shaped heads have their corners
     * at the inner points (-0.15, 0.15) and (0.15, -0.15), so the arrows point toward the centre.
     */
    public void updateCollapse(boolean selected) {

        this.bitmap.eraseColor(0);

        this.path.reset();
        this.path.moveTo(-this.scale * 0.55f, this.scale * 0.55f);
        this.path.lineTo(-this.scale * 0.15f, this.scale * 0.15f);

        this.path.moveTo(-this.scale * 0.55f, this.scale * 0.15f);
        this.path.lineTo(-this.scale * 0.15f, this.scale * 0.15f);
        this.path.lineTo(-this.scale * 0.15f, this.scale * 0.55f);

        this.path.moveTo(this.scale * 0.55f, -this.scale * 0.55f);
        this.path.lineTo(this.scale * 0.15f, -this.scale * 0.15f);

        this.path.moveTo(this.scale * 0.55f, -this.scale * 0.15f);
        this.path.lineTo(this.scale * 0.15f, -this.scale * 0.15f);
        this.path.lineTo(this.scale * 0.15f, -this.scale * 0.55f);

        this.path.offset(this.x, this.y);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws an open stroked chevron pointing down, with the same three points as the triangle in
     * updateDropDown but without the closing edge.
     */
    public void updateExpanded() {

        this.bitmap.eraseColor(0);

        this.path.reset();
        this.path.moveTo(-this.scale * 0.4f, -this.scale * 0.2f);
        this.path.lineTo(0, this.scale * 0.2f);
        this.path.lineTo(+this.scale * 0.4f, -this.scale * 0.2f);
        this.path.offset(this.x, this.y);

        setLightColor();

        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws an open stroked chevron pointing right, spanning ±0.4 scale vertically, with its tip
     * at (0.2, 0).
     */
    public void updateCollapsed() {

        this.bitmap.eraseColor(0);

        this.path.reset();
        this.path.moveTo(-this.scale * 0.2f, -this.scale * 0.4f);
        this.path.lineTo(this.scale * 0.2f, 0);
        this.path.lineTo(-this.scale * 0.2f, this.scale * 0.4f);

        this.path.offset(this.x, this.y);

        setLightColor();

        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws two stroked closed triangles pointing away from each other. Their tips are at (±0.55,
     * 0) scale, and their bases lie on x = ±0.2, spanning ±0.3 scale.
     */
    public void updateNextButton(boolean selected) {

        this.bitmap.eraseColor(0);

        this.path.reset();
        this.path.moveTo(-this.scale * 0.55f, 0);
        this.path.lineTo(-this.scale * 0.2f, this.scale * 0.3f);
        this.path.lineTo(-this.scale * 0.2f, -this.scale * 0.3f);
        this.path.lineTo(-this.scale * 0.55f, 0);
        this.path.moveTo(+this.scale * 0.55f, 0);
        this.path.lineTo(+this.scale * 0.2f, this.scale * 0.3f);
        this.path.lineTo(+this.scale * 0.2f, -this.scale * 0.3f);
        this.path.lineTo(+this.scale * 0.55f, 0);
        this.path.offset(this.x, this.y);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws a stroked arc of radius 0.6 scale that starts at -70 degrees and sweeps 320 degrees
     * clockwise, ending at 250 degrees. That leaves a 40 degree gap centred on the top point. An
     * L-shaped head then runs from (0.6, -0.6) left to (0.2, -0.6) and down to (0.2, -0.2) scale.
     */
    public void updateResetButton(boolean selected) {

        this.bitmap.eraseColor(0);

        this.path.reset();
        this.rect.set(-this.scale * 0.6f, -this.scale * 0.6f, this.scale * 0.6f, this.scale * 0.6f);
        // On the freshly reset path, the arc's start point begins the contour. The following
        // moveTo starts the head as its own subpath, with no line back to the arc's end.
        this.path.arcTo(rect, -70, 320);
        this.path.moveTo(this.scale * 0.6f, -this.scale * 0.6f);
        this.path.lineTo(this.scale * 0.2f, -this.scale * 0.6f);
        this.path.lineTo(this.scale * 0.2f, -this.scale * 0.2f);
        this.path.offset(this.x, this.y);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws a stroked circle of radius 0.6 scale with three spokes from the centre: to (-0.5,
     * -0.3), to (0.5, -0.3), and straight down to (0, 0.6). The two upper spokes end about 0.58
     * scale from the centre, just inside the circle, while the lower one reaches its edge.
     */
    public void updateColorButton(boolean selected) {

        this.bitmap.eraseColor(0);

        this.path.reset();
        this.path.addCircle(0, 0, this.scale * 0.6f, Path.Direction.CCW);
        this.path.moveTo(-this.scale * 0.5f, -this.scale * 0.3f);
        this.path.lineTo(0, 0);
        this.path.lineTo(this.scale * 0.5f, -this.scale * 0.3f);
        this.path.moveTo(0, 0);
        this.path.lineTo(0, this.scale * 0.6f);
        this.path.offset(this.x, this.y);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
    }


    /**
     * Draws three stroked rectangles, each 0.4 by 0.3 scale, one above the centre and two below it
     * on either side, arranged as a triangle.
     */
    public void updateMeshButton(boolean selected) {

        this.bitmap.eraseColor(0);

        this.path.reset();
        this.path.addRect(-this.scale * 0.2f, -this.scale * 0.5f, this.scale * 0.2f, -this.scale * 0.2f, Path.Direction.CCW);
        this.path.addRect(-this.scale * 0.6f, this.scale * 0.2f, -this.scale * 0.2f, this.scale * 0.5f, Path.Direction.CCW);
        this.path.addRect(this.scale * 0.2f, this.scale * 0.2f, this.scale * 0.6f, this.scale * 0.5f, Path.Direction.CCW);
        this.path.offset(this.x, this.y);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws a plus sign with arms of 0.4 scale inside a stroked circle of radius 0.6 scale.
     */
    public void updateSelectAllButton(boolean selected) {

        this.bitmap.eraseColor(0);

        this.path.reset();
        this.path.moveTo(-this.scale * 0.4f, 0);
        this.path.lineTo(this.scale * 0.4f, 0);
        this.path.moveTo(0, -this.scale * 0.4f);
        this.path.lineTo(0, this.scale * 0.4f);
        this.path.addCircle(0, 0, this.scale * 0.6f, Path.Direction.CCW);
        this.path.offset(this.x, this.y);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws the same circle as updateSelectAllButton with only the horizontal arm, giving a minus
     * sign.
     */
    public void updateDeselectAllButton(boolean selected) {

        this.bitmap.eraseColor(0);

        this.path.reset();
        this.path.moveTo(-this.scale * 0.4f, 0);
        this.path.lineTo(this.scale * 0.4f, 0);
        this.path.addCircle(0, 0, this.scale * 0.6f, Path.Direction.CCW);
        this.path.offset(this.x, this.y);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws a stroked square of side 1.0 scale, divided into four quarters by a horizontal and a
     * vertical line through the centre.
     */
    public void updateBlockButton(boolean selected) {

        this.bitmap.eraseColor(0);

        this.path.reset();
        this.path.addRect(-this.scale * 0.5f, -this.scale * 0.5f, this.scale * 0.5f, this.scale * 0.5f, Path.Direction.CCW);
        this.path.moveTo(-this.scale * 0.5f, 0);
        this.path.lineTo(this.scale * 0.5f, 0);
        this.path.moveTo(0, -this.scale * 0.5f);
        this.path.lineTo(0, this.scale * 0.5f);
        this.path.offset(this.x, this.y);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws only the 1.0 scale square outline of updateBlockButton, without the dividing lines.
     */
    public void updateNormalButton(boolean selected) {

        this.bitmap.eraseColor(0);

        this.path.reset();
        this.path.addRect(-this.scale * 0.5f, -this.scale * 0.5f, this.scale * 0.5f, this.scale * 0.5f, Path.Direction.CCW);
        this.path.offset(this.x, this.y);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws one of three shapes chosen by viewMode, in the color set by selected. Modes 0 and 1
     * also paint an inner shape on top, light when selected and opaque black otherwise. Any value
     * other than 0 or 1, not just 2, falls through to the last branch.
     */
    public void updateModeButton(boolean selected, int viewMode) {

        this.bitmap.eraseColor(0);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        // Mode 0 draws a stroked ring of radius 0.6 scale, then a filled bar 1.6 by 0.3 scale
        // across it. The bar is wider than the ring, so it breaks the ring on the left and right.
        if (viewMode == 0) {
            this.paint.setStyle(Paint.Style.STROKE);
            this.canvas.drawCircle(this.x, this.y, this.scale * 0.6f, this.paint);
            this.paint.setStyle(Paint.Style.FILL);

            if (selected) {
                setLightColor();
            } else {
                this.paint.setARGB(255, 0, 0, 0);
            }

            this.canvas.drawRect(this.x - this.scale * 0.8f, this.y - this.scale * 0.15f, this.x + this.scale * 0.8f, this.y + this.scale * 0.15f, this.paint);

        } else if (viewMode == 1) {
            // Mode 1 draws a filled square of side 1.0 scale rotated 45 degrees into a diamond
            // reaching about 0.71 scale from the centre. An upright square of half-width 0.45
            // scale then covers its middle, so the diamond's color remains only in its four tips.
            this.canvas.save();
            this.canvas.rotate(45, this.x, this.y);
            this.canvas.drawRect(this.x - this.scale * 0.5f, this.y - this.scale * 0.5f, this.x + this.scale * 0.5f, this.y + this.scale * 0.5f, this.paint);
            this.canvas.restore();

            if (selected) {
                setLightColor();
            } else {
                this.paint.setARGB(255, 0, 0, 0);
            }

            this.canvas.drawRect(this.x - this.scale * 0.45f, this.y - this.scale * 0.45f, this.x + this.scale * 0.45f, this.y + this.scale * 0.45f, this.paint);
        } else {
            // Other modes draw a stroked trapezoid whose left side spans ±0.3 scale and right side
            // ±0.5 scale, widening to the right.
            this.path.reset();
            this.path.moveTo(-this.scale * 0.5f, this.scale * 0.3f);
            this.path.lineTo(-this.scale * 0.5f, -this.scale * 0.3f);
            this.path.lineTo(+this.scale * 0.5f, -this.scale * 0.5f);
            this.path.lineTo(+this.scale * 0.5f, this.scale * 0.5f);
            this.path.lineTo(-this.scale * 0.5f, this.scale * 0.3f);
            this.path.offset(this.x, this.y);

            this.paint.setStyle(Paint.Style.STROKE);
            this.canvas.drawPath(this.path, this.paint);
            this.paint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * Draws a stroked hook arrow. A short bottom line leads into a half circle of radius 0.35
     * scale centred at (0.25, 0), which turns anticlockwise on screen from its bottom through the
     * right to its top. A top line runs left to (-0.6, -0.35), and an arrowhead's arms meet at
     * that point. The bottom line stops at x = 0.2 while the arc starts at x = 0.25, so arcTo
     * inserts a short joining line.
     */
    public void updateUndoButton(boolean selected) {

        this.bitmap.eraseColor(0);

        this.path.reset();

        this.path.moveTo(-this.scale * 0.1f, this.scale * 0.35f);
        this.path.lineTo(this.scale * 0.2f, this.scale * 0.35f);

        this.rect.set(-this.scale * 0.1f, -this.scale * 0.35f, this.scale * 0.6f, this.scale * 0.35f);
        this.path.arcTo(this.rect, 90, -180);

        this.path.lineTo(-this.scale * 0.6f, -this.scale * 0.35f);

        this.path.moveTo(-this.scale * 0.3f, -this.scale * 0.7f);
        this.path.lineTo(-this.scale * 0.6f, -this.scale * 0.35f);
        this.path.lineTo(-this.scale * 0.3f, 0);

        this.path.offset(this.x, this.y);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Mirrors updateUndoButton. The half circle is centred at (-0.25, 0) and sweeps 180 degrees
     * clockwise from the bottom through the left to the top. The top line runs right to (0.6,
     * -0.35), and the arrowhead points right. Again arcTo joins (-0.2, 0.35) to the arc start at
     * (-0.25, 0.35) with a short line.
     */
    public void updateRedoButton(boolean selected) {

        this.bitmap.eraseColor(0);

        this.path.reset();

        this.path.moveTo(this.scale * 0.1f, this.scale * 0.35f);
        this.path.lineTo(-this.scale * 0.2f, this.scale * 0.35f);

        this.rect.set(-this.scale * 0.6f, -this.scale * 0.35f, this.scale * 0.1f, this.scale * 0.35f);
        this.path.arcTo(this.rect, 90, 180);

        this.path.lineTo(this.scale * 0.6f, -this.scale * 0.35f);

        this.path.moveTo(this.scale * 0.3f, -this.scale * 0.7f);
        this.path.lineTo(this.scale * 0.6f, -this.scale * 0.35f);
        this.path.lineTo(this.scale * 0.3f, 0);

        this.path.offset(this.x, this.y);

        if (selected) {
            setDarkColor();
        } else {
            setLightColor();
        }

        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
    }
}
