package com.g1.dcg.server.security.web.token;

/**
 * What a token listing tells of one token: its name, the login of its user, and its creation and
 * expiry times in milliseconds since the epoch.
 */
public class TokenMetadata {

	private final String name;
	private final String userLogin;
	private final long creationTime;
	private final long expirationTime;

	public TokenMetadata(String name, String userLogin, long creationTime, long expirationTime) {
		this.name = name;
		this.userLogin = userLogin;
		this.creationTime = creationTime;
		this.expirationTime = expirationTime;
	}

	public String getName() {
		return name;
	}

	public String getUserLogin() {
		return userLogin;
	}

	public long getCreationTime() {
		return creationTime;
	}

	public long getExpirationTime() {
		return expirationTime;
	}
}
