/*
 * Single-method callback that Web invokes on the main thread when done.
 */
package com.solrarex.wixio.utils;

/**
 * Callback of a finished Web request; the caller reads the reply from its Web's server_response.
 */
public interface AsyncResponse {
    void processFinish();
}
