/*
 * Renders horror entities through GeckoLib with a shared HorrorGeoModel. It adds a pose-stack
 * change around the inherited draw call for two entity types, and gives Entity1Entity its own
 * render type; every other type keeps the defaults.
 */
package com.brivavel.spectrums.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.brivavel.spectrums.entities.AbstractHorrorEntity;
import com.brivavel.spectrums.entities.Entity1Entity;
import com.brivavel.spectrums.entities.Spectrum1Entity;
import com.brivavel.spectrums.geckolib.HorrorGeoModel;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class HorrorEntityRenderer<T extends AbstractHorrorEntity> extends GeoEntityRenderer<T> {
	public HorrorEntityRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new HorrorGeoModel<>());
		this.f_114477_ = 0.25F;
	}

	@Override
	public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		// Entity1Entity and Spectrum1Entity each change the pose stack between a matched pair of
		// calls placed before and after the inherited render, so the change stays within this
		// entity's draw. For Entity1Entity each axis gets 0.5F.
		if (entity instanceof Entity1Entity) {
			poseStack.m_85836_();
			poseStack.m_85841_(0.5F, 0.5F, 0.5F);
			super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
			poseStack.m_85849_();
		} else if (entity instanceof Spectrum1Entity) {
			poseStack.m_85836_();
			poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));
			super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
			poseStack.m_85849_();
		} else {
			// Any other AbstractHorrorEntity subtype renders with no extra pose-stack change.
			super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
		}
	}

	@Override
	public RenderType getRenderType(T animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource,
									float partialTick) {
		// Only Entity1Entity swaps to RenderType.m_110473_ for its texture.
		if (animatable instanceof Entity1Entity) {
			return RenderType.m_110473_(texture);
		}

		// Return default
		return super.getRenderType(animatable, texture, bufferSource, partialTick);
	}
}
