/*
 * Extends BunkerDoorInteract with a countdown: func_75249_e sets closeDoorTemporisation to 20 and
 * calls func_176512_a on the door with true, and each func_75246_d decrements it before
 * delegating. func_75251_c passes false only when closeDoor was set.
 */
package ctb.entity.ai;

import net.minecraft.entity.EntityLiving;

public class EntityAIOpenDoor extends BunkerDoorInteract {
	boolean closeDoor;
	int closeDoorTemporisation;

	public EntityAIOpenDoor(EntityLiving entityLiving, boolean shouldClose) {
		super(entityLiving);
		this.entity = entityLiving;
		this.closeDoor = shouldClose;
	}

	@Override
	public boolean func_75253_b() {
		// With closeDoor false this is always false, and otherwise it stays true for at most 20
		// func_75246_d calls.
		return this.closeDoor && this.closeDoorTemporisation > 0 && super.func_75253_b();
	}

	@Override
	public void func_75249_e() {
		this.closeDoorTemporisation = 20;
		this.doorBlock.func_176512_a(this.entity.field_70170_p, this.doorPosition, true);
	}

	@Override
	public void func_75251_c() {
		if (this.closeDoor)
			this.doorBlock.func_176512_a(this.entity.field_70170_p, this.doorPosition, false);
	}

	@Override
	public void func_75246_d() {
		--this.closeDoorTemporisation;
		super.func_75246_d();
	}
}
