package com.g1.dcg.server.security;

/**
 * Told of every login attempt and its outcome.
 */
public interface LoginManager
{
  void loginExecuted(String username, boolean success);
}
