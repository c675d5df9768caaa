/*
 * Stand-in for the YouTube Android Player API's initialization result, not the library itself:
 * the stand-in player never fails to initialize, so no result is ever made.
 */
package com.google.android.youtube.player;

/**
 * An empty class in this stub. In the YouTube Player API it is an enum of initialization results.
 */
public final class YouTubeInitializationResult {
}
