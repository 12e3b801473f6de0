/*
 * Drives the mod's enchant command through one shared dispatcher as a single player. The player's
 * slot 0 of f_35974_ is the stack that m_21205_ returns. Each test puts an item there, types
 * command strings and checks three things: the int the command returns, the last reply (failures
 * carry a leading "! "), and the Enchantments or StoredEnchantments list in the stack's tag. The
 * helpers return the very stack placed in the hand, so later commands change the object a test
 * inspects.
 */
package com.rennevio.command;

import static net.minecraftforge.registries.ForgeRegistries.ENCHANTMENTS;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.rennevio.RenneVio;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import org.junit.jupiter.api.Test;

class EnchantCommandTest {
    static final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    static {
        // post only reaches listeners added before it, so the mod is created first.
        new RenneVio();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /**
     * JUnit 5 makes a new instance per test method by default, so each test starts with an empty
     * inventory and an empty message list.
     */
    final ServerPlayer player = new ServerPlayer();
    final List<String> messages = new ArrayList<>();

    CommandSourceStack source(int level) {
        // Failures get a "! " prefix so that last() can tell them from success replies.
        return new CommandSourceStack(player, level, c -> messages.add(c.getString()), c -> messages.add("! " + c.getString()));
    }

    int run(String command) throws CommandSyntaxException { return dispatcher.execute(command, source(2)); }

    String last() { return messages.get(messages.size() - 1); }

    /**
     * Replaces slot 0 with a fresh stack, runs the commands on it and returns that stack; a null
     * item leaves the hand empty.
     */
    ItemStack hold(Item item, String... commands) throws CommandSyntaxException {
        player.m_150109_().f_35974_.set(0, new ItemStack(item));
        for (String command : commands) run(command);
        return player.m_21205_();
    }

    /**
     * The stack needs a tag, since m_41783_ is null until one is created; a missing key gives an
     * empty list.
     */
    static ListTag list(ItemStack stack, String tagName) { return stack.m_41783_().m_128437_(tagName, 10); }

    static boolean enchanted(ItemStack stack) {
        return stack.m_41783_().m_128441_("Enchantments") || stack.m_41783_().m_128441_("StoredEnchantments");
    }

    @Test
    void enchantKeepsOneEntryPerIdUnderTheItemsTag() throws Exception {
        ItemStack sword = hold(new Item("sword"));
        assertEquals(1, run("e minecraft:sharpness 5"));
        // Without a namespace the id falls back to minecraft, so this overwrites the same entry:
        // one entry at level 3 is expected, not two.
        run("e sharpness 3");
        assertEquals(0, run("e minecraft:nothing 1"));
        assertEquals("! Khong tim thay enchantment: minecraft:nothing", last());
        assertEquals(1, list(sword, "Enchantments").size());
        assertEquals(3, list(sword, "Enchantments").get(0).m_128448_("lvl"));
        ItemStack book = hold(new EnchantedBookItem("book"), "e minecraft:mending 1");
        assertEquals("minecraft:mending", list(book, "StoredEnchantments").get(0).m_128461_("id"));
        hold(null);
        assertEquals(0, run("e minecraft:sharpness 1"));
        assertEquals("! Khong co vat pham trong tay!", last());
    }

    @Test
    void allWritesTheRegistryAndGoodAndBadSplitItByCurse() throws Exception {
        hold(new Item("sword"));
        int size = ENCHANTMENTS.getKeys().size();
        // Worked case: six keys, two of them curses, so good must add 4 and bad 2, leaving 6 - 4 -
        // 2 = 0 at the end.
        assertEquals(size, run("e all 2"));
        for (String kind : new String[]{"good", "bad"}) {
            ListTag list = list(hold(new Item("sword"), "e " + kind + " 1"), "Enchantments");
            size -= list.size();
            for (var entry : list) assertEquals(kind.equals("bad"), ENCHANTMENTS.getValue(new ResourceLocation(entry.m_128461_("id"))).m_6589_());
        }
        assertEquals(0, size);
    }

    @Test
    void removeAllClearsInventoryArmorAndOffhand() throws Exception {
        ItemStack book = hold(new EnchantedBookItem("book"), "e minecraft:mending 1");
        player.m_150109_().f_35976_.set(0, book);
        ItemStack helmet = hold(new Item("helmet"), "e minecraft:protection 1");
        player.m_150109_().f_35975_.set(3, helmet);
        player.m_150109_().f_35974_.set(5, new ItemStack(new Item("stick")));
        ItemStack sword = hold(new Item("sword"), "e minecraft:sharpness 1");
        // Each hold replaced slot 0, so the book now sits only in the offhand, the helmet only in
        // armor slot 3 and the sword in the hand; 3 expects just these, not the untagged stick.
        assertEquals(3, run("e remove all"));
        assertFalse(enchanted(book) || enchanted(helmet) || enchanted(sword));
    }

    @Test
    void removeTakesOnlyThatEntry() throws Exception {
        ItemStack sword = hold(new Item("sword"));
        assertEquals(0, run("e remove minecraft:sharpness"));
        assertEquals("! Vat pham khong co enchantment nao!", last());
        run("e minecraft:sharpness 1");
        run("e minecraft:unbreaking 2");
        assertEquals(1, run("e remove minecraft:sharpness"));
        assertEquals(0, run("e remove minecraft:sharpness"));
        assertEquals("! Khong tim thay minecraft:sharpness tren vat pham nay!", last());
        assertEquals(1, list(sword, "Enchantments").size());
        ItemStack book = hold(new EnchantedBookItem("book"), "e minecraft:mending 1");
        assertEquals(1, run("e remove minecraft:mending"));
        // Passes whether the list is emptied or its key dropped, since a missing key reads as an
        // empty list.
        assertEquals(0, list(book, "StoredEnchantments").size());
    }

    @Test
    void clearRemovesBothLists() throws Exception {
        ItemStack sword = hold(new Item("sword"), "e minecraft:sharpness 1");
        // Even an empty list must go, since enchanted() checks for the key, not its contents.
        sword.m_41783_().m_128365_("StoredEnchantments", new ListTag());
        assertEquals(1, run("e clear"));
        assertFalse(enchanted(sword));
    }

    @Test
    void listNamesEachEntryAndTheTotal() throws Exception {
        hold(new Item("sword"));
        assertEquals(0, run("e list"));
        assertEquals("[RenneVio] Enchantments cua sword:\n  (Khong co enchantment nao)", last());
        run("e minecraft:sharpness 5");
        run("e minecraft:mending 1");
        assertEquals(2, run("e list"));
        assertEquals("[RenneVio] Enchantments cua sword:\n  - minecraft:sharpness cap 5\n  - minecraft:mending cap 1\nTong: 2 enchantment", last());
    }

    @Test
    void completionNeedsTheNamespaceAndSortsTheIds() {
        // Sorted by full id, so binding_curse comes first although the registry starts with
        // sharpness.
        assertEquals(ENCHANTMENTS.getKeys().stream().map(Object::toString).sorted().toList(), complete("e minecraft:"));
        assertEquals(List.of(), complete("e sharp"));
        assertEquals(List.of("minecraft:sharpness"), complete("e remove minecraft:s"));
    }

    List<String> complete(String input) { return dispatcher.getCompletionSuggestions(input, source(2)).join().list(); }

    @Test
    void permissionAndLevelRangeAreCheckedBeforeAnyHandler() throws Exception {
        ItemStack sword = hold(new Item("sword"));
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("e minecraft:sharpness 5", source(1)));
        // 226 is one past the maximum of 225, so IntegerArgumentType.parse throws while words are
        // matched, before any command runs.
        assertEquals("Integer must not be more than 225, found 226", assertThrows(CommandSyntaxException.class, () -> run("e all 226")).getMessage());
        // Neither refused command left a tag on the sword.
        assertNull(sword.m_41783_());
    }
}
