/**
 * A doubly linked list of file records that is appended at the tail and searched linearly;
 * lookupFile returns the first record with an equal name, or null.
 */
public class FileL {
public file Head, Tail;
public FileL () {
	Tail = null;
	Head = null;
}
/**
 * The record's own links are overwritten, so the same object must not already sit in another list.
 */
public void addTail(file aFile) {
	if (Head == null) {
		Tail = aFile;
		Head = aFile;
		aFile.Succ = null;
		aFile.Pred = null;
		}
	else {
		Tail.Succ = aFile;
		aFile.Pred = Tail;
		aFile.Succ = null;
		Tail = aFile;
		}
	}
public file lookupFile(String name) {
	file Pos;
	Pos = Head;
	while (Pos != null) {
		if (Pos.Name.equals(name)) {
			return Pos;
		}
		else {
			Pos = Pos.Succ;
		}
	}
	return null;
}
public file returnNext (file aLink) {
	return aLink.Succ;
}
}
