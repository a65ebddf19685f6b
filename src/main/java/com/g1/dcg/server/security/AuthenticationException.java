package com.g1.dcg.server.security;

/**
 * A login that failed; the message says why.
 */
public class AuthenticationException extends Exception
{
  private static final long serialVersionUID = 1L;

  public AuthenticationException(String message)
  {
    super(message);
  }
}
