package common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.io.File;
import org.junit.After;
import org.junit.Test;

public class DirManagerTest {
	Frame frame;

	@After
	public void close() {
		if (frame != null) frame.dispose();
	}

	DirManager show(File dir) throws Exception {
		DMessageBar bar = new DMessageBar();
		DirManager dm = new DirManager(null, bar);
		dm.setPath(dir.getPath());
		dm.setVisible(true);
		frame = Gui.frame(dm);
		frame.add(bar, java.awt.BorderLayout.SOUTH);
		Gui.idle();
		return dm;
	}

	@Test
	public void listsFoldersFirstEachSortedWithCounts() throws Exception {
		File dir = Gui.folder("zeta/", "alpha/", "b.txt", "c.txt", "a.txt");
		DirManager dm = show(dir);
		assertArrayEquals(new String[] {"alpha", "zeta", "a.txt", "b.txt", "c.txt"}, dm.getListItems());
		assertEquals(" 2 directories   3 files   15 bytes used", dm.labelDirSize.getText());
	}
}
