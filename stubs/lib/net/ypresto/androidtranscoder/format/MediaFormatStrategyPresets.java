/*
 * Stand-in for the video transcoder library (net.ypresto.androidtranscoder), which no registry
 * here serves: the preset output formats.
 */
package net.ypresto.androidtranscoder.format;

public class MediaFormatStrategyPresets {

    /** 960x540 export; the copy that stands in for transcoding does not resize. */
    public static MediaFormatStrategy createExportPreset960x540Strategy() {
        return new MediaFormatStrategy() {
        };
    }
}
