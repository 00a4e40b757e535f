package ixvevo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Helpers shared by the tests.
 */
public class TestTools {

	/** A piece of code that may throw. */
	public interface Code {
		void run() throws Exception;
	}

	/**
	 * Runs the code and returns what it printed to standard output.
	 */
	public static String out(Code code) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			code.run();
		} finally {
			System.setOut(old);
		}
		return buffer.toString();
	}
}
