/*
 * Accepts only file names that do not start with a dot, hiding dot-files.
 */
package fr.ixrotor.fennel.dvdmanager;

import java.io.File;
import java.io.FilenameFilter;

class InvisibleFilenameFilter implements FilenameFilter {
	public boolean accept(File directory, String filename)
	{
		return(!(filename.startsWith(".")));
	}
}
