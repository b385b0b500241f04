/*
 * Serializable multiple-choice option whose identity is its optionId alone. Text, emoji and
 * selection do not affect equals or hashCode.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;

public class McqOptionsDao  implements Serializable{

    public McqOptionsDao(String id) {
        this.optionId = id;
    }
    public  String optionText;
    public String optionId;
    public String optionEmoji;
    public boolean isSelected;

    /**
     * Equal only for the same class with equal optionId; e.g. ids "3" and "3" match despite
     * different text. A null optionId throws inside the try, so this prints the trace and returns
     * false.
     */
    @Override
    public boolean equals(Object obj) {
        try {
            if (obj == null || obj.getClass() != getClass()) {
                return false;
            } else {
                McqOptionsDao data = (McqOptionsDao) obj;
                if (optionId.equals(data.optionId)) {
                    return true;
                } else {
                    return false;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Adds 21 to the id's hash, consistent with equals; a null optionId makes this throw.
        return 21 + optionId.hashCode();
    }

    @Override
    public String toString() {
        return optionId;
    }
}
