/*
 * Feed entry storing an XP amount, extra data and a display label derived from the action name.
 */
package ctb.misc;

import org.apache.commons.lang3.text.WordUtils;

public class XPFeedItem {
	public int existoTimo = 0;
	
	public String action;
	public int xp;
	public String extraData;
	
	public XPFeedItem(String action, int xp, String extraData){
		// Underscores become spaces and each word's first letter is capitalised, so
		// 'resupply_belt' becomes 'Resupply Belt' and then 'Resupplied Teammate', while
		// 'kill_assist' stays 'Kill Assist'.
		action = action.replace("_", " ");
		action = WordUtils.capitalize(action);
		switch(action) {
			case "Heal":
				action = "Healed Teammate";
				break;
			case "Resupply":
			case "Resupply Belt":
				action = "Resupplied Teammate";
				break;
		}
		this.action = action;
		this.xp = xp;
		this.extraData = extraData;
	}
}
