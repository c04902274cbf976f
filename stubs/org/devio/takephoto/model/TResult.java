// Replacement for the TakePhoto library (org.devio.takephoto), written from the app's callers.
package org.devio.takephoto.model;

import java.util.ArrayList;

/** The images one pick or capture gave back. */
public class TResult {
    /**
     * Unlike TakePhoto's TResult, this stub has no single-image getImage.
     */
    private final ArrayList<TImage> images;

    public TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public ArrayList<TImage> getImages() {
        return images;
    }
}
