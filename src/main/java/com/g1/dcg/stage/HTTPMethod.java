package com.g1.dcg.stage;

/**
 * The HTTP methods a REST resource answers.
 */
public enum HTTPMethod {
	GET, POST, PUT, DELETE
}
