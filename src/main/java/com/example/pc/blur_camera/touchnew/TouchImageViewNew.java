package com.example.pc.blur_camera.touchnew;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.example.pc.blur_camera.EditorUtil;

/**
 * The BLUR editor's photo: two fingers pinch-zoom it, one finger brushes its blurred copy onto it
 * inside the circle that BrushView shows.
 */
public class TouchImageViewNew extends ImageView {
    // Zoom over the fitted photo, 1 to 5; BrushView grows its circle with it.
    public static float scale = 1.0f;

    // The photo being edited and its blurred copy, of the same size.
    public Bitmap bitmap;
    public Bitmap blurredBitmap;
    // Brush diameter in view pixels at zoom 1.
    public float brushSize = 80.0f;
    // The brush preview, moved under the finger while it brushes.
    public View brushView;

    Matrix matrix = new Matrix();
    ScaleGestureDetector scaleDetector;
    float focusX;
    float focusY;
    // Last brushed point in bitmap pixels; null between strokes.
    float[] lastPoint;

    public TouchImageViewNew(Context context) {
        super(context);
        init(context);
    }

    public TouchImageViewNew(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                focusX = detector.getFocusX();
                focusY = detector.getFocusY();
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // f is the step relative to the current zoom, which keeps the total within 1 to 5.
                // For example, at scale 4 with a factor of 1.5 the target 6 clamps to 5, so f =
                // 1.25.
                float f = Math.max(1.0f, Math.min(5.0f, scale * detector.getScaleFactor())) / scale;
                scale *= f;
                // Zooms around the fingers and follows them as they move together.
                matrix.postScale(f, f, detector.getFocusX(), detector.getFocusY());
                // Shifting by the focus movement keeps the photo under the fingers while they pan.
                matrix.postTranslate(detector.getFocusX() - focusX, detector.getFocusY() - focusY);
                focusX = detector.getFocusX();
                focusY = detector.getFocusY();
                setImageMatrix(matrix);
                if (brushView != null) {
                    brushView.invalidate();
                }
                return true;
            }
        });
    }

    /**
     * Shows a mutable copy of the photo, fitted to the view at zoom 1, and makes its blurred copy.
     */
    public void setPhoto(Bitmap photo) {
        // The mutable copy lets brushAt write pixels without touching the caller's bitmap. The
        // blur is made from this copy, so both have the same size.
        bitmap = photo.copy(Bitmap.Config.ARGB_8888, true);
        blurredBitmap = EditorUtil.blur(bitmap);
        setImageBitmap(bitmap);
        fitPhoto();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitPhoto();
    }

    void fitPhoto() {
        // The zoom is reset even when nothing can be fitted yet, so BrushView's circle goes back
        // to its base size.
        scale = 1.0f;
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // This is the largest uniform scale that shows the whole photo, centred. For example, a
        // 240x240 photo in a 480x800 view gives fit 2 and is drawn at (0, 160).
        float fit = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        matrix.setScale(fit, fit);
        matrix.postTranslate((getWidth() - fit * bitmap.getWidth()) / 2.0f, (getHeight() - fit * bitmap.getHeight()) / 2.0f);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, including those that end the stroke below, so a
        // pinch is tracked from its first finger.
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A second finger ends the stroke; it zooms instead.
        if (bitmap == null || event.getPointerCount() > 1 || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Clearing the point stops the next stroke from being joined to this one.
            lastPoint = null;
            return true;
        }
        // Other actions, such as a pointer going up or down, neither brush nor move the preview.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return true;
        }
        // The view point and the circle's radius, scale * brushSize / 2 as BrushView draws it,
        // in bitmap pixels.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        // For example, brushSize 80 at zoom 1 and fit 2 gives 40 view pixels, which is 20 bitmap
        // pixels.
        float radius = inverse.mapRadius(scale * brushSize / 2.0f);
        float[] from = lastPoint;
        if (action == MotionEvent.ACTION_DOWN) {
            // The down only records the point: a second finger may follow and zoom instead.
            lastPoint = point;
        } else if (from != null) {
            float dx = point[0] - from[0];
            float dy = point[1] - from[1];
            // Dabs are spaced at most half a radius apart so the stroke has no gaps. For example,
            // 30 px at radius 20 gives 3 steps and 4 dabs. The max avoids dividing by zero for
            // tiny radii, and a zero-length move still dabs once at t = 1.
            int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy) / Math.max(1.0f, radius / 2.0f));
            for (int i = 0; i <= steps; i++) {
                float t = steps == 0 ? 1.0f : (float) i / steps;
                brushAt(from[0] + dx * t, from[1] + dy * t, radius);
            }
            lastPoint = point;
        }
        if (brushView != null) {
            // The preview is offset by this view's own position and centred on its own size under
            // the finger.
            brushView.setX(getX() + event.getX() - brushView.getWidth() / 2.0f);
            brushView.setY(getY() + event.getY() - brushView.getHeight() / 2.0f);
        }
        invalidate();
        return true;
    }

    /**
     * Copies the blurred copy's pixels whose centres lie within radius of (cx, cy) into the photo.
     */
    void brushAt(float cx, float cy, float radius) {
        // The circle's bounding box is clipped to the bitmap. right and bottom are exclusive, so
        // they are capped at the width and height.
        int left = Math.max(0, (int) Math.floor(cx - radius));
        int top = Math.max(0, (int) Math.floor(cy - radius));
        int right = Math.min(bitmap.getWidth(), (int) Math.ceil(cx + radius));
        int bottom = Math.min(bitmap.getHeight(), (int) Math.ceil(cy + radius));
        // The box is empty when the circle lies wholly off the photo.
        if (left >= right || top >= bottom) {
            return;
        }
        int w = right - left;
        int h = bottom - top;
        // Only the box is read and written, not the whole bitmap.
        int[] pixels = new int[w * h];
        int[] blurred = new int[w * h];
        bitmap.getPixels(pixels, 0, w, left, top, w, h);
        blurredBitmap.getPixels(blurred, 0, w, left, top, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Each pixel is measured from its centre, so a pixel counts only if its centre
                // lies inside the circle.
                float px = left + x + 0.5f - cx;
                float py = top + y + 0.5f - cy;
                if (px * px + py * py <= radius * radius) {
                    pixels[y * w + x] = blurred[y * w + x];
                }
            }
        }
        bitmap.setPixels(pixels, 0, w, left, top, w, h);
    }
}
