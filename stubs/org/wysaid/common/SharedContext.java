// Stand-in for the image-filter engine's off-screen GL context (android-gpuimage-plus, not served):
// the stand-in handler needs no GL, so there is no context to make current or to free.
package org.wysaid.common;

public class SharedContext {

    public static SharedContext create() {
        return new SharedContext();
    }

    public void makeCurrent() {
    }

    public void release() {
    }
}
