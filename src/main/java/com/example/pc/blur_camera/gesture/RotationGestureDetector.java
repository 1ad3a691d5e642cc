/*
 * Detects two-finger rotation on top of TwoFingerDetector. Before the gesture is in progress, each
 * second pointer down resets the state, stores the start event and records the start and current
 * vectors. The gesture goes in progress once neither pointer lies within the edge slop, which
 * later moves keep checking while tracking is set. After that, each move refreshes the vectors and
 * offers the rotation to the listener. A pointer up or a cancel resets everything.
 */
package com.example.pc.blur_camera.gesture;

import android.content.Context;
import android.view.MotionEvent;

public final class RotationGestureDetector extends TwoFingerDetector
{
    public static interface RotationListener
    {

        public abstract boolean onRotate(RotationGestureDetector rotationgesturedetector);
    }

    /**
     * Adapter that never handles the rotation, so the start event is never replaced and
     * getRotation stays measured from the gesture's start.
     */
    public static class RotationGestureListener
            implements RotationListener
    {

        @Override
        public boolean onRotate(RotationGestureDetector rotationgesturedetector)
        {
            return false;
        }
    }


    public RotationGestureDetector(Context context, RotationListener rotationlistener)
    {
        super(context);
        tracking = false;
        listener = rotationlistener;
    }

    @Override
    protected final void onInProgressEvent(int i, MotionEvent motionevent)
    {
        switch(i)
        {
            default:
                return;

            case MotionEvent.ACTION_MOVE:
                updateState(motionevent);
                // A zero or negative pressure ratio skips the listener. When the listener returns
                // true, the current event becomes the new start, so the next angle is a delta from
                // here.
                if (pressure / startPressure > 0.0F && listener.onRotate(this))
                {
                    // The old start copy is recycled before being replaced so the pooled event is
                    // returned.
                    startEvent.recycle();
                    startEvent = MotionEvent.obtain(motionevent);
                }
                return;

            case MotionEvent.ACTION_POINTER_UP:
                updateState(motionevent);
                // fall through

            case MotionEvent.ACTION_CANCEL:
                reset();
                return;
        }
    }

    @Override
    protected final void onStartEvent(int i, MotionEvent motionevent)
    {
        switch(i)
        {
            default:
                return;

            case MotionEvent.ACTION_POINTER_DOWN:
                reset();
                startEvent = MotionEvent.obtain(motionevent);
                timeDelta = 0L;
                updateState(motionevent);
                // True means a pointer is inside the edge band, so the gesture waits. Otherwise it
                // goes in progress at once.
                tracking = isWithinScreen(motionevent);
                if (!tracking)
                    inProgress = true;
                return;

            case MotionEvent.ACTION_MOVE:
                if (tracking)
                {
                    tracking = isWithinScreen(motionevent);
                    if (!tracking)
                        inProgress = true;
                }
                return;

            case MotionEvent.ACTION_POINTER_UP:
                return;
        }
    }

    @Override
    protected final void reset()
    {
        super.reset();
        tracking = false;
    }

    public final float getRotation()
    {
        // Gives the start angle minus the current angle, in degrees. For example, a start vector
        // (1,0) at 0 degrees and a current vector (0,1) at 90 degrees give -90.
        return (float)((180D * (Math.atan2(startDy, startDx) - Math.atan2(currentDy, currentDx))) / 3.1415926535897931D);
    }

    private final RotationListener listener;
    /**
     * Set while the gesture waits for both pointers to leave the edge band.
     */
    private boolean tracking;
}
