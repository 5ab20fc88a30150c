package com.welnotix.twid.data.type;

/**
 * State of a stored certificate, as kept in the state column of certs. 3 is a usable certificate;
 * a wrong PIN at the error limit gives LOCKED, or ERASED when the key is erased with it.
 */
public enum KeyState {
    NOCERT(1),
    EXPIRED(4),
    REVOKED(5),
    DELETED(8),
    LOCKED(9),
    ERASED(10),
    IRREVERSIBLE(11);

    /**
     * Indexed by state code; codes without a constant give null.
     */
    public static final KeyState[] VALUES = new KeyState[12];

    static {
        for (KeyState state : values()) {
            VALUES[state.code] = state;
        }
    }

    public final int code;

    KeyState(int code) {
        this.code = code;
    }
}
