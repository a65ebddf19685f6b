package com.g1.dcg.server.security;

import java.util.Arrays;

import org.pac4j.core.credentials.password.SpringSecurityPasswordEncoder;
import org.pac4j.core.profile.CommonProfile;
import org.pac4j.core.profile.service.InMemoryProfileService;
import org.springframework.security.crypto.password.PasswordEncoder;

/**
 * Builds the basic authenticator: pac4j's in-memory profile service holding the users of the
 * settings, their passwords stored through the given encoder.
 */
public final class BasicAuthenticatorFactory
{
  private BasicAuthenticatorFactory()
  {
  }

  /**
   * Users are separated by ';', each written name:password:roles, the roles separated by ','.
   */
  public static InMemoryProfileService<CommonProfile> create(String users, PasswordEncoder encoder)
  {
    InMemoryProfileService<CommonProfile> service = new InMemoryProfileService<>(params -> new CommonProfile());
    service.setPasswordEncoder(new SpringSecurityPasswordEncoder(encoder));
    for (String user : users.split(";")) {
      String[] parts = user.trim().split(":", 3);
      CommonProfile profile = new CommonProfile();
      profile.setId(parts[0]);
      profile.addAttribute("username", parts[0]);
      profile.addRoles(Arrays.asList(parts[2].split(",")));
      service.create(profile, parts[1]);
    }
    return service;
  }
}
