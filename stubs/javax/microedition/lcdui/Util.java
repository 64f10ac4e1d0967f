// Stand-in for the MIDP porting layer's Util: opens the game's data files from the class path.
package javax.microedition.lcdui;

import java.io.IOException;
import java.io.InputStream;

public class Util {

	/** Opens a data file by its relative path, such as "d/i.hy". */
	public static InputStream getInputStream(String path) throws IOException {
		InputStream in = Util.class.getResourceAsStream("/" + path);
		if (in == null) {
			throw new IOException(path);
		}
		return in;
	}
}
