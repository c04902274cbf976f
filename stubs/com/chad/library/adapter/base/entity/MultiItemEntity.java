// Stand-in for BRVAH's MultiItemEntity (minimal copy so bean.FindThread compiles; the stubs helper owns the real one).
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
