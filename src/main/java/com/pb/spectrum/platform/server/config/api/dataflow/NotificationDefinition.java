/*
 * Serializable list of the addresses a flow notifies, compared by value.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The addresses a flow notifies.
 */
public class NotificationDefinition implements Serializable {

    /**
     * Starts empty, so a new definition has no addresses rather than a null list.
     */
    private List<String> addresses = new ArrayList<>();

    public List<String> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<String> addresses) {
        this.addresses = addresses;
    }

    @Override
    public boolean equals(Object o) {
        // Equality needs the same class and equal lists, and list equality counts order, so
        // ["a","b"] differs from ["b","a"].
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(addresses, ((NotificationDefinition) o).addresses);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(addresses);
    }

    @Override
    public String toString() {
        return "NotificationDefinition{addresses=" + addresses + '}';
    }
}
