/*
 * Counts how often each message class is passed to recordMessage, keyed by its fully qualified
 * class name in one static map that every instance shares.
 */
package ctb.packet;

import java.util.HashMap;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class CTBPacketHandler {
	
	public static HashMap<String, Integer> executedTimes = new HashMap<String, Integer>();
	
	public void recordMessage(IMessage message){
		String messageName = message.getClass().getName();
		executedTimes.put(messageName, executedTimes.getOrDefault(messageName, 0) + 1);
	}
	
	

}
