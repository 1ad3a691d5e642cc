/*
 * An ImageView that lays a movable shape over a photo. Pinching resizes the shape, a rotation
 * gesture turns it, and a one-finger drag moves it. On each draw it copies either the blurred or
 * the original photo from ShapeBlurActivity, draws the scaled shape into an alpha mask at the drag
 * position, and draws that mask onto the copy with the external paint. It may then add a border
 * shape and paints the result over the view through the image matrix. onMeasure fits the drawable
 * to the view and stores the matrix values that onDraw uses to map view coordinates to image
 * pixels. resultCanvas, maskCanvas, paint, sourceBitmap, scaledBitmap and scale are never created
 * here, so they must be set from outside.
 */
package com.example.pc.blur_camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.blurcamera.blurpicmakerselfiacamera.R;
import com.example.pc.blur_camera.gesture.RotationGestureDetector;

public class TouchImageView extends ImageView {

    private final class RotateListener extends RotationGestureDetector.RotationGestureListener {
        @Override
        public final boolean onRotate(RotationGestureDetector rotationGestureDetector) {
            // Adds each step's rotation, negated, to rotationAngle, which both onDraw and
            // loadShape apply.
            rotationAngle -= rotationGestureDetector.getRotation();
            return true;
        }
    }

    private final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // The factor multiplies the current size and the result is truncated to an int. For
            // example, 200 × 1.1 gives 220, and 200 × 0.2 gives 40, which is raised to 50.
            size = (int) (((float) size) * scaleGestureDetector.getScaleFactor());
            if (size < 50) {
                size = 50;
            } else if (size > 1200) {
                size = 1200;
            }
            // Rebuilt from sourceBitmap rather than from the last scaledBitmap, so repeated
            // pinches do not compound resampling loss. sourceBitmap must not be null.
            scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, size, size, true);
            return true;
        }

        @Override
        public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            // Returning true lets the detector keep delivering onScale for this gesture.
            return true;
        }

        @Override
        public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        }
    }

    Context context;
    /**
     * An ALPHA_8 mask rebuilt each frame at the image's full size. Only the shape's coverage is
     * kept in it.
     */
    public Bitmap maskBitmap;
    public Canvas maskCanvas;
    public Shader maskShader;
    /**
     * The 9 values of baseMatrix, filled by onMeasure. Indices 0 and 4 hold the x and y scale, and
     * 2 and 5 the x and y translation.
     */
    float[] matrixValues;
    public Shader shader;
    public Bitmap sourceBitmap;
    public Bitmap scaledBitmap;
    public Bitmap resultBitmap;
    public Bitmap shapeBitmap;
    public Canvas resultCanvas;
    public Canvas imageCanvas;
    /**
     * The shape's side in image pixels. Pinching keeps it between 50 and 1200.
     */
    public int size;
    /**
     * True uses the blurred photo as each frame's base; false uses the original.
     */
    public boolean useFirstBitmap=true;
    public boolean shapeChosen=false;


    protected float contentHeight;

    protected float contentWidth;

    int viewHeight;

    int viewWidth;

    public   Paint paint;

    Matrix drawMatrix;

    int lastHeight;

    int lastWidth;

    Matrix baseMatrix;

    public int shapeType;

    RotationGestureDetector rotationDetector;

    ScaleGestureDetector scaleDetector;

    Rect imageRect;
    

    public PointF center;

    PointF lastTouch;
    /**
     * The shape's center in view coordinates, moved by dragging. It starts at (-5000, -5000), far
     * off the view, so no shape shows until it is moved or set.
     */
    public PointF dragOffset;

    float density;


    public int flipMode;


    /**
     * The raw resource drawn as the border shape by loadShape.
     */
    public int shapeResId;

    public int selectedPosition;

    /**
     * In degrees, as both Canvas.rotate and Matrix.postRotate expect.
     */
    public float rotationAngle;
    float scale;

    /**
     * Stays at 1 here, so onMeasure refits the image each time the size changes.
     */
    float zoom;

    public TouchImageView(Context context) {
        super(context);
        this.flipMode = 0;
        this.center = new PointF(-5000.0f, -5000.0f);
        this.dragOffset = new PointF(-5000.0f, -5000.0f);
        this.shapeType = 0;
        this.zoom = 1.0f;
        this.rotationAngle = 0.0f;
        this.shapeResId = R.raw.b_7;
        this.selectedPosition = 6;
        init(context);
        setDrawingCacheEnabled(true);
    }

    public TouchImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.flipMode = 0;
        this.center = new PointF(-5000.0f, -5000.0f);
        this.dragOffset = new PointF(-5000.0f, -5000.0f);
        this.shapeType = 0;
        this.zoom = 1.0f;
        this.rotationAngle = 0.0f;
        this.shapeResId = R.raw.b_7;
        this.selectedPosition = 6;
        init(context);
        setDrawingCacheEnabled(true);
    }

    /**
     * Returns the shift that brings translation f into its allowed range for view size f2 and
     * content size f3, or 0 if f is already inside. When the content is larger, the range is
     * [f2-f3, 0]; when smaller, it is [0, f2-f3]. For example, view 1000, content 800 and f 250
     * give the range [0, 200], so the result is -50.
     */
    private static float clampOffset(float f, float f2, float f3) {
        float f4 = (f2 <= f3 ? f2 - f3 : 0.0f);
        float f5 = 0.0f;
        if (f3 <= f2) {
            f5 = f2 - f3;
        }
        return f < f4 ? (-f) + f4 : f > f5 ? (-f) + f5 : 0.0f;
    }

    private void init(Context context) {
        super.setClickable(true);
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        this.rotationDetector = new RotationGestureDetector(context, new RotateListener());
        this.baseMatrix = new Matrix();
        this.matrixValues = new float[9];
        // With the MATRIX scale type, baseMatrix alone decides where the drawable sits.
        setImageMatrix(this.baseMatrix);
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                // Every event goes to both detectors. Only single-finger events move the shape,
                // and any multi-finger event clears lastTouch, so when one finger remains its
                // first event re-anchors without a jump.
                int pointerCount = motionEvent.getPointerCount();
                TouchImageView.this.scaleDetector.onTouchEvent(motionEvent);
                TouchImageView.this.rotationDetector.handleTouch(motionEvent);
                PointF pointF = new PointF(motionEvent.getX(), motionEvent.getY());
                if (pointerCount != 1) {
                    TouchImageView.this.lastTouch =  null;
                } else if (TouchImageView.this.lastTouch != null) {
                    // For example, a last touch at (100,100) and a current one at (110,95) add
                    // (10,-5) to dragOffset.
                    TouchImageView.this.dragOffset.x += pointF.x - TouchImageView.this.lastTouch.x;
                    TouchImageView.this.dragOffset.y += pointF.y - TouchImageView.this.lastTouch.y;
                    TouchImageView.this.lastTouch = new PointF(pointF.x, pointF.y);
                } else {
                    TouchImageView.this.lastTouch = new PointF(pointF.x, pointF.y);
                }
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    // Clearing lastTouch stops the next gesture from
                    // inheriting the old finger position.
                    case MotionEvent.ACTION_UP:
                        TouchImageView.this.lastTouch = null;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                }
                // Each event asks for a redraw, and onDraw rebuilds the frame. Returning true
                // consumes the event so the later moves of the gesture arrive here.
                TouchImageView.this.invalidate();
                return true;
            }
        });
    }

    /**
     * Decodes shape resource i, scales it to 370 pixels, and draws it rotated into a square of i2
     * × density pixels, with the canvas scaled by side / (density × 370). For example, density 2
     * and i2 100 give a 200-pixel square and a factor of 200/740. On out-of-memory or any other
     * exception it returns null, which callers must check.
     */
    public final Bitmap loadShape(int i, int i2) {
        float f = (float) i2;
        Bitmap bitmap = null;
        try {
            i2 = (int) (this.density * f);
            Bitmap decodeResource = BitmapFactory.decodeResource(this.context.getResources(), i);
            Bitmap bitmap2 = Bitmap.createBitmap(i2, i2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap2);
            canvas.save();
            f=(i2 / this.density) / 2.0f;
            canvas.rotate(rotationAngle,f ,f);
            float f2 = this.density * 370.0f;
            float f6=(float) i2;
            canvas.scale(f6 / f2, f6 / f2);
            canvas.drawBitmap(Bitmap.createScaledBitmap(decodeResource, 370, 370, true), 0.0f, 0.0f, null);
            canvas.restore();
            bitmap = bitmap2;
        } catch (OutOfMemoryError e222) {
            e222.printStackTrace();
        } catch (Exception e){

        }
        return bitmap;
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ShapeBlurActivity.original != null){
            try {
                if (useFirstBitmap) {
                    // Copying each frame keeps the shared photos unchanged while this frame's
                    // result is drawn on.
                    resultBitmap = ShapeBlurActivity.blurred.copy(Bitmap.Config.ARGB_8888, true);
                } else {
                    resultBitmap = ShapeBlurActivity.original.copy(Bitmap.Config.ARGB_8888, true);
                }
                resultCanvas.setBitmap(resultBitmap);
                // Sized to the image, not the view, so the shape is placed in image pixels.
                maskBitmap = Bitmap.createBitmap(ShapeBlurActivity.imageWidth, ShapeBlurActivity.imageHeight, Bitmap.Config.ALPHA_8);
                maskCanvas.setBitmap(maskBitmap);
            }catch(Exception nve){

            }
                drawMatrix = new Matrix();
                // Scales the shape, then rotates it about its own center at scale × size / 2.
                drawMatrix.setScale(this.scale, this.scale);
                drawMatrix.postRotate(rotationAngle, (scale * size) / 2.0f, (scale * size) / 2.0f);
                // Maps dragOffset from view to image coordinates as (view − translation) / scale,
                // then shifts by half the shape so it is centered there. For example, translation
                // 40, scale 0.5 and drag x 240 give image x 400; with scale 1 and size 200 the
                // left edge is 300.
                drawMatrix.postTranslate(((dragOffset.x - matrixValues[2]) / matrixValues[0]) - ((scale * size) / 2.0f), ((dragOffset.y - matrixValues[5]) / matrixValues[4]) - ((scale * size) / 2.0f));
                maskCanvas.drawBitmap(scaledBitmap, drawMatrix, null);
                // What the mask reveals on the photo copy depends on the paint set from outside
                // this class.
                resultCanvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
        if(ShapeBlurActivity.borderCheckBox.isChecked()) {
            try {
                // The shape is reloaded on every draw and drawn over this frame's result. A null
                // shape ends the frame before the result is drawn, so only the photo shows.
                shapeBitmap = loadShape(shapeResId, (int) (scale * size));
                if (shapeBitmap == null) {
                    return;
                }
                drawMatrix = new Matrix();
                // The border needs no rotation here because loadShape has already rotated it.
                drawMatrix.postTranslate(((dragOffset.x - matrixValues[2]) / matrixValues[0]) - ((scale * size) / 2.0f), ((dragOffset.y - matrixValues[5]) / matrixValues[4]) - ((scale * size) / 2.0f));
                resultCanvas.drawBitmap(shapeBitmap, drawMatrix, null);
            } catch (OutOfMemoryError oome){
                return;
            }
        }
          // Drawn over the photo through the same matrix; setting it as the image would ask for
          // another draw, and so on without end.
          if (resultBitmap!= null) {
              canvas.drawBitmap(resultBitmap, getImageMatrix(), null);
          }
        }
    }

    @Override
    protected void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        viewWidth = MeasureSpec.getSize(i);
        viewHeight = MeasureSpec.getSize(i2);
        // A refit happens only when the measured size changes and neither side is zero.
        if ((lastWidth != viewWidth || lastHeight != viewHeight) && viewWidth != 0 && viewHeight != 0) {
            lastHeight = viewHeight;
            lastWidth = viewWidth;
            if (zoom == 1.0f) {
                Drawable drawable = getDrawable();
                if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
                    // Measured again once an image is set, though the size stays the same.
                    lastWidth = 0;
                    return;
                }
                int intrinsicWidth = drawable.getIntrinsicWidth();
                int intrinsicHeight = drawable.getIntrinsicHeight();
                // Fit-center scale. For example, a 1080×1920 view and a 2000×3000 image give
                // min(0.54, 0.64) = 0.54, a 1080×1620 picture, left 0 and top 150.
                float min = Math.min(((float) viewWidth) / ((float) intrinsicWidth), ((float) viewHeight) / ((float) intrinsicHeight));
                this.baseMatrix.setScale(min, min);
                float top = (((float) viewHeight) - (((float) intrinsicHeight) * min)) / 2.0f;
                float left = (((float) viewWidth) - (((float) intrinsicWidth) * min)) / 2.0f;
                this.baseMatrix.postTranslate(left, top);
                // The size of the picture after scaling, because the margins are equal on both
                // sides.
                this.contentWidth = ((float) viewWidth) - 2.0f * left;
                this.contentHeight = ((float) viewHeight) - 2.0f * top;
                this.center = new PointF((float) (viewWidth / 2), (float) (viewHeight / 2));
                this.imageRect = new Rect((int) left, (int) top, (int) left + (int) this.contentWidth, (int) top + (int) this.contentHeight);
                setImageMatrix(this.baseMatrix);
            }
            this.baseMatrix.getValues(this.matrixValues);
            float f = this.matrixValues[2];
            float f2 = this.matrixValues[5];
            // With the centered fit above, the translation already lies inside its range, so no
            // shift is applied at zoom 1.
            float clampOffset = clampOffset(f, (float) viewWidth, this.contentWidth * this.zoom);
            float clampOffset2 = clampOffset(f2, (float) viewHeight, this.contentHeight * this.zoom);
            if (clampOffset != 0.0f || clampOffset2 != 0.0f) {
                this.baseMatrix.postTranslate(clampOffset, clampOffset2);
            }
            // Read again so that onDraw maps touches using the corrected translation.
            this.baseMatrix.getValues(this.matrixValues);
        }
    }

    @Override
    protected void onSizeChanged(int i, int i2, int i3, int i4) {

        super.onSizeChanged(i, i2, i3, i4);
    }
}
