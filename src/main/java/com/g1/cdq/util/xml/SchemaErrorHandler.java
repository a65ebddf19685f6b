/*
 * SAX error handler for schema validation. It turns each error and fatal error into a SAXException
 * carrying the parser's message, which aborts validation, while warnings are ignored.
 */
package com.g1.cdq.util.xml;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Error handler that throws an exception if an error is encountered during
 * validation.
 */
class SchemaErrorHandler implements ErrorHandler 
{
    
    @Override
    public void error( final SAXParseException e ) throws SAXException 
    {
        throw new SAXException( "An error occurred validating XML document.   " +
                                "Details: " + e.getMessage() );
    }
    
    @Override
    public void fatalError( final SAXParseException e ) throws SAXException 
    {
        throw new SAXException( "An error occurred validating XML document.   " +
                                "Details: " + e.getMessage() );
    }
    
    /**
     * Returning normally lets the parser continue past the warning.
     */
    @Override
    public void warning( final SAXParseException e ) throws SAXException 
    {
        //Ignore warnings.
    }    
}
