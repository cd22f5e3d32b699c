// Stand-in for Minecraft 1.12.2's ParticleManager: keeps the particles added to it, updates them each tick and drops the expired ones; it draws nothing.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ParticleManager
{
	public final List<Particle> particles = new ArrayList<Particle>();

	public void func_78873_a(Particle particle)
	{
		// The particle joins at once here; Minecraft queues it until the next update.
		this.particles.add(particle);
	}

	public void func_78868_a()
	{
		for (Iterator<Particle> it = this.particles.iterator(); it.hasNext();)
		{
			Particle particle = it.next();
			particle.func_189213_a();
			if (!particle.func_187113_k())
			{
				it.remove();
			}
		}
	}
}
