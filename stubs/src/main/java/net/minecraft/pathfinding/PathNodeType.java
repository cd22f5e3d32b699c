// Stand-in for Minecraft 1.12.2's PathNodeType: only the members this mod calls, with plain behaviour.
package net.minecraft.pathfinding;

/**
 * Only six of the game's node types.
 */
public enum PathNodeType
{
	BLOCKED,
	OPEN,
	WALKABLE,
	DAMAGE_FIRE,
	DOOR_WOOD_CLOSED,
	DOOR_OPEN;
}
