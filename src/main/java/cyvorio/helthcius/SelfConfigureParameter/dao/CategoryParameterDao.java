/*
 * Response holder whose parameters field maps each string key to a list of parameter rows.
 */
package cyvorio.helthcius.SelfConfigureParameter.dao;

import cyvorio.helthcius.dao.news_feed.CommonDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class CategoryParameterDao extends CommonDao implements Serializable {
    public HashMap<String,ArrayList<ParameterRowDao>> parameters;
}
