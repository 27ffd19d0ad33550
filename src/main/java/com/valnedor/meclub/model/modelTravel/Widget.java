package com.valnedor.meclub.model.modelTravel;

import androidx.annotation.Keep;

/**
 * The "widget" key of the listing replies; nothing reads its contents.
 */
@Keep
public class Widget {
}
