/*
 * Mod entry point whose constructor subscribes onRegisterCommands to the Forge event bus, so each
 * command-registration event adds the EnchantCommand tree to that event's dispatcher.
 */
package com.rennevio;

import com.rennevio.command.EnchantCommand;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.common.Mod;

@Mod(RenneVio.MOD_ID)
public class RenneVio {
    public static final String MOD_ID = "rennevio";

    public RenneVio() {
        MinecraftForge.EVENT_BUS.addListener(this::onRegisterCommands);
    }

    private void onRegisterCommands(RegisterCommandsEvent event) {
        EnchantCommand.register(event.getDispatcher());
    }
}
