// Stand-in for the denzcoskun image slider library (not served by any registry here):
// how a slide's image is scaled into the slider.
package com.denzcoskun.imageslider.constants;

public enum ScaleTypes {
    FIT,
    CENTER_CROP
}
