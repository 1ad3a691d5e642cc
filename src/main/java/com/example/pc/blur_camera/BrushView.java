/*
 * Draws a circular brush preview centred in the view, with the radius taken as
 * TouchImageViewNew.scale times shapeRadiusRatio, halved. The outline is always stroked, and the
 * fill paint is added only when drawOutline is false. When the diameter grows past 150 px, the
 * view enlarges its own layout so that the circle fits. One ShapePaints instance supplies the path
 * and paints, and they are reused on every draw.
 */
package com.example.pc.blur_camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.pc.blur_camera.touchnew.TouchImageViewNew;

public class BrushView extends View {
    // Shape paths.
    ShapePaints paths;

    // Shape's radius ratio.
    float shapeRadiusRatio;

    // Fill opacity.
    float shapeOpacity;

    // When false, the shape is also filled.
    boolean drawOutline = true;

    public void setShapeRadiusRatio(float f) {
        shapeRadiusRatio = f;
    }

    public void setShapeOpacity(float shapeOpacity) {
        this.shapeOpacity = shapeOpacity;
    }

    public BrushView(Context context) {
        super(context);
        initPaths();
    }

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaths();
    }

    public BrushView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaths();
    }

    private void initPaths() {
        paths = new ShapePaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = this.getWidth();
        int h = this.getHeight();

        // The view has no size before its first layout, so nothing is drawn.
        if (w == 0 || h == 0)
            return;

        float centerX = w / 2f;
        float centerY = h / 2f;
        // With scale 2 and ratio 100, the radius is 100 and the diameter 200 exceeds 150, so the
        // view is resized to 240 by 240 px.
        float radius = (TouchImageViewNew.scale * shapeRadiusRatio) / 2f;
        // Grow the view when the circle gets too large.
        if (2 * (int) radius > 150) {
            // The cast requires a RelativeLayout parent, and setLayoutParams triggers a new layout
            // pass followed by another draw.
            RelativeLayout.LayoutParams params_view = (RelativeLayout.LayoutParams) this.getLayoutParams();
            params_view.height = 40 + (int) (radius * 2);
            params_view.width = 40 + (int) (radius * 2);
            params_view.alignWithParent = true;
            this.setLayoutParams(params_view);
        }

        // Reset first, otherwise each draw would add another circle to the same path.
        paths.path.reset();
        paths.path.addCircle(centerX, centerY, radius, Path.Direction.CCW);

        canvas.drawPath(paths.path, paths.strokePaint);
        if (!drawOutline) {
            canvas.drawPath(paths.path, paths.fillPaint);
        }
    }

}
