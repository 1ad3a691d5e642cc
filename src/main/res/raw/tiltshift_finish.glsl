// Second pass over the first one's Framebuffer: the vertical blur, then saturation and contrast.
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif
uniform sampler2D tex;
// One blur step in texture units at full blur, along this pass's direction.
uniform vec2 texStep;
// band: centre and half width of the sharp band (-1..1, top to bottom), slope of the ramp, and
// 1.0 when the band is a circle around the view's centre.
uniform vec4 band;
// rect: the image's left, top, width and height in view pixels; viewSize: the screen's size.
uniform vec4 rect;
uniform vec2 viewSize;
varying vec2 texCoord;
varying vec2 imagePos;

// 0 inside the band, growing to 1 where the ramp ends.
float blurAmount() {
    float y = -imagePos.y;
    if (band.w > 0.5) {
        vec2 px = vec2(rect.x + (0.5 + 0.5 * imagePos.x) * rect.z, rect.y + (0.5 - 0.5 * imagePos.y) * rect.w);
        y = ((length(px - 0.5 * viewSize) - rect.y) / rect.w - 0.5) * 2.0;
    }
    return clamp((abs(y - band.x) - band.y) * band.z, 0.0, 1.0);
}

// 15 taps with Gaussian weights, spaced by the blur amount.
vec4 blurred() {
    vec2 stepUv = texStep * blurAmount();
    vec4 sum = vec4(0.0);
    float total = 0.0;
    for (int i = -7; i <= 7; i++) {
        float w = exp(-float(i * i) / 18.0);
        sum += w * texture2D(tex, texCoord + float(i) * stepUv);
        total += w;
    }
    return sum / total;
}
// Saturation added to the colours (0 leaves them) and contrast around mid grey (1 leaves them).
uniform float saturation;
uniform float contrast;
// Above 0 while the overlay shows: the sharp band is tinted by that much.
uniform float highlight;

void main() {
    vec3 c = blurred().rgb;
    float grey = dot(c, vec3(0.299, 0.587, 0.114));
    c = mix(vec3(grey), c, 1.0 + saturation);
    c = (c - 0.5) * contrast + 0.5;
    c = mix(c, vec3(1.0, 0.8, 0.2), highlight * (1.0 - blurAmount()));
    gl_FragColor = vec4(clamp(c, 0.0, 1.0), 1.0);
}
