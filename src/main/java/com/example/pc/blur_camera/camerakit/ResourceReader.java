package com.example.pc.blur_camera.camerakit;

import android.content.Context;

import java.util.Scanner;

public final class ResourceReader
{

    public static String readRawText(Context context, int i)
    {
        // The \A delimiter makes the whole stream a single token; closing the scanner closes the
        // stream.
        try (Scanner scanner = (new Scanner(context.getResources().openRawResource(i))).useDelimiter("\\A"))
        {
            // An empty resource returns an empty string.
            if (scanner.hasNext())
                return scanner.next();
            else
                return "";
        }
    }
}
