/*
 * Extends CommonData with CommonData lists, a header, flags for the kind of content held, and a
 * list of dates.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;
import java.util.ArrayList;

public class TredndsData extends CommonData implements Serializable
{
    public ArrayList<CommonData> data;
    public ArrayList<CommonData> parameterList;
    public String header;
    public ArrayList<CommonData> userParameters;
    /**
     * Flags that tell which kind of content this instance holds.
     */
    public boolean isParListData;
    public boolean isOverAllSummery;
    public boolean isParameterData;
    public ArrayList<String> dateList;
}
