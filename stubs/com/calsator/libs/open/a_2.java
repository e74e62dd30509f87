/* Stand-in for the calsator ad SDK under its shrunk name (the callers write it so): an ad size, joined to the tree's AdSize2. */
package com.calsator.libs.open;

public class a_2 {
    final AdSize2 size;

    a_2(AdSize2 size) {
        this.size = size;
    }

    /** The builder (AdSize2.AdSizeBuilder). */
    public static class a_3 {
        private final AdSize2.AdSizeBuilder builder = new AdSize2.AdSizeBuilder();

        public a_3 a(int width, int height) {
            builder.setSize(width, height);
            return this;
        }

        public a_2 a() {
            return new a_2(builder.build());
        }
    }
}
