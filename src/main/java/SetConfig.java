/*
 * Interactive console tool that asks for six settings and writes them to server.cfg in the working
 * directory, one "label : value" line each. Answers are written exactly as typed, without checks,
 * and in a different order from the questions: the directory line comes before the port line.
 */
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class SetConfig 
	{
	public static void main(String[] args)
	{
		File configFile = new File("server.cfg");
			
		try
			{
				// The file is created and truncated here, before any prompt, so an interrupted run
				// leaves server.cfg empty.
				FileOutputStream fileOut = new FileOutputStream(configFile);
				PrintStream printer = new PrintStream(fileOut, true);
				DataInputStream input = new DataInputStream(System.in);
					
				String defaultRootDir = "";
				String defaultPort = "80";
				String defaultStandardFile = "index.htm";
				String defaultMerge = "false";
				String defaultSaveStats = "true";
				String defaultSaveErrors = "true";
			
				System.out.print("Please enter WWW-Port : ");
				// readLine returns null at end of input, and PrintStream then writes the text
				// "null" for that setting.
				String port = input.readLine();
						
				System.out.print("Please enter WWW-root-Directory : ");
				String rootDir = input.readLine();
				
				System.out.print("Please enter WWW-standard-file : ");
				String standardFile = input.readLine();
				
				System.out.print("Should the Error-Window be merged to the Main-Window [true, false] : ");
				String mergeWindows = input.readLine();

				System.out.print("Do you want the access statistics be saved, when the server");
				System.out.println("shuts down? [true, false] : ");
				String saveStats = input.readLine();
				
				System.out.println("Do you want error messages be logged ? [true, false] : ");
				String saveErrors = input.readLine();
								
				// Labels are written verbatim with a space on each side of the colon, e.g.
				// "WWW-Port : 8080".
				printer.print("WWW-Directory : ");
				printer.println(rootDir);
					
				printer.print("WWW-Port : ");
				printer.println(port);
				
				printer.print("WWW-standard File : ");
				printer.println(standardFile);
				
				printer.print("mergeWindows : ");
				printer.println(mergeWindows);
			
				printer.print("saveStats : ");
				printer.println(saveStats);
			
				printer.print("saveErrors : ");
				printer.println(saveErrors);
								
				printer.close();
				fileOut.close();	
			}
		
		catch(IOException e)
			{
    		 		System.out.println("I/O Error : " + e);
			}
	}
}
