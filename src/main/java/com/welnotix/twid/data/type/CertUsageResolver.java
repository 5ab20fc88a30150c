/*
 * Maps a kind to a key usage by scanning the values from IntSequence.copyPrefix(3) and returning
 * the first one whose decrement equals kind, or 0 when none matches.
 */
package com.welnotix.twid.data.type;

import com.welnotix.mid.core.IntSequence;

public abstract class CertUsageResolver {

    public static int lookupKeyUsage(int kind) {
        for (int keyUsage : IntSequence.copyPrefix(3)) {
            if (IntSequence.decrement(keyUsage) == kind) {
                return keyUsage;
            }
        }
        return 0;
    }
}
