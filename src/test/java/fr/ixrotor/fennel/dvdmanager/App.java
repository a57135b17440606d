package fr.ixrotor.fennel.dvdmanager;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.apple.cocoa.application.NSApplication;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.List;

/**
 * Drives the program as its start does: the MainMenu nib loaded, then input lines played. Surefire gives each test
 * class its own JVM, so each class starts the program once, in a fresh home.
 */
final class App {
	/**
	 * Set by start, then read by library() and by the test classes.
	 */
	static File home;

	static void start() throws Exception {
		home = TestHome.fresh();
		NSApplication.launch();
	}

	/** Plays the lines and returns what the program printed. */
	static String play(String... lines) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush and UTF-8, so everything printed reaches the buffer and decodes back unchanged
		// below.
		System.setOut(new PrintStream(printed, true, UTF_8));
		try {
			// Every line, the last one included, ends with "\n".
			NSApplication.run(new BufferedReader(new StringReader(String.join("\n", lines) + "\n")));
		} finally {
			// Restored even when the run throws, so later output is not captured.
			System.setOut(out);
		}
		return printed.toString(UTF_8);
	}

	/** Runs the README's start command in a new process on the given home and input, and returns its output. */
	static String startProcess(File home, String... lines) throws Exception {
		// Uses the same JVM and class path as the tests, with user.home pointed at the given home.
		Process p = new ProcessBuilder(List.of(System.getProperty("java.home") + "/bin/java", "-Duser.home=" + home,
				"-cp", System.getProperty("java.class.path"), "com.apple.cocoa.application.NSApplication")).redirectErrorStream(true).start();
		p.getOutputStream().write((String.join("\n", lines) + "\n").getBytes(UTF_8));
		// Closing stdin gives the program end of input after the last line.
		p.getOutputStream().close();
		// Output is read fully before waitFor, so the process cannot block on a full output pipe.
		String printed = new String(p.getInputStream().readAllBytes(), UTF_8);
		p.waitFor();
		return printed;
	}

	/** Adds a DVD by hand through the toolbar and the edit view. */
	static String add(String title, String author, String year) {
		return play("click toolbar.add", "type MainMenu.editTitleTextField " + title, "type MainMenu.editAuthorTextField " + author,
				"type MainMenu.editYearTextField " + year, "click MainMenu.editOKButton");
	}

	static File libraryFile(File home) {
		return new File(home, "Library/DVDManager/DVDLibrary.xml");
	}

	static String library() throws Exception {
		return Files.readString(libraryFile(home).toPath(), UTF_8);
	}

	/** Writes a library file: the version tag, then the records as arrays of strings (a box set's content nested). */
	static void writeLibrary(File file, Object... library) throws Exception {
		// A fresh home has no folders yet.
		file.getParentFile().mkdirs();
		PropertyListParser.saveAsXML(NSObject.fromJavaObject(library), file);
	}
}
