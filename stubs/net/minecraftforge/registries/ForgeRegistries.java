// Stand-in for Forge's ForgeRegistries, holding six of the game's enchantments.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ForgeRegistries {
    public static final Registry ENCHANTMENTS = new Registry();

    public static class Registry {
        private final Map<ResourceLocation, Enchantment> entries = new LinkedHashMap<>();

        private Registry() {
            // Forge's registry holds every enchantment the game and loaded mods register.
            for (String id : "sharpness protection unbreaking mending binding_curse vanishing_curse".split(" ")) {
                entries.put(new ResourceLocation(id), new Enchantment(id.endsWith("_curse")));
            }
        }

        public Set<ResourceLocation> getKeys() { return entries.keySet(); }

        public Enchantment getValue(ResourceLocation id) { return entries.get(id); }
    }
}
