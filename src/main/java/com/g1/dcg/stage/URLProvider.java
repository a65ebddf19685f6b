/*
 * Declares accessors for a single URL and for a list of URLs.
 */
package com.g1.dcg.stage;

import java.net.URL;
import java.util.ArrayList;

public interface URLProvider {
	void setUrl(URL url);

	URL getUrl();
	
	void setListOfUrls(ArrayList<URL> listOfUrls);
	
	ArrayList<URL> getListOfUrls();

}
