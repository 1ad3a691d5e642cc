/*
 * Adds two-pointer geometry to TouchTracker. Each state update records the vector from the first
 * pointer to the second, for both the start event and the current one, so subclasses can compare
 * the two. isWithinScreen tests raw screen positions against a band of the system edge slop on
 * every side. Both events must carry at least two pointers when updateState runs.
 */
package com.example.pc.blur_camera.gesture;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class TwoFingerDetector extends TouchTracker
{

    public TwoFingerDetector(Context context)
    {
        super(context);
        // The edge slop is in pixels, scaled for the display density.
        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    @Override
    protected abstract void onInProgressEvent(int i, MotionEvent motionevent);

    @Override
    protected abstract void onStartEvent(int i, MotionEvent motionevent);

    @Override
    protected final void updateState(MotionEvent motionevent)
    {
        super.updateState(motionevent);
        MotionEvent motionevent1 = startEvent;
        lastSpan = -1F;
        lastAngle = -1F;
        // With pointers at (100,200) and (300,500), startDx is 200 and startDy is 300.
        float f = motionevent1.getX(0);
        float f1 = motionevent1.getY(1) - motionevent1.getY(0);
        startDx = motionevent1.getX(1) - f;
        startDy = f1;
        float f2 = motionevent.getX(0);
        float f3 = motionevent.getY(1) - motionevent.getY(0);
        currentDx = motionevent.getX(1) - f2;
        currentDy = f3;
    }

    // True when the first or the second pointer lies inside the edge slop of the display
    protected final boolean isWithinScreen(MotionEvent motionevent)
    {
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        maxX = -edgeSlop + displaymetrics.widthPixels;
        maxY = -edgeSlop + displaymetrics.heightPixels;
        float f = edgeSlop;
        float f1 = maxX;
        float f2 = maxY;
        float f3 = motionevent.getRawX();
        float f4 = motionevent.getRawY();
        // Raw X minus local X is the view's screen offset. Adding it to pointer 1's local X gives
        // that pointer's raw X, since getRawX without an index covers only the first pointer.
        float f5 = motionevent.getRawX() - motionevent.getX();
        float f6;
        float f7;
        float f8;
        boolean flag;
        boolean flag1;
        // With a single pointer, the second position is (0,0), which counts as in the band
        // whenever the slop is positive.
        if (1 < motionevent.getPointerCount())
            f6 = f5 + motionevent.getX(1);
        else
            f6 = 0.0F;
        f7 = motionevent.getRawY() - motionevent.getY();
        if (1 < motionevent.getPointerCount())
            f8 = motionevent.getY(1) + f7;
        else
            f8 = 0.0F;
        // For example, on a display 1080 wide with a slop of 24, maxX is 1056, so a raw x of 10 or
        // 1070 puts the first pointer in the band.
        if (f3 < f || f4 < f || f3 > f1 || f4 > f2)
            flag = true;
        else
            flag = false;
        if (f6 < f || f8 < f || f6 > f1 || f8 > f2)
            flag1 = true;
        else
            flag1 = false;
        if (flag && flag1)
            return true;
        return flag || flag1;
    }

    protected float currentDx;
    protected float currentDy;
    protected float startDx;
    protected float startDy;
    private float lastSpan;
    private float lastAngle;
    private final float edgeSlop;
    private float maxX;
    private float maxY;
}
