/*
 * Holds a persisted, XML-bindable password policy as plain bean properties: age and length limits,
 * character-class requirements and several account rules. The character rules and minLength only
 * take effect through updateRegex, which turns them into one regular expression stored in
 * complexValidationRule. Setters never rebuild it, so updateRegex must be called after changing
 * them for the stored rule to match. The history, age, user-ID, previous-password and failed-login
 * flags are carried as data and are not part of the generated expression.
 */
package com.g1.dcg.server.security;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;

import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;

@NodeEntity(name = "AccountPasswordPolicy")
@XmlType(name = "AccountPasswordPolicy")
public class AccountPasswordPolicy implements Serializable
{
  public static final String ID = "AccountPasswordPolicyID";
  private static final String VALIDATION_RULE =
      "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=])(?=\\S+$).{8,}$";

  /**
   * The identifier defaults to the ID constant instead of a generated value, so every instance
   * carries the same identifier unless setId changes it.
   */
  @Id(autoGenerate = false)
  private String id = ID;

  @Property(name = "enableHistory")
  private boolean enableHistory = false;

  /** maxAge (days), default 89 */
  @Property(name = "maxAge")
  private int maxAge = 89;

  /** minAge (days), default 0 */
  @Property(name = "minAge")
  private int minAge = 0;

  /** minLength (length), default 2 */
  @Property(name = "minLength")
  private int minLength = 2;

  /** Enforced through the regex built by updateRegex. */
  @Property(name = "requiresUpperCaseLetter")
  private boolean requiresUpperCaseLetter;

  /** Enforced through the regex built by updateRegex. */
  @Property(name = "requiresLowerCaseLetter")
  private boolean requiresLowerCaseLetter;

  /** Enforced through the regex built by updateRegex. */
  @Property(name = "requiresNumber")
  private boolean requiresNumber;

  /** Enforced through the regex built by updateRegex. */
  @Property(name = "requiresSpecialCharacters")
  private boolean requiresSpecialCharacters;

  /**
   * Holds the last expression built by updateRegex; it stays null until updateRegex or
   * setComplexValidationRule sets it.
   */
  @Property(name = "complexValidationRule")
  private String complexValidationRule;

  /**
   * Allow more than two repeated values.
   */
  @Property(name = "allowRepeatedCharacters")
  private boolean allowRepeatedCharacters = true;

  /** locks the account */
  @Property(name = "disableAccountOnFailedLogin")
  private boolean disableAccountOnFailedLogin = false;

  /** Allow the use of the userID in the password. */
  @Property(name = "canMatchUserID")
  private boolean canMatchUserID = true;

  @Property(name = "canMatchPreviousFive")
  private boolean canMatchPreviousFive = true;

  /**
   * The regex takes all the properties and constructs the correct static regex value
   */
  public void updateRegex()
  {
    // Each enabled requirement adds a lookahead after ^, so the order of the flags doesn't change
    // what matches; the final character class and length bound apply in every case. For example,
    // with only requiresUpperCaseLetter and requiresNumber set, allowRepeatedCharacters true and
    // minLength 8, the result is ^(?=.*[A-Z])(?=.*[0-9])(?=.*\d)(?=\S+$)[A-Za-z\d@$!%*?&]{8,100}$.
    StringBuilder regex = new StringBuilder();
    // Start the regex
    regex.append("^");
    // Rules for the password
    if (requiresUpperCaseLetter) {
      regex.append("(?=.*[A-Z])");
    }
    if (requiresLowerCaseLetter) {
      regex.append("(?=.*[a-z])");
    }
    if (requiresNumber) {
      // Both lookaheads demand at least one digit.
      regex.append("(?=.*[0-9])(?=.*\\d)");
    }
    if (requiresSpecialCharacters) {
      // Only these symbols count as special characters, and the closing character class accepts no
      // other symbols either.
      regex.append("(?=.*[@$!%*?&])");
    }

    // Not allow repeated characters
    if (!allowRepeatedCharacters) {
      // When we do not allow repeated characters we use a negative lookahead regex to NOT return a
      // successful pattern match when there are three or more same characters repeated
      regex.append("(?!.*(.)\\1{2})");
    }
    // Check for any spaces
    regex.append("(?=\\S+$)");

    // The valid password characters
    regex.append("[A-Za-z\\d@$!%*?&]{" + minLength + ",100}$");

    // Whatever the flags say, the stored rule only matches passwords made of letters, digits and
    // the symbols @$!%*?&, with a length from minLength to 100.
    setComplexValidationRule(regex.toString());
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public void setEnableHistory(boolean enableHistory)
  {
    this.enableHistory = enableHistory;
  }

  public boolean getEnableHistory()
  {
    return enableHistory;
  }

  public void setMaxAge(int maxAge)
  {
    this.maxAge = maxAge;
  }

  public int getMaxAge()
  {
    return this.maxAge;
  }

  public void setMinAge(int minAge)
  {
    this.minAge = minAge;
  }

  public int getMinAge()
  {
    return this.minAge;
  }

  /**
   * Changes here reach complexValidationRule only on the next updateRegex call.
   */
  public void setMinLength(int minLength)
  {
    this.minLength = minLength;
  }

  public int getMinLength()
  {
    return this.minLength;
  }

  /**
   * Reads the same field as getEnableHistory.
   */
  public boolean isEnableHistory()
  {
    return enableHistory;
  }

  public boolean isRequiresUpperCaseLetter()
  {
    return requiresUpperCaseLetter;
  }

  public void setRequiresUpperCaseLetter(boolean requiresUpperCaseLetter)
  {
    this.requiresUpperCaseLetter = requiresUpperCaseLetter;
  }

  public boolean isRequiresLowerCaseLetter()
  {
    return requiresLowerCaseLetter;
  }

  public void setRequiresLowerCaseLetter(boolean requiresLowerCaseLetter)
  {
    this.requiresLowerCaseLetter = requiresLowerCaseLetter;
  }

  public boolean isRequiresNumber()
  {
    return requiresNumber;
  }

  public void setRequiresNumber(boolean requiresNumber)
  {
    this.requiresNumber = requiresNumber;
  }

  public boolean isRequiresSpecialCharacters()
  {
    return requiresSpecialCharacters;
  }

  public void setRequiresSpecialCharacters(boolean requiresSpecialCharacters)
  {
    this.requiresSpecialCharacters = requiresSpecialCharacters;
  }

  public String getComplexValidationRule()
  {
    return complexValidationRule;
  }

  public void setComplexValidationRule(String complexValidationRule)
  {
    this.complexValidationRule = complexValidationRule;
  }

  public boolean getDisableAccountOnFailedLogin()
  {
    return disableAccountOnFailedLogin;
  }

  public void setDisableAccountOnFailedLogin(boolean disableAccountOnFailedLogin)
  {
    this.disableAccountOnFailedLogin = disableAccountOnFailedLogin;
  }

  public boolean canMatchUserID()
  {
    return canMatchUserID;
  }

  public void setCanMatchUserID(boolean canMatchUserID)
  {
    this.canMatchUserID = canMatchUserID;
  }

  public boolean isAllowRepeatedCharacters()
  {
    return allowRepeatedCharacters;
  }

  public void setAllowRepeatedCharacters(boolean allowRepeatedCharacters)
  {
    this.allowRepeatedCharacters = allowRepeatedCharacters;
  }

  public boolean isCanMatchPreviousFive()
  {
    return canMatchPreviousFive;
  }

  public void setCanMatchPreviousFive(boolean canMatchPreviousFive)
  {
    this.canMatchPreviousFive = canMatchPreviousFive;
  }

  @Override
  public String toString()
  {
    // Lists minLength and only those character requirements that are enabled, one per line; the
    // other policy fields are left out.
    StringBuilder sb = new StringBuilder();

    sb.append("AccountPasswordPolicy\n");
    sb.append("  minLength=").append(this.getMinLength() + "\n");
    if (this.requiresUpperCaseLetter) {
      sb.append("  Requires a Upper Case Character.").append("\n");
    }
    if (this.requiresLowerCaseLetter) {
      sb.append("Requires a Lower Case Character ").append("\n");
    }
    if (this.requiresNumber) {
      sb.append("Requires a Number").append("\n");
    }
    if (this.requiresSpecialCharacters) {
      sb.append("Requires a Special Character").append("\n");
    }

    return sb.toString();
  }
}
