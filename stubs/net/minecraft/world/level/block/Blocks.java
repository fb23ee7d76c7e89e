// Stand-in for Minecraft's Blocks (host, not served here): the blocks the mod names, each
// with the id the host prints and the plain kind it behaves as (see Block.Kind). The ids are the
// stand-in's labels for the fields, read from how the mod uses each one.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

/**
 * Blocks here carry only an id and a Kind, none of Minecraft's block properties: glowstone, jack
 * o'lantern and torches give light in Minecraft but none here, since Level's brightness counts
 * only open sky.
 */
public final class Blocks {
    /**
     * Minecraft keeps blocks in its block registry; this stub's only index is this list, which
     * byId scans in declaration order.
     */
    private static final List<Block> ALL = new ArrayList<>();

    public static final Block f_49990_ = add(new Block("minecraft:water", Block.Kind.WATER));
    public static final Block f_49992_ = add(new Block("minecraft:sand", Block.Kind.SOLID));
    public static final Block f_49994_ = add(new Block("minecraft:gravel", Block.Kind.SOLID));
    public static final Block f_49999_ = add(new Block("minecraft:oak_log", Block.Kind.SOLID));
    public static final Block f_50001_ = add(new Block("minecraft:birch_log", Block.Kind.SOLID));
    public static final Block f_50004_ = add(new Block("minecraft:dark_oak_log", Block.Kind.SOLID));
    public static final Block f_50005_ = add(new Block("minecraft:stripped_spruce_log", Block.Kind.SOLID));
    public static final Block f_50009_ = add(new Block("minecraft:stripped_dark_oak_log", Block.Kind.SOLID));
    public static final Block f_50016_ = add(new Block("minecraft:air", Block.Kind.AIR));
    public static final Block f_50033_ = add(new Block("minecraft:cobweb", Block.Kind.OPEN));
    public static final Block f_50034_ = add(new Block("minecraft:grass", Block.Kind.PASSABLE));
    public static final Block f_50035_ = add(new Block("minecraft:fern", Block.Kind.PASSABLE));
    public static final Block f_50041_ = add(new Block("minecraft:white_wool", Block.Kind.SOLID));
    public static final Block f_50042_ = add(new Block("minecraft:orange_wool", Block.Kind.SOLID));
    public static final Block f_50050_ = add(new LeavesBlock("minecraft:oak_leaves"));
    public static final Block f_50058_ = add(new Block("minecraft:glass", Block.Kind.GLASS));
    public static final Block f_50062_ = add(new Block("minecraft:sandstone", Block.Kind.SOLID));
    public static final Block f_50063_ = add(new Block("minecraft:chiseled_sandstone", Block.Kind.SOLID));
    public static final Block f_50069_ = add(new Block("minecraft:stone", Block.Kind.SOLID));
    public static final Block f_50078_ = add(new Block("minecraft:bookshelf", Block.Kind.SOLID));
    public static final Block f_50079_ = add(new Block("minecraft:mossy_cobblestone", Block.Kind.SOLID));
    public static final Block f_50080_ = add(new Block("minecraft:obsidian", Block.Kind.SOLID));
    public static final Block f_50081_ = add(new TorchBlock("minecraft:torch"));
    public static final Block f_50082_ = add(new TorchBlock("minecraft:wall_torch"));
    public static final Block f_50084_ = add(new Block("minecraft:soul_fire", Block.Kind.PASSABLE));
    public static final Block f_50087_ = add(new ChestBlock("minecraft:chest"));
    public static final Block f_50091_ = add(new Block("minecraft:crafting_table", Block.Kind.SOLID));
    public static final Block f_50094_ = add(new Block("minecraft:furnace", Block.Kind.SOLID));
    public static final Block f_50095_ = add(new StandingSignBlock("minecraft:oak_sign"));
    public static final Block f_50096_ = add(new Block("minecraft:magenta_wool", Block.Kind.SOLID));
    public static final Block f_50097_ = add(new Block("minecraft:light_blue_wool", Block.Kind.SOLID));
    public static final Block f_50098_ = add(new Block("minecraft:yellow_wool", Block.Kind.SOLID));
    public static final Block f_50099_ = add(new Block("minecraft:lime_wool", Block.Kind.SOLID));
    public static final Block f_50100_ = add(new Block("minecraft:pink_wool", Block.Kind.SOLID));
    public static final Block f_50101_ = add(new Block("minecraft:gray_wool", Block.Kind.SOLID));
    public static final Block f_50102_ = add(new Block("minecraft:light_gray_wool", Block.Kind.SOLID));
    public static final Block f_50103_ = add(new Block("minecraft:cyan_wool", Block.Kind.SOLID));
    public static final Block f_50104_ = add(new Block("minecraft:purple_wool", Block.Kind.SOLID));
    public static final Block f_50105_ = add(new Block("minecraft:blue_wool", Block.Kind.SOLID));
    public static final Block f_50106_ = add(new Block("minecraft:brown_wool", Block.Kind.SOLID));
    public static final Block f_50107_ = add(new Block("minecraft:green_wool", Block.Kind.SOLID));
    public static final Block f_50108_ = add(new Block("minecraft:red_wool", Block.Kind.SOLID));
    public static final Block f_50109_ = add(new Block("minecraft:black_wool", Block.Kind.SOLID));
    public static final Block f_50122_ = add(new Block("minecraft:granite", Block.Kind.SOLID));
    public static final Block f_50123_ = add(new TorchBlock("minecraft:redstone_wall_torch"));
    public static final Block f_50131_ = add(new Block("minecraft:jukebox", Block.Kind.SOLID));
    public static final Block f_50132_ = add(new Block("minecraft:oak_fence", Block.Kind.PANE));
    public static final Block f_50134_ = add(new Block("minecraft:netherrack", Block.Kind.SOLID));
    public static final Block f_50147_ = add(new Block("minecraft:white_stained_glass", Block.Kind.GLASS));
    public static final Block f_50153_ = add(new StandingSignBlock("minecraft:dark_oak_sign"));
    public static final Block f_50154_ = add(new DoorBlock("minecraft:oak_door"));
    public static final Block f_50174_ = add(new TorchBlock("minecraft:redstone_torch"));
    public static final Block f_50183_ = add(new Block("minecraft:iron_bars", Block.Kind.PANE));
    public static final Block f_50191_ = add(new Block("minecraft:jack_o_lantern", Block.Kind.SOLID));
    public static final Block f_50194_ = add(new Block("minecraft:glowstone", Block.Kind.SOLID));
    public static final Block f_50197_ = add(new Block("minecraft:redstone_lamp", Block.Kind.SOLID));
    public static final Block f_50215_ = add(new Block("minecraft:black_concrete", Block.Kind.SOLID));
    public static final Block f_50222_ = add(new Block("minecraft:stone_bricks", Block.Kind.SOLID));
    public static final Block f_50223_ = add(new Block("minecraft:mossy_stone_bricks", Block.Kind.SOLID));
    public static final Block f_50224_ = add(new Block("minecraft:cracked_stone_bricks", Block.Kind.SOLID));
    public static final Block f_50225_ = add(new Block("minecraft:chiseled_stone_bricks", Block.Kind.SOLID));
    public static final Block f_50228_ = add(new Block("minecraft:diorite", Block.Kind.SOLID));
    public static final Block f_50291_ = add(new Block("minecraft:yellow_terracotta", Block.Kind.SOLID));
    public static final Block f_50303_ = add(new Block("minecraft:white_concrete", Block.Kind.SOLID));
    public static final Block f_50322_ = add(new Block("minecraft:hopper", Block.Kind.PANE));
    public static final Block f_50325_ = add(new ChestBlock("minecraft:trapped_chest"));
    public static final Block f_50330_ = add(new Block("minecraft:redstone_block", Block.Kind.SOLID));
    public static final Block f_50333_ = add(new Block("minecraft:quartz_block", Block.Kind.SOLID));
    public static final Block f_50334_ = add(new Block("minecraft:andesite", Block.Kind.SOLID));
    public static final Block f_50351_ = add(new Block("minecraft:black_stained_glass_pane", Block.Kind.PANE));
    public static final Block f_50354_ = add(new Block("minecraft:packed_ice", Block.Kind.SOLID));
    public static final Block f_50359_ = add(new Block("minecraft:tall_grass", Block.Kind.PASSABLE));
    public static final Block f_50360_ = add(new Block("minecraft:large_fern", Block.Kind.PASSABLE));
    public static final Block f_50371_ = add(new Block("minecraft:coal_block", Block.Kind.SOLID));
    public static final Block f_50440_ = add(new Block("minecraft:grass_block", Block.Kind.SOLID));
    public static final Block f_50452_ = add(new Block("minecraft:quartz_pillar", Block.Kind.SOLID));
    public static final Block f_50453_ = add(new Block("minecraft:white_terracotta", Block.Kind.SOLID));
    public static final Block f_50470_ = add(new Block("minecraft:smooth_stone", Block.Kind.SOLID));
    public static final Block f_50472_ = add(new Block("minecraft:snow_block", Block.Kind.SOLID));
    public static final Block f_50493_ = add(new Block("minecraft:dirt", Block.Kind.SOLID));
    public static final Block f_50494_ = add(new Block("minecraft:yellow_concrete", Block.Kind.SOLID));
    public static final Block f_50497_ = add(new Block("minecraft:polished_andesite", Block.Kind.SOLID));
    public static final Block f_50504_ = add(new Block("minecraft:red_nether_bricks", Block.Kind.SOLID));
    public static final Block f_50505_ = add(new Block("minecraft:black_stained_glass", Block.Kind.GLASS));
    public static final Block f_50546_ = add(new Block("minecraft:coarse_dirt", Block.Kind.SOLID));
    public static final Block f_50568_ = add(new Block("minecraft:blue_ice", Block.Kind.SOLID));
    public static final Block f_50599_ = add(new Block("minecraft:podzol", Block.Kind.SOLID));
    public static final Block f_50618_ = add(new Block("minecraft:barrel", Block.Kind.SOLID));
    public static final Block f_50619_ = add(new Block("minecraft:smoker", Block.Kind.SOLID));
    public static final Block f_50652_ = add(new Block("minecraft:cobblestone", Block.Kind.SOLID));
    public static final Block f_50705_ = add(new Block("minecraft:oak_planks", Block.Kind.SOLID));
    public static final Block f_50706_ = add(new Block("minecraft:cracked_polished_blackstone_bricks", Block.Kind.SOLID));
    public static final Block f_50723_ = add(new Block("minecraft:crying_obsidian", Block.Kind.SOLID));
    public static final Block f_50730_ = add(new Block("minecraft:blackstone", Block.Kind.SOLID));
    public static final Block f_50735_ = add(new Block("minecraft:polished_blackstone", Block.Kind.SOLID));
    public static final Block f_50741_ = add(new Block("minecraft:spruce_planks", Block.Kind.SOLID));
    public static final Block f_50745_ = add(new Block("minecraft:dark_oak_planks", Block.Kind.SOLID));
    public static final Block f_50752_ = add(new Block("minecraft:bedrock", Block.Kind.SOLID));
    public static final Block f_152496_ = add(new Block("minecraft:tuff", Block.Kind.SOLID));
    public static final Block f_152497_ = add(new Block("minecraft:calcite", Block.Kind.SOLID));
    public static final Block f_152498_ = add(new Block("minecraft:tinted_glass", Block.Kind.GLASS));
    public static final Block f_152544_ = add(new Block("minecraft:moss_block", Block.Kind.SOLID));
    public static final Block f_152549_ = add(new Block("minecraft:rooted_dirt", Block.Kind.SOLID));
    public static final Block f_152550_ = add(new Block("minecraft:deepslate", Block.Kind.SOLID));
    public static final Block f_152551_ = add(new Block("minecraft:cobbled_deepslate", Block.Kind.SOLID));
    public static final Block f_152589_ = add(new Block("minecraft:deepslate_bricks", Block.Kind.SOLID));
    public static final Block f_152594_ = add(new Block("minecraft:cracked_deepslate_bricks", Block.Kind.SOLID));
    public static final Block f_220864_ = add(new Block("minecraft:mud", Block.Kind.SOLID));

    private Blocks() {
    }

    private static Block add(Block block) {
        ALL.add(block);
        return block;
    }

    /** The block with this id ("stone" or "minecraft:stone"), or null. */
    public static Block byId(String id) {
        // An id without a colon gets the minecraft namespace, as in Minecraft, but an unknown id
        // gives null here, whereas Minecraft's block registry falls back to air.
        String full = id.contains(":") ? id : "minecraft:" + id;
        return ALL.stream().filter(block -> block.id().equals(full)).findFirst().orElse(null);
    }
}
