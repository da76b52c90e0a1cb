/*
 * Lists the challenge kinds, each with a fixed numeric id, used to turn a stored id back into a
 * constant.
 */
package de.raltatia.whatsinthefoto.entity;

import android.support.annotation.Nullable;

public enum ChallengeType {
    FirstLetter(1),
    ContainsLetter(2),
    LastLetter(3),
    Category(4),
    MinLevel(5);

    private final int id;

    ChallengeType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Linear search over the five constants. Any id other than 1 to 5, such as 0 or 6, returns
     * null.
     */
    @Nullable
    public static ChallengeType fromId(int id) {
        for (ChallengeType type : values()) {
            if (type.id == id) {
                return type;
            }
        }

        return null;
    }
}
