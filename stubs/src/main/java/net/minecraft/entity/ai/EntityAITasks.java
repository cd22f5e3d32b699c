// Stand-in for Minecraft 1.12.2's EntityAITasks: only the members this mod calls, with plain behaviour.
package net.minecraft.entity.ai;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class EntityAITasks
{
	public final Set<EntityAITasks.EntityAITaskEntry> field_75782_a = new LinkedHashSet<EntityAITasks.EntityAITaskEntry>();

	public void func_75776_a(int priority, EntityAIBase task)
	{
		field_75782_a.add(new EntityAITasks.EntityAITaskEntry(priority, task));
	}

	public void func_85156_a(EntityAIBase task)
	{
		for (EntityAITasks.EntityAITaskEntry entry : new ArrayList<EntityAITasks.EntityAITaskEntry>(field_75782_a))
		{
			if (entry.field_75733_a == task)
			{
				if (entry.running) task.func_75251_c();
				field_75782_a.remove(entry);
			}
		}
	}

	public void func_75774_a()
	{
		// Every task is weighed on every tick here; the game weighs them only every third tick.
		for (EntityAITasks.EntityAITaskEntry entry : new ArrayList<EntityAITasks.EntityAITaskEntry>(field_75782_a))
		{
			if (entry.running)
			{
				// A task stops here only when its own check fails; the game also stops it when a
				// conflicting task of higher priority takes over.
				if (!entry.field_75733_a.func_75253_b())
				{
					entry.running = false;
					entry.field_75733_a.func_75251_c();
				}
			}
			else if (this.canRun(entry) && entry.field_75733_a.func_75250_a())
			{
				entry.running = true;
				entry.field_75733_a.func_75249_e();
			}
		}
		for (EntityAITasks.EntityAITaskEntry entry : new ArrayList<EntityAITasks.EntityAITaskEntry>(field_75782_a))
		{
			if (entry.running) entry.field_75733_a.func_75246_d();
		}
	}

	private boolean canRun(EntityAITasks.EntityAITaskEntry entry)
	{
		for (EntityAITasks.EntityAITaskEntry other : field_75782_a)
		{
			if (other != entry && other.running && other.field_75731_b <= entry.field_75731_b && (other.field_75733_a.func_75247_h() & entry.field_75733_a.func_75247_h()) != 0) return false;
		}
		return true;
	}

	public class EntityAITaskEntry
	{
		public final EntityAIBase field_75733_a;
		public final int field_75731_b;
		boolean running;

		public EntityAITaskEntry(int priority, EntityAIBase task)
		{
			this.field_75731_b = priority;
			this.field_75733_a = task;
		}
	}
}
