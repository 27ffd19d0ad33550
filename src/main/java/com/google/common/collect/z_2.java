/*
 * Declares a TransformedIterator over map entries, built on a null source iterator, whose
 * transform throws AbstractMethodError whenever it is called.
 */
package com.google.common.collect;

import java.util.Map;

class z_2 extends TransformedIterator<Map.Entry<Object, Object>, Object> {
    protected z_2() {
        super(null);
    }

    protected Object transform(Map.Entry<Object, Object> entry) {
        throw new AbstractMethodError();
    }
}
