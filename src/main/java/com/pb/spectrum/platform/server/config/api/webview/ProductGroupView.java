package com.pb.spectrum.platform.server.config.api.webview;

/**
 * The web views of one product group.
 */
public class ProductGroupView {
}
