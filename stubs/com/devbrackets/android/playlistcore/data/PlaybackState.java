// Stand-in for the playlistcore library's PlaybackState, which is not served here.
package com.devbrackets.android.playlistcore.data;

public enum PlaybackState {
    PLAYING, PAUSED, STOPPED
}
