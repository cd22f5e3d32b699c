// Stand-in for Forge 1.12.2's IMessageHandler: only the members this mod calls, with plain behaviour.
package net.minecraftforge.fml.common.network.simpleimpl;

public interface IMessageHandler<REQ extends IMessage, REPLY extends IMessage>
{
	REPLY onMessage(REQ message, MessageContext ctx);
}
