package ctb.models.weapons;

import net.minecraft.client.model.ModelBase;

/**
 * Has no parts: bullets are drawn from the .bmodel models cached in RenderBullet.
 */
public class ModelBullet extends ModelBase
{
}
