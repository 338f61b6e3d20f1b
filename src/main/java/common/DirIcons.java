package common;

import java.awt.Image;

/** Folder list and tree icons; the art is missing, so each is a blank placeholder. */
public class DirIcons {
	/**
	 * Each field is a separate transparent 16x16 image from Icons.blank.
	 */
	public static Image IconDir = Icons.blank(), IconDoc = Icons.blank(), IconExe = Icons.blank(),
		IconWav = Icons.blank(), IconPic = Icons.blank(), IconZip = Icons.blank(),
		IconFile = Icons.blank(), IconDrive = Icons.blank(), Expanded = Icons.blank();

	public DirIcons() {
	}
}
