/*
 * Checks a username in a fixed order, length first and characters second, and returns the first
 * failing CheckResult or PASSED.
 */
package de.raltatia.whatsinthefoto.model;

import java.util.regex.Pattern;

import javax.inject.Inject;

public final class UsernameValidator {
	public static final int MIN_CHARS = 3;
	public static final int MAX_CHARS = 12;

	/**
	 * A starred character class, so the whole input must consist only of ASCII digits and letters
	 * plus the listed Unicode letters; length is checked separately.
	 */
	private static final String ACCEPTED_REGEX =
			"[0-9a-zA-Z" +
					"\u00C0\u00E0" +
					"\u00C1\u00E1" +
					"\u00C2\u00E2" +
					"\u00C6\u00E6" +
					"\u00C7\u00E7" +
					"\u00C8\u00E8" +
					"\u00C9\u00E9" +
					"\u00CA\u00EA" +
					"\u00CB\u00EB" +
					"\u00CE\u00EE" +
					"\u00CF\u00EF" +
					"\u00D4\u00F4" +
					"\u0152\u0153" +
					"\u00D9\u00F9" +
					"\u00DB\u00FB" +
					"\u0178\u00FF" +
					"\u00C4\u00E4" +
					"\u00D6\u00F6" +
					"\u00DC\u00FC" +
					"\u00DF]*";

	public enum CheckResult {
		TOO_SHORT,
		TOO_LONG,
		UNACCEPTED_CHARACTER,
		PASSED
	}

	private final Pattern validationPattern = Pattern.compile(ACCEPTED_REGEX);

	@Inject
	public UsernameValidator() {
	}

	/**
	 * Example: "ab" gives TOO_SHORT; "abc!" has 4 chars and passes both length checks, then '!'
	 * fails the pattern, giving UNACCEPTED_CHARACTER. An empty string is TOO_SHORT, null throws
	 * NullPointerException, and length counts UTF-16 chars.
	 */
	public CheckResult checkInput(String input) {
		if (input.length() < MIN_CHARS) {
			return CheckResult.TOO_SHORT;
		}
		if (input.length() > MAX_CHARS) {
			return CheckResult.TOO_LONG;
		}
		if (!validationPattern.matcher(input).matches()) {
			return CheckResult.UNACCEPTED_CHARACTER;
		}
		return CheckResult.PASSED;
	}
}
