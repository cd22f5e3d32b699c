// Stand-in for Forge 1.12.2's ClientChatReceivedEvent: only the members this mod calls, with plain behaviour.
package net.minecraftforge.client.event;

import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.fml.common.eventhandler.Event;

public class ClientChatReceivedEvent extends Event
{
	private final ITextComponent message;

	public ClientChatReceivedEvent(ITextComponent message) { this.message = message; }

	public ITextComponent getMessage() { return message; }
}
