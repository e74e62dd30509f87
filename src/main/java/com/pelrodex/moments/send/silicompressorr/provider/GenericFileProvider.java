/*
 * Subclasses the support-library FileProvider and adds no behaviour of its own.
 */
package com.pelrodex.moments.send.silicompressorr.provider;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
