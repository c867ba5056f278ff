/*
 * Drags and flings a floating bubble window using two Rebound springs, one for x and one for y,
 * that ease the window toward a target point. onTouchEvent moves the springs' end values with the
 * finger, and every spring update writes both current values to the minified window's position. On
 * release, finger speed picks one of two moves: throw the bubble along the line from an earlier
 * sampled touch point to the release point, kept inside screen bounds, or snap it to the nearer
 * side edge. A spring settling while no finger is down also triggers the snap.
 */
package com.zalsarix.popupdictionary.ui;

import android.graphics.Point;
import android.os.Handler;
import android.support.v4.view.VelocityTrackerCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.zalsarix.popupdictionary.Dicta;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;

import wei.mark.standout.ui.Window;

public class WindowSpringAnimationManager implements SpringListener {


    private static String TAG = WindowSpringAnimationManager.class.getSimpleName();
    /**
     * Compared with the speed magnitude after computeCurrentVelocity(1000), so the unit is pixels
     * per second.
     */
    private static float VELOCITY_THRESHOLD = 180;
    private static float SPRING_FRICTION = 40;
    private static float SPRING_TENSION = 400;
    public static Window window;
    private Handler handler = new Handler();
    private float touchX;
    private float touchY;
    private float mLastTouchX;
    private float mLastTouchY;
    private VelocityTracker mVelocityTracker = null;
    private Spring mXSpring;
    private Spring mYSpring;
    /**
     * Offset from the window's corner to the finger, kept so dragging does not jump the window's
     * corner under the finger.
     */
    private Point mTouchDifference = new Point(0, 0);
    /**
     * Stays false until a touch arrives while a minified window exists, so seeding the springs
     * waits for a window.
     */
    private boolean mDidGoBubbleBefore = false;
    private boolean mIsTouching = false;

    public WindowSpringAnimationManager(Dicta d) {
        SpringSystem springSystem = SpringSystem.create();

        // Both springs share one system, config and listener, so each frame or settle of either
        // one calls back into this object.
        Spring s = springSystem.createSpring();
        s.setSpringConfig(new MySpringConfig(SPRING_TENSION, SPRING_FRICTION, 0, true));
        s.addListener(this);
        mXSpring = s;


        s = springSystem.createSpring();
        s.setSpringConfig(new MySpringConfig(SPRING_TENSION, SPRING_FRICTION, 1, false));
        s.addListener(this);
        mYSpring = s;



    }

    @Override
    public void onSpringActivate(Spring spring) {
    }


    /**
     * When a spring settles after the finger is lifted, snap the bubble to the nearer side edge,
     * including after a throw.
     */
    @Override
    public void onSpringAtRest(Spring s) {
        if (!mIsTouching)
            stickLeftOrRight();
    }

    @Override
    public void onSpringEndStateChange(Spring spring) {
    }

    @Override
    public void onSpringUpdate(Spring spring) {

        // Either spring's tick rewrites both coordinates, so x and y stay in step.
        rePositionIcon();

    }

    public void rePositionIcon() {
        // With no minified window the springs still run, but nothing is moved.
        if (WindowMinifier.sPublicWindow == null) {
            return;
        }
        Window minifiedWindow = WindowMinifier.sPublicWindow;
        // The int casts truncate spring values toward zero.
        minifiedWindow.edit().setPosition((int) mXSpring.getCurrentValue(), (int) mYSpring.getCurrentValue())
                .commit();

    }

    class MySpringConfig extends SpringConfig {
        public MySpringConfig(double tension, double friction, int index, boolean horizontalAnimation) {
            super(tension, friction);
            this.index = index;
            this.horizontal = horizontalAnimation;
        }

        int index;
        boolean horizontal;

    }

    // Samples the last touch position every 200 ms, used as the start of a throw.
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // Until the first tick, these still hold the ACTION_DOWN point, so a quick throw
            // starts from where the finger went down.
            mLastTouchX = touchX;
            mLastTouchY = touchY;
            // Reposts itself until ACTION_UP or ACTION_CANCEL removes it.
            handler.postDelayed(this, 200);
        }
    };

    public boolean onTouchEvent(MotionEvent event) {
        if (!mDidGoBubbleBefore) {
            if (WindowMinifier.sPublicWindow != null) {
                // Starts the springs at the window's real position, so the first drag does not
                // animate in from zero.
                mXSpring.setCurrentValue(WindowMinifier.sPublicWindow.getLayoutParams().x);
                mYSpring.setCurrentValue(WindowMinifier.sPublicWindow.getLayoutParams().y);
                mDidGoBubbleBefore = true;
            }
        }

        int index = event.getActionIndex();
        int pointerId = event.getPointerId(index);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mIsTouching = true;
                if (mVelocityTracker == null) {
                    // Retrieve a new VelocityTracker object to watch the velocity of a motion.
                    mVelocityTracker = VelocityTracker.obtain();
                } else {
                    // Reset the velocity tracker back to its initial state.
                    mVelocityTracker.clear();
                }
                // Add a user's movement to the tracker.
                mVelocityTracker.addMovement(event);
                mLastTouchX = event.getRawX();
                mLastTouchY = event.getRawY();

                // Starts the sampling loop that feeds the throw's start point.
                handler.postDelayed(runnable, 200);
                if (WindowMinifier.sPublicWindow != null) {
                    mTouchDifference.x = (int) (event.getRawX() - WindowMinifier.sPublicWindow.getLayoutParams().x);
                    // Example: finger at (300, 500) with the window at (250, 430) gives a
                    // difference of (50, 50). The y end value then becomes 450 − BUBBLE_HEIGHT/4,
                    // a net shift of 20 − BUBBLE_HEIGHT/4 from the window's current y.
                    mTouchDifference.y = (int) (event.getRawY() - WindowMinifier.sPublicWindow.getLayoutParams().y - 20);
                    Log.d(TAG, "Diff.x " + mTouchDifference.x + " Diff.y  " + mTouchDifference.y);
                }

                mXSpring.setEndValue(event.getRawX() - mTouchDifference.x);
                mYSpring.setEndValue(event.getRawY() - (WindowMinifier.BUBBLE_HEIGHT / 4) - mTouchDifference.y);
                break;
            case MotionEvent.ACTION_MOVE:

                // Relies on an earlier ACTION_DOWN having obtained the tracker. After
                // ACTION_CANCEL the tracker is null until the next down.
                mVelocityTracker.addMovement(event);
                touchX = event.getRawX();
                touchY = event.getRawY();

                mXSpring.setEndValue(event.getRawX() - mTouchDifference.x);
                mYSpring.setEndValue(event.getRawY() - (WindowMinifier.BUBBLE_HEIGHT / 4) - mTouchDifference.y);
                break;
            case MotionEvent.ACTION_UP:
                mIsTouching = false;
                mTouchDifference = new Point(0, 0);

                handler.removeCallbacks(runnable);
                mVelocityTracker.addMovement(event);
                // When you want to determine the velocity, call
                // computeCurrentVelocity(). Then call getXVelocity()
                // and getYVelocity() to retrieve the velocity for each pointer ID.
                mVelocityTracker.computeCurrentVelocity(1000);
                // The formula is symmetric, so the swapped y-then-x order does not change the
                // result. Example: vx = 120 and vy = 160 give 200, which is above 180, so the
                // bubble is thrown.
                double velVector = calculateVelocityVector(VelocityTrackerCompat.getYVelocity(mVelocityTracker,
                        pointerId), VelocityTrackerCompat.getXVelocity(mVelocityTracker, pointerId));
                if (velVector > VELOCITY_THRESHOLD) {
                    throwTheIcon(event);
                } else {
                    stickLeftOrRight();
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                mIsTouching = false;
                handler.removeCallbacks(runnable);
                // Recycled only on cancel. After ACTION_UP the tracker is kept and cleared on the
                // next down.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        return true;
    }

    private double calculateVelocityVector(float velocityY, float velocityX) {
        return (Math.sqrt((velocityX * velocityX) + (velocityY * velocityY)));
    }


    private void throwTheIcon(MotionEvent event) {
        if (WindowMinifier.sPublicWindow == null)
            return;
        // The throw direction runs from the lagging sampled point to the release point, and the
        // target found along it becomes both springs' end values.
        Point start = new Point((int) mLastTouchX, (int) mLastTouchY);
        Point end = new Point((int) event.getRawX(), (int) event.getRawY());

        // The left edge lets a quarter of the bubble leave the screen.
        Point boundsMin = new Point(-WindowMinifier.BUBBLE_WIDTH / 4, 0);
        Point boundsMax = WindowMinifier.getScreenSize();
        // Example: with BUBBLE_WIDTH 100, x may range from −25 to screen width − 75, so a quarter
        // of the bubble can also hang past the right edge.
        boundsMax.x -= (WindowMinifier.BUBBLE_WIDTH / 2) + (WindowMinifier.BUBBLE_WIDTH / 4);
        boundsMax.y -= WindowMinifier.BUBBLE_HEIGHT + WindowMinifier.dpToPx(WindowMinifier.BUBBLE_HEIGHT / 4);
        Point p = RayCastAABB.findTargetPoint(start, end, boundsMin, boundsMax);
        Log.d(TAG, "Target point is " + p + "   Screen Size(" + boundsMax.x + "," + boundsMax.y + " ) ");

        mXSpring.setEndValue(p.x);
        mYSpring.setEndValue(p.y);
    }

    private void stickLeftOrRight() {
        if (WindowMinifier.sPublicWindow == null)
            return;
        Point screenSize = WindowMinifier.getScreenSize();
        Point windowPos = new Point(WindowMinifier.sPublicWindow.getLayoutParams().x,
                WindowMinifier.sPublicWindow.getLayoutParams().y);
        Point windowSize = new Point(WindowMinifier.sPublicWindow.getLayoutParams().width,
                WindowMinifier.sPublicWindow.getLayoutParams().height);
        // Integer division. Example: on a 1080-wide screen, a 200-wide window at x 600 has center
        // 700 > 540, giving an end of 1080 − 100 − 50 = 930. At x 100 the center is 200, giving
        // −50.
        float centerWindow = (windowPos.x + windowSize.x / 2);
        if (centerWindow > (screenSize.x / 2)) {
            mXSpring.setEndValue(screenSize.x - windowSize.x / 2 - windowSize.x / 4);
        }
        // A center exactly at mid-screen matches neither branch, so x is left as it is. The y
        // spring is never changed here.
        if (centerWindow < (screenSize.x / 2)) {
            mXSpring.setEndValue(-windowSize.x / 4);
        }

    }
}
