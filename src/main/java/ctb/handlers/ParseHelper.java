/*
 * Wraps the standard number parsers so that bad or null input prints a stack trace and returns -1
 * instead of throwing.
 */
package ctb.handlers;

public class ParseHelper {
	public static int parseInt(String num){
		int k = -1;
		try{k=Integer.parseInt(num);}catch(Exception e){e.printStackTrace();};
		return k;
	}
	public static float parseFloat(String num){
		float k = -1;
		try{k=Float.parseFloat(num);}catch(Exception e){e.printStackTrace();};
		return k;
	}
	public static double parseDouble(String num){
		double k = -1;
		try{k=Double.parseDouble(num);}catch(Exception e){e.printStackTrace();};
		return k;
	}
}
