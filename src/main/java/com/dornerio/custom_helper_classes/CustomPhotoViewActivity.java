package com.dornerio.custom_helper_classes;

/**
 * Full-screen photos: "PHOTO_VIEW" (list of VendorImageModel) from index "PHOTO_VIEW_POSTION".
 */
public class CustomPhotoViewActivity extends EComBaseActivity {
}
