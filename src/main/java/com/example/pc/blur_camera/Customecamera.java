package com.example.pc.blur_camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.blurcamera.blurpicmakerselfiacamera.R;
import com.example.pc.blur_camera.camerakit.BitmapCallback;
import com.example.pc.blur_camera.camerakit.BlurGridMesh;
import com.example.pc.blur_camera.camerakit.ConnectErrorDialog;
import com.example.pc.blur_camera.camerakit.Framebuffer;
import com.example.pc.blur_camera.camerakit.ShaderProgram;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Camera screen's view: draws the camera preview, or a loaded photo, fitted into the view through
 * a blur that grows away from a horizontal band (or a circle while SharedState.circleMode), with
 * saturation and contrast. A frame drawn while captureCallback is set is also rendered at the
 * output size and handed to it.
 */
public class Customecamera extends GLSurfaceView implements GLSurfaceView.Renderer,
        SurfaceTexture.OnFrameAvailableListener, ViewTreeObserver.OnPreDrawListener {
    /** Longest side of displayBitmap while limitSize is on. */
    public static int maxSize = 2048;
    /** One blur step at full blur, in -1..1 units of the image's height; 7 steps each way. */
    static final float BLUR_STEP = 0.009f;

    public Camera camera;
    /** Only ever counted up; openCamera takes it modulo the number of cameras. */
    public int cameraIndex;
    public Bitmap sourceBitmap;
    /** The photo shown, or null for the camera preview. */
    public volatile Bitmap displayBitmap;
    public boolean limitSize = true;
    public volatile float blurCenter;
    public volatile float blurRadius;
    public volatile float saturation;
    public volatile float contrast = 1.0f;
    /** Extra clockwise turn of the preview in degrees, added by the rotate buttons. */
    public volatile int rotation;
    /** Set on a touch: the next frame shows the overlay, which tints the sharp band. */
    public volatile boolean touchActive;
    public volatile boolean showOverlay;
    public volatile BitmapCallback captureCallback;
    // The image's rectangle in view pixels, and the bars in -1..1 over its height: the band's
    // centre, the half width where the blur starts, and the scale of the ramp (0.05 / barScale
    // long, then the blur is full).
    public int barLeft;
    public int barTop;
    public int barWidth;
    public int barHeight;
    public float barPosition;
    public float barSpacing;
    public float barScale = 0.1f;

    final Handler mainHandler = new Handler(Looper.getMainLooper());
    volatile int previewWidth;
    volatile int previewHeight;
    volatile int sensorOrientation;
    volatile boolean frontFacing;
    volatile SurfaceTexture surfaceTexture;
    ShaderProgram previewProgram;
    ShaderProgram bitmapProgram;
    ShaderProgram finishProgram;
    BlurGridMesh mesh;
    Framebuffer blurBuffer;
    Framebuffer captureBuffer;
    int previewTexture;
    int bitmapTexture;
    Bitmap uploadedBitmap;
    int surfaceWidth;
    int surfaceHeight;
    final float[] textureMatrix = new float[16];

    public Customecamera(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setRenderer(this);
        // Frames are drawn when the preview delivers one or a setting changes.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    /**
     * Opens camera cameraIndex modulo their number; a failure (or no camera at all) posts
     * ConnectErrorDialog on the UI thread.
     */
    public void openCamera() {
        try {
            // With no camera the modulo throws ArithmeticException, a RuntimeException, so that
            // case also ends in the dialog below.
            int index = cameraIndex % Camera.getNumberOfCameras();
            camera = Camera.open(index);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(index, info);
            sensorOrientation = info.orientation;
            frontFacing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            // the largest preview up to 1920 wide, since the preview frame is what gets saved
            Camera.Parameters parameters = camera.getParameters();
            // The search starts from the current size, so that size stays when no listed size is
            // both larger and at most 1920 wide.
            Camera.Size best = parameters.getPreviewSize();
            if (parameters.getSupportedPreviewSizes() != null) {
                for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                    // For example, 1920x1080 beats 1280x720, and 2560x1440 is skipped for its
                    // width.
                    if (size.width <= 1920 && size.width * size.height > best.width * best.height) {
                        best = size;
                    }
                }
            }
            parameters.setPreviewSize(best.width, best.height);
            camera.setParameters(parameters);
            previewWidth = best.width;
            previewHeight = best.height;
            // This does nothing until the GL side has made surfaceTexture; onSurfaceCreated posts
            // it again then.
            attachPreview();
        } catch (RuntimeException e) {
            // Leaves camera null, so a later startCamera tries again.
            closeCamera();
            mainHandler.post(new ConnectErrorDialog(this, e));
        }
    }

    public void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Opens the camera unless one is open. */
    public void startCamera() {
        if (camera == null) {
            openCamera();
        }
        requestRender();
    }

    /** Lets the camera go while the screen is away or a photo is picked. */
    public void stopCamera() {
        closeCamera();
    }

    public void restartCamera() {
        closeCamera();
        openCamera();
    }

    /** Starts the preview into the GL texture once both the camera and the texture exist. */
    void attachPreview() {
        // The fields are read once, so the check and the calls use the same objects.
        Camera current = camera;
        SurfaceTexture texture = surfaceTexture;
        if (current == null || texture == null) {
            return;
        }
        try {
            // Stopping first lets a texture from a new GL context replace the old one on a running
            // camera.
            current.stopPreview();
            current.setPreviewTexture(texture);
            current.startPreview();
        } catch (IOException | RuntimeException e) {
            closeCamera();
            mainHandler.post(new ConnectErrorDialog(this, e));
        }
    }

    /**
     * Shows a photo instead of the preview; with limitSize on, displayBitmap is it scaled so that
     * neither side passes maxSize. Null returns to the camera.
     */
    public void setBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        if (bitmap == null) {
            displayBitmap = null;
            startCamera();
            return;
        }
        closeCamera();
        // For example, 4000x3000 with maxSize 2048 gives 0.512, so the photo is shown at
        // 2048x1536.
        float scale = limitSize ? Math.min(1.0f, (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight())) : 1.0f;
        // Math.max(1, ...) keeps a very thin photo's short side from rounding to 0 px.
        displayBitmap = scale < 1.0f ? Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true) : bitmap;
        requestRender();
    }

    public void loadFromUri(Uri uri) throws IOException {
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            // The stream is closed even when decoding throws.
            in.close();
        }
        if (bitmap == null) {
            throw new IOException("Not an image: " + uri);
        }
        setBitmap(bitmap);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        requestRender();
    }

    /**
     * Keeps the bars in step with the settings before Overheadingview draws them, and redraws a
     * still photo with whatever the screen changed (the preview draws every frame anyway).
     */
    @Override
    public boolean onPreDraw() {
        // The preview already redraws on every frame, so only a still photo needs this.
        if (displayBitmap != null) {
            requestRender();
        }
        int[] size = imageSize();
        int[] rect = fitRect(size[0], size[1], getWidth(), getHeight());
        barLeft = rect[0];
        barTop = rect[1];
        barWidth = rect[2];
        barHeight = rect[3];
        barPosition = blurCenter;
        barSpacing = blurRadius;
        return true;
    }

    /** Width and height of the image as shown: the photo, or the preview after its turn. */
    int[] imageSize() {
        Bitmap bitmap = displayBitmap;
        if (bitmap != null) {
            return new int[]{bitmap.getWidth(), bitmap.getHeight()};
        }
        // The value 1 stands in until a preview size is known, so fitRect never divides by zero.
        int width = Math.max(1, previewWidth);
        int height = Math.max(1, previewHeight);
        // A quarter turn swaps the sides: a 1920x1080 preview at angle 90 is shown as 1080x1920.
        return previewAngle() % 180 == 0 ? new int[]{width, height} : new int[]{height, width};
    }

    int previewAngle() {
        // For example, sensor 270 plus rotation 180 gives 450 % 360 = 90.
        return (sensorOrientation + rotation) % 360;
    }

    /** The image fitted and centred in the view: left, top, width, height. */
    static int[] fitRect(int imageWidth, int imageHeight, int viewWidth, int viewHeight) {
        // For example, 1080x1920 in a 1080x2000 view gives scale 1 and the rect 0, 40, 1080, 1920.
        float scale = Math.min((float) viewWidth / imageWidth, (float) viewHeight / imageHeight);
        int width = Math.round(imageWidth * scale);
        int height = Math.round(imageHeight * scale);
        return new int[]{(viewWidth - width) / 2, (viewHeight - height) / 2, width, height};
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Context context = getContext();
        previewProgram = new ShaderProgram(context, R.raw.tiltshift_vertex, R.raw.tiltshift_preview);
        bitmapProgram = new ShaderProgram(context, R.raw.tiltshift_vertex, R.raw.tiltshift_bitmap);
        finishProgram = new ShaderProgram(context, R.raw.tiltshift_vertex, R.raw.tiltshift_finish);
        mesh = new BlurGridMesh();
        GLES20.glGenBuffers(1, mesh.vboHandles, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mesh.vboHandles[0]);
        // The size is in bytes, at four bytes per float.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, mesh.vertices.capacity() * 4, mesh.vertices, GLES20.GL_STATIC_DRAW);
        blurBuffer = new Framebuffer();
        captureBuffer = new Framebuffer();
        int[] textures = new int[2];
        GLES20.glGenTextures(2, textures, 0);
        previewTexture = textures[0];
        bitmapTexture = textures[1];
        // The textures of the old context are gone, so the next photo is uploaded again.
        uploadedBitmap = null;
        // a new context needs a new texture for the preview
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        surfaceTexture = new SurfaceTexture(previewTexture);
        surfaceTexture.setOnFrameAvailableListener(this);
        // attachPreview is posted to the main thread, where the camera is opened and closed.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                attachPreview();
            }
        });
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (touchActive) {
            showOverlay = true;
            touchActive = false;
        }
        Bitmap bitmap = displayBitmap;
        ShaderProgram source;
        int target;
        int texture;
        // texture coordinate of the image's -1..1 position, as two affine rows
        float[] uv;
        int[] size;
        if (bitmap != null) {
            // A photo is uploaded only when it changes, not on every frame.
            if (bitmap != uploadedBitmap) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bitmapTexture);
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
                uploadedBitmap = bitmap;
            }
            size = new int[]{bitmap.getWidth(), bitmap.getHeight()};
            // the bitmap's first row is at t = 0
            uv = new float[]{0.5f, 0.0f, 0.5f, 0.0f, -0.5f, 0.5f};
            source = bitmapProgram;
            target = GLES20.GL_TEXTURE_2D;
            texture = bitmapTexture;
        } else {
            // The screen is cleared before the early return, so it shows black until a preview
            // frame can be drawn.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            if (camera == null || surfaceTexture == null) {
                return;
            }
            // updateTexImage must run on the GL thread. It latches the newest preview frame into
            // previewTexture.
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(textureMatrix);
            size = imageSize();
            uv = previewMapping();
            source = previewProgram;
            target = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
            texture = previewTexture;
        }
        int[] rect = fitRect(size[0], size[1], surfaceWidth, surfaceHeight);
        BitmapCallback callback = captureCallback;
        if (callback != null) {
            // The field is cleared before drawing, so each callback gets exactly one frame. A
            // callback set while this frame draws waits for the next one.
            captureCallback = null;
            // The output is the image turned a quarter counter-clockwise (BitmapSaver turns it
            // back), drawn upside down so that glReadPixels gives its top row first.
            int outWidth = size[1];
            int outHeight = size[0];
            // The capture blurs at the image's own size, not the screen's.
            drawPasses(source, target, texture, uv, size, rect, size[0], size[1], false);
            captureBuffer.setSize(outWidth, outHeight);
            drawFinish(rect, 0.0f, -1.0f, -1.0f, 0.0f, 0.0f);
            // Four bytes per RGBA pixel: a 1080x1920 output takes 8,294,400 bytes.
            ByteBuffer pixels = ByteBuffer.allocateDirect(outWidth * outHeight * 4).order(ByteOrder.nativeOrder());
            GLES20.glReadPixels(0, 0, outWidth, outHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
            // copyPixelsFromBuffer reads from the buffer's position.
            pixels.rewind();
            result.copyPixelsFromBuffer(pixels);
            callback.onBitmapReady(result);
        }
        // The screen pass comes last, so a capture never leaves its framebuffer bound for the
        // visible frame.
        drawPasses(source, target, texture, uv, size, rect, rect[2], rect[3], true);
    }

    /**
     * The first pass blurs the image across into blurBuffer at width x height; on screen the
     * second pass follows into the image's rectangle.
     */
    void drawPasses(ShaderProgram source, int target, int texture, float[] uv, int[] size, int[] rect, int width, int height, boolean toScreen) {
        // Math.max(1, ...) covers a zero-sized surface or rect before onSurfaceChanged.
        blurBuffer.setSize(Math.max(1, width), Math.max(1, height));
        GLES20.glUseProgram(source.program);
        source.bindTextureTarget("tex", texture, target);
        source.setVec3("uvX", uv[0], uv[1], uv[2]);
        source.setVec3("uvY", uv[3], uv[4], uv[5]);
        // one step across is BLUR_STEP of the height, in -1..1 units of the width
        float step = BLUR_STEP * size[1] / size[0];
        // The step is scaled by each row's x factor, so it runs across the image whatever turn the
        // texture has.
        GLES20.glUniform2f(source.uniformLocation("texStep"), uv[0] * step, uv[3] * step);
        setCommon(source, rect, 1.0f, 0.0f, 0.0f, 1.0f);
        drawMesh();
        if (toScreen) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // GL counts rows from the bottom
            GLES20.glViewport(rect[0], surfaceHeight - rect[1] - rect[3], rect[2], rect[3]);
            drawFinish(rect, 1.0f, 0.0f, 0.0f, 1.0f, showOverlay ? 0.25f : 0.0f);
        }
    }

    /** Second pass from blurBuffer into the bound target: blur down, saturation, contrast. */
    void drawFinish(int[] rect, float a, float b, float c, float d, float highlight) {
        GLES20.glUseProgram(finishProgram.program);
        finishProgram.bindTexture("tex", blurBuffer.textureIds[0]);
        finishProgram.setVec3("uvX", 0.5, 0.0, 0.5);
        finishProgram.setVec3("uvY", 0.0, 0.5, 0.5);
        // blurBuffer's 0..1 coordinates span -1..1, so a step of the height is halved.
        GLES20.glUniform2f(finishProgram.uniformLocation("texStep"), 0.0f, 0.5f * BLUR_STEP);
        finishProgram.setFloat("saturation", saturation);
        finishProgram.setFloat("contrast", contrast);
        finishProgram.setFloat("highlight", highlight);
        setCommon(finishProgram, rect, a, b, c, d);
        drawMesh();
    }

    void setCommon(ShaderProgram program, int[] rect, float a, float b, float c, float d) {
        program.setVec4("outMap", a, b, c, d);
        // With the default barScale of 0.1 this passes 2, which matches a ramp 0.5 long.
        program.setVec4("band", blurCenter, blurRadius, barScale / 0.05f, SharedState.circleMode ? 1.0 : 0.0);
        program.setVec4("rect", rect[0], rect[1], rect[2], rect[3]);
        GLES20.glUniform2f(program.uniformLocation("viewSize"), SharedState.screenWidth, SharedState.screenHeight);
    }

    void drawMesh() {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mesh.vboHandles[0]);
        GLES20.glEnableVertexAttribArray(0);
        // two floats per vertex
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, 0);
        mesh.drawGrid();
    }

    /**
     * The preview's texture coordinate of the image's -1..1 position: mirrored for a front
     * camera, turned back by the preview's angle, then through the SurfaceTexture's matrix.
     */
    float[] previewMapping() {
        double angle = Math.toRadians(previewAngle());
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float mirror = frontFacing ? -1.0f : 1.0f;
        // At angle 0 on a back camera this is s = 0.5x + 0.5 and t = 0.5y + 0.5 before the matrix.
        float[] s = {0.5f * cos * mirror, -0.5f * sin, 0.5f};
        float[] t = {0.5f * sin * mirror, 0.5f * cos, 0.5f};
        float[] m = textureMatrix;
        // Only the first two rows of the column-major matrix are needed; m[12] and m[13] are its
        // translation.
        return new float[]{
                m[0] * s[0] + m[4] * t[0], m[0] * s[1] + m[4] * t[1], m[0] * s[2] + m[4] * t[2] + m[12],
                m[1] * s[0] + m[5] * t[0], m[1] * s[1] + m[5] * t[1], m[1] * s[2] + m[5] * t[2] + m[13]};
    }
}
