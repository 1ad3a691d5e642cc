// Shared vertex shader of the tilt-shift passes. BlurGridMesh spans -1..1 over the image's
// rectangle (y up); its texture coordinate follows from two affine rows set by Customecamera.
attribute vec2 pos;
uniform vec3 uvX;
uniform vec3 uvY;
// 2x2 turn of the output (x, y, z, w = row 1 then row 2): identity on screen, a quarter turn with
// a flip when capturing, so glReadPixels gives the rows top first.
uniform vec4 outMap;
varying vec2 texCoord;
varying vec2 imagePos;

void main() {
    vec3 p = vec3(pos, 1.0);
    texCoord = vec2(dot(uvX, p), dot(uvY, p));
    imagePos = pos;
    gl_Position = vec4(pos.x * outMap.x + pos.y * outMap.y, pos.x * outMap.z + pos.y * outMap.w, 0.0, 1.0);
}
