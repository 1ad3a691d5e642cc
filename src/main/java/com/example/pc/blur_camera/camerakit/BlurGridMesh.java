/*
 * Fills a direct float buffer with nine horizontal segments and draws them as a single triangle
 * strip. Each segment runs in clip space from x = -1 to x = 1, and the rows step from y = -1 up to
 * y = 1 in quarter steps. drawGrid binds no buffer or attribute itself, and vboHandles is only
 * allocated here.
 */
package com.example.pc.blur_camera.camerakit;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class BlurGridMesh
{

    public BlurGridMesh()
    {
        // Nine segments times four floats times four bytes gives 144 bytes, which holds two x,y
        // vertices per segment.
        vertices = ByteBuffer.allocateDirect(segmentCount * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vboHandles = new int[1];
        for (int i = 0; i < segmentCount; i++)
        {
            // For i = 0 the row sits at y = -1, for i = 4 at y = 0 and for i = 8 at y = 1.
            float f = 1.0F * (-4 + i) / 4F;
            vertices.put(-1F);
            vertices.put(f);
            vertices.put(1.0F);
            vertices.put(f);
        }

        ((Buffer) vertices).position(0);
    }

    public final void drawGrid()
    {
        // A triangle strip over 2 vertices per segment, 18 in all.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, segmentCount * 2);
    }

    int segmentCount;
    public FloatBuffer vertices;
    public int vboHandles[];

    {
        segmentCount = 9;
    }
}
