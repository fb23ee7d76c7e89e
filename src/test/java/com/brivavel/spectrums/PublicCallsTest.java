/*
 * Calls the sound library, the lore fragments and the worldgen hook directly after booting the
 * host. pick must return a member of the list it was given, and byGlobalRotation must map set
 * inputs, including a negative one, to particular sounds. The library must cover every registered
 * sound, and the fragment list must refuse additions. The bedrock shell check is true at -63 and
 * 318 but false at -62 for the range -64 to 320.
 */
package com.brivavel.spectrums;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivavel.spectrums.audio.CreepypastaArchiveSounds;
import com.brivavel.spectrums.audio.ModSounds;
import com.brivavel.spectrums.audio.SoundLibrary;
import com.brivavel.spectrums.lore.LoreFragments;
import com.brivavel.spectrums.worldgen.LiminalWorldgenHooks;

import java.util.function.Supplier;

import net.minecraft.util.RandomSource;

import org.junit.jupiter.api.Test;

class PublicCallsTest {
    @Test
    void soundLibraryLoreAndWorldgenHooksWorkAsWritten() {
        ConsoleHost.boot();
        assertTrue(SoundLibrary.SCREEN.stream().map(Supplier::get).toList()
                .contains(SoundLibrary.pick(SoundLibrary.SCREEN, RandomSource.create(3L))));
        assertSame(ModSounds.BLOODCLAW_ESSENCE.get(), SoundLibrary.byGlobalRotation(400L));
        assertSame(CreepypastaArchiveSounds.byIndex(6L), SoundLibrary.byGlobalRotation(1200L));
        // A negative input of -300 still resolves, to entry 54 of ALL.
        assertSame(SoundLibrary.ALL.get(54).get(), SoundLibrary.byGlobalRotation(-300L));
        assertTrue(SoundLibrary.coversAllRegisteredSounds());

        assertThrows(UnsupportedOperationException.class, () -> LoreFragments.FRAGMENTS.add("x"));
        assertTrue(LiminalWorldgenHooks.hasHiddenBedrockShell(-63, -64, 320));
        assertFalse(LiminalWorldgenHooks.hasHiddenBedrockShell(-62, -64, 320));
        assertTrue(LiminalWorldgenHooks.hasHiddenBedrockShell(318, -64, 320));
    }
}
