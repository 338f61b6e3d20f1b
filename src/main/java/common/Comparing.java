package common;

/** What DirTools reports a tree comparison into: DialogCompare, or DialogUpdate, which also adds and replaces files. */
public interface Comparing {
	/**
	 * A report is two tree names, a result text and four counts, each replaced through its own
	 * setter.
	 */
	void setSource(String s);
	void setTarget(String s);
	void setResult(String s);
	void setTotal(int n);
	void setGood(int n);
	void setSkip(int n);
	void setBad(int n);
}
