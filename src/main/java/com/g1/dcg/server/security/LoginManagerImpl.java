package com.g1.dcg.server.security;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Records each login attempt and its outcome in the server log.
 */
public class LoginManagerImpl implements LoginManager
{
  private static final Logger logger = LoggerFactory.getLogger(LoginManagerImpl.class);

  public void loginExecuted(String username, boolean success)
  {
    logger.info("Login of user {} {}", username, success ? "succeeded" : "failed");
  }
}
