/*
 * Covers the status bar with a transparent system overlay whose view takes every touch, so the bar
 * cannot be pulled down. The window sits at the top, spans the full width and is as tall as the
 * platform status bar. Each call adds a new view, and no reference is kept for removing it later.
 */
package com.jalridor.kioskify.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Utility class to disable status bar from expanding
 */

public class StatusBarDisabler {


    public static void preventStatusBarExpansion(Context context) {
        WindowManager manager = ((WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE));

        WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
        // TYPE_SYSTEM_ERROR places the overlay above the status bar. Adding such a window needs
        // the overlay permission.
        localLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        localLayoutParams.gravity = Gravity.TOP;
        localLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |

                // this is to enable the notification to receive touch events
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |

                // Draws over status bar
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Use the system status bar height, falling back to 60px
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension. In that case resId is 0
        // and the height is 60 pixels.
        localLayoutParams.height = resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 60;

        localLayoutParams.format = PixelFormat.TRANSPARENT;

        CustomViewGroup view = new CustomViewGroup(context);

        manager.addView(view, localLayoutParams);
    }


    /**
     * A childless view group. onLayout has nothing to place, and intercepting means no touch
     * passes to children.
     */
    public static class CustomViewGroup extends ViewGroup {
        public CustomViewGroup(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return true;
        }
    }
}
