package fr.ixrotor.fennel.dvdmanager.parsing;

import java.util.Hashtable;

/**
 * Observer notified with each DVD entry parsed from an Amazon response.
 * The entry is passed as a hashtable whose keys are the constants below.
 */
public interface XMLParsingObserver
{
	//Associated hashtable keys
	static final String PRODUCT_NAME = "ProductName";
	/**
	 * These key strings match the element names in tokenImage, such as "Asin" and "NumMedia".
	 */
	static final String ASIN = "Asin";
	static final String THEATRICAL_RELEASE_DATE = "TheatricalReleaseDate";
	static final String RELEASE_DATE = "ReleaseDate";
	static final String IMAGE_URL_MEDIUM = "ImageUrlMedium";

	/**
	 * The Directors and Artists keys name the list elements rather than the singular Director or
	 * Artist entries.
	 */
	static final String DIRECTORS = "Directors";
	static final String ARTISTS = "Artists";

    static final String NUM_MEDIA="NumMedia";



/**
	 * Notify the observer that a DVD entry has been parsed
	 * and send the information parsed.
	 *
     * @param parsedDVD an Hashtable representing a DVD entry object
     */
	public void sendParsedDVDEntry (Hashtable parsedDVD);


}
