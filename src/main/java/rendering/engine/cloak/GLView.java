/*
 * Turns Android touch input into gesture calls on native code. onTouchEvent tracks one or two
 * pointers and derives clicks, long presses, drags, pinch and rotate values and release
 * velocities. It wraps each result in a small Runnable that queueEvent runs on the GL renderer
 * thread. The long press is the exception: it is posted to the UI thread with a delay and
 * withdrawn by cancelDelayedEvents. Positions captured at down and pointer-down stay in fields as
 * the baseline that later moves and the release are measured against, and init sets up an OpenGL
 * ES 2 surface drawing continuously through GLRenderer.
 */
package rendering.engine.cloak;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;

public class GLView extends GLSurfaceView
{
    private GLRenderer renderer;
    
    /**
     * Gesture baseline: x and y hold the first pointer's position at down or pointer-down, while
     * x2, y2 and distance hold the second pointer and the gap between them and are set only on
     * pointer-down.
     */
    private float x = 0.0f;
    private float y = 0.0f;
    private float x2 = 0.0f;
    private float y2 = 0.0f;
    private float distance;
    /**
     * downTime decides click versus long press at release, and moveTime, the time of the last
     * move, decides whether the release is a fling.
     */
    private long downTime;
    private long moveTime;
    private int pointerId0;
    private int pointerId1;
    private int minDistance;
    
    /**
     * Set on a second pointer and cleared only on the final release or a cancel, so moves take the
     * two-pointer branch until then.
     */
    private boolean multitouch = false;
    
    private Runnable startEvent;
    private Runnable startMultitouchEvent;
    private Runnable selectEvent;
    private Runnable longPressEvent;
    private Runnable moveEvent;
    private Runnable finishEvent;
    private Runnable finishMultitouchEvent;
    private Runnable scrollEvent;
    
    /**
     * Long press delay in milliseconds, also the threshold beyond which a release counts as long
     * pressed.
     */
    private long delay = 500;
        
    private VelocityTracker velocityTracker = null;

    public GLView(Context context)
    {
        super(context);
        init();
    }
    
    public GLView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    /**
     * Must be the last call on this view, because the tracker is recycled here and a later touch
     * would still use it.
     */
    public void onDestroy()
    {
        // Called to notify renderer.
        renderer.onDestroy();
        velocityTracker.recycle();
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        // Called to notify renderer.
        renderer.onPause();
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // Called to notify renderer.
        renderer.onResume();
    }

    private void init()
    {
        // OpenGL ES 2 context with 8-bit RGBA, a 16-bit depth buffer and no stencil, matched by
        // the RGBA_8888 surface format.
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        
        getHolder().setFormat(PixelFormat.RGBA_8888);
        
        // Asks to keep the GL context across onPause so its resources need not be rebuilt, where
        // the device allows it.
        setPreserveEGLContextOnPause(true);
        
        renderer = new GLRenderer(getContext());
        setRenderer(renderer);
        setRenderMode(RENDERMODE_CONTINUOUSLY);
        
        minDistance = getResources().getDimensionPixelSize(R.dimen.touchMinDistance);
        
        // The tracker is obtained once, reused for the view's lifetime, cleared on each first
        // touch or second pointer, and recycled in onDestroy.
        velocityTracker = VelocityTracker.obtain();
    }
    
    private void cancelDelayedEvents()
    {
        if (longPressEvent != null)
        {
            removeCallbacks(longPressEvent);
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent e)
    {
        // Masking drops the pointer index bits, so pointer-down and pointer-up compare equal
        // whichever finger caused them.
        int action = e.getAction();
        action = action & MotionEvent.ACTION_MASK;
        
        if (action == MotionEvent.ACTION_DOWN)
        {
            cancelDelayedEvents();
            
            // The finger is tracked by id, so later events find it even if its index changes.
            pointerId0 = e.getPointerId(0);
            
            x = e.getX(0);
            y = e.getY(0);
            
            if (startEvent != null) { removeCallbacks(startEvent); }            
            startEvent = new StartEvent(x, y);
            queueEvent(startEvent);
            
            downTime = e.getEventTime();
            // No move yet in this gesture, so a release without one is no fling.
            moveTime = 0;
            
            // This fires on the UI thread after delay unless it is cancelled by release, a second
            // pointer, a move beyond minDistance, or a cancel.
            longPressEvent = new LongPressEvent(x, y);
            postDelayed(longPressEvent, delay);
            
            velocityTracker.clear();
            velocityTracker.addMovement(e);
        }
        else if (action == MotionEvent.ACTION_UP)
        {
            cancelDelayedEvents();
            
            // Can only finish with one finger.
            if (!multitouch) {                
                // -1 means the tracked finger is not in this event; the release is then dropped
                // and no finish is sent.
                int pointerIndex = e.findPointerIndex(pointerId0);
                if (pointerIndex == -1) return false;
                
                float currentX = e.getX(pointerIndex);
                float currentY = e.getY(pointerIndex);
                
                float dx = currentX - x;
                float dy = currentY - y;
                
                // Example: down at (100, 100) and up at (103, 104) give spacing 5, a click
                // whenever minDistance exceeds 5; released 200 ms after down it is not long
                // pressed, so a select is queued before the finish.
                boolean click = spacing(currentX, currentY, x, y) < minDistance;
                long time = e.getEventTime() - downTime;
                boolean longPressed = time > delay;
                
                if (click && !longPressed)
                {
                    if (selectEvent != null) { removeCallbacks(selectEvent); }
                    selectEvent = new SelectEvent(currentX, currentY);
                    
                    queueEvent(selectEvent);
                }
                
                if (finishEvent != null) { removeCallbacks(finishEvent); }            
                // A finish goes out for every one-finger release, with dx and dy measured from the
                // down point.
                finishEvent = new FinishEvent(currentX, currentY, dx, dy, click, longPressed);
                queueEvent(finishEvent);
                
                // Detect scrolling intent.
                if ((e.getEventTime() - moveTime) < 100)
                {
                    // This runs only for a release within 100 ms of the last move, and since
                    // moveTime is reset to 0 at down, a release with no move is never a fling.
                    velocityTracker.addMovement(e);
                    // Units of 1000 give velocities in pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocityX = velocityTracker.getXVelocity(pointerIndex);
                    float velocityY = velocityTracker.getYVelocity(pointerIndex);
                    // Velocity is forced to follow the overall drag direction: dx 50 with
                    // velocityX -300 becomes 300.
                    if (velocityX * dx < 0) velocityX = -velocityX;
                    if (velocityY * dy < 0) velocityY = -velocityY;
                    
                    if (scrollEvent != null) { removeCallbacks(scrollEvent); }
                    scrollEvent = new ScrollEvent(velocityX, velocityY);
                    queueEvent(scrollEvent);
                }
            }
            // multitouch is reset only on the last release or a cancel. After a pinch, that release
            // sends no select, finish or scroll.
            multitouch = false;
            
            // Reports the click for accessibility on every release, whatever gesture it ended.
            performClick();
        }
        else if (action == MotionEvent.ACTION_POINTER_DOWN)
        {
            cancelDelayedEvents();
            
            multitouch = true;
            
            // Each extra finger re-reads the pointers at indices 0 and 1 and resets the baseline,
            // so a third finger restarts the pinch from the current first two.
            pointerId0 = e.getPointerId(0);
            pointerId1 = e.getPointerId(1);
            
            x = e.getX(0);
            y = e.getY(0);
            
            x2 = e.getX(1);
            y2 = e.getY(1);
            
            // Starting gap between the fingers, the divisor for scale in later moves.
            distance = spacing(x, y, x2, y2);
            
            if (startMultitouchEvent != null) { removeCallbacks(startMultitouchEvent); }
            // The start point is the midpoint: fingers at (100, 200) and (300, 200) give (200,
            // 200).
            startMultitouchEvent = new StartMultitouchEvent((x + x2)/2, (y + y2)/2);
            queueEvent(startMultitouchEvent);
            
            velocityTracker.clear();
            velocityTracker.addMovement(e);
        }
        else if (action == MotionEvent.ACTION_POINTER_UP)
        {
            cancelDelayedEvents();
            
            // Only native code is told; multitouch stays set, so further moves take the
            // two-pointer branch and, once a tracked finger is gone, return false without sending
            // events.
            if (finishMultitouchEvent != null) { removeCallbacks(finishMultitouchEvent); }            
            finishMultitouchEvent = new FinishMultitouchEvent();
            queueEvent(finishMultitouchEvent);
        }
        else if (action == MotionEvent.ACTION_MOVE)
        {
            if (multitouch == true)
            {
                // If either tracked finger is missing from the event, the move is dropped.
                int pointerIndex0 = e.findPointerIndex(pointerId0);
                if (pointerIndex0 == -1) return false;
                
                int pointerIndex1 = e.findPointerIndex(pointerId1);
                if (pointerIndex1 == -1) return false;
                
                // New position.
                float newX = e.getX(pointerIndex0);
                float newY = e.getY(pointerIndex0);
                float newX2 = e.getX(pointerIndex1);
                float newY2 = e.getY(pointerIndex1);
                
                // If any moved, cancel the long press event.
                if ((spacing(newX, newY, x, y) > minDistance) || (spacing(newX2, newY2, x2, y2) > minDistance)) {
                    cancelDelayedEvents();
                }                
                                
                // All values are relative to the pointer-down baseline, which moves never update.
                float newDistance = spacing(newX, newY, newX2, newY2);
                float angle = angleBetweenLines(x, y, x2, y2, newX, newY, newX2, newY2);
                
                float midX = (newX + newX2) / 2;
                float midY = (newY + newY2) / 2;
                
                // Example: distance 200 and newDistance 300 give scale 1.5 and changeDistance 100;
                // a starting gap of 0 makes scale infinite or NaN.
                float scale = (newDistance / distance);
                float changeDistance = newDistance - distance;
                
                // Pan is the mean displacement of the two fingers: moves of (10, 0) and (30, 0)
                // give deltaX 20.
                float deltaX = (newX - x + newX2 - x2) / 2;
                float deltaY = (newY - y + newY2 - y2) / 2;
                
                if (moveEvent != null) { removeCallbacks(moveEvent); }
                moveEvent = new MoveMultitouchEvent(midX, midY, deltaX, deltaY, angle, scale, changeDistance);
                queueEvent(moveEvent);                
            }
            else
            {
                int pointerIndex = e.findPointerIndex(pointerId0);
                if (pointerIndex == -1) return false;
                
                // New position.
                float newX = e.getX(pointerIndex);
                float newY = e.getY(pointerIndex);
                
                // If moved, cancel the long press event.
                if (spacing(newX, newY, x, y) > minDistance) {
                    cancelDelayedEvents();
                }
                
                if (moveEvent != null) { removeCallbacks(moveEvent); }
                // dx and dy are measured from the down point, not from the previous move.
                moveEvent = new MoveEvent(newX, newY, newX - x, newY - y);
                queueEvent(moveEvent);                
            }
            
            // Recorded in both branches so the fling test at release sees the latest move.
            moveTime = e.getEventTime();
            
            velocityTracker.addMovement(e);
        }
        else if (action == MotionEvent.ACTION_CANCEL)
        {
            // A parent or the system took the gesture: no long press, and the next one starts
            // with one finger.
            cancelDelayedEvents();
            multitouch = false;
        }
        
        // Every action is consumed, except the missing-pointer cases that return false above.
        return true;
}

    @Override
    public boolean performClick() 
    {
        // Calling super keeps the accessibility click event, and returning true reports it
        // handled.
        super.performClick();
        return true;
    }
    
    /**
     * Euclidean distance between two points.
     */
    private float spacing(float x, float y, float x2, float y2)
    {
        float dx = x - x2;
        float dy = y - y2;
        return (float)Math.sqrt(dx * dx + dy * dy);
    }
    
    /**
     * Rotation of the line from second to first finger, from pointer-down to now, in degrees
     * folded into -180 to 180. Example: the first finger moves from (100, 0) to (0, 100) around a
     * second finger at the origin, giving angle1 0, angle2 90 and a result of -90. Java's % keeps
     * the sign, so 170 and -170 give 340, which folds to -20.
     */
    private float angleBetweenLines (float fX, float fY, float sX, float sY, float nfX, float nfY, float nsX, float nsY)
    {
        float angle1 = (float) Math.atan2( (fY - sY), (fX - sX) );
        float angle2 = (float) Math.atan2( (nfY - nsY), (nfX - nsX) );
     
        float angle = ((float)Math.toDegrees(angle1 - angle2)) % 360;
        if (angle < -180.f) angle += 360.0f;
        if (angle > 180.f) angle -= 360.0f;
        return angle;
    }
    
    /**
     * Passes the text to native code on the calling thread, not through queueEvent.
     */
    public void onKeyEnter(String value)
    {
        keyEnterJNI(value);
    }
    
    /**
     * Implemented in a native library. The event classes below call these on the GL thread, except
     * longPressJNI, which the delayed post runs on the UI thread.
     */
    public native void startJNI(float x, float y);
    public native void selectJNI(float x, float y);
    public native void longPressJNI(float x, float y);
    public native void moveJNI(float x, float y, float dx, float dy);
    public native void finishJNI(float x, float y, float dx, float dy, boolean click, boolean longPressed);
    
    public native void startMultitouchJNI(float x, float y);
    public native void finishMultitouchJNI();
    public native void moveMultitouchJNI(float x, float y, float dx, float dy, float angle, float scale, float changeDistance);
    
    public native void startScrollJNI(float velocityX, float velocityY);
    
    public native void keyEnterJNI(String value); 
    
    /**
     * Each event class copies its arguments at creation, so the GL thread gets the values of that
     * touch even if the fields change before it runs.
     */
    private class StartEvent implements Runnable
    {
        private float x;
        private float y;
        
        public StartEvent(float x, float y)
        {
            this.x = x;
            this.y = y;
        }
        
        @Override
        public void run()
        {
            startJNI(x, y);
        }
    }
    
    private class SelectEvent implements Runnable
    {
        private float x;
        private float y;
        
        public SelectEvent(float x, float y)
        {
            this.x = x;
            this.y = y;
        }
        
        @Override
        public void run()
        {
            selectJNI(x, y);
        }
    }
    
    /**
     * Run by postDelayed on the UI thread, unlike the other events.
     */
    private class LongPressEvent implements Runnable
    {
        private float x;
        private float y;
        
        public LongPressEvent(float x, float y)
        {
            this.x = x;
            this.y = y;
        }
        
        @Override
        public void run()
        {
            longPressJNI(x, y);
        }
    }
    
    private class MoveEvent implements Runnable
    {
        private float x;
        private float y;
        private float dx;
        private float dy;
        
        public MoveEvent(float x, float y, float dx, float dy)
        {
            this.x = x;
            this.y = y;
            this.dx = dx;
            this.dy = dy;
        }
        
        @Override
        public void run()
        {
            moveJNI(x, y, dx, dy);
        }
    }
    
    private class FinishEvent implements Runnable
    {        
        private float x;
        private float y;
        private float dx;
        private float dy;
        private boolean click;
        private boolean longPressed;
        
        public FinishEvent(float x, float y, float dx, float dy, boolean click, boolean longPressed)
        {
            this.x = x;
            this.y = y;
            this.dx = dx;
            this.dy = dy;
            this.click = click;
            this.longPressed = longPressed;
        }
        
        @Override
        public void run()
        {
            finishJNI(x, y, dx, dy, click, longPressed);
        }
    }
    
    
    private class StartMultitouchEvent implements Runnable
    {        
        private float x;
        private float y;
        
        public StartMultitouchEvent(float x, float y)
        {
            this.x = x;
            this.y = y;
        }
        
        @Override
        public void run()
        {
            startMultitouchJNI(x, y);
        }
    }
    
    /**
     * Carries no data; native code only learns that a finger went up.
     */
    private class FinishMultitouchEvent implements Runnable
    {        
        @Override
        public void run()
        {
            finishMultitouchJNI();
        }
    }
    
    private class MoveMultitouchEvent implements Runnable
    {
        private float x;
        private float y;
        private float angle;
        private float deltaX;
        private float deltaY;
        private float scale;
        private float changeDistance;
        
        public MoveMultitouchEvent(float x, float y, float dx, float dy, float angle, float scale, float changeDistance)
        {
            this.x = x;
            this.y = y;
            this.deltaX = dx;
            this.deltaY = dy;
            this.angle = angle;
            this.scale = scale;
            this.changeDistance = changeDistance;
        }
        
        @Override
        public void run()
        {
            moveMultitouchJNI(x, y, deltaX, deltaY, angle, scale, changeDistance);
        }
    }
    
    /**
     * Release velocities in pixels per second, already signed to match the drag.
     */
    private class ScrollEvent implements Runnable
    {        
        private float velocityX;
        private float velocityY;
        
        public ScrollEvent(float velocityX, float velocityY)
        {
            this.velocityX = velocityX;
            this.velocityY = velocityY;
        }
        
        @Override
        public void run()
        {
            startScrollJNI(velocityX, velocityY);
        }
    }
}
