/*
 * Declares the operations on tokens, each identified by its string: checking that one exists,
 * creating one for a user profile, invalidating, expiring, listing metadata, and fetching a system
 * token.
 */
package com.g1.dcg.server.security.web.token;

import java.util.List;

import org.pac4j.core.profile.UserProfile;

public interface TokenService {

	boolean isExistingToken(String token);

	String createToken(UserProfile userProfile, String tokenName, long duration);

	void invalidateToken(String token);

	void expireToken(String token);

	List<TokenMetadata> listTokens();

	List<TokenMetadata> listTokens(String userLogin);

	String getSystemToken();

}
