package fr.ixrotor.fennel.dvdmanager;

/**
 * Identical to the US parser except for the host name and the site label it answers to.
 */
class IMDbUKParser extends IMDbUSParser {

	// ===========================================================================
	// Method:      IMDbUKParser
	// Description: Constructor.
	// ===========================================================================
	protected IMDbUKParser() {
		baseURL = "uk.imdb.com";
	}

	// ===========================================================================
	// Method:      isForSite
	// Description: Determine whether or not this class is for a particular Web
	//              site.
	// In:          - name of Web site
	// Returned:    boolean value reflecting the result
	// ===========================================================================
	protected boolean isForSite(String whichSite_) {
		// The label must match the site name exactly, character for character.
		return (whichSite_.compareTo("IMDb (UK)") == 0);
	}

}
