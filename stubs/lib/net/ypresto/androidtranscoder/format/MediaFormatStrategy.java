/*
 * Stand-in for the video transcoder library (net.ypresto.androidtranscoder), which no registry
 * here serves: the output format a transcode aims at. The copy
 * that stands in for transcoding keeps the video as it is, so the strategy only names its target.
 */
package net.ypresto.androidtranscoder.format;

public interface MediaFormatStrategy {
}
