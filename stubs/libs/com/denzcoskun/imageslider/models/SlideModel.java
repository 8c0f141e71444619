// Stand-in for the denzcoskun image slider library (not served by any registry here):
// one slide, an image URL or a drawable resource id, with its scale type.
package com.denzcoskun.imageslider.models;

import com.denzcoskun.imageslider.constants.ScaleTypes;

public class SlideModel {
    private final String imageUrl;
    private final Integer imagePath;
    private final ScaleTypes scaleType;

    public SlideModel(String imageUrl, ScaleTypes scaleType) {
        this.imageUrl = imageUrl;
        this.imagePath = null;
        this.scaleType = scaleType;
    }

    public SlideModel(int imagePath, ScaleTypes scaleType) {
        this.imageUrl = null;
        this.imagePath = imagePath;
        this.scaleType = scaleType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getImagePath() {
        return imagePath;
    }

    public ScaleTypes getScaleType() {
        return scaleType;
    }
}
