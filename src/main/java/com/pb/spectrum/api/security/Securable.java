package com.pb.spectrum.api.security;

import java.io.Serializable;

/**
 * An object that access rights are granted on, known by its type and identifier.
 */
public abstract class Securable {

    public abstract Serializable getIdentifier();

    public abstract String getType();
}
