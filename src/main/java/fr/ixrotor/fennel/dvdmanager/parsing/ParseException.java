package fr.ixrotor.fennel.dvdmanager.parsing;

/**
 * Checked exception raised by the parser; with the token constructor, the message is built lazily
 * from the failing token and the expected token kinds.
 */
public class ParseException extends Exception {

	/**
	 * Calling this constructor generates a new object of this type with the fields
	 * "currentToken", "expectedTokenSequences", and "tokenImage" set.
	 * The boolean flag "specialConstructor" is also set to true to indicate that this
	 * constructor was used to create this object.
	 * This constructor calls its super class with the empty string to force the
	 * "toString" method of parent class "Throwable" to print the error message in the
	 * form:
	 * ParseException: <result of getMessage>
	 */
	public ParseException(Token currentTokenVal, int[][] expectedTokenSequencesVal,
			String[] tokenImageVal) {
		// Passing "" keeps the superclass message non-null, so toString prints "ParseException: "
		// followed by getMessage().
		super("");
		specialConstructor = true;
		currentToken = currentTokenVal;
		expectedTokenSequences = expectedTokenSequencesVal;
		tokenImage = tokenImageVal;
	}

	/**
	 * The boolean flag "specialConstructor" is set to true if the constructor
	 * ParseException(Token, int[][], String[]) was used. Similarly, this boolean flag is set
	 * to false in the constructor ParseException(String) regardless of how the constructor
	 * was used.
	 */
	protected boolean specialConstructor;

	/**
	 * No-argument constructor
	 */
	public ParseException() {
		specialConstructor = false;
	}

	/**
	 * Constructor with a message.
	 */
	public ParseException(String message) {
		super(message);
		specialConstructor = false;
	}

	/**
	 * This method has the standard behavior when this object has been created using the
	 * standard constructors. When the object is created using
	 * ParseException(Token,int[][],String[]), it uses "currentToken",
	 * "expectedTokenSequences", and "tokenImage" to construct an appropriate error
	 * message.
	 */
	public String getMessage() {
		if (!specialConstructor) {
			return super.getMessage();
		}
		String expected = "";
		int maxSize = 0;
		for (int i = 0; i < expectedTokenSequences.length; i++) {
			if (maxSize < expectedTokenSequences[i].length) {
				maxSize = expectedTokenSequences[i].length;
			}
			for (int j = 0; j < expectedTokenSequences[i].length; j++) {
				expected += tokenImage[expectedTokenSequences[i][j]] + " ";
			}
			// A sequence ending in a non-zero kind (anything but EOF) is only a prefix of what may
			// follow, hence the trailing "...".
			if (expectedTokenSequences[i][expectedTokenSequences[i].length - 1] != 0) {
				expected += "...";
			}
			expected += eol + "    ";
		}
		String retval = "Encountered \"";
		// Echoes as many tokens past the last consumed one as the longest expected sequence,
		// stopping early at EOF (kind 0).
		Token tok = currentToken.next;
		for (int i = 0; i < maxSize; i++) {
			if (i != 0) {
				retval += " ";
			}
			if (tok.kind == 0) {
				retval += tokenImage[0];
				break;
			}
			retval += add_escapes(tok.image);
			tok = tok.next;
		}
		// The position reported is that of the first unconsumed token, not of currentToken itself.
		retval += "\" at line " + currentToken.next.beginLine + ", column "
				+ currentToken.next.beginColumn;
		retval += "." + eol;
		if (expectedTokenSequences.length == 1) {
			retval += "Was expecting:" + eol + "    ";
		} else {
			retval += "Was expecting one of:" + eol + "    ";
		}
		retval += expected;
		return retval;
	}

	/**
	 * The end of line string for this machine.
	 */
	protected String eol = System.getProperty("line.separator", "\n");

	/**
	 * Used to convert raw characters to their escaped version when these raw version
	 * cannot be used as part of an ASCII string literal.
	 */
	protected String add_escapes(String str) {
		StringBuffer retval = new StringBuffer();
		char ch;
		for (int i = 0; i < str.length(); i++) {
			switch (str.charAt(i)) {
				// NUL characters are dropped rather than escaped.
				case 0 :
					continue;
				case '\b' :
					retval.append("\\b");
					continue;
				case '\t' :
					retval.append("\\t");
					continue;
				case '\n' :
					retval.append("\\n");
					continue;
				case '\f' :
					retval.append("\\f");
					continue;
				case '\r' :
					retval.append("\\r");
					continue;
				case '\"' :
					retval.append("\\\"");
					continue;
				case '\'' :
					retval.append("\\\'");
					continue;
				case '\\' :
					retval.append("\\\\");
					continue;
				default :
					if ((ch = str.charAt(i)) < 0x20 || ch > 0x7e) {
						String s = "0000" + Integer.toString(ch, 16);
						retval.append("\\u" + s.substring(s.length() - 4, s.length()));
					} else {
						retval.append(ch);
					}
					continue;
			}
		}
		return retval.toString();
	}

	/**
	 * This is the last token that has been consumed successfully. If this object has been
	 * created due to a parse error, the token following this token will (therefore) be the
	 * first error token.
	 */
	public Token currentToken;

	/**
	 * Each entry in this array is an array of integers. Each array of integers represents
	 * a sequence of tokens (by their ordinal values) that is expected at this point of the
	 * parse.
	 */
	public int[][] expectedTokenSequences;

	/**
	 * This is a reference to the "tokenImage" array of the generated parser within which
	 * the parse error occurred. This array is defined in the generated ...Constants
	 * interface.
	 */
	public String[] tokenImage;

}
