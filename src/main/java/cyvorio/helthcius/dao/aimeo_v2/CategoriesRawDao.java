/*
 * Holds one category's score, total and percentage. Equality and hashing depend only on
 * categoryType, so instances match by category in sets and maps.
 */
package cyvorio.helthcius.dao.aimeo_v2;

import java.io.Serializable;

public class CategoriesRawDao implements Serializable {

    public String categoryType;

    public int score;
    public int total;

    public float percentage;

    public CategoriesRawDao(String categoryType) {
        this.categoryType = categoryType;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        if(obj != null){
            if(obj.getClass() != this.getClass()){
                return false;
            }
            // Only categoryType is compared; score, total and percentage are ignored, which
            // matches hashCode.
            isEqual = this.categoryType.equals(((CategoriesRawDao) obj).categoryType);
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        int hash = 7 ;
        // Always 21 plus the category's hash, since 3 * 7 = 21, so equal categoryType values give
        // equal hashes.
        return 3 * hash + this.categoryType.hashCode();
    }
}
