/*
 * Captures what AEWin.main prints by swapping System.out, restoring it in finally even if main
 * throws. It compares the Unit D figures with the JVM's own readings of the same folder, and Unit
 * C must also appear.
 */
package ae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import org.junit.Test;

public class AEWinTest {
	static final long MB = 1024 * 1024;

	/** Unit D is pointed at target/ by the build (AEWIN_D); main reports that file system in megabytes. */
	@Test
	public void mainReportsFreeAndTotalSpaceOfTheUnitFolder() {
		File folder = new File(System.getenv("AEWIN_D"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			AEWin.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		// The output is split at Unit D; of the words after it, index 0 is read as free and index
		// 4 as total megabytes.
		String[] words = out.toString().split("Unit D")[1].trim().split("\\s+");
		long free = Long.parseLong(words[0]), total = Long.parseLong(words[4]);
		assertEquals(folder.getTotalSpace() / MB, total);
		// Free space may drift by up to 64 MB between the two readings, while the total must match
		// exactly.
		assertTrue(free + " vs " + folder.getUsableSpace() / MB, Math.abs(free - folder.getUsableSpace() / MB) < 64);
		assertTrue(out.toString().contains("Unit C"));
	}
}
