/*
 * Stand-in for the image/video chooser library (com.kbeanie.imagechooser.api), which no registry
 * here serves: several chosen videos (this stand-in hands over one video at a time).
 */
package com.kbeanie.imagechooser.api;

public class ChosenVideos {
}
