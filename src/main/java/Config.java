/*
 * Reads startup settings from server.cfg in the working directory and copies them into the shared
 * server variables. Each of the first six lines is matched by its key prefix, and its value is
 * everything from two characters past the first colon to the line end, so a key line must read
 * key, space, colon, space, value. Directory, port and standard file are written to both the live
 * setting and its second copy, while the three flags set only one variable each. Any read failure
 * is reported and stops the process.
 */
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Config {
public static void start (){
	File dateiname = new File ("server.cfg");
	try {
		FileInputStream geholteDatei = new FileInputStream(dateiname);
		DataInputStream lesen = new DataInputStream(geholteDatei);
		// Exactly six lines are read, and the keys may appear in any order among them; a line
		// matching no key is skipped.
		for (int i = 1; i<=6; i++) {
			String zeile = lesen.readLine();
		String Verzeichnisangabe = "";
		if (zeile.startsWith("WWW-Directory :")) {
			System.out.print("Initialising Directories...");
			// Example: in "WWW-Port : 8080" the colon is at index 9, so copying starts at index 11
			// and yields "8080"; the same slicing is used for every key.
			for (int i2 = zeile.indexOf(":") + 2; i2<= zeile.length() - 1; i2++) {
				Verzeichnisangabe += zeile.charAt(i2);
				}
			Server.Var.WWWHomeDir = Verzeichnisangabe;
			Server.Var.WWWHomeDir2 = Verzeichnisangabe;
			System.out.println("passed");
		}
		else if (zeile.startsWith("WWW-Port :")) {
			System.out.print("Initialising WWW-Port...");
			String port = "";
			for (int i2 = zeile.indexOf(":") + 2; i2<= zeile.length() - 1; i2++) {
				port += zeile.charAt(i2);
				}
			// parseInt accepts only an optional sign and digits; anything else raises an unchecked
			// NumberFormatException, which the IOException handler below does not catch.
			Server.Var.WWWPort = Integer.parseInt(port);
			Server.Var.WWWPort2 = Integer.parseInt(port);
			System.out.println("passed");
			}
		else if (zeile.startsWith("WWW-standard File :")) {
			System.out.print("Initialising WWW-standard File...");
			String standardFile = "";
			for (int i2 = zeile.indexOf(":") + 2; i2<= zeile.length() - 1; i2++) {
				standardFile += zeile.charAt(i2);
				}
			Server.Var.StandardSendFile = standardFile;
			Server.Var.StandardSendFile2 = standardFile;
			System.out.println("passed");
			}
		else if (zeile.startsWith("mergeWindows :")) {
			String mergeWindows="";
			for (int i2 = zeile.indexOf(":") + 2; i2<= zeile.length() - 1; i2++) {
				mergeWindows += zeile.charAt(i2);
				}
			// Only the exact text "true" changes this flag; any other value leaves mergeWindows as
			// it was before start ran.
			if (mergeWindows.equals("true")) {
				Server.Var.mergeWindows = true;
			}
		}
		else if (zeile.startsWith("saveStats :")) {
			String saveStats = "";
			for (int i2 = zeile.indexOf(":") + 2; i2<= zeile.length() - 1; i2++) {
				saveStats += zeile.charAt(i2);
				}
			// Unlike mergeWindows, both "true" and "false" are applied here; any other text leaves
			// saveStat unchanged.
			if (saveStats.equals("true")) {
				Server.Var.saveStat = true;
			}
			else if (saveStats.equals("false")) {
				Server.Var.saveStat = false;
			}
		}
		else if (zeile.startsWith("saveErrors :")) {
			String saveErrors = "";
			for (int i2 = zeile.indexOf(":") + 2; i2<= zeile.length() - 1; i2++) {
				saveErrors += zeile.charAt(i2);
				}
			if (saveErrors.equals("true")) {
				Server.Var.saveErrors = true;
			}
			else if (saveErrors.equals("false")) {
				Server.Var.saveErrors = false;
			}
		}
	}
	}
	catch (IOException e) {
		// The failure is printed, written to the error log, and the process ends with status 0.
		System.out.println("Error during initialisation....Server's going down");
		new saveErrors().write("Error during initialisation....Server's going down");
		System.exit(0);
	}
}
}
