// Replacement for the TakePhoto library (org.devio.takephoto), written from the app's callers.
package org.devio.takephoto.model;

import java.io.Serializable;

/** One picked or taken image, as a file on this device. */
public class TImage implements Serializable {
    /**
     * Unlike TakePhoto's TImage, this stub keeps no compressed path.
     */
    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
