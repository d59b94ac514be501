// Stand-in for BRVAH 2.x (com.chad.library.adapter.base), written from the app's calls.
package com.chad.library.adapter.base.entity;

/**
 * An item that tells a multi-type adapter which of its registered layouts it uses.
 */
public interface MultiItemEntity {
    int getItemType();
}
