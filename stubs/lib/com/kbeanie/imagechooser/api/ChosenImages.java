/*
 * Stand-in for the image/video chooser library (com.kbeanie.imagechooser.api), which no registry
 * here serves: several chosen images (this stand-in hands over one image at a time).
 */
package com.kbeanie.imagechooser.api;

public class ChosenImages {
}
