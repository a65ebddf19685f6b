/*
 * Holds one access entry as a serializable bean bound to the XML type name "Ace". It carries a
 * type name, an id, a grant mask, a deny mask and a child-entities flag, each read and written
 * through plain accessors.
 */
package com.pb.spectrum.api.security;

import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;

@XmlType(name = "Ace")
public class Ace implements Serializable {
  private String  typeName;
  private String  id;
  private int     grantMask;
  private int     denyMask;
  private boolean childEntitiesAllowed;

  public Ace() {
  }

  /**
   * Routes each value through its setter. The child-entities flag is not taken here, so it stays
   * false until setChildEntitiesAllowed is called.
   */
  public Ace(String typeName, String id, int grantMask, int denyMask) {
    setTypeName(typeName);
    setId(id);
    setGrantMask(grantMask);
    setDenyMask(denyMask);
  }

  public String getTypeName() {
    return typeName;
  }

  public void setTypeName(String typeName) {
    this.typeName = typeName;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public int getGrantMask() {
    return grantMask;
  }

  public void setGrantMask(int mask) {
    this.grantMask = mask;
  }

  public int getDenyMask() {
    return denyMask;
  }

  public void setDenyMask(int mask) {
    this.denyMask = mask;
  }

  public boolean isChildEntitiesAllowed() {
    return childEntitiesAllowed;
  }

  public void setChildEntitiesAllowed(boolean childEntitiesAllowed) {
    this.childEntitiesAllowed = childEntitiesAllowed;
  }
}
