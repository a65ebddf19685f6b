package com.pb.spectrum.api.lifecycle;

/**
 * A part that is initialized once its context is up and deinitialized before it shuts down.
 */
public interface Lifecycle {

    void initialize();

    void deinitialize();
}
