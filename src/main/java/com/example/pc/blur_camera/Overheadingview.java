/*
 * Draws a see-through overlay of horizontal bars, or circles in SharedState.circleMode, whose
 * place and spacing come from the bar fields of the Camera_Activity cameraView that hosts it. draw
 * paints five bars around barPosition, and drawBar maps each value into the on-screen bar area and
 * strokes it with a width scaled by its weight.
 */
package com.example.pc.blur_camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class Overheadingview extends View {

    Paint paint = new Paint();
    float strokeBase;
    Context context;
    Camera_Activity cameraActivity;

    public Overheadingview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context =context;
        strokeBase = -1;
        // In any other context cameraActivity stays null, and draw then paints only the base view.
        if(context instanceof Camera_Activity) {
            cameraActivity = (Camera_Activity)context;
        }

        }

    private void drawBar(Canvas canvas, float y, float percentage) {
        
        

        // compute the base stroke width once
        if(strokeBase<0) {
            // 2 dp in pixels is computed once on first draw and reused for every bar.
            strokeBase = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,2.0f,getResources().getDisplayMetrics());
        }

        int xmin     = cameraActivity.cameraView.barTop;
        int yrange   = cameraActivity.cameraView.barHeight;
        int startx   = cameraActivity.cameraView.barLeft;
        int width    = cameraActivity.cameraView.barWidth;

        // Maps a value from -1 to 1 onto the bar area: -1 gives barTop, 0 the middle and 1 barTop
        // + barHeight. For example, barTop 100, barHeight 400 and 0.5 give 100 + 400 * 0.75 = 400.
        y = xmin + yrange*(0.5f+0.5f*y);

        

        // black
        paint.setStrokeWidth(strokeBase*3f*percentage);

        paint.setARGB(120, 0, 0, 0);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        if(!SharedState.circleMode) {
            canvas.drawLine(startx, y, startx + width, y, paint);
        }

        // white
        paint.setStrokeWidth(strokeBase*percentage);
        paint.setARGB(255, 255, 255, 255);
        // In circle mode the mapped y becomes a circle radius around the view centre, and
        // the dark line is skipped.
        if(SharedState.circleMode) {
            canvas.drawCircle(SharedState.screenWidth/2, SharedState.screenHeight/2, y,  paint);
        }                                             else{
        canvas.drawLine(startx, y, startx + width, y, paint);
    }


    }

    @Override
    public void draw(Canvas canvas) {
        
        
        

        super.draw(canvas);
        canvas.drawARGB(0, 0, 0, 0);

        if(cameraActivity==null) return;

        // draw the various bars
        float now        = cameraActivity.cameraView.barPosition;
        float between    = cameraActivity.cameraView.barSpacing;
        float lent       = cameraActivity.cameraView.barScale;

        // The centre bar is at full weight, its neighbours at ±barSpacing have half, and the outer
        // pair lie a further 0.05 / barScale beyond them with a quarter.
        drawBar(canvas, now                 , 1.0f);
        drawBar(canvas, now       - between , 0.5f);
        drawBar(canvas, now       + between , 0.5f);
        drawBar(canvas, now- between-0.05f / lent ,0.25f);
        drawBar(canvas, now+ between+0.05f / lent ,0.25f);
    }

}
