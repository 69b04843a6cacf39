// Draws a panel's bitmap as a textured quad: position in clip space, texture coordinate passed on.
attribute vec4 aPosition;
attribute vec2 aTexCoord;
uniform mat4 uMatrix;
varying vec2 vTexCoord;

void main()
{
    vTexCoord = aTexCoord;
    gl_Position = uMatrix * aPosition;
}
