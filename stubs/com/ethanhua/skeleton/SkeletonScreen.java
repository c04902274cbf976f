// Replacement for the Skeleton library (com.ethanhua.skeleton), written from the app's callers.
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}
