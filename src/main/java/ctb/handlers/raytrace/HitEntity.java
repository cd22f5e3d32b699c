/*
 * Carries one hit: the struck entity or only its id, the damage amount, a damage type name and a
 * fade-out flag.
 */
package ctb.handlers.raytrace;

import net.minecraft.entity.Entity;

public class HitEntity
{
	public Entity hitEntity;
	public float damage;
	public String damageType;
	public boolean fadeOut;
	public int entityID;
	
	public HitEntity(Entity e, float d, String type)
	{
		hitEntity = e;
		damage = d;
		damageType = type;
		entityID = hitEntity.func_145782_y();
	}
	
	/**
	 * Leaves hitEntity null, so only entityID identifies the target.
	 */
	public HitEntity(int id, float d, boolean fadeOut, String type)
	{
		damage = d;
		damageType = type;
		this.fadeOut = fadeOut;
		entityID = id;
	}
}
