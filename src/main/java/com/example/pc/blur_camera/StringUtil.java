package com.example.pc.blur_camera;

final class StringUtil {

    // Builds the text but discards the result
    public static void append2(String str) {
        new StringBuilder().append(str);
    }
}
