/*
 * Carries the host and port of three gateway endpoints (configuration, transaction and runtime)
 * plus a cluster flag. It is bound to XML as a root element. Each port has an int setter and a
 * String setter. The String setter is hidden from XML binding, parses the text, and ignores null,
 * so the existing value stays. Transaction and runtime ports start at -1, while the configuration
 * port starts at 0 as an int default.
 */
package com.pb.spectrum.platform.server.config.api.platform;

import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlTransient;
import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;

@XmlRootElement
@XmlType(name = "PlatformGatewayConfiguration")
public class PlatformGatewayConfiguration implements Serializable {

	private String configurationHost;
	/**
	 * No initializer, so it starts at 0, unlike the two -1 ports below.
	 */
	private int configurationPort;
	private String transactionHost;
	/**
	 * Starts at -1 and keeps that value until a setter assigns a port.
	 */
	private int transactionPort = -1;
	private String runtimeHost;
	private int runtimePort = -1;
	private boolean clusterEnabled;
    
    public String getConfigurationHost() {
        return configurationHost;
    }

    public void setConfigurationHost(String configurationHost) {
        this.configurationHost = configurationHost;
    }

    public int getConfigurationPort() {
        return configurationPort;
    }
    
    /**
     * Marked transient so XML binding uses the int overload. Null is skipped. Text that is not an
     * integer, such as "80a", makes Integer.valueOf throw NumberFormatException.
     */
    @XmlTransient
    public void setConfigurationPort(String portValue) {
    	if ( portValue != null ) {
    		setConfigurationPort(Integer.valueOf(portValue).intValue());
    	}
    }

    public void setConfigurationPort(int configurationPort) {
        this.configurationPort = configurationPort;
    }

    public String getRuntimeHost() {
        return runtimeHost;
    }

    public void setRuntimeHost(String runtimeHost) {
        this.runtimeHost = runtimeHost;
    }

    public int getRuntimePort() {
        return runtimePort;
    }

    public void setRuntimePort(int runtimePort) {
        this.runtimePort = runtimePort;
    }
    
    /**
     * Writes the field directly through unboxing instead of calling the int setter. The null and
     * parse behaviour is the same as for the other String setters.
     */
    @XmlTransient
    public void setRuntimePort(String portValue) {
    	if ( portValue != null ) {
    		this.runtimePort = Integer.valueOf(portValue);
    	}
    }

    public String getTransactionHost() {
        return transactionHost;
    }

    public void setTransactionHost(String transactionHost) {
        this.transactionHost = transactionHost;
    }

    public int getTransactionPort() {
        return transactionPort;
    }

    public void setTransactionPort(int transactionPort) {
        this.transactionPort = transactionPort;
    }
    
    /**
     * Same parsing as setConfigurationPort(String). For example, "8080" sets 8080, and null leaves
     * -1 in place if no port was set before.
     */
    @XmlTransient
    public void setTransactionPort(String portValue) {
    	if ( portValue != null ) {
    		setTransactionPort(Integer.valueOf(portValue).intValue());
    	}
    }

	public boolean isClusterEnabled() {
		return clusterEnabled;
	}

	public void setClusterEnabled(boolean clusterEnabled) {
		this.clusterEnabled = clusterEnabled;
	}

	@Override
	public String toString() {
		// Hosts are quoted and ports are printed raw, so unset ports show as 0 or -1.
		return "PlatformGatewayConfiguration{" +
				"configurationHost='" + configurationHost + '\'' +
				", configurationPort=" + configurationPort +
				", transactionHost='" + transactionHost + '\'' +
				", transactionPort=" + transactionPort +
				", runtimeHost='" + runtimeHost + '\'' +
				", runtimePort=" + runtimePort +
				", clusterEnabled=" + clusterEnabled +
				'}';
	}
}
