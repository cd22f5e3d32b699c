// Stand-in for Minecraft 1.12.2's IAttributeInstance: only the members this mod calls, with plain behaviour.
package net.minecraft.entity.ai.attributes;

import java.util.Collection;
import java.util.UUID;

public interface IAttributeInstance
{
	void func_111128_a(double baseValue);

	double func_111126_e();

	AttributeModifier func_111127_a(UUID uuid);

	void func_111121_a(AttributeModifier modifier);

	void func_111124_b(AttributeModifier modifier);

	Collection<AttributeModifier> func_111122_c();
}
