/*
 * Checks that a JsonRegistration bean, given an ObjectMapper, mix-ins and custom serializers and
 * deserializers, applies them to that mapper when the Spring context starts. Config passes the
 * mapper bean into the registration. The test then fetches that same mapper from the context and
 * sees the Date string format and the renamed Locale property take effect in both directions.
 */
package com.pb.spectrum.api.json;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.*;
import com.pb.spectrum.api.datetime.Date;
import com.pb.spectrum.api.datetime.Locale;
import java.io.IOException;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;

class JsonRegistrationTest {
  /**
   * Mix-in renaming the language property of the api Locale class, not java.util.Locale, to lang
   * in JSON.
   */
  abstract static class LocaleMixin {
    @JsonProperty("lang") abstract String getLanguage();
  }

  static class Config {
    @Bean ObjectMapper mapper() {
      return new ObjectMapper();
    }

    @Bean JsonRegistration registration(ObjectMapper mapper) {
      JsonRegistration r = new JsonRegistration();
      r.setObjectMapper(mapper);
      r.setMixinClasses(Map.of(Locale.class, LocaleMixin.class));
      r.setSerializers(Map.of(Date.class, new JsonSerializer<Date>() {
        @Override
        public void serialize(Date d, JsonGenerator g, SerializerProvider p) throws IOException {
          // Writes year-month-day without zero padding, giving 2024-2-29 for Feb 29 2024.
          g.writeString(d.getYear() + "-" + d.getMonth() + "-" + d.getDay());
        }
      }));
      r.setDeserializers(Map.of(Date.class, new JsonDeserializer<Date>() {
        @Override
        public Date deserialize(JsonParser p, DeserializationContext c) throws IOException {
          // Reverses the serializer: "2024-2-29" splits into 2024, 2 and 29.
          String[] s = p.getValueAsString().split("-");
          return new Date(Integer.parseInt(s[0]), Integer.parseInt(s[1]), Integer.parseInt(s[2]));
        }
      }));
      return r;
    }
  }

  @Test
  void registersOnStart() throws Exception {
    // Registration happens while the context starts, so the mapper fetched here is already
    // configured; try-with-resources closes the context afterwards.
    try (AnnotationConfigApplicationContext ctx = new AnnotationConfigApplicationContext(Config.class)) {
      ObjectMapper mapper = ctx.getBean(ObjectMapper.class);
      assertEquals("\"2024-2-29\"", mapper.writeValueAsString(new Date(2024, 2, 29)));
      assertEquals(new Date(2024, 2, 29), mapper.readValue("\"2024-2-29\"", Date.class));
      String json = mapper.writeValueAsString(new Locale("en", "GB", ""));
      assertTrue(json.contains("\"lang\":\"en\""), json);
      // Reading back the JSON that uses lang shows the mix-in also applies when deserializing.
      assertEquals(new Locale("en", "GB", ""), mapper.readValue(json, Locale.class));
    }
  }
}
