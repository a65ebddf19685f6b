/*
 * Maps java.util.Locale to and from the platform Locale by copying language, country and variant.
 */
package com.pb.spectrum.api.datetime.jaxb;

import com.pb.spectrum.api.datetime.Locale;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

public class LocaleXmlAdapter extends XmlAdapter<Locale, java.util.Locale> {

  @Override
  public Locale marshal(java.util.Locale locale) throws Exception {
    // Null passes through as null in both directions, so an absent locale stays absent.
    if (locale != null) {
      return new Locale(locale.getLanguage(), locale.getCountry(), locale.getVariant());
    } else {
      return null;
    }
  }

  @Override
  public java.util.Locale unmarshal(Locale locale) throws Exception {
    if (locale == null) {
      return null;
    } else {
      return new java.util.Locale(locale.getLanguage(), locale.getCountry(), locale.getVariant());
    }
  }
}
