/*
 * Writes the Content-Type header line for a file extension to the response stream.
 */
import java.io.File;
import java.io.PrintStream;

public class checkMIME 
{
	/**
	 * Matching is exact and case-sensitive, so an unknown extension such as "HTM" or "png" writes
	 * no Content-Type line at all.
	 */
	public static void check(String extension,File file,PrintStream out,Variablen vars)
	{
		// Each line ends in "\r" plus println's line separator, which gives CRLF where that
		// separator is "\n".
		if(extension.equals("htm"))
				out.println("Content-Type: text/html\r");
		else if(extension.equals("html"))
			out.println("Content-Type: text/html\r");
		else if(extension.equals("rtf"))
			out.println("Content-Type: text/richtext\r");
		else if(extension.equals("gif"))
			out.println("Content-Type: image/gif\r");
		else if(extension.equals("jpg"))
			out.println("Content-Type: image/jpeg\r");	
		else if(extension.equals("xbm"))
			out.println("Content-Type: image/x-xbitmap\r");
		else if(extension.equals("pic"))
			out.println("Content-Type: image/x-pict\r");
		else if(extension.equals("au"))
			out.println("Content-Type: audio/basic\r");
		else if(extension.equals("wav"))
			out.println("Content-Type: audio/x-wav\r");
		else if(extension.equals("avi"))
			out.println("Content-Type: video/x-msvideo\r");
		else if(extension.equals("zip"))
			out.println("Content-Type: application/zip\r");
		else if(extension.equals("txt"))
			out.println("Content-Type: text/plain\r");
	}
}
