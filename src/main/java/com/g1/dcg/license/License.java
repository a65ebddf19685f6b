package com.g1.dcg.license;

/**
 * A license that features are checked against.
 */
public class License {
}
