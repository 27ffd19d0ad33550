package com.valnedor.meclub.utils;

/**
 * <H3>ApiCallBack</H3>
 * <P>
 * define callback interface for api process.
 * </P>
 */
public interface ApiCallBack<T> {
        /**
         * Called with the parsed result; despite the parameter name, T may be any type.
         */
        void onSucceed(T arrayList);
        /**
         * Receives a message string instead of an exception, so callers see only the text.
         */
        void onFailure(String message);
}
