/*
 * Holds an ad's width, height and x/y position. The nested builder collects the four ints through
 * chained setters, and build copies them into a new instance that exposes them through getters
 * only.
 */
package com.calsator.libs.open;

public class AdSize2 {
    private int width;
    private int height;
    private int x;
    private int y;

    public int getY() {
        return y;
    }

    public int getX() {
        return x;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public static class AdSizeBuilder {

        private int width;
        private int height;
        private int x;
        private int y;

        public AdSizeBuilder setSize(int width,int height){
            this.width = width;
            this.height = height;
            return this;
        }

        public AdSizeBuilder setPosition(int x,int y){
            this.x = x;
            this.y = y;
            return this;
        }

        /**
         * Any value never set stays 0, so a builder that only called setSize yields position 0,0.
         */
        public AdSize2 build(){
            AdSize2 adSize2 =new AdSize2();
            adSize2.width =this.width;
            adSize2.height =this.height;
            adSize2.x =this.x;
            adSize2.y =this.y;
            return adSize2;
        }

    }
}
