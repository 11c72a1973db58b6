/*
 * A small AWT window showing the server's version string, an author line, a contact label and an
 * OK button that closes it.
 */
import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;

public class About extends Frame {
public Label Version = new Label(Server.Var.Version);
public Label Author = new Label("CopyRight 1997 \"Kestrel\"");
public Label EMail = new Label("<kestrel@mail.example>");
public Button OK = new Button("OK");
public About() {
	setTitle("About JaBaSE...");
	setLayout(new FlowLayout(FlowLayout.CENTER));
	add(Version);
	add(Author);
	add(EMail);
	add(OK);
	resize(215,150);
}
/**
 * The OK button disposes the window; returning false for any other action lets AWT pass the event
 * on to the default handling.
 */
public boolean action(Event evt, Object arg) {
	if ("OK".equals(arg)) {
		this.dispose();
		return true;
		}
	else {
	return false;
	}
}
/**
 * The passed frame is ignored: a fresh About window is built and shown, not this instance.
 */
public void start(Frame aWindow) {
	About Web = new About();
	Web.show();
}
}
