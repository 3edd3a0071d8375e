/*
 * Converts a single Java source file to HTML from the command line. It needs -src naming an
 * existing ".java" file and -dest naming an existing directory. The output lands in that directory
 * as the source's base name plus ".html". Errors are printed, not thrown.
 */
import com.team.htm4java.utils.FileUtil;
import com.team.htm4java.utils.Htm4JavaException;

import java.io.File;

public class Html4JavaCmd {
	/**
	 * Two key/value pairs make four arguments; fewer prints usage.
	 */
	private static final int MINARGS = 4;
	public static void main(String[] args) {
		if (args.length < MINARGS) {
			displayHelp();
			return;
		}
		
		String source = getArg(args, "-src");
		if (source == null || !new File(source).isFile()
				|| !source.toLowerCase().endsWith(".java")) {
			System.out.println("Error: Invalid source file");
			return;
		}
		String dest = getArg(args, "-dest");
		if (dest == null || !new File(dest).isDirectory()) {
			System.out.println("Error: Invalid destination directory");
			return;
		}
		// Finds the last "/" or, when none exists, the last "\\". Index 0 is used when there is no
		// separator at all.
		int index = source.lastIndexOf("/") == -1 ? source.lastIndexOf("\\") : source.lastIndexOf("/");
		
		if (index == -1) index = 0;
		// The substring keeps the separator: "src/A.java" with dest "out" gives "out//A.html",
		// while "A.java" gives "out/A.html".
		String destFileName = dest + "/" + source.substring(index, source.lastIndexOf(".")) + ".html";
		FileUtil util = new FileUtil();
		try {
			util.generateHtmlFile(source, destFileName);
		} catch (Htm4JavaException e) {
			System.out.println("Error: " + e.getErrString());
		}
	}

	/**
	 * Returns the value after the first occurrence of key. A key given as the last argument has no
	 * value and yields null.
	 */
	private static String getArg(String[] args, String key) {
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals(key) && i < args.length - 1) {
				return args[i+1];
			}
		}
		return null;
	}

	private static void displayHelp() {
		System.out.println("======================== Usage ========================");
		System.out.println("java -cp html4java.jar Html4JavaCmd -src sourcefilename -dest destinationFolder");
		System.out.println("=======================================================");
	}
}
