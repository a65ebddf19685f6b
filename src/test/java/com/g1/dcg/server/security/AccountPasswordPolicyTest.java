/*
 * Checks the regular expression that AccountPasswordPolicy builds from its settings; ok calls
 * updateRegex before each match so that the rule reflects the latest settings.
 */
package com.g1.dcg.server.security;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class AccountPasswordPolicyTest {
  private static boolean ok(AccountPasswordPolicy p, String password) {
    p.updateRegex();
    return password.matches(p.getComplexValidationRule());
  }

  @Test
  void ruleMatchesWhatSettingsAllow() {
    AccountPasswordPolicy p = new AccountPasswordPolicy();
    // Defaults: at least 2 and at most 100 characters, no spaces or #, and no required character
    // classes.
    assertTrue(ok(p, "ab"));
    assertFalse(ok(p, "a"));
    assertFalse(ok(p, "a b"));
    assertFalse(ok(p, "ab#"));
    assertFalse(ok(p, "a".repeat(101)));
    p.setMinLength(8);
    p.setRequiresUpperCaseLetter(true);
    p.setRequiresLowerCaseLetter(true);
    p.setRequiresNumber(true);
    p.setRequiresSpecialCharacters(true);
    assertTrue(ok(p, "Abcdef1!"));
    assertFalse(ok(p, "Abcde1!"));
    assertFalse(ok(p, "abcdef1!"));
    assertFalse(ok(p, "ABCDEF1!"));
    assertFalse(ok(p, "Abcdefg!"));
    assertFalse(ok(p, "Abcdefg1"));
    // Repeated characters such as aaaa pass until setAllowRepeatedCharacters(false); after that,
    // Aab1!aBc, which has no two equal adjacent characters, still passes.
    assertTrue(ok(p, "Aaaa1!bc"));
    p.setAllowRepeatedCharacters(false);
    assertFalse(ok(p, "Aaaa1!bc"));
    assertTrue(ok(p, "Aab1!aBc"));
  }
}
