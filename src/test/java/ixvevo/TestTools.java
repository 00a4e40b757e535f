package ixvevo;

import java.io.ByteArrayOutputStream;
import java.io.File;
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

	/**
	 * Starts a program's main class in a child java process with the tests' class path, in the
	 * given folder (null: this one), its standard error joined to its output.
	 */
	public static Process start(File dir, Class<?> program, String... args) throws Exception {
		String[] command = {System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"), program.getName()};
		String[] all = java.util.Arrays.copyOf(command, command.length + args.length);
		System.arraycopy(args, 0, all, command.length, args.length);
		return new ProcessBuilder(all).directory(dir).redirectErrorStream(true).start();
	}
}
