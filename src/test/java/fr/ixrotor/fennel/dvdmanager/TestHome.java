package fr.ixrotor.fennel.dvdmanager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

/** Points user.home at a fresh folder under target/ before the program's classes read it. */
final class TestHome {
	static File fresh() throws Exception {
		Path home = Files.createTempDirectory(Files.createDirectories(Path.of("target", "homes")), "home");
		// The Desktop folder receives the exports.
		for(String folder : new String[] { "Library", "Desktop", "Pictures" })
			Files.createDirectories(home.resolve(folder));
		// Set before the program reads user.home, so all its files land under this folder.
		System.setProperty("user.home", home.toString());
		return home.toFile();
	}
}
