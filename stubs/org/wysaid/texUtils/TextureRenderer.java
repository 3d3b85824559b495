// Stand-in for the image-filter engine's texture renderer (android-gpuimage-plus, not served): only
// its Viewport, the rectangle a view draws its image into.
package org.wysaid.texUtils;

public class TextureRenderer {

    public static class Viewport {
        public int x;
        public int y;
        public int width;
        public int height;
    }
}
