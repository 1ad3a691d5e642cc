/*
 * Bundles a stroke paint and a fill paint, both 8 pixels wide, with a path for drawing a shape's
 * outline and its body. setFillAlpha changes only the fill's transparency.
 */
package com.example.pc.blur_camera;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

final class ShapePaints {
    Paint fillPaint;
    Paint strokePaint;
    Path path;
    Shader shader = new Shader();

    ShapePaints() {
        strokePaint = new Paint();
        strokePaint.setColor(-16777216);
        strokePaint.setStrokeWidth(8.0f);
        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint = new Paint();
        fillPaint.setColor(-7829368);
        fillPaint.setStrokeWidth(8.0f);
        fillPaint.setStyle(Paint.Style.FILL);
        path = new Path();
    }

    /**
     * Paint alpha runs from 0 (clear) to 255 (opaque); the stroke keeps its own alpha.
     */
    final void setFillAlpha( int i) {
        fillPaint.setAlpha(i);
    }
}
