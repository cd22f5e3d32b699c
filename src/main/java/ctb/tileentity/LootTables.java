/*
 * Keeps a LootTables object reachable through one static field.
 */
package ctb.tileentity;

/**
 * Loot tables of the current Isolation match; GamemodeIsolation builds a new one at each match
 * start.
 */
public class LootTables
{
	public static LootTables instance;
}
