package com.pb.spectrum.api.json;

import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import jakarta.annotation.PostConstruct;

import java.util.Map;

/**
 * Class to handle the registration of custom serializers and deserializers after construction.
 */
public class JsonRegistration {
  private static final String SERIALIZERS = "serializers";

  private ObjectMapper objectMapper;
  private Map<Class<?>, Class<?>> mixinClasses;
  private Map<Class<?>, JsonSerializer> serializers;
  private Map<Class<?>, JsonDeserializer> deserializers;

  /**
   * Setter for {@link #objectMapper}.
   *
   * @param objectMapper a json object mapper implementation
   */
  public void setObjectMapper(ObjectMapper objectMapper) {
    this.objectMapper = objectMapper;
  }

  /**
   * Setter for {@link #mixinClasses}.
   *
   * @param mixinClasses map of mixin modules
   */
  public void setMixinClasses(Map<Class<?>, Class<?>> mixinClasses) {
    this.mixinClasses = mixinClasses;
  }

  /**
   * Setter for {@link #serializers}.
   *
   * @param serializers map of serializers
   */
  public void setSerializers(Map<Class<?>, JsonSerializer> serializers) {
    this.serializers = serializers;
  }

  /**
   * Setter for {@link #deserializers}.
   *
   * @param deserializers map of deserializers
   */
  public void setDeserializers(Map<Class<?>, JsonDeserializer> deserializers) {
    this.deserializers = deserializers;
  }

  /**
   * Registers Jackson-JSON support classes.
   */
  @PostConstruct
  public void start() {
    // objectMapper must be set before start runs; mix-ins go straight to the mapper, not into the
    // module.
    if (mixinClasses != null) {
      for (Map.Entry<Class<?>, Class<?>> entry : mixinClasses.entrySet()) {
        objectMapper.addMixIn(entry.getKey(), entry.getValue());
      }
    }

    // The module is registered even when both maps are null or empty, and then adds nothing.
    SimpleModule module = new SimpleModule(SERIALIZERS);

    if (serializers != null) {
      serializers.forEach(module::addSerializer);
    }
    if (deserializers != null) {
      deserializers.forEach(module::addDeserializer);
    }

    // Must come after all add calls, because the module's contents are applied to the mapper at
    // registration.
    objectMapper.registerModule(module);
  }
}
