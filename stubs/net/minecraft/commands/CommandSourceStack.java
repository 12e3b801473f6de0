// Stand-in for the game's CommandSourceStack: a player and permission level; messages go to whoever made it.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import java.util.function.Consumer;
import java.util.function.Supplier;

public record CommandSourceStack(ServerPlayer player, int permissionLevel, Consumer<Component> success, Consumer<Component> failure) {
    public boolean m_6761_(int level) { return permissionLevel >= level; }

    public ServerPlayer m_81375_() { return player; }

    public void m_81352_(Component message) { failure.accept(message); }

    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { success.accept(message.get()); }
}
