// Stand-in for Minecraft's Player (host, not served here): a living entity with a game profile,
// food, a game mode and a message line.
package net.minecraft.world.entity.player;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final FoodData foodData = new FoodData();
    private GameMode gameMode = GameMode.SURVIVAL;

    protected Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
    }

    /** getGameProfile */
    public GameProfile m_36316_() {
        return profile;
    }

    /** getUUID: a player's is its profile's id, so it stays the same through death and respawn. */
    @Override
    public UUID m_20148_() {
        return profile.getId();
    }

    /** getFoodData */
    public FoodData m_36324_() {
        return foodData;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    /** isCreative */
    public boolean m_7500_() {
        return gameMode == GameMode.CREATIVE;
    }

    @Override
    public boolean m_5833_() {
        return gameMode == GameMode.SPECTATOR;
    }

    @Override
    public float getEyeHeight() {
        return 1.62F;
    }

    /** displayClientMessage: to chat, or to the action bar */
    public abstract void m_5661_(Component message, boolean actionBar);

    public void displayClientMessage(Component message, boolean actionBar) {
        m_5661_(message, actionBar);
    }

    /** Hits an entity with this player's attack damage. */
    public void attack(Entity target) {
        target.m_6469_(m_269291_().playerAttack(this), (float) getAttributeValue(Attributes.f_22281_));
    }

    public enum GameMode {
        SURVIVAL, CREATIVE, SPECTATOR
    }
}
