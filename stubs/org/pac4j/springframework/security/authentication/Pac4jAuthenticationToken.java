// Stand-in for org.pac4j.springframework.security.authentication.Pac4jAuthenticationToken of
// spring-security-pac4j, which no registry here serves: only the members SecurityHelper calls.
package org.pac4j.springframework.security.authentication;

import java.util.List;
import java.util.stream.Collectors;

import org.pac4j.core.profile.UserProfile;
import org.springframework.security.authentication.AbstractAuthenticationToken;
import org.springframework.security.core.authority.SimpleGrantedAuthority;

/**
 * A Spring Security authentication of pac4j profiles: the first profile is the principal, its roles
 * are the authorities, and it is authenticated once built.
 */
public class Pac4jAuthenticationToken extends AbstractAuthenticationToken {

    private static final long serialVersionUID = 1L;

    private final UserProfile profile;

    public Pac4jAuthenticationToken(List<UserProfile> profiles) {
        super(profiles.get(0).getRoles().stream().map(SimpleGrantedAuthority::new).collect(Collectors.toList()));
        this.profile = profiles.get(0);
        setAuthenticated(true);
    }

    public UserProfile getProfile() {
        return profile;
    }

    @Override
    public Object getPrincipal() {
        return profile;
    }

    /** The profile holds no credentials. */
    @Override
    public Object getCredentials() {
        return "";
    }
}
