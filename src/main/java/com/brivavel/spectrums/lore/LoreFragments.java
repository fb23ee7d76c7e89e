/*
 * Holds five fixed lore lines in an unmodifiable List.of list, so adding or removing entries at
 * runtime throws; the private constructor prevents instances.
 */
package com.brivavel.spectrums.lore;

import java.util.List;

public final class LoreFragments {
    public static final List<String> FRAGMENTS = List.of(
            "The transit rooms were not built. They were remembered.",
            "Subject response worsens when watched for more than four seconds.",
            "The network copies familiar sounds before it copies bodies.",
            "Do not mark the exits. The exits learn.",
            "The observer pressure rises when the player sleeps near corrupted blocks."
    );

    private LoreFragments() {
    }
}
