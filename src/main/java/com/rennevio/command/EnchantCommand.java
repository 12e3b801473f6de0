/*
 * Builds one server command, "e", whose branches change the enchantment NBT on the executing
 * player's main-hand stack, plus one branch that strips enchantments from the whole inventory.
 * Each executor resolves the player and, for hand-based branches, fails with 0 when m_41619_
 * reports the held stack. Writes go through writeEnchant and whole-inventory stripping through
 * clearEnchantmentsFrom, while removal and listing read the lists directly. getTagName routes
 * enchanted books to "StoredEnchantments" and all other items to "Enchantments", so add and remove
 * touch one list while clear and list touch both. Each executor's return value is the number of
 * entries or stacks affected.
 */
package com.rennevio.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantCommand {

    /**
     * Matches the typed text case-insensitively against the full "namespace:path" string, so
     * typing "minecraft:sh" finds sharpness but typing "sharp" alone matches nothing. Results are
     * offered in sorted order.
     */
    private static final SuggestionProvider<CommandSourceStack> SUGGEST_ENCHANTS = (ctx, builder) -> {
        String remaining = builder.getRemaining().toLowerCase();
        ForgeRegistries.ENCHANTMENTS.getKeys().stream()
            .map(ResourceLocation::toString)
            .filter(k -> k.toLowerCase().startsWith(remaining))
            .sorted()
            .forEach(builder::suggest);
        return builder.buildFuture();
    };

    /**
     * Every branch sits under the m_6761_(2) requirement. Each level argument is bounded to
     * 1..225, which fits the short that writeEnchant stores.
     */
    public static void register(CommandDispatcher<CommandSourceStack> d) {
        // The literals "all", "good", "bad", "remove", "clear" and "list" share a level with the
        // free-form enchantment argument, and Brigadier takes a matching literal in preference to
        // the argument.
        d.register(Commands.m_82127_("e")
            .requires(src -> src.m_6761_(2))

            .then(Commands.m_82129_("enchantment", ResourceLocationArgument.m_106984_())
                .suggests(SUGGEST_ENCHANTS)
                .then(Commands.m_82129_("level", IntegerArgumentType.integer(1, 225))
                    .executes(c -> cmdEnchant(c,
                        ResourceLocationArgument.m_107011_(c, "enchantment"),
                        IntegerArgumentType.getInteger(c, "level")))))

            .then(Commands.m_82127_("all")
                .then(Commands.m_82129_("level", IntegerArgumentType.integer(1, 225))
                    .executes(c -> cmdEnchantAll(c,
                        IntegerArgumentType.getInteger(c, "level")))))

            .then(Commands.m_82127_("good")
                .then(Commands.m_82129_("level", IntegerArgumentType.integer(1, 225))
                    .executes(c -> cmdEnchantGood(c,
                        IntegerArgumentType.getInteger(c, "level")))))

            .then(Commands.m_82127_("bad")
                .then(Commands.m_82129_("level", IntegerArgumentType.integer(1, 225))
                    .executes(c -> cmdEnchantBad(c,
                        IntegerArgumentType.getInteger(c, "level")))))

            .then(Commands.m_82127_("remove")
                .then(Commands.m_82127_("all")
                    .executes(c -> cmdRemoveInventoryAll(c)))
                .then(Commands.m_82129_("enchantment", ResourceLocationArgument.m_106984_())
                    .suggests(SUGGEST_ENCHANTS)
                    .executes(c -> cmdRemove(c,
                        ResourceLocationArgument.m_107011_(c, "enchantment")))))

            .then(Commands.m_82127_("clear")
                .executes(c -> cmdClear(c)))

            .then(Commands.m_82127_("list")
                .executes(c -> cmdList(c)))
        );
    }

    /**
     * ResourceLocationArgument accepts any well-formed id, so the registry lookup is what rejects
     * unknown enchantments before anything is written. An id already on the item has its level
     * overwritten rather than duplicated.
     */
    private static int cmdEnchant(CommandContext<CommandSourceStack> ctx, ResourceLocation id, int level)
            throws CommandSyntaxException {
        // The throws clause lets a failed player lookup propagate to Brigadier as a command error.
        ServerPlayer player = ctx.getSource().m_81375_();
        net.minecraft.world.item.ItemStack stack = player.m_21205_();
        if (stack.m_41619_()) { ctx.getSource().m_81352_(Component.m_237113_("Khong co vat pham trong tay!")); return 0; }
        if (ForgeRegistries.ENCHANTMENTS.getValue(id) == null) { ctx.getSource().m_81352_(Component.m_237113_("Khong tim thay enchantment: " + id)); return 0; }
        writeEnchant(stack, id.toString(), level);
        ctx.getSource().m_288197_(() -> Component.m_237113_("[RenneVio] Da them " + id + " cap " + level + " vao " + stack.m_41786_().getString()), false);
        return 1;
    }

    /**
     * Writes every registry key regardless of whether the item can normally hold it. For example,
     * with 40 keys and level 5 it leaves 40 entries at lvl 5 and returns 40.
     */
    private static int cmdEnchantAll(CommandContext<CommandSourceStack> ctx, int level) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        net.minecraft.world.item.ItemStack stack = player.m_21205_();
        if (stack.m_41619_()) { ctx.getSource().m_81352_(Component.m_237113_("Khong co vat pham trong tay!")); return 0; }
        int count = 0;
        for (ResourceLocation key : ForgeRegistries.ENCHANTMENTS.getKeys()) {
            writeEnchant(stack, key.toString(), level);
            count++;
        }
        // The lambda below needs an effectively final copy because count was mutated in the loop.
        int total = count;
        ctx.getSource().m_288197_(() -> Component.m_237113_("[RenneVio] Da them " + total + " enchantment cap " + level + " vao " + stack.m_41786_().getString()), false);
        return total;
    }

    /**
     * Keeps only entries for which m_6589_ is false. Keys whose value resolves to null are skipped
     * and not counted.
     */
    private static int cmdEnchantGood(CommandContext<CommandSourceStack> ctx, int level) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        net.minecraft.world.item.ItemStack stack = player.m_21205_();
        if (stack.m_41619_()) { ctx.getSource().m_81352_(Component.m_237113_("Khong co vat pham trong tay!")); return 0; }
        int count = 0;
        for (ResourceLocation key : ForgeRegistries.ENCHANTMENTS.getKeys()) {
            net.minecraft.world.item.enchantment.Enchantment ench = ForgeRegistries.ENCHANTMENTS.getValue(key);
            if (ench != null && !ench.m_6589_()) {
                writeEnchant(stack, key.toString(), level);
                count++;
            }
        }
        int total = count;
        ctx.getSource().m_288197_(() -> Component.m_237113_("[RenneVio] Da them " + total + " enchantment tot cap " + level + " vao " + stack.m_41786_().getString()), false);
        return total;
    }

    /**
     * Takes the complement of cmdEnchantGood's filter, so together the two branches cover every
     * key whose value resolves non-null.
     */
    private static int cmdEnchantBad(CommandContext<CommandSourceStack> ctx, int level) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        net.minecraft.world.item.ItemStack stack = player.m_21205_();
        if (stack.m_41619_()) { ctx.getSource().m_81352_(Component.m_237113_("Khong co vat pham trong tay!")); return 0; }
        int count = 0;
        for (ResourceLocation key : ForgeRegistries.ENCHANTMENTS.getKeys()) {
            net.minecraft.world.item.enchantment.Enchantment ench = ForgeRegistries.ENCHANTMENTS.getValue(key);
            if (ench != null && ench.m_6589_()) {
                writeEnchant(stack, key.toString(), level);
                count++;
            }
        }
        int total = count;
        ctx.getSource().m_288197_(() -> Component.m_237113_("[RenneVio] Da them " + total + " enchantment te cap " + level + " vao " + stack.m_41786_().getString()), false);
        return total;
    }

    /**
     * Needs no held item and scans the three lists f_35974_, f_35975_ and f_35976_. A stack counts
     * only when clearEnchantmentsFrom reports it actually had a tag, so an unenchanted inventory
     * still gets a success message with 0.
     */
    private static int cmdRemoveInventoryAll(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        int count = 0;
        for (net.minecraft.world.item.ItemStack stack : player.m_150109_().f_35974_) {
            if (!stack.m_41619_() && clearEnchantmentsFrom(stack)) count++;
        }
        for (net.minecraft.world.item.ItemStack stack : player.m_150109_().f_35975_) {
            if (!stack.m_41619_() && clearEnchantmentsFrom(stack)) count++;
        }
        for (net.minecraft.world.item.ItemStack stack : player.m_150109_().f_35976_) {
            if (!stack.m_41619_() && clearEnchantmentsFrom(stack)) count++;
        }
        int total = count;
        ctx.getSource().m_288197_(() -> Component.m_237113_("[RenneVio] Da xoa enchantment khoi " + total + " vat pham trong kho do"), false);
        return total;
    }

    private static int cmdRemove(CommandContext<CommandSourceStack> ctx, ResourceLocation id)
            throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        net.minecraft.world.item.ItemStack stack = player.m_21205_();
        if (stack.m_41619_()) { ctx.getSource().m_81352_(Component.m_237113_("Khong co vat pham trong tay!")); return 0; }
        // For an enchanted book this searches only StoredEnchantments, and for other items only
        // Enchantments.
        String tagName = getTagName(stack);
        CompoundTag nbt = stack.m_41783_();
        // Type 9 requires the key to hold a list, so a missing key or one of another type both
        // fail here.
        if (nbt == null || !nbt.m_128425_(tagName, 9)) {
            ctx.getSource().m_81352_(Component.m_237113_("Vat pham khong co enchantment nao!")); return 0;
        }
        ListTag list = nbt.m_128437_(tagName, 10);
        String idStr = id.toString();
        boolean removed = false;
        // The loop stops at the first matching id, so if duplicates exist, one call removes only
        // the earliest.
        for (int i = 0; i < list.size(); i++) {
            if (list.m_128728_(i).m_128461_("id").equals(idStr)) {
                list.remove(i); removed = true; break;
            }
        }
        if (!removed) { ctx.getSource().m_81352_(Component.m_237113_("Khong tim thay " + id + " tren vat pham nay!")); return 0; }
        // Stores the list back under the same key after the in-place removal.
        nbt.m_128365_(tagName, list);
        ctx.getSource().m_288197_(() -> Component.m_237113_("[RenneVio] Da xoa " + id + " khoi " + stack.m_41786_().getString()), false);
        return 1;
    }

    /**
     * Removes both keys regardless of item type, unlike cmdRemove, and returns 1 even when neither
     * key existed.
     */
    private static int cmdClear(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        net.minecraft.world.item.ItemStack stack = player.m_21205_();
        if (stack.m_41619_()) { ctx.getSource().m_81352_(Component.m_237113_("Khong co vat pham trong tay!")); return 0; }
        // This uses m_41784_, the same call writeEnchant uses, rather than the m_41783_ whose
        // result other methods null-check.
        CompoundTag nbt = stack.m_41784_();
        nbt.m_128473_("Enchantments");
        nbt.m_128473_("StoredEnchantments");
        ctx.getSource().m_288197_(() -> Component.m_237113_("[RenneVio] Da xoa tat ca enchantment khoi " + stack.m_41786_().getString()), false);
        return 1;
    }

    /**
     * Walks Enchantments, then StoredEnchantments, printing one line per entry. For example, two
     * entries give two lines and "Tong: 2", and a stack without a tag gets the empty notice. The
     * return value is the entry count, so an empty result still returns 0 after a success message.
     */
    private static int cmdList(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        net.minecraft.world.item.ItemStack stack = player.m_21205_();
        if (stack.m_41619_()) { ctx.getSource().m_81352_(Component.m_237113_("Khong co vat pham trong tay!")); return 0; }
        CompoundTag nbt = stack.m_41783_();
        StringBuilder sb = new StringBuilder("[RenneVio] Enchantments cua " + stack.m_41786_().getString() + ":\n");
        int count = 0;
        if (nbt != null) {
            for (String tagName : new String[]{"Enchantments", "StoredEnchantments"}) {
                if (nbt.m_128425_(tagName, 9)) {
                    ListTag list = nbt.m_128437_(tagName, 10);
                    for (int i = 0; i < list.size(); i++) {
                        CompoundTag entry = list.m_128728_(i);
                        sb.append("  - ").append(entry.m_128461_("id"))
                          .append(" cap ").append(entry.m_128448_("lvl")).append("\n");
                        count++;
                    }
                }
            }
        }
        if (count == 0) sb.append("  (Khong co enchantment nao)");
        else            sb.append("Tong: ").append(count).append(" enchantment");
        // Fixed as a final string because the message supplier is a lambda.
        final String msg = sb.toString();
        ctx.getSource().m_288197_(() -> Component.m_237113_(msg), false);
        return count;
    }

    /**
     * Returns true only if at least one of the two keys existed before removal. A stack with no
     * tag returns false and is left untouched.
     */
    private static boolean clearEnchantmentsFrom(net.minecraft.world.item.ItemStack stack) {
        CompoundTag nbt = stack.m_41783_();
        if (nbt == null) return false;
        boolean had = nbt.m_128441_("Enchantments") || nbt.m_128441_("StoredEnchantments");
        nbt.m_128473_("Enchantments");
        nbt.m_128473_("StoredEnchantments");
        return had;
    }

    /**
     * Upserts by id into the list chosen by getTagName. For example, with [{id:a, lvl:1}], writing
     * a at 3 gives [{a,3}], and then writing b at 2 appends {b,2}. The level is cast to short,
     * which the 1..225 argument range keeps lossless.
     */
    private static void writeEnchant(net.minecraft.world.item.ItemStack stack, String idStr, int level) {
        String tagName = getTagName(stack);
        CompoundTag nbt = stack.m_41784_();
        // NBT type 9 is a list tag, 10 a compound tag
        ListTag list = nbt.m_128425_(tagName, 9) ? nbt.m_128437_(tagName, 10) : new ListTag();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            if (entry.m_128461_("id").equals(idStr)) {
                entry.m_128376_("lvl", (short) level);
                // Re-putting the list keeps the tag consistent whether the list came from the tag
                // or was freshly created.
                nbt.m_128365_(tagName, list);
                return;
            }
        }
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", idStr);
        entry.m_128376_("lvl", (short) level);
        list.add(entry);
        // A freshly created ListTag is attached to the stack only by this put, so without it the
        // new entry would be lost.
        nbt.m_128365_(tagName, list);
    }

    /**
     * Chooses the list key by checking whether m_41720_ is an EnchantedBookItem.
     */
    private static String getTagName(net.minecraft.world.item.ItemStack stack) {
        return stack.m_41720_() instanceof net.minecraft.world.item.EnchantedBookItem
               ? "StoredEnchantments" : "Enchantments";
    }
}
