/*
 * Base servlet whose subclasses fetch beans by name through a JMXBeanLocator bound to a fixed
 * object name. Any lookup failure is rethrown as a ServletException that names the bean.
 */
package com.g1.dcg.server.spring;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServlet;

public class BeanLocatingServlet extends HttpServlet {
	
	private JMXBeanLocator beanLocator = new JMXBeanLocator(
			"com.pb.spectrum.platform.runtime:manager=BeanLocator");
	
	protected Object getBean(String name) throws ServletException {
		try {
			return beanLocator.getBean(name);
		} catch (Exception e) {
			throw new ServletException("Error retrieving bean: "+name,e);
		}
	}

}
