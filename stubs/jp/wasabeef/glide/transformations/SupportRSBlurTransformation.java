/* Stand-in for glide-transformations (no usable version served here), written for Glide 4.9.0: the RenderScript blur
   with its default strength (radius 25), blurred here as BlurTransformation does. */
package jp.wasabeef.glide.transformations;

public class SupportRSBlurTransformation extends BlurTransformation {
    public SupportRSBlurTransformation() {
        super(25);
    }
}
