/*
 * Holds a name, level and experience, plus a list of ClassData entries.
 */
package ctb.handlers.api;

import java.util.ArrayList;

public class NationData {

	public String name;
	public int level, xp;
	public ArrayList<ClassData> classData = new ArrayList<ClassData>();

}
