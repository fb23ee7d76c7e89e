/*
 * Acts as an AI goal holding MOVE and LOOK that makes a horror entity stalk the nearest eligible
 * player or walk to an investigation point. The start check rescans for players only on every
 * tenth f_19797_ count and caches the result in target. The continue check keeps the goal running
 * while that target stays close or an investigation point exists. The per-tick step gives the
 * investigation point priority, then branches by role, by whether the player is looking at the
 * entity and by aggressive state.
 */
package com.brivavel.spectrums.entities.ai;

import com.brivavel.spectrums.entities.AbstractHorrorEntity;
import com.brivavel.spectrums.entities.HorrorRole;
import com.brivavel.spectrums.entities.PlayerAttention;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

public final class PsychologicalStalkGoal extends Goal {
    private final AbstractHorrorEntity entity;
    private ServerPlayer target;

    public PsychologicalStalkGoal(AbstractHorrorEntity entity) {
        this.entity = entity;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Between rescans, the cached target from the last scan decides the answer. A player who
        // leaves or dies is therefore only dropped at the next multiple of 10.
        if (this.entity.f_19797_ % 10 != 0) {
            return this.target != null;
        }

        List<ServerPlayer> players = this.entity.m_9236_().m_6443_(
                ServerPlayer.class,
                this.entity.m_20191_().m_82400_(80.0D),
                player -> !player.m_7500_() && !player.m_5833_());

        this.target = players.stream()
                .min(Comparator.comparingDouble(this.entity::m_20280_))
                .orElse(null);

        return this.target != null || this.entity.getInvestigationPoint() != null;
    }

    @Override
    public boolean m_8045_() {
        // m_20280_ is compared against 96 squared, so the target counts as in range below 96
        // blocks. An investigation point alone also keeps the goal alive.
        return (this.target != null && this.target.m_6084_() && this.entity.m_20280_(this.target) < 96.0D * 96.0D)
                || this.entity.getInvestigationPoint() != null;
    }

    @Override
    public void m_8037_() {
        Vec3 investigation = this.entity.getInvestigationPoint();

        // Investigation wins whenever no target exists or the target is beyond 28 blocks, since
        // 28² = 784 is compared with the squared distance. The point is cleared once m_82557_ to
        // it drops under 4.0, which ends the detour.
        if (investigation != null && (this.target == null || this.entity.m_20280_(this.target) > 28.0D * 28.0D)) {
            this.entity.m_21573_().m_26519_(investigation.f_82479_, investigation.f_82480_, investigation.f_82481_, this.entity.horrorProfile().stalkSpeed());
            if (this.entity.m_20182_().m_82557_(investigation) < 4.0D) {
                this.entity.clearInvestigationPoint();
            }
            return;
        }

        if (this.target == null) {
            return;
        }

        this.entity.m_21563_().m_24960_(this.target, 24.0F, 24.0F);

        double distance = this.entity.m_20270_(this.target);
        boolean watched = PlayerAttention.isLookingAt(this.target, this.entity, 48.0D, 0.95D);
        this.entity.m_6710_(this.target);

        // A watched OBSERVER that is not aggressive stands still.
        if (watched && this.entity.horrorProfile().role() == HorrorRole.OBSERVER && !this.entity.isAggressiveState()) {
            this.entity.m_21573_().m_26573_();
            this.entity.m_6858_(false);
            return;
        }

        if (this.entity.isAggressiveState()) {
            this.entity.m_6858_(true);

            // The checks are ordered so that far targets are tested first. At a distance of 50 and
            // count 630, which is a multiple of both 45 and 70, a failed first roll lets the
            // else-if give a second roll. At count 45 alone, only the first can fire.
            if (distance > 42.0D && this.entity.f_19797_ % 45 == 0 && this.entity.m_217043_().m_188501_() < 0.45F) {
                this.entity.phaseAround(this.target, false);
            } else if (distance > 18.0D && this.entity.f_19797_ % 70 == 0 && this.entity.m_217043_().m_188501_() < 0.32F) {
                this.entity.phaseAround(this.target, false);
            }

            if (distance > 2.6D) {
                this.entity.m_21573_().m_5624_(this.target, this.entity.currentMoveSpeed());
                if (distance < 34.0D && this.entity.m_142582_(this.target)) {
                    // The pull is a 0.045-scaled vector toward the target. Only its x and z are
                    // added to motion, with y forced to 0, so the nudge never lifts or drops the
                    // entity.
                    var pull = this.target.m_20182_().m_82546_(this.entity.m_20182_()).m_82541_().m_82490_(0.045D);
                    this.entity.m_20256_(this.entity.m_20184_().m_82520_(pull.f_82479_, 0.0D, pull.f_82481_));
                }
            } else {
                this.entity.m_21573_().m_26573_();
            }
            return;
        }

        // At over 26 blocks the entity always follows. Between 8.5 and 26 it follows only when
        // unwatched, so a watched entity at 20 blocks stops while an unwatched one keeps closing.
        // At 8.5 or less it always stops.
        if (distance > 26.0D) {
            this.entity.m_6858_(false);
            this.entity.m_21573_().m_5624_(this.target, this.entity.currentMoveSpeed());
        } else if (distance > 8.5D && !watched) {
            this.entity.m_6858_(false);
            this.entity.m_21573_().m_5624_(this.target, this.entity.currentMoveSpeed());
        } else {
            this.entity.m_6858_(false);
            this.entity.m_21573_().m_26573_();
        }
    }
}
