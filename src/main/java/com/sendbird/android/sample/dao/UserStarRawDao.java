/*
 * Serializable record of one roster user whose identity is its userId alone; equals, hashCode and
 * toString all depend only on that field.
 */
package com.sendbird.android.sample.dao;

import java.io.Serializable;

public class UserStarRawDao implements Serializable {
    public String userId, userImage, name, teamName, partyRoleId, starValue;
    public long communityScore;
    public long stars;
    public boolean starred;
    /**
     * The selection screen's flag; it is not part of equality.
     */
    public boolean isSelected;

    public UserStarRawDao(String userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(Object obj) {
        try {
            // A subclass instance never equals a base instance, because the classes are compared
            // exactly.
            if (obj == null || obj.getClass() != this.getClass())
                return false;
            // A null userId on this object throws here; the exception is caught and equals returns
            // false.
            if (this.userId.equals(((UserStarRawDao) obj).userId))
                return true;
            return false;
        } catch (Exception e) {
              e.printStackTrace();
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = 3;
        // The hash is 7 × 3 + userId.hashCode(), so two users with the same id always hash alike,
        // matching equals. A null userId throws here.
        result = 7 * result + this.userId.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return this.userId;
    }
}
