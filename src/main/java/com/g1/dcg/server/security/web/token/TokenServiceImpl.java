/*
 * Issues, checks and revokes random bearer tokens. They are kept in a concurrent map from the
 * token string to its metadata, roles and a per-token session id. Entries are purged only when a
 * token is created; lookups treat an entry as live only while its expiry is still ahead. validate,
 * the pac4j authenticator, turns a live token into a profile and throws for any other token. The
 * cached system token is reissued once it is no longer live.
 */
package com.g1.dcg.server.security.web.token;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.pac4j.core.context.CallContext;
import org.pac4j.core.credentials.Credentials;
import org.pac4j.core.credentials.TokenCredentials;
import org.pac4j.core.credentials.authenticator.Authenticator;
import org.pac4j.core.exception.CredentialsException;
import org.pac4j.core.profile.CommonProfile;
import org.pac4j.core.profile.UserProfile;

/**
 * Tokens kept in memory; durations are in milliseconds. As the pac4j token authenticator it accepts
 * a live token and gives the credentials a profile of the token's user with its roles, the token
 * ("spectrum.token") and the token's session identifier ("nonce").
 */
public class TokenServiceImpl implements TokenService, Authenticator {

	private static final String SYSTEM_USERNAME = "system";
	private static final long SYSTEM_TOKEN_DURATION = 60 * 60 * 1000L;

	private final SecureRandom random = new SecureRandom();
	private final Map<String, Token> tokens = new ConcurrentHashMap<>();
	private String systemToken;

	/**
	 * Immutable, so expireToken replaces the record rather than changing it.
	 */
	private record Token(TokenMetadata metadata, Set<String> roles, String sessionId) {
	}

	@Override
	public boolean isExistingToken(String token) {
		return liveToken(token) != null;
	}

	@Override
	public String createToken(UserProfile userProfile, String tokenName, long duration) {
		long now = System.currentTimeMillis();
		// Expired entries stay in the map between creations and are filtered out by liveToken and
		// listTokens.
		tokens.values().removeIf(t -> t.metadata().getExpirationTime() <= now);
		// 32 random bytes in URL-safe Base64 without padding give a 43-character token.
		byte[] bytes = new byte[32];
		random.nextBytes(bytes);
		String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
		// A zero or negative duration gives a token that is never live, because liveness needs the
		// expiry strictly after the current time.
		TokenMetadata metadata = new TokenMetadata(tokenName, userProfile.getId(), now, now + duration);
		// The roles are copied at creation, so later changes to the profile's roles do not reach
		// the token.
		tokens.put(token, new Token(metadata, Set.copyOf(userProfile.getRoles()), UUID.randomUUID().toString()));
		return token;
	}

	@Override
	public void invalidateToken(String token) {
		tokens.remove(token);
	}

	@Override
	public void expireToken(String token) {
		// An unknown token is left alone. Setting the expiry to now ends the token at once but
		// keeps it in the map until the next purge.
		tokens.computeIfPresent(token, (key, t) -> new Token(new TokenMetadata(t.metadata().getName(),
				t.metadata().getUserLogin(), t.metadata().getCreationTime(), System.currentTimeMillis()),
				t.roles(), t.sessionId()));
	}

	@Override
	public List<TokenMetadata> listTokens() {
		return listTokens(null);
	}

	/** A null login lists the live tokens of every user. */
	@Override
	public List<TokenMetadata> listTokens(String userLogin) {
		long now = System.currentTimeMillis();
		return tokens.values().stream().map(Token::metadata)
				.filter(m -> m.getExpirationTime() > now && (userLogin == null || userLogin.equals(m.getUserLogin())))
				.collect(Collectors.toList());
	}

	/** Hands out the same token of the system user while it lives, then a new one. */
	@Override
	public synchronized String getSystemToken() {
		// isExistingToken accepts null, so the first call creates the token. The synchronized
		// method keeps concurrent callers from each creating one.
		if (!isExistingToken(systemToken)) {
			CommonProfile profile = new CommonProfile();
			profile.setId(SYSTEM_USERNAME);
			systemToken = createToken(profile, SYSTEM_USERNAME, SYSTEM_TOKEN_DURATION);
		}
		return systemToken;
	}

	@Override
	public Optional<Credentials> validate(CallContext context, Credentials credentials) {
		// The cast expects TokenCredentials; any other credentials type raises ClassCastException.
		String token = ((TokenCredentials) credentials).getToken();
		Token live = liveToken(token);
		if (live == null) {
			throw new CredentialsException("Invalid or expired token");
		}
		CommonProfile profile = new CommonProfile();
		profile.setId(live.metadata().getUserLogin());
		profile.addRoles(live.roles());
		profile.addAttribute("spectrum.token", token);
		profile.addAttribute("nonce", live.sessionId());
		credentials.setUserProfile(profile);
		return Optional.of(credentials);
	}

	private Token liveToken(String token) {
		Token t = token == null ? null : tokens.get(token);
		// The comparison is strict, so a token whose expiry equals the current millisecond is
		// already treated as dead.
		return t != null && t.metadata().getExpirationTime() > System.currentTimeMillis() ? t : null;
	}
}
