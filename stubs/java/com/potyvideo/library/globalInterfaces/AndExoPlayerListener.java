// Stand-in for the AndExoPlayer library, which no registry here serves: the members that the app calls.
package com.potyvideo.library.globalInterfaces;

/**
 * The player's states and errors; each has an empty default, so a listener overrides what it needs.
 */
public interface AndExoPlayerListener {
    default void onExoIdle() {
    }

    default void onExoPlayerStart() {
    }

    default void onExoReady() {
    }

    default void onExoBuffering() {
    }

    default void onExoPlayerLoading() {
    }

    default void onExoPlayerError(String errorMessage) {
    }

    default void onExoPlayerFinished() {
    }

    default void onExoEnded() {
    }
}
