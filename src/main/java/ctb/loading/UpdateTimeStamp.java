/*
 * Parses last_update as an int, returning 0 on null or malformed text.
 */
package ctb.loading;

public class UpdateTimeStamp {
	public String last_update;
	
	public int getTimeStamp(){
		try{
			return Integer.parseInt(last_update);
		}
		catch(Exception e){
			return 0;
		}
	}
}
