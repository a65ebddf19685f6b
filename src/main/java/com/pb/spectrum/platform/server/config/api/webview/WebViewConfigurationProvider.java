/*
 * Declares lookups for product group views, for a service view selected by a name and for a
 * resource selected by a path. The @PathParam annotations bind the name and the path from URI path
 * parameters of a JAX-RS request.
 */
package com.pb.spectrum.platform.server.config.api.webview;

import com.pb.spectrum.platform.server.config.api.service.ServiceNotFoundConfigurationException;

import jakarta.ws.rs.PathParam;

import java.util.Collection;

public interface WebViewConfigurationProvider {

    public Collection<ProductGroupView> getProductViews();

    public ServiceViewRegistration getServiceView(@PathParam("name") final String name) throws ServiceNotFoundConfigurationException, WebViewConfigurationException;

    public CarViewResource readResource(@PathParam("path") String path);

}
