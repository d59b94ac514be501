// Stand-in for PictureSelector 2.x (com.luck.picture.lib), written from the app's calls.
package com.luck.picture.lib.entity;

/**
 * A picked media file. The app only names the type (BaseActivity.openAlbum's unused list).
 */
public class LocalMedia {
}
