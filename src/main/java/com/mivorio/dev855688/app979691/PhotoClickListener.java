/*
 * Callback that receives the adapter position of a tapped photo.
 */
package com.mivorio.dev855688.app979691;

public interface PhotoClickListener {
    void onPhotoClick(int position);
}
