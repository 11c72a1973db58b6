/*
 * An AWT window for changing server settings while the server runs. The text fields start from the
 * live values. Clicks in the checkbox groups set three static flags. Apply writes a changed
 * directory or file name into its second copy, copies all three flags into the shared variables,
 * logs each setting to the main output area, then calls restoreNormalValues and closes. Discard
 * and the window's close control close without writing, and Reset refills the text fields from the
 * live values.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

public class HiddenRefresh extends Frame {
/**
 * These fields are static, so each new window replaces the fields that action reads.
 */
static TextField WWWHomeDir;
static TextField StandardSendFile;
/**
 * Main, saveStat and saveErr hold the current checkbox choices. Being static, they keep their
 * values across windows and are not reloaded from the live settings when a window opens.
 */
static boolean Main;
static boolean saveStat = true;
static boolean saveErr = true;
public HiddenRefresh () {
	setLayout(new FlowLayout(FlowLayout.LEFT));
	setTitle("JaBaSE - Online configuration");
	WWWHomeDir = new TextField(Server.Var.WWWHomeDir, 20);
	StandardSendFile = new TextField(Server.Var.StandardSendFile, 20);
	Label Describe = new Label("WWW-root directory:");
	Label Describe2 = new Label("Standard-send File:");
	Label Describe3 = new Label("Error-window");
	CheckboxGroup Zusammen = new CheckboxGroup();
	Label Describe4 = new Label("Statistics");
	CheckboxGroup ZusammenStat = new CheckboxGroup();
	Label Describe5 = new Label("Errors");
	CheckboxGroup ZusammenError = new CheckboxGroup();
	Button Uebernehmen = new Button("Apply changes");
	Button Abbrechen = new Button("Discard changes");
	Button Reset = new Button("Reset values");
	add(Describe);
	add(WWWHomeDir);
	add(Describe2);
	add(StandardSendFile);
	add(Describe3);
	// The initial selections match the flag defaults: "separated" for Main false, and "save" and
	// "log" for the two flags that start true.
	add(new Checkbox("separated", Zusammen, true));
	add(new Checkbox("to main window", Zusammen, false));
	add(Describe4);
	add(new Checkbox("save all stats", ZusammenStat, true));
	add(new Checkbox("discard statistics", ZusammenStat, false));
	add(Describe5);
	add(new Checkbox("log errors", ZusammenError, true));
	add(new Checkbox("discard errors", ZusammenError, false));
	add(Uebernehmen);
	add(Abbrechen);
	add(Reset);
}
public boolean action(Event event, Object arg) {
	if ("Apply changes".equals(arg)) {
		// A name is written only when it differs from the live value, and it goes into WWWHomeDir2
		// rather than WWWHomeDir.
		if (!(WWWHomeDir.getText().equals(Server.Var.WWWHomeDir))) {
			Server.Var.WWWHomeDir2 = this.WWWHomeDir.getText();
			Server.Ausgabe.appendText("WWW-root directory updated to: "+this.WWWHomeDir.getText()+"\n\n");
			}
		if (!(this.StandardSendFile.getText().equals(Server.Var.StandardSendFile))) {
			Server.Var.StandardSendFile2 = StandardSendFile.getText();
			Server.Ausgabe.appendText("Standard-send File updated to: "+this.StandardSendFile.getText()+"\n\n");
			}
		// The three flags are applied and logged on every Apply, whether or not they were changed.
		if (Main) {
			Server.Var.mergeWindows = true;
			Server.Ausgabe.appendText("Errors will be shown in main window\n\n");
			}
		else {
			Server.Var.mergeWindows = false;
			Server.Ausgabe.appendText("Errors will be shown in separated window\n\n");
			}
		if (saveStat) {
			Server.Var.saveStat = true;
			Server.Ausgabe.appendText("Statistics will be written to a file\n\n");
		}
		else {
			Server.Var.saveStat = false;
			Server.Ausgabe.appendText("Statistics will be discarded when shutdown\n\n");
		}
		if (saveErr) {
			Server.Var.saveErrors = true;
			Server.Ausgabe.appendText("Errors will be written to a file\n\n");
		}
		else {
			Server.Var.saveErrors = false;
			Server.Ausgabe.appendText("Errors won't be logged to a file\n\n");
		}
		// This is called only after every setting above has been written.
		Server.Var.restoreNormalValues();
		this.dispose();
		return true;
	}
	if ("Discard changes".equals(arg)) {
		this.dispose();
		return true;
	}
	if ("Reset values".equals(arg)) {
		WWWHomeDir.setText(Server.Var.WWWHomeDir);
		StandardSendFile.setText(Server.Var.StandardSendFile);
		return true;
	}
	// Only a box that is now on changes its flag; the group turns its partner off, and that
	// partner's state needs no handling.
	if (event.target instanceof Checkbox) {
		Checkbox Checked = (Checkbox) event.target;
		boolean Stat = Checked.getState();
		if (Checked.getLabel() == "separated") {
			if (Stat) {
				Main = false;
			}
		}
		else if (Checked.getLabel() == "to main window") {
			if (Stat) {
				Main = true;
			}
		}
		else if (Checked.getLabel() == "save all stats") {
			if (Stat) {
				saveStat = true;
			}
		}
		else if (Checked.getLabel() == "discard statistics") {
			if (Stat) {
				saveStat = false;
			}
		}
		else if (Checked.getLabel() == "log errors") {
			if (Stat) {
				saveErr = true;
			}
		}
		else if (Checked.getLabel() == "discard errors") {
			if (Stat) {
				saveErr = false;
			}
		}
	// Every checkbox event is consumed here, including one whose label matches no branch.
	return true;
	}
	return super.action(event,arg);
}
public boolean handleEvent(Event evt) {
	if (evt.id == Event.WINDOW_DESTROY) {
		this.dispose();
		return true;
	}
	return super.handleEvent(evt);
}
/**
 * Each call builds and shows a new window sized 350 by 200.
 */
public static void start () {
	HiddenRefresh fenster = new HiddenRefresh();
	fenster.resize(350,200);
	fenster.show();
}
}
