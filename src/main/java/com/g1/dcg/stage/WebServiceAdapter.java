/*
 * JAXB adapter base that hands each conversion to one of its two abstract methods and returns null
 * for null without calling them. Around each call it switches the thread's context class loader to
 * the loader of the value being converted. The finally block restores the previous loader even
 * when the conversion throws.
 */
package com.g1.dcg.stage;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

public abstract class WebServiceAdapter<ValueType, BoundType> extends XmlAdapter<ValueType, BoundType> {

	public abstract BoundType unmarshallFromXML(ValueType value) throws Exception;
	public abstract ValueType marshallToXML(BoundType value) throws Exception;

	@Override
	public BoundType unmarshal(ValueType v) throws Exception {
		if (v == null) return null;
		final ClassLoader currentClassLoader = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(v.getClass().getClassLoader());
		try {
			return unmarshallFromXML(v);
		} finally {
			Thread.currentThread().setContextClassLoader(currentClassLoader);
		}
	}

	@Override
	public ValueType marshal(BoundType v) throws Exception {
		if (v == null) return null;
		final ClassLoader currentClassLoader = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(v.getClass().getClassLoader());
		try {
			return marshallToXML(v);
		} finally {
			Thread.currentThread().setContextClassLoader(currentClassLoader);
		}
	}

}
