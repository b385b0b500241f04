/*
 * Describes one team or team leader in a manager's view. Counts and averages are kept as Strings,
 * alongside an int score, a rank and category status entries.
 */
package cyvorio.helthcius.dao.manager_dao;

import java.io.Serializable;
import java.util.ArrayList;

public class ManagerTeamData implements Serializable {

    public String teamId;
    public String teamName;
    public String teamMembers;
    public String prefix;
    public String name;
    public String userId;
    public String totalMember;
    public String userImage;
    public String activeAverage;
    public int selectedScore;
    public String selectedScoreLabel;
    public String doctorColor;
    /**
     * Defaults to -1, so an unset rank can be told apart from zero.
     */
    public int rank = -1;
    public ArrayList<ParameterData> categoryStatus;

    /**
     * Returns only name, which may be null, so any list display that relies on toString shows the
     * name.
     */
    @Override
    public String toString() {
        return  name;
    }

}
