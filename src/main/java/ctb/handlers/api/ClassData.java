/*
 * Plain holder for a class name with its level and xp.
 */
package ctb.handlers.api;

public class ClassData {
	public String name;
	public int level;
	public int xp;
}
