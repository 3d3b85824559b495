// Stand-in for Google's native-ads template sample (nativetemplates, a plain stand-in): the styles a
// TemplateView draws a native ad with; none are set by the app.
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
