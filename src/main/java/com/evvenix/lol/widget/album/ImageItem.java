/*
 * A serializable holder for one image's id, thumbnail path and full path, plus a selection flag
 * that starts false.
 */
package com.evvenix.lol.widget.album;

import java.io.Serializable;

public class ImageItem implements Serializable
{

    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    public boolean isSelected = false;

}
