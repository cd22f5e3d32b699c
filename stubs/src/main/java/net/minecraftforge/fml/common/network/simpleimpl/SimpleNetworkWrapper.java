// Stand-in for Forge 1.12.2's SimpleNetworkWrapper: only the members this mod calls, with plain behaviour.
package net.minecraftforge.fml.common.network.simpleimpl;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.relauncher.Side;

// Keeps what registerMessage registered. A sent message is written with toBytes (after its id byte) into a ByteBuf,
// read into a fresh instance of the class registered under that id with fromBytes, and handed to the handler
// registered for the receiving side; a returned reply goes back. Client and server share one JVM: the client end
// is the one connection in clientConnection (none on a dedicated server, where messages to clients are written and
// then go nowhere). A message the server sends while it handles one from the client cannot overtake the client's
// running code: it waits in the client's scheduled tasks for the client's next tick.
public class SimpleNetworkWrapper
{
	/** The server's connection to the client of this JVM; the client start sets it when its player joins. */
	public static NetHandlerPlayServer clientConnection;
	private static int serving;

	public final String name;
	private final Map<Class<?>, Integer> ids = new HashMap<Class<?>, Integer>();
	private final Map<Integer, Class<? extends IMessage>> types = new HashMap<Integer, Class<? extends IMessage>>();
	private final Map<Side, Map<Integer, IMessageHandler<IMessage, IMessage>>> handlers = new HashMap<Side, Map<Integer, IMessageHandler<IMessage, IMessage>>>();

	public SimpleNetworkWrapper(String name)
	{
		this.name = name;
		for (Side s : Side.values())
			handlers.put(s, new HashMap<Integer, IMessageHandler<IMessage, IMessage>>());
	}

	private static <T> T create(Class<T> c)
	{
		try
		{
			Constructor<T> k = c.getDeclaredConstructor();
			k.setAccessible(true);
			return k.newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
	}

	/** The id is shared by both sides; the handler serves messages arriving on the given side. */
	@SuppressWarnings("unchecked")
	public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> type, int id, Side side)
	{
		handlers.get(side).put(id, (IMessageHandler<IMessage, IMessage>) create(handler));
		ids.put(type, id);
		types.put(id, type);
	}

	/** Writes the message; if it arrives (a receiver is in this JVM) and that side has a handler, hands it over. */
	private void deliver(IMessage message, Side to, NetHandlerPlayServer connection, boolean arrives)
	{
		Integer id = ids.get(message.getClass());
		if (id == null)
			throw new IllegalArgumentException("message type not registered: " + message.getClass().getName());
		ByteBuf buf = Unpooled.buffer();
		buf.writeByte(id);
		message.toBytes(buf);
		int got = buf.readUnsignedByte();
		IMessageHandler<IMessage, IMessage> handler = handlers.get(to).get(got);
		if (!arrives || handler == null)
			return;
		IMessage received = create(types.get(got));
		received.fromBytes(buf);
		Minecraft mc = Minecraft.func_71410_x();
		if (to == Side.CLIENT && serving > 0 && mc != null)
		{
			synchronized (mc.scheduledTasks) { mc.scheduledTasks.add(() -> handle(handler, received, to, connection)); }
			return;
		}
		if (to == Side.SERVER)
			serving++;
		try
		{
			// The handler runs right here on the sender's thread, so the sending code waits for it
			// and for any reply, where Forge runs handlers on its network thread and the send
			// returns at once.
			handle(handler, received, to, connection);
		}
		finally
		{
			if (to == Side.SERVER)
				serving--;
		}
	}

	private void handle(IMessageHandler<IMessage, IMessage> handler, IMessage received, Side to, NetHandlerPlayServer connection)
	{
		IMessage reply = handler.onMessage(received, new MessageContext(to == Side.SERVER ? connection : null, to));
		if (reply == null)
			return;
		if (to == Side.SERVER)
			sendTo(reply, connection.field_147369_b);
		else
			sendToServer(reply);
	}

	private static boolean isClientPlayer(EntityPlayerMP player)
	{
		return clientConnection != null && clientConnection.field_147369_b == player;
	}

	public void sendToServer(IMessage message) { deliver(message, Side.SERVER, clientConnection, clientConnection != null); }

	/**
	 * A player other than this JVM's own client gets nothing here, where Forge sends to that
	 * player's connection.
	 */
	public void sendTo(IMessage message, EntityPlayerMP player) { deliver(message, Side.CLIENT, null, isClientPlayer(player)); }

	public void sendToAll(IMessage message) { deliver(message, Side.CLIENT, null, clientConnection != null); }

	public void sendToDimension(IMessage message, int dimension)
	{
		deliver(message, Side.CLIENT, null, clientConnection != null && clientConnection.field_147369_b.field_71093_bK == dimension);
	}

	public void sendToAllAround(IMessage message, NetworkRegistry.TargetPoint point)
	{
		EntityPlayerMP p = clientConnection == null ? null : clientConnection.field_147369_b;
		double dx = p == null ? 0 : p.field_70165_t - point.x, dy = p == null ? 0 : p.field_70163_u - point.y, dz = p == null ? 0 : p.field_70161_v - point.z;
		deliver(message, Side.CLIENT, null, p != null && p.field_71093_bK == point.dimension && dx * dx + dy * dy + dz * dz < point.range * point.range);
	}
}
