/*
 * Single callback through which a picked media source is reported as an int code.
 */
package com.surveymonkey.surveymonkeyandroidsdk.listener;

/**
 * Told which media source the member picked in MediaSourceDialogFragment: 1 = camera, 2 = phone
 * storage.
 */
public interface MediaSelectionListener {
    void onMediaOptionSelected(int option);
}
