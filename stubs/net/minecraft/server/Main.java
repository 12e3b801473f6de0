// Stand-in for the game's server start: loads the mod as Forge does and runs typed commands as one player.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.rennevio.RenneVio;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;

import java.util.Scanner;

/**
 * Reads commands from standard input for one player, where the game's Main starts a dedicated
 * server.
 */
public class Main {
    public static void main(String[] args) {
        new RenneVio();
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));

        String held = args.length > 0 ? args[0] : "diamond_sword";
        ServerPlayer player = new ServerPlayer();
        player.m_150109_().f_35974_.set(0, new ItemStack(held.equals("air") ? null
            : held.equals("enchanted_book") ? new EnchantedBookItem(held) : new Item(held)));
        CommandSourceStack source = new CommandSourceStack(player, args.length > 1 ? Integer.parseInt(args[1]) : 2,
            message -> System.out.println(message.getString()), message -> System.err.println(message.getString()));

        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            String line = in.nextLine();
            try {
                // A trailing tab asks for completions of the line instead of running it.
                if (!line.endsWith("\t")) dispatcher.execute(line, source);
                else dispatcher.getCompletionSuggestions(line.replace("\t", ""), source).join().list().forEach(System.out::println);
            } catch (CommandSyntaxException e) {
                System.err.println(e.getMessage());
            }
        }
    }
}
