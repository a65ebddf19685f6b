/*
 * Keeps a process-wide singleton that stores pac4j-based Authentication objects in Spring
 * Security's SecurityContextHolder to log users in and out. It also reads the user name, roles,
 * token and session nonce back from that context. Its collaborators (token service, basic and
 * token authenticators, login manager) are injected through setters and must be set before the
 * methods that use them. Password logins go through the basic authenticator and report each
 * outcome to the login manager; token and system logins go through the token authenticator. A
 * cached system authentication lets callers switch to the system identity with loginAsSystem and
 * return to the earlier one with relogin.
 */
package com.g1.dcg.server.security;

import com.g1.dcg.server.security.web.token.TokenService;
import com.pb.spectrum.platform.server.common.streaming.StreamingService;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.pac4j.core.context.CallContext;
import org.pac4j.core.context.WebContext;
import org.pac4j.core.credentials.Credentials;
import org.pac4j.core.credentials.TokenCredentials;
import org.pac4j.core.credentials.UsernamePasswordCredentials;
import org.pac4j.core.credentials.authenticator.Authenticator;
import org.pac4j.core.exception.CredentialsException;
import org.pac4j.core.exception.http.HttpAction;
import org.pac4j.core.profile.CommonProfile;
import org.pac4j.core.profile.UserProfile;
import org.pac4j.jee.context.JEEContext;
import org.pac4j.jee.context.session.JEESessionStore;
import org.pac4j.springframework.security.authentication.Pac4jAuthenticationToken;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.context.SecurityContextImpl;
import org.springframework.security.web.context.HttpSessionSecurityContextRepository;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class SecurityHelper
{
  private static final Logger logger = LoggerFactory.getLogger(SecurityHelper.class);

  public static final String ANONYMOUS_USERNAME = "anonymous";
  private static final String SYSTEM_USERNAME = "system";
  private static final String ERR_FAIL_AUTHENTICATION = "Invalid credentials";

  /**
   * Created eagerly; the private constructor keeps it the only instance.
   */
  private static SecurityHelper instance = new SecurityHelper();

  private TokenService tokenService;
  private Authenticator basicAuthenticator;
  private Authenticator tokenAuthenticator;
  private LoginManager loginManager;

  /**
   * Built lazily by loginAsSystem and reused until clearSystemAuthentication resets it.
   */
  private Authentication systemAuthentication;

  public static SecurityHelper getInstance()
  {
    return instance;
  }

  private SecurityHelper()
  {
  }

  public void setTokenService(TokenService svc)
  {
    tokenService = svc;
  }

  public void setBasicAuthenticator(Authenticator auth)
  {
    basicAuthenticator = auth;
  }

  public void setTokenAuthenticator(Authenticator tokenAuthenticator)
  {
    this.tokenAuthenticator = tokenAuthenticator;
  }

  public void setLoginManager(LoginManager loginManager)
  {
    this.loginManager = loginManager;
  }

  public void initialize()
  {
  }

  /**
   * True only when an authentication exists and reports itself as authenticated.
   */
  public boolean isLoggedIn()
  {
    Authentication authentication = getAuthentication();
    return authentication != null &&
        authentication.isAuthenticated();
  }

  /**
   * A null name is not anonymous, since equals is called on the constant.
   */
  public boolean isAnonymousUser(String username)
  {
    return ANONYMOUS_USERNAME.equals(username);
  }

  public boolean isAnonymousLogin()
  {
    return isAnonymousUser(getLoggedInUsername());
  }

  public void login(String username, String password) throws AuthenticationException
  {
    login(username, password, true);
  }

  @SuppressWarnings("unchecked")
  public void login(String username, String password, boolean temporary) throws AuthenticationException
  {
    try {
      // The basic authenticator validates the credentials without a call context. The user profile
      // is then read back from the credentials object and wrapped as the only profile of a pac4j
      // token.
      UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(username, password);
      basicAuthenticator.validate(null, credentials);
      UserProfile profile = credentials.getUserProfile();

      //////////////////////////////////////////////////
      //  this is the list of profiles....
      //  each entry is the same type of thing
      //////////////////////////////////////////////////
      List<UserProfile> profiles = new ArrayList<>();
      profiles.add(profile);
      Pac4jAuthenticationToken authToken = new Pac4jAuthenticationToken(profiles);

      //////////////////////////////////////////////////
      //  this is a map of details about the token...
      //////////////////////////////////////////////////
      Map<String, Object> details = new HashMap<>();
      // This token carries an empty details map, unlike the token-based logins, which mark theirs
      // as temporary.
      authToken.setDetails(details);

      setAuthentication(authToken);
      // Success is reported only after the authentication is in place. Each caught failure is
      // reported as failed and turned into the same generic message, so callers can't tell a wrong
      // password from other rejections.
      loginManager.loginExecuted(username, true);
    } catch (IllegalArgumentException |
             org.springframework.security.core.AuthenticationException |
             HttpAction |
             CredentialsException e) {
      loginManager.loginExecuted(username, false);
      throw new AuthenticationException(ERR_FAIL_AUTHENTICATION);
    }
  }

  private Optional<UserProfile> retrievePac4jUserProfile(HttpServletRequest request, String sessionAttributeName)
  {
    // getSession() here creates a session when the request has none. Anything other than a
    // UserProfile under the attribute gives an empty result.
    Object attribute = request.getSession().getAttribute(sessionAttributeName);
    if (attribute instanceof UserProfile) {
      return Optional.of((UserProfile)attribute);
    }
    return Optional.empty();
  }

  public void setAuthentication1(HttpServletRequest request, HttpServletResponse response, Optional<Credentials> credentials)
  {
    // Unlike setAuthentication, this always installs a fresh context and also stores it in the
    // HTTP session through Spring's session repository, so later requests in that session can find
    // it. An empty Optional, or credentials without a profile, only logs an error and leaves the
    // current context unchanged.
    if (!credentials.isEmpty())
      {
        UserProfile userProfile = credentials.get().getUserProfile();
        if (userProfile != null)
          {
            List<UserProfile> profiles = new ArrayList<>();
            profiles.add(userProfile);
            Pac4jAuthenticationToken authentication = new Pac4jAuthenticationToken(profiles);

            SecurityContext context = SecurityContextHolder.createEmptyContext();
            context.setAuthentication(authentication);

            SecurityContextHolder.setContext(context);

            // Save the security context into the session as well
            new HttpSessionSecurityContextRepository().saveContext(context, request, response);
          }
        else {
          logger.error("SecurityHelper.setAuthentication1: [ERROR] CRITICAL - Cannot create authentication - UserProfile is NULL in credentials");
          logger.error("SecurityHelper.setAuthentication1: Credentials type: {}", credentials.get().getClass().getName());
        }
      } else {
      logger.error("SecurityHelper.setAuthentication1: [ERROR] Credentials Optional is empty!");
    }
  }

  public void setAuthentication(Authentication authentication) {
    // If the current context holds no authentication, it is replaced by a new SecurityContextImpl.
    // Otherwise the new authentication overwrites the old one inside the existing context object.
    // Nothing is saved to the HTTP session here.
    SecurityContext context = SecurityContextHolder.getContext();
    if (context.getAuthentication() == null) {
      // need to create a new context
      context = new SecurityContextImpl();
      context.setAuthentication(authentication);
      SecurityContextHolder.setContext(context);
    }
    context.setAuthentication(authentication);
  }

  public void loginWithToken(String token, String sessionId) throws AuthenticationException
  {
    try {
      // Authenticator failures come back as AuthenticationException carrying the original message.
      setAuthentication(createAuthentication(token, sessionId));
    } catch (HttpAction | CredentialsException e) {
      throw new AuthenticationException(e.getMessage());
    }
  }

  public Authentication loginAsSystem()
  {
    // remember the current login
    Authentication currentAuth = getAuthentication();
    // If building the system authentication fails, the cause is rethrown unchecked and the cache
    // stays null, so the next call tries again.
    if (systemAuthentication == null) {
      try {
        String systemToken = tokenService.getSystemToken();
        systemAuthentication = createAuthentication(systemToken);
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    }

    setAuthentication(systemAuthentication);
    // Returns the login to restore with relogin. When there was none, it returns the system
    // authentication itself, so a later relogin keeps the system identity.
    if (currentAuth == null) {
      currentAuth = getAuthentication();
    }
    return currentAuth;
  }

  public void authenticateAsSystem(StreamingService streamingService)
  {
    // Asks the token service for the system token on each call instead of using the cached system
    // authentication.
    streamingService.setAuthString("Bearer " + getSystemToken());
  }

  public void relogin(Authentication auth)
  {
    setAuthentication(auth);
  }

  public void logout()
  {
    // Empties the holder's context; the cached system authentication is kept.
    SecurityContextHolder.clearContext();
  }

  public String getSystemToken()
  {
    return tokenService.getSystemToken();
  }

  public String getLoggedInToken()
  {
    return getToken(getAuthentication());
  }

  public String getLoggedInSessionIdentifier()
  {
    return getSessionIdentifier(getAuthentication());
  }

  public String getToken(Authentication authentication)
  {
    // Reads the token kept as a profile attribute; see getAttributeValue for which authentications
    // are accepted.
    return (String)getAttributeValue("spectrum.token", authentication);
  }

  private String getSessionIdentifier(Authentication authentication)
  {
    return (String)getAttributeValue("nonce", authentication);
  }

  private Object getAttributeValue(String attributeName, Authentication authentication)
  {
    Pac4jAuthenticationToken authToken;
    // Only pac4j tokens carry these attributes; any other Authentication type raises
    // IllegalStateException. The attribute is read from the profile that getProfile returns.
    if (authentication instanceof Pac4jAuthenticationToken) {
      authToken = ((Pac4jAuthenticationToken)authentication);
    } else {
      throw new IllegalStateException("Unknown type of authentication: " + authentication.getClass());
    }
    UserProfile profile = authToken.getProfile();
    return profile.getAttribute(attributeName);
  }

  public String getToken()
  {
    return getToken(getAuthentication());
  }

  public String getLoggedInUsername()
  {
    Authentication authentication = getAuthentication();
    // Sources are tried in order: the pac4j token's profile, then a CommonProfile or UserProfile
    // principal, then a String principal. A null authentication or any other principal type gives
    // null. A pac4j token with no profile falls through to the principal checks.
    if (authentication != null) {
      if (authentication instanceof Pac4jAuthenticationToken) {
        Pac4jAuthenticationToken pac4jAuth = (Pac4jAuthenticationToken)authentication;
        UserProfile profile = pac4jAuth.getProfile();
        if (profile != null) {
          String id = profile.getId();
          // For Pac4j UserProfile, return the ID without the provider type prefix
          return stripTypedId(id);
        }
      }

      Object principal = authentication.getPrincipal();
      if (principal instanceof CommonProfile) {
        CommonProfile profile = (CommonProfile)principal;
        String id = profile.getId();
        return stripTypedId(id);
      }
      if (principal instanceof UserProfile) {
        UserProfile profile = (UserProfile)principal;
        String id = profile.getId();
        return stripTypedId(id);
      }
      if (principal instanceof String) {
        String principalStr = (String)principal;
        
        // A principal of the form provider#name.part: return only the part after the last '#'
        if (principalStr.contains("#") && principalStr.contains(".")) {
          int hashIndex = principalStr.lastIndexOf('#');
          if (hashIndex > 0 && hashIndex < principalStr.length() - 1) {
            return principalStr.substring(hashIndex + 1);
          }
        }
        
        // For other strings, return as-is
        return principalStr;
      }
    }
    return null;
  }

  private String stripTypedId(String id) {
    if (id != null) {
      // IDs have the form: provider#id
      // where provider is the pac4j identifier for the provider.
      // We just want the id part
      int providerIdx = id.indexOf('#');
      // Splits at the first '#': provider#alice gives alice and a#b#c gives b#c. An id without
      // '#', or null, is returned unchanged.
      if (providerIdx >= 0) {
        return id.substring(providerIdx + 1);
      }
    }
    return id;
  }

  @SuppressWarnings("unchecked")
  public Set<String> getLoggedInRoles()
  {
    // Roles come only from a CommonProfile principal; otherwise the result is the immutable empty
    // set.
    Set<String> roles = Collections.EMPTY_SET;
    Authentication authentication = getAuthentication();
    if (authentication != null) {
      Object principal = authentication.getPrincipal();
      if (principal instanceof CommonProfile) {
        roles = ((CommonProfile)principal).getRoles();
      }
    }
    return roles;
  }

  public Authentication getAuthentication()
  {
    SecurityContext context = SecurityContextHolder.getContext();
    // Null when there is no context or no authentication in it.
    return context != null ? context.getAuthentication() : null;
  }

  public void clearSystemAuthentication()
  {
    // The next loginAsSystem then rebuilds the system authentication from a fresh system token.
    systemAuthentication = null;
  }

  public boolean isSystemUser(String username)
  {
    return SYSTEM_USERNAME.equals(username);
  }

  private Authentication createAuthentication(String systemToken) throws HttpAction, CredentialsException
  {
    // Used for the system token. Validation runs without a call context, and the resulting token
    // is marked temporary in its details.
    TokenCredentials creds = new TokenCredentials(systemToken);
    tokenAuthenticator.validate(null, creds);
    List<UserProfile> profiles = new ArrayList<>();
    profiles.add(creds.getUserProfile());
    Pac4jAuthenticationToken authToken = new Pac4jAuthenticationToken(profiles);
    Map<String, Object> details = new HashMap<>();
    details.put("temporary", true);
    authToken.setDetails(details);
    return authToken;
  }

  private Authentication createAuthentication(String token, String sessionId) throws HttpAction, CredentialsException
  {
    // The web context is that of the request being served, if any.
    ServletRequestAttributes attributes = RequestContextHolder.getRequestAttributes() instanceof ServletRequestAttributes current ? current : null;
    HttpServletRequest request = attributes != null ? attributes.getRequest() : null;
    HttpServletResponse response = attributes != null ? attributes.getResponse() : null;
    
    TokenCredentials creds = new TokenCredentials(token);
    // sessionId only decides whether a web context is built. With a non-null sessionId and a
    // current servlet response, validation sees the live request and response. Otherwise the call
    // context has a null web context but still gets a JEESessionStore.
    WebContext context = sessionId != null && response != null ? new JEEContext(request, response) : null;
    CallContext callContext = new CallContext(context, new JEESessionStore());
    tokenAuthenticator.validate(callContext, creds);
    
    List<UserProfile> profiles = new ArrayList<>();
    profiles.add(creds.getUserProfile());
    // As with the system token, the result carries a details map marked temporary.
    Pac4jAuthenticationToken authToken = new Pac4jAuthenticationToken(profiles);
    Map<String, Object> details = new HashMap<>();
    details.put("temporary", true);
    authToken.setDetails(details);
    return authToken;
  }
}
