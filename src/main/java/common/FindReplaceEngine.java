package common;

import java.awt.TextArea;

public class FindReplaceEngine {

	private FindReplace FR;
	public boolean cancelled;

	public FindReplaceEngine(FindReplace fr) {
		FR = fr;
	}

	boolean  FindIt() {
		boolean found = false;
		boolean nomore = false;

		String s, r;

		if (FR.isCase()) {
			s = FR.getBody().getText();
			r = FR.getFind();
		} else {
			// Case-insensitive search upper-cases both strings a character at a time, so the
			// lengths stay the same and the offsets select in the original text.
			s = upper(FR.getBody().getText());
			r = upper(FR.getFind());
		}

		int end;
		int length = r.length();
		// An empty string would match everywhere.
		if (length == 0) nomore = true;

		// At most one pass runs, since each branch ends the loop.
		while (!found && !nomore) {
			int start = s.indexOf(r, FR.getIndex() );

			if (start == -1) {
				nomore = true;
			} else {
				found = true;
				end = start + length;

				// The index moves past the match, so the next search does not find the same text
				// again.
				FR.setIndex( end );
				FR.getBody().select( start,  end   );
				FR.incOccur();
			}
		}

		FR.setFoundIt( found );
		return found;
	}
	
	static String upper(String s) {
		char[] c = s.toCharArray();
		for (int i = 0; i < c.length; i++) c[i] = Character.toUpperCase(c[i]);
		return new String(c);
	}

	public int ReplaceIt()	{
		// A TextArea body is required, or the cast throws.
		TextArea body = (TextArea)FR.getBody();	
		
		TextModel tm = new TextModel( body );
		
		// The match to replace is the selection that FindIt made.
		int p = body.getSelectionStart();
		
		tm.replace( FR.getReplace() );
		FR.setEdited(true);
		
		// The next search resumes after the inserted text, so a replacement that contains the
		// search text is not matched again.
		return p + FR.getReplace().length();
	}	

	public void ReplaceAll() {
		FindIt();
		cancelled = false;
		// Stops when no match remains, or when cancelled is set from outside.
		while ( FR.isFoundIt() && !cancelled) {
			FR.setIndex(ReplaceIt());
			FindIt();
		}
	}

}
