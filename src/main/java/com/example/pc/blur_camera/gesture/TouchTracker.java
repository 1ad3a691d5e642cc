/*
 * Base for touch detectors. handleTouch masks the action and sends it to onStartEvent until a
 * subclass sets inProgress, then to onInProgressEvent. updateState keeps a copy of the latest
 * event and derives the elapsed time and pressures against the start event, which a subclass must
 * have stored first. reset recycles both copies and clears inProgress.
 */
package com.example.pc.blur_camera.gesture;

import android.content.Context;
import android.view.MotionEvent;

public abstract class TouchTracker
{

    public TouchTracker(Context context1)
    {
        context = context1;
    }

    /**
     * Always returns true, so every touch is reported as consumed.
     */
    public final boolean handleTouch(MotionEvent motionevent)
    {
        // The mask removes the pointer index bits, so a second finger down is always
        // ACTION_POINTER_DOWN whatever its index.
        int i = motionevent.getAction() & MotionEvent.ACTION_MASK;
        if (inProgress)
            onInProgressEvent(i, motionevent);
        else
            onStartEvent(i, motionevent);
        return true;
    }

    protected abstract void onInProgressEvent(int i, MotionEvent motionevent);

    protected abstract void onStartEvent(int i, MotionEvent motionevent);

    protected void updateState(MotionEvent motionevent)
    {
        // startEvent must be non-null here, or the time and pressure reads fail.
        MotionEvent motionevent1 = startEvent;
        if (lastEvent != null)
        {
            // The previous copy is recycled before being replaced, because obtain takes an event
            // from a shared pool.
            lastEvent.recycle();
            lastEvent = null;
        }
        lastEvent = MotionEvent.obtain(motionevent);
        timeDelta = motionevent.getEventTime() - motionevent1.getEventTime();
        // Both pressures are read at each event's own action index, so they may come from
        // different pointers.
        pressure = motionevent.getPressure(motionevent.getActionIndex());
        startPressure = motionevent1.getPressure(motionevent1.getActionIndex());
    }

    protected void reset()
    {
        if (startEvent != null)
        {
            startEvent.recycle();
            startEvent = null;
        }
        if (lastEvent != null)
        {
            lastEvent.recycle();
            lastEvent = null;
        }
        inProgress = false;
    }

    protected final Context context;
    protected boolean inProgress;
    protected MotionEvent lastEvent;
    protected MotionEvent startEvent;
    protected long timeDelta;
    protected float pressure;
    protected float startPressure;
}
