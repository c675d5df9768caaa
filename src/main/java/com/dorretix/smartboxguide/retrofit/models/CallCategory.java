package com.dorretix.smartboxguide.retrofit.models;

/**
 * Entry of the "call_categories" list in CheckGuideResponse and DistributorInfoResponse. No code
 * reads anything from an entry, so no keys are mapped; Gson skips the unknown ones.
 */
public class CallCategory {
}
