package com.dorretix.smartboxguide.retrofit.models;

/**
 * Entry of the "threads" list in ThreadsResponse. No code reads anything from an entry, so no
 * keys are mapped; Gson skips the unknown ones.
 */
public class ThreadModel {
}
