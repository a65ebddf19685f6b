package com.pb.spectrum.api.persistence.index;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines a dynamic template used to configure how a field is mapped in the index.
 */
@JsonTypeName
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DynamicTemplate {
  /**
   * The name is left out of the JSON body and can only be set through the constructor.
   */
  @JsonIgnore
  private String name;
  /**
   * JSON keys are the snake_case names given here, so renaming a Java field does not change the
   * output. Unset match fields are omitted under NON_NULL.
   */
  @JsonProperty("match_mapping_type")
  private String matchMappingType;
  @JsonProperty("match")
  private String match;
  @JsonProperty("unmatch")
  private String unMatch;
  @JsonProperty("path_match")
  private String pathMatch;
  @JsonProperty("path_unmatch")
  private String pathUnMatch;
  @JsonProperty("mapping")
  private Map<String, String> mapping = new HashMap<>();

  /**
   * Constructor for the class.
   * @param name name of the template.
   */
  public DynamicTemplate(String name) {
    this.name = name;
  }

  /**
   * Gets the name.
   * @return the template name
   */
  public String getName() {
    return name;
  }

  /**
   * Gets the matchMappingType.
   * @return the match mapping type
   */
  public String getMatchMappingType() {
    return matchMappingType;
  }

  /**
   * Sets the matchMappingType.
   * @param matchMappingType the match mapping type
   */
  public void setMatchMappingType(String matchMappingType) {
    this.matchMappingType = matchMappingType;
  }

  /**
   * Gets the match.
   * @return the match pattern
   */
  public String getMatch() {
    return match;
  }

  /**
   * Sets the match.
   * @param match the match pattern
   */
  public void setMatch(String match) {
    this.match = match;
  }

  public String getUnMatch() {
    return unMatch;
  }

  public void setUnMatch(String unMatch) {
    this.unMatch = unMatch;
  }

  public String getPathMatch() {
    return pathMatch;
  }

  public void setPathMatch(String pathMatch) {
    this.pathMatch = pathMatch;
  }

  public String getPathUnMatch() {
    return pathUnMatch;
  }

  public void setPathUnMatch(String pathUnMatch) {
    this.pathUnMatch = pathUnMatch;
  }

  /**
   * Adds a mapping.
   * @param type mapping key
   * @param value mapping value
   */
  public void addMapping(String type, String value) {
    mapping.put(type, value);
  }
}
