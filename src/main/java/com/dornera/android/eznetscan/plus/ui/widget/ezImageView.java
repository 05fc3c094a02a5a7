package com.dornera.android.eznetscan.plus.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image buttons of the device and history cards.
 */
public class ezImageView extends ImageView {

    public ezImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
