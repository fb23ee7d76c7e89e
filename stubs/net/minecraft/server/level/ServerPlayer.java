// Stand-in for Minecraft's ServerPlayer (host, not served here): the player as the server holds
// it. What reaches the player shows as host lines: chat and action bar text, effects, damage and
// moves to another level.
package net.minecraft.server.level;

import java.util.Locale;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.HostOutput;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.ITeleporter;

public class ServerPlayer extends Player {
    /** server; the two fields hold the same server */
    public final MinecraftServer f_8924_;
    public final MinecraftServer server;
    /** connection: set while logged in */
    public ServerGamePacketListenerImpl f_8906_;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.f_8924_ = server;
        this.server = server;
    }

    /** serverLevel */
    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    public ServerLevel serverLevel() {
        return m_284548_();
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        HostOutput.print(actionBar ? "actionbar" : "chat", message.getString());
    }

    @Override
    protected void onEffectAdded(MobEffectInstance effect) {
        HostOutput.print("effect", effect.toString());
    }

    @Override
    protected void onHurt(float amount) {
        HostOutput.print("hurt", Float.toString(amount));
    }

    @Override
    public Entity changeDimension(ServerLevel destination, ITeleporter teleporter) {
        Entity moved = super.changeDimension(destination, teleporter);
        if (moved != null) {
            HostOutput.print("dimension", String.format(Locale.ROOT, "%s %.1f %.1f %.1f",
                    destination.m_46472_().m_135782_(), m_20185_(), m_20186_(), m_20189_()));
            Minecraft.m_91087_().followPlayer(this);
        }
        return moved;
    }
}
