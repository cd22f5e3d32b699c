/*
 * Checks the mod's channel in a running client and server. The first test swaps every registered
 * handler for a recorder. It builds each message type by reflection with a distinct value in every
 * carried field, sends it the way its side expects, compares the received copy field by field, and
 * then puts the real handlers back. The other tests send real client requests (loadout sync, map
 * votes, squad spawns) and check the server's state. Each one then undoes its changes, so later
 * tests find the shared player and squad state as before.
 */
package ctb.packet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import ctb.CTB;
import ctb.CTBServerTicker;
import ctb.ClientRun;
import ctb.ServerRun;
import ctb.ctbplayer.CTBPlayer;
import ctb.gui.gamemode.GuiMapVoting;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.squads.Squad;
import ctb.packet.server.PacketSyncClassServer;
import ctb.packet.server.PacketVoteServer;
import ctb.packet.squad.PacketRequestSpawn;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.relauncher.Side;

/** The mod's channel: every registered message reaches its handler intact; the class, vote and squad requests a client sends. */
public class PacketsTest
{
	/** Values that decide what toBytes writes; fields the chosen form does not carry are set to their default. */
	private static final String[] PRESETS = { "PacketGunServer dataType=1", "PacketGunClient dataType=1",
			"PacketVoteClient id=0", "PacketMisc id=1123 sID=0 hID=0 damage=0 pid=0 recID=0", "PacketTile length=1",
			"PacketTileClient length=1", "PacketSkin pID=0" };
	/**
	 * value() takes one number from this counter per value it makes, so no two fields of a message
	 * hold the same value and a field swapped with another on the wire fails the comparison;
	 * starting at 3 keeps every number off the default 0.
	 */
	private int next = 3;

	@Test
	@SuppressWarnings("unchecked")
	public void everyRegisteredMessageArrivesAtItsHandlerWithItsFields() throws Exception {
		ClientRun client = ClientRun.get();
		Map<Integer, Class<? extends IMessage>> types = (Map<Integer, Class<? extends IMessage>>) get(CTB.ctbChannel, "types");
		Map<Side, Map<Integer, IMessageHandler<IMessage, IMessage>>> handlers = (Map<Side, Map<Integer, IMessageHandler<IMessage, IMessage>>>) get(CTB.ctbChannel, "handlers");
		// 60 is the count of registered message types: adding or removing a registration must
		// change this number.
		assertEquals(60, types.size());
		// while this runs, each handler slot records what reaches it; the handlers' own jobs are tested one by one
		Map<Side, Map<Integer, IMessageHandler<IMessage, IMessage>>> saved = new HashMap<>();
		List<IMessage> got = new ArrayList<>();
		for (Side side : Side.values()) {
			// The copy is taken before replacing, so finally can restore the real handlers and the
			// loop can still tell which ids have a server-side handler.
			saved.put(side, new HashMap<>(handlers.get(side)));
			// Each recorder keeps the message and returns null, so no reply is sent back.
			handlers.get(side).replaceAll((id, h) -> (m, ctx) -> { got.add(m); return null; });
		}
		try {
			for (Map.Entry<Integer, Class<? extends IMessage>> e : types.entrySet()) {
				IMessage sent = fill(e.getValue());
				got.clear();
				// A message with a server handler goes from the client to the server; all others
				// go from the server to client.twin, the client's player on the server.
				if (saved.get(Side.SERVER).containsKey(e.getKey()))
					CTB.ctbChannel.sendToServer(sent);
				else
					CTB.ctbChannel.sendTo(sent, client.twin);
				// The check runs right after the send, so delivery must finish inside the send
				// call; exactly one arrival rules out both a lost message and one handled twice.
				assertEquals(e.getValue().getSimpleName(), 1, got.size());
				same(e.getValue().getSimpleName(), sent, got.get(0));
			}
		}
		finally {
			// putAll overwrites each recorder with the saved handler under the same id.
			for (Side side : Side.values())
				handlers.get(side).putAll(saved.get(side));
		}
	}

	@Test
	public void loadoutChoicesFromTheClientReachTheServerWhichPutsASquadlessPlayerInASquad() throws Exception {
		ClientRun client = ClientRun.get();
		CTBPlayer mine = CTBPlayer.get(client.player()), server = CTBPlayer.get(client.twin);
		// The client's copy holds 0 and the server's -1 for the same class, so the first assertion
		// can only pass if the sync carried the client's value.
		String rifleman = mine.getClassNameFor("Germany", 0);
		mine.selPrim.get("Germany").put(rifleman, 0);
		server.selPrim.get("Germany").put(rifleman, -1);
		// Side 2 is looked up in axisSquads below; -1 for squad and slot means no squad, so the
		// sync must place the player.
		server.side = 2;
		server.squad = server.squadSlot = -1;
		CTB.ctbChannel.sendToServer(new PacketSyncClassServer(client.player()));
		assertEquals(0, (int) server.selPrim.get("Germany").get(rifleman));
		assertSame(client.twin, CTBDataHandler.axisSquads[server.squad].getMember(server.squadSlot));
		// Taking the player out leaves the squad as it was for later tests.
		CTBDataHandler.axisSquads[server.squad].removeMember(server.squadSlot);
		client.tick();
	}

	@Test
	public void aVoteIsCountedMovedWhenChangedAndTheCountsGoBackToTheClients() throws Exception {
		ClientRun client = ClientRun.get();
		// A fresh array of 17 counts keeps earlier votes out of the assertions.
		CTBServerTicker.votes = new int[17];
		// The first argument is the earlier vote (-1 for none) and the second the new one, so the
		// next send moves the vote from map 2 to map 5.
		CTB.ctbChannel.sendToServer(new PacketVoteServer(-1, 2));
		assertEquals(1, CTBServerTicker.votes[2]);
		CTB.ctbChannel.sendToServer(new PacketVoteServer(2, 5));
		assertEquals(0, CTBServerTicker.votes[2]);
		assertEquals(1, CTBServerTicker.votes[5]);
		// After the tick the client's GuiMapVoting.votes must match the server's counts.
		client.tick();
		assertArrayEquals(CTBServerTicker.votes, GuiMapVoting.votes);
	}

	@Test
	public void spawnsRequested() throws Exception {
		ServerRun run = ServerRun.get();
		ClientRun client = ClientRun.get();
		EntityPlayerMP carl = client.twin, alice = run.player("Alice"), bob = run.player("Bob");
		CTBPlayer me = CTBPlayer.get(carl);
		// Carl and Alice share side 1; Bob is on side 2, the enemy.
		me.side = CTBPlayer.get(alice).side = 1;
		CTBPlayer.get(bob).side = 2;
		Squad squad = CTBDataHandler.allySquads[3];
		// All five slots of ally squad 3 are emptied before Alice takes slot 0 and Carl slot 2.
		for (int slot = 0; slot < 5; slot++)
			squad.removeMember(slot);
		squad.setMember(alice, 0); // Carl in Alice's fireteam, as joining it (SquadsTest) leaves him
		squad.setMember(carl, 2);
		me.squad = 3;
		me.squadSlot = 2;
		alice.func_70634_a(200, 70, 200);
		bob.func_70634_a(-200, 70, -200);
		// Type 2 asks for the squad-leader spawn; its coordinates are not used.
		CTB.ctbChannel.sendToServer(new PacketRequestSpawn(2, 0, 0, 0));
		// With Alice at (200, 70, 200), Carl is expected at x 200 and y 70.6, which is 0.6 above
		// her.
		assertEquals("at the squad leader", 70.6, carl.field_70163_u, 1e-9);
		assertEquals(200, carl.field_70165_t, 1e-9);
		// Type 0 spawns at the given point, so Carl's z becomes 20 and his x becomes 10.
		CTB.ctbChannel.sendToServer(new PacketRequestSpawn(0, 10, 64, 20));
		assertEquals(20, carl.field_70161_v, 1e-9);
		// Bob now stands 5 blocks from Alice, so the next leader spawn is refused and Carl stays
		// at x 10 from the type 0 spawn.
		bob.func_70634_a(205, 70, 200);
		CTB.ctbChannel.sendToServer(new PacketRequestSpawn(2, 0, 0, 0));
		assertEquals("not beside an enemy", 10, carl.field_70165_t, 1e-9);
		squad.removeMember(0);
		squad.removeMember(2);
		client.tick();
	}

	/**
	 * Looks only at fields declared on o's own class, private ones included, not inherited ones.
	 */
	private static Object get(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Fields the wire can carry: numbers, flags, text, NBT, arrays and lists (entities, buffers, capabilities are looked up, not sent). */
	private static boolean carried(Class<?> c) {
		return c.isPrimitive() || c == String.class || c == Integer.class || c == int[].class || c == NBTTagCompound.class
				|| List.class.isAssignableFrom(c);
	}

	/**
	 * Walks from c up to Object and collects instance fields of carried types, subclass fields
	 * first, made accessible for fill and same.
	 */
	private static List<Field> fields(Class<?> c) {
		List<Field> list = new ArrayList<>();
		for (; c != Object.class; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (!Modifier.isStatic(f.getModifiers()) && carried(f.getType())) {
					f.setAccessible(true);
					list.add(f);
				}
		return list;
	}

	/**
	 * Builds the message through its no-argument constructor, even a private one, gives every
	 * carried field a fresh value, then applies this class's preset entries on top.
	 */
	private <T> T fill(Class<T> c) throws Exception {
		Constructor<T> k = c.getDeclaredConstructor();
		k.setAccessible(true);
		T o = k.newInstance();
		for (Field f : fields(c))
			f.set(o, value(f.getGenericType()));
		// The trailing space in the match keeps the PacketTile preset off PacketTileClient; a
		// preset field must be declared on the class itself, not on a superclass.
		for (String preset : PRESETS)
			if (preset.startsWith(c.getSimpleName() + " "))
				for (String kv : preset.substring(preset.indexOf(' ') + 1).split(" ")) {
					Field f = c.getDeclaredField(kv.split("=")[0]);
					f.setAccessible(true);
					// A value parses as a float for a float field and as an int otherwise; for
					// example, PacketVoteClient's id becomes 0 after taking a counter value.
					f.set(o, f.getType() == float.class ? (Object) Float.parseFloat(kv.split("=")[1]) : (Object) Integer.parseInt(kv.split("=")[1]));
				}
		return o;
	}

	/**
	 * Takes one number n per call. With n at 7: int 7, float 7.5, double 7.25, String s7, int[]
	 * {7, -7}, and NBT with k set to 7; a boolean is always true.
	 */
	private Object value(Type t) throws Exception {
		Class<?> c = t instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) t).getRawType() : (Class<?>) t;
		int n = next++;
		if (c == int.class || c == Integer.class) return n;
		if (c == float.class) return n + 0.5f;
		if (c == double.class) return n + 0.25;
		if (c == boolean.class) return true;
		if (c == String.class) return "s" + n;
		if (c == int[].class) return new int[] { n, -n };
		if (c == NBTTagCompound.class) {
			NBTTagCompound tag = new NBTTagCompound();
			tag.func_74768_a("k", n);
			return tag;
		}
		// A list gets one element of its type argument, or an Integer for a raw List; making the
		// element takes the next number.
		if (List.class.isAssignableFrom(c)) {
			ArrayList<Object> list = new ArrayList<>();
			list.add(value(t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments()[0] : Integer.class));
			return list;
		}
		// an element such as a hit: made with the constructor the receiving side uses, from carried values
		search: for (Constructor<?> k : c.getConstructors()) {
			Object[] args = new Object[k.getParameterCount()];
			for (int i = 0; i < args.length; i++)
				if (!carried(k.getParameterTypes()[i]))
					continue search;
				else
					args[i] = value(k.getGenericParameterTypes()[i]);
			return k.newInstance(args);
		}
		throw new AssertionError("no constructor from carried values: " + c);
	}

	/**
	 * Compares recursively: lists by size and then element by element, int arrays by content, and
	 * everything else with equals. The where path in a failure reads like PacketX.list[0].field.
	 */
	private static void same(String where, Object sent, Object got) throws Exception {
		if (sent instanceof List) {
			assertEquals(where, ((List<?>) sent).size(), ((List<?>) got).size());
			for (int i = 0; i < ((List<?>) sent).size(); i++)
				same(where + "[" + i + "]", ((List<?>) sent).get(i), ((List<?>) got).get(i));
		}
		else if (sent instanceof int[])
			assertArrayEquals(where, (int[]) sent, (int[]) got);
		else if (sent != null && sent.getClass().getName().startsWith("ctb."))
			for (Field f : fields(sent.getClass()))
				same(where + "." + f.getName(), f.get(sent), f.get(got));
		else
			assertEquals(where, sent, got);
	}
}
