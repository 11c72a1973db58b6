/*
 * Saves and reloads access statistics in stats.dat. The file holds totalHits and maxLength on one
 * line each, then a name line and a count line for every record in the shared access list. start
 * writes the list in order, and reLoad reads the same layout back and appends the records, so
 * reloading into a non-empty list adds duplicate records.
 */
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class SaveStats {
public static void start () {
	System.out.print("\nSaving access statistics...");
	File Datei = new File ("stats.dat");
	try {
		FileOutputStream save = new FileOutputStream(Datei);
		PrintStream write = new PrintStream(save);
		write.println(Server.Var.totalHits);
		write.println(Server.Var.maxLength);
		file zwischenspeicher = Server.FileAccess.Head;
		while (zwischenspeicher != null) {
			write.println(zwischenspeicher.Name);
			write.println(zwischenspeicher.Accessed);
			zwischenspeicher = Server.FileAccess.returnNext(zwischenspeicher);
		}
		write.close();
		save.close();
	}
	catch (IOException e) {
		System.out.println("Error occured during saving, contact <kestrel@mail.example> : " + e);
		new saveErrors().write("Error occured during saving, contact <kestrel@mail.example> : " + e);
		// A write failure is printed, logged, and ends the process with status 1.
		System.exit(1);
	}
	System.out.println("done.");
}
public void reLoad () {
	System.out.print("ReLoading access statistics...");
	File Datei = new File ("stats.dat");
	// A missing file skips loading entirely, leaving the current values and printing no "done.".
	if (Datei.exists()) {
		try {
			FileInputStream geholteDatei = new FileInputStream(Datei);
			DataInputStream lesen = new DataInputStream(geholteDatei);
			// A new record is created after each append, because addTail links the object itself
			// into the list.
			file temp = new file();
			String tempName;
			Server.Var.totalHits = Integer.parseInt(lesen.readLine());
			Server.Var.maxLength = Integer.parseInt(lesen.readLine());
			// Name and count lines alternate, and a null name marks the end of the file.
			while ((tempName = lesen.readLine()) != null) {
				temp.Name = tempName;
				temp.Accessed = Integer.parseInt(lesen.readLine());
				Server.FileAccess.addTail(temp);
				temp = new file();
			}
			lesen.close();
			geholteDatei.close();
		}
		catch (IOException e) {
			System.out.println("Error occured during loading, contact <kestrel@mail.example> : " + e);
			new saveErrors().write("Error occured during loading, contact <kestrel@mail.example> : " + e);
			System.exit(1);
	}
	System.out.println("done.");
	}
}
}
