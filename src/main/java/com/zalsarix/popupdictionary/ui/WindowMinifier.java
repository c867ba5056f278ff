/*
 * Collapses the app's floating window into a small bubble and grows it back, keeping all state in
 * static fields shared across calls. minifyWindow records the window's position and size, shrinks
 * it to bubble size at a screen edge or its last bubble spot, hides the title bar, background and
 * resize corner, and advances the view flipper. While minified, handleWindowTouch treats a press
 * released without a drag as a tap and calls restoreWindow, which undoes those steps and animates
 * the size back with springs. restoreWindow, the spring and fade-in callbacks and getScreenSize
 * read sDicta or sContext, which only minifyWindow sets.
 */
package com.zalsarix.popupdictionary.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalsarix.popupdictionary.Dicta;
import com.zalsarix.popupdictionary.R;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;

import wei.mark.standout.ui.Window;

public class WindowMinifier {
    private static String TAG = "MakeBubble";
    /**
     * 70 dp in pixels, computed once when the class loads from the system display density; e.g.
     * density 2.0 gives 140.
     */
    public static int BUBBLE_WIDTH = dpToPx(70), BUBBLE_HEIGHT = dpToPx(70);
    /**
     * Compared with event coordinates: moving more than 40 on either axis from the press point
     * turns a tap into a drag.
     */
    private static final float SCROLL_THRESHOLD = 40;

    /**
     * True from minifyWindow until restoreWindow; gates restoring, touch handling and the spring
     * updates.
     */
    private static boolean sIsBubbleModeOn = false;

    //Useful properties of the original activity when it gets minified
    private static int xPos = 0, yPos = 0, width = 0, height = 0;
    /**
     * Background of the title bar's parent layout, saved by minifyWindow and put back by
     * restoreWindow.
     */
    private static Drawable sBackground = null;

    private static Dicta sDicta = null;
    private static Context sContext = null;

    // We need careful treatment between move and click events
    private static float sDownX, sDownY;
    private static boolean sIsOnClick = false;

    /**
     * Bubble spot saved by restoreWindow; an x of -1 means none yet, so minifyWindow falls back to
     * the edge position.
     */
    private static Point bubblePositionOld = new Point(-1, -1);

    private static Handler handlerTouch = new Handler();
    private static float mTouchedDownTime = 0;
    private static long sTimerMilisecs = 50;

    /**
     * Each run adds sTimerMilisecs to mTouchedDownTime and reposts itself after that delay, so
     * once posted it keeps counting in 50 ms steps until removed from handlerTouch.
     */
    private static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mTouchedDownTime += sTimerMilisecs;
            handlerTouch.postDelayed(this, sTimerMilisecs);
        }
    };

    private static long sTimerFadeIntMilisecs = 50;
    private static Handler handlerFadeIn = new Handler();
    /**
     * Each run raises the window's alpha by 0.1 and commits, reposting itself every 50 ms until
     * alpha reaches 1 or more.
     */
    private static Runnable runnableFadeIn = new Runnable() {
        @Override
        public void run() {
            Window window = sDicta.getWindow(sDicta.mWindowId);
            window.originalParams.alpha += 0.1f;
            window.edit().commit();
            if (window.originalParams.alpha < 1) {
                handlerFadeIn.postDelayed(this, sTimerFadeIntMilisecs);
            }
        }
    };

    public static Window sPublicWindow = null;


    /**
     * Parks the window far off-screen at x = -3000. Its x goes into xPos, the same field
     * minifyWindow uses, so showWindow restores whichever of the two stored last.
     */
    public static void hideWindow(Dicta context){
        Window window = context.getWindow(context.mWindowId);
        xPos = window.originalParams.x;
        window.originalParams.x = -3000;
        window.edit().commit();
    }

    public static void showWindow(Dicta context){
        Log.d(TAG, "Show window worked ");
        Window window = context.getWindow(context.mWindowId);
        window.originalParams.x = xPos;
        window.edit().commit();
    }

    public static void minifyWindow(Dicta context){
        sContext = context.getApplicationContext();

        sIsBubbleModeOn = true;

        // Store the original postion and size of the window
        Window window = context.getWindow(context.mWindowId);
        sPublicWindow = window;
        sDicta = context;

        xPos = window.originalParams.x;
        yPos = window.originalParams.y;
        width = window.originalParams.width;
        height = window.originalParams.height;

        // Shrink to bubble size, snapping to the nearer screen side
        window.originalParams.width = BUBBLE_WIDTH;
        window.originalParams.height = BUBBLE_HEIGHT;
        Point screenSize = getScreenSize();
        Point bubblePos = new Point(0, 0);
        // Left edge by default, right edge when the window's x is past mid-screen; e.g. on a 1080
        // px wide screen x = 600 gives 1080 - BUBBLE_WIDTH. The y position is left as it was.
        if (xPos > screenSize.x / 2) bubblePos.x = screenSize.x - BUBBLE_WIDTH;

        // Do the real repositioning/resizing
        window.originalParams.x = bubblePos.x;
        // A spot saved by an earlier restore wins over the edge position, for both x and y.
        if (bubblePositionOld.x != -1) {
            window.originalParams.x = bubblePositionOld.x;
            window.originalParams.y = bubblePositionOld.y;
        }

        window.edit().commit();

        // Show and hide useful fields (TitleBar)
        context.titleBar.setVisibility(View.GONE);
        // Advances the flipper one child; restoreWindow steps back with showPrevious, so minify
        // and restore must alternate to keep the flipper on the right child.
        context.vFlipper.showNext();

        // Set the background to blank
        RelativeLayout rlMain = (RelativeLayout) context.titleBar.getParent();
        sBackground = rlMain.getBackground();
        setBubbleBackground(sDicta);

        // Hide the resize corner
        ImageView cornerIV = (ImageView) rlMain.findViewById(R.id.corner);
        cornerIV.setVisibility(View.GONE);
    }

    public static void restoreWindow(){
        // A second call, or a call before any minify, returns at once.
        if (sIsBubbleModeOn) {
            sIsBubbleModeOn = false;
            sPublicWindow = null;
            Window window = sDicta.getWindow(sDicta.mWindowId);

            // Restore paramters of the original window
            bubblePositionOld.x = window.originalParams.x;
            bubblePositionOld.y = window.originalParams.y;
            window.originalParams.x = xPos;
            window.originalParams.y = yPos;
            // Width and height are not set here; the springs drive them to the saved size, and
            // their first update commits the restored x and y along with the size.
            enlargeWindowSpringy(width, height);

            // Show/hide useful views (show the title bar)
            sDicta.vFlipper.showPrevious();
            sDicta.titleBar.setVisibility(View.VISIBLE);

            // Restore the background
            RelativeLayout rlMain = (RelativeLayout) sDicta.titleBar.getParent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                rlMain.setBackground(sBackground);
            else
                rlMain.setBackgroundDrawable(sBackground);

            // Show the resize corner
            ImageView cornerIV = (ImageView) rlMain.findViewById(R.id.corner);
            cornerIV.setVisibility(View.VISIBLE);
        }
    }

    public static boolean handleFocusChange(boolean focused){
        if (sIsBubbleModeOn){
            setBubbleBackground(sDicta);
            Log.i(TAG, "We set the focus mode ");
        }

        if (focused){
            Log.i(TAG, "Focus is true");
        }
        else {
            Log.i(TAG, "Focus is false");
        }

        return false;
    }

    public static void setBubbleBackground(Dicta context){
        RelativeLayout rlMain = (RelativeLayout) context.titleBar.getParent();
        // setBackground is only available from API 16
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rlMain.setBackground(null);
        }
        else
            rlMain.setBackgroundDrawable(null);
    }

    /**
     * Each call builds a new spring system with one spring per dimension; setting the end values
     * starts them, and every update writes the current value into the window and commits. Updates
     * are skipped while minified, so a re-minify during the animation keeps the bubble size.
     */
    public static void enlargeWindowSpringy(int width, int height){
        //Create a spring system
        SpringSystem springSystem = SpringSystem.create();

        final Spring springWidth = springSystem.createSpring();
        final Spring springHeight = springSystem.createSpring();

        springWidth.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {

                if (!isWindowMinified()) {
                    // Update springy width
                    int springyWidth = (int)spring.getCurrentValue();
                    Window window = sDicta.getWindow(sDicta.mWindowId);
                    window.originalParams.width = springyWidth;
                    window.edit().commit();
                }
            }
        });
        springHeight.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {

                if (!isWindowMinified()) {
                    // Update springy height
                    int springyHeight = (int)spring.getCurrentValue();
                    Window window = sDicta.getWindow(sDicta.mWindowId);
                    window.originalParams.height = springyHeight;
                    window.edit().commit();
                }
            }
        });

        springWidth.setEndValue(width);
        springHeight.setEndValue(height);
    }

    public static void handleWindowTouch(final MotionEvent event){
        if (sIsBubbleModeOn) {
            // Masking drops the pointer-index bits, so multi-touch variants match the base
            // actions.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    sDownX = event.getX();
                    sDownY = event.getY();
                    sIsOnClick = true;
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    if (sIsOnClick) {
                        Window window = sDicta.getWindow(sDicta.mWindowId);
                        // Collapses the width to 0 and commits before restoring, so the window
                        // grows from nothing as the width spring updates rather than from bubble
                        // size.
                        window.originalParams.width = 0;
                        window.edit().commit();
                        restoreWindow();
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                    if (sIsOnClick) {
                        float deltaXMove, deltaYMove;
                        deltaXMove = Math.abs(sDownX - event.getX());
                        deltaYMove = Math.abs(sDownY - event.getY());
                        // E.g. a press at (10, 10) moved to (55, 12) exceeds 40 on x and becomes a
                        // drag, so the release does not restore.
                        if (deltaXMove > SCROLL_THRESHOLD || deltaYMove > SCROLL_THRESHOLD) {
                            sIsOnClick = false;
                        }
                    }
                    break;
            }
        }
    }
    public static void onMove(Window window, View view, MotionEvent event) {
    }

    /**
     * Needs sContext, set only by minifyWindow; uses getSize from API 13 and the older width and
     * height getters below that.
     */
    public static Point getScreenSize(){
        WindowManager wm = (WindowManager) sContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            display.getSize(size);
        else {
            size.x = display.getWidth();
            size.y = display.getHeight();
        }

        return size;
    }

    public static boolean isWindowMinified(){
        return sIsBubbleModeOn;
    }

    public static Point getWindowPosition(){
        return new Point(xPos, yPos);
    }

    public static Point getWindowSize(){
        return new Point(width, height);
    }

    /**
     * Truncates toward zero, e.g. 70 dp at density 1.5 gives 105 px, using the system display
     * metrics.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int px = (int) (dp * displayMetrics.density);
        return px;
    }

    /**
     * Truncates, e.g. 100 px at density 1.5 gives 66 dp.
     */
    public static int pxToDp(int px) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int dp = (int) (px / displayMetrics.density);
        return dp;
    }
}
